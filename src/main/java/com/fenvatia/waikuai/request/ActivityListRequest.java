/*
 * Posts a ready-made "data" value to the activity endpoint, appends the decrypted AreaEntity items
 * to the caller's list, then refreshes the adapter. No page counter is kept, so each call appends
 * whatever page the caller's data asks for.
 */
package com.fenvatia.waikuai.request;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.fenvatia.waikuai.adapter.ActivityAdapter;
import com.fenvatia.waikuai.callback.BaseResultCallback;
import com.fenvatia.waikuai.entity.AreaEntity;
import com.fenvatia.waikuai.entity.AreaInfo;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.fenvatia.waikuai.util.JsonUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityListRequest {
    private ActivityAdapter adapter;
    private Context context;

    public ActivityListRequest(Context context, ActivityAdapter adapter) {
        this.adapter = adapter;
        this.context = context;
    }

    /**
     * 访问活动列表
     * @param list
     * @param details
     */
    public void loadActivities(final List<AreaEntity> list, String details) {
        // This is the same endpoint as the paged activity area request, but here the caller builds
        // and encrypts the parameter itself.
        String url = ApiUrls.apiHost + "/product/activity";
        HttpParams params = new HttpParams();
        params.put("data", details);
        // With REQUEST_FAILED_READ_CACHE, a cached copy is delivered only after the network
        // request fails.
        OkGo.post(url).tag(context).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params(params)
                .execute(new
                BaseResultCallback() {

                    @Override
                    public void onCacheSuccess(CallBackResultEntity result, Call call) {
                        // Cached results reuse onSuccess with a null response, so they are
                        // appended just like live ones.
                        onSuccess(result, call, null);
                    }

                    @Override
                    public void onSuccess(CallBackResultEntity result, Call call,
                                          Response response) {
                        try {
                            if (result.isStatus()) {
                                AreaInfo info = JsonUtils.fromJson(CipherUtil.decrypt(result.getData()), AreaInfo.class);
                                // The list is appended to, not replaced, so calling twice with the
                                // same data adds the same items twice.
                                list.addAll(info.getDataList());
                                adapter.setData(list);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            ExceptionLogger.log(e);
                        }
                    }


                });
    }


}
