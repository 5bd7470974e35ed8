/*
 * Builds a discover screen: an XListView of activity areas loaded page by page through
 * ActivityAreaRequest, plus four buttons that open fixed article pages in ProgressWebViewActivity.
 * initView wires the list, caches the first stored user's id and token, and starts the first load;
 * onLoadMore asks the same loader to load again into the same list. The loader is given this
 * fragment's handler, and a message whose what is 4 ends the list's load-more state. Taps on list
 * rows and buttons all reuse one Intent, whose extras are replaced before each launch.
 */
package com.fenvatia.waikuai.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.request.ActivityAreaRequest;
import com.fenvatia.waikuai.adapter.ActivityAreaAdapter;
import com.fenvatia.waikuai.util.NotchChecker;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.entity.AreaEntity;
import com.fenvatia.waikuai.ui.ProgressWebViewActivity;
import com.fenvatia.waikuai.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends BaseFragment implements XListView.XListViewListener {
    @BindView(R.id.flv_activities)
    XListView flvActivities;
    @BindView(R.id.view_top)
    View viewTop;
    /**
     * Static, so it is shared by every instance and by any other class; initView sets it to 1.
     */
    public static int mode;
    private List<AreaEntity> areaList;
    private ActivityAreaAdapter adapter;
    private ActivityAreaRequest areaLoader;
    private Handler handler;
    private RequestManager requestManager;
    private Intent intent;
    /**
     * userId and accessToken are read once in initView; they stay null if no user was stored then,
     * and a user added later is not seen until the view is built again.
     */
    private Long userId;
    private String accessToken;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_discover, container, false);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
        // Guards against a message arriving after the bound views were cleared.
        if (flvActivities != null) {
            switch (msg.what) {
                case 4:
                    flvActivities.stopLoadMore();
                    break;
            }
        }
    }

    @Override
    public void initView(View view) {
        int statusBarHeight = NotchChecker.styleStatusBar(getActivity(), true);
        // A return of -1 from styleStatusBar gets the dark background; other values keep the
        // layout's own colour.
        if (statusBarHeight == -1) {
            viewTop.setBackgroundResource(R.color.color_deep_back);
        }
        applyStatusBarPadding(viewTop);
        mode = 1;
        handler = getHandler();
        intent = new Intent();
        // Glide is bound to the host activity, so its image requests follow that activity's
        // lifecycle rather than this fragment's.
        requestManager = Glide.with(getActivity());
        adapter = new ActivityAreaAdapter(requestManager);
        areaList = new ArrayList<>();
        flvActivities.setXListViewListener(this);
        flvActivities.setPullLoadEnable(true);
        flvActivities.setPullRefreshEnable(false);
        adapter.setData(areaList);
        flvActivities.setAdapter(adapter);
        if (AppConstants.users.size() != 0) {
            userId = AppConstants.users.get(0).getId();
            accessToken = AppConstants.users.get(0).getAccessToken();
        }
        areaLoader = new ActivityAreaRequest(getActivity(), handler, flvActivities, adapter);
        areaLoader.loadActivityAreas(areaList);
    }

    @Override
    public void onLoadMore() {
        areaLoader.loadActivityAreas(areaList);
    }

    @OnClick({R.id.btn_safety_guarantee, R.id.btn_company_introduction,
            R.id.btn_product_presentation, R.id.btn_help_center})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_safety_guarantee:
                intent.setClass(getActivity(), ProgressWebViewActivity.class);
                intent.putExtra("title", "安全保障");
                intent.putExtra("isCallPhone", false);
                // The security, introduction and help links carry both user_id and accessToken;
                // the company page below sends only user_id.
                intent.putExtra("url", ApiUrls.webHost + "article.html?page=security&user_id=" + userId
                        + "&accessToken=" + accessToken);
                startActivity(intent);
                break;
            case R.id.btn_company_introduction:
                intent.setClass(getActivity(), ProgressWebViewActivity.class);
                intent.putExtra("title", "公司介绍");
                intent.putExtra("isCallPhone", false);
                intent.putExtra("url", ApiUrls.webHost + "article.html?page=aboutus&user_id=" + userId);
                startActivity(intent);
                break;
            case R.id.btn_product_presentation:
                intent.setClass(getActivity(), ProgressWebViewActivity.class);
                intent.putExtra("title", "产品介绍");
                intent.putExtra("isCallPhone", false);
                intent.putExtra("url", ApiUrls.webHost + "article.html?page=introduce&user_id=" + userId
                        + "&accessToken=" + accessToken);
                // Launched through the host activity rather than the fragment; the other buttons
                // call the fragment's own startActivity.
                getActivity().startActivity(intent);
                break;
            case R.id.btn_help_center:
                intent.setClass(getActivity(), ProgressWebViewActivity.class);
                intent.putExtra("title", "帮助中心");
                // The only page opened with isCallPhone set to true.
                intent.putExtra("isCallPhone", true);
                intent.putExtra("url", ApiUrls.webHost + "article.html?page=commonProblem&user_id=" + userId
                        + "&accessToken=" + accessToken);
                startActivity(intent);
                break;
        }
    }

    @OnItemClick(R.id.flv_activities)
    public void onItemClick(int position) {
        intent.setClass(getActivity(), ProgressWebViewActivity.class);
        intent.putExtra("title", "活动详情");
        // Row positions are shifted by one, so tapping position 1 reads areaList.get(0).
        intent.putExtra("url", areaList.get(position - 1).getLinkurl() + "&user_id=" + userId);
        startActivity(intent);
    }
}
