/*
 * Requests a token from the pay-password validation path. Success sends message 4 with the token
 * string as obj. A refusal sends message 3, whose bundle holds the server's "errcode" and
 * "message".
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

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class TokenRequest {

	private Handler		handler;
	private Context context;

	public TokenRequest(Handler handler, Context context){
		this.handler  = handler;
		this.context = context;
	}
	/**
	 * 获取Token
	 * @param data
	 */
	public void requestToken(String data) {
		// The path comes from ApiUrls.validPayPwdPath rather than a literal.
		String url = ApiUrls.apiHost+ApiUrls.validPayPwdPath;
		HttpParams params = new HttpParams();
		params.put("data", data);
		OkGo.post(url).tag(context).cacheMode(CacheMode.NO_CACHE)
		.params(params).execute(new
				ResultCallback(context) {

			@Override
			public void onSuccess( CallBackResultEntity result, Call call,
								   Response response) {

			try{
				String message = result.getMessage();
				//正确返回
				if(result.isStatus()){
					// The message is obtained before decrypting; if decrypting or parsing then
					// throws, it is never sent and the exception is only logged.
					Message tokenMsg = handler.obtainMessage(4);
					String data = result.getData();
					JSONObject object = new JSONObject(CipherUtil.decrypt(data));
					String token = object.getString("token");
					// The token travels as msg.obj rather than in a bundle, so the handler casts
					// obj to String.
					tokenMsg.obj = token;
					handler.sendMessage(tokenMsg);
				}else{
					String errCode=result.getErrcode();
					Bundle bundle = new Bundle();
					bundle.putString("errcode",errCode);
					// Both values go to the handler, so it can react to the specific error code
					// and still show the server's text.
					bundle.putString("message",message);
					Message msg = handler.obtainMessage(3);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
				}
				catch(Exception e){
					ExceptionLogger.log(e);
				}
			}


		});
	}


}
