package me.stream.manager;

import static me.stream.screen.stream.Watching.app;
import static me.stream.screen.stream.Watching.as;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import io.reactivex.Single;

import me.stream.StubBackend;
import me.stream.api.notification.GetFirebaseInstanceIdRequest;
import me.stream.api.notification.NotificationPreferences;
import me.stream.api.notification.RegisterDeviceApiRequest;
import me.stream.data.util.RetryWithDelay;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The device's push registration against the stub backend. The Firebase message key is this test's own: Firebase
 * gets it from Google Play services, which this host has not (see the report of the home part).
 */
@RunWith(RobolectricTestRunner.class)
public class SMNotificationManagerTest {
    private static final String KEY = "fcm-key-of-this-device";
    @Rule
    public final StubBackend server = new StubBackend();
    private SMNotificationManager manager;

    @Before
    public void setUp() {
        as("alice", "alicepass1");
        GetFirebaseInstanceIdRequest firebase = new GetFirebaseInstanceIdRequest(app().context()) {
            @Override
            public Single<String> get() {
                return Single.just(KEY);
            }
        };
        manager = new SMNotificationManager(firebase, new RegisterDeviceApiRequest(app().retrofit(), app().rxHelper()), new RetryWithDelay());
    }

    private List<String> deviceRequests() {
        return server.recentRequests().stream().filter(r -> r.contains("/devices/android")).collect(Collectors.toList());
    }

    @Test
    public void anUnknownDeviceIsRegisteredThenItsPreferencesSaved() {
        manager.registerDevice("alice").blockingAwait(30, TimeUnit.SECONDS);
        assertTrue(manager.isRegistered());
        // The app's API calls retry a failed GET (twice) before the 404 reaches the manager.
        List<String> requests = deviceRequests();
        assertEquals("GET /api-note/v1/users/alice/devices/android/" + KEY + " -> 404", requests.get(0));
        assertEquals("POST /api-note/v1/users/alice/devices/android -> 201", requests.get(requests.size() - 1));
        assertEquals(1, requests.stream().filter(r -> r.startsWith("POST")).count());

        NotificationPreferences preferences = manager.getPreferences("alice").blockingGet();
        assertTrue(preferences.isStreamStartedEnabled());
        preferences.setStreamStarted(false);
        manager.savePreferences("alice", preferences).blockingAwait(30, TimeUnit.SECONDS);
        assertFalse(manager.getPreferences("alice").blockingGet().isStreamStartedEnabled());
    }
}
