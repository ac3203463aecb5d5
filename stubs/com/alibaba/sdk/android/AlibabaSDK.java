// Stands for the Alibaba TAE (Taobao) SDK entry point (com.alibaba.sdk.android.AlibabaSDK). A plain
// stand-in written for this project: it hands out the stand-in sign-in and trade services.
package com.alibaba.sdk.android;

import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.trade.ItemService;

public class AlibabaSDK {

    private static final LoginService loginService = new TaeLoginService();
    private static final ItemService itemService = new TaeItemService();

    /**
     * @return 所请求的服务；不认识的服务类型返回 null
     */
    public static <T> T getService(Class<T> type) {
        if (type == LoginService.class) {
            return type.cast(loginService);
        } else if (type == ItemService.class) {
            return type.cast(itemService);
        }
        return null;
    }
}
