/*
 * Shows one web page in a WebView, taking its URL, title and screen flags from the launching
 * Intent in initView. The WebViewClient keeps links on ApiUrls.webHost inside the view and sends
 * other links to an external viewer. It also switches between the page and the no-network panel
 * through the shared loadSucceeded flag. The WebChromeClient animates the progress bar, caches
 * titles by URL without its fragment, and sends file pickers to openImageChooser. Page scripts
 * reach JsBridge under the name "WebView" and start screens with request code 300; when one
 * returns, onActivityResult rebuilds the user agent with the current user id and token and
 * reloads.
 */
package com.fenvatia.waikuai.ui;

import android.os.Build;
import android.os.Bundle;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.fenvatia.waikuai.dialog.DialogConfirmCancel;
import com.fenvatia.waikuai.dialog.ShareDialog;
import com.fenvatia.waikuai.entity.ShareEntity;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.fragment.HomeFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProgressWebViewActivity extends BaseActivity {
    @BindView(R.id.ib_back)
    ImageButton ibWebBack;
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.ry_no_network)
    RelativeLayout ryNoNetwork;
    @BindView(R.id.btn_reset_load)
    Button btnResetLoad;
    @BindView(R.id.pb_bar)
    ProgressBar pbBar;
    @BindView(R.id.ry_top)
    RelativeLayout ryTop;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.ibt_call_phone)
    ImageButton ibtCallPhone;
    @BindView(R.id.iv_network)
    ImageView ivNetwork;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.btn_set_network)
    Button btnSetNetwork;

    /**
     * Set to true on the first 100 of a load so only one fade-out starts; the fade's end listener
     * sets it back to false.
     */
    boolean progressComplete = false; // 标记进度条是否已完成
    /**
     * Set to true at each page start and on the reload button, and to false by onReceivedError;
     * onPageFinished only restores the page when it is still true.
     */
    boolean loadSucceeded = true; // 标记是否加载成功
    String url;
    String title;
    /**
     * One Intent is reused by every bridge method and by the share button, so extras put by an
     * earlier call stay on it. For example, the login type set by userLogin is still present when
     * userRegister later starts its screen.
     */
    private Intent intent = new Intent();
    private boolean swipeBackEnabled; // 是否左滑关闭
    private boolean gestureEnabled;
    private boolean callPhoneEnabled;
    private boolean otherLogin;
    private boolean levelEnabled;

    /**
     * Copied from the first entry of AppConstants.users; stays null while that list is empty, and
     * then the user agent carries the text "null".
     */
    Long userId;
    String accessToken;
    private boolean openMainActivity;
    String userAgent;
    /**
     * Single-URI upload callback, answered with either the picked URI or the camera URI and then
     * cleared in onActivityResult.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Set by onShowFileChooser and answered exactly once, then cleared, in onFileChooserResult or
     * in the catch block of openImageChooser.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * File URI made in openImageChooser and given to every camera intent as its output; it is
     * returned to the page when the picker hands back no data.
     */
    private Uri cameraImageUri;
    /**
     * Bar value read just before each progress event; it is the start point of the next animation.
     */
    private int lastProgress;
    private ObjectAnimator progressAnimator;
    private ObjectAnimator fadeOutAnimator;
    /**
     * Keyed by URL without its fragment, so a page revisited through history gets its title in
     * onPageStarted before onReceivedTitle fires.
     */
    private Map<String, String> titleCache = new HashMap<>();
    ShareEntity shareEntity;

    private class JsBridge {
        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void closeCurrentActivity() {
            finish();
        }

        @JavascriptInterface
        public void userInvestment() {
            // Does nothing when no user is logged in.
            if (AppConstants.users.size() != 0) {
                User user = AppConstants.users.get(0);
                // Checks run in order and the first unmet step wins. Example: a verified user
                // whose pay password status is "0" goes to SetPayPwdActivity whatever the bank
                // card count.
                if (user.getRealNameStatus().equals("0")) { // 是否实名认证
                    intent.setClass(context, RealNameActivity.class);
                } else if (user.getPayPasswordStatus().equals("0")) { // 是否设置支付密码
                    intent.setClass(context, SetPayPwdActivity.class);
                } else if (user.getBankCardNums() <= 0) {
                    intent.setClass(context, AddBankCardActivity.class);
                } else {
                    intent.setClass(context, InvestmentFirstStepActivity.class);
                }
                startActivityForResult(intent, 300);

            }
        }

        @JavascriptInterface
        public void userRegister() { // 用户注册
            intent.setClass(context, RegisterFirstStepActivity.class);
            startActivityForResult(intent, 300);
        }

        @JavascriptInterface
        public void userLogin() {
            intent.setClass(context, LoginActivity.class);
            // This extra stays on the shared intent for later bridge calls.
            intent.putExtra(AppConstants.loginTypeKey, 1002);
            startActivityForResult(intent, 300);
        }

        @JavascriptInterface
        public void userUploadImage() { // 用户上传图片
            intent.setClass(context, UploadImageActivity.class);
            intent.putExtra(AppConstants.typeKey, "WEBVIEW");
            startActivityForResult(intent, 300);
        }

        @JavascriptInterface
        public void myTask() { // 我的任务
            intent.setClass(context, MyTaskActivity.class);
            startActivityForResult(intent, 300);
        }

        @JavascriptInterface
        public void shareFriends(String title, String summary, String imageUrl, String targetUrl) { // 分享朋友

            // The entity is filled here before posting, so the dialog reads this call's values.
            shareEntity.setTitle(title);
            shareEntity.setSummary(summary);
            shareEntity.setImageUrl(imageUrl);
            shareEntity.setTargetUrl(targetUrl);
            shareEntity.setAppName("外快理财");
            shareEntity.setSite("外快理财");
            runOnUiThread(new Runnable() { // 桥接方法在后台线程调用，对话框须在主线程创建
                @Override
                public void run() {
                    new ShareDialog(context, R.style.DialogActivity, shareEntity).show();
                }
            });
        }

        @JavascriptInterface
        public String shareUserId() {// 获取用户Id
            // Returns the logged-in user's id as text, or "0" when no user is stored.
            return AppConstants.users.size() != 0 ? AppConstants.users.get(0).getId() + "" : "0";
        }

        @JavascriptInterface
        public void sendMessage() { // 通过EventBus发送首页事件
            // The event is a new HomeFragment instance, so only subscribers that take that type
            // receive it.
            EventBus.getDefault().post(new HomeFragment());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_progress_web;
    }

    @Override
    protected void initView() {
        try {
            setupStatusBar();
            // When getStatusBarHeight returns -1, the top bar gets a solid background drawable
            // instead.
            if (getStatusBarHeight() == -1) {
                lyTopBackground.setBackgroundResource(R.drawable.activity_black);
            }
            // url must be non-null: the equals and startsWith calls below would throw, the outer
            // catch would log it, and no page would load.
            url = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");
            // Defaults when an extra is absent: swipe back, gesture and other-login are on; call
            // phone, level and open-main are off.
            swipeBackEnabled = getIntent().getBooleanExtra("isSwipeBackEnabled", true);
            levelEnabled = getIntent().getBooleanExtra("IS_LEVEL", false);
            otherLogin = getIntent().getBooleanExtra("isOtherLogin", true);
            gestureEnabled = getIntent().getBooleanExtra("isOpenGesture", true);
            callPhoneEnabled = getIntent().getBooleanExtra("isCallPhone", false);
            openMainActivity = getIntent().getBooleanExtra("isOpenMainActivity", false);
            // Must run after the flags above are read, because it applies them.
            initState();
            shareEntity = new ShareEntity();
            WebSettings settings = webView.getSettings();

            settings.setTextZoom(100);//WebView加载界面文字大小默认固定为16的字号,

            //此处固定字体大小设为100%
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);

            settings.setJavaScriptEnabled(true);    //支持JS
            settings.setSupportZoom(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);    //WebView滚动条在内部不占空间
            // Replaced by the WebChromeClient set further down; only that second one stays active.
            webView.setWebChromeClient(new WebChromeClient());

            settings.setBuiltInZoomControls(false);

            // Registered before loadUrl, so the first page can already call the bridge.
            webView.addJavascriptInterface(new JsBridge(this), "WebView");  //添加JS回调接口
            if (pbBar != null) {
                pbBar.setVisibility(View.VISIBLE);
            }
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String loadedUrl) {
                    if (null != ibWebBack) {
                        // The back-page icon shows only when history exists and the current page
                        // is not the starting URL; this matches the back rule in onClick and
                        // onKeyDown.
                        if (view.canGoBack() && !url.equals(view.getUrl())) {
                            ibWebBack.setImageResource(R.mipmap.icon_back_page);
                        } else {
                            ibWebBack.setImageResource(R.mipmap.icon_close_web);
                        }
                    }
                    // After an error, loadSucceeded is false, so the no-network panel stays
                    // visible and the WebView stays hidden.
                    if (loadSucceeded) {
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                        if (ryNoNetwork != null) {
                            ryNoNetwork.setVisibility(View.GONE);
                        }
                    }
                    super.onPageFinished(view, loadedUrl);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    //可以用来检测网页的标题来修改本地APP的标题
                    super.onPageStarted(view, url, favicon);
                    // Cleared for each new navigation so that an earlier error does not keep the
                    // page hidden.
                    loadSucceeded = true;
                    // Drops '#' and everything after it, e.g. "page?a=1#top" becomes "page?a=1",
                    // so fragment jumps share one title entry.
                    String cacheKey = url.replaceAll("\\#(.*)?", "");
                    String title = titleCache.get(cacheKey);
                    if (title != null) {
                        setTitleText(title);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    try {
                        if (view != null) {
                            // Hides the page and shows the retry panel; the false flag stops
                            // onPageFinished from undoing this.
                            view.setVisibility(View.GONE);
                        }
                        if (ryNoNetwork != null) {
                            ryNoNetwork.setVisibility(View.VISIBLE);
                        }
                        loadSucceeded = false;
                    } catch (Exception e) {
                        ExceptionLogger.log(e);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returns true on both paths so the WebView does not also load the URL itself;
                    // in-host links are loaded here with the progress bar shown again.
                    if (!url.startsWith(ApiUrls.webHost)) { // 站外链接交给浏览器打开，不在带JS接口的页面里加载
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            ExceptionLogger.log(e);
                        }
                        return true;
                    }
                    if (pbBar != null) {
                        pbBar.setVisibility(View.VISIBLE);
                    }
                    view.loadUrl(url);
                    return true;
                }
            });
            // The unmodified user agent is kept so that every rebuild appends to this base instead
            // of stacking suffixes.
            userAgent = webView.getSettings().getUserAgentString();
            if (AppConstants.users.size() != 0) {
                User user = AppConstants.users.get(0);
                userId = user.getId();
                accessToken = user.getAccessToken();
            }
            // The user id and token are appended only when the starting URL is on the web host;
            // with no user logged in, both appear as "null".
            webView.getSettings().setUserAgentString(userAgent + "/RIYIWK 2.3.3" + (url.startsWith(ApiUrls.webHost) ? "/USER_ID " + userId + "/TOKEN " + accessToken : ""));
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    if (pbBar != null) {
                        // Captured before any change so the animation starts from what the bar
                        // currently shows.
                        lastProgress = pbBar.getProgress();
                        // A 100 that arrives while the fade is still running takes the else branch
                        // and animates to 100; it does not start a second fade.
                        if (progress >= 100 && !progressComplete) {
                            progressComplete = true;
                            pbBar.setProgress(progress);
                            fadeOutProgress(pbBar.getProgress()); // 完成时渐变消失
                        } else {
                            animateProgress(progress);
                        }

                        super.onProgressChanged(view, progress);

                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // Uses the same fragment-free key as onPageStarted so cached titles can be
                    // found there.
                    String cacheKey = view.getUrl().replaceAll("\\#(.*)?", "");
                    // 会员页面使用固定标题
                    if (view.getUrl().equals(ApiUrls.webHost + ApiUrls.memberPage)) {
                        setTitleText("会员权益");
                        titleCache.put(cacheKey, "会员权益");
                    } else {
                        setTitleText(title);
                        titleCache.put(cacheKey, title);
                    }
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // Returning true tells the WebView the app will answer the callback later.
                    uploadMessageAboveL = filePathCallback;
                    openImageChooser();
                    return true;
                }
            });

            webView.loadUrl(url);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Any EventBus post of a ProgressWebViewActivity object reloads every registered instance on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reloadPage(ProgressWebViewActivity progressWebViewActivity) {
        if (webView != null) {
            webView.reload();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onFileChooserResult(int requestCode, int resultCode, Intent data) {
        try {
            // A non-OK result leaves results null and sends null to the page. With OK, no data
            // means a camera shot. Clip data fills one URI per item, but a non-null data string
            // then replaces it with a single URI.
            if (requestCode == 1) {
                if (null == uploadMessageAboveL) return;
                Uri[] results = null;
                //Check if response is positive
                if (resultCode == Activity.RESULT_OK) {

                    if (data == null) {
                        //Capture Photo if no image available
                        results = new Uri[]{cameraImageUri};
                    } else {
                        String dataString = data.getDataString();
                        ClipData clipData = data.getClipData();
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];

                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }

                        }

                        if (dataString != null)
                            results = new Uri[]{Uri.parse(dataString)};
                    }
                }
                if (null != results) {
                    uploadMessageAboveL.onReceiveValue(results);
                    uploadMessageAboveL = null;
                } else {
                    // Reached with OK only when data exists but has neither clip data nor a data
                    // string; the camera URI is then sent.
                    Uri[] cameraResults = resultCode == Activity.RESULT_OK ? new Uri[]{cameraImageUri} : null; // 取消时不回传未拍的照片
                    uploadMessageAboveL.onReceiveValue(cameraResults);
                    uploadMessageAboveL = null;
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri result = null;
        try {
            // Code 1 is the image picker; codes 300 and 600 are screens after which login data may
            // have changed.
            if (requestCode == 1) {
                // Ignores a picker result when no upload is waiting.
                if (null == uploadMessage && null == uploadMessageAboveL) return;

                if (data != null && resultCode == Activity.RESULT_OK) {
                    result = data.getData();
                }
                // The array callback takes precedence; the single-URI callback is used only when
                // no array callback is waiting.
                if (null != uploadMessageAboveL) {
                    onFileChooserResult(requestCode, resultCode, data);
                } else if (null != uploadMessage) {
                    if (result == null) {
                        // A cancel or a camera capture leaves result null, so the prepared camera
                        // URI is sent.
                        uploadMessage.onReceiveValue(cameraImageUri);
                        uploadMessage = null;
                    } else {
                        uploadMessage.onReceiveValue(result);
                        uploadMessage = null;
                    }

                }
            } else if (requestCode == 300 || requestCode == 600) {
                // Runs for any result code; if no user is stored, the previous id and token are
                // kept. The user agent is then rebuilt from the saved base and the page reloaded
                // so it sees the current login.
                if (AppConstants.users.size() != 0) {
                    User user = AppConstants.users.get(0);
                    userId = user.getId();
                    accessToken = user.getAccessToken();
                }
                webView.getSettings().setUserAgentString(userAgent + "/RIYIWK 2.3.3" + (url.startsWith(ApiUrls.webHost) ? "/USER_ID " + userId + "/TOKEN " + accessToken : ""));
                webView.reload();
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

    }

    /**私有方法*/
    private void initState() {
        // These setters come from BaseActivity and take the flags read in initView.
        setSwipeBackEnabled(swipeBackEnabled);
        setGestureAllowed(gestureEnabled);
        setLockEnabled(otherLogin);
        // The call button wins: with both flags set, only the call button is shown.
        if (callPhoneEnabled) {
            ibtCallPhone.setVisibility(View.VISIBLE);
        } else if (levelEnabled) {
            btnShare.setVisibility(View.VISIBLE);
            // The relabelled button opens the member rules page through the btn_share case in
            // onClick.
            btnShare.setText("规则");
        }

    }

    @OnClick({R.id.ib_back, R.id.btn_reset_load, R.id.btn_share, R.id.ibt_call_phone, R.id.btn_set_network})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back://返回按钮
                // Brings the main screen to the front without finishing this one.
                if (openMainActivity) {
                    Intent mainIntent = new Intent(this, MainFragmentActivity.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(mainIntent);
                } else if (webView.canGoBack() && !url.equals(webView.getUrl())) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.btn_share:
                // Uses the shared intent, so extras left by bridge calls go along too.
                intent.setClass(this, ProgressWebViewActivity.class);
                intent.putExtra("title", "会员规则");
                intent.putExtra("url", ApiUrls.webHost + ApiUrls.memberRulesPage);
                startActivity(intent);
                break;
            case R.id.ibt_call_phone:
                new DialogConfirmCancel(this, 4, null).show();
                break;
            case R.id.btn_set_network:
                AppUtils.openWirelessSettings(this);
                break;
            case R.id.btn_reset_load://重新加载
                // onPageStarted also sets the flag; setting it here clears the error state even
                // before the new load starts.
                webView.reload();
                loadSucceeded = true;
                break;

        }
    }

    /**
     * Names a timestamped JPEG file under Pictures/MyApp and makes one camera intent for each
     * activity that handles image capture, all writing to that file. These are shown beside a
     * gallery picker, and the result arrives in onActivityResult with code 1.
     */
    private void openImageChooser() {
        try {
            File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES)
                    , "MyApp");
            if (!imageStorageDir.exists()) {
                imageStorageDir.mkdirs();
            }
            // System.currentTimeMillis makes each picker call use a new file name.
            File file = new File(imageStorageDir + File.separator + "IMG_"
                    + String.valueOf(System.currentTimeMillis())
                    + ".jpg");
            cameraImageUri = Uri.fromFile(file);
            final List<Intent> cameraIntents = new ArrayList<>();
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            final PackageManager packageManager = getPackageManager();
            final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
            for (ResolveInfo res : listCam) {
                final String packageName = res.activityInfo.packageName;
                final Intent cameraIntent = new Intent(captureIntent);
                cameraIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                cameraIntent.setPackage(packageName);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                cameraIntents.add(cameraIntent);
            }
            final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
            galleryIntent.setType("image/*");
            final Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
            // The camera intents appear as extra choices next to the gallery target of the
            // chooser.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

            startActivityForResult(chooserIntent, 1);

        } catch (Exception e) {
            ExceptionLogger.log(e);
            uploadMessageAboveL.onReceiveValue(null); // 选择器没打开，也要回复页面，否则上传一直挂起
            uploadMessageAboveL = null;
        }
    }

    /**
     * 进度条发展动画
     */
    private void animateProgress(int newProgress) {
        try {
            // Moves from the last shown value to the new one over 300 ms, slowing down near the
            // end.
            progressAnimator = ObjectAnimator.ofInt(pbBar, "progress", lastProgress, newProgress);
            progressAnimator.setDuration(300);
            progressAnimator.setInterpolator(new DecelerateInterpolator());
            progressAnimator.start();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * 进度条消失动画
     */
    private void fadeOutProgress(final int startProgress) {
        try {
            // Fades alpha from 1 to 0 over 500 ms while the update listener fills the bar toward
            // 100.
            fadeOutAnimator = ObjectAnimator.ofFloat(pbBar, "alpha", 1f, 0f);
            fadeOutAnimator.setDuration(500);
            fadeOutAnimator.setInterpolator(new DecelerateInterpolator());

            fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    // Example: with startProgress 80, at fraction 0.5 the bar shows 80 + 20 × 0.5
                    // = 90.
                    int remainingProgress = 100 - startProgress;
                    if (pbBar != null) {
                        pbBar.setProgress((int) (startProgress + (remainingProgress * fraction)));
                    }
                }
            });

            fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (pbBar != null) {
                        // Resets the bar to 0, hides it and clears progressComplete so a later
                        // load can fade again.
                        pbBar.setProgress(0);
                        pbBar.setVisibility(View.GONE);
                        progressComplete = false;
                    }
                }
            });

            fadeOutAnimator.start();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        // Cancels running animators so their listeners stop touching the bar once the screen is
        // gone.
        if (fadeOutAnimator != null && fadeOutAnimator.isRunning()) {
            fadeOutAnimator.cancel();
        }
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Without openMainActivity the key is consumed here. With it, the main screen is
            // started and the key still goes on to the superclass.
            if (!openMainActivity) {
                if (webView.canGoBack() && !url.equals(webView.getUrl())) {
                    webView.goBack();
                } else {
                    finish();
                }
                return true;
            } else {
                Intent mainIntent = new Intent(this, MainFragmentActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(mainIntent);
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
}
