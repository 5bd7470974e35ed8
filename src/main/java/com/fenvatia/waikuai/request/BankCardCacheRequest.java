/*
 * Fetches the bank card data from the product card-list endpoint and caches it in preferences.
 * cacheBankCards posts with no parameters and decrypts the response data. It stores the "cardList"
 * object under "bankMessage" and the "bankList" object under "bankdetails", then sends message 26
 * to the handler.
 */
package com.fenvatia.waikuai.request;

import android.content.Context;
import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.fenvatia.waikuai.callback.BaseResultCallback;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.PreferenceUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 缓存银行卡所有信息
 */
public class BankCardCacheRequest {
    private Context context;
    private Handler handler;

    public BankCardCacheRequest(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void cacheBankCards() {
        // 此接口用于获取银行最新信息
        String BANKCARD_PATH = ApiUrls.apiHost + "/product/bankCardList";
        // Tagging with the context lets the caller cancel this request by that tag. NO_CACHE means
        // OkGo neither reads nor writes its cache for this call.
        OkGo.post(BANKCARD_PATH)
                .tag(context)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new BaseResultCallback() {
                    @Override
                    public void onSuccess(CallBackResultEntity resultBean, Call call, Response response) {
                        try {
                            if (resultBean.isStatus()) {
                                String data = resultBean.getData();
                                String decrypt = CipherUtil.decrypt(data);
                                JSONObject object = new JSONObject(decrypt);
                                // Both objects are read before anything is stored. If either key
                                // is missing, getJSONObject throws, so neither preference is
                                // written and 26 is not sent.
                                JSONObject cardList = object.getJSONObject("cardList");
                                JSONObject bankList = object.getJSONObject("bankList");
                                PreferenceUtil.putString("bankMessage", cardList.toString());
                                PreferenceUtil.putString("bankdetails", bankList.toString());
                                handler.sendEmptyMessage(26);
                            }
                        } catch (Exception e) {
                            // A failed status skips everything without notice. Exceptions are only
                            // printed, so the handler hears nothing in either case.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
