/*
 * Claims a task's reward and reports the outcome to the calling screen. On success, the decrypted
 * JSON's taskAward string is sent as obj of message 29 and the server message is toasted. A
 * refusal with error code "R0001" sends message 15 with the message text, and other refusals only
 * toast. Failures while decrypting or reading the JSON are logged, and then neither message 29 nor
 * the toast is given.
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
 * 奖励领取
 */

public class TaskAwardRequest {
    private Handler handler;
    private Context context;

    public TaskAwardRequest(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    public void claimAward(String data) {
        String url = ApiUrls.apiHost + ApiUrls.taskFinishPath;
        HttpParams params = new HttpParams();
        params.put("data", data);
        // Tagged with the Context so the request can be cancelled with other requests carrying
        // that tag.
        OkGo.post(url)
                .tag(context)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new ResultCallback(context) {
                    @Override
                    public void onSuccess(CallBackResultEntity entity, Call call, Response response) {
                        // The server message is shown on success too, not only on refusal.
                        String errorMsg = entity.getMessage();
                        try {
                            if (entity.isStatus()) {
                                String decryptData = CipherUtil.decrypt(entity.getData());
                                JSONObject json = new JSONObject(decryptData);
                                // Throws if taskAward is missing, which skips both the message and
                                // the toast below.
                                String taskAward = json.getString("taskAward");
                                Message message = handler.obtainMessage(29);
                                message.obj = taskAward;
                                handler.sendMessage(message);
                                ToastUtil.showLong(context, errorMsg);
                            } else {
                                // A null error code throws here and is logged by the catch, with
                                // nothing shown.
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
