// Stands for Umeng analytics (com.umeng.analytics.MobclickAgent). A plain stand-in written for this
// project: the real one sends usage statistics to its maker's servers, which no run here may
// contact, so this one records nothing and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }
}
