/*
 * Wires every bound field of the update dialog and both buttons' clicks when ButterKnife.bind
 * runs. btn_confirm and btn_cancel are each looked up once and used twice. Each is cast into its
 * typed field and given a debouncing listener that passes the clicked view to onClick, where the
 * switch on its id picks the action. unbind nulls all nine fields, detaches both listeners and
 * clears target, after which a second call throws.
 */
package com.fenvatia.waikuai.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class UploadApkDialog_ViewBinding<T extends UploadApkDialog> implements Unbinder {
    protected T target;

    private View viewBtnConfirm;

    private View viewBtnCancel;

    @UiThread
    public UploadApkDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if its id is absent from dialog_upload_version, or, for
        // typed lookups, if the view has another class. The quoted text names the field in that
        // error.
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        // This one is kept as a plain View, so no type check is made.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.tvVersionsHint = Utils.findRequiredViewAsType(source, R.id.tv_versions_hint, "field 'tvVersionsHint'", TextView.class);
        target.texingTv = Utils.findRequiredViewAsType(source, R.id.texingTv, "field 'texingTv'", TextView.class);
        target.tvMessageHint = Utils.findRequiredViewAsType(source, R.id.tv_message_hint, "field 'tvMessageHint'", TextView.class);
        target.currentProgressBar = Utils.findRequiredViewAsType(source, R.id.currentProgressBar, "field 'currentProgressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        // castView checks that the view already found is a Button. The same view object is kept in
        // viewBtnConfirm so unbind can detach its listener after the target fields are cleared.
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        viewBtnConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        viewBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.lyUpload = Utils.findRequiredViewAsType(source, R.id.ly_upload, "field 'lyUpload'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvHint = null;
        target.view = null;
        target.tvVersionsHint = null;
        target.texingTv = null;
        target.tvMessageHint = null;
        target.currentProgressBar = null;
        target.btnConfirm = null;
        target.btnCancel = null;
        target.lyUpload = null;

        // Listeners are detached through the binding's own references, because the target's button
        // fields were nulled just above.
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;

        this.target = null;
    }
}
