package com.calrolor.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * Runs the app under Robolectric against the server stand-in, which listens on a free loopback
 * port that the app's one address setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StandInServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new StandInServer();
            server.start(0);
            System.setProperty("server.url", "http://127.0.0.1:" + server.getPort());
        }
    }

    /** Runs the main looper until the condition holds; requests answer from another thread. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            Thread.sleep(10);
        }
    }

    /** The next activity that the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start the given screen and creates it from that intent. */
    protected static <T extends Activity> T open(final Class<T> cls) throws Exception {
        return Robolectric.buildActivity(cls, awaitStarted(cls)).setup().get();
    }

    /** Waits for the app to start the given screen; answers its intent. */
    protected static Intent awaitStarted(final Class<?> cls) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent i = nextStarted();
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

    /** The text of the latest toast, plain or in the app's own toast layout. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        if (view != null) {
            return ((TextView) view.findViewById(R.id.txt_toast_message)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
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
                return ShadowToast.shownToastCount() > shownBefore;
            }
        });
    }
}
