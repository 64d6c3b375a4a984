/*
 * Base activity that, on creation, takes the API client from the application, reads the screen
 * size, sets up a disk cache that is shared by an image loader and an image cache, and then calls
 * the subclass hooks initViews, initData, bindEvents and loadData in that order before styling the
 * status bar. The lifecycle overrides drive the image loader: onPause pauses and flushes it,
 * onResume unpauses it, onStop stops it and onDestroy releases it. Subclasses supply the cache
 * directory, the default fragment container id and the page name. The fragment helpers each build
 * and commit one transaction that adds or replaces a fragment, optionally with custom animations
 * and a back-stack entry.
 */
package com.synoro.libary.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.synoro.libary.http.ApiClient;
import com.synoro.libary.common.DisplayInfo;
import com.synoro.libary.utils.LogUtils;
import com.synoro.libary.utils.StatusBarUtils;
import com.synoro.libary.pool.DiskCache;
import com.synoro.libary.pool.ImageCache;
import com.synoro.libary.pool.ImageLoader;

import java.io.File;

/**
 * Activity基类，实现一些共同功能
 *
 */
public abstract class AbstractFragmentActivity extends FragmentActivity {

    /**
     * Set to this activity in onCreate before any setup code reads it.
     */
    protected Context context;
    protected ApiClient apiClient;
    protected DisplayInfo displayInfo;

    protected ImageLoader imageLoader;
    protected ImageCache imageCache;

    /**
     * Both stay 0 until initDeviceAndCache fills them from DisplayInfo.
     */
    protected int screenWidth = 0;
    protected int screenHeight = 0;
    protected File cacheDir;
    /**
     * Remains null when cacheDir is null or does not exist on disk.
     */
    protected String cachePath;

    /**
     * Set by the cast in onCreate; getApiClient reads it, so it must be set before
     * initDeviceAndCache runs.
     */
    private AbstractApplication app;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the application class extends
        // AbstractApplication.
        app = (AbstractApplication) getApplication();
        context = AbstractFragmentActivity.this;
        // Setup runs before the subclass hooks, so initViews and the later hooks can already use
        // apiClient, the screen size and imageLoader.
        initDeviceAndCache();
        initViews();
        initData();
        bindEvents();
        loadData();
        // Status bar styling runs after the views are built, and any failure is printed and
        // swallowed so that creation still completes.
        try {
            if (StatusBarUtils.isSupported()) {
                StatusBarUtils.apply(this, getWindow());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDeviceAndCache() {
        apiClient = getApiClient();
        displayInfo = DisplayInfo.getInstance();
        // Both sizes are read through context, which onCreate has already set.
        screenWidth = displayInfo.getScreenWidth(context);
        screenHeight = displayInfo.getScreenHeight(context);
        // getCacheDir is abstract here, so the subclass decides which directory backs the disk
        // cache and cachePath.
        cacheDir = getCacheDir();
        if (cacheDir != null && cacheDir.exists()) {
            cachePath = cacheDir.getAbsolutePath();
        }
        // Image loading is set up last because the DiskCache is built from cacheDir.
        initImageLoading();
    }

    private void initImageLoading() {
        DiskCache diskCache = new DiskCache(cacheDir);
        diskCache.setCacheRatio(0.2f);
        imageLoader = new ImageLoader<>(context, 0, 0);
        imageCache = new ImageCache<>(context);
        // The loader and the cache are given the same DiskCache instance.
        imageLoader.setDiskCache(diskCache);
        imageCache.setDiskCache(diskCache);
    }

    /**
     * Reads from app on each call, so calling it before onCreate has set app throws
     * NullPointerException.
     */
    public ApiClient getApiClient() {
        return app.getApiClient();
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public ImageCache getImageCache() {
        return imageCache;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public String getCachePath() {
        return cachePath;
    }


    protected abstract void initViews();//初始化界面

    protected abstract void initData();//初始化数据

    protected abstract void bindEvents();//绑定事件

    protected abstract void loadData();

    @Override
    protected void onPause() {
        super.onPause();
        // setCancelTasks(false) is called before pausing, and then pending work is flushed. Any
        // exception is logged and does not stop onPause.
        try {
            // imageLoader is null only if onCreate did not reach initImageLoading.
            if (imageLoader != null) {
                imageLoader.setCancelTasks(false);
                imageLoader.setPaused(true);
                imageLoader.flush();
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (imageLoader != null) {
                imageLoader.setPaused(false);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    protected void onStop() {
        // The loader is stopped before the superclass stop runs.
        if (imageLoader != null) {
            imageLoader.stop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The loader is released before super.onDestroy and is not rebuilt, because
        // initImageLoading runs only from onCreate.
        if (imageLoader != null) {
            imageLoader.release();
        }
        super.onDestroy();
    }

    /**
     * Re-declared abstract so that each subclass must give the directory used for the disk cache
     * and cachePath. It is called during onCreate, before initViews.
     */
    @Override
    public abstract File getCacheDir();

    /**
     * Fragment 默认容器id
     */
    public abstract int getContainerId();

    /**
     * @return current page name.
     */
    public abstract String getPageName();

    /**
     * @param fragment to add.
     */
    public void addFragment(Fragment fragment) {
        // Adds the fragment with a null tag and no container id, so it gets no view in the layout.
        // commit only schedules the transaction, and committing after the activity state is saved
        // throws IllegalStateException.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.add(fragment, null);
        transaction.commit();
    }

    /**
     * Pop up back stack.
     */
    public void popBackStack() {
        // Pops the top back-stack entry asynchronously. It does nothing if the stack is empty.
        getSupportFragmentManager()
                .popBackStack();
    }

    /**
     * @param fragment replace.
     */
    public void replaceFragmentWithBackStack(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes every fragment currently in getContainerId() before it adds this one.
        // addToBackStack lets popBackStack or the Back key restore them.
        transaction.replace(getContainerId(), fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * @param fragment add to stack.
     */
    public void addFragmentWithBackStack(Fragment fragment, int containerId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Adds on top of whatever containerId already holds, without removing it.
        transaction.add(containerId, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * @param fragment replace fragment.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // There is no back-stack entry, so popping cannot bring back the fragments that were
        // replaced.
        transaction.replace(getContainerId(), fragment);
        transaction.commit();
    }

    /**
     * @param fragment add when specify container.
     */
    public void addFragmentToContainer(Fragment fragment, int containerId) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.add(containerId, fragment);
        transaction.commit();
    }

    /**
     * Builds the same transaction as replaceFragmentWithBackStack.
     */
    public void replaceFragmentWithBackStackAlt(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(getContainerId(), fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * @param fragment add to stack.
     */
    public void addFragmentWithBackStackAlt(Fragment fragment, int containerId) {
        // Builds the same transaction as addFragmentWithBackStack.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.add(containerId, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * @param fragment replace fragment.
     */
    public void replaceFragmentAlt(Fragment fragment) {
        // Builds the same transaction as replaceFragment.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(getContainerId(), fragment);
        transaction.commit();
    }

    /**
     * @param fragment add when specify container.
     */
    public void addFragmentToContainerAlt(Fragment fragment, int containerId) {
        // Builds the same transaction as addFragmentToContainer.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.add(containerId, fragment);
        transaction.commit();
    }

    /**
     * @param fragment          replace with animation and add back stack.
     * @param enter             animation in.
     * @param exit              animation out.
     * @param enterForBackStack back animation in.
     * @param exitForBackStack  back animation out.
     */
    public void replaceFragmentWithAnimationAndBackStack(Fragment fragment, int enter, int exit,
                                                         int enterForBackStack, int exitForBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // setCustomAnimations must come before replace because it applies only to operations added
        // after it. enter and exit run now, and enterForBackStack and exitForBackStack run when
        // this entry is popped.
        transaction.setCustomAnimations(enter, exit, enterForBackStack, exitForBackStack);
        transaction.replace(getContainerId(), fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * @param fragment add to containerId with animation and add back stack.
     */
    public void addFragmentWithAnimationAndBackStack(Fragment fragment, int containerId, int enter

            , int exit, int enterForBackStack, int exitForBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // The animations are set first so that the add below uses them.
        transaction.setCustomAnimations(enter, exit, enterForBackStack, exitForBackStack);
        transaction.add(containerId, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * @param fragment replacing fragment
     */
    public void replaceFragmentWithAnimation(Fragment fragment, int enter, int exit,
                                             int enterForBackStack, int exitForBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // Without addToBackStack, the last two animations have no entry to play on, because this
        // replace is never popped.
        transaction.setCustomAnimations(enter, exit, enterForBackStack, exitForBackStack);
        transaction.replace(getContainerId(), fragment);
        transaction.commit();
    }

    /**
     * @param fragment to containerId with animation.
     */
    public void addFragmentWithAnimation(Fragment fragment, int containerId, int enter, int exit,
                                         int enterForBackStack, int exitForBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(enter, exit, enterForBackStack, exitForBackStack);
        transaction.add(containerId, fragment);
        transaction.commit();
    }

    /*
     * These methods are repetitive
     */
    public void replaceFragmentWithAnimationAndBackStackAlt(Fragment fragment, int enter,
                                                            int exit, int enterForBackStack, int exitForBackStack) {
        // Builds the same transaction as replaceFragmentWithAnimationAndBackStack.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(enter, exit, enterForBackStack, exitForBackStack);
        transaction.replace(getContainerId(), fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * @param fragment add to containerId with animation and add back stack.
     */
    public void addFragmentWithAnimationAndBackStackAlt(Fragment fragment, int containerId
            , int enter, int exit, int enterForBackStack, int exitForBackStack) {
        // Builds the same transaction as addFragmentWithAnimationAndBackStack.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(enter, exit, enterForBackStack, exitForBackStack);
        transaction.add(containerId, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * @param fragment replacing fragment
     */
    public void replaceFragmentWithAnimationAlt(Fragment fragment, int enter, int exit,
                                                int enterForBackStack, int exitForBackStack) {
        // Builds the same transaction as replaceFragmentWithAnimation.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(enter, exit, enterForBackStack, exitForBackStack);
        transaction.replace(getContainerId(), fragment);
        transaction.commit();
    }

    /**
     * @param fragment to containerId with animation.
     */
    public void addFragmentWithAnimationAlt(Fragment fragment, int containerId, int enter
            , int exit, int enterForBackStack, int exitForBackStack) {
        // Builds the same transaction as addFragmentWithAnimation.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(enter, exit, enterForBackStack, exitForBackStack);
        transaction.add(containerId, fragment);
        transaction.commit();
    }

}
