// Stands for the MobTools resource helper (com.mob.tools.utils.R) that SMSSDK brings. A plain
// stand-in written for this project.
package com.mob.tools.utils;

import android.content.Context;

public class R {

    /**
     * 按名字在应用自己的资源里找字符串资源，返回其 id；没有时返回 0。
     */
    public static int getStringRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
