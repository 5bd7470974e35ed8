/*
 * Loads one page of privilege gift bags and appends it to the caller's list. It shows the reward
 * and expected-income totals in two TextViews and advances the static
 * PrivilegeGiftBagActivity.page shared with that screen. Message 3 tells the screen there are no
 * more pages. Only a good reply changes the list, the totals or the page; refusals and parse
 * errors leave all three as they were, with exceptions logged.
 */
package com.fenvatia.waikuai.request;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.fenvatia.waikuai.adapter.PrivilegeGiftBagAdapter;
import com.fenvatia.waikuai.callback.ResultCallback;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.entity.PrivilegeEntity;
import com.fenvatia.waikuai.entity.PrivilegeInfo;
import com.fenvatia.waikuai.ui.PrivilegeGiftBagActivity;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.fenvatia.waikuai.util.JsonUtils;
import com.fenvatia.waikuai.view.XListView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 网络请求
 */

public class PrivilegeGiftBagRequest {

    private Context context;
    private Handler handler;
    private XListView listView;
    private PrivilegeGiftBagAdapter adapter;
    private TextView expIncomeView;
    private TextView rewardAccountView;


    public PrivilegeGiftBagRequest(Context context, Handler handler, XListView listView, PrivilegeGiftBagAdapter adapter, TextView expIncomeView, TextView rewardAccountView) {
        this.context = context;
        this.handler = handler;
        this.listView = listView;
        this.expIncomeView = expIncomeView;
        this.adapter = adapter;
        this.rewardAccountView = rewardAccountView;
    }

    /**
     * Pages accumulate: list is only appended to here, and the adapter is handed the same list
     * each time.
     */
    public void loadGiftBags(final List<PrivilegeEntity> list, String data) {
        String url = ApiUrls.apiHost + "/account/giftPacks";
        HttpParams params = new HttpParams();
        params.put("data", data);
        OkGo.post(url)
                .tag(context)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new ResultCallback(context) {
                    @Override
                    public void onAfter(CallBackResultEntity entity, Exception e) {
                        // Stops the list's loading also after a refusal, a bad page or a network
                        // failure, so the next page can be asked for again.
                        super.onAfter(entity, e);
                        listView.stopLoading();
                    }

                    @Override
                    public void onSuccess(CallBackResultEntity entity, Call call, Response response) {
                        try {
                            if (entity.isStatus()) {
                                String responseData = entity.getData();
                                String decrypt = CipherUtil.decrypt(responseData);
                                PrivilegeInfo info = JsonUtils.fromJson(decrypt, PrivilegeInfo.class);
                                // It is the last page when totalPage equals the page just loaded
                                // or is 0. With totalPage 2, page 1 sends nothing and page 2 sends
                                // 3; with totalPage 0 the first reply already sends 3.
                                if (info.getTotalPage() == PrivilegeGiftBagActivity.page || info.getTotalPage() == 0) {
                                    handler.sendEmptyMessage(3);
                                }
                                // The totals are overwritten by every page, so the views show the
                                // values from the latest reply.
                                rewardAccountView.setText(info.getTotalRewardAccount());
                                expIncomeView.setText(info.getTotalExpIncome());
                                list.addAll(info.getDataList());
                                adapter.setData(list);
                                adapter.notifyDataSetChanged();
                                listView.stopLoading();
                                // The static counter shared with the screen moves only after a
                                // page was added, for example from 2 to 3 after page 2.
                                PrivilegeGiftBagActivity.page += 1;
                            }
                        } catch (Exception e) {
                            ExceptionLogger.log(e);
                        }
                    }
                });
    }
}
