/*
 * Shows a yes/no prompt whose text and confirm action are both chosen by the integer type given at
 * construction. onCreate inflates the layout, binds tvContent and the two buttons, then calls
 * updateMessage to fill the text from type and content. Either button click reaches onClick. If a
 * listener was set with setListener, it receives the view and type and the dialog stays open.
 * Otherwise confirm runs the built-in action for the type and the dialog is dismissed. Types 3 and
 * 7 cast the context to Activity, so it must be one for them.
 */
package com.fenvatia.waikuai.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.util.PreferenceUtil;
import com.fenvatia.waikuai.util.ToastUtil;
import com.fenvatia.waikuai.entity.ShowIndexFragment;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.fragment.HomeFragment;
import com.fenvatia.waikuai.ui.AddBankCardActivity;
import com.fenvatia.waikuai.ui.LoginActivity;
import com.fenvatia.waikuai.ui.MainFragmentActivity;
import com.fenvatia.waikuai.ui.RealNameActivity;
import com.fenvatia.waikuai.ui.SetPayPwdActivity;
import com.fenvatia.waikuai.ui.TApplication;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 确定取消对话框
 */
public class DialogConfirmCancel extends Dialog {
    /**
     * Filled by ButterKnife.bind in onCreate; null until the dialog is first created.
     */
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Used only by type 8; it stays empty if content is outside 0 to 4, so the text view is set to
     * an empty string.
     */
    String message = "";
    /**
     * One Intent is shared by all confirm branches; each branch sets its own target class with
     * setClass before starting it.
     */
    private Intent intent = new Intent();
    private int type;
    /**
     * Supplies the text for types 5, 6, 8 and 9; its expected format differs per type.
     */
    private String content;
    private Activity activity;
    private Context context;
    private OnActionListener listener;

    public DialogConfirmCancel(Context context, int type, String content) {
        super(context, R.style.DialogActivity);
        this.type = type;
        this.content = content;
        this.context = context;
    }

    /**
     * Must run after ButterKnife.bind, because it writes tvContent. Types 5 and 8 render HTML, so
     * markup in content for type 5 is shown formatted. A type outside 0 to 9 leaves the layout's
     * own text in place.
     */
    private void updateMessage() {
        switch (type) {
            case 0:
                tvContent.setText("您尚未实名认证，是否去认证？");
                break;
            case 1:
                tvContent.setText("您尚未设置支付密码，是否去设置？");
                break;
            case 2:
                tvContent.setText("您尚未绑定银行卡，是否去绑卡？");
                break;
            case 3:
                tvContent.setText("是否退出登录？");
                break;
            case 4:
                tvContent.setText("是否拨打外快客服热线？");
                break;
            case 5:
                tvContent.setText(Html.fromHtml(content));
                break;
            case 6:
                // Type 6 places content between two fixed phrases as the fee amount; for example
                // content "2.00" appears verbatim in the middle of the sentence.
                tvContent.setText("本次提现将收取" + content + "元手续费，是否继续？");
                break;
            case 7:
                tvContent.setText("是否重新登录？");
                break;
            case 8:
                // content must be a decimal integer here; any other text makes parseInt throw
                // NumberFormatException during onCreate. Values 0 to 4 pick one of five messages,
                // e.g. "2" selects the third case. Other integers leave message empty.
                switch (Integer.parseInt(content)) {
                    case 0:
                        message = "您的会员等级将降至<font color=\"#269eec\">【新手会员】</font>，是否继续提现？";
                        break;
                    case 1:
                        message = "您的会员等级将降至<font color=\"#269eec\">【大众会员】 </font>，是否继续提现？";
                        break;
                    case 2:
                        message = "您的会员等级将降至<font color=\"#269eec\">【黄金会员】</font>，是否继续提现？";
                        break;
                    case 3:
                        message = "您的会员等级将降至<font color=\"#269eec\">【铂金会员】</font>，是否继续提现？";
                        break;
                    case 4:
                        message = "您的会员等级将降至<font color=\"#269eec\">【钻石会员】</font>，是否继续提现？";
                        break;
                }
                tvContent.setText(Html.fromHtml(message));
                break;
            case 9:
                tvContent.setText(content);
                break;
        }
    }

    /**
     * A set listener takes over both buttons: the built-in confirm actions are skipped and the
     * dialog stays open unless the listener dismisses it.
     */
    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onClick(View view) {
        if (listener != null) {
            listener.onAction(view, type);
        } else {
            // Without a listener, cancel only falls through to dismiss. Confirm runs the branch
            // for type, and types with no branch here (5, 6, 8 and 9) also just dismiss.
            switch (view.getId()) {
                case R.id.btn_cancel:
                    break;
                case R.id.btn_confirm:
                    switch (type) {
                        case 0:
                            intent.setClass(context, RealNameActivity.class);
                            context.startActivity(intent);
                            break;
                        case 1:
                            intent.setClass(context, SetPayPwdActivity.class);
                            context.startActivity(intent);
                            break;
                        case 2:
                            intent.setClass(context, AddBankCardActivity.class);
                            context.startActivity(intent);
                            break;
                        case 3:
                            // Type 3 clears the stored login state (the isSet and isHome flags,
                            // the saved user id, the cached user list and the User table), posts
                            // two events, brings MainFragmentActivity forward, then finishes the
                            // current activity.
                            activity = (Activity) context;
                            PreferenceUtil.putBoolean("isSet", false);
                            PreferenceUtil.putBoolean("isHome", false);
                            PreferenceUtil.putLong("user_id", 0L);
                            AppConstants.users.clear();
                            TApplication.getInstance().clearTable(User.class);
                            PreferenceUtil.putBoolean("isShowNumber", true);
                            EventBus.getDefault().post(new ShowIndexFragment(0));
                            EventBus.getDefault().post(new HomeFragment());
                            intent.setClass(context, MainFragmentActivity.class);
                            // REORDER_TO_FRONT moves an existing MainFragmentActivity in the task
                            // to the front instead of stacking a new copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            context.startActivity(intent);
                            activity.finish();
                            break;
                        case 4:
                            //拨打外快客服热线
                            RxPermissions rxPermissions = RxPermissions.getInstance(context);
                            rxPermissions.request(new String[]{Manifest.permission.CALL_PHONE})
                                    .subscribe(new Consumer<Boolean>() {

                                        @Override
                                        public void accept(Boolean granted) throws Exception {
                                            onPermissionResult(granted);
                                        }

                                        public void onPermissionResult(Boolean granted) {
                                            if (granted) {
                                                AppUtils.callServicePhone(context);
                                            } else {
                                                ToastUtil.showLong(context, "您没有授权该权限，请在设置中打开授权");
                                            }
                                        }
                                    });
                            break;
                        // Type 7 clears the cached users, the User table and the two flags, but
                        // not user_id or isShowNumber. It then starts LoginActivity with a type
                        // string and login type 1003, sets result 200 and finishes the current
                        // activity.
                        case 7:
                            AppConstants.users.clear();
                            TApplication.getInstance().clearTable(User.class);
                            PreferenceUtil.putBoolean("isSet", false);
                            PreferenceUtil.putBoolean("isHome", false);
                            activity = (Activity) context;
                            intent.setClass(context, LoginActivity.class);
                            intent.putExtra(AppConstants.typeKey, "FORGET_GESTURE");
                            intent.putExtra(AppConstants.loginTypeKey, 1003);
                            activity.startActivityForResult(intent, 200);
                            activity.setResult(200);
                            activity.finish();
                            break;
                    }
                    break;
                // Ids other than the two buttons return early, so the dialog is not dismissed.
                default:
                    return;
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_cancel);
        // Binding has to come before updateMessage, which writes tvContent.
        ButterKnife.bind(this);
        updateMessage();
    }

    /**
     * Receives each button click along with the dialog's type; implementing it replaces all
     * confirm handling in onClick.
     */
    public interface OnActionListener {
        void onAction(View view, int type);
    }

}
