/*
 * Tests the Me tab and the screens it opens: profile editing, nickname, monologue, album, visitors
 * and followers. Each check runs against the server and its Account records. Accounts come from
 * the register form, and each new one becomes the current user, so visit and follow act as whoever
 * registered or logged in last. The tests then call loginAs to return to the account whose pages
 * are checked. takePhoto answers the camera and crop requests with a generated PNG. This makes the
 * avatar and album uploads run without a real camera.
 */
package com.calrolor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;

import com.app.activity.CropActivity;
import com.app.activity.PhotoActivity;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.model.form.PhotoForm;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.userinfowidget.Constants;
import com.calrolor.main.activity.*;
import com.calrolor.main.process.StartProcessImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import kankan.wheel.widget.WheelView;
import server.Account;
import server.StandInServer;

/** Me tab, profile edit, nickname, monologue, album, visitors and followers against the stand-in. */
public class MeTabTest extends AppTestBase {

    /**
     * Shared with the screens under test, so the local user it reports reflects what they saved.
     */
    private final IUserController users = ControllerFactory.getUserController();

    /** A fresh man through the register form, now the current user; the screens it started are dropped. */
    private Account register() throws Exception {
        Account account = registerThroughForm(false);
        // Starts queued by registration are cleared, so the later awaitStarted and nextStarted
        // calls see only starts made by the test.
        dropStarted();
        return account;
    }

    private static <T extends Activity> T start(Class<T> cls) {
        // Each screen is built straight through setup(), without going through the Me tab.
        return Robolectric.buildActivity(cls).setup().get();
    }

    private void visit(Account a) throws Exception {
        // Fetching a user's details records a visit from the current account. answer waits for the
        // callback before the test goes on.
        answer(cb -> users.getUserDetails(a.uid, cb));
    }

    private void follow(Account a) throws Exception {
        answer(cb -> users.followUser(a.uid, cb));
    }

    private static String uidAt(ListView list, int position) {
        // List items are UserSimpleB beans, so the uid comes from the adapter data instead of the
        // row text.
        return ((UserSimpleB) list.getItemAtPosition(position)).getUid();
    }

    /** Picks the camera in the open menu and answers the camera and crop with a test picture. */
    private static void takePhoto(Activity a) throws Exception {
        // The camera choice must be made on the dialog that the tap before this call opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera_pop_camera).performClick();
        // nanoTime makes each file name unique, so repeated photos in one run do not overwrite
        // each other.
        File file = new File(a.getCacheDir(), "pic" + System.nanoTime() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The camera result carries the file's Uri. The crop result that follows carries the same
        // path under EXTRA_PATH, in the order the screen expects.
        shadowOf(a).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        shadowOf(a).receiveResult(new Intent(a, CropActivity.class), Activity.RESULT_OK,
                new Intent().putExtra(CropActivity.EXTRA_PATH, file.getPath()));
    }

    @Test
    public void meTabShowsTheSummaryOpensEachScreenAndUploadsTheAvatar() throws Exception {
        Account me = register();
        register();
        // The second account follows me, so after loginAs(me) the likes-me count reads "1".
        follow(me);
        loginAs(me);
        server.setMonthly(me.uid, true);
        UserMainActivity tab = start(UserMainActivity.class);
        waitFor(() -> "1".equals(text(tab, R.id.txtView_usermain_likeme_num)));
        assertEquals(users.getCurrentLocalUser().getNickname(), text(tab, R.id.txtView_usermain_nickname));
        assertEquals("0", text(tab, R.id.txtView_usermain_lookme_num));
        // Monthly membership shows the message icon, and VIP stays hidden until setVip and the
        // refresh broadcast below.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.imgView_usermain_message).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.imgView_usermain_vip).getVisibility());

        server.setVip(me.uid, true);
        ControllerFactory.getAppController().sendRefreshUserDetailBroadcast();
        waitFor(() -> tab.findViewById(R.id.imgView_usermain_vip).getVisibility() == View.VISIBLE);

        // Expected screens for the eight menu rows, in order. Rows 0 to 3 come from the first list
        // and rows 4 to 7 from the second, each found by i % 4.
        Class<?>[] rows = {UserInfoActivity.class, UserPhotoActivity.class, UserBindPhoneActivity.class,
                UserCheckIdActivity.class, GiftReceviceActivity.class, WebActivity.class, WebActivity.class,
                UserSettingActivity.class};
        for (int i = 0; i < 8; i++) {
            ListView list = tab.findViewById(i < 4 ? R.id.lstView_first_part : R.id.lstView_second_part);
            list.getAdapter().getView(i % 4, null, list).findViewById(R.id.txtView_usermain_item).performClick();
            awaitStarted(rows[i]);
        }
        click(tab, R.id.txtView_usermain_ilike);
        awaitStarted(MyConcernedActivity.class);
        click(tab, R.id.txtView_usermain_lookme);
        awaitStarted(LookedMeActivity.class);
        click(tab, R.id.txtView_usermain_likeme);
        awaitStarted(ConcernedActivity.class);

        int toasts = ShadowToast.shownToastCount();
        click(tab, R.id.imgView_user_avatar);
        takePhoto(tab);
        // The upload ends with a toast. The server then holds the avatar and marks it as waiting
        // for review.
        awaitToast(toasts);
        assertEquals(StandInServer.AVATAR_WAIT, server.findAccount(me.uid).avatarAuth);
        assertFalse(server.findAccount(me.uid).avatar.isEmpty());
    }

    @Test
    public void followersCountStaysClosedForAnUnpaidUser() throws Exception {
        register();
        UserMainActivity tab = start(UserMainActivity.class);
        waitFor(() -> !text(tab, R.id.txtView_usermain_likeme_num).isEmpty());
        click(tab, R.id.txtView_usermain_likeme);
        // Without payment, the likes-me tap opens a buy-VIP dialog instead of the followers list.
        // Its button starts only the web screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_buy_vip_update).performClick();
        assertEquals(WebActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(null, nextStarted());
    }

    @Test
    public void profileFieldsChangeThroughTheirPickersAndAreSaved() throws Exception {
        Account me = register();
        int integrity = users.getCurrentLocalUser().getIntegrity();
        UserInfoActivity info = start(UserInfoActivity.class);
        assertEquals(me.uid, text(info, R.id.txt_user_info_id));
        assertEquals(users.getCurrentLocalUser().getNickname(), text(info, R.id.txt_user_info_nickname));
        click(info, R.id.click_user_info_monologue);
        UserMonologueActivity monologue = open(UserMonologueActivity.class);
        type(monologue, R.id.edt_user_monologue, "我喜欢旅行也喜欢看书，希望遇到有趣的你");
        click(monologue, R.id.btn_user_monologue_save);
        waitFor(monologue::isFinishing);
        // With no start process set, saving the nickname just finishes the screen. With one set,
        // it goes on to the avatar upload, as the nickname test shows.
        ControllerFactory.getAppController().setStartProcess(null);
        click(info, R.id.click_user_info_nickname);
        UserChangeNicknameActivity nick = open(UserChangeNicknameActivity.class);
        type(nick, R.id.edttxt_user_nickname, "小明");
        click(nick, R.id.btn_user_nickname_save);
        waitFor(nick::isFinishing);
        click(info, R.id.btn_user_info_bind_phone);
        awaitStarted(UserBindPhoneActivity.class);

        click(info, R.id.click_user_info_high);
        UserInfoChangerActivity changer = open(UserInfoChangerActivity.class);
        ((ListView) changer.findViewById(R.id.lstView_info_getter)).performItemClick(null, 2, 2);
        // The height option at position 2 is shown on the info screen at once, without a confirm
        // button.
        String height = info.getResources().getStringArray(R.array.array_user_info_height)[2];
        assertEquals(height, text(info, R.id.txt_user_info_high));

        click(info, R.id.click_user_info_hobby);
        changer = open(UserInfoChangerActivity.class);
        ListView options = changer.findViewById(R.id.lstView_info_getter);
        for (int i = 0; i < 2; i++) {
            ((CheckBox) options.getAdapter().getView(i, null, options)
                    .findViewById(R.id.checkBox_userinfo_getter_content_1)).setChecked(true);
        }
        click(changer, R.id.btn_top_right);
        String[] hobbies = info.getResources().getStringArray(R.array.array_user_info_hobby);

        click(info, R.id.click_user_info_birthday);
        changer = open(UserInfoChangerActivity.class);
        ((DatePicker) changer.findViewById(R.id.dataPicker)).updateDate(1990, 4, 3);
        click(changer, R.id.btn_top_right);

        click(info, R.id.click_user_info_place);
        changer = open(UserInfoChangerActivity.class);
        ((WheelView) changer.findViewById(R.id.wheelview_first)).setCurrentItem(1);
        ((WheelView) changer.findViewById(R.id.wheelview_second)).setCurrentItem(1);
        click(changer, R.id.linear_actionsheet_dialog_ok);
        // The place shows province and city; the server's city field keeps only the city.
        assertEquals(Constants._provinces[1] + "-" + Constants._cities[1][1], text(info, R.id.txt_user_info_place));

        click(info, R.id.btn_top_right);
        waitFor(info::isFinishing);
        Account saved = server.findAccount(me.uid);
        assertEquals(height, saved.text("height"));
        assertEquals("小明", saved.text("nickname"));
        // The joined hobbies keep a trailing comma after the last entry.
        assertEquals(hobbies[0] + "," + hobbies[1] + ",", saved.text("interests"));
        assertEquals("1990-5-3", saved.text("birthday"));
        assertEquals(Constants._cities[1][1], saved.text("city"));
        // Filling in the fields raises the local user's integrity value.
        assertTrue(users.getCurrentLocalUser().getIntegrity() > integrity);
    }

    @Test
    public void placeTakenWhileTheProvinceWheelStillMovesIsACityOfThatProvince() throws Exception {
        register();
        UserInfoActivity info = start(UserInfoActivity.class);
        click(info, R.id.click_user_info_place);
        UserInfoChangerActivity changer = open(UserInfoChangerActivity.class);
        ((WheelView) changer.findViewById(R.id.wheelview_second)).setCurrentItem(14);
        whileDragging(changer.findViewById(R.id.wheelview_first), () -> click(changer, R.id.linear_actionsheet_dialog_ok));
        // The result pairs the province that the drag leaves selected, index 2, with that
        // province's first city rather than city 14.
        assertEquals(Constants._provinces[2] + "-" + Constants._cities[2][0], text(info, R.id.txt_user_info_place));
    }

    @Test
    public void hobbiesAllUncheckedAreCleared() throws Exception {
        register();
        UserInfoActivity info = start(UserInfoActivity.class);
        // The first round checks hobby 0 and the second unchecks it, leaving nothing checked.
        for (boolean on : new boolean[] {true, false}) {
            click(info, R.id.click_user_info_hobby);
            UserInfoChangerActivity changer = open(UserInfoChangerActivity.class);
            ListView options = changer.findViewById(R.id.lstView_info_getter);
            ((CheckBox) options.getAdapter().getView(0, null, options)
                    .findViewById(R.id.checkBox_userinfo_getter_content_1)).setChecked(on);
            click(changer, R.id.btn_top_right);
        }
        assertEquals("", text(info, R.id.txt_user_info_hobby));
    }

    @Test
    public void nicknameIsRefusedWhenEmptySkippedUnsavedOrSavedBeforeTheStartProcess() throws Exception {
        Account me = register();
        String old = me.text("nickname");
        ControllerFactory.getAppController().setStartProcess(null);
        UserChangeNicknameActivity nick = start(UserChangeNicknameActivity.class);
        assertEquals(old, text(nick, R.id.edttxt_user_nickname));
        // A single space counts as empty and is refused with the warning toast.
        type(nick, R.id.edttxt_user_nickname, " ");
        click(nick, R.id.btn_user_nickname_save);
        assertEquals(nick.getString(R.string.user_nickname_warn), lastToast());
        type(nick, R.id.edttxt_user_nickname, "小红");
        // Leaving through the top-left button discards the typed name, so the server keeps the old
        // one.
        click(nick, R.id.btn_top_left);
        assertTrue(nick.isFinishing());
        assertEquals(old, server.findAccount(me.uid).text("nickname"));

        // With a start process set, saving the nickname leads to the avatar upload screen, and the
        // new name is already on the server.
        ControllerFactory.getAppController().setStartProcess(new StartProcessImpl());
        nick = start(UserChangeNicknameActivity.class);
        type(nick, R.id.edttxt_user_nickname, "小明");
        click(nick, R.id.btn_user_nickname_save);
        open(UploadavatarActivity.class);
        assertEquals("小明", server.findAccount(me.uid).text("nickname"));
    }

    @Test
    public void shortMonologueIsRefusedALongerOneSaved() throws Exception {
        Account me = register();
        UserMonologueActivity monologue = start(UserMonologueActivity.class);
        type(monologue, R.id.edt_user_monologue, "太短了");
        click(monologue, R.id.btn_user_monologue_save);
        // The short text is refused with an alert dialog, and the screen stays open.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(monologue.isFinishing());
        String text = "我喜欢旅行也喜欢看书，希望遇到有趣的你";
        type(monologue, R.id.edt_user_monologue, text);
        click(monologue, R.id.btn_user_monologue_save);
        waitFor(monologue::isFinishing);
        assertEquals(text, server.findAccount(me.uid).text("monologue"));
    }

    @Test
    public void albumAddsOpensAndDeletesAPhoto() throws Exception {
        Account me = register();
        UserPhotoActivity album = start(UserPhotoActivity.class);
        GridView grid = album.findViewById(R.id.gv_user_center_photo);
        // Position 0 is the add tile, so one uploaded photo makes the grid count 2.
        grid.performItemClick(null, 0, 0);
        takePhoto(album);
        waitFor(() -> grid.getCount() == 2);
        assertEquals(1, server.findAccount(me.uid).albums.size());

        grid.performItemClick(null, 1, 1);
        // Grid position 1 is photo index 0, because the add tile comes first.
        assertEquals(0, ((PhotoForm) awaitStarted(PhotoActivity.class).getSerializableExtra("form")).getCurrIndex());

        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
        // The long press asks for confirmation. Only the positive button deletes the photo on the
        // server.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> grid.getCount() == 1);
        assertTrue(server.findAccount(me.uid).albums.isEmpty());
    }

    @Test
    public void visitorsNewestFirstRefreshAndOpen() throws Exception {
        Account me = register();
        // b registers after me and is current, so the visit comes from b; c's visit then comes
        // from c.
        Account b = register();
        visit(me);
        Account c = register();
        visit(me);
        loginAs(me);
        LookedMeActivity looked = start(LookedMeActivity.class);
        ListView list = looked.findViewById(R.id.lv_relation_user);
        waitFor(() -> list.getCount() == 2);
        // c visited last and is listed first.
        assertEquals(c.uid, uidAt(list, 0));
        loginAs(b);
        visit(me);
        loginAs(me);
        click(looked, R.id.btn_top_right);
        // b's second visit moves b to the top only after the refresh button reloads the list.
        waitFor(() -> b.uid.equals(uidAt(list, 0)));
        list.performItemClick(null, 1, 1);
        assertEquals(c.uid, startedUid(DetailsActivity.class));
    }

    @Test
    public void followersRefreshAndOpen() throws Exception {
        Account me = register();
        Account b = register();
        // b follows first. After c follows and the list is refreshed, c is listed first and b is
        // at position 1.
        follow(me);
        loginAs(me);
        ConcernedActivity fans = start(ConcernedActivity.class);
        ListView list = fans.findViewById(R.id.lv_relation_user);
        waitFor(() -> list.getCount() == 1);
        Account c = register();
        follow(me);
        loginAs(me);
        click(fans, R.id.btn_top_right);
        waitFor(() -> list.getCount() == 2);
        assertEquals(c.uid, uidAt(list, 0));
        list.performItemClick(null, 1, 1);
        assertEquals(b.uid, startedUid(DetailsActivity.class));
    }
}
