/*
 * Launches the splash screen and checks where it hands on: the register form when nothing is
 * saved, or the login screen when an account list is stored. launch() advances the main looper 1.5
 * s so the splash's delayed hand-off runs before open(...) looks for the next screen. The back-key
 * case does no idling, so the splash closes before any hand-off.
 */
package com.calrolor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.app.util.SPManager;
import com.calrolor.main.activity.LoginActivity;
import com.calrolor.main.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The start: the launcher's splash hands on to the register form or the login screen. */
public class StartTest extends AppTestBase {

    private SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1500 ms of looper time lets the splash's delayed step run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return splash;
    }

    @Test
    public void firstRunOpensTheRegisterForm() throws Exception {
        SplashActivity splash = launch();
        RegisterActivity register = open(RegisterActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals(register.getString(R.string.reg_title),
                ((TextView) register.findViewById(R.id.txt_top_center)).getText().toString());
        // The gender choices, the age and area rows and the submit button must all be visible on
        // the form.
        for (int id : new int[] {com.app.register.R.id.rdbtn_reg_boy, com.app.register.R.id.rdbtn_reg_gril,
                com.app.register.R.id.layout_register_age, com.app.register.R.id.layout_register_area,
                com.app.register.R.id.btn_regist}) {
            assertEquals(View.VISIBLE, register.findViewById(id).getVisibility());
        }
    }

    @Test
    public void savedAccountOpensTheLoginScreen() throws Exception {
        // A JSON array holding one uid and password is saved under "user_accounts" before launch,
        // so the splash chooses login.
        SPManager.getInstance().putString("user_accounts", "[{\"uid\":\"1001\",\"password\":\"123456\"}]");
        launch();
        open(LoginActivity.class);
    }

    @Test
    public void backKeyFinishesTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(splash.isFinishing());
    }
}
