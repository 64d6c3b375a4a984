package com.umeng.socialize.bean;

/**
 * Stands for the social SDK's share platform; the stand-in shares through the system chooser.
 */
public enum SHARE_MEDIA {
    SYSTEM
}
