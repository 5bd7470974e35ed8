/*
 * Submits a withdrawal application and reports the outcome through handler messages. Message 4
 * means success. Message 15, with the server message as obj, means error code R0001. Message 3
 * covers other refusals and network errors. Message 2 follows every finished request.
 */
package com.fenvatia.waikuai.request;

import android.content.Context;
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

public class CashApplyRequest {
	private Handler		handler;
	private Context context;
	
	public CashApplyRequest(Handler handler, Context context){
		this.handler  = handler;
		this.context = context;
	}
	/**
	 * 提现申请
	 * @param details
	 */
	public void applyCash(String details) {
		String url = ApiUrls.apiHost+"/cash/apply";
		HttpParams params = new HttpParams();
		params.put("data", details);
		OkGo.post(url).cacheMode(CacheMode.NO_CACHE)
		.params(params).execute(new ResultCallback(context) {
			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call,response,e);
				// Message 2 from onAfter follows this one, so on a network error the handler sees
				// both 3 and 2.
				handler.sendEmptyMessage(3);
			}

			@Override
			public void onAfter(CallBackResultEntity result,Exception e) {
				super.onAfter(result,e);
				// This is sent after success and failure alike, so it suits work that must run
				// whatever the outcome.
				handler.sendEmptyMessage(2);
			}

			@Override
			public void onSuccess( CallBackResultEntity result, Call call, Response response) {
				try{
					String message = result.getMessage();
					if(result.isStatus()){
						ToastUtil.showLong(context,message);
						handler.sendEmptyMessage(4);
					}else{
						String  errCode = result.getErrcode();
						// If the server returns no error code, equals throws and the exception is
						// only logged: neither 15 nor 3 is sent, though 2 still follows from
						// onAfter.
						if(errCode.equals("R0001")){
							Message  msg = handler.obtainMessage(15);
							msg.obj = message;
							msg.sendToTarget();
						}else{
							ToastUtil.showLong(context,message);
							handler.sendEmptyMessage(3);
						}
					}
				}
				catch(Exception e){
					ExceptionLogger.log(e);
				}
			}

			
		});

	}

	
}
