// Stands for one GDT (Guangdiantong) native ad (com.qq.e.ads.nativ.NativeADDataRef). A plain
// stand-in written for this project; the stand-in NativeAD serves no ads, so nothing implements it.
package com.qq.e.ads.nativ;

import android.view.View;

public interface NativeADDataRef {

    String getImgUrl();

    String getTitle();

    void onClicked(View view);
}
