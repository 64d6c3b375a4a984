package com.umeng.socialize.bean;

/**
 * Stands for the social SDK's entity: its descriptor, whether it was initialised, what it shares
 * and its like status.
 */
public class m {
    public final String descriptor;
    public boolean e_3;
    public String content;
    public String webSite;
    public Object media;
    e like = e.UNLIKE;

    public m(String descriptor) {
        this.descriptor = descriptor;
    }

    public e i() {
        return like;
    }

    public void flipLike() {
        like = like == e.LIKE ? e.UNLIKE : e.LIKE;
    }
}
