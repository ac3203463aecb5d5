/*
 * Lazily creates one process-wide BitmapUtils and hands the same instance to every caller.
 */
package com.gz.book.utils;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * 全应用共用一个 BitmapUtils
 */
public class BitmapHelp {

    private static BitmapUtils bitmapUtils;

    /**
     * 第一次调用时用 application context 创建，之后返回同一个
     */
    public static synchronized BitmapUtils getBitmapUtils(Context context) {
        // synchronized on the class stops two first callers from each creating one; the
        // application context keeps no reference to any Activity passed in.
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(context.getApplicationContext());
        }
        return bitmapUtils;
    }
}
