/*
 * Tests the change-password screen after a sign-in. A correct old password updates the stored
 * password, and the new one then signs in. Malformed input is refused on the screen, and a wrong
 * old password is refused by the server. submit() builds a fresh screen, fills all three fields
 * and taps finish, then returns the screen so callers can check whether it closed.
 */
package com.gz.book;

import android.widget.EditText;

import com.gz.book.activity.EditPswActivity;
import com.gz.book.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class EditPswTest extends AppTest {

    private EditPswActivity submit(String old, String psw, String confirm) {
        EditPswActivity activity = Robolectric.buildActivity(EditPswActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.old_psw)).setText(old);
        ((EditText) activity.findViewById(R.id.reset_psw)).setText(psw);
        ((EditText) activity.findViewById(R.id.reset_psw_confirm)).setText(confirm);
        activity.findViewById(R.id.btn_finish).performClick();
        return activity;
    }

    @Test
    public void rightOldPasswordIsChangedAndTheNewOneLogsIn() throws Exception {
        waitFor(signIn("13800000000", "123456")::isFinishing);
        final EditPswActivity activity = submit("123456", "654321", "654321");
        waitFor(activity::isFinishing);
        assertEquals("修改成功。", ShadowToast.getTextOfLatestToast());
        // The stored password equals GetMd5 of the new one, so the local user record holds the
        // hash.
        assertEquals(CommonUtils.GetMd5("654321"), CommonUtils.getUsr(activity).getLPSW());
        waitFor(signIn("13800000000", "654321")::isFinishing);
    }

    @Test
    public void badInputIsRefusedHereAndAWrongOldPasswordByTheServer() throws Exception {
        waitFor(signIn("13800000000", "123456")::isFinishing);
        // Each row is old, new and confirm: an empty old password, a five-character old one, a
        // five-character new one, and a confirmation that differs. Every row gets the same toast
        // at once, with no wait, and the screen stays open.
        String[][] bad = {{"", "654321", "654321"}, {"12345", "654321", "654321"},
                {"123456", "65432", "65432"}, {"123456", "654321", "654320"}};
        for (String[] input : bad) {
            // Resetting means the latest toast can only come from this row.
            ShadowToast.reset();
            EditPswActivity activity = submit(input[0], input[1], input[2]);
            assertEquals("请正确输入密码", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
        ShadowToast.reset();
        EditPswActivity activity = submit("111111", "654321", "654321");
        // The server's refusal arrives later, so the test waits for any toast before reading it.
        // The stored hash remains the one for the old password.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(CommonUtils.GetMd5("123456"), CommonUtils.getUsr(activity).getLPSW());
    }
}
