/*
 * Loads the home screen data: banner entries and a notice. loadHomeData posts to the product index
 * and decrypts the payload. It refills the caller's bannerUrls and bannerLogos lists from
 * "bannerList", then sends message 21 with the notice id and title in a Bundle; a failed status
 * sends 22 instead. REQUEST_FAILED_READ_CACHE lets a stored response stand in when the network
 * fails, and onCacheSuccess routes it through the same parsing.
 */
package com.fenvatia.waikuai.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.fenvatia.waikuai.callback.BaseResultCallback;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.ExceptionLogger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页数据
 */
public class HomeDataRequest {
    private Handler handler;
    /**
     * Filled in place and shared with the caller; index i here pairs with index i in bannerLogos.
     */
    private ArrayList<String> bannerUrls;
    private List<String> bannerLogos;
    private Context context;

    public HomeDataRequest(Context context, Handler handler, ArrayList<String> bannerUrls, List<String> bannerLogos) {
        this.handler = handler;
        this.bannerUrls = bannerUrls;
        this.bannerLogos = bannerLogos;
        this.context = context;
    }

    public void loadHomeData() {
        String url = ApiUrls.apiHost + "/product/index";
        OkGo.post(url)
                .tag(context)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new BaseResultCallback() {
                    @Override
                    public void onCacheSuccess(CallBackResultEntity resultBean, Call call) {
                        // 缓存数据按网络结果同样处理
                        onSuccess(resultBean, call, null);
                    }

                    @Override
                    public void onSuccess(CallBackResultEntity resultBean, Call call, Response response) {

                        try {
                            if (resultBean.isStatus()) {
                                // Both lists are cleared, so each load's URLs match its logos.
                                bannerUrls.clear();
                                bannerLogos.clear();
                                String data = resultBean.getData();
                                String decrypt = CipherUtil.decrypt(data);
                                JSONObject object = new JSONObject(decrypt);
                                JSONArray jsonArray = object.getJSONArray("bannerList");
                                JSONObject jsonObject = null;
                                // For a bannerList of two entries, the loop adds two URLs and two
                                // logos in the same order. An empty array leaves both lists empty
                                // and still sends 21.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    bannerUrls.add(jsonObject.getString("url"));
                                    bannerLogos.add(jsonObject.getString("siteLogo"));
                                }
                                // noticeList must be a single object holding "id" and "title". If
                                // it is missing, the JSONException skips message 21 even though
                                // the banner lists were already refilled.
                                jsonObject = object.getJSONObject("noticeList");
                                String id = jsonObject.getString("id");
                                String title = jsonObject.getString("title");

                                Message message = handler.obtainMessage(21);
                                Bundle bundle = new Bundle();
                                bundle.putString("id", id);
                                bundle.putString("title", title);
                                message.setData(bundle);
                                handler.sendMessage(message);
                            } else {
                                handler.sendEmptyMessage(22);
                            }
                        } catch (JSONException e) {
                            ExceptionLogger.log(e);
                        }
                    }
                });
    }
}
