// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: the library is not served
// by any registry. Only what the app calls is here.
package com.lidroid.xutils.http.client;

/**
 * 只保留请求方法的枚举。
 */
public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
