// Stands for the Tencent X5 browser's page event client (com.tencent.smtt.sdk.WebViewClient). A plain
// stand-in written for this project: the stand-in WebView calls it from Android's own WebViewClient
// events. The defaults let the page load as it is.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class WebViewClient {

    /** @return true：应用自己处理了这个网址，WebView 不再加载它 */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onLoadResource(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    /** @return 应用给出的资源内容；null 表示照常从网络加载 */
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    /** 默认交给按网址的 shouldInterceptRequest(WebView, String) */
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return shouldInterceptRequest(view, request.getUrl().toString());
    }
}
