package com.lordevex.fragment;

/**
 * LocalRingFragment2's list scroll listener: pauses image loading while flinging.
 */
class LocalScrollListener extends ListScrollListener {

    LocalScrollListener(LocalRingFragment2 f) {
        super(f);
    }
}
