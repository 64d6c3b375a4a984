/*
 * Keeps one ApiClient per application object, created on the first getApiClient call and returned
 * by every later call.
 */
package com.synoro.libary.activity;

import android.app.Application;

import com.synoro.libary.http.ApiClient;

/**
 * Application 基类，持有唯一的 ApiClient。
 */
public class AbstractApplication extends Application {

    private ApiClient apiClient;

    public ApiClient getApiClient() {
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        return apiClient;
    }
}
