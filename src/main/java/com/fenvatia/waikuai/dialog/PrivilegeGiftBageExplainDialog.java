/*
 * Shows a fixed explanation dialog with one acknowledge button. onCreate sets the layout and binds
 * the click, and a click only closes the dialog.
 */
package com.fenvatia.waikuai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvatia.waikuai.R;

/**
 * 特权礼包说明弹出框
 */

public class PrivilegeGiftBageExplainDialog extends Dialog {

    public PrivilegeGiftBageExplainDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @OnClick(R.id.btn_i_know)
    public void onClick() {
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_explain);
        // Must follow setContentView, because binding looks up btn_i_know in the inflated layout.
        ButterKnife.bind(this);
    }
}
