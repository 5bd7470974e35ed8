/*
 * Shows the first-run guide as swipeable pages: one GuideFragment per image in guideImages, fed to
 * a ViewPager through FragmentPageAdapter. Any ADEntity passed under the AD extra goes only to the
 * last page, which is also the only page with its button shown.
 */
package com.fenvatia.waikuai.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.adapter.FragmentPageAdapter;
import com.fenvatia.waikuai.entity.ADEntity;
import com.fenvatia.waikuai.fragment.GuideFragment;

import java.util.ArrayList;

/**
 * 引导界面，可左右滑动切换
 */
public class GuideActivity extends BaseActivity {

    @BindView(R.id.vp_guide)
    ViewPager vpGuide;

    @BindView(R.id.ray_incdle)
    RelativeLayout rayIncdle;

    Bundle extras;
    private int[] guideImages; // 引导页资源集合

    ArrayList<Fragment> fragments;

    FragmentPageAdapter pagerAdapter;

    private ADEntity adInfo;

    @Override
    protected void initView() {
        extras = getIntent().getExtras();
        if (extras != null) {
            // getSerializable returns null when the AD key is absent, and adInfo also stays null
            // with no extras at all; the last page then receives null.
            adInfo = (ADEntity) extras.getSerializable("AD");
        }
        setupStatusBar();
        guideImages = new int[]{R.mipmap.icon_guide_first, R.mipmap.icon_guide_second};
        rayIncdle.setVisibility(View.GONE);
        setBackButtonVisible(false);
        setTitleVisible(false);
        fragments = new ArrayList<>();
        // With two images, index 0 hides its button, and index 1 shows it and carries adInfo.
        for (int i = 0; i < guideImages.length; i++) {
            GuideFragment guideFragment = new GuideFragment();
            guideFragment.setImageResId(guideImages[i]);
            fragments.add(guideFragment);
            // 只有最后一页显示按钮并带上广告信息
            if (i == guideImages.length - 1) {
                guideFragment.setButtonVisibility(View.VISIBLE);
                guideFragment.setAdEntity(adInfo);
            } else {
                guideFragment.setButtonVisibility(View.GONE);
            }
        }
        pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments);
        vpGuide.setAdapter(pagerAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * Empty, so back presses are ignored and the guide cannot be left with the back key.
     */
    @Override
    public void onBackPressed() {
    }
}
