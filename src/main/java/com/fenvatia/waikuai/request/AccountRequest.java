/*
 * Posts one account-page request, decrypts a successful reply into an AccountEntity and passes it
 * to the screen through the Handler given to the constructor, which also supplies the XRefreshView
 * whose refresh spinner is stopped when the reply ends. A good reply (status true) arrives as
 * message 23 with the entity under the Bundle key "entity"; a refused reply sends nothing. The
 * loading dialog is closed in onAfter whatever the outcome, and a network error stops the refresh
 * one second later through the same Handler.
 */
package com.fenvatia.waikuai.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.andview.refreshview.XRefreshView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.fenvatia.waikuai.callback.BaseResultCallback;
import com.fenvatia.waikuai.entity.AccountEntity;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.JsonUtils;
import com.fenvatia.waikuai.util.LoadingDialog;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 网络请求-资产接口
 */

public class AccountRequest {

    private Handler handler;
    private XRefreshView refreshView;

    public AccountRequest(Handler handler, XRefreshView refreshView) {
        this.handler = handler;
        this.refreshView = refreshView;
    }

    public void loadAccount(String data) {
        String url = ApiUrls.apiHost + ApiUrls.accountPage;
        HttpParams params = new HttpParams();
        params.put("data", data);
        // NO_CACHE makes every call go to the server, so a stored reply is never shown in place of
        // a failed one.
        OkGo.post(url)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new BaseResultCallback() {
                    // Runs after success and after failure alike, so the loading dialog never
                    // stays open.
                    @Override
                    public void onAfter(CallBackResultEntity entity, Exception e) {
                        super.onAfter(entity, e);
                        LoadingDialog.dismissLoading();
                    }

                    @Override
                    public void onSuccess(CallBackResultEntity entity, Call call, Response response) {
                        // A refusal still falls through to stopRefresh below, so the spinner ends
                        // even though the screen gets no new data.
                        if (entity.isStatus()) {
                            AccountEntity result = JsonUtils.fromJson(CipherUtil.decrypt(entity.getData()), AccountEntity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("entity", result);
                            Message message = handler.obtainMessage(23);
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                        refreshView.stopRefresh();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshView.stopRefresh();
                            }
                        }, 1000);
                    }
                });
    }
}
