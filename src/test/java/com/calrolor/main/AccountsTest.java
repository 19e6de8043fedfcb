/*
 * Drives the account screens in Robolectric against the server object from AppTestBase. It covers
 * form registration with its height and area pickers, the client version check, phone registration
 * with a code, login with empty, wrong and right passwords, a password reset by phone, and
 * auto-login from the splash screen. Each test builds activities, clicks and types through
 * base-class helpers, then checks both the screen state and what the server recorded. Tests that
 * change a server switch reset it in finally so later tests start from the defaults.
 */
package com.calrolor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.TextView;

import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.userinfowidget.Constants;
import com.calrolor.main.activity.BatchGreetActivity;
import com.calrolor.main.activity.ForgotPassWordActivity;
import com.calrolor.main.activity.LoginActivity;
import com.calrolor.main.activity.MobileRegistActivity;
import com.calrolor.main.activity.RegisterActivity;
import com.calrolor.main.activity.UploadavatarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import kankan.wheel.widget.WheelView;
import server.Account;

/** Register, phone registration, login, forgotten password and auto-login against the stand-in. */
public class AccountsTest extends AppTestBase {

    /**
     * Shared user controller; isLogin and getCurrentLocalUser reflect whoever registered or logged
     * in last.
     */
    private final IUserController users = ControllerFactory.getUserController();

    @Test
    public void registerSavesTheAccountAndStartsTheRegisterProcess() throws Exception {
        // With false, the registered account has sex 1, as asserted below.
        Account account = registerThroughForm(false);
        assertTrue(users.isLogin());
        assertEquals(1, account.sex);
        assertEquals(account.uid, users.getCurrentLocalUser().getUid());
        // The register flow must lead next to the avatar upload screen.
        open(UploadavatarActivity.class);
    }

    @Test
    public void registerSendsThePickedHeight() throws Exception {
        final RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(form, R.id.layout_register_height);
        // Item 20 of the height list must display as "170", and the same text must reach the
        // server as the account's height field.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(20);
        assertEquals("170", text(form, R.id.txt_register_height));
        click(form, R.id.btn_regist);
        // The form finishing is taken as the sign that registration went through.
        waitFor(() -> form.isFinishing());
        assertEquals("170", server.findAccount(users.getCurrentLocalUser().getUid()).text("height"));
    }

    @Test
    public void areaTakenWhileTheProvinceWheelStillMovesIsACityOfThatProvince() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, com.app.register.R.id.layout_register_area);
        // Runs the posted main-looper work so the area sheet is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((WheelView) sheet.findViewById(R.id.wheelview_second)).setCurrentItem(14);
        // OK is pressed while the province wheel is still being dragged. The area must then pair
        // province 2 with its first city, so the city index 14 set just before does not carry
        // over.
        whileDragging(sheet.findViewById(R.id.wheelview_first), sheet.findViewById(R.id.linear_actionsheet_dialog_ok)::performClick);
        assertEquals(Constants._provinces[2] + "   " + Constants._cities[2][0],
                text(register, com.app.register.R.id.txt_register_area));
    }

    @Test
    public void tooOldClientGetsTheUpdateDialog() throws Exception {
        // A minimum version of "999" makes this client too old; the finally block puts it back to
        // "0".
        server.minVersion = "999";
        try {
            RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
            click(register, com.app.register.R.id.btn_regist);
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    // Any showing dialog other than the progress dialog counts as the update
                    // dialog.
                    return dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing();
                }
            });
            assertFalse(users.isLogin());
            assertFalse(register.isFinishing());
        } finally {
            server.minVersion = "0";
        }
    }

    @Test
    public void phoneRegistrationCompletesThePendingAccount() throws Exception {
        // With "mobile", registration goes through the phone screen and leaves the account pending
        // until the code is confirmed.
        server.registerAuth = "mobile";
        try {
            RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
            click(register, com.app.register.R.id.btn_regist);
            final MobileRegistActivity mobile = open(MobileRegistActivity.class);
            assertFalse(users.isLogin());

            click(mobile, R.id.btn_mobileregist_get_code);
            // Asking for a code with the phone field still empty must send nothing to that number.
            assertNull(server.codeSentTo("13800000001"));
            type(mobile, R.id.edt_mobileregist_phone, "13800000001");
            click(mobile, R.id.btn_mobileregist_get_code);
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return server.codeSentTo("13800000001") != null;
                }
            });
            // The right code with an extra "9" appended is wrong, so confirming must show a toast
            // while the screen stays open and nobody is logged in.
            type(mobile, R.id.edt_mobileregist_code, server.codeSentTo("13800000001") + "9");
            // Counted before the click so the wait can tell the new toast from earlier ones.
            int toasts = ShadowToast.shownToastCount();
            click(mobile, R.id.btn_mobileregist_confirm);
            awaitToast(toasts);
            assertFalse(mobile.isFinishing());
            assertFalse(users.isLogin());

            type(mobile, R.id.edt_mobileregist_code, server.codeSentTo("13800000001"));
            click(mobile, R.id.btn_mobileregist_confirm);
            open(UploadavatarActivity.class);
            assertTrue(users.isLogin());
            // The confirmed number is stored as the account's mobile.
            assertEquals("13800000001", server.findAccount(users.getCurrentLocalUser().getUid()).mobile);
        } finally {
            server.registerAuth = "";
        }
    }

    @Test
    public void loginWithTheSavedAccountStartsTheDay() throws Exception {
        Account account = registerThroughForm(false);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login form comes prefilled with the uid of the account just registered.
        assertEquals(account.uid, ((TextView) login.findViewById(R.id.edt_login_account)).getText().toString());

        type(login, R.id.edt_login_password, "");
        click(login, R.id.btn_login);
        // The empty-password toast is read right after the click, with no wait.
        assertEquals(login.getString(R.string.login_widget_password_empty), lastToast());

        type(login, R.id.edt_login_password, account.password + "x");
        int toasts = ShadowToast.shownToastCount();
        click(login, R.id.btn_login);
        awaitToast(toasts);
        assertFalse(login.isFinishing());
        // A wrong password must give a message other than login_err_fail, the one
        // loginWithoutAnswerFails expects.
        assertFalse(login.getString(R.string.login_err_fail).equals(lastToast()));

        type(login, R.id.edt_login_password, account.password);
        click(login, R.id.btn_login);
        open(BatchGreetActivity.class);
    }

    @Test
    public void loginWithoutAnswerFails() throws Exception {
        // Inside down(true, …) the login must end with the login_err_fail toast.
        down(true, new Callable<Void>() {
            public Void call() throws Exception {
                final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
                type(login, R.id.edt_login_account, "1");
                type(login, R.id.edt_login_password, "2");
                click(login, R.id.btn_login);
                waitFor(new Callable<Boolean>() {
                    public Boolean call() {
                        return login.getString(R.string.login_err_fail).equals(lastToast());
                    }
                });
                return null;
            }
        });
    }

    @Test
    public void forgottenPasswordSendsANewOneThatLogsIn() throws Exception {
        Account account = registerThroughForm(false);
        // Setting the mobile on the server account lets the reset find it by phone number.
        account.mobile = "13800000002";
        final ForgotPassWordActivity forgot = Robolectric.buildActivity(ForgotPassWordActivity.class).setup().get();
        int toasts = ShadowToast.shownToastCount();
        click(forgot, R.id.btn_forgot_submit);
        // Submitting with no phone shows one toast at once, without waiting.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        type(forgot, R.id.edt_forgot_phone, "13999999999");
        click(forgot, R.id.btn_forgot_submit);
        awaitToast(toasts + 1);
        // A number with no account gets a toast but no password is sent.
        assertNull(server.passwordSentTo("13800000002"));

        type(forgot, R.id.edt_forgot_phone, "13800000002");
        click(forgot, R.id.btn_forgot_submit);
        awaitToast(toasts + 2);
        // The reset sends the account's current password, which then logs in with the phone number
        // as the account name.
        assertEquals(server.passwordSentTo("13800000002"), account.password);

        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_login_account, "13800000002");
        type(login, R.id.edt_login_password, account.password);
        click(login, R.id.btn_login);
        open(BatchGreetActivity.class);
    }

    @Test
    public void autoLoginFetchesDetailsAndStartsTheDay() throws Exception {
        registerThroughForm(false);
        open(UploadavatarActivity.class);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the main looper by 1.5 seconds so delayed splash work runs before the next
        // screen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        open(BatchGreetActivity.class);
    }
}
