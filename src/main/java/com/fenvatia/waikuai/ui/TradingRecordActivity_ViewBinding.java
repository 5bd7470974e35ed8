/*
 * Wires TradingRecordActivity's three fields and two annotated handlers to the source views, and
 * undoes each attachment in unbind. The pager gets a page-change listener that forwards only
 * onPageSelected. Each radio button gets a debouncing click listener that casts the clicked view
 * and calls onRadioButtonClicked. The pager, the listener and the button views are kept in fields
 * so unbind can detach exactly what was attached.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class TradingRecordActivity_ViewBinding<T extends TradingRecordActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Holds the pager apart from target.vpTrading, so the listener can still be removed after that
     * field is nulled.
     */
    private View viewPagerView;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private View allButtonView;
    private View investmentButtonView;
    private View withdrawButtonView;

    @UiThread
    public TradingRecordActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // The description names both the field and the method, and it appears in the exception if
        // the view is missing.
        view = Utils.findRequiredView(source, R.id.vp_trading, "field 'vpTrading' and method 'onPageSelected'");
        target.vpTrading = Utils.castView(view, R.id.vp_trading, "field 'vpTrading'", ViewPager.class);
        viewPagerView = view;
        // Only page selection is forwarded; the scroll callbacks stay empty.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                target.onPageSelected(arg0);
            }
        };
        ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
        target.rgTrading = Utils.findRequiredViewAsType(source, R.id.rg_trading, "field 'rgTrading'", RadioGroup.class);
        target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rb_all, "method 'onRadioButtonClicked'");
        allButtonView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam throws, naming the method and parameter, if the clicked view is not a
                // RadioButton.
                target.onRadioButtonClicked(Utils.<RadioButton>castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_investment, "method 'onRadioButtonClicked'");
        investmentButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRadioButtonClicked(Utils.<RadioButton>castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_withdraw, "method 'onRadioButtonClicked'");
        withdrawButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRadioButtonClicked(Utils.<RadioButton>castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;

        // The base class releases its own bindings first; this class then clears its fields and
        // listeners.
        super.unbind();

        target.vpTrading = null;
        target.rgTrading = null;
        target.lyTopBackground = null;

        ((ViewPager) viewPagerView).removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = null;
        viewPagerView = null;

        // Each click listener is removed before the view reference is dropped, so the buttons no
        // longer hold the activity.
        allButtonView.setOnClickListener(null);
        allButtonView = null;
        investmentButtonView.setOnClickListener(null);
        investmentButtonView = null;
        withdrawButtonView.setOnClickListener(null);
        withdrawButtonView = null;
    }
}
