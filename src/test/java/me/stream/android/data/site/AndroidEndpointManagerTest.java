/*
 * Builds AndroidEndpointManager over the app's shared preferences and checks what it derives from
 * server selection, an override host key and the me.stream.apiBase property: API host, session
 * cookie name, OAuth client secret and Google client id. With selection allowed, ids and pds keys
 * give dev hosts, sessid and the ids credentials. Without selection, the key is ignored and the
 * production values stay. The property moves the API and websocket host ahead of any override.
 */
package me.stream.android.data.site;

import static org.junit.Assert.assertEquals;

import me.stream.core.ApplicationComponent;
import me.stream.core.DaggerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Host, session cookie and client credentials chosen from the stored debug backend override. */
@RunWith(RobolectricTestRunner.class)
public class AndroidEndpointManagerTest {

    private static AndroidEndpointManager manager(boolean allowServerSelection, String overrideKey) {
        // After the preferences and the selection flag come the production secret, the ids secret,
        // a client value, then the production and ids Google ids; the tests read back which of
        // these the override picks.
        AndroidEndpointManager m = new AndroidEndpointManager(
                DaggerService.<ApplicationComponent>getDaggerComponent(RuntimeEnvironment.getApplication()).sharedPreferences(),
                allowServerSelection, "secret-production", "secret-ids", "client", "google-production", "google-ids");
        m.setOverrideHostKey(overrideKey);
        return m;
    }

    @After
    public void clearApiBase() {
        // The property is JVM-wide; left set, it would move the API host for every later test.
        System.clearProperty("me.stream.apiBase");
    }

    @Test
    public void noOverrideGivesTheDefaultHostAndPsessid() {
        AndroidEndpointManager m = manager(true, null);
        assertEquals("https://www.videoportal.example", m.getBaseApiUrl());
        assertEquals("psessid", m.getSessionCookieName());
        assertEquals("secret-production", m.getOAuthClientSecret());
        assertEquals("google-production", m.getGoogleClientId());
    }

    @Test
    public void idsAndPdsOverridesGiveTheirDevHostAndSessid() {
        AndroidEndpointManager m = manager(true, "ids1");
        assertEquals("ids1.dev.backend.example", m.getOverrideApiUrlHostname());
        assertEquals("sessid", m.getSessionCookieName());
        assertEquals("secret-ids", m.getOAuthClientSecret());
        assertEquals("google-ids", m.getGoogleClientId());

        m.setOverrideHostKey("pds2");
        // Switching keys on the same manager takes effect at once, and the pds host uses the same
        // sessid cookie name as ids.
        assertEquals("https://pds2.dev.backend.example/api-user/v2/me", m.getApiUrl("/api-user/v2/me"));
        assertEquals("sessid", m.getSessionCookieName());
    }

    @Test
    public void overrideIsIgnoredWithoutServerSelection() {
        AndroidEndpointManager m = manager(false, "ids1");
        assertEquals("www.videoportal.example", m.getOverrideApiUrlHostname());
        assertEquals("psessid", m.getSessionCookieName());
    }

    @Test
    public void credentialsFollowTheHostWithoutServerSelection() {
        AndroidEndpointManager m = manager(false, "ids1");
        assertEquals("secret-production", m.getOAuthClientSecret());
        assertEquals("google-production", m.getGoogleClientId());
    }

    @Test(expected = IllegalStateException.class)
    public void unknownOverrideThrows() {
        // qa7 is not a known override key, so the manager throws IllegalStateException.
        manager(true, "qa7").getBaseApiUrl();
    }

    @Test
    public void wwwlessWebUrlDropsWww() {
        assertEquals("https://videoportal.example/faq", manager(false, null).getWwwlessWebUrl("/faq"));
    }

    @Test
    public void apiBasePropertyMovesApiHostAndWebsocket() {
        System.setProperty("me.stream.apiBase", "http://127.0.0.1:8089/");
        AndroidEndpointManager m = manager(true, "ids1");
        assertEquals("http://127.0.0.1:8089", m.getBaseApiUrl());
        assertEquals("127.0.0.1", m.getOverrideApiUrlHostname());
        assertEquals("http://127.0.0.1:8089/api-rooms/v3/ws", m.getWsSayUrl());
    }
}
