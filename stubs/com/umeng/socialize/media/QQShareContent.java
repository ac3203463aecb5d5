// Stands for the Umeng social SDK QQ friend share content (com.umeng.socialize.media.QQShareContent). A plain
// stand-in written for this project.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
