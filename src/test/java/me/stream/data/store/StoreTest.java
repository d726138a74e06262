/*
 * Builds Store by hand from the app component's Retrofit, RxHelper and product factories, reads
 * signed-in bob's store before each test, and buys products from it against the StubBackend rule's
 * server. Tests find a StoreSKU by title, then check the product type, the balances after buying,
 * and the error when an emoticon is unlocked a second time.
 */
package me.stream.data.store;

import static me.stream.data.profile.BalancesData.Currency.SPARKLES;
import static me.stream.data.profile.BalancesData.Currency.UNICORNS;
import static me.stream.screen.common.subandgift.StoreScreens.balance;
import static me.stream.screen.stream.Watching.app;
import static me.stream.screen.stream.Watching.as;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import me.stream.StubBackend;
import me.stream.core.ApplicationComponent;
import me.stream.data.exception.ApiRequestException;
import me.stream.data.product.AddEmoticonSlot;
import me.stream.data.product.AddEmoticonSlotFactory;
import me.stream.data.product.EmoticonReset;
import me.stream.data.product.EmoticonResetFactory;
import me.stream.data.product.ProductException;
import me.stream.data.product.UnlockUsernameColorFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The device store (Store) and the emoticon products it hands out (AddEmoticonSlot, EmoticonReset), joined as the
 * app's graph joins them (MainActivityComponent gives the factories; no screen reaches them), against the stub.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    @Rule
    public final StubBackend server = new StubBackend();
    private StoreData store;

    @Before
    public void signInAndReadTheStore() {
        as("bob", "bobpass22");
        ApplicationComponent c = app();
        // Blocks on bob's public id from meManager, then on the store for that id; a failure in
        // either throws out of the @Before and fails the test.
        store = new Store(c.retrofit(), c.rxHelper(), new EmoticonResetFactory(c.retrofit(), c.rxHelper()),
                new AddEmoticonSlotFactory(c.retrofit(), c.rxHelper()), new UnlockUsernameColorFactory(c.retrofit(), c.rxHelper()))
                .get(c.meManager().getOrError().blockingGet().getPublicId()).blockingGet();
    }

    @Test
    public void anEmoticonSlotIsBoughtInEitherCurrency() {
        StoreSKU slot = sku("Emoticon slot");
        assertTrue(slot.getSparklesProduct() instanceof AddEmoticonSlot);
        slot.getSparklesProduct().purchase().blockingAwait();
        slot.getUnicornsProduct().purchase().blockingAwait();

        // Written as start minus price: 1200 sparkles less 300 for the slot, and 300 unicorns less
        // 100.
        assertEquals(1200 - 300, balance(SPARKLES));
        assertEquals(300 - 100, balance(UNICORNS));
    }

    @Test
    public void anEmoticonIsUnlockedOnce() {
        StoreSKU unlock = sku("Unlock aliceHype");
        assertTrue(unlock.getSparklesProduct() instanceof EmoticonReset);
        unlock.getSparklesProduct().purchase().blockingAwait();
        assertEquals(1100, balance(SPARKLES));

        // Completable.blockingGet returns the error instead of throwing it, or null on success, in
        // which case getType below fails with a NullPointerException.
        Throwable again = unlock.getSparklesProduct().purchase().blockingGet();
        assertEquals(ProductException.Type.SERVER_FAILURE_DURING_TRANSACTION, ((ProductException) again).getType());
        assertEquals("alreadyUnlocked", ((ApiRequestException) again.getCause()).getReasons().get(0).getCode());
        // The refused purchase leaves the balance at 1100, which is 100 below the 1200 start.
        assertEquals(1100, balance(SPARKLES));
    }

    private StoreSKU sku(String title) {
        for (StoreSKU sku : store.getStoreSKUs()) {
            if (title.equals(sku.getProductTitle())) return sku;
        }
        // Fails with the missing title instead of returning null, so a renamed product shows up
        // plainly.
        throw new AssertionError("no " + title + " in the store");
    }
}
