/*
 * Buys sparkle packs and repairs a purchase left unfinished, with the app run under
 * PaidBillingApplication, whose billing reports purchases as paid. Each test signs in as bob,
 * opens alice's stream and its sub-and-gift card through the StoreScreens helpers, waits on views
 * by id, and then checks two things: the balance the server reports and the billing's owned list.
 * Bob starts at 1,200 sparkles. The repair tests put a paid purchase into owned before the card
 * opens, so that getSparkles leads to the repair instead of to the pack list.
 */
package me.stream.screen.common.subandgift;

import static me.stream.data.profile.BalancesData.Currency.SPARKLES;
import static me.stream.screen.common.subandgift.StoreScreens.SITE;
import static me.stream.screen.common.subandgift.StoreScreens.all;
import static me.stream.screen.common.subandgift.StoreScreens.balance;
import static me.stream.screen.common.subandgift.StoreScreens.open;
import static me.stream.screen.common.subandgift.StoreScreens.tap;
import static me.stream.screen.common.subandgift.StoreScreens.until;
import static me.stream.screen.home.Discovery.showsView;
import static me.stream.screen.stream.Watching.app;
import static me.stream.screen.stream.Watching.as;
import static me.stream.screen.stream.Watching.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import me.stream.R;
import me.stream.StubBackend;
import me.stream.core.PaidBillingApplication;
import me.stream.model.store.SparkleBlock;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Buying sparkle packs and repairing a purchase left incomplete, with Google Play paying (a test-only billing handed to
 * the app's graph, PaidBillingApplication), against the stub server's invoices and balances.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi", application = PaidBillingApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SparkleBlockPurchaseTest {
    /**
     * Alice's stream page on the site; open waits until its showSubAndGift button is shown.
     */
    private static final String ALICE = SITE + "alice";

    /**
     * JUnit makes a new test instance for each test, so each test gets its own StubBackend.
     */
    @Rule
    public final StubBackend server = new StubBackend();

    /**
     * The 550-sparkle pack is added to the starting 1,200: 1,200 + 550 = 1,750. An empty owned
     * list afterwards means the purchase was consumed once it was credited.
     */
    @Test
    public void aPaidPackAddsItsSparklesToTheBalance() throws Exception {
        Activity a = card();
        tap(a, "getSparkles");
        // The pack rows appear only after the store has loaded, so until keeps settling the app
        // while no sparkleAmount view is shown.
        until(a, "the packs", 10_000, () -> !all(a, "sparkleAmount").isEmpty());
        for (View amount : all(a, "sparkleAmount")) {
            // The amount text itself is not clicked; the click goes to the view two levels above
            // it, which holds the whole pack row in this layout. contentEquals is used because
            // getText returns a CharSequence.
            if ("550".contentEquals(((TextView) amount).getText())) ((View) amount.getParent().getParent()).performClick();
        }

        // showsView is checked first so that the text is only read from a view that is on screen;
        // the card shows the amount with a thousands separator.
        until(a, "the card's balance to rise", 20_000, () -> showsView(a, "balanceSparkles")
                && "1,750".equals(text(a, "balanceSparkles")));
        assertEquals(1750, balance(SPARKLES));
        assertTrue("the purchase was consumed", PaidBillingApplication.billing.owned.isEmpty());
    }

    @Test
    public void aStoreThatCannotBeReadShowsTheLoadErrorAndCloses() throws Exception {
        // The first sparkle block's cost becomes the string "free", which cannot be read as a
        // price, so loading the store fails. The reseed happens before the app opens, so its first
        // request already sees the changed data.
        server.reseed(seed -> seed.getAsJsonObject("store").getAsJsonArray("sparkleBlocks").get(0).getAsJsonObject()
                .addProperty("cost", "free"));
        as("bob", "bobpass22");
        Activity a = open(ALICE, "showSubAndGift");
        tap(a, "showSubAndGift");
        until(a, "the load error", 20_000, () -> showsView(a, "errorTitle"));
        assertEquals(a.getString(R.string.subAndGiftErrorLoading), text(a, "errorTitle"));

        tap(a, "primaryButton");
        // With both the error title and the card's close button gone, the card has been dismissed.
        until(a, "the card to close", 10_000, () -> !showsView(a, "errorTitle") && !showsView(a, "close"));
    }

    @Test
    public void aPurchaseLeftIncompleteIsRepaired() throws Exception {
        as("bob", "bobpass22");
        // The invoice is created on the server through the app's own SparkleBlock service, so the
        // server knows this invoice id when the repair later sends it.
        String invoice = app().retrofit().create(SparkleBlock.Service.class).getInvoice("sparkles_550", "smcoins")
                .blockingGet().getInvoiceId();
        // billing() is called first so that the app's graph has built the billing object before
        // owned is changed.
        billing().owned.add(billing().paid("sparkles_550", invoice)); // paid, then the app was closed

        Activity a = repairScreen();
        // A successful repair credits the pack: 1,200 + 550 = 1,750. Consuming the purchase
        // empties owned.
        until(a, "the repaired notice", 20_000, () -> showsView(a, "sweetRepair"));
        assertEquals(1750, balance(SPARKLES));
        assertTrue(billing().owned.isEmpty());
    }

    /**
     * The invoice id was never created on the server, so the repair fails. The failure screen
     * names the id and offers a retry, and the balance stays at 1,200.
     */
    @Test
    public void aPurchaseTheServerDoesNotKnowFailsWithRetry() throws Exception {
        as("bob", "bobpass22");
        billing().owned.add(billing().paid("sparkles_550", "inv-never-made"));

        Activity a = repairScreen();
        until(a, "the failed state", 20_000, () -> showsView(a, "retryRepair"));
        assertTrue(text(a, "errorInvoiceId").contains("inv-never-made"));
        assertEquals(1200, balance(SPARKLES));
    }

    /**
     * Waits for getSparkles rather than for the balance, unlike StoreScreens.card, because these
     * tests tap that button next.
     */
    private Activity card() throws InterruptedException {
        as("bob", "bobpass22");
        Activity a = open(ALICE, "showSubAndGift");
        tap(a, "showSubAndGift");
        until(a, "the card's get-sparkles button", 20_000, () -> showsView(a, "getSparkles"));
        return a;
    }

    /** The card's get-sparkles with an incomplete purchase leads to its repair. */
    private Activity repairScreen() throws InterruptedException {
        // This does not sign in; callers call as() and fill owned before calling it.
        Activity a = open(ALICE, "showSubAndGift");
        tap(a, "showSubAndGift");
        until(a, "the card's get-sparkles button", 20_000, () -> showsView(a, "getSparkles"));
        tap(a, "getSparkles");
        return a;
    }

    /**
     * reactiveBilling() is called only for its side effect of making the graph create the billing,
     * which fills the static field that is then returned.
     */
    private static PaidBillingApplication.Billing billing() {
        app().reactiveBilling(); // the graph makes it on first use
        return PaidBillingApplication.billing;
    }
}
