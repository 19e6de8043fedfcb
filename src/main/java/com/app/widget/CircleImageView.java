/*
 * Clips an ImageView's drawing to a circle by default, or to a rounded rectangle once setRound
 * gives corner radii. onDraw rebuilds the clip path from the current size on every draw, so size
 * changes need no extra step.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView drawn as a circle, or, after setRound, with rounded corners. */
public class CircleImageView extends ImageView {

    /** Negative until setRound: a full circle. */
    private float roundW = -1;
    private float roundH = -1;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Radii in dp. */
    public void setRound(int w, int h) {
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels; for example, 8 dp at density 2 becomes 16 px.
        roundW = w * density;
        roundH = h * density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        if (roundW < 0) {
            // The circle is centred and fits the shorter side; for example, a 100 by 60 view gets
            // radius 30 centred at (50, 30).
            clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            clip.addRoundRect(bounds, roundW, roundH, Path.Direction.CW);
        }
        // save and restore keep the clip from carrying into later drawing on the same canvas.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
