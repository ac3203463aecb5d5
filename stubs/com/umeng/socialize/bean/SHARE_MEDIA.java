// Stands for the Umeng social SDK platform list (com.umeng.socialize.bean.SHARE_MEDIA). A plain
// stand-in written for this project.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA,
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE
}
