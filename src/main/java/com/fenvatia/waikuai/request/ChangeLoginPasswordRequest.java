/*
 * Sends an already-encrypted password-change payload and turns the server's reply into handler
 * messages or toasts. On success the server message is shown and the handler gets what 4. A
 * refusal with code R0001 forwards the message to the handler as what 15 with no toast. Any other
 * refusal only shows a toast.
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

public class ChangeLoginPasswordRequest {
	private Handler handler = null;
	private Context context = null;
	public ChangeLoginPasswordRequest(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}
	
	public void submit(String encryptData) {
		String url = ApiUrls.apiHost + ApiUrls.changePwdPath;
		HttpParams params = new HttpParams();
		params.put("data", encryptData);
		// NO_CACHE means the reply always comes from the network, never from an earlier stored
		// answer, and the context tag groups this call with the screen's other OkGo requests.
		OkGo.post(url).tag(context).cacheMode(CacheMode.NO_CACHE).params(params).execute(new ResultCallback(context) {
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
						// A refusal that carries no errcode throws here and ends in the catch
						// block, so the handler gets no message.
						if(errcode.equals("R0001")){
							Message msg = handler.obtainMessage(15);
							msg.obj = message;
							msg.sendToTarget();
						}else{
							ToastUtil.showLong(context, message);
						}
					}
				} catch (Exception e) {
					ExceptionLogger.log(e);
				}
			}

		});
	}
}
