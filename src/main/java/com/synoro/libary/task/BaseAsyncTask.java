package com.synoro.libary.task;

import android.os.AsyncTask;

/**
 * 异步任务基类
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
