/*
 * Fetches one page of investment records, appends them to the caller's list and drives paging
 * through the handler and the static ProductDetailsSecondActivity.currentPage counter. The reply
 * is decrypted and parsed into InvestmentInfo. If the total page count is at or below currentPage
 * the handler gets what 3; otherwise it gets what 4 with the last id. The counter is then raised
 * by one, so calls must come in page order.
 */
package com.fenvatia.waikuai.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.fenvatia.waikuai.adapter.DepositsHistoryAdapter;
import com.fenvatia.waikuai.callback.BaseResultCallback;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.entity.InvestmentEntity;
import com.fenvatia.waikuai.entity.InvestmentInfo;
import com.fenvatia.waikuai.ui.ProductDetailsSecondActivity;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.JsonUtils;
import com.fenvatia.waikuai.util.LoadingDialog;
import com.fenvatia.waikuai.view.XListView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class InvestListRequest {

	private Handler handler = null;
	private Context context = null;
	private DepositsHistoryAdapter adapter = null;
	private XListView listView = null;

	public InvestListRequest(Context context, XListView listView,Handler handler,
			DepositsHistoryAdapter adapter) {
		this.handler = handler;
		this.context = context;
		this.adapter = adapter;
		this.listView = listView;
	}

	public void loadInvestList(String encryptData, final ArrayList<InvestmentEntity> investList) {
		String url = ApiUrls.apiHost + "/product/investList";
		HttpParams params = new HttpParams();
		params.put("data", encryptData);
		// REQUEST_FAILED_READ_CACHE lets OkGo fall back to a cached reply for this URL and
		// parameters when the network call fails.
		OkGo.post(url).tag(context).params(params).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
		   .execute(new BaseResultCallback() {
				// 请求结束回调
				@Override
				public void onAfter(CallBackResultEntity result, Exception e) {
					super.onAfter(result, e);
					// onAfter runs at the end of the request whatever its outcome, so the list's
					// loading state and the loading dialog are closed here for both success and
					// failure.
					listView.stopLoading();
					LoadingDialog.dismissLoading();
				}

				// 请求成功回调
				@Override
				public void onSuccess(CallBackResultEntity result, Call call, Response response) {
					if (result.isStatus()) {
						String data = result.getData();
						data = CipherUtil.decrypt(data);
						InvestmentInfo info = JsonUtils.fromJson(data,InvestmentInfo.class);
						investList.addAll(info.getDataList());
						
						// For example, with totalPage 3 and currentPage 3 the handler gets 3. With
						// currentPage 2 it gets 4 and the last id, and currentPage then becomes 3.
						if(info.getTotalPage()<=ProductDetailsSecondActivity.currentPage){
							handler.sendEmptyMessage(3);
						}else{
							Message msg = handler.obtainMessage(4);
							msg.obj = info.getLast_id();
							handler.sendMessage(msg);
						}
						adapter.setData(investList);
						adapter.notifyDataSetChanged();
						ProductDetailsSecondActivity.currentPage+=1;
					} else {
						// A refused reply sends the same 3 as the last-page case, and the list and
						// counter are left unchanged.
						handler.sendEmptyMessage(3);
					}
				}
			});
	}
}
