/*
 * Turns a tap on the right edge of the category search box into a search.
 */
package com.lordevex.fragment;

import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.lordevex.util.Constants;
import com.umeng.analytics.MobclickAgent;

class SearchTouchListener implements View.OnTouchListener
{
	private final CategoryFragment fragment;

	SearchTouchListener(CategoryFragment categoryFragment)
	{
		fragment = categoryFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		boolean consumed = false;
		switch (event.getAction())
		{
			case MotionEvent.ACTION_UP:
				// 只在输入框右边60px内点击有效
				if ((int) event.getX() > v.getWidth() - 60)
				{
					// 当前有搜索内容 才有点击的动作
					if (!TextUtils.isEmpty(fragment.searchBox.getText()))
					{
						// 统计UM
						MobclickAgent.onEvent(fragment.context, Constants.StatEvent.Menu_Search.name());

						// 禁止，使不会弹出下拉列表框
						int inType = fragment.searchBox.getInputType(); // 获取原有
						// The original type was saved just before, so the box returns to normal
						// input straight after the forwarded touch.
						fragment.searchBox.setInputType(InputType.TYPE_NULL); // 设置
						//将事件交给框的默认事件处理函数执行
						fragment.searchBox.onTouchEvent(event); // 当光标定位时
						fragment.searchBox.setInputType(inType); // 恢复输入

						// 按搜索框中的关键字搜索
						fragment.activity.showSearchResults("" + fragment.searchBox.getText().toString());
						// Returning true only here means every other touch, including taps on an
						// empty box, reaches the box's own handling.
						consumed = true;
					}
				}
				break;
		}
		return consumed;
	}
}
