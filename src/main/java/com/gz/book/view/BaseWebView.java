/*
 * Thin subclass of the imported WebView that only forwards two constructors; the one taking an
 * AttributeSet lets layouts inflate it.
 */
package com.gz.book.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 详情页使用的 WebView（X5 WebView）
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
