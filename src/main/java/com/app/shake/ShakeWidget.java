/*
 * Shake screen widget: it listens to the accelerometer from onAfterCreate until onDestroy, turns
 * strong enough movements into presenter shakes, and fills the user card when the presenter
 * returns a user. Tapping the card opens that user's details. Tapping greet disables the button at
 * once; a failed greet, or a newly shown user not greeted today, enables it again. Empty greet and
 * shake messages fall back to resource texts before going to the outer view set with
 * setWidgetView, and request-state callbacks pass through unchanged.
 */
package com.app.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

/** Shake screen: a shake of the phone brings a random user, with a greet button. */
public class ShakeWidget extends BaseWidget implements IShakeView, View.OnClickListener {
    /** In multiples of gravity. */
    private static final float SHAKE_THRESHOLD = 2.0f;
    /** One movement sends many events; shakes closer together than this count once. */
    private static final long SHAKE_INTERVAL = 1500;

    private IShakeWidgetView iwidgetView = null;
    private ShakePresenter presenter = null;
    private ImagePresenter imgPresenter = null;
    private SensorManager sensorManager = null;
    private TextView txtHint = null;
    private View layoutUser = null;
    private ImageView imgAvatar = null;
    private TextView txtNickname = null;
    private TextView txtAge = null;
    private Button btnGreet = null;
    /** One interval back, so the first shake counts even right after boot. */
    private long lastShakeTime = -SHAKE_INTERVAL;

    private SensorEventListener shakeListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Acceleration magnitude over gravity, about 1 at rest since gravity is included. For
            // example, values (0, 9.81, 19) give sqrt(96.2 + 361) = 21.4, and 21.4 divided by 9.81
            // is about 2.18, which passes the threshold of 2.
            double force = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
            long now = SystemClock.uptimeMillis();
            // Both must hold. With a shake counted at uptime 1000 ms, one at 2000 is ignored (1000
            // is not over 1500) and one at 2600 counts (1600); the presenter also drops shakes
            // while a request is pending.
            if (force > SHAKE_THRESHOLD && now - lastShakeTime > SHAKE_INTERVAL) {
                lastShakeTime = now;
                presenter.shake();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public ShakeWidget(Context context) {
        super(context);
    }

    public ShakeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShakeWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.shake_widget);
        txtHint = (TextView) findViewById(R.id.txt_shake_hint);
        layoutUser = findViewById(R.id.layout_shake_user);
        imgAvatar = (ImageView) findViewById(R.id.img_shake_avatar);
        txtNickname = (TextView) findViewById(R.id.txt_shake_nickname);
        txtAge = (TextView) findViewById(R.id.txt_shake_age);
        btnGreet = (Button) findViewById(R.id.btn_shake_greet);
        imgPresenter = new ImagePresenter(R.drawable.avatar_default);
    }

    @Override
    protected void onAfterCreate() {
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // Unregistered in onDestroy; SENSOR_DELAY_UI sets a moderate event rate, which is enough
        // to see a shake.
        sensorManager.registerListener(shakeListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void addViewAction() {
        layoutUser.setOnClickListener(this);
        btnGreet.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_shake_greet) {
            presenter.greet();
            // Disabled before the answer so repeated taps don't greet the same user twice;
            // greetFaild turns it back on.
            btnGreet.setEnabled(false);
        } else if (v.getId() == R.id.layout_shake_user) {
            presenter.visit();
        }
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new ShakePresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        iwidgetView = (IShakeWidgetView) view;
    }

    @Override
    public void showUser(UserDetailP user) {
        // The hint gives way to the user card after the first successful shake and stays hidden.
        txtHint.setVisibility(View.GONE);
        layoutUser.setVisibility(View.VISIBLE);
        txtNickname.setText(user.getNickname());
        txtAge.setText(user.getAge() + "岁");
        imgPresenter.displayImageWithCacheable(user.getAvatar(), imgAvatar);
        // A user already greeted today gets a disabled button. Any other user gets an enabled one,
        // which also clears the disabled state left from the previous user.
        btnGreet.setEnabled(!presenter.isGreetToday());
    }

    @Override
    public void greetSuccess(String msg) {
        // Empty or null messages become the default resource text.
        iwidgetView.greetSuccess(TextUtils.isEmpty(msg) ? getString(R.string.app_great_success_default) : msg);
    }

    @Override
    public void greetFaild(String msg) {
        btnGreet.setEnabled(true);
        iwidgetView.greetFaild(TextUtils.isEmpty(msg) ? getString(R.string.app_great_fail) : msg);
    }

    @Override
    public void shakeFaild(String msg) {
        iwidgetView.shakeFaild(TextUtils.isEmpty(msg) ? getString(R.string.shake_fail) : msg);
    }

    @Override
    public void netUnable() {
        iwidgetView.netUnable();
    }

    @Override
    public void netUnablePrompt() {
        iwidgetView.netUnablePrompt();
    }

    @Override
    public void startRequestData() {
        iwidgetView.startRequestData();
    }

    @Override
    public void requestDataFinish() {
        iwidgetView.requestDataFinish();
    }

    @Override
    public void requestDataFail(String msg) {
        iwidgetView.requestDataFail(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the accelerometer events started in onAfterCreate, so no shakes arrive once the
        // screen is gone.
        sensorManager.unregisterListener(shakeListener);
    }
}
