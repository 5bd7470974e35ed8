/*
 * Loads the withdrawal page. The user's bank cards from the decrypted data are copied into the
 * list shared with the caller. The canCashMoney, canCashTimes, freeCashTimes and feeRate strings
 * are sent to the handler in message 13. The loading dialog is dismissed once the request ends.
 */
package com.fenvatia.waikuai.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.fenvatia.waikuai.callback.BaseResultCallback;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.entity.UserBankInfo;
import com.fenvatia.waikuai.entity.UserBankMessageEntity;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.fenvatia.waikuai.util.JsonUtils;
import com.fenvatia.waikuai.util.LoadingDialog;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class CashIndexRequest {
	private Handler		handler;
	private Context context;
	/**
	 * The caller owns this list and it is refilled in place, so an adapter holding it sees the new
	 * cards without the list being replaced.
	 */
	private ArrayList<UserBankMessageEntity> cardList;
	
	public CashIndexRequest(Context context, Handler handler,ArrayList<UserBankMessageEntity> userBanks){
		this.handler  = handler;
		this.context = context;
		this.cardList = userBanks;
	}
	/**
	 * 获取提现页面
	 * @param details
	 */
	public void loadCashIndex(String details) {
		String url = ApiUrls.apiHost+"/cash/index";
		HttpParams params = new HttpParams();
		params.put("data", details);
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
					// The same decrypted text is read twice: as UserBankInfo for the cards, and as
					// a JSONObject for the four strings.
					String data = CipherUtil.decrypt(result.getData());
					UserBankInfo  info = JsonUtils.fromJson(data,UserBankInfo.class);
					ArrayList<UserBankMessageEntity> cards = info.getCardList();
					JSONObject object = new JSONObject(data);
					// getString throws when a key is missing; because these reads come before
					// clear, such a response leaves the previous cards in the list.
					String canCashMoney = object.getString("canCashMoney");
					String canCashTimes = object.getString("canCashTimes");
					String freeCashTimes = object.getString("freeCashTimes");
					String feeRate = object.getString("feeRate");

					cardList.clear();
					cardList.addAll(cards);
					Message cashMessage = handler.obtainMessage(13);
					Bundle bundle = new Bundle();
					bundle.putString("feeRate", feeRate);
					bundle.putString("freeCashTimes", freeCashTimes);
					bundle.putString("canCashTimes", canCashTimes);
					bundle.putString("canCashMoney", canCashMoney);
					cashMessage.setData(bundle);
					handler.sendMessage(cashMessage);
					// The dialog is closed here on success and again in onAfter, which OkGo runs
					// for every outcome.
					LoadingDialog.dismissLoading();

				}
				}catch(Exception e){
					// On any exception no message 13 is sent, so the screen keeps its previous
					// values.
					ExceptionLogger.log(e);
				}
			}
			
		});
	}

	
}
