/*
 * Drives the message tab, followed-users list, received greetings, chat screen, burn viewer and
 * big-picture screen through Robolectric against the test server, with accounts made by the
 * registration form. Helpers register users so that the most recent one is the current user.
 * Conversations are seeded by sending through the shared user controller before switching users
 * with loginAs. Each test then builds the screen and polls with waitFor until asynchronous loads
 * land. The fields man, woman and chat are filled by the helpers and read by later steps in the
 * same test.
 */
package com.calrolor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.controller.ControllerFactory;
import com.app.controller.IAppController;
import com.app.controller.IUserController;
import com.app.message.ChatMessageB;
import com.app.message.ChatMessagesP;
import com.app.message.ConversationB;
import com.app.message.ConversationsP;
import com.app.message.imageburn.ImageBurnPresenter;
import com.app.model.form.UIDForm;
import com.app.model.protocol.bean.UserSimpleB;
import com.calrolor.main.activity.AvatarActivity;
import com.calrolor.main.activity.ChatActivity;
import com.calrolor.main.activity.DetailsActivity;
import com.calrolor.main.activity.GiftShopActivity;
import com.calrolor.main.activity.GreetMessageActivity;
import com.calrolor.main.activity.ImgBurnActivity;
import com.calrolor.main.activity.MainActivity;
import com.calrolor.main.activity.MessageActivity;
import com.calrolor.main.activity.MyConcernedActivity;
import com.calrolor.main.activity.UploadavatarActivity;
import com.calrolor.main.activity.UserChangeNicknameActivity;
import com.calrolor.main.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import server.Account;

/** Message tab, my follows, received greetings, the chat and its male gate, burn and big pictures. */
public class MessagesTest extends AppTestBase {

    /**
     * Expected content of a conversation row once a greeting has been sent; the tests compare row
     * text against it rather than against what they typed.
     */
    private static final String GREETING = "你好，很高兴认识你！";

    /**
     * Both controllers come from ControllerFactory, so they act for whichever account is current
     * at the moment of each call.
     */
    private final IUserController users = ControllerFactory.getUserController();
    private final IAppController app = ControllerFactory.getAppController();
    private Account man;
    private Account woman;
    /**
     * Set by chatFromMan or by a test directly; send() types into and taps this screen.
     */
    private ChatActivity chat;

    /** Registers through the form; the new account is the current user; the screens it started are dropped. */
    private Account register(boolean male) throws Exception {
        // Passes the negation of the flag to the shared form helper, then discards the screens
        // registration launched so later nextStarted/startedUid checks see only what the test
        // triggers.
        Account account = registerThroughForm(!male);
        dropStarted();
        return account;
    }

    private static ConversationB row(ListView list, int position) {
        return (ConversationB) list.getItemAtPosition(position);
    }

    private static ChatMessageB message(ListView list, int position) {
        return (ChatMessageB) list.getItemAtPosition(position);
    }

    /**
     * Writes a two-byte temp .jpg; the tests use it only as a file path or content Uri to upload.
     */
    private static File picture() throws Exception {
        return Files.write(Files.createTempFile("pic", ".jpg"), new byte[] {1, 2}).toFile();
    }

    /** Opened on its own (no screen current), as from a notice. */
    private ChatActivity chat(String uid) {
        UIDForm form = new UIDForm();
        form.setUid(uid);
        // Clearing the current activity before launch makes the chat behave as if opened from a
        // notification; that is why leaving it opens MainActivity in chatLoadsTheHistoryAndSends.
        app.setCurrentActivity(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        return Robolectric.buildActivity(ChatActivity.class, intent.putExtra(IAppController.EXTRA_FORM, form))
                .setup().get();
    }

    /** The man has sent the woman a text, a picture and a burn picture; she opens the chat. */
    private ListView chatFromMan() throws Exception {
        // The woman registers first so the man, registered second, is current and sends the three
        // items below from his account.
        woman = register(false);
        man = register(true);
        String path = picture().getPath();
        answer(cb -> users.sendMessage(woman.uid, "hello", cb));
        answer(cb -> users.sendImage(woman.uid, path, false, cb));
        // The last argument marks this image as a burn picture; it ends up at list position 3.
        answer(cb -> users.sendImage(woman.uid, path, true, cb));
        loginAs(woman);
        chat = chat(man.uid);
        ListView list = (ListView) chat.findViewById(R.id.lv_chat);
        // Four rows for three sent items: position 0 is the entry whose tap shows the chat_last
        // toast, and positions 1 to 3 hold the text, picture and burn picture in send order.
        waitFor(() -> list.getCount() == 4);
        return list;
    }

    /** Whether the stand-in holds no message between the man and the woman. */
    private boolean nothingSent() throws Exception {
        // Asks for page 1 of the history with the woman while the man is current, so an empty list
        // means the gate blocked every send.
        return ((ChatMessagesP) answer(cb -> users.getChatMessages(woman.uid, 1, cb))).getList().isEmpty();
    }

    private void send(String text) {
        type(chat, R.id.edt_chat_input, text);
        click(chat, R.id.btn_chat_send);
    }

    private void greetTwice(ListView list) throws Exception {
        // Inflates row 0 through the adapter to reach its greet button, which the ListView itself
        // does not expose.
        View greet = list.getAdapter().getView(0, null, list).findViewById(R.id.btn_message_item_greet);
        assertEquals("打招呼成功，等待TA的回复", toastAfter(greet::performClick));
        // A second tap on the same row must give a different toast from the first, checking that a
        // repeat greeting to the same user is refused.
        assertEquals("今天已经和TA打过招呼了", toastAfter(greet::performClick));
    }

    @Test
    public void messageTabListsConversationsAndIgnoreClearsTheCount() throws Exception {
        man = register(true);
        Account first = register(false);
        // Each woman is current right after registering, so both messages go to the man; sending
        // in this order puts the second woman at the top of his list.
        answer(cb -> users.sendMessage(man.uid, "first", cb));
        Account second = register(false);
        answer(cb -> users.sendMessage(man.uid, "second", cb));
        loginAs(man);
        // Seeds the app-wide unread badge so the ignore action can be seen to reset it to 0.
        app.setUnReadMessageCount(2);
        MessageActivity tab = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = (ListView) tab.findViewById(R.id.lv_message_list);
        // Two conversations plus a trailing third row whose tap yields the message_last toast.
        waitFor(() -> list.getCount() == 3);
        assertEquals(second.uid, row(list, 0).getUid());
        assertEquals("second", row(list, 0).getContent());
        assertEquals(1, row(list, 0).getUnread_count());
        assertEquals(first.uid, row(list, 1).getUid());

        assertEquals(tab.getString(R.string.message_ignore), text(tab, R.id.btn_top_left));
        click(tab, R.id.btn_top_left);
        // Ignore clears the per-row counts on the server side and the global count; the wait
        // covers the reload of both rows.
        waitFor(() -> row(list, 0).getUnread_count() + row(list, 1).getUnread_count() == 0);
        assertEquals(0, app.getUnReadMessageCount());

        list.getAdapter().getView(2, null, list).performClick();
        assertEquals(tab.getString(R.string.message_last), lastToast());
        greetTwice(list);
        // The top-right button refreshes the list; after greetTwice, row 0 must then show the
        // greeting as its latest content.
        click(tab, R.id.btn_top_right);
        waitFor(() -> GREETING.equals(row(list, 0).getContent()));

        // Row 1 stays the first woman after the refresh, so tapping it must start a chat carrying
        // her uid.
        list.performItemClick(null, 1, 0);
        assertEquals(first.uid, startedUid(ChatActivity.class));
    }

    @Test
    public void myFollowsListsTheFollowedUsers() throws Exception {
        woman = register(false);
        register(true);
        // The man is current here, so he follows the woman and the followed list must show exactly
        // her.
        answer(cb -> users.followUser(woman.uid, cb));
        MyConcernedActivity screen = Robolectric.buildActivity(MyConcernedActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_message_list);
        waitFor(() -> list.getCount() == 1);
        assertEquals(woman.uid, ((UserSimpleB) list.getItemAtPosition(0)).getUid());
        assertEquals(screen.getString(R.string.title_back), text(screen, R.id.btn_top_left));
        list.performItemClick(null, 0, 0);
        assertEquals(woman.uid, startedUid(DetailsActivity.class));
    }

    @Test
    public void receivedGreetingsAreListedAndGreetedBack() throws Exception {
        man = register(true);
        woman = register(false);
        // The woman, current after registering, greets the man; the "home" argument is passed
        // through unchanged.
        answer(cb -> users.greet(man.uid, "home", cb));
        loginAs(man);
        GreetMessageActivity screen = Robolectric.buildActivity(GreetMessageActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_message_list);
        // One greeting row plus a trailing row whose tap shows greet_message_last.
        waitFor(() -> list.getCount() == 2);
        assertEquals(woman.uid, row(list, 0).getUid());
        assertEquals(GREETING, row(list, 0).getContent());
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals(screen.getString(R.string.greet_message_last), lastToast());
        greetTwice(list);
        list.performItemClick(null, 0, 0);
        assertEquals(woman.uid, startedUid(DetailsActivity.class));
    }

    @Test
    public void chatLoadsTheHistoryAndSends() throws Exception {
        ListView list = chatFromMan();
        assertEquals(man.text("nickname"), text(chat, R.id.txt_top_center));
        // Opening the chat stores the partner's uid in temp data under "yf_uid", read back without
        // removing it.
        assertEquals(man.uid, app.getTempData("yf_uid", false));
        // Opening the chat also marks the woman's conversation with the man as read on the server.
        assertEquals(0, ((ConversationsP) answer(cb -> users.getConversations(1, cb))).getList().get(0).getUnread_count());
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals(chat.getString(R.string.chat_last), lastToast());

        // A blank text sends nothing: only "hi" adds a row, so the count goes from 4 to 5.
        send("  ");
        send("hi");
        waitFor(() -> list.getCount() == 5);
        assertEquals("hi", message(list, 4).getContent());

        click(chat, R.id.btn_chat_album);
        // The album button starts a picker for a result; feeding back a file Uri with RESULT_OK
        // makes the chat upload it as an image message at position 5.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        waitFor(() -> list.getCount() == 6);
        assertEquals("image", message(list, 5).getType());

        // Inside this block the send of "lost" must end with the chat_send_fail toast.
        down(true, () -> {
            send("lost");
            waitFor(() -> chat.getString(R.string.chat_send_fail).equals(lastToast()));
            return null;
        });

        // Tapping the ordinary picture at position 2 opens the big-picture screen with the message
        // content as its "img" extra.
        list.performItemClick(null, 2, 0);
        assertEquals(message(list, 2).getContent(), awaitStarted(AvatarActivity.class).getStringExtra("img"));
        click(chat, R.id.btn_chat_gift);
        assertEquals(man.uid, startedUid(GiftShopActivity.class));
        // Back starts MainActivity because the chat was launched with no current screen.
        click(chat, R.id.btn_top_left);
        awaitStarted(MainActivity.class);
    }

    @Test
    public void burnPictureIsShownOnce() throws Exception {
        ListView list = chatFromMan();
        // Kept so the second viewer can be fed the same message after it has been viewed once.
        ChatMessageB burn = message(list, 3);
        list.performItemClick(null, 3, 0);
        // The viewer is built from the exact intent the chat started, so it gets the message the
        // tap chose.
        ImgBurnActivity viewer = Robolectric.buildActivity(ImgBurnActivity.class,
                awaitStarted(ImgBurnActivity.class)).setup().get();
        ImageView image = viewer.findViewById(R.id.iv_imgburn_image);
        // The picture itself replaces the default image.
        waitFor(() -> image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == -1);
        assertEquals(View.VISIBLE, image.getVisibility());
        // Queried as the woman with the man's uid; index 2 of the server list is the burn picture,
        // now flagged burned after one view.
        assertTrue(((ChatMessagesP) answer(cb -> users.getChatMessages(man.uid, 1, cb))).getList().get(2).isBurned());

        // Opening the viewer without an intent makes it read the message from temp data under
        // TEMP_KEY; for a burned message it shows the burned status and hides the image.
        app.setTempData(ImageBurnPresenter.TEMP_KEY, burn);
        ImgBurnActivity again = Robolectric.buildActivity(ImgBurnActivity.class).setup().get();
        waitFor(() -> again.getString(R.string.imgburn_burned).equals(text(again, R.id.txt_imgburn_status)));
        assertEquals(View.GONE, again.findViewById(R.id.iv_imgburn_image).getVisibility());
    }

    @Test
    public void gateSendsAManToTheNicknameThenTheAvatarScreen() throws Exception {
        woman = register(false);
        man = register(true);
        chat = chat(woman.uid);
        // A fresh man has no recent nickname edit, so the first send is diverted to the nickname
        // screen.
        send("hi");
        awaitStarted(UserChangeNicknameActivity.class);
        // Marking the nickname as just edited lets the next send pass that step and reach the
        // avatar step instead.
        users.getCurrentLocalUser().setLastEditNickNameTime(System.currentTimeMillis());
        click(chat, R.id.btn_chat_send);
        awaitStarted(UploadavatarActivity.class);
        assertTrue(nothingSent());
    }

    @Test
    public void gateRefusesAnUnpaidManAndPassesAPaidOne() throws Exception {
        woman = register(false);
        man = register(true);
        users.getCurrentLocalUser().setLastEditNickNameTime(System.currentTimeMillis());
        // Gives the man an avatar and stamps the nickname, then reloads his details so the gate
        // goes past both of those steps to the payment check.
        man.avatar = "/files/avatars/unchecked.jpg";
        answer(cb -> users.getUserDetails(cb));
        chat = chat(woman.uid);
        send("hi");
        // The gate shows a purchase dialog; its buy button opens the monthly product page in
        // WebActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_purchase_vip_buy).performClick();
        assertTrue(shadowOf((WebView) open(WebActivity.class).findViewById(R.id.web_widget_view))
                .getLastLoadedUrl().contains("/m/products?fee_type=monthly&"));
        assertTrue(nothingSent());

        // Giving the man 10 units of money and reloading his details lets the same send go
        // through.
        server.setMoney(man.uid, 10);
        answer(cb -> users.getUserDetails(cb));
        send("hi");
        waitFor(() -> !nothingSent());
    }

    @Test
    public void bigPictureShowsTheImageWithTheName() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AvatarActivity.class)
                .putExtra("img", "http://127.0.0.1:" + server.getPort() + "/files/gifts/1.png").putExtra("name", "Ann");
        AvatarActivity big = Robolectric.buildActivity(AvatarActivity.class, intent).setup().get();
        assertEquals("Ann", text(big, R.id.txt_top_center));
        // The progress bar is hidden once the image load ends.
        waitFor(() -> big.findViewById(R.id.pb_start).getVisibility() == View.GONE);
    }
}
