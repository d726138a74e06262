/*
 * Signs alice in before each test and opens her referral links from the profile modal. It checks
 * paging and sharing against the StubBackend rule. Results are read from the screen, the server's
 * request count and the clipboard.
 */
package me.stream.screen.referral;

import static me.stream.screen.home.Discovery.open;
import static me.stream.screen.home.Discovery.served;
import static me.stream.screen.home.Discovery.showsView;
import static me.stream.screen.home.Discovery.steps;
import static me.stream.screen.home.Discovery.until;
import static me.stream.screen.stream.Watching.as;
import static me.stream.screen.stream.Watching.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.widget.TextView;

import flow.Flow;

import me.stream.StubBackend;
import me.stream.start.AppDriver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The referral links from the profile modal, and sharing one, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ReferralListScreenTest {
    @Rule
    public final StubBackend server = new StubBackend();

    @Before
    public void setUp() {
        as("alice", "alicepass1");
    }

    @Test
    public void linksPageAndSharingMakesAShortLink() throws InterruptedException {
        Activity activity = open(null);
        until("the profile button", 10_000, () -> showsView(activity, "action_profile"));
        // The referral list is reached by swiping the profile modal's pager left, then pressing
        // Referrals.
        steps(activity, "tap:action_profile", "swipe:pager=left", "press:Referrals");
        until("the first page of links", 10_000, () -> shows(activity, "twitter"));
        steps(activity, "scroll:list=300");
        until("the second page", 10_000, () -> shows(activity, "facebook"));
        // twitter is on the first page and facebook on the second, so exactly two link requests
        // were served.
        assertEquals(2, served(server, "GET /api-referrals/v1/link"));

        // The advanced options set the source to newsletter before the link goes to the clipboard.
        steps(activity, "press:Share my channel", "tap:showAdvancedOptions", "type:sourceInput=newsletter", "tap:shareViaClipboard");
        until("the link on the clipboard", 10_000, () -> shows(activity, "Done"));
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.matches("http://.*/s/[0-9a-f]{8}\\?newsletter"));
    }

    @Test
    public void aBlankShortLinkShowsCreateFailed() throws InterruptedException {
        Activity activity = open(null);
        // Puts the referral list straight onto the Flow, on the UI thread, with a channel URL on
        // another host; sharing it through another app then ends in the could-not-create message.
        activity.runOnUiThread(() -> Flow.get(activity).set(new ReferralListScreen("https://elsewhere.example/alice")));
        until("the referral list", 10_000, () -> shows(activity, "Share my channel"));
        steps(activity, "press:Share my channel", "tap:shareViaOther");
        until("the failure", 10_000, () -> ((TextView) AppDriver.view(activity, "createLinkError")).getText().toString()
                .startsWith("Could not create your link"));
    }
}
