/*
 * Posts an encrypted card-payment payload and translates the result into toasts and handler
 * messages. A success and a network error each show a toast before their message. An R0001 refusal
 * passes the server text through the message without showing a toast.
 */
package com.fenvatia.waikuai.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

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
 * Card payment sent without pay password and code, which has the bank send its SMS code. The
 * handler gets 0 on success, 15 with the message in obj for R0001, and 5 for other refusals and
 * network failure.
 */
public class PayWithBankCodeRequest {
	private Handler handler = null;
	private Context context = null;
	public PayWithBankCodeRequest(Handler handler,Context context) {
		this.handler = handler;
		this.context = context;
	}
	
	// 银行卡支付
	public void payWithBank(String encryptData) {
		String url = ApiUrls.apiHost + "/invest/payWithBank";
		HttpParams params = new HttpParams();
		params.put("data", encryptData);
		// NO_CACHE keeps a payment from ever being answered with a stored earlier reply.
		OkGo.post(url).tag(context).cacheMode(CacheMode.NO_CACHE).params(params).execute(new BaseResultCallback() {
			// 请求成功回调
			@Override
			public void onSuccess(CallBackResultEntity result, Call call, Response response) {
				try {
					String message = result.getMessage();
					if (result.isStatus()) {
						ToastUtil.showLong(context, message);
						handler.sendEmptyMessage(0);
					}else{
						String errcode = result.getErrcode();
						// A refusal with no errcode throws here; the catch only logs it, so
						// neither 15 nor 5 is sent.
						if(errcode.equals("R0001")){
							Message msg = handler.obtainMessage(15);
							msg.obj = message;
							msg.sendToTarget();
						}else{
							ToastUtil.showLong(context, message);
							handler.sendEmptyMessage(5);
						}
					}
				} catch (Exception e) {
					ExceptionLogger.log(e);
				}
			}

			// 请求失败回调
			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				// The no-network text is shown for every failure reaching this callback, because
				// neither response nor e is inspected.
				ToastUtil.showLong(context, R.string.no_network);
				handler.sendEmptyMessage(5);
			}
		});
	}
}
