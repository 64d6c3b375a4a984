/*
 * Applies the choice made in the set-as dialog when OK is pressed. The chooser's selected index
 * picks the target: 0 for ringtone, 1 for notification and 2 for alarm, each set directly through
 * RingtoneUtil with the item's path and ID. Index 3 hands over to the contact chooser. Each branch
 * logs its own analytics event first, and any other index does nothing.
 */
package com.lordevex.fragment;

import android.content.DialogInterface;

import com.lordevex.model.MediaItem;
import com.lordevex.ui.RingChoiceDialogHelper;
import com.lordevex.util.Constants.StatEvent;
import com.lordevex.util.RingtoneUtil;
import com.umeng.analytics.MobclickAgent;

class SetRingtoneConfirmListener implements DialogInterface.OnClickListener
{
	private final LocalMusicFragment fragment;
	private final RingChoiceDialogHelper chooser;
	private final MediaItem item;

	SetRingtoneConfirmListener(LocalMusicFragment localMusicFragment, RingChoiceDialogHelper ringChoiceDialogHelper, MediaItem mediaItem)
	{
		fragment = localMusicFragment;
		chooser = ringChoiceDialogHelper;
		item = mediaItem;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The index is read at click time, so it reflects the last item chosen before OK was
		// pressed.
		switch (chooser.getSelectedIndex())
		{
			case 0:
				MobclickAgent.onEvent(fragment.context, StatEvent.Set_Ringtone.name());
				RingtoneUtil.setAsRingtone(fragment.context, item.getPath(), item.getId());
				break;
			case 1:
				MobclickAgent.onEvent(fragment.context, StatEvent.Set_Notification.name());
				RingtoneUtil.setAsNotification(fragment.context, item.getPath(), item.getId());
				break;
			case 2:
				MobclickAgent.onEvent(fragment.context, StatEvent.Set_Alarm.name());
				RingtoneUtil.setAsAlarm(fragment.context, item.getPath(), item.getId());
				break;
			case 3:
				MobclickAgent.onEvent(fragment.context, StatEvent.Set_Contact.name());
				// 选择联系人
				fragment.chooseContact(item.getPath(), item.getId());
				break;
		}
	}
}
