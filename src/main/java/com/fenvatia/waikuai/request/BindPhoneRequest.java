/*
 * Changes the phone number bound to the account. bindPhone posts the caller's data and sends
 * message 17 on a success status. It then toasts the server message whatever the status, so a
 * failure is shown only through that toast.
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
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.fenvatia.waikuai.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 更换绑定手机
 */
public class BindPhoneRequest {
    private Handler handler;
    private Context context;

    public BindPhoneRequest(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    public void bindPhone(String requestData) {
        // 绑定手机
        String CHANGE_PHONE_PATH = ApiUrls.apiHost + "/user/bindPhone";
        HttpParams params = new HttpParams();
        params.put("data", requestData);
        // No tag is set on this request, so cancelling requests by the context's tag does not stop
        // it.
        OkGo.post(CHANGE_PHONE_PATH)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new ResultCallback(context) {
                    @Override
                    public void onSuccess(CallBackResultEntity resultBean, Call call, Response response) {
                        try {
                            if (resultBean.isStatus()) {
                                handler.sendEmptyMessage(17);
                            }
                            // This runs after 17 is queued, so the toast appears for both a
                            // successful and a failed change.
                            ToastUtil.showLong(context, resultBean.getMessage());
                        } catch (Exception e) {
                            ExceptionLogger.log(e);
                        }
                    }
                });
    }
}
