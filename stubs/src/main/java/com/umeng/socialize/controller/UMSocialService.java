package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.EditText;

import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

/**
 * Stands for the social SDK's service: share opens the system share chooser and reports success,
 * like flips the entity's like status and reports it, comment opens a plain dialog.
 */
public class UMSocialService {
    private static final String TAG = "Social";
    private final m entity;

    UMSocialService(m entity) {
        this.entity = entity;
    }

    /** Sets the shared media. */
    public void a(UMediaObject media) {
        entity.media = media;
    }

    /** Sets the shared text. */
    public void a(String content) {
        entity.content = content;
    }

    /** Sets the app's web site. */
    public void d(String webSite) {
        entity.webSite = webSite;
    }

    public m d() {
        return entity;
    }

    /** Initialises the entity and reports it. */
    public void a(Context context, SocializeListeners.SocializeClientListener listener) {
        entity.e_3 = true;
        listener.a();
        listener.a(200, entity);
    }

    /** Like or unlike: flips the like status and reports it. */
    public void b(Context context, SocializeListeners.SocializeClientListener listener) {
        entity.flipLike();
        Log.d(TAG, entity.descriptor + " " + entity.i());
        listener.a();
        listener.a(200, entity);
    }

    /** Opens sharing. */
    public void a(Activity activity, boolean forceLogin) {
        a(activity, (SocializeListeners.SnsPostListener) null);
    }

    /** Opens sharing and reports it to the listener. */
    public void a(Activity activity, SocializeListeners.SnsPostListener listener) {
        if (listener != null) {
            listener.a();
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, entity.descriptor)
                .putExtra(Intent.EXTRA_TEXT, entity.content != null ? entity.content
                        : entity.descriptor + " " + (entity.webSite != null ? entity.webSite : ""));
        activity.startActivity(Intent.createChooser(send, "分享到"));
        Log.d(TAG, "share " + entity.descriptor + " " + entity.media);
        if (listener != null) {
            listener.a(g.SYSTEM, 200, entity);
        }
    }

    /** Opens comments. */
    public void a(Context context, boolean forceLogin) {
        final EditText text = new EditText(context);
        new AlertDialog.Builder(context).setTitle("评论 " + entity.descriptor).setView(text)
                .setPositiveButton("发表", (dialog, which) -> Log.d(TAG, "comment " + entity.descriptor + ": " + text.getText()))
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
