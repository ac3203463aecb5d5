/*
 * Checks that opening MainActivity signs the stored user back in. After a sign-in, the static HTTP
 * client is cleared, which drops its session cookie, and the login check then fails with 405. Once
 * MainActivity has set a cookie again, the check succeeds and its data names the signed-in
 * account.
 */
package com.gz.book;

import com.gz.book.activity.MainActivity;
import com.gz.book.utils.XutilsHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AutoLoginTest extends AppTest {

    /** XutilsHttpClient.checkLogin: "ok " + data, or "error " + code. */
    private String checkLogin() throws Exception {
        // A one-element array lets the anonymous callback hand its result back to the test, which
        // polls it through waitFor.
        final String[] result = {null};
        XutilsHttpClient.checkLogin(RuntimeEnvironment.getApplication(), new XutilsHttpClient.HttpCallBack() {
            public void onSuccess(String data) {
                result[0] = "ok " + data;
            }

            public void onError(int code, String data, String msg) {
                result[0] = "error " + code;
            }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void returningToMainReopensTheStoredUsersSession() throws Exception {
        waitFor(signIn("13800000000", "123456")::isFinishing);
        // a new launch of the app: the HTTP client (and with it the session cookie) is made anew
        Field client = XutilsHttpClient.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, null);
        assertEquals("error 405", checkLogin());

        Robolectric.buildActivity(MainActivity.class).setup();
        // An empty cookie store is the state right after the client was cleared, so a cookie here
        // means MainActivity has signed in again.
        waitFor(() -> !XutilsHttpClient.cookieStore.getCookies().isEmpty());
        String checked = checkLogin();
        assertTrue(checked, checked.startsWith("ok ") && checked.contains("\"LUSR\":\"13800000000\""));
    }
}
