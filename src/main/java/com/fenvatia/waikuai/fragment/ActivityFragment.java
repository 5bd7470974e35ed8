/*
 * Shows a vertical list of activity entries loaded by ActivityListRequest for one status value,
 * and opens an entry's link in ProgressWebViewActivity when it is tapped. setStatus must be called
 * before the view is built, because initView sends the status, encrypted with CipherUtil, as the
 * only request parameter. The adapter and the loader are given the same list object.
 */
package com.fenvatia.waikuai.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.request.ActivityListRequest;
import com.fenvatia.waikuai.adapter.ActivityAdapter;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.ListDividerDecoration;
import com.fenvatia.waikuai.entity.AreaEntity;
import com.fenvatia.waikuai.ui.ProgressWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityFragment extends BaseFragment implements ActivityAdapter.OnItemClickListener {
    @BindView(R.id.ry_activity)
    RecyclerView recyclerView;
    private ActivityAdapter adapter;
    private List<AreaEntity> activities;
    private Intent intent;
    /**
     * Null until setStatus runs; if initView comes first, the request text is status=null.
     */
    private String status;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_activity, container, false);
    }

    @Override
    public void onItemClick(int position) {
        intent.setClass(getActivity(), ProgressWebViewActivity.class);
        intent.putExtra("title", "活动详情");
        // Stays null when no user is stored, which makes the link end in user_id=null.
        Long userId = null;
        if (AppConstants.users.size() != 0) {
            userId = AppConstants.users.get(0).getId();
        }
        // Joins with &, so the stored link is expected to already contain a query string.
        intent.putExtra("url", activities.get(position).getLinkurl() + "&user_id=" + userId);
        startActivity(intent);
    }

    @Override
    public void initView(View view) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ListDividerDecoration ldd = new ListDividerDecoration(
                LinearLayoutManager.VERTICAL,
                25, ContextCompat.getColor(getActivity(), R.color.color_background));
        recyclerView.addItemDecoration(ldd);
        adapter = new ActivityAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        // One Intent is reused for every tap; its extras are overwritten each time before the
        // activity starts.
        intent = new Intent();
        activities = new ArrayList<>();
        adapter.setData(activities);
        recyclerView.setAdapter(adapter);
        ActivityListRequest acl = new ActivityListRequest(getActivity(), adapter);
        acl.loadActivities(activities, CipherUtil.encrypt("status=" + status));
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
