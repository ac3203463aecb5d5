/*
 * Tests how XutilsHttpClient turns replies into callbacks. An envelope code of 0 reaches onSuccess
 * with the data. Any other code, or a reply with no envelope, reaches onError with code 1 and the
 * server's message. HTTP 405 reaches onError with 405 and shows a sign-in toast, and other
 * failures only show a toast. recorder turns each callback into one string in calls, and next()
 * returns the next entry, so each test issues one request at a time and reads its outcome in
 * order.
 */
package com.gz.book;

import android.content.Context;

import com.gz.book.config.Config;
import com.gz.book.utils.XutilsHttpClient;
import com.lidroid.xutils.http.RequestParams;

import org.apache.http.entity.StringEntity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HttpClientRulesTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();
    private final XutilsHttpClient.HttpCallBack recorder = new XutilsHttpClient.HttpCallBack() {
        @Override
        public void onSuccess(String data) {
            calls.add("ok " + data);
        }

        @Override
        public void onError(int code, String data, String msg) {
            // A null data or msg prints as "null", and an empty one prints as nothing; "1||" means
            // code 1 with empty data and message.
            calls.add(code + "|" + data + "|" + msg);
        }
    };

    private String next() throws Exception {
        // The size is taken before waiting, so the entry returned is the first one added after
        // this call.
        int n = calls.size();
        waitFor(() -> calls.size() > n);
        return calls.get(n);
    }

    private static RequestParams id(int id) {
        RequestParams p = new RequestParams();
        p.addQueryStringParameter("id", String.valueOf(id));
        return p;
    }

    @Test
    public void envelopeCodeZeroIsDataOtherCodesAreErrorOne() throws Exception {
        XutilsHttpClient.getJson(context, Config.GetMsgSumUrl(), id(1), recorder);
        String ok = next();
        // onSuccess gets the envelope's payload, here a JSON array whose first item has a comment
        // sum of 2.
        assertTrue(ok, ok.startsWith("ok [{") && ok.contains("\"L_COMMENT_SUM\":2"));
        XutilsHttpClient.getJson(context, Config.GetMsgSumUrl(), id(999), recorder);
        assertEquals("1||不存在", next());
        // 没有信封（学校列表是裸数组）：getJson 当作错误 1
        XutilsHttpClient.getJson(context, Config.GetSchoolUrl(), new RequestParams(), recorder);
        assertEquals("1||", next());

        RequestParams login = new RequestParams();
        login.setBodyEntity(new StringEntity("{\"LUSR\":\"13800000000\",\"LPSW\":\"bad\"}", "utf-8"));
        // A login with a wrong password comes back as code 1 with the server's message, through
        // postJson just as through getJson.
        XutilsHttpClient.postJson(context, Config.LoginUrl(), login, recorder);
        assertEquals("1||密码错误", next());
    }

    @Test
    public void http405AsksToSignInOtherFailuresOnlyToast() throws Exception {
        XutilsHttpClient.postJson(context, Config.CheckLoginUrl(), new RequestParams(), recorder);
        // The 405 case passes null data and message to onError, and it also shows the sign-in
        // toast.
        assertEquals("405|null|null", next());
        assertEquals("请先登录。", ShadowToast.getTextOfLatestToast());

        // An unknown path shows the network toast but adds no callback entry.
        XutilsHttpClient.getJson(context, server.url() + "/api/nothing", new RequestParams(), recorder);
        waitFor(() -> "网络异常，请重试。".equals(ShadowToast.getTextOfLatestToast()));
        server.stop();
        XutilsHttpClient.queryJson(context, Config.GetSchoolUrl(), new RequestParams(), recorder);
        // Three toasts in total: the sign-in one, then one each for the unknown path and the
        // stopped server. calls still holds only the 405 entry.
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("网络异常，请重试。", ShadowToast.getTextOfLatestToast());
        assertEquals(1, calls.size());
    }
}
