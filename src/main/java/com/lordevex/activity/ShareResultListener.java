package com.lordevex.activity;

import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Share callback. The second callback shows a success toast.
 */
class ShareResultListener
implements SocializeListeners.SnsPostListener
{
@Override
public void a() {

}
@Override
public void a(com.umeng.socialize.bean.g platform, int eCode,
                                       com.umeng.socialize.bean.m entity) {
	// eCode is not inspected, so the toast appears on every call of this overload.
	Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
}

ShareResultListener(MainActivity activity)
{
	this.activity = activity;
}

final MainActivity activity;
}
