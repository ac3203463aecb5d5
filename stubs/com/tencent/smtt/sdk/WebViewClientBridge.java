// Part of the stand-in for the Tencent X5 browser (com.tencent.smtt.sdk), written for this project:
// Android's own WebViewClient that hands each page event of the inner android.webkit.WebView on to
// the X5 WebViewClient the app set, with the X5 WebView as the view.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

class WebViewClientBridge extends android.webkit.WebViewClient {

    private final WebView x5View;
    private final WebViewClient client;

    WebViewClientBridge(WebView x5View, WebViewClient client) {
        this.x5View = x5View;
        this.client = client;
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return client.shouldOverrideUrlLoading(x5View, url);
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        client.onPageStarted(x5View, url, favicon);
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        client.onPageFinished(x5View, url);
    }

    @Override
    public void onLoadResource(android.webkit.WebView view, String url) {
        client.onLoadResource(x5View, url);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        client.onReceivedError(x5View, errorCode, description, failingUrl);
    }

    @Override
    @SuppressWarnings("deprecation")
    public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
        return toAndroid(client.shouldInterceptRequest(x5View, url));
    }

    @Override
    public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view,
                                                                     final android.webkit.WebResourceRequest request) {
        // Only the URL reaches the app's client. The real X5 request also gives the method, the
        // headers and whether it is for the main frame; Android's request has these, but they are
        // not passed on.
        WebResourceRequest x5Request = new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return request.getUrl();
            }
        };
        return toAndroid(client.shouldInterceptRequest(x5View, x5Request));
    }

    private static android.webkit.WebResourceResponse toAndroid(WebResourceResponse response) {
        if (response == null) {
            return null;
        }
        return new android.webkit.WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
    }
}
