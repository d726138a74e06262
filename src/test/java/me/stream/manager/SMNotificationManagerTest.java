/*
 * Signs alice in and checks, through the StubBackend request log, that push registration and
 * preference saving reach the server in the expected order. deviceRequests keeps only the log
 * lines for device endpoints, each written as method, path and status. The test matches them
 * against the Firebase token the app itself reads.
 */
package me.stream.manager;

import static me.stream.screen.home.Discovery.open;
import static me.stream.screen.home.Discovery.until;
import static me.stream.screen.stream.Watching.app;
import static me.stream.screen.stream.Watching.as;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import me.stream.StubBackend;
import me.stream.api.notification.GetFirebaseInstanceIdRequest;
import me.stream.api.notification.NotificationPreferences;
import me.stream.start.CastDevice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The device's push registration against the stub backend, after signing in on a phone with Play services (the
 * start's CastDevice and PlayServicesIid), which hand Firebase the token the app registers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CastDevice.PlayServices.class, CastDevice.CastContextShadow.class,
    CastDevice.SessionManagerShadow.class, CastDevice.SessionShadow.class, CastDevice.CastSessionShadow.class,
    CastDevice.RemoteMediaClientShadow.class, CastDevice.CastButtonFactoryShadow.class})
public class SMNotificationManagerTest {
    @Rule
    public final StubBackend server = new StubBackend();

    private List<String> deviceRequests() {
        return server.recentRequests().stream().filter(r -> r.contains("/devices/android")).collect(Collectors.toList());
    }

    @Test
    public void signingInRegistersTheDeviceThenItsPreferencesAreSaved() throws InterruptedException {
        open(null);
        as("alice", "alicepass1");
        SMNotificationManager manager = app().smNotificationManager();
        // Registration runs in the background after sign-in, so the test polls isRegistered for up
        // to 60 seconds before reading the log.
        until("the device's registration", 60_000, manager::isRegistered);
        String token = new GetFirebaseInstanceIdRequest(app().context()).get().blockingGet();
        // The app's API calls retry a failed GET (twice) before the 404 reaches the manager.
        List<String> requests = deviceRequests();
        // The lookup for the token answers 404; retried GETs may follow, but the last device
        // request is the one POST, which registers the device.
        assertEquals("GET /api-note/v1/users/alice/devices/android/" + token + " -> 404", requests.get(0));
        assertEquals("POST /api-note/v1/users/alice/devices/android -> 201", requests.get(requests.size() - 1));
        assertEquals(1, requests.stream().filter(r -> r.startsWith("POST")).count());

        NotificationPreferences preferences = manager.getPreferences("alice").blockingGet();
        assertTrue(preferences.isStreamStartedEnabled());
        preferences.setStreamStarted(false);
        // The save is awaited first because the PUT has to be the newest device request in the
        // log.
        manager.savePreferences("alice", preferences).blockingAwait(30, TimeUnit.SECONDS);
        assertEquals("PUT /api-note/v1/users/alice/devices/android/" + token + "/preferences -> 200",
                deviceRequests().get(deviceRequests().size() - 1));
        // Reading the preferences back shows that the server kept the change.
        assertFalse(manager.getPreferences("alice").blockingGet().isStreamStartedEnabled());
    }
}
