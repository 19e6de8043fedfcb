/*
 * Runs the real MainActivity with its TabHost and child tab screens by swapping Robolectric's tab
 * shadows for empty ones plus TabScreens, which builds and resumes the tab activities itself.
 * Helper methods reach the tab views, the unread badge on tab 2, and the update dialog. notice()
 * queues JSON notices on a server account and then creates YAService, which fetches them and
 * routes each type to a roll tip, a question pop-up, a dialog screen, a push screen or a system
 * notification. Other tests cover tab switching through taps and the function router, badge
 * limits, the two-press exit, ad display and the update check.
 */
package com.calrolor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.app.controller.ControllerFactory;
import com.app.controller.IAppController;
import com.app.controller.IUserController;
import com.app.controller.impl.ADControllerImpl;
import com.app.controller.impl.ServerApi;
import com.app.model.form.UIDForm;
import com.app.model.form.WebForm;
import com.app.model.protocol.bean.ADB;
import com.calrolor.main.activity.ChatActivity;
import com.calrolor.main.activity.DetailsActivity;
import com.calrolor.main.activity.DialogActivity;
import com.calrolor.main.activity.MainActivity;
import com.calrolor.main.activity.PushDialogActivity;
import com.calrolor.main.activity.WebActivity;
import com.calrolor.main.activity.YuanFenActivity;
import com.calrolor.main.app.YAService;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/** The main screen: tabs, badge, exit, notifications from the message service, ads, update check. */
@Config(shadows = {MainScreenTest.RealTabActivity.class, MainScreenTest.RealTabHost.class,
        MainScreenTest.RealTabSpec.class, MainScreenTest.TabScreens.class})
public class MainScreenTest extends AppTestBase {

    /** Robolectric's tab shadows keep tabs out of the layout and start no tab screens: run the real ones. */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivity {
    }

    // The shadow declares no @Implementation methods, so it replaces Robolectric's default TabHost
    // shadow and the framework's own tab code runs.
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    // This empty shadow likewise lets the real TabSpec build tab indicators and content.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** Builds each tab's screen inside its TabActivity; only the shown one is resumed. */
    @Implements(LocalActivityManager.class)
    public static class TabScreens {
        @RealObject
        private LocalActivityManager real;
        /**
         * Keyed by tab id, so each tab's activity is created once and then reused when the user
         * returns to that tab.
         */
        private final Map<String, ActivityController<? extends Activity>> screens = new HashMap<>();
        /**
         * The tab activity now resumed. It is null until the first tab is started.
         */
        private ActivityController<? extends Activity> current;

        @Implementation
        protected Window startActivity(String id, Intent intent) throws Exception {
            // The tab being left is paused first, so at most one tab screen is resumed at a time.
            if (current != null) {
                current.pause();
            }
            current = screens.get(id);
            if (current == null) {
                current = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent);
                // Parenting the child to the manager's mParent, the TabActivity, lets the child
                // reach the host through getParent.
                shadowOf(current.get()).setParent((Activity) ReflectionHelpers.getField(real, "mParent"));
                // Only create, start and postCreate run here; resume follows below for both new
                // and reused screens.
                screens.put(id, current.create().start().postCreate(null));
            }
            current.resume();
            // TabHost embeds this window's decor view as the tab content, so the real tab screen's
            // layout becomes visible.
            return current.get().getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return current.get();
        }
    }

    private final IAppController app = ControllerFactory.getAppController();
    private final IUserController users = ControllerFactory.getUserController();

    private MainActivity main() {
        // setup() carries the activity through create, start, postCreate, resume and visible.
        // MainActivity then builds its tabs through TabScreens.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Queues notices for uid on the stand-in and starts the message service that fetches them. */
    private void notice(String uid, String... json) {
        for (String n : json) {
            // Each notice is parsed into a JsonObject and appended to the account's notifies list,
            // which the service reads.
            server.findAccount(uid).notifies.add(JsonParser.parseString(n).getAsJsonObject());
        }
        // Creating the service starts the fetch, so the notices must be queued before this call.
        Robolectric.buildService(YAService.class).create();
    }

    private static View tab(MainActivity main, int index) {
        return main.getTabWidget().getChildTabViewAt(index);
    }

    private static TextView badge(MainActivity main) {
        // The unread badge sits in the indicator view of tab 2.
        return (TextView) tab(main, 2).findViewById(R.id.txt_msgCount);
    }

    private static Object form(Activity activity) {
        return activity.getIntent().getSerializableExtra(IAppController.EXTRA_FORM);
    }

    /** The update dialog's ignore button, if that dialog is the latest. */
    private static View ignoreButton() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has been shown yet. Otherwise it may return null if the
        // latest dialog lacks the ignore button.
        return dialog == null ? null : dialog.findViewById(R.id.btn_update_tip_ignore);
    }

    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void tabsSwitchByTapAndRouter() throws Exception {
        registerThroughForm(false);
        MainActivity main = main();
        TabHost tabs = main.getTabHost();
        assertEquals(0, tabs.getCurrentTab());
        assertTrue(app.getCurrentActivity() instanceof YuanFenActivity);
        tab(main, 1).performClick();
        assertEquals(1, tabs.getCurrentTab());
        // The selected tab's title uses mainColor and the others use tab_txt_default.
        assertEquals(main.getColor(R.color.mainColor), ((TextView) tab(main, 1).findViewById(R.id.txt_tabTitle)).getCurrentTextColor());
        assertEquals(main.getColor(R.color.tab_txt_default), ((TextView) tab(main, 0).findViewById(R.id.txt_tabTitle)).getCurrentTextColor());
        // The router switches tabs asynchronously, hence the waits that follow.
        app.getFunctionRouter().message();
        waitFor(() -> tabs.getCurrentTab() == 2);
        app.getFunctionRouter().yuanfen();
        waitFor(() -> tabs.getCurrentTab() == 0);
        final int[] refreshes = {0};
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                refreshes[0]++;
            }
        }, new IntentFilter(app.getUserDetailRefreshAction()));
        // Tapping tab 4 sends exactly one user-detail refresh broadcast.
        tab(main, 4).performClick();
        waitFor(() -> refreshes[0] == 1);
    }

    @Test
    public void messageServiceBringsTheUnreadCountToTheBadge() throws Exception {
        String me = registerThroughForm(false).uid;
        registerThroughForm(false);
        // The second account is current here, so it sends one message to me before the test logs
        // back in as me.
        users.sendMessage(me, "你好", p -> { });
        loginAs(server.findAccount(me));
        MainActivity main = main();
        assertEquals(View.GONE, badge(main).getVisibility());
        Robolectric.buildService(YAService.class).create();
        // The badge stays gone until the service reports the unread count.
        waitFor(() -> badge(main).getVisibility() == View.VISIBLE);
        assertEquals("1", badge(main).getText().toString());
    }

    @Test
    public void badgeBounds() throws Exception {
        registerThroughForm(false);
        MainActivity main = main();
        // Each case pairs a count with the badge background it should get. 5 uses the normal
        // background; 42 and 150 use the large one.
        int[][] cases = {{5, R.drawable.msg_badge_bg}, {42, R.drawable.msg_badge_bg_large}, {150, R.drawable.msg_badge_bg_large}};
        for (int[] c : cases) {
            app.setUnReadMessageCount(c[0]);
            // Badge updates are posted to the main looper, so it is run empty before each check.
            shadowOf(Looper.getMainLooper()).idle();
            // The text is capped at 99, so 150 shows "99" while 42 shows "42".
            assertEquals(String.valueOf(Math.min(c[0], 99)), badge(main).getText().toString());
            assertEquals(c[1], shadowOf(badge(main).getBackground()).getCreatedFromResId());
        }
        app.setUnReadMessageCount(0);
        shadowOf(Looper.getMainLooper()).idle();
        // A count of 0 hides the badge instead of showing "0".
        assertEquals(View.GONE, badge(main).getVisibility());
    }

    @Test
    public void secondBackWithinTwoSecondsExitsUnlessTheTabChanged() throws Exception {
        registerThroughForm(false);
        MainActivity main = main();
        int toasts = ShadowToast.shownToastCount();
        back(main);
        assertEquals(main.getString(R.string.app_exit), lastToast());
        // Waiting 2.1 s moves past the two-second window, so the next press toasts again instead
        // of exiting.
        Thread.sleep(2100);
        back(main);
        tab(main, 1).performClick();
        back(main);
        // Three presses and three toasts. The tab change between the last two reset the window, so
        // neither exit fired.
        assertEquals(toasts + 3, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // A poll of the message service that finds the same count lands between the presses.
        app.setUnReadMessageCount(app.getUnReadMessageCount());
        // Idling delivers the posted count update before the final press, which must still count
        // as a second press.
        shadowOf(Looper.getMainLooper()).idle();
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void rollTipOpensTheChatButNotOnTheMeTab() throws Exception {
        String me = registerThroughForm(false).uid;
        MainActivity main = main();
        View roll = main.findViewById(R.id.roll_widget);
        notice(me, "{type:'chat',uid:'10001',title:'王小姐1',desc:'给你发来消息'}");
        waitFor(() -> roll.getVisibility() == View.VISIBLE);
        // The tip text is the title and the description joined by one space.
        assertEquals("王小姐1 给你发来消息", text(main, R.id.txt_roll_tip));
        click(main, R.id.txt_roll_tip);
        // Tapping the tip hides it and opens the chat with the notice's uid.
        assertEquals(View.GONE, roll.getVisibility());
        assertEquals("10001", ((UIDForm) form(open(ChatActivity.class))).getUid());
        tab(main, 4).performClick();
        // On tab 4 a chat notice raises no roll tip. The question notice comes after it, so seeing
        // its pop-up shows the chat notice was handled.
        notice(me, "{type:'chat',uid:'10001',title:'又一条'}", "{type:'question',uid:'10001',desc:'在吗？'}");
        waitFor(() -> main.findViewById(R.id.pop_question_widget).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, roll.getVisibility());
    }

    @Test
    public void questionGreetsTheAsker() throws Exception {
        String me = registerThroughForm(false).uid;
        MainActivity main = main();
        int greetings = server.findAccount("10001").greetings.size();
        notice(me, "{type:'question',uid:'10001',title:'王小姐1问你',desc:'周末一起看电影吗？'}");
        waitFor(() -> main.findViewById(R.id.pop_question_widget).getVisibility() == View.VISIBLE);
        assertEquals("周末一起看电影吗？", text(main, R.id.txt_pop_question_desc));
        // The greeting is sent to the asker, uid 10001, and adds one entry to that account's
        // greetings.
        assertTrue(toastAfter(() -> click(main, R.id.btn_pop_question_greet))
                .endsWith(main.getString(R.string.app_great_success_first)));
        assertEquals(greetings + 1, server.findAccount("10001").greetings.size());
        notice(me, "{type:'question',uid:'10001',desc:'再问一次'}");
        waitFor(() -> main.findViewById(R.id.pop_question_widget).getVisibility() == View.VISIBLE);
        // A second greeting to the same asker is refused with a toast.
        assertEquals("今天已经和TA打过招呼了", toastAfter(() -> click(main, R.id.btn_pop_question_greet)));
    }

    @Test
    public void payFailedDialogOpensItsPage() throws Exception {
        String me = registerThroughForm(false).uid;
        main();
        notice(me, "{type:'payfaild',title:'支付失败',desc:'请重新支付',ok:'重新支付',url:'/m/products'}");
        DialogActivity dialog = open(DialogActivity.class);
        assertEquals("支付失败", text(dialog, R.id.tv_payfaild_title));
        assertEquals("重新支付", text(dialog, R.id.btn_pay_ok));
        // The dialog consumes the back key and stays open, so only its button closes it.
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(dialog.isFinishing());
        click(dialog, R.id.btn_pay_ok);
        assertTrue(dialog.isFinishing());
        // The notice's relative url is appended to the server's base url before the web screen
        // opens.
        assertEquals(ServerApi.getServerUrl() + "/m/products", ((WebForm) form(open(WebActivity.class))).getUrl());
    }

    @Test
    public void deskPushShowsItsPictureAndCloses() throws Exception {
        String me = registerThroughForm(false).uid;
        main();
        notice(me, "{type:'push',title:'<b>七夕活动</b>',desc:'今晚八点',image:'" + ServerApi.getServerUrl() + "/files/gifts/1.png'}");
        PushDialogActivity push = open(PushDialogActivity.class);
        // The title's HTML is rendered, so the bold tags are not part of the text.
        assertEquals("七夕活动", text(push, R.id.tableview_title));
        assertNotNull(((ImageView) push.findViewById(R.id.friend_icon)).getDrawable());
        click(push, R.id.close);
        assertTrue(push.isFinishing());
    }

    @Test
    public void tappedNotificationOpensTheVisitorsDetails() throws Exception {
        String me = registerThroughForm(false).uid;
        main();
        notice(me, "{type:'details',uid:'10001',title:'王小姐1',desc:'看了你的资料'}");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // A details notice becomes a system notification instead of an in-app view.
        waitFor(() -> shadowOf(nm).size() == 1);
        // Sending the notification's content intent stands in for the user tapping it.
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        assertEquals("10001", ((UIDForm) form(open(DetailsActivity.class))).getUid());
    }

    @Test
    public void adShowsOnItsTabOpensAndCloses() throws Exception {
        registerThroughForm(false);
        // SEARCH gets a picture and a link, while PROFILE gets neither.
        server.setAd("SEARCH", ServerApi.getServerUrl() + "/files/gifts/2.png", "http://example.com/ad");
        server.setAd("PROFILE", null, null);
        MainActivity main = main();
        // The ad must be cached in the ad controller before tab 1 opens, or the tab would show no
        // ad.
        waitFor(() -> ADControllerImpl.getInstance().getAD(ADB.ADPosition.SEARCH) != null);
        tab(main, 1).performClick();
        Activity search = app.getCurrentActivity();
        View ad = search.findViewById(R.id.widget_ad);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // Tapping the picture opens the ad's link in the web screen.
        click(search, R.id.img_ad);
        assertEquals("http://example.com/ad", ((WebForm) form(open(WebActivity.class))).getUrl());
        click(search, R.id.btn_ad_close);
        assertEquals(View.GONE, ad.getVisibility());
        tab(main, 4).performClick();
        // The screen on tab 4 keeps its ad widget hidden.
        assertEquals(View.GONE, app.getCurrentActivity().findViewById(R.id.widget_ad).getVisibility());
    }

    @Test
    public void updateCheckOffersOnlyANewerVersion() throws Exception {
        registerThroughForm(false);
        main();
        final boolean[] answered = {false};
        // The first check only waits for the callback, with the server's default version, and no
        // update dialog is expected.
        app.checkUpdate(v -> answered[0] = true);
        waitFor(() -> answered[0]);
        assertNull(ignoreButton());
        // "999" is newer than the installed version, so startUpdate shows the update dialog.
        server.latestVersion = "999";
        try {
            app.startUpdate();
            waitFor(() -> ignoreButton() != null);
            View ignore = ignoreButton();
            assertEquals(View.VISIBLE, ignore.getVisibility());
            // With forceUpdate set, the new dialog hides the ignore button, so the update cannot
            // be skipped.
            server.forceUpdate = true;
            app.startUpdate();
            waitFor(() -> ignoreButton() != ignore);
            assertEquals(View.GONE, ignoreButton().getVisibility());
        } finally {
            // The finally block restores version "0" and no force flag even when an assertion
            // fails.
            server.latestVersion = "0";
            server.forceUpdate = false;
        }
    }
}
