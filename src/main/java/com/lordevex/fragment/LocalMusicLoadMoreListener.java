/*
 * Answers each load-more request by closing the footer at once. The loader delivers the whole
 * list, so there is nothing further to fetch here.
 */
package com.lordevex.fragment;

import com.lordevex.ui.LoadMoreListView;

class LocalMusicLoadMoreListener implements LoadMoreListView.OnLoadMoreListener
{
	private final LocalMusicFragment fragment;

	LocalMusicLoadMoreListener(LocalMusicFragment localMusicFragment)
	{
		fragment = localMusicFragment;
	}

	@Override
	public void onLoadMore(){
		fragment.listView.onLoadMoreComplete();
	}
}
