// Stands for the Alibaba TAE (Taobao) SDK trade service. A plain stand-in written for this project:
// no shop and no payment can be reached, so every trade ends unpaid (onFailure with USER_CANCEL),
// later on the main thread.
package com.alibaba.sdk.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

import java.util.Map;

class TaeItemService implements ItemService {


    @Override
    public void showTaokeItemDetailByItemId(Activity activity, final TradeProcessCallback callback,
                                            TaeWebViewUiSettings settings, final long itemId, int type,
                                            Map<String, String> params, TaokeParams taokeParams) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(ResultCode.USER_CANCEL.code, ResultCode.USER_CANCEL.message + "，商品 " + itemId + " 未付款");
            }
        });
    }
}
