// Stands for the Umeng social SDK share content common to every platform (the base of
// WeiXinShareContent, CircleShareContent, SinaShareContent, QQShareContent, QZoneShareContent).
// A plain stand-in written for this project.
package com.umeng.socialize.media;

public abstract class BaseShareContent {

    private String title;
    private String targetUrl;
    private String shareContent;
    private UMImage shareImage;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{title=" + title + ", targetUrl=" + targetUrl
                + ", content=" + shareContent + ", image=" + shareImage + "}";
    }
}
