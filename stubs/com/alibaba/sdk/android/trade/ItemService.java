// Stands for the Alibaba TAE (Taobao) SDK item/trade service (com.alibaba.sdk.android.trade.ItemService).
// A plain stand-in written for this project.
package com.alibaba.sdk.android.trade;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

import java.util.Map;

public interface ItemService {

    void showTaokeItemDetailByItemId(Activity activity, TradeProcessCallback callback,
                                     TaeWebViewUiSettings settings, long itemId, int type,
                                     Map<String, String> params, TaokeParams taokeParams);
}
