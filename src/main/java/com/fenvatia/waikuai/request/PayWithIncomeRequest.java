/*
 * Posts an encrypted balance payment and reports the result to the handler. On success the server
 * message is toasted and what 4 is sent. Any refusal sends what 3 with "errcode" and "message" in
 * its bundle and shows no toast. A network error sends what 10.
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
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.fenvatia.waikuai.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

public class PayWithIncomeRequest {

	private Handler handler = null;
	private Context context = null;
	public PayWithIncomeRequest(Handler handler,Context context) {
		this.handler = handler;
		this.context = context;
	}
	
	// 余额支付（收益支付）
	public void payWithIncome(String encryptData) {
		String url = ApiUrls.apiHost + "/invest/payWithIncome";
		HttpParams params = new HttpParams();
		params.put("data", encryptData);
		// Unlike the other requests, this call sets no tag, so it is not grouped with the
		// context's other OkGo calls.
		OkGo.post(url).cacheMode(CacheMode.NO_CACHE).params(params).execute(new ResultCallback(context) {
			// 请求成功回调
			@Override
			public void onSuccess(CallBackResultEntity result, Call call, Response response) {
				try {
					String message = result.getMessage();
					if (result.isStatus()) {
						ToastUtil.showLong(context, message);
						handler.sendEmptyMessage(4);
					}else{
						String errcode = result.getErrcode();
						Bundle data = new Bundle();
						data.putString("errcode", errcode);
						data.putString("message", message);
						// Both strings go into the bundle even when null, since Bundle.putString
						// accepts null values, so the handler must check them.
						Message msg = handler.obtainMessage(3);
						msg.setData(data);
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					ExceptionLogger.log(e);
				}
			}

			// 请求失败回调
			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				handler.sendEmptyMessage(10);
			}

		});
	}

}
