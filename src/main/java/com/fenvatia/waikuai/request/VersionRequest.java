/*
 * Checks whether a newer app version exists. checkVersion posts the caller's version string. On a
 * success status it decrypts the reply, reads version, content, package and status, and stores the
 * hotline number in the shared AppConstants.servicePhone. It then sends message 7 with the four
 * values in a Bundle; a failed status or any exception sends nothing.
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
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.ExceptionLogger;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 获取新版本
 */
public class VersionRequest {
    private Handler handler;
    private Context context;

    public VersionRequest(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void checkVersion(String requestData) {
        // 版本升级
        String VERSION_PATH = ApiUrls.apiHost + "/product/version";
        HttpParams params = new HttpParams();
        // 版本号字符串,验证版本使用
        params.put("data", requestData);
        OkGo.post(VERSION_PATH)
                .tag(context)
                .cacheMode(CacheMode.NO_CACHE).params(params)
                .execute(new BaseResultCallback() {
                    @Override
                    public void onSuccess(CallBackResultEntity resultBean, Call call, Response response) {
                        try {
                            if (resultBean.isStatus()) {
                                // 获取新版本信息
                                String data = resultBean.getData();
                                JSONObject object = new JSONObject(CipherUtil.decrypt(data));
                                // 解析
                                String version = object.getString("version");
                                String content = object.getString("content");
                                String apkPath = object.getString("package");
                                // 是否强制更新
                                String forceUpdate = object.getString("status");
                                // This static field is set before the Bundle is built, so other
                                // code can read the hotline even if the handler ignores message 7.
                                // If "hotline" is missing, the JSONException leaves the field
                                // unchanged and nothing is sent.
                                AppConstants.servicePhone = object.getString("hotline");
                                Bundle bundle = new Bundle();
                                // Bundle keys differ from the JSON names ("package" becomes
                                // "apkpath", "status" becomes "forceUpdate"), so a receiver must
                                // use these keys.
                                bundle.putString("content", content);
                                bundle.putString("apkpath", apkPath);
                                bundle.putString("newVersion", version);
                                bundle.putString("forceUpdate", forceUpdate);
                                Message message = handler.obtainMessage(7);
                                message.setData(bundle);
                                handler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            // Exceptions are only logged, so to the handler a malformed reply
                            // looks the same as no update.
                            ExceptionLogger.log(e);
                        }
                    }
                });
    }
}
