/*
 * Keeps the Activity given at construction for use as an object exposed to web page scripts.
 */
package com.gz.book.utils;

import android.app.Activity;

/**
 * 注入网页的 JavaScript 对象，网页中名为 "utils"
 */
public class JavaScriptUtils {

    private Activity activity;

    public JavaScriptUtils(Activity activity) {
        this.activity = activity;
    }
}
