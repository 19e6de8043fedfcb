/*
 * Covers the found tab's entries and four of the screens they lead to, using Robolectric shadows
 * for the accelerometer, the main looper and the last known GPS location. Each screen test
 * registers users through the form and acts on the screen. It then checks the toast shown and what
 * the server object recorded, such as a greeting's sender and source tag or a stored latitude.
 * Greeting toasts are compared with GREETED; the online and nearby lists also append the
 * first-greeting suffix.
 */
package com.calrolor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.calrolor.main.activity.BottleActivity;
import com.calrolor.main.activity.DetailsActivity;
import com.calrolor.main.activity.FoundActivity;
import com.calrolor.main.activity.GiftReceviceActivity;
import com.calrolor.main.activity.NearbyActivity;
import com.calrolor.main.activity.OnlineActivity;
import com.calrolor.main.activity.ShakeActivity;
import com.calrolor.main.activity.YFSplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import server.Account;

/** The found tab and its screens: shake, drift bottle, online users, nearby users. */
public class FoundTest extends AppTestBase {
    private static final String GREETED = "打招呼成功，等待TA的回复";

    private static void assertGreeted(Account her, Account me, String from) {
        // Compares uid and source tag as one string, so a failure shows both values.
        Account.Greeting last = her.greetings.get(her.greetings.size() - 1);
        assertEquals(me.uid + " " + from, last.fromUid + " " + last.from);
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** The phone's accelerometer, before the screen registers with it. */
    private static ShakeActivity openShake() {
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return Robolectric.buildActivity(ShakeActivity.class).setup().get();
    }

    private static void shakePhone() {
        // Each call first advances the main looper two seconds, so repeated shakes in one test are
        // two seconds apart. It then sends one accelerometer reading of 30 on x with gravity's 9.8
        // on z.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {30, 0, 9.8f}).build());
    }

    @Test
    public void foundEntriesOpenTheirScreens() throws Exception {
        FoundActivity found = Robolectric.buildActivity(FoundActivity.class).setup().get();
        int[] entries = {R.id.layout_found_shake, R.id.layout_found_bottle, R.id.layout_found_online,
                R.id.layout_found_lawd, R.id.layout_found_gift};
        Class<?>[] screens = {ShakeActivity.class, BottleActivity.class, OnlineActivity.class,
                YFSplashActivity.class, GiftReceviceActivity.class};
        // The five entries must start their screens in this order, one started intent per click.
        for (int i = 0; i < entries.length; i++) {
            click(found, entries[i]);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        click(found, R.id.layout_found_charm);
        click(found, R.id.layout_found_wealth);
        // The charm and wealth entries start no screen.
        assertNull(nextStarted());
    }

    @Test
    public void shakeBringsAWomanToGreetAndVisit() throws Exception {
        Account me = registerThroughForm(false);
        final ShakeActivity shake = openShake();
        shakePhone();
        waitFor(() -> shake.findViewById(R.id.layout_shake_user).getVisibility() == View.VISIBLE);
        click(shake, R.id.layout_shake_user);
        Account her = server.findAccount(startedUid(DetailsActivity.class));
        // registerThroughForm(false) registers sex 1, and the shaken-up user must have sex 0.
        assertEquals(0, her.sex);
        assertEquals(her.text("nickname"), text(shake, R.id.txt_shake_nickname));
        assertEquals(her.text("age") + "岁", text(shake, R.id.txt_shake_age));

        assertEquals(GREETED, toastAfter(() -> click(shake, R.id.btn_shake_greet)));
        assertGreeted(her, me, "shake");
        // After a successful greeting, the greet button is disabled.
        assertFalse(shake.findViewById(R.id.btn_shake_greet).isEnabled());
    }

    @Test
    public void shakeOrGreetWithoutAnswerFails() throws Exception {
        registerThroughForm(false);
        final ShakeActivity shake = openShake();
        shakePhone();
        waitFor(() -> shake.findViewById(R.id.layout_shake_user).getVisibility() == View.VISIBLE);
        // Inside down(true, …), a greet fails with app_great_fail and leaves the button enabled,
        // and a shake fails with shake_fail.
        down(true, () -> {
            assertEquals(shake.getString(R.string.app_great_fail), toastAfter(() -> click(shake, R.id.btn_shake_greet)));
            assertTrue(shake.findViewById(R.id.btn_shake_greet).isEnabled());
            assertEquals(shake.getString(R.string.shake_fail), toastAfter(FoundTest::shakePhone));
            return null;
        });
    }

    @Test
    public void aThrownBottleIsPickedOnceByAnother() throws Exception {
        Account thrower = registerThroughForm(false);
        final BottleActivity bottle = Robolectric.buildActivity(BottleActivity.class).setup().get();
        type(bottle, R.id.edt_bottle_content, "  ");
        // Content of blanks only is refused with bottle_empty.
        assertEquals(bottle.getString(R.string.bottle_empty), toastAfter(() -> click(bottle, R.id.btn_bottle_throw)));
        type(bottle, R.id.edt_bottle_content, "hello from " + thrower.uid);
        assertEquals("瓶子已扔进大海", toastAfter(() -> click(bottle, R.id.btn_bottle_throw)));
        assertEquals("", text(bottle, R.id.edt_bottle_content));
        // The thrower cannot pick their own bottle; the sea is empty to them.
        assertEquals("没有瓶子了", toastAfter(() -> click(bottle, R.id.btn_bottle_pick)));

        registerThroughForm(true);
        final BottleActivity picker = Robolectric.buildActivity(BottleActivity.class).setup().get();
        // A second user picks the bottle once; a second pick gets the same empty toast.
        assertEquals("捞到一个瓶子", toastAfter(() -> click(picker, R.id.btn_bottle_pick)));
        assertEquals("hello from " + thrower.uid, text(picker, R.id.txt_bottle_picked_content));
        assertEquals(picker.getString(R.string.bottle_from, thrower.text("nickname")),
                text(picker, R.id.txt_bottle_picked_from));
        assertEquals("没有瓶子了", toastAfter(() -> click(picker, R.id.btn_bottle_pick)));
    }

    @Test
    public void onlineListsTheLatestActiveWomanToGreetAndVisit() throws Exception {
        Account her = registerThroughForm(true);
        Account me = registerThroughForm(false);
        final OnlineActivity online = Robolectric.buildActivity(OnlineActivity.class).setup().get();
        final View list = online.findViewById(R.id.prl_user_list);
        waitFor(() -> list.findViewById(R.id.txt_user_list_nickname) != null);
        // Registered first, she must appear in the online list seen by the user registered after
        // her.
        assertEquals(her.text("nickname"), text(online, R.id.txt_user_list_nickname));

        assertEquals(GREETED + online.getString(R.string.app_great_success_first), toastAfter(
                () -> online.findViewById(R.id.img_user_list_heart).performClick()));
        assertGreeted(her, me, "online");
        ((View) list.findViewById(R.id.img_user_list_avatar).getParent()).performClick();
        assertEquals(her.uid, startedUid(DetailsActivity.class));
    }

    @Test
    public void onlineWithoutNetworkShowsTheErrorPanel() throws Exception {
        // With down(false, …), the online screen must show its network error panel.
        down(false, () -> {
            final OnlineActivity online = Robolectric.buildActivity(OnlineActivity.class).setup().get();
            waitFor(() -> online.findViewById(R.id.network_error).getVisibility() == View.VISIBLE);
            return null;
        });
    }

    private static void locate(double latitude, double longitude) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix gets the current time, so a reader that checks its age sees it as fresh.
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void nearbySendsThePositionAndListsTheNearestToGreetAndVisit() throws Exception {
        final Account her = registerThroughForm(true);
        locate(-33.86, 151.2);
        Robolectric.buildActivity(NearbyActivity.class).setup();
        // Her opening the nearby screen must send her position to the server before the second
        // user looks.
        waitFor(() -> her.latitude != null);

        final Account me = registerThroughForm(false);
        locate(-33.861, 151.2);
        final NearbyActivity nearby = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        final View grid = nearby.findViewById(R.id.gv_radar_users);
        waitFor(() -> grid.findViewById(R.id.txt_radar_nickname) != null);
        assertEquals(her.text("nickname"), text(nearby, R.id.txt_radar_nickname));
        // The two positions differ by 0.001 degrees of latitude, about 111 metres, which the
        // distance label must end with.
        assertTrue(text(nearby, R.id.txt_radar_distance).endsWith(" 111米"));

        assertEquals(GREETED + nearby.getString(R.string.app_great_success_first), toastAfter(
                () -> nearby.findViewById(R.id.img_radar_heart).performClick()));
        assertGreeted(her, me, "nearby");

        locate(-33.87, 151.2);
        // The refresh button must send the new fix, so the server's latitude for this user becomes
        // -33.87.
        click(nearby, R.id.btn_top_right);
        waitFor(() -> me.latitude == -33.87);
        nearby.findViewById(R.id.img_radar_avatar).performClick();
        assertEquals(her.uid, startedUid(DetailsActivity.class));
    }
}
