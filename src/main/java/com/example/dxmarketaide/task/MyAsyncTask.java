/*
 * Wraps AsyncTask so its callbacks are forwarded to a MyAsyncTaskListener, but only while a bound
 * Activity is still alive. Callers must call init with an Activity or Fragment, then build with
 * the listener, then execute; build throws if init was skipped. Progress updates and results are
 * dropped once the activity is null, finishing or destroyed, or once the task is cancelled. A null
 * result never reaches onPostExecute.
 */
package com.example.dxmarketaide.task;

import android.app.Activity;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

/**
 * 封装异步任务
 */
public class MyAsyncTask extends AsyncTask<Object, Object, Object> {
    private boolean mIsInit;


    /**
     * onProgressUpdate carries no values: whatever is passed to onPublishProgress only triggers
     * the call.
     */
    public interface MyAsyncTaskListener<T, K, V> {
        void onPreExecute();

        void onProgressUpdate();

        void onPostExecute(V value);

        V doInBackground(T[] args);
    }


    private Activity mActivity;
    private MyAsyncTaskListener<Object, Object, Object> mListener;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mListener != null) {
            mListener.onPreExecute();
        }

    }

    @Override
    protected Object doInBackground(Object[] params) {
        if (isCancelled()) {
            return null;
        }
        if (mListener != null) {
            return mListener.doInBackground(params);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate();
        if (isDestroy()) {
            return;
        }
        if (isCancelled()) {
            return;
        }
        if (mListener != null) {
            mListener.onProgressUpdate();
        }
    }

    @Override
    protected void onPostExecute(Object value) {
        super.onPostExecute(value);

        // A listener that returns null therefore never gets onPostExecute.
        if (value == null) {
            return;
        }
        if (isDestroy()) {
            return;
        }
        if (isCancelled()) {
            return;
        }
        if (mListener != null) {
            mListener.onPostExecute(value);
        }
    }

    /**
     * True when there is no activity, or it is finishing or destroyed, so the UI callbacks are
     * skipped.
     */
    private boolean isDestroy() {
        if (mActivity == null) {
            return true;
        }
        if (mActivity.isFinishing()) {
            return true;
        }
        if (mActivity.isDestroyed()) {
            return true;
        }
        return false;
    }

    public void onPublishProgress(Object value) {
        if (mActivity == null) {
            return;
        }
        if (mActivity.isFinishing()) {
            return;
        }
        if (mActivity.isDestroyed()) {
            return;
        }
        publishProgress(value);
    }

    public MyAsyncTask build(MyAsyncTaskListener<Object, Object, Object> listener) {
        this.mListener = listener;
        if (!mIsInit) {
            throw new RuntimeException("必须先调用init方法");
        }
        return this;
    }

    public MyAsyncTask init(Activity activity) {
        mActivity = activity;
        mIsInit = true;
        return this;
    }

    /**
     * A Fragment not attached to an activity yields null, which init accepts; every guarded
     * callback is then skipped.
     */
    public MyAsyncTask init(Fragment activity) {
        if (activity == null) {
            init((Activity) null);
        } else {
            init(activity.getActivity());
        }
        return this;
    }

    public void cancle() {
        // Only a running task is cancelled, with interruption; pending or finished tasks are left
        // as they are.
        if (getStatus() == Status.RUNNING) {
            cancel(true);
        }
    }

    public void execute() {
        // Runs on the shared thread pool, so tasks can run in parallel instead of one after
        // another. No arguments are passed, so doInBackground receives an empty array.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


}
