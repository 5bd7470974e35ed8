/*
 * Wires the login screen's views to LoginActivity through Butter Knife's Utils lookups. The
 * constructor finds each required view and stores it in the activity's fields. It adds text
 * watchers that forward phone and password edits to onTextChangePhone and onTextChangedPwd. It
 * also routes clicks on the login, forgot password, register and back views to one onClick.
 * unbind() clears the activity's fields and removes exactly the watchers and listeners it added,
 * using the views saved in this binding's private fields. It assumes the constructor completed.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.view.CircleImageView;
import com.fenvatia.waikuai.view.ClearEditText;
import com.fenvatia.waikuai.view.SmoothScrollTo;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Views that got a watcher or click listener are kept here; views that are only looked up are
   * not.
   */
  private View viewCetUserPhone;

  private TextWatcher watcherCetUserPhone;

  private View viewEdtLoginPwd;

  private TextWatcher watcherEdtLoginPwd;

  private View viewBtnLogin;

  private View viewBtnForgetPwd;

  private View viewBtnRegister;

  private View viewIbBack;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.riUserHead = Utils.findRequiredViewAsType(source, R.id.ri_user_head, "field 'riUserHead'", CircleImageView.class);
    // The description names both the field and the method, so a missing view reports both in the
    // exception.
    view = Utils.findRequiredView(source, R.id.cet_user_phone, "field 'cetUserPhone' and method 'onTextChangePhone'");
    target.cetUserPhone = Utils.castView(view, R.id.cet_user_phone, "field 'cetUserPhone'", ClearEditText.class);
    viewCetUserPhone = view;
    // The phone watcher also forwards start and before, which onTextChangePhone needs to place the
    // cursor after it reformats the text.
    watcherCetUserPhone = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangePhone(s, start, before);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(watcherCetUserPhone);
    view = Utils.findRequiredView(source, R.id.edt_login_pwd, "field 'edtLoginPwd' and method 'onTextChangedPwd'");
    target.edtLoginPwd = Utils.castView(view, R.id.edt_login_pwd, "field 'edtLoginPwd'", ClearEditText.class);
    viewEdtLoginPwd = view;
    // The password watcher forwards only the text, since the password is not reformatted.
    watcherEdtLoginPwd = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangedPwd(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(watcherEdtLoginPwd);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    // Butter Knife's debouncing listener ignores taps until its posted re-enable runs, so a double
    // tap sends one login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.svLoginPage = Utils.findRequiredViewAsType(source, R.id.sv_login_page, "field 'svLoginPage'", ScrollView.class);
    target.sstLoginPage = Utils.findRequiredViewAsType(source, R.id.sst_login_page, "field 'sstLoginPage'", SmoothScrollTo.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The forgot password, register and back views get no activity field; their saved views here
    // exist only for unbind().
    view = Utils.findRequiredView(source, R.id.btn_forget_pwd, "method 'onClick'");
    viewBtnForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
    viewIbBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Taken before super.unbind() so the clearing below keeps a reference to the activity whatever
    // the superclass does.
    T target = this.target;

    super.unbind();

    target.riUserHead = null;
    target.cetUserPhone = null;
    target.edtLoginPwd = null;
    target.btnLogin = null;
    target.svLoginPage = null;
    target.sstLoginPage = null;
    target.tvTitle = null;

    ((TextView) viewCetUserPhone).removeTextChangedListener(watcherCetUserPhone);
    watcherCetUserPhone = null;
    viewCetUserPhone = null;
    ((TextView) viewEdtLoginPwd).removeTextChangedListener(watcherEdtLoginPwd);
    watcherEdtLoginPwd = null;
    viewEdtLoginPwd = null;
    // Each click listener is set to null before its saved view is dropped, so later taps no longer
    // reach the unbound activity.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBtnForgetPwd.setOnClickListener(null);
    viewBtnForgetPwd = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
  }
}
