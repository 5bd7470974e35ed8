/*
 * Submits a form to the path configured as findPayPwdPath. submitForm posts the caller's data and
 * sends message 27 on a success status. It then toasts the server message for either outcome.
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
 * 提交信息
 */
public class SubmitRequest {
    private Handler handler;
    private Context context;

    public SubmitRequest(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    public void submitForm(String data) {
        // The path comes from ApiUrls rather than a literal, so changing findPayPwdPath there
        // redirects this request.
        String SUBMIT_PATH = ApiUrls.apiHost + ApiUrls.findPayPwdPath;

        HttpParams params = new HttpParams();
        params.put("data", data);

        OkGo.post(SUBMIT_PATH)
                .tag(context)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new ResultCallback(context) {
                    @Override
                    public void onSuccess(CallBackResultEntity resultBean, Call call, Response response) {
                        try {
                            String message = resultBean.getMessage();
                            if (resultBean.isStatus()) {
                                // Only success reaches the handler; a failure is shown to the user
                                // solely by the toast below.
                                handler.sendEmptyMessage(27);
                            }
                            ToastUtil.showLong(context, message);

                        } catch (Exception e) {
                            // Exceptions are only logged; no toast or message follows them.
                            ExceptionLogger.log(e);
                        }
                    }
                });
    }
}
