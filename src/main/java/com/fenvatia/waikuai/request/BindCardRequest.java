/*
 * Binds a bank card and reports the result through the handler. bindCard posts the caller's data.
 * On success it toasts the server message and sends 16; on error code R0001 it sends 15 with the
 * message as obj; on any other rejection it only toasts. No handler message is sent for other
 * rejections or network errors, unlike the fallback variant, which sends 5.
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
 * 绑定银行卡
 */
public class BindCardRequest {
    private Handler handler;
    private Context context;

    /**
     * The argument order is handler first, then context, the reverse of the cache and token-check
     * requests.
     */
    public BindCardRequest(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    public void bindCard(String requestData) {
        // 绑定银行卡
        String BIND_CARD_PATH = ApiUrls.apiHost + "/bank/bindCard";
        HttpParams params = new HttpParams();
        params.put("data", requestData);
        OkGo.post(BIND_CARD_PATH)
                .tag(context)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new ResultCallback(context) {
                    @Override
                    public void onSuccess(CallBackResultEntity resultBean, Call call, Response response) {
                        try {
                            String message = resultBean.getMessage();
                            if (resultBean.isStatus()) {
                                ToastUtil.showLong(context, message);
                                handler.sendEmptyMessage(16);
                            } else {
                                // A null error code throws and is logged by the catch below, so
                                // neither a toast nor a message follows.
                                if (resultBean.getErrcode().equals("R0001")) {
                                    Message msg = handler.obtainMessage(15);
                                    msg.obj = message;
                                    msg.sendToTarget();
                                } else {
                                    ToastUtil.showLong(context, message);
                                }
                            }
                        } catch (Exception e) {
                            ExceptionLogger.log(e);
                        }
                    }
                });
    }
}
