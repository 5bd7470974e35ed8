/*
 * Posts a verification payload to ApiUrls.setPwdPath and tells the screen the result. Success
 * sends empty message 18 without a toast. Any refusal only shows the server message as a long
 * toast, with no separate handling for error code "R0001".
 */
package com.fenvatia.waikuai.request;

import android.content.Context;
import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.fenvatia.waikuai.callback.ResultCallback;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 验证输入
 */

public class VerifyRequest {
    private Handler handler;
    private Context context;

    public VerifyRequest(Handler handler,Context context) {
        this.handler = handler;
        this.context = context;
    }

    /**
     * The request is tagged with the Context, and the payload goes out as the form field "data".
     */
    public void verify(String data) {
        String url = ApiUrls.apiHost + ApiUrls.setPwdPath;
        HttpParams params = new HttpParams();
        params.put("data", data);
        OkGo.post(url)
                .tag(context)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new ResultCallback(context) {
                    @Override
                    public void onSuccess(CallBackResultEntity entity, Call call, Response response) {
                        String errorMsg = entity.getMessage();
                        if (entity.isStatus()) {
                            handler.sendEmptyMessage(18);
                        } else {
                            ToastUtil.showLong(context, errorMsg);
                        }

                    }
                });
    }
}
