// Stands for the Umeng social SDK Sina Weibo sign-in handler (com.umeng.socialize.sso.SinaSsoHandler).
// A plain stand-in written for this project.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaSsoHandler extends UMSsoHandler {

    public SinaSsoHandler() {
    }

    @Override
    protected SHARE_MEDIA getPlatform() {
        return SHARE_MEDIA.SINA;
    }
}
