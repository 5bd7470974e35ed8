/*
 * Shows a one-button notice. Confirming it, or pressing any key, finishes the Activity it was
 * opened from and closes the dialog.
 */
package com.fenvatia.waikuai.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvatia.waikuai.R;

/**
 * 提示框，确认或按键时关闭所在的Activity
 */
public class HintUserDialog extends Dialog {
    /**
     * Acted on only when it is an Activity; with any other context the confirm button does
     * nothing.
     */
    private Context context;

    public HintUserDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        // With a non-Activity context nothing happens here, not even dismiss.
        if (context instanceof Activity) {
            ((Activity) context).finish();
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_hint);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key-down, including back, finishes the activity and is consumed. Without an Activity
        // context the key gets the default dialog handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && context != null && context instanceof Activity) {
            ((Activity) context).finish();
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
