// Stands for the Umeng social SDK sign-in and share service
// (com.umeng.socialize.controller.UMSocialService). A plain stand-in written for this project.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.sso.SocializeConfig;

public interface UMSocialService {

    SocializeConfig getConfig();

    void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener);

    void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener);

    /** 设定之后 postShare / directShare 要分享的内容（只保留最后一次设定的） */
    void setShareMedia(BaseShareContent media);

    void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

    void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);
}
