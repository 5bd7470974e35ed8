/*
 * Connects the activity's two annotated fields to views in the source layout, and sets them back
 * to null on unbind. findRequiredViewAsType throws, naming the field, when a view is missing or
 * has another type.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.view.XListView;

public class SupplementAssetsActivity_ViewBinding<T extends SupplementAssetsActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public SupplementAssetsActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.flvTotalAssets = Utils.findRequiredViewAsType(source, R.id.flv_total_assets, "field 'flvTotalAssets'", XListView.class);
        target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        // The activity's handleMessage checks flvTotalAssets for this null before touching the
        // list.
        target.flvTotalAssets = null;
        target.lyTopBackground = null;
    }
}
