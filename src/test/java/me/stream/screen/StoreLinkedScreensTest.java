package me.stream.screen;

import static me.stream.screen.common.subandgift.StoreScreens.SITE;
import static me.stream.screen.common.subandgift.StoreScreens.isShown;
import static me.stream.screen.common.subandgift.StoreScreens.isTextShown;
import static me.stream.screen.common.subandgift.StoreScreens.open;
import static me.stream.screen.common.subandgift.StoreScreens.signIn;
import static me.stream.screen.common.subandgift.StoreScreens.step;
import static me.stream.screen.common.subandgift.StoreScreens.tap;
import static me.stream.screen.common.subandgift.StoreScreens.tapText;
import static me.stream.screen.common.subandgift.StoreScreens.until;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import me.stream.R;
import me.stream.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The store's screens besides the card: the subscription list (StreamSubscriptionListScreen, from the signed-in
 * user's profile modal, its search results) and payment information (PaymentInformationScreen, its link).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreLinkedScreensTest {
    private StubServer server;

    @Before
    public void startServer() {
        server = new StubServer().start(0);
        System.setProperty("me.stream.apiBase", server.url());
    }

    @After
    public void stopServer() {
        server.shutdown();
    }

    /** Two subscriptions, one a page: the second comes when the list's end shows. */
    @Test
    public void theSubscriptionListShowsEverySubscriptionPageByPage() throws Exception {
        Activity a = activeSubscriptions();
        tapText(a, a.getString(R.string.noActiveSubscriptionsBrowse));

        until(a, "both subscriptions", 20_000, () -> isTextShown(a, "@carol") && isTextShown(a, "@dave"));
    }

    /** StreamSubscriptionListScreen's own toggle (SubscribeChangeRecurringApiRequest); the list then reloads. */
    @Test
    public void autoRenewTurnsOffFromTheList() throws Exception {
        Activity a = activeSubscriptions();
        tapText(a, a.getString(R.string.noActiveSubscriptionsBrowse));
        until(a, "carol's subscription", 20_000, () -> isTextShown(a, "@carol"));

        tapText(a, "Turn off auto-renew"); // the button's text is the server's
        until(a, "the toggle to offer turning it on", 20_000, () -> isTextShown(a, "Turn on auto-renew"));
    }

    @Test
    public void aListThatCannotLoadShowsTheFailure() throws Exception {
        Activity a = activeSubscriptions();
        server.shutdown();
        tapText(a, a.getString(R.string.noActiveSubscriptionsBrowse));

        until(a, "the list failure", 20_000, () -> isTextShown(a, a.getString(R.string.errorLoadingStreamSubscriptionList)));
    }

    @Test
    public void paymentInformationOpensAndReturns() throws Exception {
        signIn("bob", "bobpass22");
        Activity a = open(SITE, "goToStore");
        step(a, "open:" + SITE + "store/payment-information");
        until(a, "payment information", 10_000, () -> isTextShown(a, a.getString(R.string.paymentInformationTitle)));

        navigationButton((ViewGroup) AppDriver.view(a, "toolbar")).performClick();
        until(a, "home again", 10_000, () -> isShown(a, "goToStore"));
    }

    /** Home, the profile modal, its "my subscriptions": the active ones and the button to all of them. */
    private Activity activeSubscriptions() throws InterruptedException {
        signIn("bob", "bobpass22");
        Activity a = open(SITE, "toolbarActionProfileUserImage");
        tap(a, "toolbarActionProfileUserImage");
        until(a, "the profile modal", 20_000, () -> isTextShown(a, a.getString(R.string.mySubscriptions)));
        tapText(a, a.getString(R.string.mySubscriptions));
        until(a, "the active subscriptions", 20_000, () -> isTextShown(a, a.getString(R.string.noActiveSubscriptionsBrowse)));
        return a;
    }

    private static View navigationButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        }
        throw new AssertionError("no navigation button");
    }
}
