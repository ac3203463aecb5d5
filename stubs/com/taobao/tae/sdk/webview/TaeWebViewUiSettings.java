// Stands for the Alibaba TAE (Taobao) SDK web page look settings
// (com.taobao.tae.sdk.webview.TaeWebViewUiSettings). A plain stand-in written for this project.
package com.taobao.tae.sdk.webview;

public class TaeWebViewUiSettings {
}
