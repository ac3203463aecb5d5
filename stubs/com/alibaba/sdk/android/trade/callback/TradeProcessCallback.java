// Stands for the Alibaba TAE (Taobao) SDK trade callback
// (com.alibaba.sdk.android.trade.callback.TradeProcessCallback). A plain stand-in written for this project.
package com.alibaba.sdk.android.trade.callback;

import com.alibaba.sdk.android.trade.model.TradeResult;

public interface TradeProcessCallback {

    void onPaySuccess(TradeResult tradeResult);

    void onFailure(int code, String msg);
}
