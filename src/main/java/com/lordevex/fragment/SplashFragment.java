/*
 * Full-screen splash dialog that closes itself after five seconds or when tapped. show() adds a
 * new instance to the given activity's fragment manager, and onCreate makes it black, untitled and
 * not cancelable. The countdown is created in onResume and cancelled in onPause, so a splash that
 * is paused and resumed starts a fresh five seconds. The image is a stored splash file when
 * SplashImageManager returns a path, else a bundled drawable.
 */
package com.lordevex.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.synoro.libary.activity.AbstractFragmentActivity;
import com.synoro.libary.http.ApiClient;
import com.synoro.libary.image.ImageRequest;
import com.synoro.libary.ui.RecyclingImageView;
import com.synoro.libary.util.BitmapHelper;
import com.lordevex.R;
import com.lordevex.activity.AbstractActivity;
import com.lordevex.activity.MainActivity;
import com.lordevex.manager.SplashImageManager;

import java.io.File;

public class SplashFragment extends BaseActivityFragment {
  private static final String GUIDE_FIRST_KEY = "guidefirst";
  private static final String TAG = SplashFragment.class.getSimpleName();


  private static boolean sShown = false;

  private FrameLayout rootLayout;
  private RecyclingImageView splashImage;
  private CountDownTimer countDownTimer;
  private TextView titleView;

  @Override
  public AbstractFragmentActivity getOwnerActivity() {
    return getMainActivity();
  }


  @Override
  public AbstractActivity getBaseActivity() {
    return getMainActivity();
  }

  /**
   * Each call creates a new instance and shows it under TAG through the support fragment manager.
   */
  public static void show(FragmentActivity activity) {
    final android.support.v4.app.FragmentManager manager = activity.getSupportFragmentManager();
    final SplashFragment sf = new SplashFragment();
    sf.show(manager, TAG);
  }

  public static boolean isShown() {
    return sShown;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    // The style is set here, before the dialog is created from it.
    setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);

    // Back presses and outside touches don't close it, leaving the tap listener and the timer to
    // dismiss it.
    setCancelable(false);

    super.onCreate(savedInstanceState);

  }

  @Override
  public void onResume() {
    // Every call creates a new timer. onPause cancels the current one, so the two must stay paired.
    startCountdown();
    super.onResume();
  }

  @Override
  public void findViews(View view) {
    rootLayout = view.findViewById(R.id.splash_root);
    splashImage = view.findViewById(R.id.splash_image);
    titleView = view.findViewById(R.id.textView1);
    // The title view is hidden from the start.
    titleView.setVisibility(View.GONE);
  }

  @Override
  public void bindEvents() {
    rootLayout.setOnClickListener(new SplashClickListener(this));
  }

  @Override
  public void bindData() {
    final String imagePath = SplashImageManager.getInstance().getSplashImagePath(getMainActivity());
    // A null or empty path selects the bundled drawable.
    if (TextUtils.isEmpty(imagePath)) {
      splashImage.setImageBitmap(BitmapHelper.decodeResource(hostContext,
          R.drawable.splash));
    } else {

      final ImageRequest imageRequest = new ImageRequest(new File(imagePath));

      // The stored image is decoded at a sample size chosen for the screen width and height rather
      // than at full size.
      splashImage.setImageBitmap(BitmapHelper.decodeSampled(getMainActivity(),
              imageRequest, getMainActivity().getScreenWidth(), getMainActivity().getScreenHeight(), false));

    }

    titleView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
  }

  @Override
  public ApiClient getHttpClient() {
    return null;
  }

  @Override
  public String getScreenName() {
    return "splash";
  }


  public MainActivity getMainActivity() {
    return (MainActivity) getActivity();
  }

  @Override
  public View inflateView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(com.lordevex.R.layout.ft_splash, container,
        false);
  }

  private void startCountdown() {
    // Runs for 5000 ms with 1000 ms ticks. Only the finish callback acts.
    countDownTimer = new SplashTimer(this, 5 * DateUtils.SECOND_IN_MILLIS, DateUtils.SECOND_IN_MILLIS);
    countDownTimer.start();
  }

  @Override
  public void onPause() {
    // The timer is null if onPause runs before any onResume.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    super.onPause();
  }

    @Override
    protected void prepareViews(View view) {

    }

  @Override
  public void dismiss() {
    super.dismiss();
  }
}
