/*
 * Tests the feedback form. Signed-in feedback is posted and stored on the server as a comment.
 * Text that breaks the length rule is refused with a toast, and a signed-out submission opens the
 * login screen and stores nothing. storedFeedback() reads back the server's FEED_BACK comments as
 * raw JSON so tests can search it for the submitted text.
 */
package com.gz.book;

import android.content.Intent;
import android.widget.EditText;

import com.gz.book.activity.FeedbackActivity;
import com.gz.book.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackTest extends AppTest {

    private FeedbackActivity submit(String text) {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.fb_content)).setText(text);
        activity.findViewById(R.id.fb_submit).performClick();
        return activity;
    }

    /** Feedback the server holds (comments of type FEED_BACK, no target). */
    private String storedFeedback() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(server.url() + "/api/comment?type=FEED_BACK&id=0").openConnection();
        try (InputStream in = conn.getInputStream()) {
            // The "\\A" delimiter makes Scanner return the whole stream as a single token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void feedbackIsStoredAsFeedBackComment() throws Exception {
        waitFor(signIn("13800000000", "123456")::isFinishing);
        FeedbackActivity activity = submit("希望多一些讲座活动");
        waitFor(activity::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // The raw JSON is also the failure message, so a failed run shows what the server held.
        assertTrue(storedFeedback(), storedFeedback().contains("\"L_CONTENT\":\"希望多一些讲座活动\""));
    }

    @Test
    public void shortTextIsRefusedAndSignedOutOpensLogin() throws Exception {
        // The text is five characters with its spaces but three without; it is refused against the
        // 4-200 rule, so the padding is not counted.
        FeedbackActivity activity = submit(" 太短了 ");
        assertEquals("请输入4-200个字符", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        final FeedbackActivity signedOut = submit("未登反馈");
        // The login screen starts only after the app's asynchronous check, so the test peeks
        // without consuming and then takes the same intent with getNextStartedActivity.
        waitFor(() -> shadowOf(signedOut).peekNextStartedActivity() != null);
        Intent next = shadowOf(signedOut).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(signedOut.isFinishing());
        assertFalse(storedFeedback().contains("未登反馈"));
        // The too-short attempt started no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
