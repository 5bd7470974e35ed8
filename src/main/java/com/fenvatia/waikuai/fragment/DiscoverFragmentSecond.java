/*
 * Builds a two-page discover screen: a ViewPager holding two ActivityFragment pages, one per
 * status value, kept in step with a two-button RadioGroup, plus the same four article buttons as
 * the single-list screen. Tapping a radio button moves the pager, and a page change checks the
 * matching button. Page-view timing for start_discovery_page is reported to TCAgent: it starts in
 * onResume and when the fragment is shown, and ends in onPause and when it is hidden.
 */
package com.fenvatia.waikuai.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.adapter.FragmentPageAdapter;
import com.fenvatia.waikuai.util.NotchChecker;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.ui.ProgressWebViewActivity;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class DiscoverFragmentSecond extends BaseFragment {
    @BindView(R.id.rgp_activity)
    RadioGroup rgpActivity;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ry_top)
    RelativeLayout viewTop;
    private ArrayList<Fragment> fragments;
    private FragmentPageAdapter pagerAdapter;
    /**
     * Shared by all four buttons; putExtra replaces the previous title, flag and url each time.
     */
    private Intent intent;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_discover_second, container, false);
    }

    @Override
    public void initView(View view) {
        int statusBarHeight = NotchChecker.styleStatusBar(getActivity(), true);
        if (statusBarHeight == -1) {
            viewTop.setBackgroundResource(R.color.color_deep_back);
        }
        intent = new Intent();
        fragments = new ArrayList<>();
        // Counts down, so page 0 gets status 1 and page 1 gets status 0; setStatus runs before
        // each page builds its view, which ActivityFragment needs.
        for (int status = 1; status >= 0; status--) {
            ActivityFragment fragment = new ActivityFragment();
            fragment.setStatus(String.valueOf(status));
            fragments.add(fragment);
        }
        // Uses this fragment's child manager, so the pages are nested under this fragment and go
        // with it.
        pagerAdapter = new FragmentPageAdapter(getChildFragmentManager(), fragments);
        viewPager.setOffscreenPageLimit(2);/*预加载左右两边界的页面数*/
        // With only two pages, an offscreen limit of 2 keeps both pages alive, so switching never
        // rebuilds a page or reloads its list.
        viewPager.setAdapter(pagerAdapter);
    }

    @OnClick({R.id.btn_safety_guarantee, R.id.btn_company_introduction,
            R.id.btn_product_presentation, R.id.btn_help_center})
    public void onClick(View view) {
        // Reads the stored user on every click, so a login after the view was built is picked up;
        // with no user, both stay null and show as null in the URLs.
        Long userId = null;
        String accessToken = null;
        if (AppConstants.users.size() != 0) {
            userId = AppConstants.users.get(0).getId();
            accessToken = AppConstants.users.get(0).getAccessToken();
        }
        switch (view.getId()) {
            case R.id.btn_safety_guarantee:
                intent.setClass(getActivity(), ProgressWebViewActivity.class);
                intent.putExtra("title", "安全保障");
                intent.putExtra("isCallPhone", false);
                intent.putExtra("url", ApiUrls.webHost + "article.html?page=security&user_id=" + userId
                        + "&accessToken=" + accessToken);
                startActivity(intent);
                break;
            case R.id.btn_company_introduction:
                intent.setClass(getActivity(), ProgressWebViewActivity.class);
                intent.putExtra("title", "公司介绍");
                intent.putExtra("isCallPhone", false);
                // Only this link omits accessToken.
                intent.putExtra("url", ApiUrls.webHost + "article.html?page=aboutus&user_id=" + userId);
                startActivity(intent);
                break;
            case R.id.btn_product_presentation:
                intent.setClass(getActivity(), ProgressWebViewActivity.class);
                intent.putExtra("title", "产品介绍");
                intent.putExtra("isCallPhone", false);
                intent.putExtra("url", ApiUrls.webHost + "article.html?page=introduce&user_id=" + userId
                        + "&accessToken=" + accessToken);
                // Started through the host activity, unlike the other three buttons.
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

    /**
     * Hide and show transactions do not pause or resume the fragment, so this pairs the timing
     * calls for those switches; onPause and onResume cover the others.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            TCAgent.onPageEnd(getActivity(), "start_discovery_page");
        } else {
            TCAgent.onPageStart(getActivity(), "start_discovery_page");
        }
    }

    @OnPageChange(R.id.viewPager)
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                // check changes the selection without a click event, so it does not loop back into
                // onRadioButtonClicked.
                rgpActivity.check(R.id.rb_hot_activity);
                break;
            case 1:
                rgpActivity.check(R.id.rb_overdue_activity);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), "start_discovery_page");
    }

    @OnClick({R.id.rb_hot_activity, R.id.rb_overdue_activity})
    public void onRadioButtonClicked(RadioButton radioButton) {
        switch (radioButton.getId()) {
            case R.id.rb_hot_activity:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rb_overdue_activity:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), "start_discovery_page");
    }
}
