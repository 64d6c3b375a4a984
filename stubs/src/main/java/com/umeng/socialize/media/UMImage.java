package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stands for the social SDK's shared image: its URL and the link it points to.
 */
public class UMImage implements UMediaObject {
    public final String url;
    public String targetUrl;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    /** Sets the link. */
    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    @Override
    public String toString() {
        return url + (targetUrl != null ? " " + targetUrl : "");
    }
}
