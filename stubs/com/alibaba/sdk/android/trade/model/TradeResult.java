// Stands for the Alibaba TAE (Taobao) SDK payment result
// (com.alibaba.sdk.android.trade.model.TradeResult). A plain stand-in written for this project; the
// stand-in trade never ends paid, so none is ever made.
package com.alibaba.sdk.android.trade.model;

public class TradeResult {
}
