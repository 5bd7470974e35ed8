/*
 * Finds each of the activity's views by ID, casts it and stores it in the activity's fields. The
 * five clickable views also get listeners that forward clicks to target.onClick, where the view ID
 * picks the action. unbind clears all fields, detaches those listeners and drops the kept view
 * references; it must run after the constructor, which sets them.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class ProgressWebViewActivity_ViewBinding<T extends ProgressWebViewActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View setNetworkView;
    private View backView;
    private View resetLoadView;
    private View shareView;
    private View callPhoneView;

    @UiThread
    public ProgressWebViewActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Throws if the ID is missing from the layout or the view has another type; the
        // description text names the field in the error.
        target.pbBar = Utils.findRequiredViewAsType(source, R.id.pb_bar, "field 'pbBar'", ProgressBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.ivNetwork = Utils.findRequiredViewAsType(source, R.id.iv_network, "field 'ivNetwork'", ImageView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        View view;
        // Views with both a field and a click handler are fetched untyped first, then cast into
        // the field.
        view = Utils.findRequiredView(source, R.id.btn_set_network, "field 'btnSetNetwork' and method 'onClick'");
        target.btnSetNetwork = Utils.castView(view, R.id.btn_set_network, "field 'btnSetNetwork'", Button.class);
        setNetworkView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread resets
        // it, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibWebBack' and method 'onClick'");
        target.ibWebBack = Utils.castView(view, R.id.ib_back, "field 'ibWebBack'", ImageButton.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reset_load, "field 'btnResetLoad' and method 'onClick'");
        target.btnResetLoad = Utils.castView(view, R.id.btn_reset_load, "field 'btnResetLoad'", Button.class);
        resetLoadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ryNoNetwork = Utils.findRequiredViewAsType(source, R.id.ry_no_network, "field 'ryNoNetwork'", RelativeLayout.class);
        target.ryTop = Utils.findRequiredViewAsType(source, R.id.ry_top, "field 'ryTop'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClick'");
        target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibt_call_phone, "field 'ibtCallPhone' and method 'onClick'");
        target.ibtCallPhone = Utils.castView(view, R.id.ibt_call_phone, "field 'ibtCallPhone'", ImageButton.class);
        callPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local so the fields can still be cleared after super.unbind
        // runs.
        T target = this.target;

        super.unbind();

        // After these lines, the activity holds no references to the bound views.
        target.pbBar = null;
        target.webView = null;
        target.ivNetwork = null;
        target.tvHint = null;
        target.btnSetNetwork = null;
        target.ibWebBack = null;
        target.btnResetLoad = null;
        target.ryNoNetwork = null;
        target.ryTop = null;
        target.btnShare = null;
        target.ibtCallPhone = null;
        target.lyTopBackground = null;

        // Detaching the listeners drops their references to the target activity.
        setNetworkView.setOnClickListener(null);
        setNetworkView = null;
        backView.setOnClickListener(null);
        backView = null;
        resetLoadView.setOnClickListener(null);
        resetLoadView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        callPhoneView.setOnClickListener(null);
        callPhoneView = null;
    }
}
