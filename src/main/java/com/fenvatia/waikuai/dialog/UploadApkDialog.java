/*
 * Prompts for an app update and, on confirm, downloads the new APK with OkGo and hands it to the
 * installer. onCreate binds the views and fills in the version text and the HTML notes. A
 * forceUpdate of "2" removes every way to cancel. Confirm first asks for storage read and write
 * permissions. During the download it swaps the button row for a progress bar, and swaps back when
 * the download succeeds. Every dismiss, from any path, also cancels requests tagged
 * downloadProgress, which is the tag the download uses.
 */
package com.fenvatia.waikuai.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.util.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 版本更新画面
 */

public class UploadApkDialog extends Dialog {


    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_versions_hint)
    TextView tvVersionsHint;
    @BindView(R.id.texingTv)
    TextView texingTv;
    @BindView(R.id.tv_message_hint)
    TextView tvMessageHint;
    @BindView(R.id.currentProgressBar)
    ProgressBar currentProgressBar;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.ly_upload)
    LinearLayout lyUpload;


    private Context context;
    private String apkUrl;
    private String versionsText;
    private String messageHtml;
    private String forceUpdate;

    public UploadApkDialog(Context context, int themeResId, String apkUrl, String versionsText, String messageHtml, String forceUpdate) {
        super(context, themeResId);
        this.apkUrl = apkUrl;
        this.context = context;
        this.versionsText = versionsText;
        this.messageHtml = messageHtml;
        this.forceUpdate = forceUpdate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_version);
        ButterKnife.bind(this);
        showVersionInfo();
    }

    /**
     * 显示版本消息
     */
    private void showVersionInfo() {
        // messageHtml is rendered as HTML, so its tags format the notes rather than showing as
        // text.
        tvMessageHint.setText(Html.fromHtml(messageHtml));
        tvVersionsHint.setText(versionsText);
        // forceUpdate must not be null here. With "2", cancel is hidden and the dialog ignores
        // back presses and outside taps, so the user can only update. Any other value leaves both
        // ways out.
        if (forceUpdate.equals("2")) {
            btnCancel.setVisibility(View.GONE);
            setCancelable(false);

        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The tag matches the one set on the download request below, so closing the dialog stops
        // an unfinished download.
        OkGo.getInstance().cancelTag("downloadProgress");
    }

    @OnClick({R.id.btn_confirm, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm://确定
                // Nothing starts until both permissions are granted. If either is refused, only a
                // toast appears and the buttons stay as they were.
                RxPermissions.getInstance(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                if (aBoolean) {
                                    // Disabling confirm keeps a second tap from starting a
                                    // parallel download.
                                    btnConfirm.setEnabled(false);
                                    lyUpload.setVisibility(View.GONE);
                                    currentProgressBar.setVisibility(View.VISIBLE);
                                    PostRequest downloadRequest = OkGo.post(apkUrl).tag("downloadProgress").cacheMode(CacheMode.NO_CACHE);
                                    // The download is saved under the fixed file name given here.
                                    downloadRequest.execute(new FileCallback("riywwk.apk") {
                                        @Override
                                        public void onSuccess(File file, Call call, Response response) {
                                            AppUtils.installApk(context, file);
                                            // Buttons are restored after the hand-off to the
                                            // installer, so confirm works again.
                                            lyUpload.setVisibility(View.VISIBLE);
                                            currentProgressBar.setVisibility(View.GONE);
                                            btnConfirm.setEnabled(true);
                                        }

                                        @Override
                                        public void downloadProgress(long currentSize, final long totalSize, float progress, long networkSpeed) {
                                            super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                                            // The bar works in bytes. With totalSize 5,000,000 and
                                            // currentSize 1,250,000, it is a quarter full. Both
                                            // values are cast to int.
                                            currentProgressBar.setMax((int) totalSize);
                                            currentProgressBar.setProgress((int) currentSize);
                                        }
                                    });
                                } else {
                                    ToastUtil.showLong(context, R.string.permissions_hint);
                                }
                            }
                        });
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }
}
