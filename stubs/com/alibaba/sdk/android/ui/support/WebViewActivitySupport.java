// Stands for the Alibaba TAE (Taobao) SDK web page helper
// (com.alibaba.sdk.android.ui.support.WebViewActivitySupport). A plain stand-in written for this project.
package com.alibaba.sdk.android.ui.support;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivitySupport {

    private static final WebViewActivitySupport instance = new WebViewActivitySupport();

    public static WebViewActivitySupport getInstance() {
        return instance;
    }

    /**
     * 网址 -> 该网址的 cookie 串。替身的登录不打开网页，所以没有网页 cookie，返回空表。
     */
    public Map<String, String[]> getCookies() {
        return new HashMap<String, String[]>();
    }
}
