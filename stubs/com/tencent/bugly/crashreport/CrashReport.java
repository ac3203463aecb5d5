// Stands for Tencent Bugly crash reporting (com.tencent.bugly.crashreport.CrashReport). A plain
// stand-in written for this project: the real one sends crash reports to its maker's servers,
// which no run here may contact, so this one records nothing and sends nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
