/*
 * Validates a phone number. On success, the decrypted token goes to the handler in message 17
 * under the "token" key. The server's message is shown as a toast whatever the status.
 */
package com.fenvatia.waikuai.request;

import android.content.Context;
import android.os.Bundle;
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

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneValidRequest {
	private Handler		handler;
	private Context context;
	
	public PhoneValidRequest(Handler handler, Context context){
		this.handler  = handler;
		this.context = context;
	}
	/**
	 * 手机校验
	 * @param details
	 */
	public void validatePhone(String details) {
		String url = ApiUrls.apiHost+ "/user/validPhone";
		HttpParams params = new HttpParams();
		params.put("data", details);
		OkGo.post(url).tag(context).cacheMode(CacheMode.NO_CACHE)
		.params(params)
		.execute(new ResultCallback(context) {
			@Override
			public void onSuccess(
					CallBackResultEntity result,Call call,
					Response response) {
				try {
				if(result.isStatus()) {
					String data = result.getData();
					// The data field is decrypted and parsed as JSON; a missing "token" key raises
					// JSONException.
					String token = new JSONObject(CipherUtil.decrypt(data)).getString("token");
					Bundle bundle = new Bundle();
					bundle.putString("token",token);
					Message validMessage = handler.obtainMessage(17);
					validMessage.setData(bundle);
					handler.sendMessage(validMessage);
				}
				// This toast runs for both statuses, but is skipped when a JSONException is thrown
				// above.
				ToastUtil.showLong(context,result.getMessage());
				} catch (JSONException e) {
					// Only JSONException is caught here; any other exception from decrypting
					// leaves onSuccess unhandled.
					ExceptionLogger.log(e);
				}
			}
			
		});

	}
}
