/*
 * Submits a bank top-up and reports the outcome through the handler. payWithBank posts the
 * caller's data. Success toasts the server message and sends 9, error code R0001 sends 15 with the
 * message as obj, and any other rejection toasts and sends 10. A transport error also sends 10, so
 * the caller gets exactly one of 9, 10 or 15, unless an exception is logged instead.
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
 * 充值接口
 */
public class PayWithBankRequest {
    private Handler handler;
    private Context context;

    public PayWithBankRequest(Handler handler,Context context) {
        this.handler = handler;
        this.context = context;
    }

    public void payWithBank(String requestData) {
        // 充值提交
        String CHARGE_PATH = ApiUrls.apiHost + "/invest/payWithBank";

        HttpParams params = new HttpParams();
        params.put("data", requestData);

        // No tag is set, so cancelling requests by the context's tag leaves this one running.
        OkGo.post(CHARGE_PATH)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new ResultCallback(context) {
                    @Override
                    public void onSuccess(CallBackResultEntity resultBean, Call call, Response response) {
                        try {
                            String message = resultBean.getMessage();
                            if (resultBean.isStatus()) {
                                ToastUtil.showLong(context, message);
                                handler.sendEmptyMessage(9);
                            } else {
                                // A null error code throws and the catch logs it, so no toast or
                                // message follows.
                                if (resultBean.getErrcode().equals("R0001")) {
                                    Message msg = handler.obtainMessage(15);
                                    msg.obj = message;
                                    msg.sendToTarget();
                                } else {
                                    ToastUtil.showLong(context, message);
                                    handler.sendEmptyMessage(10);
                                }
                            }
                        } catch (Exception e) {
                            ExceptionLogger.log(e);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Unlike the server-rejection path, this code shows no toast here; it only
                        // sends message 10 after the superclass handling.
                        handler.sendEmptyMessage(10);
                    }
                });
    }
}
