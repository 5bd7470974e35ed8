/*
 * Refreshes the signed-in user's profile from stored credentials. It builds
 * "user_id=...&accessToken=..." from PreferenceUtil and sends it encrypted as the data parameter.
 * The reply is decrypted and parsed into a User, which replaces AppConstants.users; the handler
 * gets what 8 and the stored user row is rewritten. Refusals and network errors are not reported
 * to the handler here.
 */
package com.fenvatia.waikuai.request;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.fenvatia.waikuai.callback.BaseResultCallback;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.ui.TApplication;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.fenvatia.waikuai.util.JsonUtils;
import com.fenvatia.waikuai.util.PreferenceUtil;

import okhttp3.Call;
import okhttp3.Response;

public class UserInfoRequest {
	private Handler handler = null;
	public UserInfoRequest(Handler handler) {
		this.handler = handler;
	}
	
	// 获取用户信息
	public void fetchUserInfo() {
		String url = ApiUrls.apiHost + ApiUrls.userInfoPath;
		HttpParams params = new HttpParams();
		StringBuffer sb = new StringBuffer();
		// With nothing stored the plain text is "user_id=0&accessToken=null", since the id
		// defaults to 0 and appending a null String writes "null".
		sb.append("user_id=").append(PreferenceUtil.getLong("user_id", 0L)).append("&accessToken=");
		sb.append(PreferenceUtil.getString("accessToken", null));

		String encryptData = sb.toString();
		// Unlike the other requests, this one builds and encrypts its own payload, so callers pass
		// nothing in.
		encryptData = CipherUtil.encrypt(encryptData);
		params.put("data", encryptData);
		OkGo.post(url).cacheMode(CacheMode.NO_CACHE).params(params).execute(new BaseResultCallback() {
			// 请求成功回调
			@Override
			public void onSuccess(CallBackResultEntity result, Call call, Response response) {
				try {
					// The reply's data field arrives encrypted and is decrypted with the same
					// CipherUtil used for the request.
					if (result.isStatus()) {
						String data = result.getData();
						data = CipherUtil.decrypt(data);
						User user = JsonUtils.fromJson(data, User.class);
						if (user != null) {
							AppConstants.users.clear();
							AppConstants.users.add(user);
							// The handler message is queued before the stored row is deleted and
							// saved again, while AppConstants.users already holds the new user.
							handler.sendEmptyMessage(8);
							boolean isSuccess = TApplication.getInstance().deleteUser(user);
							// If deleting the old row fails, the whole User table is cleared; the
							// new user is saved either way.
							if (!isSuccess) {
								TApplication.getInstance().clearTable(User.class);
							}
							TApplication.getInstance().saveUser(user);
						}
					}
				} catch (Exception e) {
					ExceptionLogger.log(e);
				}
			}
		});

	}
}
