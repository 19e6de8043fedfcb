package com.calrolor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.activity.CropActivity;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.hellovoice.HelloVoiceWidget;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.UserSimpleB;
import com.calrolor.main.activity.BatchGreetActivity;
import com.calrolor.main.activity.HelloVoiceActivity;
import com.calrolor.main.activity.LoginActivity;
import com.calrolor.main.activity.MainActivity;
import com.calrolor.main.activity.PKManActivity;
import com.calrolor.main.activity.PKWomanActivity;
import com.calrolor.main.activity.RegAnswerActivity;
import com.calrolor.main.activity.UploadavatarActivity;
import com.calrolor.main.activity.VipActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Account;
import server.StandInServer;

/** The screens the register and daily start processes send a user through. */
public class StartFlowTest extends AppTestBase {

    /**
     * One back-key down event, reused by every test that sends the back key to onKeyDown.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    /**
     * User controller used to read the logged-in user's uid, questions and the "today" flags.
     */
    private final IUserController users = ControllerFactory.getUserController();

    /** Registers through the form; the register process then opens the avatar upload. */
    private UploadavatarActivity register(boolean woman) throws Exception {
        registerThroughForm(woman);
        return open(UploadavatarActivity.class);
    }

    private Account me() {
        return server.findAccount(users.getCurrentLocalUser().getUid());
    }

    /**
     * Scans the target account's greetings for one sent from my uid; the target uid must exist on
     * the server, because a missing uid makes findAccount return null.
     */
    private boolean greetedByMe(String uid) {
        for (Account.Greeting g : server.findAccount(uid).greetings) {
            if (g.fromUid.equals(me().uid)) {
                return true;
            }
        }
        return false;
    }

    /** Answers the picker or camera started for a result, then confirms the crop screen. */
    private void supplyPicture(Activity screen, Intent picked) {
        // The screen is expected to have started the picker or camera for a result already; that
        // pending start is consumed first.
        ShadowActivity shadow = shadowOf(screen);
        // Feeding RESULT_OK with the picked data makes the screen start the crop screen for a
        // result, which the next line reads.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // Builds the crop screen from the exact intent the screen sent, so it crops the supplied
        // picture; tapping its top-right button confirms the crop.
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        click(cropper, R.id.btn_top_right);
        // The crop screen's own result code and intent are passed back to the screen, which then
        // goes on to upload.
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    private void login(Account account) {
        // Always a fresh login screen: the uid and password of the given account are typed in and
        // submitted.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_login_account, account.uid);
        type(login, R.id.edt_login_password, account.password);
        click(login, R.id.btn_login);
    }

    @Test
    public void avatarFromTheAlbumIsCroppedAndUploaded() throws Exception {
        UploadavatarActivity upload = register(false);
        // A 300x200 PNG is written into the app's cache directory so the album answer can point at
        // a real file.
        File file = new File(upload.getCacheDir(), "album.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        click(upload, R.id.btn_uploadavatar_album);
        // The album answer carries the file as a file: URI in the intent data.
        supplyPicture(upload, new Intent().setData(Uri.fromFile(file)));
        open(BatchGreetActivity.class);
        // After the upload the register process moves on to batch greeting, and the server marks
        // the avatar as waiting for review.
        assertEquals(StandInServer.AVATAR_WAIT, me().avatarAuth);
    }

    @Test
    public void skippingTheAvatarGoesOnOrClosesWithoutAProcess() throws Exception {
        // Skipping the avatar still moves on to batch greeting, but the server keeps the avatar
        // state at AVATAR_NULL.
        click(register(false), R.id.txtView_uploadavata_jump);
        open(BatchGreetActivity.class);
        assertEquals(StandInServer.AVATAR_NULL, me().avatarAuth);

        // With no start process set, the back key on the upload screen is consumed and closes it
        // instead of going on.
        ControllerFactory.getAppController().setStartProcess(null);
        UploadavatarActivity upload = Robolectric.buildActivity(UploadavatarActivity.class).setup().get();
        assertTrue(upload.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertTrue(upload.isFinishing());
    }

    @Test
    public void batchGreetGreetsOnlyThePickedUsers() throws Exception {
        click(register(false), R.id.txtView_uploadavata_jump);
        BatchGreetActivity greet = open(BatchGreetActivity.class);
        final AdapterView<?> grid = (AdapterView<?>) greet.findViewById(R.id.gv_batch_greet);
        // The greet grid fills in from the server; six users are expected.
        waitFor(() -> grid.getAdapter().getCount() == 6);
        // The back key is consumed here, and the same screen keeps being used below.
        assertTrue(greet.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        // The test expects that tapping all six cells leaves nobody picked, so the submit that
        // follows only shows the pick-someone toast and the screen stays open.
        for (int i = 0; i < 6; i++) {
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        }
        click(greet, R.id.btn_submit);
        assertEquals(greet.getString(R.string.batch_greet_select_girl), lastToast());
        assertFalse(greet.isFinishing());

        // Tapping the third cell alone picks just that user; submit then greets and goes on to the
        // main screen.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        click(greet, R.id.btn_submit);
        awaitStarted(MainActivity.class);
        final String picked = ((UserSimpleB) grid.getAdapter().getItem(2)).getUid();
        waitFor(() -> greetedByMe(picked));
        // The first cell was left unpicked, so its user must have no greeting from me.
        assertFalse(greetedByMe(((UserSimpleB) grid.getAdapter().getItem(0)).getUid()));
    }

    @Test
    public void batchGreetShowsSixUsersWhenTheServerHasSix() throws Exception {
        UploadavatarActivity upload = register(false);
        Account me = me();
        // Walks the server's consecutive uids from 10001 until one is missing. Each opposite-sex
        // account that is not pending raises the count, and every such account past the sixth goes
        // on my black list. For example, the seventh match makes others 7, which is more than 6,
        // so it is added. Because of short-circuiting, others only grows for matching accounts.
        for (int uid = 10001, others = 0; server.findAccount(String.valueOf(uid)) != null; uid++) {
            Account a = server.findAccount(String.valueOf(uid));
            if (a.sex != me.sex && !a.pending && ++others > 6) {
                me.blacks.add(a.uid);
            }
        }
        click(upload, R.id.txtView_uploadavata_jump);
        AdapterView<?> grid = (AdapterView<?>) open(BatchGreetActivity.class).findViewById(R.id.gv_batch_greet);
        waitFor(() -> grid.getAdapter().getCount() == 6);
    }

    @Test
    public void pkManGreetsOneOfEachOfSixPairs() throws Exception {
        register(false);
        PKManActivity pk = Robolectric.buildActivity(PKManActivity.class).setup().get();
        final TextView first = (TextView) pk.findViewById(R.id.btn_welcome_pk_user1);
        // The first choice button carries its user's uid as a tag once the pair has loaded.
        waitFor(() -> first.getTag() != null);
        List<String> chosen = new ArrayList<String>();
        TextView steps = (TextView) pk.findViewById(R.id.btn_welcome_pk_tip_number);
        // There are six rounds. The counter reads 6, 5 … 1 before each tap; the uid on the first
        // button is recorded, and idling the main looper lets the next pair load.
        for (int i = 0; i < 6; i++) {
            assertEquals(String.valueOf(6 - i), steps.getText().toString());
            chosen.add((String) first.getTag());
            first.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        awaitStarted(MainActivity.class);
        for (final String uid : chosen) {
            waitFor(() -> greetedByMe(uid));
        }
    }

    @Test
    public void pkWomanGreetsTheSixShownMen() throws Exception {
        register(true);
        PKWomanActivity pk = Robolectric.buildActivity(PKWomanActivity.class).setup().get();
        final int[] avatars = {R.id.imgview_avatar_1, R.id.imgview_avatar_2, R.id.imgview_avatar_3,
                R.id.imgview_avatar_4, R.id.imgview_avatar_5, R.id.imgview_avatar_6};
        // Waiting for the sixth avatar's tag means all six men have loaded.
        waitFor(() -> pk.findViewById(avatars[5]).getTag() != null);
        // Two skip taps are made 500 ms apart, and then the looper is idled for 2 s so the heart
        // animation and the hand-off can finish.
        click(pk, R.id.btn_welcome_woman_pk_skip);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        click(pk, R.id.btn_welcome_woman_pk_skip);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        awaitStarted(MainActivity.class);
        // A second tap while the hearts fly still greets and finishes once.
        assertNull(nextStarted());
        // Each avatar's tag holds the uid of the man shown there, and each must have a greeting
        // from me.
        for (final int id : avatars) {
            waitFor(() -> greetedByMe((String) pk.findViewById(id).getTag()));
        }
    }

    @Test
    public void voiceGreetingIsRecordedUploadedAndPlayed() throws Exception {
        register(false);
        // As the phone registration leaves it for a new user.
        RuntimeData.getInstance().whetherNew = true;
        HelloVoiceActivity voice = Robolectric.buildActivity(HelloVoiceActivity.class).setup().get();
        // Back is consumed and does not close the screen while whetherNew is true.
        assertTrue(voice.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertFalse(voice.isFinishing());
        click(voice, R.id.btn_hellovoice_record);
        // Recording starts on the first tap. Bytes are written to the record file so there is
        // something to upload, and idling 3 s before the second tap gives a 3-second recording,
        // which the server stores as ringDuration 3.
        Files.write(new File(voice.getCacheDir(), HelloVoiceWidget.RECORD_FILE).toPath(), new byte[] {1, 2, 3});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(voice, R.id.btn_hellovoice_record);
        waitFor(() -> me().ringDuration == 3);

        // A fresh voice screen loads the saved greeting and shows its duration formatted with 3.
        final HelloVoiceActivity saved = Robolectric.buildActivity(HelloVoiceActivity.class).setup().get();
        final TextView duration = (TextView) saved.findViewById(R.id.txt_hellovoice_duration);
        waitFor(() -> duration.getText().toString().equals(saved.getString(R.string.hellovoice_duration, 3)));
        final MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:" + server.getPort() + me().ringUrl),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = mp);
        click(saved, R.id.btn_hellovoice_play);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player[0].isPlaying());

        // The top-right button leaves the new-user voice step for the man's PK screen.
        click(saved, R.id.btn_top_right);
        open(PKManActivity.class);

        // With whetherNew false, the back key finishes the voice screen.
        RuntimeData.getInstance().whetherNew = false;
        voice = Robolectric.buildActivity(HelloVoiceActivity.class).setup().get();
        voice.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertTrue(voice.isFinishing());
    }

    @Test
    public void registrationAnswersAreSavedOnTheProfile() throws Exception {
        register(false);
        final RegAnswerActivity answers = Robolectric.buildActivity(RegAnswerActivity.class).setup().get();
        // There are seven questions. Each step shows either the list or the grid, so the visible
        // one is looked up again each round and its first answer is tapped.
        int questions = users.getCurrentLocalUser().getQuestions().size();
        // The seven steps that the screen counts.
        assertEquals(7, questions);
        for (int i = 0; i < questions; i++) {
            AdapterView<?> list = (AdapterView<?>) answers.findViewById(R.id.noscroll_listview);
            if (!list.isShown()) {
                list = (AdapterView<?>) answers.findViewById(R.id.noscroll_gridview);
            }
            list.getAdapter().getView(0, null, list).findViewById(R.id.txt_reg_answer_item).performClick();
        }
        // After the last answer the avatar upload opens. The first INCOME entry must then be saved
        // on the server profile as "income".
        open(UploadavatarActivity.class);
        final String income = answers.getResources().getStringArray(R.array.INCOME)[0];
        waitFor(() -> income.equals(me().text("income")));
    }

    @Test
    public void dailyStartGoesByTodaysPKAndAvatarUpload() throws Exception {
        register(false);
        Account account = me();
        // The first login of the day goes to batch greeting; skipping it opens the avatar upload
        // and sets today's PK flag.
        login(account);
        click(open(BatchGreetActivity.class), R.id.txtView_tiaoguo);
        open(UploadavatarActivity.class);
        waitFor(() -> users.isGotPKToady());

        // The second login skips the PK and goes straight to the avatar upload; jumping it reaches
        // the main screen and sets today's upload flag.
        login(account);
        click(open(UploadavatarActivity.class), R.id.txtView_uploadavata_jump);
        awaitStarted(MainActivity.class);
        waitFor(() -> users.isUploadAvatarToday());

        // With both flags set, the third login goes directly to the main screen.
        login(account);
        awaitStarted(MainActivity.class);
    }

    @Test
    public void vipScreenUploadsAPictureFromTheCamera() throws Exception {
        register(false);
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        click(vip, R.id.btn_present_vip_avatar_from_camera);
        // A camera answer carries a 200x300 bitmap in the "data" extra rather than a URI.
        Intent taken = new Intent().putExtra("data", Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888));
        supplyPicture(vip, taken);
        waitFor(() -> me().avatarAuth == StandInServer.AVATAR_WAIT);
    }
}
