// Stands for the Umeng social SDK platform sign-in (SSO) handler base
// (com.umeng.socialize.sso.UMSsoHandler). A plain stand-in written for this project.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class UMSsoHandler {

    /** 这个处理器负责的平台 */
    protected abstract SHARE_MEDIA getPlatform();

    /** 登记到社会化组件，之后可按请求码从 SocializeConfig.getSsoHandler 取回 */
    public void addToSocialSDK() {
        SocializeConfig.register(this);
    }

    /**
     * 平台授权页面返回时调用。替身授权不打开任何页面（doOauthVerify 直接答复），
     * 所以没有等待这个返回的授权，什么也不做。
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
