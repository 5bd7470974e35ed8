/*
 * Binds MyBankCardActivity's views with Butter Knife. The constructor looks up each required view
 * by id in the source view, assigns the target's fields, and attaches listeners that forward
 * list-row taps and button taps to the activity; unbind() undoes all of this. The four View fields
 * keep the views that got listeners so that unbind() can detach them.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class MyBankCardActivity_ViewBinding<T extends MyBankCardActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These are held only so unbind() can remove the listeners; the two add-bank buttons have no
   * target field, so these are their only references.
   */
  private View lvMyBankView;
  private View btnShareView;
  private View btnAddBankView;
  private View btnAddSecondBankView;

  @UiThread
  public MyBankCardActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.tvRealMessage = Utils.findRequiredViewAsType(source, R.id.tv_real_message, "field 'tvRealMessage'", TextView.class);
    View view;
    // One lookup feeds both the field and the listener. A missing id makes the lookup throw, and
    // the quoted string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.lv_my_bank, "field 'lvMyBank' and method 'onItemClick'");
    target.lvMyBank = Utils.castView(view, R.id.lv_my_bank, "field 'lvMyBank'", ListView.class);
    lvMyBankView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the row position is forwarded; the parent, the row view and the id are dropped.
        target.onItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClick'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    btnShareView = view;
    // The debouncing listener ignores rapid repeat clicks. Share, add-bank and add-second-bank all
    // call the same target.onClick, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
    target.tvRealNameMessage = Utils.findRequiredViewAsType(source, R.id.tv_real_name_message, "field 'tvRealNameMessage'", TextView.class);
    target.ryNoBank = Utils.findRequiredViewAsType(source, R.id.ry_no_bank, "field 'ryNoBank'", LinearLayout.class);
    target.lyHaveBank = Utils.findRequiredViewAsType(source, R.id.ly_have_bank, "field 'lyHaveBank'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add_bank, "method 'onClick'");
    btnAddBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_second_bank, "method 'onClick'");
    btnAddSecondBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local first so its fields can still be cleared after the base
    // unbind runs.
    T target = this.target;
    super.unbind();

    target.tvRealMessage = null;
    target.lvMyBank = null;
    target.btnShare = null;
    target.lyTopBackground = null;
    target.tvRealNameMessage = null;
    target.ryNoBank = null;
    target.lyHaveBank = null;

    ((AdapterView<?>) lvMyBankView).setOnItemClickListener(null);
    lvMyBankView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnAddBankView.setOnClickListener(null);
    btnAddBankView = null;
    btnAddSecondBankView.setOnClickListener(null);
    btnAddSecondBankView = null;
  }
}
