/*
 * Asks its ImageBurnPresenter for the picture once created, shows it uncached while the status
 * text counts down, then clears it. burned ends the display whether the countdown ran out or the
 * server refused. Removing the countdown there and in onDestroy keeps it from running after
 * either. Request and network callbacks go to the host.
 */
package com.app.message.imageburn;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.controller.RequestDataCallback;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

/** 阅后即焚: shows the picture for a few seconds, then burns it; the server already marked it seen. */
public class ImageBurnWidget extends BaseWidget implements IImageBurnView {

    /**
     * How long the picture stays: the status counts from 10 down to 1, one step a second, then the
     * picture burns.
     */
    private static final int SHOW_SECONDS = 10;

    private IImageBurnWidgetView iview;
    private ImageBurnPresenter presenter;
    private ImageView iv_image;
    private TextView txt_status;
    private ImagePresenter imagePresenter;
    /**
     * Runs the countdown on the looper of the thread that built the widget.
     */
    private Handler handler = new Handler();
    private int secondsLeft;

    public ImageBurnWidget(Context context) {
        super(context);
    }

    public ImageBurnWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageBurnWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new ImageBurnPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        iview = (IImageBurnWidgetView) view;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.image_burn_widget);
        iv_image = (ImageView) findViewById(R.id.iv_imgburn_image);
        txt_status = (TextView) findViewById(R.id.txt_imgburn_status);
        imagePresenter = new ImagePresenter(R.drawable.avatar_default);
    }

    @Override
    protected void onAfterCreate() {
        // The presenter field is set only in getPresenter, which must have run first.
        presenter.readImage();
    }

    @Override
    protected void addViewAction() {
    }

    @Override
    public void showImage(String url) {
        iv_image.setVisibility(View.VISIBLE);
        // The picture is not cached, so nothing of it stays on the device after burning.
        imagePresenter.displayImageWithNoCache(url, iv_image, new RequestDataCallback<Boolean>() {
            @Override
            public void dataCallback(Boolean loaded) {
            }
        });
        secondsLeft = SHOW_SECONDS;
        // Posted rather than run directly; the first tick shows 10 at once.
        handler.post(countdown);
    }

    private Runnable countdown = new Runnable() {
        @Override
        public void run() {
            // Trace: starting at 10, the ticks show 10, 9, … 1 and decrement each time. The tick
            // after showing 1 finds 0 and burns, about 10 seconds after the first post.
            if (secondsLeft > 0) {
                txt_status.setText(getContext().getString(R.string.imgburn_left, secondsLeft));
                secondsLeft--;
                handler.postDelayed(this, 1000);
            } else {
                burned("");
            }
        }
    };

    @Override
    public void burned(String reason) {
        handler.removeCallbacks(countdown);
        // The drawable is dropped, not only hidden, so the view no longer holds the picture.
        iv_image.setImageDrawable(null);
        iv_image.setVisibility(View.GONE);
        // An empty reason, from the countdown or a missing message, gets the default burned text.
        txt_status.setText(TextUtils.isEmpty(reason) ? getString(R.string.imgburn_burned) : reason);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so none touches the views after the widget is destroyed.
        handler.removeCallbacks(countdown);
    }

    @Override
    public void netUnable() {
        iview.netUnable();
    }

    @Override
    public void netUnablePrompt() {
        iview.netUnablePrompt();
    }

    @Override
    public void requestDataFail(String msg) {
        iview.requestDataFail(msg);
    }

    @Override
    public void requestDataFinish() {
        iview.requestDataFinish();
    }

    @Override
    public void startRequestData() {
        iview.startRequestData();
    }
}
