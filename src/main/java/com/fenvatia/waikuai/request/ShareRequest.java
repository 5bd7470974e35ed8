/*
 * Fetches share content for a payload fixed at construction. It hands the title, text, image and
 * URL strings to the screen as Handler message 12, in a Bundle that uses those same key names.
 * Each loadShareInfo call posts the same stored payload again. A refused reply sends nothing, and
 * any decryption or JSON failure, including a missing key, is logged with no message sent.
 */
package com.fenvatia.waikuai.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.fenvatia.waikuai.callback.BaseResultCallback;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.ExceptionLogger;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 分享
 */

public class ShareRequest {
    private Handler handler;
    /**
     * Payload posted as form field "data" on every call; set only by the constructor.
     */
    private String data;
    private Context context;

    public ShareRequest(Context context, Handler handler, String data) {
        this.handler = handler;
        this.data = data;
        this.context = context;
    }

    public void loadShareInfo() {
        String url = ApiUrls.apiHost + "/user/share";
        HttpParams params = new HttpParams();
        params.put("data", data);
        OkGo.post(url)
                .tag(context)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new BaseResultCallback() {
                    // Only a status-true reply is read; its data is decrypted to a JSON object
                    // before the four fields are taken.
                    @Override
                    public void onSuccess(CallBackResultEntity entity, Call call, Response response) {
                        try {
                            if (entity.isStatus()) {
                                // This local shadows the data field inside the block; the field
                                // has already been sent.
                                String data = entity.getData();
                                String decryptData = CipherUtil.decrypt(data);
                                JSONObject json = new JSONObject(decryptData);
                                // getString throws if the key is absent, so all four keys must be
                                // present or no message goes out.
                                String shareTitle = json.getString("shareTitle");
                                String shareText = json.getString("shareText");
                                String shareImg = json.getString("shareImg");
                                String shareUrl = json.getString("shareUrl");
                                Message message = handler.obtainMessage(12);
                                Bundle bundle = new Bundle();
                                bundle.putString("shareTitle", shareTitle);
                                bundle.putString("shareText", shareText);
                                bundle.putString("shareImg", shareImg);
                                bundle.putString("shareUrl", shareUrl);
                                message.setData(bundle);
                                handler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            ExceptionLogger.log(e);
                        }
                    }
                });
    }
}
