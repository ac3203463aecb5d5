/*
 * Tests LoginActivity through signIn, which returns the login screen it filled and submitted. The
 * right password closes the screen and stores the user, the password hash and the user's
 * attributes. Empty fields are refused on the screen. A wrong password or an unknown account gets
 * the server's message, the screen stays open and no user is stored.
 */
package com.gz.book;

import android.widget.TextView;

import com.gz.book.activity.LoginActivity;
import com.gz.book.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class LoginTest extends AppTest {

    @Test
    public void rightPasswordSignsInAndStoresUser() throws Exception {
        // The account has spaces around it, but the stored account has none, so input is trimmed
        // first.
        LoginActivity activity = signIn(" 13800000000 ", "123456");
        assertEquals("登录", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        waitFor(activity::isFinishing);
        assertEquals("13800000000", CommonUtils.getUsr(activity).getLUSR());
        // the password goes out and is stored as its MD5
        assertEquals("e10adc3949ba59abbe56e057f20f883e", CommonUtils.getUsr(activity).getLPSW());
        assertEquals("书友小王", CommonUtils.getAttr(activity, "L_USR", "nickName").getLSVALUE());
    }

    @Test
    public void emptyFieldsAndWrongPasswordGiveTheirMessages() throws Exception {
        // A blank account counts as empty. Both empty-field toasts are read with no wait, so no
        // request is involved.
        signIn(" ", "123456");
        assertEquals("帐号不能为空", ShadowToast.getTextOfLatestToast());
        signIn("13800000000", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        signIn("13800000000", "654321");
        // The wrong-password message comes from the server reply, so it is waited for.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivity activity = signIn("13900000000", "123456");
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // After all the failures getUsr returns null, so nothing was saved.
        assertNull(CommonUtils.getUsr(activity));
    }
}
