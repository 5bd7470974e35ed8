/*
 * Sends a bank-card binding payload and turns the server's answer into a toast, a Handler message,
 * or both, for the screen that built the request. The request is tagged with the Context, so OkGo
 * can cancel it by that tag. Success toasts the server message and sends empty message 4. A
 * refusal with error code "R0001" sends message 15 with the message text as obj instead of a
 * toast, and any other refusal only toasts.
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
 * 绑定银行卡网络请求类
 */

public class BankCardRequest {

    private Handler handler;
    private Context context;

    public BankCardRequest(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    /**
     * The caller's string goes out unchanged as the single form field "data".
     */
    public void bindCard(String data) {
        String url = ApiUrls.apiHost + "/bank/bindCard";
        HttpParams params = new HttpParams();
        params.put("data", data);
        OkGo.post(url)
                .tag(context)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new ResultCallback(context) {
                    @Override
                    public void onSuccess(CallBackResultEntity entity, Call call, Response response) {
                        // Anything thrown while reading the reply, such as by a missing error code
                        // on a refusal, is logged and the screen is told nothing.
                        try {
                            String errorMsg = entity.getMessage();
                            if (entity.isStatus()) {
                                ToastUtil.showLong(context, errorMsg);
                                handler.sendEmptyMessage(4);
                            } else {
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
