package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.EditText;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

/**
 * Stands for the social SDK's service: share opens the system share chooser and reports success,
 * like flips the entity's like status and reports it, comment opens a plain dialog.
 */
public class UMSocialService {
    private static final String TAG = "Social";
    private final SocializeEntity entity;

    UMSocialService(SocializeEntity entity) {
        this.entity = entity;
    }

    /** Sets the shared media. */
    public void setShareMedia(UMediaObject media) {
        entity.media = media;
    }

    /** Sets the shared text. */
    public void setShareContent(String content) {
        entity.content = content;
    }

    /** Sets the app's web site. */
    public void setAppWebSite(String webSite) {
        entity.webSite = webSite;
    }

    public SocializeEntity getEntity() {
        return entity;
    }

    /** Initialises the entity and reports it. */
    public void initEntity(Context context, SocializeListeners.SocializeClientListener listener) {
        entity.initialized = true;
        listener.onStart();
        listener.onComplete(200, entity);
    }

    /** Like or unlike: flips the like status and reports it. */
    public void likeChange(Context context, SocializeListeners.SocializeClientListener listener) {
        entity.flipLike();
        Log.d(TAG, entity.descriptor + " " + entity.getLikeStatus());
        listener.onStart();
        listener.onComplete(200, entity);
    }

    /** Opens sharing. */
    public void openShare(Activity activity, boolean forceLogin) {
        openShare(activity, (SocializeListeners.SnsPostListener) null);
    }

    /** Opens sharing and reports it to the listener. */
    public void openShare(Activity activity, SocializeListeners.SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, entity.descriptor)
                .putExtra(Intent.EXTRA_TEXT, entity.content != null ? entity.content
                        : entity.descriptor + " " + (entity.webSite != null ? entity.webSite : ""));
        activity.startActivity(Intent.createChooser(send, "分享到"));
        Log.d(TAG, "share " + entity.descriptor + " " + entity.media);
        if (listener != null) {
            listener.onComplete(SHARE_MEDIA.SYSTEM, 200, entity);
        }
    }

    /** Opens comments. */
    public void openComment(Context context, boolean forceLogin) {
        final EditText text = new EditText(context);
        new AlertDialog.Builder(context).setTitle("评论 " + entity.descriptor).setView(text)
                .setPositiveButton("发表", (dialog, which) -> Log.d(TAG, "comment " + entity.descriptor + ": " + text.getText()))
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
