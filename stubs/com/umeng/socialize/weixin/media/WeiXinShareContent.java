// Stands for the Umeng social SDK WeChat friend share content (com.umeng.socialize.weixin.media.WeiXinShareContent).
// A plain stand-in written for this project.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
