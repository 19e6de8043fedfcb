package com.calrolor.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.controller.ControllerFactory;
import com.app.controller.IAppController;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.calrolor.main.activity.RegisterActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

import kankan.wheel.widget.WheelView;
import server.Account;
import server.StandInServer;

/**
 * Runs the app under Robolectric against the server stand-in, which listens on a free loopback
 * port that the app's one address setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static and started only while null, so later tests reuse the one server and any state left
     * on it.
     */
    protected static StandInServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new StandInServer();
            // Port 0 takes a free port, and getPort reads back the one actually bound.
            server.start(0);
            // The app reads its server address from this property, and down swaps it for a while.
            System.setProperty("server.url", "http://127.0.0.1:" + server.getPort());
        }
    }

    /** Runs the main looper until the condition holds; requests answer from another thread. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the main-thread work that request answers post from their own thread, including
            // app callbacks.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            // Gives the request thread time to progress between checks.
            Thread.sleep(10);
        }
    }

    /** The next activity that the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start the given screen and creates it from that intent. */
    protected static <T extends Activity> T open(final Class<T> cls) throws Exception {
        // Builds the screen from the app's own intent, so its extras reach it.
        return Robolectric.buildActivity(cls, awaitStarted(cls)).setup().get();
    }

    /** Waits for the app to start the given screen; answers its intent. */
    protected static Intent awaitStarted(final Class<?> cls) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent i = nextStarted();
                // Each call takes the intent off the queue, so started screens of other classes
                // are skipped and lost.
                while (i != null && (i.getComponent() == null
                        || !i.getComponent().getClassName().equals(cls.getName()))) {
                    i = nextStarted();
                }
                found[0] = i;
                return i != null;
            }
        });
        return found[0];
    }

    /** Drops the screens that the app has started so far. */
    protected static void dropStarted() {
        // The loop has no body because each nextStarted call already removes one intent.
        while (nextStarted() != null) {
        }
    }

    /** The uid of the form that the app started the given screen with. */
    protected static String startedUid(Class<?> cls) throws Exception {
        // The screen must have been started with a UIDForm under EXTRA_FORM. With none, this cast
        // yields null and getUid throws.
        return ((UIDForm) awaitStarted(cls).getSerializableExtra(IAppController.EXTRA_FORM)).getUid();
    }

    /** Registers through the register form, a woman if asked, and waits for the form to finish. */
    protected static ActivityController<RegisterActivity> registerForm(boolean woman) throws Exception {
        final ActivityController<RegisterActivity> form = Robolectric.buildActivity(RegisterActivity.class).setup();
        if (woman) {
            click(form.get(), R.id.view_click_female);
        }
        click(form.get(), R.id.btn_regist);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The form finishes only after the register answer is back and the app has moved
                // on.
                return form.get().isFinishing();
            }
        });
        return form;
    }

    /** Registers through the register form, a woman if asked; answers the new account, now the current user. */
    protected static Account registerThroughForm(boolean woman) throws Exception {
        registerForm(woman);
        // Reads the account back from the server by the uid the app now holds as current.
        return server.findAccount(ControllerFactory.getUserController().getCurrentLocalUser().getUid());
    }

    /** Logs in as the account and waits until it is the current user. */
    protected static void loginAs(final Account a) throws Exception {
        final IUserController users = ControllerFactory.getUserController();
        users.login(a.uid, a.password, new RequestDataCallback<UserDetailP>() {
            public void dataCallback(UserDetailP user) {
                // The login is saved only in the callback, so the wait below is what makes it
                // current.
                users.saveLoginUser(user, a.password);
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.uid.equals(users.getCurrentLocalUser().getUid());
            }
        });
    }

    /** Drags the wheel up by about a row and a half, runs the action while it still scrolls, then lets go. */
    protected static void whileDragging(WheelView wheel, Runnable action) {
        // Math.max keeps the moves nonzero if the row has no height yet. For a 40 px row, the
        // touch goes down at y 120 and moves to y 60, which is 1.5 rows up.
        float row = Math.max(1, wheel.getChildAt(0).getHeight());
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 3 * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 1.5f * row, 0));
        // Runs between the move and the release, while the wheel still counts as being dragged.
        action.run();
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 1.5f * row, 0));
    }

    /** Makes a request of the test's own and waits for the stand-in's answer. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected static <T> T answer(Consumer<RequestDataCallback> request) throws Exception {
        // A one-element array holds the answer, because the anonymous callback can only capture
        // final locals.
        final Object[] got = new Object[1];
        request.accept(new RequestDataCallback() {
            public void dataCallback(Object obj) {
                got[0] = obj;
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A null answer never ends the wait, so it fails after 10 s.
                return got[0] != null;
            }
        });
        return (T) got[0];
    }

    /** Runs the step with no server answering and, unless net, the network off. */
    protected static <T> T down(boolean net, Callable<T> step) throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Passing true keeps the current network info; false reports no network at all.
        shadowOf(cm).setActiveNetworkInfo(net ? info : null);
        // Points requests at loopback port 1 instead of the test server, so no answer comes from
        // it.
        System.setProperty("server.url", "http://127.0.0.1:1");
        try {
            return step.call();
        } finally {
            // Both the network info and the address are restored even when the step throws.
            shadowOf(cm).setActiveNetworkInfo(info);
            System.setProperty("server.url", "http://127.0.0.1:" + server.getPort());
        }
    }

    /** The text of the latest toast, plain or in the app's own toast layout. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        // The app's own toast layout carries txt_toast_message. A toast without a view falls back
        // to the plain text.
        if (view != null) {
            return ((TextView) view.findViewById(R.id.txt_toast_message)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Waits until more than the given number of toasts have been shown. */
    protected static void awaitToast(final int shownBefore) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for strictly more toasts than before, that is, at least one new one.
                return ShadowToast.shownToastCount() > shownBefore;
            }
        });
    }

    /** Runs the action and waits for the toast it shows; answers its text. */
    protected static String toastAfter(Runnable action) throws Exception {
        // Counted before the action, so a toast the action shows straight away still counts.
        int toasts = ShadowToast.shownToastCount();
        action.run();
        awaitToast(toasts);
        return lastToast();
    }
}
