/*
 * Sends the encrypted login payload. When the server accepts it, the returned user is decrypted
 * and made the only entry in AppConstants.users, then saved after the stored User table is
 * emptied. The handler then gets what 1. A refusal only shows the server message, and a null parse
 * result sends nothing at all.
 */
package com.fenvatia.waikuai.request;

import android.content.Context;
import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.fenvatia.waikuai.callback.ResultCallback;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.ui.TApplication;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.JsonUtils;
import com.fenvatia.waikuai.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

public class LoginRequest {
    private Handler handler;
    private Context context;

    public LoginRequest(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    public void login(String encryptData) {
        String url = ApiUrls.apiHost + ApiUrls.loginPath;
        HttpParams params = new HttpParams();
        params.put("data", encryptData);
        OkGo.post(url).tag(this.context).cacheMode(CacheMode.NO_CACHE).params(params)
                .execute(new ResultCallback(this.context) {
					// 请求成功回调
					@Override
					public void onSuccess(CallBackResultEntity result, Call call,
							Response response) {
						try {
							if (result.isStatus()) {
							    String data = result.getData();
							    data = CipherUtil.decrypt(data);
							    User user = JsonUtils.fromJson(data,User.class);
							    if (user != null) {
							    	// Clearing before adding leaves exactly one current user in
							    	// memory, whoever was logged in before.
							    	AppConstants.users.clear();
							    	AppConstants.users.add(user);
									// The table is emptied first, so no earlier user rows remain
									// when the new user is saved.
									TApplication.getInstance().clearTable(User.class);
									TApplication.getInstance().saveUser(user);
									LoginRequest.this.handler.sendEmptyMessage(1);
							    
							    }
							} else {
							    String message = result.getMessage();
							    ToastUtil.showLong(LoginRequest.this.context, message);
							}
						} catch (Exception e) {
							// Decrypt or parse errors are only printed to the stack trace, not
							// passed to ExceptionLogger, and the handler gets no message.
							e.printStackTrace();
						}
					}
                });
    }
}
