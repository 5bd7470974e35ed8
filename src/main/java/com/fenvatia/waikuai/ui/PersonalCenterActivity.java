/*
 * Shows the signed-in user's profile and sends each tap to the screen that fits the user's current
 * state. All data comes from the first entry of AppConstants.users. initView fills the avatar,
 * masked phone and version once, and refreshUserInfo redraws the name, real-name badge, bank card
 * count, pay-password label and gesture switch. Screens started for a result report back through
 * onActivityResult, where the request code chooses between swapping the avatar, resyncing the
 * switch and redrawing the user details. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, so posted refresh events reach it only while it lives.
 */
package com.fenvatia.waikuai.ui;

import android.os.Bundle;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.BitmapCache;
import com.fenvatia.waikuai.util.ToastUtil;
import com.fenvatia.waikuai.util.PreferenceUtil;
import com.fenvatia.waikuai.dialog.DialogConfirmCancel;
import com.fenvatia.waikuai.dialog.PayPasswordViewDialog;
import com.fenvatia.waikuai.entity.DemoCache;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.fragment.MyFragment;
import com.fenvatia.waikuai.view.CircleImageView;
import com.fenvatia.waikuai.view.SwitchView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalCenterActivity extends BaseActivity implements SwitchView.OnClickedChangeListener {
    @BindView(R.id.ri_user_header)
    CircleImageView riUserHeader;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.tv_already_real_name)
    TextView tvAlreadyRealName;
    @BindView(R.id.tv_modification_gesture)
    TextView tvModificationGesture;
    @BindView(R.id.tv_change_phone)
    TextView tvChangePhone;
    @BindView(R.id.tv_versions)
    TextView tvVersions;
    @BindView(R.id.tv_add_bank)
    TextView tvAddBank;
    @BindView(R.id.tv_pay_pwd)
    TextView tvPayPwd;
    @BindView(R.id.switch_gesture)
    SwitchView switchGesture;
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;
    /**
     * One Intent is reused for every launch, and each path sets its target class just before
     * starting it.
     */
    private Intent intent = new Intent();
    /**
     * Set in initView and again on every refreshUserInfo call, so it tracks the current first user
     * in AppConstants.users.
     */
    private User currentUser;
    /**
     * Only assigned from an avatar upload result, so onDestroy recycles only a bitmap this
     * activity was handed back.
     */
    private Bitmap headerBitmap;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void initView() {
        setTitleText("个人中心");
        setupStatusBar();
        // A result of -1 from getStatusBarHeight switches the top area to a solid background
        // drawable.
        if (getStatusBarHeight() == -1) {
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }
        // With no user in the list, none of these fields are filled and the gesture switch gets no
        // change listener.
        if (AppConstants.users.size() != 0) {
            currentUser = AppConstants.users.get(0);
            // Keeps the first three characters and everything from index 7 on, masking the four in
            // between, so 12345678901 is shown as 123****8901.
            tvChangePhone.setText(currentUser.getPhone().substring(0, 3) + "****" + currentUser.getPhone().substring(7));
            String version = "v" + AppUtils.getVersionName(this);
            tvVersions.setText(version);
            switchGesture.setOnClickedChange(this);
            refreshUserInfo();
            // The avatar is loaded by URL through the shared BitmapCache into the round header
            // view.
            BitmapCache.getInstance(this).load(currentUser.getAvatar(), riUserHeader);
        }
    }

    @Override
    public void onSwitchChanged(boolean isSwitch) {
        // Turning the switch on opens gesture setup only when the stored isSet flag is false, and
        // turning it off asks to close the gesture only when the flag is true. Both launches use
        // request code 400, so onActivityResult resyncs the switch from the flag afterwards.
        if (isSwitch && !PreferenceUtil.getBoolean("isSet", false)) {//开 and 没有设置过开关:去设置手势
            intent.setClass(this, SetGestureActivity.class);
            startActivityForResult(intent, 400);
        } else if (!isSwitch && PreferenceUtil.getBoolean("isSet", false)) {
            intent.setClass(this, RestGestureActivity.class);
            intent.putExtra(AppConstants.typeKey, "CLOSE_GESTURE");
            startActivityForResult(intent, 400);
        }
        // The modify-gesture row follows the switch at once, before any launched screen reports
        // back.
        if (isSwitch) {
            tvModificationGesture.setVisibility(View.VISIBLE);
        } else {
            tvModificationGesture.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 300:
                // Only result code 500 carries the new avatar, as the BITMAP extra. Any other
                // result leaves the header as it was.
                if (resultCode == 500) {//上传头像成功：更换头像
                    headerBitmap = data.getParcelableExtra("BITMAP");
                    if (headerBitmap != null) {
                        riUserHeader.setImageBitmap(headerBitmap);
                        // Rebuilt so the customer-service chat shows the new avatar.
                        DemoCache.ysfOptions.uiCustomization = MyFragment.buildUICustomization();
                    }
                }
                break;
            case 400:
                //设完手势密码返回
                if (PreferenceUtil.getBoolean("isSet", false)) {
                    switchGesture.setChecked(true);
                } else {
                    switchGesture.setChecked(false);
                }
                break;
            // Request code 600 only redraws the user details through refreshUserInfo.
            case 600:
                refreshUserInfo();
                break;
        }
    }

    @OnClick({R.id.tv_login_pwd, R.id.tv_change_phone, R.id.btn_exit, R.id.tv_real_name,
            R.id.tv_pay_pwd, R.id.tv_add_bank, R.id.tv_modification_gesture, R.id.tv_replace_header})
    public void onClick(View view) {
        // Every tap is ignored when no user is loaded, because most branches read currentUser.
        if (AppConstants.users.size() != 0) {
            switch (view.getId()) {
                case R.id.tv_replace_header:
                    intent.setClass(this, UploadImageActivity.class);
                    startActivityForResult(intent, 300);
                    break;
                case R.id.tv_real_name:
                    intent.setClass(this, RealNameActivity.class);
                    startActivityForResult(intent, 200);
                    break;
                case R.id.tv_pay_pwd:
                    // Pay-password taps follow a chain. Without real-name status ("0") they go to
                    // real-name, without a pay password to setup, with zero bank cards to adding a
                    // card, and otherwise to reset. A verified user with a password and 0 cards
                    // therefore lands on AddBankCardActivity.
                    if (currentUser.getRealNameStatus().equals("0")) {//未的实名认证
                        intent.setClass(this, RealNameActivity.class);
                    } else {
                        if (currentUser.getPayPasswordStatus().equals("0")) {
                            intent.setClass(this, SetPayPwdActivity.class);
                        } else {
                            if (currentUser.getBankCardNums() <= 0) {
                                intent.setClass(this, AddBankCardActivity.class);
                            } else {
                                intent.setClass(this, ResetPayPwdFirstStepActivity.class);
                            }
                        }
                    }
                    startActivity(intent);
                    break;
                case R.id.tv_login_pwd:
                    intent.setClass(this, ModificationLoginPwdActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_add_bank:
                    // Same gating as the pay-password row, but once a pay password exists it goes
                    // straight to the card list whatever the card count.
                    if (currentUser.getRealNameStatus().equals("0")) {//未的实名认证
                        intent.setClass(this, RealNameActivity.class);
                    } else {
                        if (currentUser.getPayPasswordStatus().equals("0")) {
                            intent.setClass(this, SetPayPwdActivity.class);
                        } else {
                            intent.setClass(this, MyBankCardActivity.class);//进入银行卡列表
                        }
                    }
                    startActivity(intent);
                    break;
                case R.id.tv_modification_gesture:
                    intent.setClass(this, RestGestureActivity.class);
                    intent.putExtra(AppConstants.typeKey, "REST_GESTURE");
                    startActivity(intent);
                    break;
                case R.id.tv_change_phone:
                    // Changing the phone needs both a bank card and a pay password. If either is
                    // missing, a toast is shown instead of the password dialog.
                    if (currentUser.getBankCardNums() <= 0 || currentUser.getPayPasswordStatus().equals("0")) {
                        ToastUtil.showLong(this, "您目前尚未绑定银行卡和设置支付密码，暂无法进行此项操作");
                    } else {
                        PayPasswordViewDialog payPasswordViewDialog = new PayPasswordViewDialog(this, 0, null, null);
                        payPasswordViewDialog.show();
                    }
                    break;
                case R.id.btn_exit:
                    DialogConfirmCancel dialogConfirmCancel = new DialogConfirmCancel(this, 3, null);
                    dialogConfirmCancel.show();
                    break;
            }
        }
    }

    /**
     * Re-reads the first user on each call, so changes other screens make to AppConstants.users
     * appear here the next time it runs.
     */
    private void refreshUserInfo() {
        currentUser = AppConstants.users.get(0);
        tvUserName.setText(currentUser.getUsername());
        if (currentUser.getRealNameStatus().equals("0")) {//未的实名认证
            tvRealName.setVisibility(View.VISIBLE);
            tvAlreadyRealName.setVisibility(View.INVISIBLE);
        } else {
            tvRealName.setVisibility(View.INVISIBLE);
            tvAlreadyRealName.setVisibility(View.VISIBLE);
        }
        // A positive card count is shown with a unit suffix; zero or fewer shows the add prompt.
        if (currentUser.getBankCardNums() > 0) {
            tvAddBank.setText(currentUser.getBankCardNums() + "张");
        } else {
            tvAddBank.setText("添加");
        }
        // The label flips between set and reset according to whether the pay-password status is
        // "0".
        if (currentUser.getPayPasswordStatus().equals("0")) {
            tvPayPwd.setText("设置");
        } else {
            tvPayPwd.setText("重置");
        }
        // The switch mirrors the locally stored isSet flag, not anything in the user object.
        if (PreferenceUtil.getBoolean("isSet", false)) {
            switchGesture.setChecked(true);
        } else {
            switchGesture.setChecked(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Recycles the uploaded avatar only if it is still live, then drops the reference so it is
        // not touched again.
        if (headerBitmap != null && !headerBitmap.isRecycled()) {
            headerBitmap.recycle();
            System.gc();
            headerBitmap = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration follows super.onCreate, and the matching unregister in onDestroy stops the
        // bus from holding on to this activity.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread because refreshUserInfo updates views. Any posted event of type
     * PersonalCenterActivity triggers a redraw, and the event object itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChange(PersonalCenterActivity pca) {
        refreshUserInfo();
    }
}
