// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: the library is not served
// by any registry. Only what the app calls is here. Loading is handed on to picasso 2.5.2.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * 图片加载：先显示加载中图片，再显示地址上的图片，出错或地址为空时显示加载失败图片。
 */
public class BitmapUtils {

    private final Context context;
    private int loadingImage;       // 0 表示未设置
    private int loadFailedImage;    // 0 表示未设置

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public void configDefaultLoadingImage(int resId) {
        this.loadingImage = resId;
    }

    public void configDefaultLoadFailedImage(int resId) {
        this.loadFailedImage = resId;
    }

    public void display(ImageView view, String uri) {
        Picasso picasso = Picasso.with(context);
        if (uri == null || uri.trim().length() == 0) {
            // 空地址：取消该 View 上未完成的加载，直接显示失败图片
            picasso.cancelRequest(view);
            if (loadFailedImage != 0) {
                view.setImageResource(loadFailedImage);
            }
            return;
        }
        RequestCreator request;
        if (uri.startsWith("/")) {
            // 本地文件路径
            request = picasso.load(new File(uri));
        } else {
            request = picasso.load(uri);
        }
        if (loadingImage != 0) {
            request.placeholder(loadingImage);
        }
        if (loadFailedImage != 0) {
            request.error(loadFailedImage);
        }
        request.into(view);
    }
}
