/*
 * Drives sign-up from RegisterActivity through the name, sex and school screens, plus the field
 * checks and error messages on these screens. The SMS code is read back from the SMSSDK log tag,
 * so a test can type either the right code or a deliberately wrong one. The register screen's
 * controller is kept in a field, so the @After method can destroy it after each test. The static
 * helpers type, click, started and sentCode are also used by ResetPswTest. Success is checked
 * locally (user, MD5 password, attributes) and in the server's stored attributes.
 */
package com.gz.book;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.gz.book.activity.ChoseSchoolActivity;
import com.gz.book.activity.MainActivity;
import com.gz.book.activity.NameActivity;
import com.gz.book.activity.RegisterActivity;
import com.gz.book.activity.SchoolActivity;
import com.gz.book.activity.SexActivity;
import com.gz.book.activity.WebActivity;
import com.gz.book.utils.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTest {

    /**
     * Set by open(); each test here calls open first, so stopRegister always has a controller to
     * tear down.
     */
    private ActivityController<RegisterActivity> controller;

    @After
    public void stopRegister() {
        // RegisterActivity drops every SMS handler in onDestroy
        controller.pause().stop().destroy();
    }

    private RegisterActivity open() {
        // setup() runs create, start and resume, so the returned screen is ready for input.
        controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        return controller.get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String started(Activity activity) {
        // Robolectric's getNextStartedActivity consumes the intent it returns, so successive calls
        // name successive started screens.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The code the SMS stand-in sent to the phone (it logs "code for <phone>: <code>"). */
    static String sentCode(String phone) {
        // Only the newest SMSSDK line is read, so this must follow the send it is about. The
        // prefix up to the last space must match the phone, and the rest is the code: "code for
        // 13911112222: 5678" gives "5678".
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        String last = logs.get(logs.size() - 1).msg;
        assertEquals("code for " + phone + ": ", last.substring(0, last.lastIndexOf(' ') + 1));
        return last.substring(last.lastIndexOf(' ') + 1);
    }

    @Test
    public void rightCodeRegistersThenNameSexAndSchoolAreSaved() throws Exception {
        RegisterActivity register = open();
        assertEquals("注册", ((TextView) register.findViewById(R.id.toolbar_title)).getText().toString());
        type(register, R.id.register_phone, "13911112222");
        click(register, R.id.verify_btn);
        waitFor(() -> "验证码已经发送，请稍候".equals(ShadowToast.getTextOfLatestToast()));
        // the person reads the SMS in another app and comes back
        controller.pause().stop().restart().start().resume();
        type(register, R.id.register_verify, sentCode("13911112222"));
        type(register, R.id.register_psw, "abc123");
        type(register, R.id.register_psw_confirm, "abc123");
        // A correct code and a six-character password matching its confirmation pass every check,
        // so the screen finishes and starts NameActivity.
        click(register, R.id.register_btn);
        waitFor(register::isFinishing);
        assertEquals(NameActivity.class.getName(), started(register));
        assertEquals("13911112222", CommonUtils.getUsr(register).getLUSR());
        // Only the MD5 of the password is stored, which is why the expected value goes through
        // GetMd5.
        assertEquals(CommonUtils.GetMd5("abc123"), CommonUtils.getUsr(register).getLPSW());

        NameActivity name = Robolectric.buildActivity(NameActivity.class).setup().get();
        type(name, R.id.name_text, "小李");
        click(name, R.id.next_btn);
        waitFor(name::isFinishing);
        assertEquals(SexActivity.class.getName(), started(name));

        SexActivity sex = Robolectric.buildActivity(SexActivity.class).setup().get();
        click(sex, R.id.sex_female);
        waitFor(sex::isFinishing);
        assertEquals(SchoolActivity.class.getName(), started(sex));

        SchoolActivity school = Robolectric.buildActivity(SchoolActivity.class).setup().get();
        click(school, R.id.btn_school);
        Intent pick = shadowOf(school).getNextStartedActivity();
        assertEquals(ChoseSchoolActivity.class.getName(), pick.getComponent().getClassName());
        // The chooser's answer is delivered as RESULT_OK with the school extra, as
        // onActivityResult would receive it.
        shadowOf(school).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("school", "清华大学"));
        click(school, R.id.btn_next);
        waitFor(school::isFinishing);

        // Each profile answer is kept locally as an L_USR attribute and on the server under the
        // phone and MD5 password.
        assertEquals("小李", CommonUtils.getAttr(school, "L_USR", "nickName").getLSVALUE());
        assertEquals("女", CommonUtils.getAttr(school, "L_USR", "sex").getLSVALUE());
        assertEquals("清华大学", CommonUtils.getAttr(school, "L_USR", "school").getLSVALUE());
        Map<String, String> stored = serverAttrs("13911112222", CommonUtils.GetMd5("abc123"));
        assertEquals("小李", stored.get("nickName"));
        assertEquals("女", stored.get("sex"));
        assertEquals("清华大学", stored.get("school"));
    }

    @Test
    public void codeButtonCountsDownAndErrorsGiveTheirMessages() throws Exception {
        RegisterActivity register = open();
        TextView button = (TextView) register.findViewById(R.id.verify_btn_text);
        click(register, R.id.verify_btn);
        // An empty phone is refused before any request, so no wait is needed.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_phone, "1391111");
        click(register, R.id.verify_btn);
        // A seven-digit phone is refused only after a round trip, hence the wait, and the button
        // has still entered its 30-second countdown.
        waitFor(() -> "手机号格式不对".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请等待30秒", button.getText().toString());
        click(register, R.id.verify_btn);
        // A tap during the countdown is refused at once.
        assertEquals("不能点击", ShadowToast.getTextOfLatestToast());
        // Advancing the main looper by 30 seconds runs the countdown out and restores the button
        // text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("获取验证码", button.getText().toString());

        type(register, R.id.register_phone, "13911112222");
        click(register, R.id.verify_btn);
        String code = sentCode("13911112222");
        // The other of "1234" and "4321" is typed, so the entered code differs from the sent one
        // whatever it was.
        type(register, R.id.register_verify, code.equals("1234") ? "4321" : "1234");
        type(register, R.id.register_psw, "abc123");
        type(register, R.id.register_psw_confirm, "abc123");
        click(register, R.id.register_btn);
        waitFor(() -> "验证码错误或过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        // a taken number: the server's reason is shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        type(register, R.id.register_phone, "13800000000");
        click(register, R.id.verify_btn);
        // The password fields still hold "abc123" from the wrong-code attempt, so only the code is
        // typed here.
        type(register, R.id.register_verify, sentCode("13800000000"));
        click(register, R.id.register_btn);
        waitFor(() -> "用户已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // A refused number leaves no local user behind.
        assertNull(CommonUtils.getUsr(register));
    }

    @Test
    public void fieldChecksGiveTheirMessagesAndAgreementOpens() throws Exception {
        RegisterActivity register = open();
        // Each row is phone, code, password, confirmation and expected toast, and each breaks one
        // rule in the order the screen checks them; for example, 5-character "abc12" and
        // 11-character "abc12345678" both fall outside 6 to 10.
        String[][] cases = {
                {"", "1234", "abc123", "abc123", "手机号不能为空"},
                {"13911112222", "", "abc123", "abc123", "验证码不能为空"},
                {"13911112222", "1234", "abc12", "abc12", "请输入6到10位密码"},
                {"13911112222", "1234", "abc12345678", "abc12345678", "请输入6到10位密码"},
                {"13911112222", "1234", "abc123", "", "请输入6到10位确认密码"},
                {"13911112222", "1234", "abc123", "abc1234", "2次输入的密码不一致，请重新输入密码"},
        };
        for (String[] c : cases) {
            type(register, R.id.register_phone, c[0]);
            type(register, R.id.register_verify, c[1]);
            type(register, R.id.register_psw, c[2]);
            type(register, R.id.register_psw_confirm, c[3]);
            // Clearing before each click ties the toast read to this row, and the assertion
            // message names the row's inputs.
            ShadowToast.reset();
            click(register, R.id.register_btn);
            assertEquals(c[0] + "/" + c[2] + "/" + c[3], c[4], ShadowToast.getTextOfLatestToast());
        }
        click(register, R.id.alert_dialog_agreement);
        Intent agreement = shadowOf(register).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement opens as a bundled asset page in WebActivity, not from the server.
        assertEquals("file:///android_asset/agreement.html", agreement.getStringExtra("url"));

        NameActivity name = Robolectric.buildActivity(NameActivity.class).setup().get();
        click(name, R.id.next_btn);
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());

        SchoolActivity school = Robolectric.buildActivity(SchoolActivity.class).setup().get();
        click(school, R.id.btn_next);
        assertEquals("请选择学校", ShadowToast.getTextOfLatestToast());
        // Skipping the school goes straight to MainActivity.
        click(school, R.id.btn_no_school);
        assertEquals(MainActivity.class.getName(), started(school));
    }
}
