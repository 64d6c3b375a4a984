package com.lordevex.fragment;

/**
 * LocalRingFragment's list scroll listener: pauses image loading while flinging.
 */
class LocalRingScrollListener extends ListScrollListener {

    LocalRingScrollListener(LocalRingFragment f) {
        super(f);
    }
}
