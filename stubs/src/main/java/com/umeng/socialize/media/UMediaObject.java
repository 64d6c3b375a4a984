package com.umeng.socialize.media;

/**
 * Stands for the social SDK's shared media.
 */
public interface UMediaObject {
}
