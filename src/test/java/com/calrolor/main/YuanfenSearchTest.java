package com.calrolor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.model.bean.UserGroupUIB;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.yuanfen.YuanFenPresenter;
import com.app.yuanfen.YuanfenWidget;
import com.calrolor.main.activity.DetailsActivity;
import com.calrolor.main.activity.ShakeActivity;
import com.calrolor.main.activity.SouyuanActivity;
import com.calrolor.main.activity.UserConditionActivity;
import com.calrolor.main.activity.YuanFenActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Account;

/** The yuanfen tab, the search tab and the partner conditions against the stand-in's users. */
public class YuanfenSearchTest extends AppTestBase {

    private static PullToRefreshListView list(Activity a) {
        // The search screen uses its own list id; every other screen is looked up by the yuanfen
        // widget's list id.
        return (PullToRefreshListView) a.findViewById(a instanceof SouyuanActivity ? R.id.prl_user_list : R.id.prl_widget_yuanfen);
    }

    /** The users the list shows (three to a row on the yuanfen tab). */
    private static List<UserSimpleB> shown(Activity a) {
        ListAdapter adapter = list(a).getRefreshableView().getAdapter();
        List<UserSimpleB> users = new ArrayList<UserSimpleB>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // A yuanfen row adds its three users and a search row adds one user; items of other
            // kinds add nothing.
            if (item instanceof UserGroupUIB) {
                users.addAll(Arrays.asList(((UserGroupUIB) item).getThrees()));
            } else if (item instanceof UserSimpleB) {
                users.add((UserSimpleB) item);
            }
        }
        return users;
    }

    private static View row(Activity a, int n) {
        ListView lv = list(a).getRefreshableView();
        // Adding the header count makes n count data rows only, so n = 0 is the first row of
        // users.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + n, null, lv);
    }

    /** What letting go of a pull from the top (first page) or the bottom (next page) does. */
    @SuppressWarnings("unchecked")
    private static void pull(final Activity a, boolean up) throws Exception {
        PullToRefreshListView v = list(a);
        // With doScroll false, the list is put into refreshing state without scrolling. The
        // private mOnRefreshListener2 is then read by reflection and called, so a pull up loads
        // the next page and a pull down loads the first page. The wait ends when the list stops
        // refreshing.
        v.setRefreshing(false);
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ListView> listener = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(v);
        if (up) {
            listener.onPullUpToRefresh(v);
        } else {
            listener.onPullDownToRefresh(v);
        }
        waitFor(() -> !list(a).isRefreshing());
    }

    private static <T extends Activity> T build(Class<T> cls) throws Exception {
        final T a = Robolectric.buildActivity(cls).setup().get();
        // Three outcomes end the wait: users shown, the network error panel visible, or, on search
        // only, the empty-list text visible.
        waitFor(() -> !shown(a).isEmpty() || a.findViewById(R.id.network_error).getVisibility() == View.VISIBLE
                || (a instanceof SouyuanActivity && a.findViewById(R.id.txt_user_list_empty).getVisibility() == View.VISIBLE));
        return a;
    }

    private static String greet(View row, int heart) throws Exception {
        // The toast count is taken before the tap, so the wait below is for the new toast this
        // greet produces. The heart must be disabled at once.
        int toasts = ShadowToast.shownToastCount();
        row.findViewById(heart).performClick();
        assertFalse(row.findViewById(heart).isEnabled());
        awaitToast(toasts);
        return lastToast();
    }

    private static String lastGreeter(String uid) {
        List<Account.Greeting> g = server.findAccount(uid).greetings;
        // The newest greeting is the last one in the list; an account with no greetings makes
        // get(-1) throw.
        return g.get(g.size() - 1).fromUid;
    }

    private static void pick(int item) {
        // Taps item number item in the most recent alert dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /**
     * True for an empty list as well, so callers that need users also check that the list is not
     * empty.
     */
    private static boolean allIn(Activity a, String province) {
        for (UserSimpleB u : shown(a)) {
            if (!province.equals(server.findAccount(u.getUid()).text("province"))) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void yuanfenTabListsWomenGreetsAndOpensDetails() throws Exception {
        Account me = registerThroughForm(false);
        final YuanFenActivity a = build(YuanFenActivity.class);
        List<UserSimpleB> users = shown(a);
        assertEquals(12, users.size());
        for (UserSimpleB u : users) {
            assertEquals(0, server.findAccount(u.getUid()).sex);
        }
        String first = a.getString(R.string.app_great_success_first);
        int[] hearts = {R.id.img_yuanfen_heart_1, R.id.img_yuanfen_heart_2, R.id.img_yuanfen_heart_3};
        View row = row(a, 0);
        // All three hearts in row 0 greet, and each greet's toast ends with the first-greet
        // success text.
        for (int heart : hearts) {
            assertTrue(greet(row, heart).endsWith(first));
        }
        assertEquals(me.uid, lastGreeter(users.get(0).getUid()));
        // A greet after those three no longer ends with the first-success text. Row 0's second
        // heart is still disabled after that row's view is built again.
        assertFalse(greet(row(a, 1), hearts[0]).endsWith(first));
        assertFalse(row(a, 0).findViewById(hearts[1]).isEnabled());
        // Run inside down(true, ...), the greet returns the fail toast.
        assertEquals(a.getString(R.string.app_great_fail), down(true, () -> greet(row(a, 2), hearts[0])));

        // The second avatar in row 0 opens details for the second user shown.
        row(a, 0).findViewById(R.id.img_yuanfen_avatar_2).performClick();
        assertEquals(users.get(1).getUid(), startedUid(DetailsActivity.class));
        TextView shake = (TextView) a.findViewById(R.id.btn_top_right);
        assertEquals(a.getString(R.string.shake_title), shake.getText().toString());
        // The shake button's left drawable is animating until the shake screen opens; a freshly
        // built tab shows no left drawable.
        AnimationDrawable moving = (AnimationDrawable) shake.getCompoundDrawables()[0];
        assertTrue(moving.isRunning());
        click(a, R.id.btn_top_right);
        awaitStarted(ShakeActivity.class);
        assertFalse(moving.isRunning());
        assertNull(((TextView) build(YuanFenActivity.class).findViewById(R.id.btn_top_right)).getCompoundDrawables()[0]);
    }

    @Test
    public void yuanfenPagesToTheEndAndBack() throws Exception {
        registerThroughForm(false);
        YuanFenActivity a = build(YuanFenActivity.class);
        YuanFenPresenter p = presenter(a);
        String first = shown(a).get(0).getUid();
        // A pull up moves to page 2 and replaces the first user. The loop pulls until the current
        // page reaches total_pages.
        pull(a, true);
        assertEquals(2, p.getUsersP().getCurrent_page());
        assertNotEquals(first, shown(a).get(0).getUid());
        while (p.getUsersP().getCurrent_page() < p.getUsersP().getTotal_pages()) {
            pull(a, true);
        }
        // The last page is shown whole too.
        assertEquals(p.getUsersP().getList().size(), shown(a).size());
        UsersP last = p.getUsersP();
        // A pull past the last page leaves the same UsersP object in place, and a pull down brings
        // back the first page's first user.
        pull(a, true);
        assertSame(last, p.getUsersP());
        pull(a, false);
        assertEquals(first, shown(a).get(0).getUid());
    }

    private static YuanFenPresenter presenter(YuanFenActivity a) {
        return (YuanFenPresenter) ((YuanfenWidget) a.findViewById(R.id.widget_yuanfen)).getPresenter();
    }

    /** Picks the province and waits for its first page. */
    private static void province(YuanFenActivity a, String province) throws Exception {
        YuanFenPresenter p = presenter(a);
        UsersP before = p.getUsersP();
        click(a, R.id.btn_top_left);
        // The province index goes straight to the dialog, with no offset; the conditions screen
        // adds one.
        pick(Arrays.asList(a.getResources().getStringArray(R.array.province)).indexOf(province));
        // The comparison is by reference, so the wait ends when the presenter holds a new page
        // object.
        waitFor(() -> p.getUsersP() != before);
        // Every user of the page is shown.
        assertEquals(p.getUsersP().getList().size(), shown(a).size());
    }

    @Test
    public void yuanfenProvinceFilter() throws Exception {
        registerThroughForm(false);
        final YuanFenActivity a = build(YuanFenActivity.class);
        // Before the filter, not every shown user is in "上海"; after it, the first user is, and the
        // top-left button shows the name.
        assertFalse(allIn(a, "上海"));
        province(a, "上海");
        assertEquals("上海", server.findAccount(shown(a).get(0).getUid()).text("province"));
        assertEquals("上海", ((TextView) a.findViewById(R.id.btn_top_left)).getText().toString());
        // A province with nobody still shows a page of other users.
        province(a, "西藏");
        assertTrue(shown(a).size() > 3);
    }

    @Test
    public void yuanfenWithoutNetworkShowsTheErrorPanel() throws Exception {
        registerThroughForm(false);
        // The screen is built inside down(false, ...), so it comes up on the network error panel;
        // its button opens the wireless settings.
        final YuanFenActivity a = down(false, () -> build(YuanFenActivity.class));
        click(a, R.id.btn_network_error);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted().getAction());
        // A connectivity broadcast makes the tab reload 12 users and hide the panel.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> shown(a).size() == 12 && !list(a).isRefreshing());
        assertEquals(View.GONE, a.findViewById(R.id.network_error).getVisibility());
    }

    @Test
    public void searchTabPagesGreetsAndReloads() throws Exception {
        Account me = registerThroughForm(false);
        final SouyuanActivity a = down(false, () -> build(SouyuanActivity.class));
        click(a, R.id.btn_network_error);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> shown(a).size() == 12);
        // On search, a pull up appends the next page to the list, so more than 12 users show. The
        // top-right button reloads back to the first 12.
        pull(a, true);
        assertTrue(shown(a).size() > 12);
        click(a, R.id.btn_top_right);
        waitFor(() -> shown(a).size() == 12);
        String uid = shown(a).get(3).getUid();
        greet(row(a, 3), R.id.img_user_list_heart);
        assertEquals(me.uid, lastGreeter(uid));
        row(a, 3).performClick();
        assertEquals(uid, startedUid(DetailsActivity.class));
        // Lost again, the panel offers the settings once more.
        down(false, () -> {
            click(a, R.id.btn_top_right);
            waitFor(() -> a.findViewById(R.id.network_error).isShown());
            return null;
        });
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_network_error).getVisibility());
    }

    @Test
    public void savedConditionsFilterTheSearchTab() throws Exception {
        final Account me = registerThroughForm(false);
        final UserConditionActivity c = Robolectric.buildActivity(UserConditionActivity.class).setup().get();
        assertEquals(c.getString(R.string.condition_any), ((TextView) c.findViewById(R.id.txt_condition_province)).getText().toString());
        click(c, R.id.layout_condition_province);
        // The 1 skips the dialog's first entry, so the index lands on "上海" in the province array.
        pick(1 + Arrays.asList(c.getResources().getStringArray(R.array.province)).indexOf("上海"));
        click(c, R.id.layout_condition_age);
        // Two age dialogs follow: the first pick is offset by one and the second is not. Together
        // they show "25-32岁", and saving stores re_max_age "32".
        pick(1 + 7);
        pick(7);
        assertEquals("25-32岁", ((TextView) c.findViewById(R.id.txt_condition_age)).getText().toString());
        assertEquals(c.getString(R.string.condition_save_success), toastAfter(() -> click(c, R.id.btn_top_right)));
        assertEquals("32", me.text("re_max_age"));

        // A newly built search tab uses the saved conditions: every user must be in "上海" and aged
        // 25 to 32 inclusive.
        SouyuanActivity s = build(SouyuanActivity.class);
        assertTrue(allIn(s, "上海") && !shown(s).isEmpty());
        for (UserSimpleB u : shown(s)) {
            int age = Integer.parseInt(server.findAccount(u.getUid()).text("age"));
            assertTrue(age >= 25 && age <= 32);
        }

        click(c, R.id.layout_condition_education);
        // Adding an education condition and saving leaves no match, so the empty text shows the
        // no-match string.
        pick(6);
        click(c, R.id.btn_top_right);
        waitFor(() -> !me.text("re_education").isEmpty());
        s = build(SouyuanActivity.class);
        assertTrue(shown(s).isEmpty());
        assertEquals(s.getString(R.string.souyuan_no_match), ((TextView) s.findViewById(R.id.txt_user_list_empty)).getText().toString());
    }

    @Test
    public void failedSaveKeepsTheConditionsScreen() throws Exception {
        Account me = registerThroughForm(false);
        final UserConditionActivity c = Robolectric.buildActivity(UserConditionActivity.class).setup().get();
        click(c, R.id.layout_condition_education);
        pick(4);
        // Saving inside down(false, ...) shows the network error toast, keeps the screen open and
        // leaves re_education empty on the server.
        assertEquals(c.getString(R.string.string_user_net_error), down(false, () -> toastAfter(() -> click(c, R.id.btn_top_right))));
        assertFalse(c.isFinishing());
        assertEquals("", me.text("re_education"));
    }
}
