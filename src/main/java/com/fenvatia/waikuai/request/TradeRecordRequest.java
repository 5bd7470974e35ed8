/*
 * Loads one page of the current user's trade log and appends its records to the list shared with
 * the caller. Message 30 marks the last page, 4 means more pages remain, and 3 means a refused
 * request. A network error shows the no-network toast, and the loading dialog closes when the
 * request ends.
 */
package com.fenvatia.waikuai.request;

import android.content.Context;
import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.callback.BaseResultCallback;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.entity.RecordEntity;
import com.fenvatia.waikuai.entity.RecordInfo;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.JsonUtils;
import com.fenvatia.waikuai.util.LoadingDialog;
import com.fenvatia.waikuai.util.ToastUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TradeRecordRequest {
	private Handler		handler;
	private Context context;
	private List<RecordEntity> records;
	
	public TradeRecordRequest(Handler handler, Context context, List<RecordEntity> record){
		this.handler  = handler;
		this.context = context;
		this.records = record;
	}
	/**
	 * 获取交易记录
	 * @param tradeType
	 * @param page
	 */
	public void loadTradeLog(String tradeType,final int page) {
		StringBuilder sb = new StringBuilder();
		sb.append("user_id=");
		// Reads the first stored user, so AppConstants.users must hold a user before this call; an
		// empty list throws before any request is made.
		sb.append(AppConstants.users.get(0).getId());
		sb.append("&tradeType=");
		sb.append(tradeType);
		// For example, user 12, type "1" and page 2 give "user_id=12&tradeType=1&page=2", which is
		// then encrypted into "data".
		sb.append("&page=");
		sb.append(page);
		String url = ApiUrls.apiHost+"/account/tradeLog";
		HttpParams params = new HttpParams();
		params.put("data", CipherUtil.encrypt(String.valueOf(sb)));
		OkGo.post(url).tag(context).cacheMode(CacheMode.NO_CACHE)
		.params(params).execute(new
				BaseResultCallback() {

			@Override
			public void onAfter(CallBackResultEntity result,Exception e) {
				super.onAfter(result,e);
				//关闭加载框
				LoadingDialog.dismissLoading();
			}

			@Override
			public void onSuccess( CallBackResultEntity result, Call call,
					Response response) {

				// There is no try block here, so a decrypt or parse exception is not caught in
				// this method and no message is sent.
				if(result.isStatus()){
					RecordInfo info = JsonUtils.fromJson(CipherUtil.decrypt(result.getData()), RecordInfo.class);
					// Records are appended to the shared list and nothing here clears it, so
					// loading page 1 after earlier pages adds onto them.
					records.addAll(info.getDataList());
					// With totalPage 5, page 5 sends 30 and page 2 sends 4; a page past the total
					// also sends 30.
					if(info.getTotalPage()<=page){
						handler.sendEmptyMessage(30);
					}else{
						handler.sendEmptyMessage(4);
					}
				}else{
					handler.sendEmptyMessage(3);
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call,response,e);
				ToastUtil.showLong(context,R.string.no_network);
			}
			
		});
	}

	
}
