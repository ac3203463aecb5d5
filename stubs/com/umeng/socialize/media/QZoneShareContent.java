// Stands for the Umeng social SDK QQ Zone share content (com.umeng.socialize.media.QZoneShareContent). A plain
// stand-in written for this project.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
