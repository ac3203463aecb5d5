// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: the library is not served
// by any registry. Only what the app calls is here.
package com.lidroid.xutils.http;

/**
 * 一次成功请求的结果。
 */
public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
