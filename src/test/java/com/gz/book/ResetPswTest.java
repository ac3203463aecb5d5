/*
 * Drives the two-step password reset: ResetPswNActivity checks the phone and SMS code, then starts
 * ResetPswFActivity, which takes the new password twice. The success test checks the saved user
 * and MD5 password, then shows that the prior password is refused at sign-in and the new one
 * accepted. The other test covers each field check and a wrong code. RegisterTest's helpers are
 * reused, and the first screen's controller is kept so @After can destroy it.
 */
package com.gz.book;

import android.content.Intent;

import com.gz.book.activity.LoginActivity;
import com.gz.book.activity.ResetPswFActivity;
import com.gz.book.activity.ResetPswNActivity;
import com.gz.book.utils.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.gz.book.RegisterTest.click;
import static com.gz.book.RegisterTest.sentCode;
import static com.gz.book.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ResetPswTest extends AppTest {

    private ActivityController<ResetPswNActivity> controller;

    @After
    public void stopReset() {
        // ResetPswNActivity drops every SMS handler in onDestroy
        controller.pause().stop().destroy();
    }

    private ResetPswNActivity open() {
        controller = Robolectric.buildActivity(ResetPswNActivity.class).setup();
        return controller.get();
    }

    /**
     * Builds the password step directly with just the phone extra, skipping the code step.
     */
    private ResetPswFActivity second(String phone) {
        Intent intent = new Intent().putExtra("phone", phone);
        return Robolectric.buildActivity(ResetPswFActivity.class, intent).setup().get();
    }

    @Test
    public void codeThenNewPasswordTwiceIsSavedAndSignsIn() throws Exception {
        ResetPswNActivity first = open();
        type(first, R.id.reset_phone, "13800000000");
        click(first, R.id.verify_btn);
        // the person reads the SMS in another app and comes back
        controller.pause().stop().restart().start().resume();
        type(first, R.id.reset_verify, sentCode("13800000000"));
        click(first, R.id.reset_next);
        waitFor(first::isFinishing);
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(ResetPswFActivity.class.getName(), next.getComponent().getClassName());

        // The second screen is built from the exact intent the first one started, so it gets
        // whatever the first step passed on.
        ResetPswFActivity reset = Robolectric.buildActivity(ResetPswFActivity.class, next).setup().get();
        type(reset, R.id.reset_psw, "654321");
        type(reset, R.id.reset_psw_confirm, "654321");
        click(reset, R.id.reset_btn);
        waitFor(reset::isFinishing);
        assertEquals("重置成功。", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000000", CommonUtils.getUsr(reset).getLUSR());
        assertEquals(CommonUtils.GetMd5("654321"), CommonUtils.getUsr(reset).getLPSW());

        // The prior password 123456 is now refused with "密码错误", and the new one lets the login
        // screen finish.
        signIn("13800000000", "123456");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivity login = signIn("13800000000", "654321");
        waitFor(login::isFinishing);
    }

    @Test
    public void fieldChecksAndWrongCodeGiveTheirMessages() throws Exception {
        ResetPswNActivity first = open();
        // Both empty checks fail before any request, so no wait is needed.
        click(first, R.id.reset_next);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(first, R.id.reset_phone, "13800000000");
        click(first, R.id.reset_next);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        click(first, R.id.verify_btn);
        String code = sentCode("13800000000");
        // Typing the other of "1234" and "4321" guarantees a wrong code.
        type(first, R.id.reset_verify, code.equals("1234") ? "4321" : "1234");
        click(first, R.id.reset_next);
        waitFor(() -> "验证码错误或过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(first.isFinishing());

        ResetPswFActivity reset = second("13800000000");
        // Each row is password, confirmation and expected toast; an out-of-range confirmation gets
        // its own message before the match check.
        String[][] cases = {
                {"abc12", "abc12", "请输入6到10位密码"},
                {"abc12345678", "abc12345678", "请输入6到10位密码"},
                {"abc123", "abc12345678", "请输入6到10位确认密码"},
                {"abc123", "abc124", "2次输入的密码不一致，请重新输入密码"},
        };
        for (String[] c : cases) {
            type(reset, R.id.reset_psw, c[0]);
            type(reset, R.id.reset_psw_confirm, c[1]);
            ShadowToast.reset();
            click(reset, R.id.reset_btn);
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the four failures finishes the screen.
        assertFalse(reset.isFinishing());
    }
}
