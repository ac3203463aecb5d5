/*
 * Wraps one shared xUtils HttpUtils client in static methods that call the app's backend
 * endpoints, whose URLs come from Config, plus a few Alibaba/Taobao SDK screens. Three transport
 * methods do the sending: getJson and postJson unwrap a {code, data, msg} envelope, while
 * queryJson hands the raw body on unchanged. Each feature method builds RequestParams as query
 * parameters, a JSON body or form fields, then calls one of the transport methods. It parses the
 * result with Gson into app beans and reports through its own callback interface. All requests
 * share the client from getInstance, including its cookie store, so a session cookie from a login
 * response is sent with every later call.
 */
package com.gz.book.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.session.model.Session;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.alibaba.sdk.android.ui.support.WebViewActivitySupport;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gz.book.activity.LoginActivity;
import com.gz.book.bean.Act;
import com.gz.book.bean.ActDetail;
import com.gz.book.bean.Attr;
import com.gz.book.bean.Avt;
import com.gz.book.bean.Comment;
import com.gz.book.bean.CommentList;
import com.gz.book.bean.File;
import com.gz.book.bean.Info;
import com.gz.book.bean.MsgDetail;
import com.gz.book.bean.Org;
import com.gz.book.bean.OrgDetail;
import com.gz.book.bean.OrgInfoDetail;
import com.gz.book.bean.SortModel;
import com.gz.book.bean.SpcDetail;
import com.gz.book.bean.Special;
import com.gz.book.bean.Sum;
import com.gz.book.bean.SystemParams;
import com.gz.book.bean.Usr;
import com.gz.book.bean.UsrRef;
import com.gz.book.config.Config;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.PreferencesCookieStore;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于xutils框架封装http类
 */
public class XutilsHttpClient {

    /**
     * Lazily built by getInstance and then reused for every request, so its timeout, cache window
     * and cookie store apply to every method in this class.
     */
    private static HttpUtils client;
    /**
     * Null until the first getInstance call assigns it; it is public, so other code can reach the
     * same store the shared client reads cookies from and writes them to.
     */
    public static PreferencesCookieStore cookieStore = null;

    /**
     * 异步get请求
     *
     * @param context
     * @param url
     * @param params
     * @param callBack
     */
    public static void getJson(final Context context, String url, RequestParams params, final HttpCallBack callBack) {
        // Using the shared client means any cookie stored by an earlier login or threeLogin
        // response is sent with this GET.
        HttpUtils http = getInstance(context);
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The body must be a JSON object holding all three keys code, data and msg. A
                    // non-object body or a missing key throws JSONException, which the catch below
                    // turns into onError(1, "", "").
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int code = obj.getInt("code");
                    String data = obj.getString("data");
                    String msg = obj.getString("msg");
                    // Only server code 0 counts as success. Any other server code is reported as
                    // 1, with the server's data and msg passed on. For example,
                    // {"code":3,"data":"","msg":"x"} gives onError(1, "", "x"), so callers cannot
                    // tell server codes apart.
                    if (code == 0) {
                        callBack.onSuccess(data);
                    } else {
                        callBack.onError(1, data, msg);
                        Log.e(getClass().getName(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(1, "", "");
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // Only an HTTP 405 reaches callBack.onError, as (405, null, null), plus a toast
                // asking the user to log in. Every other failure, such as a timeout or another
                // status, is only logged and toasted, and the callback is never called for it.
                if (e.getExceptionCode() == 405) {
                    callBack.onError(405, null, null);
                    Toast.makeText(context, "请先登录。", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e(getClass().getName(), e.getMessage() + "," + msg);
                    Toast.makeText(context, "网络异常，请重试。", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 异步get请求，直接返回原始数据
     *
     * @param context
     * @param url
     * @param params
     * @param callBack
     */
    public static void queryJson(final Context context, String url, RequestParams params, final HttpCallBack callBack) {
        // No envelope is read here: the whole response text goes to onSuccess. Callers of
        // queryJson therefore parse a bare JSON array or object, not a data field.
        HttpUtils http = getInstance(context);
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // A JSONException thrown by the callback while it parses is only printed, so
                    // onError is never called for malformed replies on this path.
                    callBack.onSuccess(responseInfo.result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // Failure handling matches getJson: a 405 reaches onError with nulls and a toast;
                // anything else only logs and toasts.
                if (e.getExceptionCode() == 405) {
                    callBack.onError(405, null, null);
                    Toast.makeText(context, "请先登录。", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e(getClass().getName(), e.getMessage() + "," + msg);
                    Toast.makeText(context, "网络异常，请重试。", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 异步post请求
     *
     * @param context
     * @param url
     * @param params
     * @param callBack
     */
    public static void postJson(final Context context, String url, RequestParams params, final HttpCallBack callBack) {
        // Same flow as getJson but sent as POST, so the body entity or body parameters set on
        // params become the request body. Envelope, error-code and 405 handling are identical.
        HttpUtils http = getInstance(context);
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int code = obj.getInt("code");
                    String data = obj.getString("data");
                    String msg = obj.getString("msg");
                    if (code == 0) {
                        callBack.onSuccess(data);
                    } else {
                        callBack.onError(1, data, msg);
                        Log.e(getClass().getName(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(1, "", "");
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                if (e.getExceptionCode() == 405) {
                    callBack.onError(405, null, null);
                    Toast.makeText(context, "请先登录。", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e(getClass().getName(), e.getMessage() + "," + msg);
                    Toast.makeText(context, "网络异常，请重试。", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    // 获取一个HttpUtils实例，处理cookie
    public static synchronized HttpUtils getInstance(Context context) {
        // The method is synchronized, so the null check and the construction happen as one step.
        // Threads calling at the same moment still end up sharing one client and one cookie store.
        if (client == null) {
            // 10000 is the connection timeout in milliseconds.
            client = new HttpUtils(10000);
            // GET responses are cached for 1000 * 10 = 10000 ms. Methods that add a timestamp
            // query parameter produce a new URL on each call, so they do not get a cached reply
            // inside that window.
            client.configCurrentHttpCacheExpiry(1000 * 10);
            client.configResponseTextCharset("UTF-8");
            // The store is built on the application context, so this long-lived static field does
            // not keep a reference to whatever Activity first triggered getInstance.
            cookieStore = new PreferencesCookieStore(context.getApplicationContext());
            // The store is cleared when the client is created, so each process starts with no
            // cookies kept from earlier runs. A fresh login is needed before endpoints that answer
            // 405 will succeed.
            cookieStore.clear();
            client.configCookieStore(cookieStore);
        }
        return client;
    }


    /**
     * 获取头像列表
     *
     * @param context
     * @param type
     * @param avtCallBack
     */
    public interface AvtCallBack {
        /**
         * Success only. getAvtJson ignores errors, so this callback never hears about a failure.
         */
        void onSuccess(List<Avt> list);
    }

    public static void getAvtJson(Context context, String type, final AvtCallBack avtCallBack) {
        String url = Config.GetAvtUrl();
        RequestParams params = new RequestParams();
        // The type argument is sent as the avtType query parameter.
        params.addQueryStringParameter("avtType", type);
        getJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                // Here the envelope's data is itself a JSON object, and the list sits under its
                // "msg" key. getString hands that value to Gson as text. For example, data
                // {"msg":[...]} yields the Avt list.
                JSONObject json = new JSONObject(data);
                Gson gson = new Gson();
                List<Avt> list = gson.fromJson(json.getString("msg"), new TypeToken<List<Avt>>() {
                }.getType());
                avtCallBack.onSuccess(list);
            }

            // Errors are dropped; avtCallBack is not called when the request or the parsing fails.
            @Override
            public void onError(int code, String data, String msg) {

            }
        });
    }


    /**
     * 获取list 回调接口
     */
    public interface SystemCatCallBack {
        /**
         * Success only; getSystem drops errors, so no reply arrives on failure.
         */
        void onSuccess(List<SystemParams> list);
    }

    /**
     * 获取系统参数
     *
     * @param context
     * @param type
     * @param catCallBack
     */
    public static void getSystem(Context context, String type, final SystemCatCallBack catCallBack) {
        String url = Config.SystemUrl();
        RequestParams params = new RequestParams();
        // Builds one comma-separated filter string. For example, type "X" yields
        // query=LTYPE:X,LPRIORITY__gt:-1.
        params.addQueryStringParameter("query", "LTYPE:" + type + "," + "LPRIORITY__gt:-1");
        // queryJson is used because this endpoint returns a bare JSON array, not the code/data/msg
        // envelope.
        queryJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                Gson gson = new Gson();
                List<SystemParams> list = gson.fromJson(data, new TypeToken<List<SystemParams>>() {
                }.getType());
                catCallBack.onSuccess(list);
            }

            @Override
            public void onError(int code, String data, String msg) {
            }
        });
    }


    /**
     * 回调接口
     */
    public interface MsgCallBack {
        void onSuccess(List<Info> list);

        /**
         * Both callers in this class, getMsgByCat and getMsgCollect, pass null here, so reason
         * carries no detail.
         */
        void onError(Object reason);
    }

    /**
     * 根据catId获取message
     *
     * @param context
     * @param cat
     * @param offset
     * @param limit
     * @param callBack
     */

    public static void getMsgByCat(
            Context context,
            String cat,
            String search,
            int offset,
            int limit,
            final MsgCallBack callBack) {
        String url = Config.GetMsgByCatUrl();
        RequestParams params = new RequestParams();
        // "最热" is treated as a sort mode, not a category. It drops the cat filter and sends
        // order=hot instead. Any other value, including an empty one, goes out as cat with no
        // order parameter.
        if (!"最热".equals(cat)) {
            params.addQueryStringParameter("cat", cat);
        }
        if ("最热".equals(cat)) {
            params.addQueryStringParameter("order", "hot");
        }
        // search, offset and limit are always sent. offset and limit page the results, e.g. offset
        // 20 with limit 10 asks for the third page of ten.
        params.addQueryStringParameter("search", search);
        params.addQueryStringParameter("offset", String.valueOf(offset));
        params.addQueryStringParameter("limit", String.valueOf(limit));
        // A fresh millisecond timestamp makes the URL differ on every call, so the 10-second GET
        // cache set in getInstance cannot return a stale page.
        params.addQueryStringParameter("timestamp", String.valueOf(new Date().getTime()));

        getJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                Gson gson = new Gson();
                List<Info> list = gson.fromJson(data, new TypeToken<List<Info>>() {
                }.getType());
                callBack.onSuccess(list);
            }

            @Override
            public void onError(int code, String data, String msg) {
                // The code, data and msg from getJson are dropped; the caller only learns that the
                // request failed.
                callBack.onError(null);
            }
        });
    }


    /**
     * 注册用户
     *
     * @param context
     * @param usr
     * @param psw
     * @param callBack
     */
    public interface UsrCallBack {
        void onSuccess(Usr usr);

        /**
         * Receives the server's msg text. That is null when the failure was an HTTP 405, because
         * getJson and postJson pass null for it.
         */
        void onError(String reason);
    }

    public static void register(
            final Context context,
            String usr,
            String psw,
            String type,
            final UsrCallBack callBack) {
        String url = Config.RegisterUrl();
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        // The endpoint takes a JSON body, so the content type is set before the serialized Usr is
        // attached.
        params.addHeader("Content-Type", "application/json");
        // Only the user name, password and social type are filled in. Gson leaves null fields out
        // of its output by default, so unset fields are not sent.
        Usr bean = new Usr();
        bean.setLUSR(usr);
        bean.setLPSW(psw);
        bean.setLSOCIALTYPE(type);
        try {
            // If the encoding were rejected, only the stack trace is printed and the POST still
            // goes out, with no body.
            params.setBodyEntity(new StringEntity(gson.toJson(bean), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        postJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                // The envelope's data is parsed as the Usr the server created.
                Usr user = gson.fromJson(data, new TypeToken<Usr>() {
                }.getType());
                callBack.onSuccess(user);
            }

            @Override
            public void onError(int code, String data, String msg) {
                // On failure the server message is toasted, then the caller is told.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                callBack.onError(msg);
            }
        });
    }


    /**
     * 修改用户属性
     *
     * @param context
     * @param attr
     * @param callBack
     */

    public interface EditUsrCallBack {
        void onSuccess(Attr attr);

        /**
         * Within this class it is always called with null.
         */
        void onError(Object reason);
    }

    public static void editUsrAttr(
            final Context context,
            Attr attr,
            final EditUsrCallBack callBack) {
        String url = Config.AuUsrAttrUrl();
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        // JSON body, as in register. The reply's data is parsed back into the updated Attr.
        params.addHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(gson.toJson(attr), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        postJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                Attr attr = gson.fromJson(data, new TypeToken<Attr>() {
                }.getType());
                callBack.onSuccess(attr);
            }

            @Override
            public void onError(int code, String data, String msg) {
                // onError(null) runs first. Then, for a 405, LoginActivity is started with the
                // caller's context, after postJson has already shown its login toast.
                callBack.onError(null);
                if (code == 405) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }

            }
        });
    }


    /**
     * login，登录用户
     *
     * @param context
     * @param usr
     * @param callBack
     */

    public static void login(
            final Context context,
            Usr usr,
            final UsrCallBack callBack) {
        String url = Config.LoginUrl();
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        // The Usr argument is serialized whole, so whichever fields the caller filled in are what
        // the server sees.
        params.addHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(gson.toJson(usr), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Cookies set by this response are stored in the shared cookie store, so later calls from
        // every method here carry the logged-in session.
        postJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                Usr usr = gson.fromJson(data, new TypeToken<Usr>() {
                }.getType());
                callBack.onSuccess(usr);
            }

            @Override
            public void onError(int code, String data, String msg) {
                // Only msg is forwarded; the code and data from postJson are dropped.
                callBack.onError(msg);
            }
        });
    }


    /**
     * 回调接口
     */
    public interface CommentCallBack {
        void onSuccess(Comment comment);

        /**
         * Receives the (code, data, msg) triple from postJson unchanged. code is 1 for a
         * server-side refusal or parse failure and 405 when not logged in.
         */
        void onError(int code, String data, String msg);
    }

    /*
        * add a comment
        * @param context
        * @param comment
        * @param callBack
    */
    public static void addComment(
            final Context context,
            Comment comment,
            final CommentCallBack callBack) {
        String url = Config.AddCommentUrl();
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");
        try {
            // The Comment is sent as a JSON body, and the saved comment comes back in data.
            params.setBodyEntity(new StringEntity(gson.toJson(comment), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        postJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                Comment comment = gson.fromJson(data, new TypeToken<Comment>() {
                }.getType());
                callBack.onSuccess(comment);
            }

            @Override
            public void onError(int code, String data, String msg) {
                callBack.onError(code, data, msg);
            }
        });
    }


    /**
     * 回调接口
     */
    public interface CommentListCallBack {
        void onSuccess(List<CommentList> list);

        /**
         * Always called with null in this class.
         */
        void onError(Object reason);
    }

    /**
     * 通过id获取评论
     *
     * @param context
     * @param type
     * @param id
     * @param offset
     * @param limit
     * @param callBack
     */

    public static void getCommentById(
            final Context context,
            String type,
            int id,
            int offset,
            int limit,
            final CommentListCallBack callBack) {
        String url = Config.GetCommentUrl();
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        // id selects whose comments are fetched, and offset and limit page through them. type is
        // sent as text and may be null, in which case String.valueOf turns it into "null".
        params.addQueryStringParameter("id", String.valueOf(id));
        params.addQueryStringParameter("offset", String.valueOf(offset));
        params.addQueryStringParameter("limit", String.valueOf(limit));
        params.addQueryStringParameter("type", String.valueOf(type));
        // The timestamp keeps this GET from being served from the 10-second cache.
        params.addQueryStringParameter("timestamp", String.valueOf(new Date().getTime()));

        getJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                List<CommentList> list = gson.fromJson(data, new TypeToken<List<CommentList>>() {
                }.getType());
                callBack.onSuccess(list);
            }

            @Override
            public void onError(int code, String data, String msg) {
                callBack.onError(null);
            }
        });
    }


    /**
     * 回调接口
     */
    public interface SpecialListCallBack {
        void onSuccess(List<Special> list);

        /**
         * Always called with null in this class.
         */
        void onError(Object reason);
    }

    /**
     * 获取所有的专题
     * 根据cat类型，offset，limit，搜索字符串，开始获取
     *
     * @param context
     * @param cat
     * @param search
     * @param offset
     * @param limit
     * @param callBack
     */

    public static void getSpecial(
            final Context context,
            String cat,
            String search,
            int offset,
            int limit,
            final SpecialListCallBack callBack) {
        String url = Config.GetSpecialUrl();
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        // Paging and search parameters go out first; the category filter depends on cat.
        params.addQueryStringParameter("offset", String.valueOf(offset));
        params.addQueryStringParameter("limit", String.valueOf(limit));
        params.addQueryStringParameter("search", search);
        // "最热" sends order=hot with no cat. "最新" sends neither cat nor order, leaving the server's
        // default order. Any other value is sent as cat.
        if (!"最热".equals(cat) && !"最新".equals(cat)) {
            params.addQueryStringParameter("cat", cat);
        }
        if ("最热".equals(cat)) {
            params.addQueryStringParameter("order", "hot");
        }
        getJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                List<Special> list = gson.fromJson(data, new TypeToken<List<Special>>() {
                }.getType());
                callBack.onSuccess(list);
            }

            @Override
            public void onError(int code, String data, String msg) {
                // The failure details are dropped and null is reported.
                callBack.onError(null);
            }
        });
    }


    /**
     * 获取所有的活动
     * 根据cat类型，offset，limit，搜索字符串，开始获取
     *
     * @param context
     * @param cat
     * @param search
     * @param offset
     * @param limit
     * @param callBack
     */

    public static void getAct(
            final Context context,
            String cat,
            String search,
            int offset,
            int limit,
            final ActListCallBack callBack) {
        String url = Config.GetActUrl();
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("offset", String.valueOf(offset));
        params.addQueryStringParameter("limit", String.valueOf(limit));
        params.addQueryStringParameter("search", search);
        // Same category rules as getSpecial: only values other than "最热" and "最新" become a cat
        // filter.
        if (!"最热".equals(cat) && !"最新".equals(cat)) {
            params.addQueryStringParameter("cat", cat);
        }

        // "最热" adds order=hot. Unlike getMsgByCat and getCommentById, neither getSpecial nor
        // getAct adds a timestamp, so a repeat within 10 seconds can be served from cache.
        if ("最热".equals(cat)) {
            params.addQueryStringParameter("order", "hot");
        }

        getJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                List<Act> list = gson.fromJson(data, new TypeToken<List<Act>>() {
                }.getType());
                callBack.onSuccess(list);
            }

            @Override
            public void onError(int code, String data, String msg) {
                callBack.onError(null);
            }
        });
    }

    /**
     * 回调接口 activity
     */
    public interface ActListCallBack {
        void onSuccess(List<Act> list);

        /**
         * Always called with null in this class.
         */
        void onError(Object reason);
    }

    /*获取组织资讯详情
    * */

    public interface OrgMsgDetailCallBack {
        void onSuccess(List<OrgInfoDetail> list);

        /**
         * Always called with null in this class.
         */
        void onError(Object reason);
    }

    public static void getOrgMsgDetail(final Context context, String cat, String school, int oid, int offset, int limit,
                                       final OrgMsgDetailCallBack callBack) {
        String url = Config.GetOrgMsgDetailUrl();
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        // A switch on a String throws NullPointerException when cat is null. "资讯" maps to type=msg
        // and "活动" to type=act. Any other value adds no type parameter at all.
        switch (cat) {
            case "资讯":
                params.addQueryStringParameter("type", "msg");
                break;
            case "活动":
                params.addQueryStringParameter("type", "act");
                break;
        }

        // school must not be null, since equals is called on it. The value "所有学校" leaves the
        // school filter off, and any other value is sent as is.
        if (!school.equals("所有学校")) {
            params.addQueryStringParameter("school", school);
        }

        params.addQueryStringParameter("oid", String.valueOf(oid));
        // status is fixed at "0" for every call; callers cannot change it.
        params.addQueryStringParameter("status", "0");
        params.addQueryStringParameter("offset", String.valueOf(offset));
        params.addQueryStringParameter("limit", String.valueOf(limit));

        getJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                List<OrgInfoDetail> list = gson.fromJson(data, new TypeToken<List<OrgInfoDetail>>() {
                }.getType());
                callBack.onSuccess(list);
            }

            @Override
            public void onError(int code, String data, String msg) {
                callBack.onError(null);
            }
        });

    }




    /**
     * 获取平台用户信息回调
     */
    public interface OrgListCallBack {
        void onSuccess(List<Org> list);
        /**
         * Never called in this class: getOrgList drops errors.
         */
        void onError(Object reason);
    }

    /**
     * 获取平台用户信息
     *
     * @param context
     * @param school
     * @param offset
     * @param limit
     * @param callBack
     */

    public static void getOrgList(
            final Context context,
            String school,
            int offset,
            int limit,
            final OrgListCallBack callBack) {
        String url = Config.GetOrgUrl();
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        // An empty string or "所有学校" means no school filter. Otherwise the filter is sent as
        // query=LSCHOOL:<school>. A null school throws NullPointerException at the first equals.
        if (!school.equals("") && !school.equals("所有学校")) {
            params.addQueryStringParameter("query", "LSCHOOL:" + school);
        }
        params.addQueryStringParameter("offset", String.valueOf(offset));
        params.addQueryStringParameter("limit", String.valueOf(limit));
        // queryJson is used because the endpoint replies with a bare array of Org objects.
        queryJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                List<Org> list = gson.fromJson(data,new TypeToken<List<Org>>(){}.getType());
                callBack.onSuccess(list);
            }
            // Errors are dropped, so callBack gets no reply on failure.
            @Override
            public void onError(int code, String data, String msg) {

            }
        });
    }


    /**
     *
     * 保存用户操作信息
     *
     */
    public interface UsrRefCallBack {
        void onSuccess();

        /**
         * Receives postJson's (code, data, msg) unchanged, so a 405 arrives as (405, null, null).
         */
        void onError(int code, String data, String msg);
    }

    public static void saveUsrRef(
            final Context context,
            int tarId,
            String target,
            String type,
            final UsrRefCallBack callBack) {
        String url = Config.SaveUsrRefUrl();
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        // The three arguments fill a UsrRef, which is posted as the JSON body. delUsrRef posts a
        // UsrRef to a different endpoint to remove the record.
        UsrRef usrRef = new UsrRef();
        usrRef.setLTARGET(target);
        usrRef.setLTARID(tarId);
        usrRef.setLTYPE(type);
        params.addHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(gson.toJson(usrRef), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        postJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                // The reply's data is ignored; success only signals that the server answered with
                // code 0.
                callBack.onSuccess();
            }

            @Override
            public void onError(int code, String data, String msg) {
                callBack.onError(code, data, msg);
            }
        });

    }


    /**
     * 更新浏览数
     *
     * @param context
     * @param id
     * @param type
     */
    public interface UpdateViewCallBack {
        void onSuccess();

        /**
         * Neither method of this interface is called by updateView.
         */
        void onError(Object reason);
    }

    public static void updateView(Context context, int id, String type,final UpdateViewCallBack callBack) {
        String url;
        // type picks the endpoint: "msg", "act" or "spc". Any other value returns before any
        // request is made. These short names differ from the "L_MESSAGE" style that getSum and
        // updateShare expect.
        switch (type) {
            case "msg":
                url = Config.UpdateMsgViewUrl();
                break;
            case "act":
                url = Config.UpdateActViewUrl();
                break;
            case "spc":
                url = Config.UpdateSpcViewUrl();
                break;
            default:
                return;
        }
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", String.valueOf(id));
        // The response and any error are both discarded, and callBack is never invoked. Callers
        // should not wait on it.
        getJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {

            }

            @Override
            public void onError(int code, String data, String msg) {
            }
        });
    }


    /**
     * 获取文章信息，评论分享收藏等数量
     */
    public interface SumCallBack {
        void onSuccess(Sum sum);

        /**
         * Never called in this class: getSum drops errors.
         */
        void onError(Object reason);
    }

    public static void getSum(final Context context, int id, String type,final SumCallBack callBack) {
        final Gson gson = new Gson();
        String url;
        // Accepts "L_MESSAGE", "L_ACTIVITY" or "L_SPECIAL". Any other type returns before any
        // request is made, and callBack hears nothing.
        switch (type) {
            case "L_MESSAGE":
                url = Config.GetMsgSumUrl();
                break;
            case "L_ACTIVITY":
                url = Config.GetActSumUrl();
                break;
            case "L_SPECIAL":
                url = Config.GetSpcSumUrl();
                break;
            default:
                return;
        }
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", String.valueOf(id));
        // The timestamp keeps counts fresh despite the 10-second GET cache.
        params.addQueryStringParameter("timestamp", String.valueOf(new Date().getTime()));
        getJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                // The server returns a list, and only its first element is delivered. For example,
                // [{...},{...}] yields the first Sum. A null or empty list gives no callback at
                // all.
                List<Sum> sums = gson.fromJson(data, new TypeToken<List<Sum>>() {
                }.getType());
                if (sums != null && sums.size() > 0) {
                    callBack.onSuccess(sums.get(0));
                }
            }

            @Override
            public void onError(int code, String data, String msg) {

            }
        });
    }

    /**
     * 三方登陆
     *
     * @param context
     * @param usr
     * @param callBack
     */
    public static void threeLogin(
            final Context context,
            Usr usr,
            final UsrCallBack callBack) {
        String url = Config.ThreeLoginUrl();
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        // Same request shape as login but sent to ThreeLoginUrl. Its response cookies likewise
        // land in the shared store.
        params.addHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(gson.toJson(usr), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        postJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                Usr usr = gson.fromJson(data, new TypeToken<Usr>() {
                }.getType());
                callBack.onSuccess(usr);
            }

            @Override
            public void onError(int code, String data, String msg) {
                // Only msg is forwarded, and it is null for a 405.
                callBack.onError(msg);
            }
        });
    }


    /**
     * 注销登陆
     *
     * @param context
     * @param callBack
     */

    public static void logout(Context context, final HttpCallBack callBack) {
        // No parameters are needed; the session is identified by the cookies the shared client
        // sends.
        String url = Config.LogoutUrl();
        RequestParams params = new RequestParams();
        getJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                // The logout reply is forwarded untouched, and the envelope codes pass straight
                // through.
                callBack.onSuccess(data);
            }

            @Override
            public void onError(int code, String data, String msg) {
                callBack.onError(code, data, msg);
            }
        });
    }


    /**
     * 获取资讯收藏信息
     *
     * @param context
     * @param cat
     * @param offset
     * @param limit
     * @param callBack
     */
    public static void getMsgCollect(final Context context,
                                     String cat,
                                     String search,
                                     int offset,
                                     int limit,
                                     final MsgCallBack callBack) {
        // getMsgCollect, getActCollect, getSpcCollect and getOrgCollect all hit GetCollectByCat
        // with the same four parameters. They differ only in the bean type the data array is
        // parsed into and in the callback type, so cat should select the kind that matches.
        String url = Config.GetCollectByCat();
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("cat", cat);
        params.addQueryStringParameter("search", search);
        params.addQueryStringParameter("offset", String.valueOf(offset));
        params.addQueryStringParameter("limit", String.valueOf(limit));
        getJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                List<Info> list = gson.fromJson(data, new TypeToken<List<Info>>() {
                }.getType());
                callBack.onSuccess(list);
            }

            @Override
            public void onError(int code, String data, String msg) {
                // For a 405, getJson has already toasted and called this with code 405. Here the
                // user is sent to LoginActivity, and then onError(null) is reported.
                if (code == 405) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
                callBack.onError(null);
            }
        });
    }


    /**
     * 获取活动收藏信息
     *
     * @param context
     * @param cat
     * @param search
     * @param offset
     * @param limit
     * @param callBack
     */

    public static void getActCollect(final Context context,
                                     String cat,
                                     String search,
                                     int offset,
                                     int limit,
                                     final ActListCallBack callBack) {
        String url = Config.GetCollectByCat();
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("cat", cat);
        params.addQueryStringParameter("search", search);
        params.addQueryStringParameter("offset", String.valueOf(offset));
        params.addQueryStringParameter("limit", String.valueOf(limit));
        getJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                // The data array is parsed as Act objects, so cat should select collected
                // activities.
                List<Act> list = gson.fromJson(data, new TypeToken<List<Act>>() {
                }.getType());
                callBack.onSuccess(list);
            }

            @Override
            public void onError(int code, String data, String msg) {
                // Same 405 handling as getMsgCollect: redirect to LoginActivity, then report null.
                if (code == 405) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
                callBack.onError(null);
            }
        });
    }


    /**
     * 获取专题收藏信息
     *
     * @param context
     * @param cat
     * @param offset
     * @param limit
     * @param callBack
     */

    public static void getSpcCollect(final Context context,
                                     String cat,
                                     String search,
                                     int offset,
                                     int limit,
                                     final SpecialListCallBack callBack) {
        String url = Config.GetCollectByCat();
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("cat", cat);
        params.addQueryStringParameter("search", search);
        params.addQueryStringParameter("offset", String.valueOf(offset));
        params.addQueryStringParameter("limit", String.valueOf(limit));
        getJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                // The data array is parsed as Special objects.
                List<Special> list = gson.fromJson(data, new TypeToken<List<Special>>() {
                }.getType());
                callBack.onSuccess(list);
            }

            @Override
            public void onError(int code, String data, String msg) {
                // A 405 redirects to login before the null error report.
                if (code == 405) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
                callBack.onError(null);
            }
        });
    }


    /**
     * 获取平台用户收藏信息
     *
     * @param context
     * @param cat
     * @param offset
     * @param limit
     * @param callBack
     */

    public static void getOrgCollect(final Context context,
                                     String cat,
                                     String search,
                                     int offset,
                                     int limit,
                                     final OrgDetailListCallBack callBack) {
        String url = Config.GetCollectByCat();
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("cat", cat);
        params.addQueryStringParameter("search", search);
        params.addQueryStringParameter("offset", String.valueOf(offset));
        params.addQueryStringParameter("limit", String.valueOf(limit));
        getJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                // The data array is parsed as OrgDetail, not Org, the bean that getOrg and
                // getOrgList return.
                List<OrgDetail> list = gson.fromJson(data, new TypeToken<List<OrgDetail>>() {
                }.getType());
                callBack.onSuccess(list);
            }

            @Override
            public void onError(int code, String data, String msg) {
                // A 405 redirects to login before the null error report.
                if (code == 405) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
                callBack.onError(null);
            }
        });
    }

    /**
     * 平台用户收藏列表回调
     */
    public interface OrgDetailListCallBack {
        void onSuccess(List<OrgDetail> list);

        /**
         * Always called with null by getOrgCollect.
         */
        void onError(Object reason);
    }

    /**
     * 获取平台用户信息
     *
     * @param context
     * @param oid
     * @param callBack
     */

    public static void getOrg(Context context,
                              int oid,
                              final OrgCallBack callBack) {
        // oid becomes a path segment on the same base URL that getOrgList queries; for example,
        // oid 12 yields GetOrgUrl() + "/12".
        String url = Config.GetOrgUrl() + "/" + String.valueOf(oid);
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("timestamp", String.valueOf(new Date().getTime()));
        // queryJson is used because the reply is a bare JSON object, and the timestamp above
        // avoids the GET cache.
        queryJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                Org org = gson.fromJson(data, new TypeToken<Org>() {
                }.getType());
                callBack.onSuccess(org);
            }

            // Errors are dropped, so OrgCallBack.onError is never called from here.
            @Override
            public void onError(int code, String data, String msg) {
            }
        });
    }


    /**
     * 获得平台用户信息
     */
    public interface OrgCallBack {

        void onSuccess(Org org);

        /**
         * Not called anywhere in this class.
         */
        void onError(Object reason);

    }

    /**
     * 获得文件信息回调
     */
    public interface FileCallBack {
        void onSuccess(File file);

        /**
         * Receives postJson's (code, data, msg) unchanged.
         */
        void onError(int code, String data, String msg);
    }


    /**
     * 上传图片
     *
     * @param context
     * @param filePath
     * @param callBack
     */

    public static void uploadPic(Context context,
                                 String filePath,
                                 final FileCallBack callBack) {
        String url = Config.UploadFileUrl();
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        // java.io.File is written out in full because the imported com.gz.book.bean.File holds the
        // simple name. Adding a file as a body parameter makes xUtils send a multipart POST.
        params.addBodyParameter("file", new java.io.File(filePath));
        postJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                // The reply's data is parsed into the app's own File bean, not a java.io.File.
                File file = gson.fromJson(data, new TypeToken<File>() {
                }.getType());
                callBack.onSuccess(file);
            }

            @Override
            public void onError(int code, String data, String msg) {
                callBack.onError(code, data, msg);
            }
        });

    }


    /**
     * 检查是否登录
     *
     * @param context
     * @param callBack
     */

    public static void checkLogin(Context context, final HttpCallBack callBack) {
        String url = Config.CheckLoginUrl();
        RequestParams params = new RequestParams();
        // The caller's callback is passed straight to postJson with an empty body. Code 0 means
        // logged in, while a 405 triggers onError(405, null, null) and the login toast.
        postJson(context, url, params, callBack);
    }


    /**
     * 编辑个人属性，支持批量修改
     */
    public interface AttrListCallBack {

        void onSuccess(List<Attr> attrs);

        /**
         * Always called with null by editUsrList.
         */
        void onError(Object reason);

    }

    public static void editUsrList(
            Context context,
            List<Attr> attrs,
            final AttrListCallBack callBack) {
        String url = Config.AuUsrAttrListUrl();
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        try {
            // All attributes go out in one request as a JSON array. The updated list comes back in
            // data and is parsed into List<Attr>.
            params.setBodyEntity(new StringEntity(gson.toJson(attrs), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        postJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                List<Attr> attrs = gson.fromJson(data, new TypeToken<List<Attr>>() {
                }.getType());
                callBack.onSuccess(attrs);
            }

            @Override
            public void onError(int code, String data, String msg) {
                // The failure details are dropped and null is reported.
                callBack.onError(null);
            }
        });
    }


    /**
     * 删除关系表数据
     *
     * @param context
     * @param usrRef
     * @param callBack
     */

    public static void delUsrRef(
            final Context context,
            UsrRef usrRef,
            final UsrRefCallBack callBack) {
        String url = Config.DelUsrRefUrl();
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        try {
            // The caller's UsrRef is serialized whole as the body. Its fields decide which record
            // the server removes.
            params.setBodyEntity(new StringEntity(gson.toJson(usrRef), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        postJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                // The reply's data is ignored; only code 0 matters.
                callBack.onSuccess();
            }

            @Override
            public void onError(int code, String data, String msg) {
                callBack.onError(code, data, msg);
            }
        });
    }



    /**
     * 修改密码
     *
     * @param context
     * @param usr
     * @param callBack
     */

    public static void editPsw(
            Context context,
            Usr usr,
            final UsrCallBack callBack) {
        String url = Config.EditPsw();
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        try {
            // Unlike setPsw, which sends form fields, this posts the whole Usr as a JSON body and
            // parses the reply back into a Usr.
            params.setBodyEntity(new StringEntity(gson.toJson(usr), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        postJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                Usr usr = gson.fromJson(data, new TypeToken<Usr>() {
                }.getType());
                callBack.onSuccess(usr);
            }

            @Override
            public void onError(int code, String data, String msg) {
                // Only msg is passed on, and it is null for a 405.
                callBack.onError(msg);
            }
        });
    }


    /**
     * 更新分享数字
     *
     * @param context
     * @param id
     * @param type
     * @param callBack
     */
    public static void updateShare(Context context,
                                   int id, String type,
                                   final HttpCallBack callBack) {
        String url = "";
        // type picks the share-count endpoint and uses the same "L_MESSAGE", "L_ACTIVITY" and
        // "L_SPECIAL" names as getSum.
        switch (type) {
            case "L_MESSAGE":
                url = Config.UpdateMsgShareUrl();
                break;
            case "L_ACTIVITY":
                url = Config.UpdateActShareUrl();
                break;
            case "L_SPECIAL":
                url = Config.UpdateSpcShareUrl();
                break;
            default:
                break;
        }
        RequestParams params = new RequestParams();
        // The item whose share count is updated is identified only by id, sent as a query
        // parameter.
        params.addQueryStringParameter("id", String.valueOf(id));
        getJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                // The envelope's data and the error triple are both forwarded to the caller
                // unchanged.
                callBack.onSuccess(data);
            }

            @Override
            public void onError(int code, String data, String msg) {
                callBack.onError(code, data, msg);
            }
        });
    }

    // 检查url是否可访问
    public static void CheckUrl(Context context, String url, final HttpCallBack callBack) {
        // Runs on the shared client, so the GET cache, timeout and cookies apply to the probed URL
        // too.
        HttpUtils http = getInstance(context);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestParams(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The body is never read: onSuccess receives null, so the caller must not
                    // parse data. Any response xUtils reports as success counts as reachable.
                    callBack.onSuccess(null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // Code 0 marks this path, since no other method here reports 0. Unlike the other
                // methods there is no toast and no log.
                callBack.onError(0, null, null);
            }
        });
    }


    /**
     * 获取message详情
     *
     * @param context
     * @param id
     * @param msgDetailCallBack
     */
    public interface MsgDetailCallBack {
        /**
         * Success only: GetMsgDetail drops errors.
         */
        void onSuccess(MsgDetail msgDetail);
    }

    public static void GetMsgDetail(Context context,
                                    int id,
                                    final MsgDetailCallBack msgDetailCallBack) {
        // id becomes a path segment, e.g. id 7 yields GetMsgDetailUrl() + "/7". The envelope's
        // data is parsed as a MsgDetail.
        String url = Config.GetMsgDetailUrl() + "/" + id;     //获取信息接口
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        getJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                MsgDetail msgDetail = gson.fromJson(data, new TypeToken<MsgDetail>() {
                }.getType());
                msgDetailCallBack.onSuccess(msgDetail);
            }

            // Errors are dropped, and the callback interface has no error method to report them.
            @Override
            public void onError(int code, String data, String msg) {
            }
        });
    }


    /**
     * 获取活动详情
     *
     * @param context
     * @param id
     * @param actDetailCallBack
     */

    public interface ActDetailCallBack {
        void onSuccess(ActDetail actDetail);
    }

    public static void GetActDetail(Context context,
                                    int id,
                                    final ActDetailCallBack actDetailCallBack) {
        // Same shape as GetMsgDetail: id becomes a path segment, and data is parsed as ActDetail.
        // Errors are dropped.
        String url = Config.GetActDetailUrl() + "/" + id;     //获取信息接口
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        getJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                ActDetail actDetail = gson.fromJson(data, new TypeToken<ActDetail>() {
                }.getType());
                actDetailCallBack.onSuccess(actDetail);
            }

            @Override
            public void onError(int code, String data, String msg) {
            }
        });
    }


    /**
     * 获取专题详情
     *
     * @param context
     * @param id
     * @param spcDetailCallBack
     */

    public interface SpcDetailCallBack {
        void onSuccess(SpcDetail spcDetail);
    }

    public static void GetSpcDetail(Context context,
                                    int id,
                                    final SpcDetailCallBack spcDetailCallBack) {
        // id becomes a path segment, and data is parsed as SpcDetail. Errors are dropped.
        String url = Config.GetSpcDetailUrl() + "/" + id;     //获取信息接口
        final Gson gson = new Gson();
        RequestParams params = new RequestParams();
        getJson(context, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                SpcDetail spcDetail = gson.fromJson(data, new TypeToken<SpcDetail>() {
                }.getType());
                spcDetailCallBack.onSuccess(spcDetail);
            }

            @Override
            public void onError(int code, String data, String msg) {
            }
        });
    }

    /**
     * 淘宝授权
     *
     * @param context
     */

    public static void TaoBaoLogin(final Activity context) {
        // The login UI comes from the Alibaba SDK's LoginService; it must be shown from an
        // Activity, which is why the parameter type is narrower than Context.
        LoginService loginService = AlibabaSDK.getService(LoginService.class);
        loginService.showLogin(context, new LoginCallback() {
            @Override
            public void onSuccess(Session session) {
                Toast.makeText(context, "欢迎" + session.getUser().nick + session.getUser().avatarUrl, Toast.LENGTH_SHORT).show();
                // createInstance, because getInstance throws IllegalStateException until an
                // instance has been created.
                CookieSyncManager.createInstance(context).sync();
                // Every cookie the SDK's web view support holds is copied into the platform
                // CookieManager. Each key is passed as the cookie's URL, and it can map to several
                // cookie strings, each set in turn. This lets WebViews that use CookieManager
                // share the Taobao login.
                Map<String, String[]> cookies = WebViewActivitySupport.getInstance().getCookies();
                for (Map.Entry<String, String[]> entry : cookies.entrySet()) {
                    for (String cookie : entry.getValue()) {
                        CookieManager.getInstance().setCookie(entry.getKey(), cookie);
                        System.out.println("key: " + entry.getKey());
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Any failure, cancellation included, only shows a toast with the code and
                // message; the caller gets no signal.
                Toast.makeText(context, "授权取消" + code + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static Session GetTaoBaoSession() {
        LoginService loginService = AlibabaSDK.getService(LoginService.class);
        // Returns the SDK's current session object as LoginService holds it after TaoBaoLogin.
        return loginService.getSession();
    }

    public static void showTaokeItemDetailByItemId(final Activity context, long id, int type) {
        // Default web view UI settings are passed to the SDK's item screen.
        TaeWebViewUiSettings taeWebViewUiSettings = new TaeWebViewUiSettings();

        // 传入淘客相关参数
        TaokeParams taokeParams = new TaokeParams();
        taokeParams.pid = "YOUR_TAOKE_PID";
        taokeParams.unionId = "null";

        // Opens the item page for id, with type and the Taoke parameters. The results arrive only
        // as toasts through the callback below.
        ItemService itemService = AlibabaSDK.getService(ItemService.class);
        itemService.showTaokeItemDetailByItemId(context, new TradeProcessCallback() {
            @Override
            public void onPaySuccess(TradeResult tradeResult) {
                Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int code, String msg) {
                // QUERY_ORDER_RESULT_EXCEPTION gets a toast saying the order could not be
                // confirmed. Every other failure code is shown as a cancelled trade.
                if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION.code) {
                    Toast.makeText(context, "确认交易订单失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "交易取消", Toast.LENGTH_SHORT).show();
                }

            }
        }, taeWebViewUiSettings, id, type, null, taokeParams);


    }

    // 获取学校的列表
    public interface SortModelCallBack {
        /**
         * Success only: getSchool drops errors.
         */
        void onSuccess(List<SortModel> list);
    }
    public static void getSchool(Context context,
                                 final SortModelCallBack callBack) {
        String url = Config.GetSchoolUrl();
        final Gson gson = new Gson();
        // queryJson is used because the school list comes back as a bare JSON array of SortModel.
        queryJson(context, url, new RequestParams(), new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                List<SortModel> list = gson.fromJson(data, new TypeToken<List<SortModel>>() {
                }.getType());
                callBack.onSuccess(list);
            }

            @Override
            public void onError(int code, String data, String msg) {

            }
        });
    }

    // 修改密码
    public static void setPsw(Context context,
                              String usr,
                              String oldPsw,
                              String newPsw,
                              final HttpCallBack callBack){
        String url = Config.SetPswUrl();
        RequestParams params = new RequestParams();
        // The values are sent as form body fields (usr, oldPsw, newPsw), not as JSON, and the
        // caller's callback receives the envelope result directly.
        params.addBodyParameter("usr",usr);
        params.addBodyParameter("oldPsw",oldPsw);
        params.addBodyParameter("newPsw",newPsw);
        postJson(context, url, params, callBack);
    }

    /**
     * 通用请求回调接口
     */
    public interface HttpCallBack {
        /**
         * onSuccess may throw JSONException while it parses data. getJson and postJson turn that
         * into onError(1, "", ""), while queryJson and CheckUrl only print it.
         */
        void onSuccess(String data) throws JSONException;

        /**
         * Codes that reach this method from the transport methods here: 1 for a non-zero server
         * code or a parse failure in getJson/postJson, 405 for an HTTP 405, and 0 from CheckUrl.
         * data and msg are null for 405 and 0.
         */
        void onError(int code, String data, String msg);
    }
}
