/*
 * Drives the sub-and-gift card under the default application, whose billing answers unpaid, so no
 * sparkle packs are ever offered for sale. Each test opens the card with StoreScreens.card, which
 * signs in, opens a stream link and waits for the balance. It then taps by id or by visible text
 * and checks both the screen and the server's state, read back through the app's own data classes
 * (Balances, Loyalty, StreamSubscriptionList). The expected numbers follow from the seeded data:
 * bob has 1,200 sparkles and carol 100, a subscription costs 500, and bob already subscribes to
 * carol.
 */
package me.stream.screen.common.subandgift;

import static me.stream.data.profile.BalancesData.Currency.SPARKLES;
import static me.stream.screen.common.subandgift.StoreScreens.SITE;
import static me.stream.screen.common.subandgift.StoreScreens.all;
import static me.stream.screen.common.subandgift.StoreScreens.balance;
import static me.stream.screen.common.subandgift.StoreScreens.card;
import static me.stream.screen.common.subandgift.StoreScreens.channel;
import static me.stream.screen.common.subandgift.StoreScreens.tap;
import static me.stream.screen.common.subandgift.StoreScreens.tapText;
import static me.stream.screen.common.subandgift.StoreScreens.until;
import static me.stream.screen.home.Discovery.showsView;
import static me.stream.screen.stream.Watching.app;
import static me.stream.screen.stream.Watching.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import me.stream.R;
import me.stream.StubBackend;
import me.stream.data.profile.Loyalty;
import me.stream.data.subscription.StreamSubscription;
import me.stream.data.subscription.StreamSubscriptionList;
import me.stream.start.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The sub-and-gift card (SubAndGiftModalView / SubAndGiftModalPresenter) as a signed-in viewer uses it on a stream,
 * with the billing stand-in as it is (unpaid), against the stub server's balances, subscriptions and gifts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubAndGiftModalTest {
    /**
     * Bob is not subscribed to alice's stream, so its card offers a subscription.
     */
    private static final String ALICE = SITE + "alice";
    /**
     * Bob already subscribes to carol's stream, so its card shows the subscription he has.
     */
    private static final String CAROL = SITE + "carol";

    /**
     * A new StubBackend for each test, so balances and subscriptions changed by one test do not
     * carry into the next.
     */
    @Rule
    public final StubBackend server = new StubBackend();

    /**
     * The balance reads 1,200 with a separator, and the subscribe label shows because bob is not
     * subscribed to alice.
     */
    @Test
    public void theCardOpensOnAStreamWithTheBalanceAndWhatTheChannelSells() throws Exception {
        Activity a = card("bob", "bobpass22", ALICE);

        assertEquals("Alice Ames", text(a, "displayName"));
        assertEquals("1,200", text(a, "balanceSparkles"));
        assertEquals(a.getString(R.string.subAndGiftSubscribe), text(a, "subscribeOptionsButton"));
        assertTrue(showsView(a, "sendGiftButton"));
        // With billing unpaid, the card leaves out the get-sparkles button altogether.
        assertFalse("billing answers unpaid: no sparkle packs for sale", showsView(a, "getSparkles"));
    }

    /**
     * The 500 price is taken from bob's 1,200, which leaves 700.
     */
    @Test
    public void subscribingTakesThePriceFromTheBalance() throws Exception {
        Activity a = card("bob", "bobpass22", ALICE);
        tap(a, "subscribeOptionsButton");
        assertEquals("500", text(a, "subscribeCost"));

        tap(a, "subscribeButton");
        until(a, "the subscribed notice", 20_000, () -> showsView(a, "subscribeSuccessDone"));
        tap(a, "subscribeSuccessDone");

        // The server's balance is already 700 here. The card refreshes on its own, so its label
        // and its shown balance are waited for rather than asserted at once.
        assertEquals(700, balance(SPARKLES));
        until(a, "the card to show the subscription", 10_000, () -> showsView(a, "subscribeOptionsButton") &&
                a.getString(R.string.subAndGiftSubscription).equals(text(a, "subscribeOptionsButton"))
                        && "700".equals(text(a, "balanceSparkles")));
    }

    /**
     * Carol's 100 sparkles are below the 500 price, so the card shows the shortfall title and the
     * balance stays at 100.
     */
    @Test
    public void tooFewSparklesToSubscribeShowsTheShortfall() throws Exception {
        Activity a = card("carol", "carolpass3", ALICE);
        tap(a, "subscribeOptionsButton");
        tap(a, "subscribeButton");

        until(a, "the shortfall prompt", 10_000, () -> showsView(a, "errorTitle"));
        assertEquals(a.getString(R.string.subAndGiftNonSufficientFundsCoins), text(a, "errorTitle"));
        assertEquals(100, balance(SPARKLES));
    }

    /**
     * Bob's existing subscription to carol is recurring, so the options offer to turn auto-renew
     * off.
     */
    @Test
    public void autoRenewTurnsOff() throws Exception {
        Activity a = card("bob", "bobpass22", CAROL);
        assertEquals(a.getString(R.string.subAndGiftSubscription), text(a, "subscribeOptionsButton"));
        tap(a, "subscribeOptionsButton");
        assertEquals(a.getString(R.string.subAndGiftSubscribedDisableAutoRenew), text(a, "subscribeToggleAutoRenew"));

        tap(a, "subscribeToggleAutoRenew");
        // The label changes to offering to turn auto-renew on only after the change has gone
        // through. The waiting view must also be gone by then.
        until(a, "the toggle to offer turning it on", 10_000, () -> showsView(a, "subscribeToggleAutoRenew") &&
                a.getString(R.string.subAndGiftSubscribedEnableAutoRenew).equals(text(a, "subscribeToggleAutoRenew")));
        assertFalse(showsView(a, "waitingForPurchase"));
        // The server's record of the subscription confirms the change, not only the label.
        assertFalse(subscriptionTo("carol").isRecurring());
    }

    /**
     * A 100-sparkle gift leaves 1,200 - 100 = 1,100, and on success the card closes. The supporter
     * check pairs bob's public id with alice's userPublicId, read from the channel the server
     * serves.
     */
    @Test
    public void aSparkleGiftMovesTheSparklesAndMakesASupporter() throws Exception {
        Activity a = card("bob", "bobpass22", ALICE);
        tap(a, "sendGiftButton");
        tapText(a, "100");

        until(a, "the card to close", 10_000, () -> !showsView(a, "balanceSparkles"));
        assertEquals(1100, balance(SPARKLES));
        assertTrue(new Loyalty(app().retrofit(), app().rxHelper())
                .isSupporter(app().meManager().getOrError().blockingGet().getPublicId(), channel(server, "alice").get("userPublicId").getAsString())
                .blockingGet());
    }

    /**
     * Two clicks with no settling between them. Exactly one subscribeCost view afterwards means a
     * second options panel was not added.
     */
    @Test
    public void aDoubleTapOnSubscribeOpensOneOptionsPanel() throws Exception {
        Activity a = card("bob", "bobpass22", ALICE);
        View subscribe = AppDriver.view(a, "subscribeOptionsButton");
        subscribe.performClick();
        subscribe.performClick();
        // Draws frames while settling, so the panel's layout transitions run before views are
        // counted.
        StoreScreens.settle(a, 500);

        assertEquals(1, all(a, "subscribeCost").size());
    }

    /** Also the unpaid billing: the shortfall prompt's get-sparkles shows that none can be bought. */
    @Test
    public void aGiftOverTheBalanceShowsNotEnoughSparkles() throws Exception {
        // 5,000 is more than bob's 1,200, so the gift is refused with the shortfall prompt.
        Activity a = card("bob", "bobpass22", ALICE);
        tap(a, "sendGiftButton");
        tapText(a, "5,000");

        assertEquals(a.getString(R.string.subAndGiftNonSufficientFundsCoins), text(a, "errorTitle"));
        tap(a, "primaryButton");
        until(a, "the packs panel", 10_000, () -> showsView(a, "unavailable"));
        // Every blocks container is empty because unpaid billing offers no packs. The balance
        // stays at 1,200 since nothing was spent.
        for (View blocks : all(a, "blocks")) assertEquals(0, ((ViewGroup) blocks).getChildCount());
        assertEquals(1200, balance(SPARKLES));
    }

    /**
     * Finds the signed-in user's subscription to that username. It throws an AssertionError naming
     * the user when none matches, so the test fails with a clear message.
     */
    private StreamSubscription subscriptionTo(String username) {
        String me = app().meManager().getOrError().blockingGet().getPublicId();
        for (StreamSubscription s : new StreamSubscriptionList(app().retrofitCookieHack(), app().rxHelper(), app().baseApiUrl())
                .get(me, true).blockingGet().getItems()) {
            if (username.equals(s.getUsername())) return s;
        }
        throw new AssertionError("not subscribed to " + username);
    }
}
