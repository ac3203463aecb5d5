/*
 * Read-only pair of an error code and its text; no code here assigns them, so they stay 0 and null
 * unless filled from outside.
 */
package com.gz.book.bean;

/**
 * 短信验证服务返回的错误信息，如 {"status":520,"detail":"无效验证码"}
 */
public class ErrorResult {
    /** 错误码*/
    private int status;
    /** 错误描述*/
    private String detail;

    public int getStatus() {
        return status;
    }
    public String getDetail() {
        return detail;
    }
}
