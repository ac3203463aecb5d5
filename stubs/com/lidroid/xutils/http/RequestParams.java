// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: the library is not served
// by any registry. Only what the app calls is here.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 请求参数：查询参数、请求头、请求体(实体、表单字段或文件)。
 */
public class RequestParams {

    /**
     * 名-值对，值为 String 或 File。
     */
    public static class Param {
        public final String name;
        public final Object value;

        Param(String name, Object value) {
            this.name = name;
            this.value = value;
        }
    }

    private final List<Param> queryParams = new ArrayList<>();
    private final List<Param> headers = new ArrayList<>();
    private final List<Param> bodyParams = new ArrayList<>();
    private HttpEntity bodyEntity;

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new Param(name, value));
    }

    public void addHeader(String name, String value) {
        headers.add(new Param(name, value));
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Param(name, value));
    }

    public void addBodyParameter(String name, File file) {
        bodyParams.add(new Param(name, file));
    }

    // ---- 以下供 HttpUtils 读取 ----

    public List<Param> getQueryStringParams() {
        return Collections.unmodifiableList(queryParams);
    }

    public List<Param> getHeaders() {
        return Collections.unmodifiableList(headers);
    }

    public List<Param> getBodyParams() {
        return Collections.unmodifiableList(bodyParams);
    }

    public HttpEntity getBodyEntity() {
        return bodyEntity;
    }
}
