/*
 * Darkens a view while a finger is down on it and clears the tint when the touch ends or is
 * cancelled. For an ImageView the tint goes on the image itself; for any other view it goes on the
 * background drawable, so a view without a background gets no feedback.
 */
package com.app.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/** Touch feedback for views that have no pressed state of their own. */
public class TouchAnimation {

    /**
     * About one-third opaque black; with SRC_ATOP it is painted only over pixels already drawn, so
     * transparent areas stay clear.
     */
    private static final int DARK = Color.argb(0x55, 0, 0, 0);

    /** The touch is not consumed, so the view's click listener still runs. */
    public static void addTouchDrak(View v) {
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        setDark(view, true);
                        break;
                    // ACTION_MOVE and other actions fall to default, so the tint stays while the
                    // finger drags off the view until UP or CANCEL arrives.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        setDark(view, false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private static void setDark(View view, boolean dark) {
        if (view instanceof ImageView) {
            if (dark) {
                ((ImageView) view).setColorFilter(DARK, PorterDuff.Mode.SRC_ATOP);
            } else {
                ((ImageView) view).clearColorFilter();
            }
        } else {
            Drawable background = view.getBackground();
            if (background != null) {
                if (dark) {
                    background.setColorFilter(DARK, PorterDuff.Mode.SRC_ATOP);
                } else {
                    background.clearColorFilter();
                }
            }
        }
    }
}
