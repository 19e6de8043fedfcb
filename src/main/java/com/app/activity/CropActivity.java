/*
 * Shows the picture whose path arrives in EXTRA_PATH and, on submit, writes a centred square of it
 * as a JPEG in the cache directory. The new path goes back to the caller. The side of the square
 * is the shorter side of the picture, scaled down to MAX_SIZE when larger. For example, 1200x800
 * gives side 800, taken from x 200 and y 0, then scaled to 640x640. 500x300 gives side 300 at x
 * 100 and stays 300x300.
 */
package com.app.activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.ui.BaseWidget;
import com.calrolor.main.R;

/** Crops the centre square; path in and out in EXTRA_PATH (RESULT_OK), or RESULT_CANCELED. */
public class CropActivity extends YFBaseActivity {

    public static final String EXTRA_PATH = "path";
    /** Longest side, in pixels. */
    private static final int MAX_SIZE = 640;

    private Bitmap source = null;

    /** The picture is shown by this activity itself. */
    @Override
    protected BaseWidget onCreateWidget() {
        return null;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.crop_title);
        // A missing or undecodable file closes the screen without calling setResult, so the caller
        // gets the default RESULT_CANCELED.
        source = BitmapFactory.decodeFile(getIntent().getStringExtra(EXTRA_PATH));
        if (source == null) {
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.src_pic)).setImageBitmap(source);
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        setLeftText(R.string.crop_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        setRightText(R.string.crop_submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
    }

    private void crop() {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size);
        if (size > MAX_SIZE) {
            square = Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true);
        }
        // The name is stamped with the current time, so each crop writes a new file.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                // The stream is closed even if compress throws.
                out.close();
            }
        } catch (IOException e) {
            // A write failure is reported to the caller as a cancel.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra(EXTRA_PATH, file.getAbsolutePath());
        setResult(RESULT_OK, result);
        finish();
    }
}
