/*
 * Shows a popup with two buttons: one only closes it, the other checks whether the chat app tested
 * by AppUtils.isWeChatInstalled is present, copies a fixed account name to the clipboard and opens
 * that app's launcher screen. Clicks reach onClick through the ButterKnife binding made in
 * onCreate.
 */
package com.fenvatia.waikuai.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.util.ToastUtil;

public class AttentionDialog extends Dialog {

  private Context context;

  @OnClick({R.id.ibt_cancel, R.id.btn_attention_we_chat}) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ibt_cancel:
        dismiss();
        break;
      case R.id.btn_attention_we_chat:
        dismiss();
        // Without the app, only a toast is shown and nothing is copied.
        if (!AppUtils.isWeChatInstalled(context)) {
          ToastUtil.showLong(context, "未安装微信");
        } else {
          AppUtils.copyToClipboard("exampleaccount", context);
          ToastUtil.showLong(context, "复制公众号成功");
          Intent intent = new Intent();
          // Names the app's launcher activity explicitly, so the intent opens its main screen as
          // if it were started from the home screen.
          ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
          intent.setAction(Intent.ACTION_MAIN);
          intent.addCategory(Intent.CATEGORY_LAUNCHER);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          // The start below casts context, so the dialog must be built with an Activity; the
          // request code is 0.
          intent.setComponent(cmp);
          ((Activity) context).startActivityForResult(intent, 0);
        }
        break;
    }
  }

  public AttentionDialog(Context context, int themeResId) {
    super(context, themeResId);
    this.context = context;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.attention_dialog);
    ButterKnife.bind(this);
    getWindow().setWindowAnimations(R.style.dialog_scale);//动画
  }
}
