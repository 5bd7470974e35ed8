package com.fenvatia.waikuai.callback;

import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Reads each reply into the envelope {status, errcode, message, data}. data stays cipher text:
 * the requests decrypt it with CipherUtil. Errors are only logged; callers show their own message.
 */
public abstract class BaseResultCallback extends AbsCallback<CallBackResultEntity> {

    /**
     * Gson is thread-safe, so one shared instance serves every reply parsed on worker threads.
     */
    private static final Gson GSON = new Gson();

    @Override
    public CallBackResultEntity convertSuccess(Response response) throws Exception {
        // Non-2xx replies become errors before the body is read, so they reach onError rather than
        // being parsed.
        if (!response.isSuccessful()) {
            throw new IllegalStateException("HTTP " + response.code() + " " + response.request().url());
        }
        // string() reads and closes the body, so it can be read only once.
        CallBackResultEntity entity = GSON.fromJson(response.body().string(), CallBackResultEntity.class);
        // Gson gives null for an empty body; that becomes an error instead of a null result.
        if (entity == null) {
            throw new IllegalStateException("empty reply from " + response.request().url());
        }
        return entity;
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        ExceptionLogger.log(e);
    }
}
