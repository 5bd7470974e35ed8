/*
 * Hosts a three-tab screen whose bottom buttons swap fragments inside one container, and on start
 * asks the server whether a newer app version exists. Button clicks and EventBus ShowIndexFragment
 * events both end in selectTab, which hides every fragment created so far and then shows or lazily
 * adds the chosen one. currentTab and tabButtons keep the highlighted button in step with the
 * visible fragment. initView stores versionName before sending the version request, and
 * handleMessage compares the reply against it to decide whether to show the update dialog. Two
 * back presses within 1500 ms exit the app.
 */
package com.fenvatia.waikuai.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.request.VersionRequest;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.util.AppExit;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.ToastUtil;
import com.fenvatia.waikuai.util.NetworkChecker;
import com.fenvatia.waikuai.dialog.UploadApkDialog;
import com.fenvatia.waikuai.entity.ShowIndexFragment;
import com.fenvatia.waikuai.fragment.DiscoverFragmentSecond;
import com.fenvatia.waikuai.fragment.HomeFragment;
import com.fenvatia.waikuai.fragment.MyFragment;
import com.tendcloud.tenddata.TCAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragmentActivity extends BaseActivity {

    /**
     * Tab indexes: each is both a position in tabButtons and a case in selectTab, so they stay 0,
     * 1 and 2 in button order.
     */
    private final int SHOW_HOME_FRAGMENT = 0;
    private final int SHOW_DISCOVER_FRAGMENT = 1;
    private final int SHOW_ME_FRAGMENT = 2;

    @BindView(R.id.btn_home_fragment)
    Button btnHomeFragment;
    @BindView(R.id.btn_discover_fragment)
    Button btnDiscoverFragment;
    @BindView(R.id.btn_me_fragment)
    Button btnMeFragment;

    FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    // 0，显示第一个Fragment，1，显示第二个；2，显示第三个
    int pendingTab;
    /**
     * Each fragment stays null until its tab is first shown; it is then created once and only
     * shown again on later visits.
     */
    private HomeFragment homeFragment;
    private DiscoverFragmentSecond discoverFragment;
    private MyFragment myFragment;
    private Handler handler;

    /**
     * Reused for every login launch; setClass and putExtra overwrite the same keys each time.
     */
    private Intent loginIntent;

    Button[] tabButtons = new Button[3];

    /**
     * Starts at 0 to match the home tab that initView selects first.
     */
    private int currentTab = 0;// 当前tab

    private String versionName;

    /**
     * When the Unicorn service isn't available, only a toast appears: a poor-network message if
     * the device has no connection, otherwise one saying the account isn't bound. When it is
     * available, notifications are turned off and openServiceActivity gets a ConsultSource built
     * from name and appKey, with the optional product attached.
     */
    public static void openCustomerService(Context context, String name, String appKey, ProductDetail product) {
        if (!Unicorn.isServiceAvailable()) {
            if (!NetworkChecker.isNetworkAvailable(context)) {
                ToastUtil.showShort(context,"网络状况不佳，请重试。");
            } else {
                ToastUtil.showShort(context,"未成功绑定无法联系客服");
            }
        } else {
            Unicorn.toggleNotification(false);
            ConsultSource source = new ConsultSource(name, appKey, null);
            source.productDetail = product;
            Unicorn.openServiceActivity(context, appKey, source);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 7:

                Bundle data = msg.getData();
                String content = data.getString("content");
                String apkPath = data.getString("apkpath");
                String newVersion = data.getString("newVersion");
                String forceUpdate = data.getString("forceUpdate");
                // Versions compare part by part as numbers, a missing part counting 0, e.g. "2.10"
                // is newer than "2.9". A non-numeric part throws NumberFormatException here.
                String[] newParts = newVersion.split("\\."), parts = versionName.split("\\.");
                // For example, newVersion "3" against versionName "3.0.1": 3 vs 3 and 0 vs 0 tie,
                // then 0 vs 1 gives order -1, so no dialog. The loop stops at the first non-zero
                // comparison.
                int order = 0;
                for (int i = 0; order == 0 && i < Math.max(newParts.length, parts.length); i++) {
                    order = Integer.compare(i < newParts.length ? Integer.parseInt(newParts[i]) : 0, i < parts.length ? Integer.parseInt(parts[i]) : 0);
                }
                // The dialog appears only when the reply is strictly newer and forceUpdate is
                // anything but "0". forceUpdate is also handed to the dialog.
                if (order > 0 && !forceUpdate.equals("0")) {
                    UploadApkDialog dialog = new UploadApkDialog(MainFragmentActivity.this, R.style.CustomDialog, apkPath, "V" + versionName + "更新到V" + newVersion, content, forceUpdate);
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Order matters: tabButtons must be filled before selectTab indexes it, and versionName must
     * be set before the request goes out, because handleMessage compares against it.
     */
    @Override
    protected void initView() {
        setupStatusBar();
        setBackButtonVisible(false);
        loginIntent = new Intent();
        fragmentManager = getSupportFragmentManager();
        tabButtons[0] = btnHomeFragment;
        tabButtons[1] = btnDiscoverFragment;
        tabButtons[2] = btnMeFragment;
        // currentTab is still 0, so selectTab below clears and re-sets this same button; the end
        // state is home selected.
        tabButtons[SHOW_HOME_FRAGMENT].setSelected(true);
        selectTab(SHOW_HOME_FRAGMENT);
        handler = getHandler();
        // 获取应用版本号
        versionName = AppUtils.getVersionName(this);
        // Builds "platform=1&version=<versionName>", for example "platform=1&version=2.9", which
        // is encrypted as one string.
        StringBuffer submit = new StringBuffer();
        submit.append("platform=").append(1).append("&");
        submit.append("version=").append(versionName);
        String encrypt = CipherUtil.encrypt(String.valueOf(submit));
        // The request gets this activity's handler, so its results can come back through
        // handleMessage.
        VersionRequest request = new VersionRequest(this, handler);
        request.checkVersion(encrypt);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_fragment;
    }

    @OnClick({R.id.btn_home_fragment, R.id.btn_discover_fragment, R.id.btn_me_fragment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_home_fragment:
                pendingTab = SHOW_HOME_FRAGMENT;
                break;
            case R.id.btn_discover_fragment:
                pendingTab = SHOW_DISCOVER_FRAGMENT;
                break;
            case R.id.btn_me_fragment:
                pendingTab = SHOW_ME_FRAGMENT;
                break;
        }
        // A press on the tab that is already showing does nothing.
        if(pendingTab != currentTab){
            // The me tab needs a logged-in user. When AppConstants.users is empty, LoginActivity
            // opens instead and the tab does not change.
            if (pendingTab == SHOW_ME_FRAGMENT && AppConstants.users.size() == 0) {
                loginIntent.setClass(MainFragmentActivity.this, LoginActivity.class);
                loginIntent.putExtra(AppConstants.typeKey, "NORMAL");
                loginIntent.putExtra(AppConstants.loginTypeKey, 1001);
                startActivity(loginIntent);
            } else {
                if (pendingTab == SHOW_ME_FRAGMENT){
                    TCAgent.onEvent(getApplicationContext(), "navigation_bar_mine_button", "tabbar-我的");
                }
                selectTab(pendingTab);
            }
        }
    }

    /**
     * tab must be 0, 1 or 2; any other value throws from tabButtons before a transaction starts.
     * Hiding every existing fragment first leaves only the chosen one visible in
     * fragment_controller.
     */
    public void selectTab(int tab) {
        tabButtons[currentTab].setSelected(false);
        tabButtons[tab].setSelected(true);
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (tab) {
            case SHOW_HOME_FRAGMENT:
                if (homeFragment != null) {
                    transaction.show(homeFragment);
                } else {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.fragment_controller, homeFragment);
                }
                break;
            case SHOW_DISCOVER_FRAGMENT:
                if (discoverFragment != null) {
                    transaction.show(discoverFragment);
                } else {
                    discoverFragment = new DiscoverFragmentSecond();
                    transaction.add(R.id.fragment_controller, discoverFragment);
                }
                break;
            case SHOW_ME_FRAGMENT:
                if (myFragment != null) {
                    transaction.show(myFragment);
                } else {
                    myFragment = new MyFragment();
                    transaction.add(R.id.fragment_controller, myFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the state has been saved.
        // currentTab is updated afterwards, so the next call clears the right button.
        transaction.commitAllowingStateLoss();
        currentTab = tab;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is stored first so that handleNotificationIntent reads it through
        // getIntent.
        setIntent(intent);
        handleNotificationIntent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lets other code switch tabs by posting a ShowIndexFragment. MAIN mode keeps the transaction
     * on the UI thread. Unlike onClick, this path skips the login check for the me tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCurrentFragment(ShowIndexFragment showIndexFragment) {
        selectTab(showIndexFragment.getIndex());
    }

    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }

        if (discoverFragment != null) {
            fragmentTransaction.hide(discoverFragment);
        }

        if (myFragment != null) {
            fragmentTransaction.hide(myFragment);
        }
    }

    private void handleNotificationIntent() {
        if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
            openCustomerService(MainFragmentActivity.this, "https://www.app-site.example/", "外快客服", null);
            // Swapping in an empty intent drops the extra, so a later check won't open customer
            // service again.
            setIntent(new Intent());
        }
    }

    private boolean exitPending = false;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press arms exitPending, shows a toast and posts a reset after 1500 ms; a
        // second press inside that window calls AppExit.exit. Either way the key is consumed by
        // returning true. Other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!exitPending) {
                exitPending = true;
                ToastUtil.showLong(this, "双击退出应用");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 1500);
            } else {
                AppExit.exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
