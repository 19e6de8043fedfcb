/*
 * Exercises the settings menu and the account, do-not-disturb, credit, ID-card, phone-binding and
 * web screens, checking both on-screen text and the test server's Account fields. Tests register a
 * fresh account, change its server-side fields directly, and read them back after the UI acts.
 * refreshUser both reloads the cached profile and, since its answer comes last, acts as a barrier
 * for requests made before it. Started screens are checked in launch order through nextStarted, or
 * reopened through open().
 */
package com.calrolor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.app.controller.ControllerFactory;
import com.app.controller.IFunctionRouter;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.controller.impl.ServerApi;
import com.app.model.RuntimeData;
import com.app.service.MessageService;
import com.app.userchannelwidget.R.id;
import com.calrolor.main.activity.UserAccountActivity;
import com.calrolor.main.activity.UserBindPhoneActivity;
import com.calrolor.main.activity.UserCheckIdActivity;
import com.calrolor.main.activity.UserCreditActivity;
import com.calrolor.main.activity.UserInfoActivity;
import com.calrolor.main.activity.UserMessageActivity;
import com.calrolor.main.activity.UserPhotoActivity;
import com.calrolor.main.activity.UserSettingActivity;
import com.calrolor.main.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

import server.Account;

/** Settings menu, account, do-not-disturb, credit, ID card, phone binding and the web page. */
public class SettingsTest extends AppTestBase {

    private final IUserController users = ControllerFactory.getUserController();

    private Account register() throws Exception {
        Account account = registerThroughForm(false);
        dropStarted();
        return account;
    }

    /**
     * Polls until the view with the given id shows exactly the text; used where the screen fills a
     * field from an asynchronous load.
     */
    private static void waitText(final Activity a, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(text(a, id));
            }
        });
    }

    /**
     * Polls until the activity calls finish, which these screens do after a successful submit.
     */
    private static void waitFinish(final Activity a) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /** Reads the own profile again; its answer also comes after every earlier request's. */
    private void refreshUser() throws Exception {
        answer(new Consumer<RequestDataCallback>() {
            public void accept(RequestDataCallback callback) {
                users.getUserDetails(callback);
            }
        });
    }

    /**
     * Consumes one started intent per call, so consecutive calls must follow the order in which
     * the clicks launched screens.
     */
    private static void assertStarted(Class<?> cls) {
        assertEquals(cls.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void settingsMenuOpensItsRowsAndChecksForUpdates() throws Exception {
        final UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        click(settings, R.id.layout_setting_credit);
        assertStarted(UserCreditActivity.class);
        click(settings, R.id.layout_setting_account);
        assertStarted(UserAccountActivity.class);
        click(settings, R.id.layout_setting_disturbing);
        assertStarted(UserMessageActivity.class);
        // Security, help and about start no screen through this path, so after them the started
        // queue must be empty.
        click(settings, R.id.layout_setting_security);
        click(settings, R.id.layout_setting_help);
        click(settings, R.id.layout_setting_about);
        assertNull(nextStarted());

        assertEquals(settings.getString(R.string.user_setting_main_update_latest), toastAfter(new Runnable() {
            public void run() {
                click(settings, R.id.layout_setting_update);
            }
        }));

        // A version newer than the app makes the update check end in a dialog; the ProgressDialog
        // shown while checking is skipped by the wait condition.
        server.latestVersion = "999";
        click(settings, R.id.layout_setting_update);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return !(d instanceof ProgressDialog) && d.isShowing();
            }
        });
        // Sets the server value back to "0" once the dialog has been seen.
        server.latestVersion = "0";
    }

    @Test
    public void accountShowsTheUidAndTheBoundPhone() throws Exception {
        Account account = register();
        // The phone is changed only on the server account, so the screen must fetch it; the uid,
        // by contrast, is shown at once.
        account.mobile = "13800001101";
        UserAccountActivity screen = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        assertEquals(account.uid, text(screen, R.id.txt_account_uid));
        waitText(screen, R.id.txt_account_phone, "13800001101");
        click(screen, R.id.layout_account_phone);
        assertStarted(UserBindPhoneActivity.class);
        click(screen, R.id.layout_account_password);
        // The password row also opens the phone-binding screen.
        assertStarted(UserBindPhoneActivity.class);
    }

    @Test
    public void doNotDisturbIsKeptAndSilencesTheMessageService() throws Exception {
        Account account = register();
        UserMessageActivity screen = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        assertFalse(((CheckBox) screen.findViewById(R.id.chk_setting_no_disturb)).isChecked());
        // Recreating the screen and finding the box checked shows the setting is persisted, not
        // only held by the view.
        click(screen, R.id.chk_setting_no_disturb);
        screen = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        assertTrue(((CheckBox) screen.findViewById(R.id.chk_setting_no_disturb)).isChecked());

        server.addNotify(account.uid, "chat", "hi", "hello", "");
        Robolectric.setupService(MessageService.class);
        // Starting the service and then refreshing makes sure the service has fetched the queued
        // notice, which the server drops from notifies, while the setting keeps any notification
        // from being posted.
        refreshUser();
        assertTrue(account.notifies.isEmpty());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void creditRefreshesOnResumeAndOpensEachRow() throws Exception {
        Account account = register();
        ActivityController<UserCreditActivity> c = Robolectric.buildActivity(UserCreditActivity.class).setup();
        UserCreditActivity credit = c.get();
        waitText(credit, R.id.txt_credit_idcard, credit.getString(R.string.credit_idcard_none));
        assertEquals(credit.getString(R.string.credit_phone_unbound), text(credit, R.id.txt_credit_phone));
        assertEquals(credit.getString(R.string.credit_photo_value, 0), text(credit, R.id.txt_credit_photo));

        account.mobile = "13800001102";
        // Pausing and resuming must trigger a reload so the newly bound phone appears.
        c.pause().resume();
        waitText(credit, R.id.txt_credit_phone, credit.getString(R.string.credit_phone_bound, "13800001102"));

        click(credit, R.id.layout_credit_info);
        assertStarted(UserInfoActivity.class);
        click(credit, R.id.layout_credit_photo);
        assertStarted(UserPhotoActivity.class);
        click(credit, R.id.layout_credit_phone);
        assertStarted(UserBindPhoneActivity.class);
        click(credit, R.id.layout_credit_idcard);
        assertStarted(UserCheckIdActivity.class);
    }

    private UserCheckIdActivity submitIdCard() {
        UserCheckIdActivity screen = Robolectric.buildActivity(UserCheckIdActivity.class).setup().get();
        type(screen, id.edittext_user_center_idcard_number, "110101199001011234");
        type(screen, id.edittxt_user_center_idcard_name, "张三");
        click(screen, id.btn_user_center_idcard_submit);
        return screen;
    }

    @Test
    public void idCardWithBalanceIsSubmittedAndWaits() throws Exception {
        Account account = register();
        // With 125 the submit succeeds and the test expects 65 left, so the ID check costs 60;
        // auth state 2 is the waiting state the test name refers to.
        server.setMoney(account.uid, 125);
        refreshUser();
        waitFinish(submitIdCard());
        assertEquals(2, account.idcardAuth);
        assertEquals("110101199001011234", account.idcard);
        assertEquals(65, account.money);

        // While it waits, a second card is refused and charged nothing.
        refreshUser();
        int toasts = ShadowToast.shownToastCount();
        submitIdCard();
        // Waits for a toast beyond the count taken before submitting, then confirms the balance is
        // still 65.
        awaitToast(toasts);
        assertEquals(65, account.money);

        // Setting auth to 1 on the server makes a new screen hide the submit button and show the
        // stored name read only.
        account.idcardAuth = 1;
        final UserCheckIdActivity again = Robolectric.buildActivity(UserCheckIdActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return again.findViewById(id.btn_user_center_idcard_submit).getVisibility() == View.GONE;
            }
        });
        assertEquals("张三", text(again, id.edittxt_user_center_idcard_name));
    }

    @Test
    public void idCardBelowTheBalanceGetsTheBuyPrompt() throws Exception {
        Account account = register();
        // 59 is one below the 60 that the balance test shows is charged, so the pay layout appears
        // instead of a submit.
        server.setMoney(account.uid, 59);
        refreshUser();
        UserCheckIdActivity screen = submitIdCard();
        assertEquals(View.VISIBLE, screen.findViewById(id.layout_user_center_idcard_pay).getVisibility());
        click(screen, id.btn_user_center_idcard_pay);
        WebActivity web = open(WebActivity.class);
        // The pay button opens the money product page with the session id as its sid parameter.
        assertEquals(ServerApi.getServerUrl() + "/m/products?fee_type=money&sid=" + RuntimeData.getInstance().getSid(),
                shadowOf((WebView) web.findViewById(R.id.web_widget_view)).getLastLoadedUrl());
        assertEquals(0, account.idcardAuth);
        // Nothing is stored and auth stays 0 when the balance is short.
        assertEquals("", account.idcard);
    }

    private UserBindPhoneActivity askCode(String phone) throws Exception {
        final UserBindPhoneActivity screen = Robolectric.buildActivity(UserBindPhoneActivity.class).setup().get();
        type(screen, id.edittext_user_mobileauth_phone, phone);
        // The confirm button becomes enabled only after the code request is answered.
        click(screen, id.btn_user_mobileauth_get_verification_num);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.findViewById(id.btn_user_mobileauth_center).isEnabled();
            }
        });
        return screen;
    }

    @Test
    public void phoneBindingBindsTheConfirmedPhone() throws Exception {
        Account account = register();
        UserBindPhoneActivity empty = Robolectric.buildActivity(UserBindPhoneActivity.class).setup().get();
        // With no phone typed, asking for a code only gives the phone-error toast.
        click(empty, id.btn_user_mobileauth_get_verification_num);
        assertEquals(empty.getString(R.string.string_user_phone_error), lastToast());

        UserBindPhoneActivity screen = askCode("13800001103");
        // Uses the code the test server recorded for this phone number.
        type(screen, id.edittext_user_mobileauth_verification, server.codeSentTo("13800001103"));
        click(screen, id.btn_user_mobileauth_center);
        waitFinish(screen);
        assertEquals("13800001103", account.mobile);
        // A fresh account screen must load and show the newly bound phone.
        waitText(Robolectric.buildActivity(UserAccountActivity.class).setup().get(), R.id.txt_account_phone, "13800001103");
    }

    @Test
    public void phoneBindingRefusesAWrongCode() throws Exception {
        Account account = register();
        UserBindPhoneActivity screen = askCode("13800001104");
        // Appending a digit guarantees the code differs from the one sent.
        type(screen, id.edittext_user_mobileauth_verification, server.codeSentTo("13800001104") + "9");
        int toasts = ShadowToast.shownToastCount();
        click(screen, id.btn_user_mobileauth_center);
        awaitToast(toasts);
        assertFalse(screen.isFinishing());
        assertEquals("", account.mobile);
    }

    @Test
    public void webPageLoadsTheServerPageWithTheSession() throws Exception {
        register();
        IFunctionRouter router = ControllerFactory.getAppController().getFunctionRouter();
        // Each router call starts a WebActivity; six calls queue six screens.
        router.registerAgreement();
        router.productPage();
        router.messageMonth();
        router.vipMemberDes();
        router.helper();
        router.activityDiscount();
        // The latest started screen is handed out first.
        String[] paths = {"/m/advertisements/mobile_fare?sid=", "/m/help", "/m/products?fee_type=vip&sid=",
                "/m/products?fee_type=monthly&sid=", "/m/products?sid=", "/m/agreement"};
        String sid = RuntimeData.getInstance().getSid();
        WebActivity web = null;
        WebView webView = null;
        for (String path : paths) {
            web = open(WebActivity.class);
            webView = (WebView) web.findViewById(R.id.web_widget_view);
            assertEquals(ServerApi.getServerUrl() + path + (path.endsWith("=") ? sid : ""),
                    shadowOf(webView).getLastLoadedUrl());
        }
        ShadowWebView view = shadowOf(webView);
        // The session id is also sent as an extra "sid" header on the load.
        assertEquals(sid, view.getLastAdditionalHttpHeaders().get("sid"));
        view.getWebChromeClient().onReceivedTitle(webView, "话费");
        assertEquals("话费", text(web, R.id.txt_top_center));
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; any such load error shows the network-error view.
        view.getWebViewClient().onReceivedError(webView, -2, "failed", view.getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.network_error).getVisibility());

        view.setCanGoBack(true);
        // With history present, back navigates inside the WebView once and leaves the screen open.
        click(web, R.id.btn_top_left);
        assertEquals(1, view.getGoBackInvocations());
        assertFalse(web.isFinishing());

        view.getWebViewClient().onPageFinished(webView, view.getLastLoadedUrl());
        // After a page finishes the screen evaluates JavaScript; a result containing
        // yf_payment_go_back makes the screen finish.
        view.getLastEvaluatedJavascriptCallback().onReceiveValue("<p>yf_payment_go_back</p>");
        assertTrue(web.isFinishing());
    }
}
