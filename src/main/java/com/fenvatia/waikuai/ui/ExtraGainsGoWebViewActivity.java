/*
 * Hosts a web page in a WebView and links it to native screens. Page scripts call a bridge
 * registered as "WebView" to close the activity, open a share dialog, read the current user id, or
 * start the login, registration, investment and upload screens. Each of those screens is started
 * with request code 300, and onActivityResult reloads the page when it returns. File inputs on the
 * page go through onShowFileChooser, which stores the WebView callback and opens a chooser that
 * offers camera apps beside an image picker under request code 1. onActivityResult routes that
 * result back into the stored callback, and after each page load the network state decides whether
 * the page or the offline hint layout is shown.
 */
package com.fenvatia.waikuai.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.dialog.ShareDialog;
import com.fenvatia.waikuai.entity.ShareEntity;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.util.NetworkChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExtraGainsGoWebViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Loaded once at the end of initView. Later reloads refresh whatever page the WebView is
     * showing by then, which need not be this one.
     */
    private static String homeUrl = "https://go.portal.example/";
    /**
     * One Intent shared by every bridge navigation method. Each method sets its target class just
     * before starting it.
     */
    private Intent navIntent;
    private WebView webView;
    Button btnRestWeb;
    Button btnSetNetwork;
    private RelativeLayout hintLayout;
    /**
     * Filled by shareFriends on each call and handed to the share dialog, so a later call
     * overwrites the previous values.
     */
    private ShareEntity shareEntity;
    /**
     * less than api 21 callback
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * greater than api 21 callback
     */
    private ValueCallback<Uri[]> filePathCallbacks;
    /**
     * Output file for a camera capture, set in launchImageChooser before the chooser opens. Both
     * result paths fall back to it when the returned intent carries no picked image.
     */
    private Uri cameraImageUri;


    @Override
    protected void initView() {
        setTitleVisible(false);

        navIntent = new Intent();
        shareEntity = new ShareEntity();

        webView = findViewById(R.id.viewpager_web);
        btnRestWeb = findViewById(R.id.btn_rest_web);
        findViewById(R.id.ray_incdle).setVisibility(View.GONE);
        btnSetNetwork = findViewById(R.id.btn_set_network);
        hintLayout = findViewById(R.id.webview_hint_inlude_ray);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        final WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true); //使用宽视口
        webSettings.setLoadWithOverviewMode(true); //缩放至匹配屏幕
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setBuiltInZoomControls(false); //隐藏缩放按钮

        btnRestWeb.setOnClickListener(this);
        btnSetNetwork.setOnClickListener(this);
        // Exposes the public @JavascriptInterface methods of JsInterface to page scripts as the
        // global object WebView, for example WebView.closeCurrentActivity().
        webView.addJavascriptInterface(new JsInterface(this), "WebView");

        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The network is checked after every page finish, including reloads started by the
                // retry button. While offline the hint layout replaces the page, and the page
                // comes back once a load finishes with a connection.
                if (NetworkChecker.isNetworkAvailable(TApplication.getInstance().getBaseContext())) {
                    webView.setVisibility(View.VISIBLE);
                    hintLayout.setVisibility(View.GONE);
                } else {
                    webView.setVisibility(View.GONE);
                    hintLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                filePathCallbacks = filePathCallback;
                launchImageChooser();
                return true;
            }
        });

        webView.loadUrl(homeUrl);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent){
        // Any other request code, or no waiting callback, means the result is not for a file
        // input, so it is ignored.
        if (requestCode != 1 || filePathCallbacks == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if(intent == null) {
                //If there is not data, then we may have taken a photo
                results = new Uri[]{cameraImageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Several selections arrive as ClipData. For example, two picked images give a
                // two-element array in pick order.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A single data URI, when present, replaces any ClipData result, so a one-image
                // pick returns exactly that URI.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Both branches answer the callback once and then clear the field. A later result with
        // request code 1 then finds no callback and stops at the null check in onActivityResult.
        if(results != null){
            filePathCallbacks.onReceiveValue(results);
            filePathCallbacks = null;
        }else{
            // Also reached on OK when the intent had neither a data string nor ClipData, in which
            // case the camera file URI is sent.
            results = resultCode == Activity.RESULT_OK ? new Uri[]{cameraImageUri} : null; // cancelled: no photo was taken
            filePathCallbacks.onReceiveValue(results);
            filePathCallbacks = null;
        }
    }

    private void launchImageChooser() {
        // Photos go to a "MyApp" folder under the shared Pictures directory, and mkdirs creates
        // any missing parent folders.
        File path = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "MyApp");
        if (!path.exists()) { //Check that the directory exists, otherwise create it.
            path.mkdirs();
        }

        //We create a new file with the directory we just created and a name.
        File newFile = new File(path + File.separator + "IMG_" +String.valueOf(System.currentTimeMillis()) + ".jpg");

        //We get the URI from the file we just created.
        cameraImageUri = Uri.fromFile(newFile);

        // Holds one explicit capture intent per camera activity. With no camera app the list stays
        // empty and the chooser shows only the image picker.
        List<Intent> allIntents = new ArrayList<>();
        //CAMERA SECTION to take pictures.
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager packageManager = getPackageManager();

        // queryIntentActivities lists every activity that handles ACTION_IMAGE_CAPTURE. Each copy
        // is pinned to one component so it shows up as its own entry in the chooser.
        for (ResolveInfo res : packageManager.queryIntentActivities(captureIntent, 0)) {
            String packageName = res.activityInfo.packageName;
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            //We pass the URI we created for the photo output.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            allIntents.add(intent);
        }
        //GALERRY INTENT
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream, and the
        // type limits it to images.
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");

        Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
        // The camera intents appear as extra entries next to the gallery targets in the same
        // chooser.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));
        startActivityForResult(chooserIntent, 1); //This 1 is checked in onActivityResult to identify the chooser.
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waikuai_go;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(requestCode == 1) {
            // Catches a result that arrives when no file input is waiting, for example after the
            // callback was already answered.
            if (null == filePathCallback && null == filePathCallbacks) return;
            // Used only by the single-URI path. It is null when the chooser was cancelled, when
            // there is no intent, or when the intent has no data.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // The array callback set by onShowFileChooser takes precedence, and
            // handleFileChooserResult also covers multi-select ClipData.
            if (filePathCallbacks != null) {
                handleFileChooserResult(requestCode,resultCode,intent);
            } else if (filePathCallback != null) {
                // Sends the picked URI, or cameraImageUri when result is null.
                if (result == null) {
                    filePathCallback.onReceiveValue(cameraImageUri);
                    filePathCallback = null;
                }else{
                    filePathCallback.onReceiveValue(result);
                    filePathCallback = null;
                }
            }
        }else if(requestCode == 300){
            // Every bridge navigation uses request code 300, so the page reloads to show state
            // changed by those screens.
            webView.reload();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.btn_share:
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(callIntent);
                break;
            case R.id.btn_set_network:
                AppUtils.openWirelessSettings(this);
                break;
            case R.id.btn_rest_web:
                // Retry reloads only when a network is available. Otherwise nothing loads,
                // onPageFinished does not run, and the hint layout stays.
                if (NetworkChecker.isNetworkAvailable(getApplicationContext())) {
                    webView.reload();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first and leaves the activity only when no
        // history is left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private class JsInterface {
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void closeCurrentActivity() {
            // Finishes the hosting activity, not just the page.
            ExtraGainsGoWebViewActivity.this.finish();
        }

        @JavascriptInterface
        public void shareFriends(String title,String summary,String imageUrl,String targetUrl){
            // Title, summary, image and target come straight from the page, while app name and
            // site are fixed values.
            shareEntity.setTitle(title);
            shareEntity.setSummary(summary);
            shareEntity.setImageUrl(imageUrl);
            shareEntity.setTargetUrl(targetUrl);
            shareEntity.setAppName("外快理财");
            shareEntity.setSite("外快理财");
            runOnUiThread(new Runnable() { // bridge methods run on a background thread; the dialog is made on the main one
                @Override
                public void run() {
                    ShareDialog dialog = new ShareDialog(ExtraGainsGoWebViewActivity.this, R.style.DialogActivity, shareEntity);
                    dialog.show();
                }
            });
        }

        @JavascriptInterface
        public String shareUserId(){
            // Returns the first stored user's id as text, or "0" when no user is stored.
            if (AppConstants.users.size() != 0) {
                return AppConstants.users.get(0).getId()+"";
            } else {
                return "0";
            }
        }

        @JavascriptInterface
        public void userInvestment() {
            // 这里需要先判断当前用户是否登录
            if (AppConstants.users.size() != 0) {
                // Opens the first unfinished setup step in order: real name, pay password, bank
                // card, and then investment. For example, real-name status "1" with pay-password
                // status "0" opens SetPayPwdActivity. With no stored user nothing is started.
                User user = AppConstants.users.get(0);
                // equals is called on both status strings, so neither may be null.
                if (user.getRealNameStatus().equals("0")) {
                    navIntent.setClass(ExtraGainsGoWebViewActivity.this, RealNameActivity.class);
                } else if (user.getPayPasswordStatus().equals("0")) {
                    navIntent.setClass(ExtraGainsGoWebViewActivity.this, SetPayPwdActivity.class);
                } else if (user.getBankCardNums() <= 0) {
                    navIntent.setClass(ExtraGainsGoWebViewActivity.this, AddBankCardActivity.class);
                } else {
                    navIntent.setClass(ExtraGainsGoWebViewActivity.this, InvestmentFirstStepActivity.class);
                }
                ExtraGainsGoWebViewActivity.this.startActivityForResult(navIntent,300);
            }
        }

        @JavascriptInterface
        public void userLogin() {
            navIntent.setClass(ExtraGainsGoWebViewActivity.this, LoginActivity.class);
            ExtraGainsGoWebViewActivity.this.startActivityForResult(navIntent, 300);
        }

        @JavascriptInterface
        public void userRegister() {
            navIntent.setClass(ExtraGainsGoWebViewActivity.this, RegisterFirstStepActivity.class);
            ExtraGainsGoWebViewActivity.this.startActivityForResult(navIntent, 300);
        }

        @JavascriptInterface
        public void userUploadImage() {
            navIntent.setClass(ExtraGainsGoWebViewActivity.this, UploadImageActivity.class);
            // Adds the value "WEBVIEW" under AppConstants.typeKey. Because navIntent is shared,
            // this extra stays on it for later launches from the bridge.
            navIntent.putExtra(AppConstants.typeKey,"WEBVIEW");
            ExtraGainsGoWebViewActivity.this.startActivityForResult(navIntent, 300);
        }
    }
}
