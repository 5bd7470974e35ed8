/*
 * Loads one page of tenders into the caller's list, refreshes the adapter and advances the static
 * SupplementAssetsActivity.currentPage used as the page cursor. Message 4 tells the screen there
 * are no more pages; it is sent on the last page and on a refused reply. The loading dialog is
 * closed in onAfter on every outcome.
 */
package com.fenvatia.waikuai.request;

import android.content.Context;
import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.fenvatia.waikuai.adapter.SupplementAssetsAdapter;
import com.fenvatia.waikuai.callback.ResultCallback;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.entity.TotalAssetEntity;
import com.fenvatia.waikuai.entity.TotalAssetInfo;
import com.fenvatia.waikuai.ui.SupplementAssetsActivity;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.fenvatia.waikuai.util.JsonUtils;
import com.fenvatia.waikuai.util.LoadingDialog;
import com.fenvatia.waikuai.view.XListView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 投资列表
 */

public class TenderListRequest {
    private Handler handler;
    private Context context;
    private SupplementAssetsAdapter adapter;
    private XListView listView;

    public TenderListRequest(Context context, XListView listView, Handler handler, SupplementAssetsAdapter adapter) {
        this.handler = handler;
        this.context = context;
        this.adapter = adapter;
        this.listView = listView;
    }

    /**
     * list is appended to page by page and never cleared here.
     */
    public void loadTenders(final List<TotalAssetEntity> list, String data) {
        String url = ApiUrls.apiHost + "/account/tenderList";
        HttpParams params = new HttpParams();
        params.put("data", data);
        OkGo.post(url)
                .tag(context)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new ResultCallback(context) {
                    @Override
                    public void onAfter(CallBackResultEntity entity, Exception e) {
                        super.onAfter(entity, e);
                        LoadingDialog.dismissLoading();
                    }

                    @Override
                    public void onSuccess(CallBackResultEntity entity, Call call, Response response) {
                        try {
                            if (entity.isStatus()) {
                                String data = entity.getData();
                                String decryptData = CipherUtil.decrypt(data);
                                TotalAssetInfo info = JsonUtils.fromJson(decryptData, TotalAssetInfo.class);
                                // It is the last page when totalPage equals the page being loaded.
                                // With totalPage 3, replies for pages 1 and 2 send nothing, and
                                // page 3 sends 4 before currentPage moves to 4.
                                if (info.getTotalPage() == SupplementAssetsActivity.currentPage) {
                                    handler.sendEmptyMessage(4);
                                }
                                list.addAll(info.getDataList());
                                listView.stopLoading();
                                adapter.setData(list);
                                adapter.notifyDataSetChanged();
                                // Advanced only after the page was added, so a refused or
                                // unreadable reply leaves the counter on the same page.
                                SupplementAssetsActivity.currentPage += 1;
                            } else {
                                handler.sendEmptyMessage(4);
                            }
                        } catch (Exception e) {
                            // An exception here is only logged; unlike a refusal, it does not send
                            // message 4 and does not stop the list's loading.
                            ExceptionLogger.log(e);
                        }
                    }
                });
    }
}
