/*
 * Shows the activity-area list. initView builds an adapter over areaList, reads the current user's
 * id, and starts ActivityAreaRequest behind a loading dialog; reaching the end of the list calls
 * loadActivityAreas again with the same list. Messages 3 and 4 arriving on the handler given to
 * the request end the list's refresh and load-more states. Tapping a row opens its link, with the
 * user id appended, in ProgressWebViewActivity and clears that row's new mark.
 */
package com.fenvatia.waikuai.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.fragment.DiscoverFragment;
import com.fenvatia.waikuai.request.ActivityAreaRequest;
import com.fenvatia.waikuai.adapter.ForumActivitiesAdapter;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.LoadingDialog;
import com.fenvatia.waikuai.entity.AreaEntity;
import com.fenvatia.waikuai.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛活动界面
 */
public class ForumActivitiesActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.XListViewListener {

    @BindView(R.id.flv_activities)
    XListView flvActivities;

    private Intent intent;
    private Long userId; // 用户ID

    /**
     * Static, so every instance shares it; initView sets it back to 1 whenever the screen is
     * built.
     */
    public static  int pageNum = 1;

    private ForumActivitiesAdapter adapter;

    private ActivityAreaRequest areaRequest;

    private Handler handler;

    private List<AreaEntity> areaList; // 活动专区信息集合

    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Returns early once the binding's unbind has set flvActivities to null, so a late message
        // does nothing.
        if (flvActivities == null) {
            return;
        }
        switch (msg.what) {
            case 3:
                flvActivities.stopRefresh();
                break;
            case 4:
                flvActivities.stopLoadMore();
                break;
        }
    }

    @Override
    protected void initView() {
        setTitleText("活动专区");
        setupStatusBar();

        if(getStatusBarHeight()==-1){//白色
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);

        }
        pageNum = 1;
        handler = getHandler();
        flvActivities.setPullRefreshEnable(false);
        flvActivities.setPullLoadEnable(true);

        adapter = new ForumActivitiesAdapter(this);
        intent = new Intent();
        areaList = new ArrayList<>();
        adapter.setData(areaList);
        flvActivities.setAdapter(adapter);

        if (AppConstants.users.size() != 0) {
            userId = AppConstants.users.get(0).getId();
        }
        LoadingDialog.showLoading(this);
        DiscoverFragment.mode = 1;
        areaRequest = new ActivityAreaRequest(this, handler, flvActivities, adapter);
        areaRequest.loadActivityAreas(areaList);
        flvActivities.setXListViewListener(this);
        flvActivities.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_froumactivities;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Reuses the same request and the same list the adapter was given, so load-more works on
        // one shared collection.
        areaRequest.loadActivityAreas(areaList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending message and posted task on the handler so none is handled after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One Intent is reused for every tap; putExtra overwrites the title and url left by
        // earlier taps.
        intent.setClass(this, ProgressWebViewActivity.class);
        intent.putExtra("title", "活动详情");
        // Positions are shifted by one: a tap at position 1 reads areaList.get(0). With a link of
        // x?id=5 and user 42, the url becomes x?id=5&user_id=42.
        intent.putExtra("url",areaList.get(position-1).getLinkurl() + "&user_id="+ userId);
        startActivity(intent);
        // The mark is changed only when it is not already 0, so notifyDataSetChanged runs just
        // when something visible changes.
        if (!areaList.get(position-1).getIsNew().equals("0")) {
            areaList.get(position-1).setIsNew("0");
            adapter.notifyDataSetChanged();
        }
    }
}
