package com.fenvatia.waikuai.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Starts the camera (request 1, into photoFile), the gallery (request 2) and the crop of a picked
 * picture (request 3, the square bitmap comes back as extra "data").
 */
public class PhotoPicker {

    private final Activity activity;
    public File photoFile;

    public PhotoPicker(Activity activity) {
        this.activity = activity;
    }

    public void takePhoto() {
        // The external cache can be null when that storage is unavailable. The internal cache is
        // the fallback.
        File directory = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        // Kept in a field so the request-1 result can find the picture. The timestamp gives each
        // call its own file.
        photoFile = new File(directory, "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(activity, photoFile));
        activity.startActivityForResult(intent, 1);
    }

    public void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 2);
    }

    /** The app targets API 23, where file URIs may be handed to other apps. */
    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }

    public void cropImage(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Lets the crop app read a content URI that came from the gallery.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        // The cropped bitmap travels inside the result Intent, so size should stay small.
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, 3);
    }
}
