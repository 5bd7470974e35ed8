/*
 * Hosts three TradingRecordFragment pages in a ViewPager and keeps them in step with a
 * three-button RadioGroup: swiping checks the matching button, and tapping a button moves the
 * pager. Page index, fragment type and button map one to one: 0 with rb_all, 1 with rb_investment,
 * 2 with rb_withdraw.
 */
package com.fenvatia.waikuai.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.adapter.FragmentPageAdapter;
import com.fenvatia.waikuai.fragment.TradingRecordFragment;

import java.util.ArrayList;

public class TradingRecordActivity extends BaseActivity {

    @BindView(R.id.vp_trading)
    ViewPager vpTrading;
    @BindView(R.id.rg_trading)
    RadioGroup rgTrading;
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;
    FragmentPageAdapter pagerAdapter;
    ArrayList<Fragment> fragments;

    @Override
    protected void initView() {
        setTitleText("交易明细");
        setupStatusBar();
        if (getStatusBarHeight() == -1) {
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }
        fragments = new ArrayList<>();
        // Each fragment gets its index as its type ("0", "1", "2"), so the order here must match
        // the mapping in onPageSelected and onRadioButtonClicked.
        for (int i = 0; i < 3; i++) {
            TradingRecordFragment fragment = new TradingRecordFragment();
            fragment.setType(String.valueOf(i));
            fragments.add(fragment);
        }
        pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments);
        vpTrading.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps both other pages alive whichever one is shown, so
        // no fragment is torn down by swiping.
        vpTrading.setOffscreenPageLimit(2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tradingrecor;
    }

    /**
     * Called through the binding's page listener. RadioGroup.check does not trigger the buttons'
     * click listeners, so checking a button here never calls setCurrentItem back.
     */
    @OnPageChange(value = R.id.vp_trading)
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                rgTrading.check(R.id.rb_all);
                break;
            case 1:
                rgTrading.check(R.id.rb_investment);
                break;
            case 2:
                rgTrading.check(R.id.rb_withdraw);
                break;
        }
    }

    /**
     * Fires only on a real tap, not on the check calls made from onPageSelected.
     */
    @OnClick({R.id.rb_all, R.id.rb_investment, R.id.rb_withdraw})
    public void onRadioButtonClicked(RadioButton radioButton) {
        switch (radioButton.getId()) {
            case R.id.rb_all:
                vpTrading.setCurrentItem(0);
                break;
            case R.id.rb_investment:
                vpTrading.setCurrentItem(1);
                break;
            case R.id.rb_withdraw:
                vpTrading.setCurrentItem(2);
                break;
        }
    }
}
