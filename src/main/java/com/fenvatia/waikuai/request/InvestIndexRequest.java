/*
 * Loads the investment page for a user id. The user's bank cards replace the contents of the
 * caller's list. Message 13 carries strings to the handler: tradeLimit and remark from the nested
 * "income" object, plus canTradeAmount, userRate and prompt from UserBankInfo. A network error
 * shows the no-network toast, and the loading dialog closes when the request ends.
 */
package com.fenvatia.waikuai.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.callback.BaseResultCallback;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.entity.UserBankInfo;
import com.fenvatia.waikuai.entity.UserBankMessageEntity;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.fenvatia.waikuai.util.LoadingDialog;
import com.fenvatia.waikuai.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class InvestIndexRequest {
	private Handler		handler;
	/**
	 * One Gson instance per request object, used to map the decrypted data onto UserBankInfo.
	 */
	private Gson gson;
	private Context context;
	
	public InvestIndexRequest(Handler handler, Context context){
		this.handler  = handler;
		this.gson = new Gson();
		this.context = context;
	}
	/**
	 * 投资页面
	 * @param userBanks
	 * @param userId
	 */
	public void loadInvestIndex(final List<UserBankMessageEntity> userBanks,String userId) {
		String url = ApiUrls.apiHost+"/invest/index";
		HttpParams params = new HttpParams();
		// The user id is sent unchanged as the "data" parameter.
		params.put("data", userId);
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
				try{
				if(result.isStatus()){
					String data = CipherUtil.decrypt(result.getData());
					JSONObject jsonObject = new JSONObject(data);
					UserBankInfo  info =  gson.fromJson(data, UserBankInfo.class);
					ArrayList<UserBankMessageEntity> cards = info.getCardList();
					// getJSONObject and getString throw when "income" or its keys are missing;
					// these reads precede the clear below, so such a response leaves the previous
					// cards untouched.
					JSONObject object = jsonObject.getJSONObject("income");
					String tradeLimit = object.getString("tradeLimit");
					String remark = object.getString("remark");
					Message investMessage = handler.obtainMessage(13);
					Bundle bundle = new Bundle();

					// 适配view，更新数据
					userBanks.clear();
					// The list is refilled in place so an adapter holding the same list reflects
					// the change; if getCardList returns null, addAll throws after clear and the
					// list is left empty.
					userBanks.addAll(cards);
					bundle.putString("tradeLimit", tradeLimit);
					bundle.putString("remark", remark);
					bundle.putString("canTradeAmount", info.getCanTradeAmount());
					bundle.putString("userRate", info.getUserRate());
					bundle.putString("prompt", info.getPrompt());

					investMessage.setData(bundle);
					handler.sendMessage(investMessage);
					LoadingDialog.dismissLoading();

				}
				}catch(Exception e){
					// Any failure here sends no message 13, so the screen keeps its current
					// values.
					ExceptionLogger.log(e);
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
