package com.umeng.socialize.bean;

/**
 * Stands for the social SDK's like status.
 */
public enum LikeStatus {
    LIKE, UNLIKE
}
