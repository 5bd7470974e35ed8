/*
 * Shows a birthday image chosen by a level number and closes on its confirm button.
 */
package com.fenvatia.waikuai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.util.PreferenceUtil;

public class BirthdayWishDialog extends Dialog {

  @BindView(R.id.iv_birthday) ImageView ivBirthday;
  private int level;

  public BirthdayWishDialog(Context context, int level) {
    super(context, R.style.DialogActivity);
    this.level = level;
  }

  /**
   * Confirm only dismisses the dialog and changes no state.
   */
  @OnClick(R.id.btn_confirm) public void onClick() {
    dismiss();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_birthday);
    ButterKnife.bind(this);
    // Levels 1 to 4 each pick one image. Any other value leaves whatever image the layout sets.
    switch (level) {
      case 1:
        ivBirthday.setImageResource(R.mipmap.picture_public);
        break;
      case 2:
        ivBirthday.setImageResource(R.mipmap.picture_yellow);
        break;
      case 3:
        ivBirthday.setImageResource(R.mipmap.picture_platinum);
        break;
      case 4:
        ivBirthday.setImageResource(R.mipmap.picture_diamonds);
        break;
    }
    // The birthday_wish preference is set to false each time the dialog is created, not when it is
    // confirmed.
    PreferenceUtil.putBoolean("birthday_wish",false);
  }
}
