/*
 * Sends a change-pay-password payload and reports the result to the calling screen as a toast, a
 * Handler message, or both. The request is tagged with the Context so it can be cancelled by that
 * tag. Success toasts the server message and sends empty message 28. A refusal whose error code is
 * "R0001" sends message 15 carrying the message text instead of toasting, and every other refusal
 * only toasts. Exceptions inside the reply handling are logged and not passed on.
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
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.fenvatia.waikuai.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 修改支付密码请求类
 */

public class ChangePayPasswordRequest {
    private Handler handler;
    private Context context;

    public ChangePayPasswordRequest(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    /**
     * The payload is posted as is in the form field "data"; this class does not build or encode
     * it.
     */
    public void changePayPassword(String data) {
        String url = ApiUrls.apiHost + "/user/changePayPwd";
        HttpParams params = new HttpParams();
        params.put("data", data);
        OkGo.post(url)
                .tag(context)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new ResultCallback(context) {
                    @Override
                    public void onSuccess(CallBackResultEntity entity, Call call, Response response) {
                        try {
                            String errorMsg = entity.getMessage();
                            if (entity.isStatus()) {
                                ToastUtil.showLong(context, errorMsg);
                                handler.sendEmptyMessage(28);
                            } else {
                                // A null error code makes this equals call throw; the catch below
                                // logs it and nothing is shown.
                                if (entity.getErrcode().equals("R0001")) {
                                    Message message = handler.obtainMessage(15);
                                    message.obj = errorMsg;
                                    message.sendToTarget();
                                } else {
                                    ToastUtil.showLong(context, errorMsg);
                                }
                            }
                        } catch (Exception e) {
                            ExceptionLogger.log(e);
                        }

                    }
                });

    }
}
