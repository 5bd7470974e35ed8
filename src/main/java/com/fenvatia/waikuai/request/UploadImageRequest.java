/*
 * Uploads an image by posting the caller's data value and reports through handler messages.
 * Success shows a toast and sends 4. Error code R0001 sends 15, with the server message as obj,
 * plus a toast. Other refusals and network errors send 3.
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

public class UploadImageRequest {
	private Handler		handler;
	private Context context;
	
	public UploadImageRequest(Handler handler, Context context){
		this.handler  = handler;
		this.context = context;
	}
	/**
	 * 上传照片
	 * @param json
	 */
	public void uploadImage(String json) {
		String url = ApiUrls.apiHost+"/user/uploadImg";
		HttpParams params = new HttpParams();
		params.put("data", json);
		OkGo.post(url).tag(context).cacheMode(CacheMode.NO_CACHE)
		.params(params)
		.execute(new ResultCallback(context) {
			@Override
			public void onSuccess(CallBackResultEntity result, Call call, Response response) {
				try{
				String message = result.getMessage();
				if(result.isStatus()){
					ToastUtil.showLong(context,message);
					handler.sendEmptyMessage(4);
				}else{
					String errCode = result.getErrcode();
					// A null error code makes equals throw; that case is only logged and no
					// message is sent.
					if(errCode.equals("R0001")){
						Message msg = handler.obtainMessage(15);
						msg.obj = message;
						msg.sendToTarget();
						ToastUtil.showLong(context,message);
					}else{
					    // Other refusals get no toast here, unlike R0001.
					    handler.sendEmptyMessage(3);
					}
				}
				}
				catch(Exception e){
					ExceptionLogger.log(e);
				}
			}
			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call,response,e);
				// Network errors reuse message 3, so by the code alone the handler cannot tell
				// them from a refusal.
				handler.sendEmptyMessage(3);
			}
		});

	}

	
}
