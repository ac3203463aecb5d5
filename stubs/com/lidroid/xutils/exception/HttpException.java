// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: the library is not served
// by any registry. Only what the app calls is here.
package com.lidroid.xutils.exception;

/**
 * 请求失败：状态码不在 2xx 时带上该状态码，连接出错时状态码为 0。
 */
public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.exceptionCode = 0;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
