package com.lordevex.activity;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Share callback. The second callback shows a toast when the share succeeded.
 */
class ShareResultListener
implements SocializeListeners.SnsPostListener
{
@Override
public void onStart() {

}
@Override
public void onComplete(SHARE_MEDIA platform, int eCode,
                                       SocializeEntity entity) {
	// 200 is the success code; a failed or cancelled share shows nothing.
	if (eCode == 200) {
		Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
	}
}

ShareResultListener(MainActivity activity)
{
	this.activity = activity;
}

final MainActivity activity;
}
