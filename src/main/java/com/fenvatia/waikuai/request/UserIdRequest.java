/*
 * Looks up a user id from the server at the path configured as findPwdPath. fetchUserId posts the
 * caller's data. On success it decrypts the payload, reads "user_id" and sends message 18 with the
 * id string as obj. A failed status shows the server message as a toast and sends nothing.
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
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.fenvatia.waikuai.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 获取用户id
 */
public class UserIdRequest {
    private Handler handler;
    private Context context;

    public UserIdRequest(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    public void fetchUserId(String param) {
        String USER_ID_PATH = ApiUrls.apiHost + ApiUrls.findPwdPath;

        HttpParams params = new HttpParams();
        params.put("data", param);

        OkGo.post(USER_ID_PATH)
                .tag(context)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new ResultCallback(context) {
                    @Override
                    public void onSuccess(CallBackResultEntity resultBean, Call call, Response response) {
                        try {
                            boolean isDone = resultBean.isStatus();
                            String message = resultBean.getMessage();
                            if (isDone) {
                                // 获取并解析userID
                                String data = resultBean.getData();
                                JSONObject object = new JSONObject(CipherUtil.decrypt(data));
                                // getString throws when "user_id" is absent, and the catch below
                                // logs it so message 18 is not sent. A numeric value is returned
                                // in its string form.
                                String userId = object.getString("user_id");

                                Message msg = handler.obtainMessage(18);
                                msg.obj = userId;
                                handler.sendMessage(msg);
                            } else {
                                ToastUtil.showLong(context, message);
                            }
                        } catch (Exception e) {
                            // Decrypt or parse failures are only logged, with neither a toast nor
                            // a message.
                            ExceptionLogger.log(e);
                        }
                    }
                });
    }
}
