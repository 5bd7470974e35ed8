/*
 * Loads the user's bound bank cards and shows them in the given adapter. loadCardList posts the
 * caller's data string. On a success status it decrypts the payload into BankManagerEntity items,
 * refills the shared bankCards list in place, and hands that same list to the adapter before
 * refreshing it. The caller keeps a reference to bankCards, so it sees the new contents too.
 */
package com.fenvatia.waikuai.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.fenvatia.waikuai.adapter.MyBankCardAdapter;
import com.fenvatia.waikuai.callback.ResultCallback;
import com.fenvatia.waikuai.entity.BankManagerEntity;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.JsonUtils;

import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 获取绑定银行卡列表
 */
public class BankCardListRequest {
    private Context context;
    private MyBankCardAdapter adapter;
    /**
     * Owned by the caller; this class changes its contents but never replaces the list object.
     */
    private ArrayList<BankManagerEntity> bankCards;

    public BankCardListRequest(Context context,MyBankCardAdapter adapter,ArrayList<BankManagerEntity> bankCards){
        this.context = context;
        this.adapter = adapter;
        this.bankCards = bankCards;
    }

    /**
     * requestData is sent unchanged as the "data" form field, so the caller must supply it already
     * in the form the server expects.
     */
    public void loadCardList(String requestData) {
        final String GET_CARD_PATH = ApiUrls.apiHost + "/bank/getCardList";
        HttpParams params = new HttpParams();
        params.put("data", requestData);
        OkGo.post(GET_CARD_PATH)
                .tag(context)
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ResultCallback(context) {
                    @Override
                    public void onSuccess(CallBackResultEntity resultBean, Call call, Response response) {
                        // On a failed status this method leaves both the list and the adapter
                        // exactly as they were.
                        if (resultBean.isStatus()) {
                            String data = resultBean.getData();
                            // The list is cleared before parsing; if decrypt throws, the list
                            // stays empty while the adapter has not been told, and there is no
                            // catch here.
                            bankCards.clear();
                            LinkedList<BankManagerEntity> bank = JsonUtils.fromJson(CipherUtil.decrypt(data), new TypeToken<LinkedList<BankManagerEntity>>() {
                            }.getType());
                            // A null result, for example from an empty decrypted payload, leaves
                            // the list empty.
                            if (bank != null) {
                                bankCards.addAll(bank);
                            }
                            // setData receives the same list object on every load.
                            // notifyDataSetChanged is what makes the view redraw with the new
                            // rows.
                            adapter.setData(bankCards);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
