/*
 * Verifies the user's login token with the server. checkToken posts the caller's data and stays
 * silent when the check passes. Only a failed status reaches the handler, as message 15 with the
 * server message as obj.
 */
package com.fenvatia.waikuai.request;

import android.content.Context;
import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.fenvatia.waikuai.callback.BaseResultCallback;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.ExceptionLogger;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 检测用户Token
 */
public class CheckTokenRequest {
    private Context context;
    private Handler handler;

    public CheckTokenRequest(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * params is the already prepared payload string, placed into the "data" form field.
     */
    public void checkToken(String params) {
        final String CHECK_TOKEN_PATH = ApiUrls.apiHost + "/user/checkToken";
        HttpParams valueParams = new HttpParams();
        valueParams.put("data", params);
        OkGo.post(CHECK_TOKEN_PATH)
                .tag(context)
                .cacheMode(CacheMode.NO_CACHE)
                .params(valueParams)
                .execute(new BaseResultCallback() {
                    @Override
                    public void onSuccess(CallBackResultEntity resultBean, Call call, Response response) {
                        try {
                            if (!resultBean.isStatus()) {
                                // 校验未通过，向主线程发送登录失效消息
                                String errMessage = resultBean.getMessage();
                                // Passing the object to obtainMessage fills msg.obj, giving the
                                // same shape other requests use for code 15 on error R0001.
                                handler.obtainMessage(15, errMessage).sendToTarget();
                            }
                        } catch (Exception e) {
                            // Exceptions are only logged, so a broken response produces no message
                            // and looks the same as a passed check.
                            ExceptionLogger.log(e);
                        }
                    }
                });
    }
}
