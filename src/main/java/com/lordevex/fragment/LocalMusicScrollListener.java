package com.lordevex.fragment;

/**
 * LocalMusicFragment's list scroll listener: pauses image loading while flinging.
 */
class LocalMusicScrollListener extends ListScrollListener {

    LocalMusicScrollListener(LocalMusicFragment f) {
        super(f);
    }
}
