// Stands for the Alibaba TAE (Taobao) SDK affiliate parameters
// (com.alibaba.sdk.android.trade.model.TaokeParams). A plain stand-in written for this project.
package com.alibaba.sdk.android.trade.model;

public class TaokeParams {

    public String pid;
    public String unionId;
}
