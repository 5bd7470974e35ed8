/*
 * Loads the income summary for the encrypted request data, appends its rows to the caller's list
 * and refreshes the adapter. The reply's data field is decrypted with CipherUtil and parsed into
 * IncomeStatisticsInfo. Its totals go to the handler as what 19, with "content" and "maxIncome"
 * strings in the bundle. A refused reply does nothing, and a failure in decrypting or parsing is
 * only logged.
 */
package com.fenvatia.waikuai.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.fenvatia.waikuai.adapter.IncomeDetailsAdapter;
import com.fenvatia.waikuai.callback.ResultCallback;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.entity.IncomeStatistics;
import com.fenvatia.waikuai.entity.IncomeStatisticsInfo;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.fenvatia.waikuai.util.JsonUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class IncomeStatisticsRequest {

	private Handler handler = null;
	private IncomeDetailsAdapter adapter = null;
	private Context context = null;
	public IncomeStatisticsRequest(Context context,Handler handler,
			IncomeDetailsAdapter adapter) {
		this.handler = handler;
		this.adapter = adapter;
		this.context = context;
	}
	
	// 获取理财收益统计信息
	public void loadIncomeStatistics(final ArrayList<IncomeStatistics> list,String encryptData) {
		String url = ApiUrls.apiHost + "/account/incomeCount";
		HttpParams params = new HttpParams();
		params.put("data", encryptData);
		OkGo.post(url).tag(context).cacheMode(CacheMode.NO_CACHE).params(params)
		   .execute(new ResultCallback(context) {
				// 请求成功回调
				@Override
				public void onSuccess(CallBackResultEntity result, Call call, Response response) {
					try {
						if (result.isStatus()) {
							String data = result.getData();
							data = CipherUtil.decrypt(data);
							IncomeStatisticsInfo info = JsonUtils.fromJson(data,IncomeStatisticsInfo.class);
							// Rows are appended rather than replaced, so the caller must clear the
							// list before a reload or the earlier rows stay in it.
							list.addAll(info.getDataList());
							
							Message msg = handler.obtainMessage(19);
							Bundle bundle = new Bundle();
							bundle.putString("content", info.getTotalIncome());
							bundle.putString("maxIncome", info.getMaxIncome());
							msg.setData(bundle);
							
							// The adapter is refreshed before the totals message is queued, so by
							// the time the handler reads the totals the new rows have already been
							// announced to the list view.
							adapter.setData(list);
							adapter.notifyDataSetChanged();
							handler.sendMessage(msg);
						}
					} catch (Exception e) {
						ExceptionLogger.log(e);
					}
				}
			});
	}
}
