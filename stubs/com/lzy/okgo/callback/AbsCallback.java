package com.lzy.okgo.callback;

import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for OkGo's callback base. The request calls onBefore on the caller's thread,
 * convertSuccess on a background thread, and then on the main thread onSuccess (or
 * onCacheSuccess / onError) followed by onAfter.
 */
public abstract class AbsCallback<T> {

    public void onBefore(PostRequest request) {
    }

    /** Turns the reply into the result; throwing makes it an error. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onCacheSuccess(T t, Call call) {
    }

    public void onError(Call call, Response response, Exception e) {
    }

    public void onAfter(T t, Exception e) {
    }
}
