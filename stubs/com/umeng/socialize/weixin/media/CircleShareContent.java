// Stands for the Umeng social SDK WeChat Moments share content (com.umeng.socialize.weixin.media.CircleShareContent).
// A plain stand-in written for this project.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
