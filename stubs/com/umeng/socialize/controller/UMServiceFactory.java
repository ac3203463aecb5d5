// Stands for the Umeng social SDK service factory (com.umeng.socialize.controller.UMServiceFactory).
// A plain stand-in written for this project.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

    private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

    /**
     * 同一个 descriptor 得到同一个服务（共用当前分享内容和配置）。
     */
    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = services.get(descriptor);
        if (service == null) {
            service = new SocialService(descriptor);
            services.put(descriptor, service);
        }
        return service;
    }
}
