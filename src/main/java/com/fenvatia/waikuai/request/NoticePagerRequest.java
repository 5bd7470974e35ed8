/*
 * Loads the next page of notices, appends it to the caller's list, refreshes the adapter and
 * advances the static NoticePagerActivity.pageNumber, which the screen and this class share as the
 * page cursor. With REQUEST_FAILED_READ_CACHE, a failed network request can be answered from
 * OkGo's cache, and onCacheSuccess routes that reply through the same onSuccess. Message 1 is sent
 * as soon as a good reply starts being handled. Message 4 is sent when the last page is reached,
 * on a refusal or on an exception.
 */
package com.fenvatia.waikuai.request;

import android.content.Context;
import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.fenvatia.waikuai.adapter.NoticePagerAdapter;
import com.fenvatia.waikuai.callback.BaseResultCallback;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.entity.NoticePagerEntity;
import com.fenvatia.waikuai.entity.NoticePagerInfo;
import com.fenvatia.waikuai.ui.NoticePagerActivity;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.fenvatia.waikuai.util.JsonUtils;
import com.fenvatia.waikuai.view.XListView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 公告界面请求类
 */

public class NoticePagerRequest {
    private Handler handler;
    private NoticePagerAdapter adapter;
    private XListView listView;
    private Context context;

    public NoticePagerRequest(XListView listView, Handler handler, NoticePagerAdapter adapter, Context context) {
        this.adapter = adapter;
        this.handler = handler;
        this.listView = listView;
        this.context = context;
    }

    /**
     * Pages accumulate in list; this method only appends to it and never clears it.
     */
    public void loadNotices(final ArrayList<NoticePagerEntity> list, String data) {
        String url = ApiUrls.apiHost + ApiUrls.noticePath;
        HttpParams params = new HttpParams();
        params.put("data", data);
        OkGo.post(url)
                .tag(context)
                .params(params)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new BaseResultCallback() {
                    @Override
                    public void onCacheSuccess(CallBackResultEntity entity, Call call) {
                        // Cached replies have no Response, so null is passed; onSuccess does not
                        // read it.
                        onSuccess(entity, call, null);
                    }

                    @Override
                    public void onSuccess(CallBackResultEntity entity, Call call, Response response) {
                        try {
                            if (entity.isStatus()) {
                                String data = entity.getData();
                                // Sent before decrypting, so message 1 can be followed by message
                                // 4 from the catch if the page cannot be parsed.
                                handler.sendEmptyMessage(1);
                                NoticePagerInfo info = JsonUtils.fromJson(CipherUtil.decrypt(data), NoticePagerInfo.class);
                                list.addAll(info.getDataList());
                                // Last-page test: totalPage is compared as text with the page
                                // number before it is incremented. For example, totalPage "3" with
                                // pageNumber 3 sends 4 on the third page, after which pageNumber
                                // becomes 4.
                                if (info.getTotalPage().equals(String.valueOf(NoticePagerActivity.pageNumber))) {
                                    handler.sendEmptyMessage(4);
                                }
                                listView.stopLoading();
                                adapter.setData(list);
                                adapter.notifyDataSetChanged();
                                NoticePagerActivity.pageNumber++;
                            } else {
                                // A refusal sends 4 too, so the screen stops the list's loading and
                                // the same page can be asked for again.
                                handler.sendEmptyMessage(4);
                            }
                        } catch (Exception e) {
                            ExceptionLogger.log(e);
                            handler.sendEmptyMessage(4);
                        }
                    }
                });
    }
}
