// Stands for the Umeng social SDK Sina Weibo share content (com.umeng.socialize.media.SinaShareContent). A plain
// stand-in written for this project.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
