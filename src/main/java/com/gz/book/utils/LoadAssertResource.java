/*
 * Serves web requests from bundled assets. load reduces a URL to its last path segment, and if
 * assets hold a file of that name, returns it as a response with a guessed MIME type. Otherwise it
 * returns null and the web view loads the request as usual.
 */
package com.gz.book.utils;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/**
 * 网页请求的资源若在 app 的 assets 里有同名文件（取 url 最后一段），就从 assets 读取
 */
public class LoadAssertResource {

    private Context context;

    public LoadAssertResource(Context context) {
        this.context = context;
    }

    /**
     * @param url 完整地址或路径，例如 http://host/js/jquery.min.js 或 /js/jquery.min.js
     * @return assets 中有该文件时返回其内容，否则返回 null
     */
    public WebResourceResponse load(String url) {
        if (url == null) {
            return null;
        }
        // 去掉 query 和 fragment，取最后一段作为文件名
        String path = url;
        // The fragment is cut before the query because '#' may follow '?': "a.js?v=1#x" becomes
        // "a.js?v=1", then "a.js".
        int cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        // Only the last segment is kept, so /js/a.js and /css/a.js both map to assets/a.js; a
        // trailing slash leaves an empty name, rejected next.
        String fileName = path.substring(path.lastIndexOf('/') + 1);
        if (fileName.length() == 0) {
            return null;
        }
        InputStream inputStream;
        try {
            // Opening the stream doubles as the existence check; the stream is then handed to the
            // response, which reads it.
            inputStream = context.getAssets().open(fileName);
        } catch (IOException e) {
            // assets 中没有该文件
            return null;
        }
        return new WebResourceResponse(getMimeType(fileName), "UTF-8", inputStream);
    }

    private String getMimeType(String fileName) {
        String mimeType = null;
        int dot = fileName.lastIndexOf('.');
        if (dot >= 0) {
            // The extension is lower-cased before the MimeTypeMap lookup, so "JS" is looked up as
            // "js".
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(dot + 1).toLowerCase());
        }
        if (mimeType == null) {
            // Falls back to the JDK's file-name table and then to a generic binary type, so the
            // result is never null.
            mimeType = URLConnection.guessContentTypeFromName(fileName);
        }
        if (mimeType == null) {
            mimeType = "application/octet-stream";
        }
        return mimeType;
    }
}
