/*
 * Lets the user pick a profile image from the gallery or the camera, sends it to be cropped, and
 * uploads the cropped result as an encrypted request. Button taps start the gallery pick or, once
 * camera permission is granted, the photo capture. onActivityResult sends request codes 2 and 1 to
 * the crop step and treats any other code as a returned image to upload. The upload and user-info
 * requests are given the activity's handler, and handleMessage reacts to codes 3, 4 and 8 by
 * closing the loading dialog, fetching user info, or finishing with the new bitmap.
 */
package com.fenvatia.waikuai.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.Button;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.request.UploadImageRequest;
import com.fenvatia.waikuai.request.UserInfoRequest;
import com.fenvatia.waikuai.util.PhotoPicker;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.fenvatia.waikuai.util.ToastUtil;
import com.fenvatia.waikuai.util.PreferenceUtil;
import com.fenvatia.waikuai.util.LoadingDialog;
import com.fenvatia.waikuai.entity.BitmapEvent;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class UploadImageActivity extends BaseActivity implements View.OnClickListener {
    Button localImageButton;
    Button cameraButton;
    Button disButton;
    private Handler handler;
    private PhotoPicker photoPicker;
    /**
     * Holds the last cropped image, which handleMessage case 8 reads, so it must still be set when
     * that message arrives.
     */
    private Bitmap bitmap;
    File imageFile;
    /**
     * Built once in initView and reused to carry the bitmap back to the caller.
     */
    private Intent resultIntent;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                LoadingDialog.dismissLoading();
                break;
            case 4:
                // Passes this activity's handler, so any message the request posts lands in this
                // same handleMessage.
                new UserInfoRequest(handler).fetchUserInfo();
                break;
            case 8:
                // The avatar is taken from the first cached user, so AppConstants.users must hold
                // at least one entry here or get(0) throws.
                BitmapEvent bitmapEvent = new BitmapEvent(bitmap,AppConstants.users.get(0).getAvatar());
               EventBus.getDefault().post(bitmapEvent);
                LoadingDialog.dismissLoading();
                //更新sp保存的avatar
                PreferenceUtil.putString("avatar", AppConstants.users.get(0).getAvatar());
                // The bitmap goes back to the caller under "BITMAP" with result code 500, and then
                // the activity closes.
                resultIntent.putExtra("BITMAP", bitmap);
                setResult(500, resultIntent);
                finish();
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uploadimageview;
    }

    @Override
    protected void initView() {
        setTitleVisible(false);
        setSwipeBackEnabled(false);
        // Slides the screen in with the dialog animation, and onPause plays the matching exit.
        overridePendingTransition(R.anim.dialog_push_in, 0);
        AppUtils.isMainProcess(this);
        resultIntent = new Intent();
        localImageButton = findViewById(R.id.btn_local_image);
        cameraButton = findViewById(R.id.btn_camera);
        disButton = findViewById(R.id.btn_dis);
        photoPicker = new PhotoPicker(this);
        localImageButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        disButton.setOnClickListener(this);
        // Must be set before any request is created, because every request in this class is given
        // this handler.
        handler = getHandler();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 carries a gallery Uri in data, and without data nothing is cropped.
        if (requestCode == 2) {
            if (data != null) {
                Uri uri = data.getData();
                photoPicker.cropImage(uri, 100);
            }
        } else if (requestCode == 1) {
            // Code 1 reads the file the picker holds, and the crop starts only if that file
            // exists.
            imageFile = photoPicker.photoFile;
            if (imageFile.exists()) {
                Uri uri = PhotoPicker.getUriForFile(this, imageFile);
                photoPicker.cropImage(uri, 100);
            }
        } else {
            // A cancelled crop brings no bitmap, so nothing is uploaded.
            bitmap = data != null ? data.getParcelableExtra("data") : null;
            if (bitmap != null) {
                String content = null;
                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // PNG is lossless and ignores the quality argument, so the 100 does not change
                    // the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    byte[] bytes = byteArrayOutputStream.toByteArray();
                    // Base64.DEFAULT inserts line breaks every 76 characters.
                    content = Base64.encodeToString(bytes, Base64.DEFAULT);
                    // The whole query string is encrypted as one value, and user_id and
                    // accessToken both come from the first cached user.
                    String encryptParam = CipherUtil.encrypt("user_id=" + AppConstants.users.get(0).getId()
                            + "&imgdata=" + content +
                            "&accessToken=" + AppConstants.users.get(0).getAccessToken());
                    new UploadImageRequest(handler,this).uploadImage(encryptParam);
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_local_image:
                photoPicker.pickFromGallery();
                break;
            case R.id.btn_camera:
                // The camera opens only after the CAMERA permission is granted, and a refusal
                // shows the permissions hint instead.
                RxPermissions.getInstance(this)
                        .request(android.Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                onPermissionResult(granted);
                            }

                            public void onPermissionResult(Boolean success) {
                                if (success) {
                                    photoPicker.takePhoto();
                                } else {
                                    ToastUtil.showLong(UploadImageActivity.this, R.string.permissions_hint);
                                }
                            }
                        });
                break;
            case R.id.btn_dis:
                // Finishing here sets no result, so the caller receives no BITMAP extra.
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs the exit animation to match the enter animation set in initView.
        overridePendingTransition(0, R.anim.dialog_push_out);
    }
}
