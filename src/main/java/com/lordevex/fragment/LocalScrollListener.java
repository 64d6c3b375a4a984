package com.lordevex.fragment;

/**
 * LocalRingtoneFragment's list scroll listener: pauses image loading while flinging.
 */
class LocalScrollListener extends ListScrollListener {

    LocalScrollListener(LocalRingtoneFragment f) {
        super(f);
    }
}
