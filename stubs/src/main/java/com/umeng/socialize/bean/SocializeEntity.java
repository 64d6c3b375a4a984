package com.umeng.socialize.bean;

/**
 * Stands for the social SDK's entity: its descriptor, whether it was initialised, what it shares
 * and its like status.
 */
public class SocializeEntity {
    public final String descriptor;
    public boolean initialized;
    public String content;
    public String webSite;
    public Object media;
    LikeStatus like = LikeStatus.UNLIKE;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }

    public LikeStatus getLikeStatus() {
        return like;
    }

    public void flipLike() {
        like = like == LikeStatus.LIKE ? LikeStatus.UNLIKE : LikeStatus.LIKE;
    }
}
