/*
 * Caches each reply for REQUEST_FAILED_READ_CACHE as a plain file in the app's cache folder, named
 * by the MD5 of the URL and params. OkGo itself keeps cache entries in its own database and lets a
 * request set its own cache key and cache time. This stub has no such setters, and a kept reply
 * never expires.
 */
package com.lzy.okgo.request;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.ByteString;

/**
 * Stand-in for OkGo's POST request builder: sends its params form-encoded to the URL through
 * OkHttp and reports to the callback on the main thread. With REQUEST_FAILED_READ_CACHE each good
 * reply is kept in the app's cache folder and used when a later send of the same request fails.
 */
public class PostRequest {

    private final String url;
    private final HttpParams params = new HttpParams();
    private Object tag;
    private CacheMode cacheMode = OkGo.getInstance().getCacheMode();
    private long readTimeOut;
    private long writeTimeOut;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public PostRequest params(HttpParams httpParams) {
        for (Map.Entry<String, List<String>> entry : httpParams.getValues().entrySet()) {
            for (String value : entry.getValue()) {
                params.put(entry.getKey(), value, false);
            }
        }
        return this;
    }

    public PostRequest readTimeOut(long millis) {
        readTimeOut = millis;
        return this;
    }

    public PostRequest writeTimeOut(long millis) {
        writeTimeOut = millis;
        return this;
    }

    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : params.getValues().entrySet()) {
            for (String value : entry.getValue()) {
                form.add(entry.getKey(), value);
            }
        }
        Request request = new Request.Builder().url(url).tag(tag).post(form.build()).build();
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        if (readTimeOut > 0 || writeTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (readTimeOut > 0) {
                builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            }
            if (writeTimeOut > 0) {
                builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            }
            client = builder.build();
        }
        final File cacheFile = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE ? cacheFile() : null;
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(call, null, e, callback, cacheFile);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                T result;
                try {
                    byte[] body = null;
                    if (cacheFile != null) {
                        body = response.body().bytes();
                        response = response.newBuilder()
                                .body(ResponseBody.create(response.body().contentType(), body)).build();
                    }
                    result = callback.convertSuccess(response);
                    if (body != null && response.isSuccessful()) {
                        writeCache(cacheFile, body);
                    }
                } catch (Exception e) {
                    failed(call, response, e, callback, cacheFile);
                    return;
                } finally {
                    response.close();
                }
                final Response reply = response;
                deliver(call, new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result, call, reply);
                        callback.onAfter(result, null);
                    }
                });
            }
        });
    }

    private <T> void failed(final Call call, final Response response, final Exception e,
                            final AbsCallback<T> callback, File cacheFile) {
        if (call.isCanceled()) {
            return;
        }
        if (cacheFile != null && cacheFile.isFile()) {
            try {
                Response cached = new Response.Builder().request(call.request()).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK")
                        .body(ResponseBody.create(null, Files.readAllBytes(cacheFile.toPath()))).build();
                final T result = callback.convertSuccess(cached);
                deliver(call, new Runnable() {
                    @Override
                    public void run() {
                        callback.onCacheSuccess(result, call);
                        callback.onAfter(result, null);
                    }
                });
                return;
            } catch (Exception ignored) {
                // An unreadable cached reply counts as none: the original error is reported.
            }
        }
        deliver(call, new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }

    private void deliver(final Call call, final Runnable runnable) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    runnable.run();
                }
            }
        });
    }

    private File cacheFile() {
        Context context = OkGo.getInstance().getContext();
        if (context == null) {
            return null;
        }
        String key = ByteString.encodeUtf8(url + params).md5().hex();
        return new File(new File(context.getCacheDir(), "okgo"), key);
    }

    private static void writeCache(File file, byte[] body) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(body);
        }
    }
}
