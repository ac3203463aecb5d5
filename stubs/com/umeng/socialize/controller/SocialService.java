// Stands for the Umeng social SDK sign-in and share service. A plain stand-in written for this
// project: no platform app or server is contacted. Signing in answers as the platform account
// signed in on this device (an account number made from the platform and the app, the same each
// time); sharing answers 200. Answers come later on the main thread.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.sso.SocializeConfig;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

class SocialService implements UMSocialService {

    private static final String TAG = "UMSocial";
    private static final int STATUS_OK = 200;

    private final SocializeConfig config = new SocializeConfig();
    private final SocializeEntity entity;
    private BaseShareContent shareMedia;

    SocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    @Override
    public SocializeConfig getConfig() {
        return config;
    }

    @Override
    public void doOauthVerify(Context context, final SHARE_MEDIA platform,
                              final SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        final Bundle value = new Bundle();
        value.putString("uid", accountId(context, platform));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(value, platform);
            }
        });
    }

    @Override
    public void getPlatformInfo(Context context, SHARE_MEDIA platform,
                                final SocializeListeners.UMDataListener listener) {
        listener.onStart();
        String uid = accountId(context, platform);
        // 帐号号码的奇偶定男女
        boolean male = (Long.parseLong(uid) & 1) == 0;
        final Map<String, Object> info = new HashMap<String, Object>();
        switch (platform) {
            case SINA:
                info.put("uid", uid);
                info.put("screen_name", "微博用户" + uid);
                // 替身帐号没有头像；不编造外部地址
                info.put("profile_image_url", "");
                info.put("gender", male ? 1 : 0);
                break;
            case QQ:
                info.put("screen_name", "QQ用户" + uid);
                info.put("profile_image_url", "");
                info.put("gender", male ? "男" : "女");
                break;
            case WEIXIN:
                info.put("nickname", "微信用户" + uid);
                info.put("headimgurl", "");
                info.put("sex", male ? 1 : 2);
                info.put("unionid", uid);
                break;
            default:
                info.put("uid", uid);
                break;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(STATUS_OK, info);
            }
        });
    }

    @Override
    public void setShareMedia(BaseShareContent media) {
        shareMedia = media;
    }

    @Override
    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        share(platform, listener);
    }

    @Override
    public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        share(platform, listener);
    }

    private void share(final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        // The content set by setShareMedia is only written to the log here. The real service
        // delivers it to the chosen platform.
        Log.i(TAG, "share to " + platform + ": " + shareMedia);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, STATUS_OK, entity);
            }
        });
    }

    /**
     * 本机在该平台上登录的帐号号码：由平台名和应用包名算出，每次相同。
     */
    private static String accountId(Context context, SHARE_MEDIA platform) {
        // Only the platform name and the package name go in, so every device and every user get
        // the same number for a platform. The real service returns the id of whoever signs in.
        CRC32 crc = new CRC32();
        crc.update((platform.name() + ":" + context.getPackageName()).getBytes(Charset.forName("UTF-8")));
        return String.valueOf(crc.getValue());
    }
}
