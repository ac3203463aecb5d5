// Stands for the GDT (Guangdiantong) native ad loader (com.qq.e.ads.nativ.NativeAD). A plain
// stand-in written for this project: there is no ad server to ask, so every request answers
// "no ad" (onNoAD with an error code), later on the main thread.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class NativeAD {

    // 没有可投放的广告
    private static final int ERROR_NO_AD = 501;

    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(ERROR_NO_AD);
            }
        });
    }

    public interface NativeAdListener {

        void onADLoaded(List<NativeADDataRef> list);

        void onNoAD(int errorCode);

        void onADStatusChanged(NativeADDataRef ad);
    }
}
