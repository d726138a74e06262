package me.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import me.stream.data.exception.NoNetworkException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

/**
 * MainApplication.onCreate's RxJava error handler, reached as RxJava reaches it (RxJavaPlugins.onError wraps what
 * is not a bug in an UndeliverableException). What the handler logs is seen where the app's AndroidLogStore writes
 * it (logcat under the logger's tag, and its store line handed to Crashlytics.log); what it reports is the
 * Crashlytics non-fatal. The LogStore's own buffer is not read: loggers keep the store of the first
 * MainApplication of the JVM, and Robolectric makes one per test.
 */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    private static final String TAG = "stream.MainApplication"; // LoggerFactory's tag for me.stream.MainApplication

    private final List<Throwable> crashes = new ArrayList<>();
    private Thread.UncaughtExceptionHandler previous;

    @Before
    public void watchUncaught() {
        previous = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    @After
    public void restoreUncaught() {
        Thread t = Thread.currentThread();
        t.setUncaughtExceptionHandler(previous == t.getThreadGroup() ? null : previous);
    }

    /** The error line the handler logged with t (matched by t: work left over from other tests may log too). */
    private static LogItem logged(Throwable t) {
        for (LogItem item : ShadowLog.getLogsForTag(TAG)) {
            if (item.throwable == t) {
                assertEquals(Log.ERROR, item.type);
                return item;
            }
        }
        throw new AssertionError("not logged: " + t);
    }

    /** Whether t went to the crash reporter as a non-fatal (Crashlytics.logException). */
    private static boolean reported(Throwable t) {
        for (LogItem item : ShadowLog.getLogsForTag("Crashlytics")) {
            if (item.throwable == t) {
                return true;
            }
        }
        return false;
    }

    /** Whether the LogStore handed this line on with the crash reports (Crashlytics.log of each stored line). */
    private static boolean storeLineHandedOn(String line) {
        for (LogItem item : ShadowLog.getLogsForTag("Crashlytics")) {
            if (item.msg.endsWith(line)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void undeliverableIOExceptionIsLoggedReportedAndPasses() {
        IOException cause = new IOException("connection reset");
        RxJavaPlugins.onError(cause);

        assertEquals("got an undeliverable exception: connection reset", logged(cause).msg);
        assertTrue(storeLineHandedOn(TAG + "/E: got an undeliverable exception: connection reset threw " + cause
                + " connection reset"));
        assertTrue(reported(cause));
        assertTrue(crashes.isEmpty());
    }

    @Test
    public void noNetworkAndInterruptionPass() {
        NoNetworkException offline = new NoNetworkException(new ConnectException("refused"));
        InterruptedException interrupted = new InterruptedException("disposed");
        RxJavaPlugins.onError(offline);
        RxJavaPlugins.onError(interrupted);

        logged(offline);
        logged(interrupted);
        assertTrue(reported(offline));
        assertTrue(reported(interrupted));
        assertTrue(crashes.isEmpty());
    }

    @Test
    public void bugsGoToTheThreadsUncaughtHandler() throws Exception {
        NullPointerException npe = new NullPointerException("npe");
        IllegalArgumentException iae = new IllegalArgumentException("iae");
        IllegalStateException ise = new IllegalStateException("ise");
        RxJavaPlugins.onError(npe);
        RxJavaPlugins.onError(iae);
        RxJavaPlugins.onError(ise);
        // Wrapped or not, the cause is what is judged.
        IllegalStateException wrapped = new IllegalStateException("wrapped");
        RxJavaPlugins.getErrorHandler().accept(new UndeliverableException(wrapped));

        assertEquals(4, crashes.size());
        assertSame(npe, crashes.get(0));
        assertSame(iae, crashes.get(1));
        assertSame(ise, crashes.get(2));
        assertSame(wrapped, crashes.get(3));
        assertEquals("got an unhandled exception: npe", logged(npe).msg);
        assertTrue(reported(npe) && reported(iae) && reported(ise) && reported(wrapped));
    }

    @Test
    public void otherErrorsAreOnlyLoggedAndReported() {
        UnsupportedOperationException other = new UnsupportedOperationException("other");
        RxJavaPlugins.onError(other);

        assertEquals("got an undeliverable exception: other", logged(other).msg);
        assertTrue(reported(other));
        assertTrue(crashes.isEmpty());
    }
}
