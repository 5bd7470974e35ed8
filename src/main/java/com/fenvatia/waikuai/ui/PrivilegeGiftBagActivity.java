/*
 * Lists the user's privilege gift bags page by page with pull-up loading, and opens an explanation
 * dialog or an invite web page on tap. initView builds the list, the adapter and a
 * PrivilegeGiftBagRequest, which is given the handler, list view, adapter and two summary text
 * views, then loads the first page. Each load sends the user id and the static page number as an
 * encrypted query, together with privilegeBagList, the same list the adapter shows. Messages reach
 * handleMessage through the base class's handler, where code 3 ends the list's load-more state.
 */
package com.fenvatia.waikuai.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.adapter.PrivilegeGiftBagAdapter;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.dialog.PrivilegeGiftBageExplainDialog;
import com.fenvatia.waikuai.entity.PrivilegeEntity;
import com.fenvatia.waikuai.request.PrivilegeGiftBagRequest;
import com.fenvatia.waikuai.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeGiftBagActivity extends BaseActivity implements XListView.XListViewListener {
    @BindView(R.id.tv_privilege_gift)
    TextView tvPrivilegeGift;
    @BindView(R.id.tv_red_packet)
    TextView tvRedPacket;
    @BindView(R.id.btn_share)
    TextView btnShare;
    @BindView(R.id.flv_gift_bag)
    XListView flvGiftBag;
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;
    /**
     * Created in initView over privilegeBagList, so filling that list and notifying this adapter
     * updates the screen.
     */
    PrivilegeGiftBagAdapter adapter;
    /**
     * Static, so the page number is shared across instances and survives the activity; initView
     * resets it to 1. Advancing it is left to the request class.
     */
    public static int page = 1;
    private Handler handler;
    private PrivilegeGiftBagRequest dataLoader;
    private List<PrivilegeEntity> privilegeBagList = new ArrayList<>();
    private Intent intent = new Intent();

    /**
     * Builds a query such as user_id=42&page=1 and passes its encrypted form with the list shared
     * with the adapter. It needs at least one entry in AppConstants.users.
     */
    private void loadData() {
        StringBuffer sb = new StringBuffer();
        sb.append("user_id=").append(AppConstants.users.get(0).getId())
                .append("&page=").append(page);
        dataLoader.loadGiftBags(privilegeBagList, CipherUtil.encrypt(String.valueOf(sb)));
    }

    /**
     * Left empty because pull-to-refresh is disabled in initView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Skipped once the list view is null, which is the case after unbind clears the field.
        if (flvGiftBag != null) {
            switch (msg.what) {
                // Code 3 is the only message handled here; it closes the list's load-more state.
                case 3:
                    flvGiftBag.stopLoadMore();
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privilege_gig_bag;
    }

    @Override
    protected void initView() {
        setTitleText("特权礼包");
        setupStatusBar();
        if (getStatusBarHeight() == -1) {
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }
        btnShare.setVisibility(View.VISIBLE);
        btnShare.setText("说明");
        // Without a user, no page number reset, adapter, listener or request is set up and nothing
        // is loaded.
        if (AppConstants.users.size() != 0) {
            page = 1;
            handler = getHandler();
            // Only pull-up loading is enabled. Each pull calls onLoadMore, which repeats loadData
            // with the current page value.
            flvGiftBag.setPullLoadEnable(true);
            flvGiftBag.setPullRefreshEnable(false);
            adapter = new PrivilegeGiftBagAdapter(this);
            adapter.setData(privilegeBagList);
            flvGiftBag.setAdapter(adapter);
            flvGiftBag.setXListViewListener(this);
            // The request gets the handler, list view, adapter and both summary views, so it can
            // update them and signal the activity.
            dataLoader = new PrivilegeGiftBagRequest(this, handler, flvGiftBag, adapter, tvPrivilegeGift, tvRedPacket);
            loadData();
        }
    }

    @OnClick({R.id.btn_invite_friends, R.id.btn_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                PrivilegeGiftBageExplainDialog explainDialog = new PrivilegeGiftBageExplainDialog(this, R.style.DialogActivity);
                explainDialog.show();
                break;
            case R.id.btn_invite_friends:
                intent.setClass(this, ProgressWebViewActivity.class);
                intent.putExtra("title", "邀请好友");
                // Opens the invite page, built from the web host plus the page path, in the in-app
                // web view with a title extra.
                intent.putExtra("url", ApiUrls.webHost + ApiUrls.invitePage);
                startActivity(intent);
                break;
        }
    }
}
