package com.lordevex.fragment;

/**
 * LocalMusicFragment's list scroll listener: pauses image loading while flinging.
 */
class LocalRingScrollListener extends ListScrollListener {

    LocalRingScrollListener(LocalMusicFragment f) {
        super(f);
    }
}
