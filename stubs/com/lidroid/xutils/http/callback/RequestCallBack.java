// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: the library is not served
// by any registry. Only what the app calls is here.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 请求回调，在主线程上调用。
 */
public abstract class RequestCallBack<T> {

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    /**
     * @param error 状态码不在 2xx 时 getExceptionCode() 为该状态码，连接出错时为 0
     * @param msg   出错时的回答正文(无正文时为空串)，连接出错时为异常信息
     */
    public abstract void onFailure(HttpException error, String msg);
}
