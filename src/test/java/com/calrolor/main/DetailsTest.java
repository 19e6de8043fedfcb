/*
 * Checks the user details screen, and the screens reached from it, against the server object from
 * AppTestBase. It covers greeting, following, blacklisting and moving to the next user; the album
 * and locked contact for a complete unpaid viewer; report validation and storage; buying gifts
 * with and without a balance; and the received-gifts list. Private helpers open screens the way
 * the app does, through the app controller or its function router. They then wait on visible text
 * before the tests assert.
 */
package com.calrolor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.activity.PhotoActivity;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.model.form.UIDForm;
import com.calrolor.main.activity.AvatarActivity;
import com.calrolor.main.activity.BatchGreetActivity;
import com.calrolor.main.activity.DetailsActivity;
import com.calrolor.main.activity.GiftReceviceActivity;
import com.calrolor.main.activity.GiftShopActivity;
import com.calrolor.main.activity.LoginActivity;
import com.calrolor.main.activity.MainActivity;
import com.calrolor.main.activity.RegisterActivity;
import com.calrolor.main.activity.UserreportActivity;
import com.calrolor.main.activity.WebActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Account;

/** A user's details, photos, report, gift shop and received gifts against the stand-in. */
public class DetailsTest extends AppTestBase {

    private final IUserController users = ControllerFactory.getUserController();

    /** Fills half of the profile on the server and fetches it. */
    private void complete(String uid) throws Exception {
        // Sets each of these ten profile keys to "1" on the server, then fetches the details so
        // the local user sees the fuller profile.
        for (String key : "monologue height weight occupation education income car house interests marriage".split(" ")) {
            server.findAccount(uid).info.addProperty(key, "1");
        }
        answer(cb -> users.getUserDetails(cb));
    }

    private static UIDForm form(String uid) {
        UIDForm form = new UIDForm();
        form.setUid(uid);
        return form;
    }

    /**
     * Opens the screen through the app controller with a UIDForm for uid, passing false and -1,
     * then returns the activity that was started.
     */
    private static <T extends Activity> T goTo(Class<T> cls, String uid) throws Exception {
        ControllerFactory.getAppController().goTo(cls, form(uid), false, -1);
        return open(cls);
    }

    private DetailsActivity details(String uid) throws Exception {
        ControllerFactory.getAppController().getFunctionRouter().userDetails(form(uid));
        final DetailsActivity details = open(DetailsActivity.class);
        // An empty age field means the details have not loaded yet, so this wait marks the end of
        // the fetch.
        waitFor(() -> text(details.findViewById(R.id.tv_details_age)).length() > 0);
        return details;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void menu(DetailsActivity details, int id) {
        click(details, R.id.btn_details_more);
        // The more button opens a popup window; the item is clicked in the latest popup the
        // application recorded.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    private static void back(DetailsActivity details) {
        // Sends the back key straight to onKeyDown, so the screen's own back handling runs.
        details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void detailsShowTheUserAndGreetFollowBlackAndNextReachTheServer() throws Exception {
        String me = registerThroughForm(false).uid;
        Account her = server.findAccount("10001");
        her.info.addProperty("monologue", "只等你来");
        final DetailsActivity details = details(her.uid);
        assertEquals(her.text("age"), text(details.findViewById(R.id.tv_details_age)));
        assertEquals("只等你来", text(details.findViewById(R.id.txt_details_monologue)));
        assertEquals(her.text("nickname"), text(details.findViewById(R.id.txt_top_center)));
        // Opening her details records the viewer as her visitor.
        assertTrue(her.visitors.containsKey(me));
        // A freshly registered viewer gets the warning and no main section; the next test calls
        // complete first and sees the main section.
        assertEquals(View.VISIBLE, details.findViewById(R.id.txtView_details_warn).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.layout_details_main).getVisibility());

        // Each of the greet, follow and black actions adds one toast, hence the waits on toasts,
        // toasts + 1 and toasts + 2.
        int toasts = ShadowToast.shownToastCount();
        click(details, R.id.btn_details_hi);
        awaitToast(toasts);
        assertEquals(me, her.greetings.get(her.greetings.size() - 1).fromUid);
        // After a greeting succeeds, the greet button is disabled.
        assertFalse(details.findViewById(R.id.btn_details_hi).isEnabled());
        click(details, R.id.btn_details_love);
        awaitToast(toasts + 1);
        assertTrue(her.followers.contains(me));
        menu(details, R.id.btn_userdetails_black);
        awaitToast(toasts + 2);
        assertEquals("已加入黑名单", lastToast());
        assertTrue(server.findAccount(me).blacks.contains(her.uid));

        // Blacked, she can't come next; the next one has a weight, which she had not.
        for (int u = 10001; server.findAccount("" + u) != null; u++) {
            server.findAccount("" + u).info.addProperty("weight", "50");
        }
        click(details, R.id.btn_details_next);
        // The monologue changing away from hers marks that the next user has loaded.
        waitFor(() -> !text(details.findViewById(R.id.txt_details_monologue)).equals("只等你来"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.txt_details_weight).getVisibility());
        click(details, R.id.img_details_avatar);
        String name = open(AvatarActivity.class).getIntent().getStringExtra("name");
        // The avatar screen opened after next must carry a different nickname, confirming the
        // screen moved off her.
        assertFalse(name.equals(her.text("nickname")));
        back(details);
        assertTrue(details.isFinishing());
    }

    @Test
    public void aCompleteUnpaidUserSeesTheAlbumButNotTheContactAndBackGoesHome() throws Exception {
        ActivityController<RegisterActivity> register = registerForm(false);
        complete(users.getCurrentLocalUser().getUid());
        // The register screen is taken through pause, stop and destroy once the profile is
        // complete.
        register.pause().stop().destroy();
        Account her = server.findAccount("10003");
        // Adds three photos, p1 to p3, so the album grid and the photo pager both have three
        // entries.
        for (int i = 1; i <= 3; i++) {
            JsonObject photo = new JsonObject();
            photo.addProperty("id", "p" + i);
            photo.addProperty("big", "/files/gifts/" + i + ".png");
            her.albums.add(photo);
        }
        DetailsActivity details = details(her.uid);
        assertEquals(View.VISIBLE, details.findViewById(R.id.layout_details_main).getVisibility());
        ListView honey = (ListView) details.findViewById(R.id.lstView_honey_language);
        // Row 4 of the detail list is the contact row; for an unpaid viewer it shows the VIP-only
        // text, and clicking it opens the purchase dialog.
        View contact = honey.getAdapter().getView(4, null, honey);
        assertEquals("VIP可见", text(contact.findViewById(R.id.txtView_content)));
        honey.performItemClick(contact, 4, 4);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_purchase_vip_buy).isShown());

        GridView album = (GridView) details.findViewById(R.id.gv_album);
        // Tapping the photo at index 1 must open the pager with all 3 photos, positioned on page
        // 1.
        album.getAdapter().getView(1, null, album).findViewById(R.id.img_details_photos_photo).performClick();
        ViewPager pager = (ViewPager) open(PhotoActivity.class).findViewById(R.id.vp_wdiget_photo_page);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        back(details);
        // Back from these details must start the main screen.
        awaitStarted(MainActivity.class);
    }

    private static void fill(Activity report, String reason, String phone) {
        ((RadioButton) ((RadioGroup) report.findViewById(R.id.rg_user_report_type)).getChildAt(1)).setChecked(true);
        type(report, R.id.edt_user_report_reason, reason);
        type(report, R.id.edt_user_report_phone, phone);
        click(report, R.id.btn_user_report_submit);
    }

    @Test
    public void reportRefusesAnIncompleteFormWithoutSending() throws Exception {
        registerThroughForm(false);
        UserreportActivity report = goTo(UserreportActivity.class, "10007");
        // Compared at the end to prove that none of the refused submissions reached the server.
        int reports = server.reports().size();
        click(report, R.id.btn_user_report_submit);
        assertEquals(report.getString(R.string.user_report_type_tip), lastToast());
        fill(report, " ", "");
        assertEquals(report.getString(R.string.user_report_reason_tip), lastToast());
        // Builds 201 copies of one character, enough to get the reason-length tip.
        fill(report, new String(new char[201]).replace('\0', '骗'), "");
        assertEquals(report.getString(R.string.user_report_reason_length_tip), lastToast());
        // A seven-digit phone gets the phone tip.
        fill(report, "发广告", "1380000");
        assertEquals(report.getString(R.string.user_report_phone_tip), lastToast());
        assertEquals(reports, server.reports().size());
    }

    @Test
    public void reportFromTheDetailsIsStoredAndAnUnknownUserFails() throws Exception {
        String me = registerThroughForm(false).uid;
        menu(details("10007"), R.id.btn_userdetails_report);
        UserreportActivity report = open(UserreportActivity.class);
        // A valid report is stored with the reporter's uid and the typed reason.
        assertEquals("举报成功，我们会尽快处理", toastAfter(() -> fill(report, "发广告", "13800009999")));
        JsonObject stored = server.reports().get(server.reports().size() - 1);
        assertEquals(me, stored.get("reporter").getAsString());
        assertEquals("发广告", stored.get("reason").getAsString());

        UserreportActivity unknown = goTo(UserreportActivity.class, "99999");
        // Uid 99999 has no account, so the same report gets the missing-user toast.
        assertEquals("用户不存在", toastAfter(() -> fill(unknown, "发广告", "13800009999")));
    }

    private static GridView gifts(GiftShopActivity shop) throws Exception {
        final GridView grid = (GridView) shop.findViewById(R.id.gv_giftshop);
        // The shop is ready once its grid shows all 6 gifts.
        waitFor(() -> grid.getAdapter().getCount() == 6);
        return grid;
    }

    @Test
    public void anUnpaidUserIsOfferedThePayPageInsteadOfAGift() throws Exception {
        registerThroughForm(false);
        click(details("10009"), R.id.btn_details_gift);
        int received = server.findAccount("10009").gifts.size();
        gifts(open(GiftShopActivity.class)).performItemClick(null, 0, 0);
        // The positive button of the dialog shown for an unpaid user opens the web pay screen, and
        // the receiver's gift count stays unchanged.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        open(WebActivity.class);
        assertEquals(received, server.findAccount("10009").gifts.size());
        // A new shop screen built after this finishes at once.
        assertTrue(Robolectric.buildActivity(GiftShopActivity.class).setup().get().isFinishing());
    }

    @Test
    public void aGiftIsDeliveredAndPaidFromTheBalance() throws Exception {
        String me = registerThroughForm(false).uid;
        server.setMoney(me, 100);
        GiftShopActivity shop = goTo(GiftShopActivity.class, "10011");
        GridView grid = gifts(shop);
        assertEquals(shop.getString(R.string.gift_money, 100), text(shop.findViewById(R.id.txt_giftshop_money)));
        int toasts = ShadowToast.shownToastCount();
        // The gift at position 1 costs 20: the balance goes from 100 to 80 both on the server and
        // in the shop header.
        grid.performItemClick(null, 1, 1);
        awaitToast(toasts);
        assertEquals(80, server.findAccount(me).money);
        assertEquals(shop.getString(R.string.gift_money, 80), text(shop.findViewById(R.id.txt_giftshop_money)));
        List<JsonObject> got = server.findAccount("10011").gifts;
        assertEquals(me, got.get(got.size() - 1).get("uid").getAsString());
    }

    @Test
    public void receivedGiftsShowTheirSendersAndOpenTheShopForThem() throws Exception {
        Account receiver = registerThroughForm(false);
        String sender = registerThroughForm(false).uid;
        server.setMoney(sender, 50);
        // Runs as the account registered last, the sender, whose balance of 50 was set just above.
        answer(cb -> users.sendGift(receiver.uid, "3", cb));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_login_account, receiver.uid);
        type(login, R.id.edt_login_password, receiver.password);
        click(login, R.id.btn_login);
        open(BatchGreetActivity.class);
        ControllerFactory.getAppController().getFunctionRouter().toGiftCenter();
        final ListView list = (ListView) open(GiftReceviceActivity.class).findViewById(R.id.lv_gift_receive);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // The row's gift name and sender label, joined by a space, must read the gift name
        // followed by the sender's nickname.
        assertEquals("香水 来自 " + server.findAccount(sender).text("nickname"),
                text(row.findViewById(R.id.txt_gift_receive_name)) + " " + text(row.findViewById(R.id.txt_gift_receive_from)));
        list.performItemClick(row, 0, 0);
        // Clicking the received gift opens the shop aimed back at its sender.
        assertEquals(sender, open(GiftShopActivity.class).getParamForm().getUid());
    }
}
