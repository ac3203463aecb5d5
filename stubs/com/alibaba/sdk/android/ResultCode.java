// Stands for the Alibaba TAE (Taobao) SDK result codes (com.alibaba.sdk.android.ResultCode). A plain
// stand-in written for this project.
package com.alibaba.sdk.android;

public class ResultCode {

    /** 用户取消（替身的交易总是这样结束：不付款） */
    public static final ResultCode USER_CANCEL = new ResultCode(1001, "用户取消");
    /** 确认交易订单失败 */
    public static final ResultCode QUERY_ORDER_RESULT_EXCEPTION = new ResultCode(1002, "确认交易订单失败");

    public final int code;
    final String message;

    private ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
