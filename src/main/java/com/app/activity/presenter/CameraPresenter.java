/*
 * Starts the camera or the album for a result on the given activity and turns the answer into a
 * file path. Content Uris and camera thumbnails are copied into the cache directory first. When a
 * crop screen is set, the path goes there, and the crop's result path is delivered instead.
 * Otherwise the path goes straight to the callback. The host activity must forward its
 * onActivityResult, and setCallback must run before each launch.
 */
package com.app.activity.presenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.app.activity.CropActivity;
import com.app.activity.persenter.Presenter;
import com.app.controller.RequestDataCallback;
import com.app.ui.IView;

/** Camera or album picture, cropped when a crop screen is given, as a file path. */
public class CameraPresenter extends Presenter {

    /**
     * The host forwards every result here, so its own request codes must differ from these three.
     */
    private static final int REQUEST_CAMERA = 3001;
    private static final int REQUEST_ALBUM = 3002;
    private static final int REQUEST_CROP = 3003;

    private Activity activity;
    private RequestDataCallback<String> callback = null;
    private Class<?> cropActivity = null;

    public CameraPresenter(Activity activity) {
        this.activity = activity;
    }

    /** cropActivity null: the picture is passed on as taken. */
    public void setCallback(RequestDataCallback<String> callback, Class<?> cropActivity) {
        this.callback = callback;
        this.cropActivity = cropActivity;
    }

    public void getPicFromCamera() {
        // No EXTRA_OUTPUT is given, so the camera returns a thumbnail in the "data" extra, which
        // toFile saves.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                REQUEST_CAMERA);
    }

    public void getPicFromAlbum() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel, including a crop screen that failed to load, reaches no callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CROP) {
            // Any crop screen must return its path under CropActivity.EXTRA_PATH.
            deliver(data.getStringExtra(CropActivity.EXTRA_PATH));
        } else if (requestCode == REQUEST_CAMERA || requestCode == REQUEST_ALBUM) {
            // If no picture can be found, nothing is delivered.
            String path = toFile(data);
            if (path == null) {
                return;
            }
            if (cropActivity != null) {
                Intent crop = new Intent(activity, cropActivity);
                crop.putExtra(CropActivity.EXTRA_PATH, path);
                activity.startActivityForResult(crop, REQUEST_CROP);
            } else {
                deliver(path);
            }
        }
    }

    private void deliver(String path) {
        if (callback != null) {
            callback.dataCallback(path);
        }
    }

    /** Content Uris and camera thumbnails are copied to a file; null when there is no picture. */
    private String toFile(Intent data) {
        if (data == null) {
            return null;
        }
        // Named by the current time; it is written only in the copy and thumbnail cases.
        File file = new File(activity.getCacheDir(), "pic_" + System.currentTimeMillis() + ".jpg");
        Uri uri = data.getData();
        try {
            if (uri != null) {
                // No scheme or the file scheme is already a local path, so it is returned without
                // copying.
                if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                    return uri.getPath();
                }
                InputStream in = activity.getContentResolver().openInputStream(uri);
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 at the end, which stops the loop.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                return file.getAbsolutePath();
            }
            Bundle extras = data.getExtras();
            // The camera thumbnail case, reached when the answer carries no Uri.
            if (extras != null && extras.get("data") instanceof Bitmap) {
                OutputStream out = new FileOutputStream(file);
                try {
                    ((Bitmap) extras.get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
                return file.getAbsolutePath();
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public IView getIView() {
        // YFBaseActivity implements IView, so a CameraActivity host gives a non-null view.
        return activity instanceof IView ? (IView) activity : null;
    }
}
