/*
 * Fetches one page of the activity area list and appends it to the caller's list. The page number
 * comes from the static counter DiscoverFragment.mode and is sent encrypted. Each successful page,
 * whether live or cached, adds its items, refreshes the adapter, stops the XListView's loading
 * state and advances the counter. Reaching the last page is signalled to the handler with message
 * 4.
 */
package com.fenvatia.waikuai.request;

import android.content.Context;
import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.fenvatia.waikuai.adapter.ActivityAreaAdapter;
import com.fenvatia.waikuai.callback.BaseResultCallback;
import com.fenvatia.waikuai.entity.AreaEntity;
import com.fenvatia.waikuai.entity.AreaInfo;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.fragment.DiscoverFragment;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.fenvatia.waikuai.util.JsonUtils;
import com.fenvatia.waikuai.util.LoadingDialog;
import com.fenvatia.waikuai.view.XListView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityAreaRequest {
    /**
     * Receives message 4 once the last page has been loaded.
     */
    private Handler handler;
    ActivityAreaAdapter adapter;
    private XListView listView;
    private Context context;

    public ActivityAreaRequest(Context context, Handler handler, XListView listView, ActivityAreaAdapter adapter) {
        this.handler = handler;
        this.listView = listView;
        this.adapter = adapter;
        this.context = context;
    }

    /**
     * 活动专区
     *
     * @param list
     */
    public void loadActivityAreas(final List<AreaEntity> list) {
        // The query is "page=" followed by the current counter, for example "page=2" when
        // DiscoverFragment.mode is 2.
        StringBuilder sb = new StringBuilder();
        sb.append("page=");
        sb.append(DiscoverFragment.mode);

        String url = ApiUrls.apiHost + "/product/activity";
        HttpParams params = new HttpParams();
        // The plain query is encrypted and sent as the single "data" parameter.
        params.put("data", CipherUtil.encrypt(String.valueOf(sb)));
        // With REQUEST_FAILED_READ_CACHE the network is tried first, and the cached response is
        // used only if that request fails.
        OkGo.post(url).tag(context).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params(params).execute(new
                BaseResultCallback() {

                    @Override
                    public void onCacheSuccess(CallBackResultEntity result, Call call) {
                        // A cached result takes the same path as a live one, so it also appends
                        // items and advances the page counter; the response argument is null here.
                        onSuccess(result, call, null);
                    }

                    @Override
                    public void onSuccess(CallBackResultEntity result, Call call,
                                          Response response) {
                        try {
                            // A false status adds nothing and leaves the counter unchanged, so the
                            // next call asks for the same page.
                            if (result.isStatus()) {
                                AreaInfo info = JsonUtils.fromJson(CipherUtil.decrypt(result.getData()), AreaInfo.class);
                                list.addAll(info.getDataList());
                                // The check runs before the increment: with totalPage 3 and mode
                                // 3, message 4 is sent and mode then becomes 4.
                                if (info.getTotalPage() == DiscoverFragment.mode) {
                                    handler.sendEmptyMessage(4);
                                }
                                listView.stopLoading();
                                adapter.setData(list);
                                adapter.notifyDataSetChanged();
                                // The increment comes last, so an exception while decrypting or
                                // parsing leaves the counter on the page that failed.
                                DiscoverFragment.mode++;
                            }
                        } catch (Exception e) {
                            ExceptionLogger.log(e);
                        }
                    }

                    @Override
                    public void onAfter(CallBackResultEntity result, Exception e) {
                        // Closes the spinner of a screen that showed one while the page loaded,
                        // and ends the list's loading also after a refusal or a bad page.
                        LoadingDialog.dismissLoading();
                        listView.stopLoading();
                    }
                });
    }

}
