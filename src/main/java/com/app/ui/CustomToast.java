/*
 * Shows short toasts through one lazily created shared instance: one kind inflates a caller's
 * layout, puts the message into the given text view and centers it on screen; the other is the
 * standard text toast.
 */
package com.app.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/** A custom toast in the middle of the screen, and a plain one at the bottom. */
public class CustomToast {

    private static CustomToast instance = null;

    /**
     * Synchronized so two threads calling it first at the same time cannot each create an
     * instance.
     */
    public static synchronized CustomToast Instance() {
        if (instance == null) {
            instance = new CustomToast();
        }
        return instance;
    }

    public void showToastCustom(Context ctx, String msg, int layoutRes, int textViewId) {
        View view = LayoutInflater.from(ctx).inflate(layoutRes, null);
        ((TextView) view.findViewById(textViewId)).setText(msg);
        // The toast itself is built on the application context; ctx is still needed above to
        // inflate the view.
        Toast toast = new Toast(ctx.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showToastBottom(Context ctx, int resId) {
        showToastBottom(ctx, ctx.getString(resId));
    }

    public void showToastBottom(Context ctx, String msg) {
        Toast.makeText(ctx.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
