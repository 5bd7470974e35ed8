/*
 * Submits a real-name verification payload and reports the outcome to the calling screen. Success
 * toasts the server message and sends empty message 24. A refusal with error code "R0001" sends
 * message 15 with the message text as obj, and any other refusal only toasts. The reply handling
 * here is not wrapped in a try block.
 */
package com.fenvatia.waikuai.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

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
 * 实名认证网络请求类
 */

public class RealNameRequest {

    private Handler handler;
    private Context context;

    public RealNameRequest(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    public void activateRealName(String data) {
        String url = ApiUrls.apiHost + "/user/realNameActive";
        HttpParams params = new HttpParams();
        params.put("data", data);
        // Tagged with the Context so OkGo can cancel it by that tag.
        OkGo.post(url)
                .tag(context)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new ResultCallback(context) {
                    @Override
                    public void onSuccess(CallBackResultEntity entity, Call call, Response response) {
                        String errorMsg = entity.getMessage();
                        if (entity.isStatus()) {
                            ToastUtil.showLong(context, errorMsg);
                            handler.sendEmptyMessage(24);
                        } else {
                            // Error code "R0001" is the one refusal the screen handles itself
                            // through message 15; the message text goes in obj for it to show.
                            if (entity.getErrcode().equals("R0001")) {
                                Message message = handler.obtainMessage(15);
                                message.obj = errorMsg;
                                message.sendToTarget();
                            } else {
                                ToastUtil.showLong(context, errorMsg);
                            }
                        }
                    }
                });
    }
}
