// Stands for the Umeng social SDK configuration (what UMSocialService.getConfig() answers): the
// registered platform sign-in handlers. A plain stand-in written for this project.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class SocializeConfig {

    // 每个平台一个处理器，进程内共用（addToSocialSDK 与 setSsoHandler 登记到同一处）
    private static final Map<SHARE_MEDIA, UMSsoHandler> handlers = new EnumMap<SHARE_MEDIA, UMSsoHandler>(SHARE_MEDIA.class);

    public SocializeConfig() {
    }

    static synchronized void register(UMSsoHandler handler) {
        handlers.put(handler.getPlatform(), handler);
    }

    /** 平台授权页面用的请求码 */
    static int requestCode(SHARE_MEDIA platform) {
        return 5600 + platform.ordinal();
    }

    public void setSsoHandler(UMSsoHandler handler) {
        register(handler);
    }

    /**
     * @return 用这个请求码打开授权页面的平台的处理器；没有则 null
     */
    public UMSsoHandler getSsoHandler(int requestCode) {
        synchronized (SocializeConfig.class) {
            for (Map.Entry<SHARE_MEDIA, UMSsoHandler> e : handlers.entrySet()) {
                if (requestCode(e.getKey()) == requestCode) {
                    return e.getValue();
                }
            }
        }
        return null;
    }
}
