// Stands for the SMSSDK SMS verification service (cn.smssdk.SMSSDK). A plain stand-in written for
// this project: it sends no SMS; the code it makes is written to the log (tag "SMSSDK").
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 短信验证码服务（替身）。
 * getVerificationCode 为号码生成一个 4 位验证码并记入日志 "code for <phone>: <code>"，
 * submitVerificationCode 核对号码最近一次得到的验证码。结果直接交给已注册的 EventHandler。
 */
public class SMSSDK {

    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    public static final int RESULT_COMPLETE = -1;
    private static final int RESULT_ERROR = 0;

    private static final String TAG = "SMSSDK";

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<EventHandler>();
    // 国家码 + 号码 -> 最近一次发出的验证码
    private static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    private static final Random random = new Random();

    /**
     * 替身不连服务器，不需要 appKey/appSecret。
     */
    public static void initSDK(Context context, String appKey, String appSecret) {
    }

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterAllEventHandler() {
        handlers.clear();
    }

    public static void getVerificationCode(String country, String phone) {
        if (!isPhone(phone)) {
            sendError(EVENT_GET_VERIFICATION_CODE, 518, "手机号码格式错误");
            return;
        }
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(key(country, phone), code);
        Log.i(TAG, "code for " + phone + ": " + code);
        send(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        if (!isPhone(phone)) {
            sendError(EVENT_SUBMIT_VERIFICATION_CODE, 518, "手机号码格式错误");
            return;
        }
        String sent = codes.get(key(country, phone));
        if (sent != null && sent.equals(code)) {
            send(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
        } else {
            sendError(EVENT_SUBMIT_VERIFICATION_CODE, 520, "无效验证码");
        }
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("\\d{11}");
    }

    private static String key(String country, String phone) {
        return country + ":" + phone;
    }

    private static void sendError(int event, int status, String detail) {
        Throwable error = new Throwable("{\"status\":" + status + ",\"detail\":\"" + detail + "\"}");
        send(event, RESULT_ERROR, error);
    }

    /**
     * Each registered handler runs on the calling thread, before getVerificationCode or
     * submitVerificationCode returns; the real SMSSDK reports only after its server request ends,
     * so afterEvent arrives later and not from inside the call.
     */
    private static void send(int event, int result, Object data) {
        for (EventHandler handler : handlers) {
            handler.afterEvent(event, result, data);
        }
    }
}
