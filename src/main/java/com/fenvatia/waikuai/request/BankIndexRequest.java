/*
 * Loads the list of banks supported for card binding into a BankNormAdapter. loadBankIndex posts
 * the caller's data string, decrypts a success payload into BankNormEntity items, and replaces the
 * adapter's banks before refreshing it. The request uses REQUEST_FAILED_READ_CACHE, so OkGo can
 * fall back to a stored response when the network call fails.
 */
package com.fenvatia.waikuai.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.fenvatia.waikuai.adapter.BankNormAdapter;
import com.fenvatia.waikuai.callback.BaseResultCallback;
import com.fenvatia.waikuai.entity.BankNormEntity;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.fenvatia.waikuai.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 获取绑定支持银行列表
 */
public class BankIndexRequest {
    private Context context;
    private BankNormAdapter adapter;

    public BankIndexRequest(Context context,BankNormAdapter adapter){
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * requestData goes out unchanged as the "data" form field.
     */
    public void loadBankIndex(String requestData,final ArrayList<BankNormEntity> bankNorms) {
        final String BANK_INDEX = ApiUrls.apiHost + "/bank/index";
        HttpParams params = new HttpParams();
        params.put("data", requestData);
        OkGo.post(BANK_INDEX)
                .tag(context)
                .params(params)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new BaseResultCallback() {
                    @Override
                    public void onSuccess(CallBackResultEntity resultBean, Call call, Response response) {
                        try {
                            if (resultBean.isStatus()) {
                                String data = resultBean.getData();
                                // The anonymous TypeToken subclass keeps the generic element type
                                // at runtime, so the JSON array becomes BankNormEntity objects
                                // rather than untyped values.
                                final Type listType = new TypeToken<LinkedList<BankNormEntity>>() {
                                }.getType();
                                List<BankNormEntity> banks = JsonUtils.fromJson(CipherUtil.decrypt(data), listType);

                                adapter.setBanks(banks);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Any failure in decrypting or parsing is logged, and the adapter
                            // keeps the banks it already had.
                            ExceptionLogger.log(e);
                        }
                    }
                });
    }
}
