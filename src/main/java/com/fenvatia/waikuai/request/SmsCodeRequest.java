package com.fenvatia.waikuai.request;

import android.content.Context;
import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.callback.BaseResultCallback;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.fenvatia.waikuai.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Wraps the send-code call and reports the outcome to the caller's handler: 0 when the code is
 * sent, 5 on refusal or network failure.
 */
public class SmsCodeRequest {

	private Handler handler = null;
	private Context context = null;
	public SmsCodeRequest(Handler handler, Context context){
		this.handler = handler;
		this.context = context;
	}
	// 获取验证码
	public void requestPhoneCode(String encryptData) {
		String url = ApiUrls.apiHost + ApiUrls.sendCodePath;
		HttpParams params = new HttpParams();
		params.put("data", encryptData);
		OkGo.post(url)
		   .tag(context)
		   .cacheMode(CacheMode.NO_CACHE)
		   .params(params)
		   .execute(new BaseResultCallback() {
				// 请求成功回调
				@Override
				public void onSuccess(CallBackResultEntity result, Call call, Response response) {
					try {
						String message = result.getMessage();
						if (result.isStatus()) {
							// The code goes to the phone only; the server checks it at the step
							// it completes.
							handler.sendEmptyMessage(0);
						}else{
							// A refused request still shows the server message below, so the toast
							// covers both outcomes.
							handler.sendEmptyMessage(5);						
						}
						ToastUtil.showLong(context, message);
					} catch (Exception e) {
						ExceptionLogger.log(e);
					}
				}

				// 请求失败回调
				@Override
				public void onError(Call call, Response response, Exception e) {
					super.onError(call, response, e);
					// On failure the handler gets the same 5 as a refusal, so the screen resets
					// the same way.
					ToastUtil.showLong(context, R.string.no_network);
					handler.sendEmptyMessage(5);
				}

			});
	}
}
