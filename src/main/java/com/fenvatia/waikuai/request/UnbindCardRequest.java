/*
 * Unbinds a bank card by posting the caller's data value. Success shows the server message and
 * sends message 4. A refusal sends message 3 with "errcode" and "message" in its bundle and shows
 * no toast here.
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

public class UnbindCardRequest {
	private Handler		handler;
	private Context context;
	
	public UnbindCardRequest(Handler handler, Context context){
		this.handler  = handler;
		this.context = context;
	}
	/**
	 * 数据解绑
	 * @param json
	 */
	public void unbindCard(String json) {
		String url = ApiUrls.apiHost+"/bank/unBindCard";
		HttpParams params = new HttpParams();
		params.put("data", json);
		OkGo.post(url).tag(context).cacheMode(CacheMode.NO_CACHE)
		.params(params).execute(new
				ResultCallback(context) {

			@Override
			public void onSuccess(CallBackResultEntity result,Call call,
					Response response) {

			try{
				// The message is read before the branch so both outcomes can pass it on, either as
				// a toast or in the bundle.
				String message = result.getMessage();
				if(result.isStatus()){
					ToastUtil.showLong(context,message);
					handler.sendEmptyMessage(4);
				}else{
					String errCode=result.getErrcode();
					Bundle bundle = new Bundle();
					bundle.putString("errcode",errCode);
					bundle.putString("message",message);
					Message msg = handler.obtainMessage(3);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}
			catch(Exception e){
				// An exception sends no message, so the screen gets neither 4 nor 3.
				ExceptionLogger.log(e);
			}
			}
			
		});
	}

	
}
