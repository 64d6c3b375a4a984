/*
 * Countdown for SplashFragment. Ticks are ignored, and when the full time runs out without a
 * cancel it dismisses the splash.
 */
package com.lordevex.fragment;

import android.os.CountDownTimer;

class SplashTimer extends CountDownTimer {
    final SplashFragment fragment;

    SplashTimer(SplashFragment f, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        fragment = f;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        fragment.dismiss();
    }

}
