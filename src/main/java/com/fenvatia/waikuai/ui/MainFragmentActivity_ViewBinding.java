/*
 * Binds MainFragmentActivity's three tab buttons to its fields and its onClick, and undoes that in
 * unbind. For each button, the constructor looks up the required view, casts it into the target's
 * field and stores it so unbind can detach it later. It then sets a debouncing click listener that
 * forwards to target.onClick. unbind relies on the constructor having run, since it dereferences
 * the stored views.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class MainFragmentActivity_ViewBinding<T extends MainFragmentActivity> extends BaseActivity_ViewBinding<T> {

    private View homeButtonView;
    private View discoverButtonView;
    private View meButtonView;

    @UiThread
    public MainFragmentActivity_ViewBinding(final T target, View source) {
        super(target, source);


        // findRequiredView fails when source lacks the id; the description string names the field
        // and method for that error.
        View view = Utils.findRequiredView(source, R.id.btn_home_fragment, "field 'btnHomeFragment' and method 'onClick'");
        target.btnHomeFragment = Utils.castView(view, R.id.btn_home_fragment, "field 'btnHomeFragment'", Button.class);
        homeButtonView = view;
        // A DebouncingOnClickListener drops a click that follows another too closely, so a double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_discover_fragment, "field 'btnDiscoverFragment' and method 'onClick'");
        target.btnDiscoverFragment = Utils.castView(view, R.id.btn_discover_fragment, "field 'btnDiscoverFragment'", Button.class);
        discoverButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_me_fragment, "field 'btnMeFragment' and method 'onClick'");
        target.btnMeFragment = Utils.castView(view, R.id.btn_me_fragment, "field 'btnMeFragment'", Button.class);
        meButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind so its fields can still be cleared after the base
        // unbind runs.
        MainFragmentActivity sub = (MainFragmentActivity)this.target;
        super.unbind();
        sub.btnHomeFragment = null;
        sub.btnDiscoverFragment = null;
        sub.btnMeFragment = null;
        // Each listener is removed before its view reference is dropped, so the views no longer
        // point back at the target.
        homeButtonView.setOnClickListener(null);
        homeButtonView = null;
        discoverButtonView.setOnClickListener(null);
        discoverButtonView = null;
        meButtonView.setOnClickListener(null);
        meButtonView = null;
    }

}
