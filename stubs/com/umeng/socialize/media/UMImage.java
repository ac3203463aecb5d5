// Stands for the Umeng social SDK share picture (com.umeng.socialize.media.UMImage). A plain
// stand-in written for this project.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
