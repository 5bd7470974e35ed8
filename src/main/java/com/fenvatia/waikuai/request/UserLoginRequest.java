/*
 * Posts login details to the register path. On success, it stores the decrypted User both in the
 * local table and as the only entry of AppConstants.users, then shows the server message. Message
 * 25 is sent for any successful status.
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

public class UserLoginRequest {
	//handler用来通讯
	private Handler		handler;
	private Context context;
	
	public UserLoginRequest(Handler handler, Context context){
		this.handler  = handler;
		this.context = context;
	}
	/**
	 * 登陆
	 * @param details
	 */
	public void login(String details) {
		String url = ApiUrls.apiHost+ApiUrls.registerPath;
		HttpParams params = new HttpParams();
		params.put("data", details);
		OkGo.post(url).tag(context).cacheMode(CacheMode.NO_CACHE)
		.params(params)
		.execute(new ResultCallback(context) {

			@Override
			public void onSuccess(
					CallBackResultEntity result,Call call,
					Response response) {
				// The message is shown as a toast in both branches, so the user always sees the
				// server's text.
				String message = result.getMessage();
				//是否注册成功
				if(result.isStatus()){
					String data = result.getData();
					User user = JsonUtils.fromJson(CipherUtil.decrypt(data), User.class);
					// This is sent before the user is stored, and even when mapping yields null.
					handler.sendEmptyMessage(25);
					//将User的信息存入数据库
					if(user != null){
						// The table is cleared before saving, so only one User row remains.
						TApplication.getInstance().clearTable(User.class);
						TApplication.getInstance().saveUser(user);
						AppConstants.users.clear();
						// Index 0 of this list is what TradeRecordRequest reads as the current
						// user.
						AppConstants.users.add(user);
					}
					ToastUtil.showLong(context, message);
				}else{
					ToastUtil.showLong(context, message);
				}
			}
			
		});

	}
}
