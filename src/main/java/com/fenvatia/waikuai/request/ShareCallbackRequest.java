/*
 * Reports a share to the server with one fire-and-forget POST; the reply is received and ignored.
 * The request carries no tag, so it is not tied to any screen. The class holds no state, so one
 * instance can send any number of reports.
 */
package com.fenvatia.waikuai.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.fenvatia.waikuai.callback.BaseResultCallback;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.util.ApiUrls;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 上报分享回调
 */

public class ShareCallbackRequest {
    public void reportShare(String data) {
        String url = ApiUrls.apiHost + "/user/shareCallback";
        HttpParams params = new HttpParams();
        params.put("data", data);
        OkGo.post(url)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new BaseResultCallback() {
                    @Override
                    public void onSuccess(CallBackResultEntity entity, Call call, Response response) {
                    }
                });

    }
}
