// Stand-in for OkGo 3.x (com.lzy.okgo), which no registry serves: the members this app calls, handing on to OkHttp.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/** All methods but convertResponse run on the main thread, in the order onStart, onSuccess or onError, onFinish. */
public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    /** Runs on OkHttp's thread, to turn the raw answer into T. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
