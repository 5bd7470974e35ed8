/*
 * Binds a bank card and reports each outcome to the handler, including network failures.
 * bindCardWithFallback posts the caller's data. On success it toasts the server message and sends
 * 0; on error code R0001 it sends 15 with the message; on any other rejection it toasts and sends
 * 5. onError also sends 5 after a no-network toast, so the caller gets 5 for both server refusals
 * and transport failures.
 */
package com.fenvatia.waikuai.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.callback.BaseResultCallback;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.fenvatia.waikuai.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

/*
    绑定银行卡，请求出错时提示无网络
 */
public class BindCardFallbackRequest {
    private Handler handler;
    private Context context;

    public BindCardFallbackRequest(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    public void bindCardWithFallback(String requestData) {
        // 绑定银行卡
        String BIND_CARD_PATH = ApiUrls.apiHost + "/bank/bindCard";

        HttpParams params = new HttpParams();
        // requestData is placed in the "data" field without change.
        params.put("data", requestData);

        OkGo.post(BIND_CARD_PATH)
                .tag(context)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new BaseResultCallback() {
                    @Override
                    public void onSuccess(CallBackResultEntity resultBean, Call call, Response response) {
                        try {
                            String message = resultBean.getMessage();
                            if (resultBean.isStatus()) {
                                ToastUtil.showLong(context, message);
                                handler.sendEmptyMessage(0);
                            } else {
                                // A null error code throws here. The catch logs it and no message
                                // reaches the handler.
                                if (resultBean.getErrcode().equals("R0001")) {
                                    // Code 15 carries the server message as obj and is sent
                                    // without a toast, leaving the display to the handler.
                                    // CheckTokenRequest sends the same code when a token check
                                    // fails.
                                    Message msg = handler.obtainMessage(15);
                                    msg.obj = message;
                                    msg.sendToTarget();
                                } else {
                                    ToastUtil.showLong(context, message);
                                    handler.sendEmptyMessage(5);
                                }
                            }
                        } catch (Exception e) {
                            ExceptionLogger.log(e);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The superclass handling runs first, then the toast and message 5 follow.
                        // A transport error therefore ends with the same message as a rejected
                        // bind.
                        super.onError(call, response, e);
                        ToastUtil.showLong(context, R.string.no_network);
                        handler.sendEmptyMessage(5);
                    }
                });
    }
}
