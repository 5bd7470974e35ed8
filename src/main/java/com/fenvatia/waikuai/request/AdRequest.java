/*
 * Loads the carousel ad data and passes it to the handler. Message 4 carries the decrypted
 * ADEntity in its bundle under "AD". Message 3 reports a refused status or a decrypt or parse
 * exception.
 */
package com.fenvatia.waikuai.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.fenvatia.waikuai.callback.BaseResultCallback;
import com.fenvatia.waikuai.entity.ADEntity;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.fenvatia.waikuai.util.JsonUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 轮播图请求操作
 */
public class AdRequest {
    private Context context;
    private Handler handler;

    public AdRequest(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void loadAd() {
        String url = ApiUrls.apiHost + "/product/ad";
        // Write and read timeouts are cut to 3000 ms and the cache is skipped, so the ad data is
        // always fetched live.
        OkGo.post(url).tag(context).writeTimeOut(3000L).readTimeOut(3000L).cacheMode(CacheMode.NO_CACHE).execute(new
                BaseResultCallback() {
                    @Override
                    public void onSuccess(CallBackResultEntity result, Call call, Response response) {
                        try {
                            if (result.isStatus()) {
                                // The data field is encrypted; it is decrypted first and then
                                // mapped onto ADEntity.
                                ADEntity adEntity = JsonUtils.fromJson(CipherUtil.decrypt(result.getData()), ADEntity.class);
                                Bundle bundle = new Bundle();
                                // The entity is stored as Serializable, so the handler reads it
                                // back with getSerializable("AD") and a cast to ADEntity.
                                bundle.putSerializable("AD", adEntity);
                                // obtainMessage binds the message to this handler, which is why
                                // sendToTarget needs no handler argument.
                                Message adMessage = handler.obtainMessage(4);
                                adMessage.setData(bundle);
                                adMessage.sendToTarget();
                            }else{
                                // Message 3 reports a failed status, and also a decrypt or parse
                                // failure below.
                                handler.sendEmptyMessage(3);
                            }
                        } catch (Exception e) {
                            ExceptionLogger.log(e);
                            // The failure message is sent after logging, so the screen is told
                            // even when the response could not be read.
                            handler.sendEmptyMessage(3);
                        }
                    }
                });
    }
}
