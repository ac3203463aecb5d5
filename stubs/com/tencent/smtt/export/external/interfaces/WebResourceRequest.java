// Stands for the Tencent X5 browser's page resource request
// (com.tencent.smtt.export.external.interfaces.WebResourceRequest). A plain stand-in written for
// this project; the stand-in WebView makes these from Android's own requests.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {

    Uri getUrl();
}
