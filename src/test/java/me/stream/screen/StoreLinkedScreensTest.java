package me.stream.screen;

import static me.stream.screen.common.subandgift.StoreScreens.SITE;
import static me.stream.screen.common.subandgift.StoreScreens.isTextShown;
import static me.stream.screen.common.subandgift.StoreScreens.open;
import static me.stream.screen.common.subandgift.StoreScreens.step;
import static me.stream.screen.common.subandgift.StoreScreens.tap;
import static me.stream.screen.common.subandgift.StoreScreens.tapText;
import static me.stream.screen.common.subandgift.StoreScreens.until;
import static me.stream.screen.home.Discovery.showsView;
import static me.stream.screen.stream.Watching.as;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import me.stream.R;
import me.stream.StubBackend;
import me.stream.start.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The store's screens besides the card: the subscription list (StreamSubscriptionListScreen, from the signed-in
 * user's profile modal, its search results) and payment information (PaymentInformationScreen, its link).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreLinkedScreensTest {
    @Rule
    public final StubBackend server = new StubBackend();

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
        server.stop();
        tapText(a, a.getString(R.string.noActiveSubscriptionsBrowse));

        until(a, "the list failure", 20_000, () -> isTextShown(a, a.getString(R.string.errorLoadingStreamSubscriptionList)));
    }

    @Test
    public void paymentInformationOpensAndReturns() throws Exception {
        as("bob", "bobpass22");
        Activity a = open(SITE, "goToStore");
        step(a, "open:" + SITE + "store/payment-information");
        until(a, "payment information", 10_000, () -> isTextShown(a, a.getString(R.string.paymentInformationTitle)));

        navigationButton((ViewGroup) AppDriver.view(a, "toolbar")).performClick();
        until(a, "home again", 10_000, () -> showsView(a, "goToStore"));
    }

    /** Home, the profile modal, its "my subscriptions": the active ones and the button to all of them. */
    private Activity activeSubscriptions() throws InterruptedException {
        as("bob", "bobpass22");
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
