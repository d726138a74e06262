package me.stream.screen.common.subandgift;

import static me.stream.data.profile.BalancesData.Currency.SPARKLES;
import static me.stream.data.profile.BalancesData.Currency.UNICORNS;
import static me.stream.screen.common.subandgift.StoreScreens.SITE;
import static me.stream.screen.common.subandgift.StoreScreens.all;
import static me.stream.screen.common.subandgift.StoreScreens.app;
import static me.stream.screen.common.subandgift.StoreScreens.balance;
import static me.stream.screen.common.subandgift.StoreScreens.isShown;
import static me.stream.screen.common.subandgift.StoreScreens.open;
import static me.stream.screen.common.subandgift.StoreScreens.settle;
import static me.stream.screen.common.subandgift.StoreScreens.signIn;
import static me.stream.screen.common.subandgift.StoreScreens.step;
import static me.stream.screen.common.subandgift.StoreScreens.tap;
import static me.stream.screen.common.subandgift.StoreScreens.tapText;
import static me.stream.screen.common.subandgift.StoreScreens.text;
import static me.stream.screen.common.subandgift.StoreScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import me.stream.R;
import me.stream.chat.message.UsernameColor;
import me.stream.chat.message.UsernameColors;
import me.stream.data.placements.PlacementItem;
import me.stream.data.placements.Placements;
import me.stream.data.placements.Sticker;
import me.stream.data.profile.Loyalty;
import me.stream.data.profile.SubscriberList;
import me.stream.data.search.User;
import me.stream.data.subscription.StreamSubscription;
import me.stream.data.subscription.StreamSubscriptionList;
import me.stream.start.AppDriver;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The sub-and-gift card (SubAndGiftModalView / SubAndGiftModalPresenter) as a signed-in viewer uses it on a stream and
 * from Home, with the billing stand-in as it is (unpaid), against the stub server's balances, subscriptions, gifts,
 * colours and stickers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubAndGiftModalTest {
    private static final String ALICE = SITE + "alice";
    private static final String CAROL = SITE + "carol";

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

    @Test
    public void theCardOpensOnAStreamWithTheBalanceAndWhatTheChannelSells() throws Exception {
        Activity a = card("bob", "bobpass22", ALICE, "showSubAndGift");

        assertEquals("Alice Ames", text(a, "displayName"));
        assertEquals("1,200", text(a, "balanceSparkles"));
        assertEquals(a.getString(R.string.subAndGiftSubscribe), text(a, "subscribeOptionsButton"));
        assertTrue(isShown(a, "sendGiftButton"));
        assertFalse("billing answers unpaid: no sparkle packs for sale", isShown(a, "getSparkles"));
    }

    @Test
    public void subscribingTakesThePriceFromTheBalance() throws Exception {
        Activity a = card("bob", "bobpass22", ALICE, "showSubAndGift");
        tap(a, "subscribeOptionsButton");
        assertEquals("500", text(a, "subscribeCost"));

        tap(a, "subscribeButton");
        until(a, "the subscribed notice", 20_000, () -> isShown(a, "subscribeSuccessDone"));
        tap(a, "subscribeSuccessDone");

        assertEquals(700, balance(SPARKLES));
        until(a, "the card to show the subscription", 10_000, () -> isShown(a, "subscribeOptionsButton") &&
                a.getString(R.string.subAndGiftSubscription).equals(text(a, "subscribeOptionsButton"))
                        && "700".equals(text(a, "balanceSparkles")));
    }

    @Test
    public void tooFewSparklesToSubscribeShowsTheShortfall() throws Exception {
        Activity a = card("carol", "carolpass3", ALICE, "showSubAndGift");
        tap(a, "subscribeOptionsButton");
        tap(a, "subscribeButton");

        until(a, "the shortfall prompt", 10_000, () -> isShown(a, "errorTitle"));
        assertEquals(a.getString(R.string.subAndGiftNonSufficientFundsCoins), text(a, "errorTitle"));
        assertEquals(100, balance(SPARKLES));
    }

    @Test
    public void autoRenewTurnsOff() throws Exception {
        Activity a = card("bob", "bobpass22", CAROL, "showSubAndGift");
        assertEquals(a.getString(R.string.subAndGiftSubscription), text(a, "subscribeOptionsButton"));
        tap(a, "subscribeOptionsButton");
        assertEquals(a.getString(R.string.subAndGiftSubscribedDisableAutoRenew), text(a, "subscribeToggleAutoRenew"));

        tap(a, "subscribeToggleAutoRenew");
        until(a, "the toggle to offer turning it on", 10_000, () -> isShown(a, "subscribeToggleAutoRenew") &&
                a.getString(R.string.subAndGiftSubscribedEnableAutoRenew).equals(text(a, "subscribeToggleAutoRenew")));
        assertFalse(isShown(a, "waitingForPurchase"));
        assertFalse(subscriptionTo("carol").isRecurring());
    }

    @Test
    public void aSparkleGiftMovesTheSparklesAndMakesASupporter() throws Exception {
        Activity a = card("bob", "bobpass22", ALICE, "showSubAndGift");
        tap(a, "sendGiftButton");
        tapText(a, "100");

        until(a, "the card to close", 10_000, () -> !isShown(a, "balanceSparkles"));
        assertEquals(1100, balance(SPARKLES));
        assertTrue(new Loyalty(app().retrofit(), app().rxHelper())
                .isSupporter(app().meManager().getOrError().blockingGet().getPublicId(), channel("alice").get("userPublicId").getAsString())
                .blockingGet());
    }

    /** Also the unpaid billing: the shortfall prompt's get-sparkles shows that none can be bought. */
    @Test
    public void aGiftOverTheBalanceShowsNotEnoughSparkles() throws Exception {
        Activity a = card("bob", "bobpass22", ALICE, "showSubAndGift");
        tap(a, "sendGiftButton");
        tapText(a, "5,000");

        assertEquals(a.getString(R.string.subAndGiftNonSufficientFundsCoins), text(a, "errorTitle"));
        tap(a, "primaryButton");
        until(a, "the packs panel", 10_000, () -> isShown(a, "unavailable"));
        for (View blocks : all(a, "blocks")) assertEquals(0, ((ViewGroup) blocks).getChildCount());
        assertEquals(1200, balance(SPARKLES));
    }

    @Test
    public void aSubscriptionIsGiftedToAnotherUser() throws Exception {
        Activity a = giftPrompt();
        step(a, "type:usernameInputView=dave");
        tap(a, "sendContainer");
        until(a, "the confirmation", 10_000, () -> isShown(a, "confirmYes"));
        assertEquals(a.getString(R.string.subAndGiftGiftSubscriptionConfirmTitle, "dave"), text(a, "confirmTitle"));
        assertEquals("500", text(a, "confirmSubscribeCost"));

        tap(a, "confirmYes");
        until(a, "the prompt to close", 10_000, () -> !isShown(a, "confirmYes") && !isShown(a, "usernameInputView"));
        assertEquals(700, balance(SPARKLES));
        boolean daveSubscribes = false;
        for (User u : new SubscriberList(app().retrofit(), app().followManager(), app().rxHelper(), app().baseApiUrl())
                .get("alice", 10).blockingGet().getItems()) {
            daveSubscribes |= "dave".equals(u.getUsername());
        }
        assertTrue(daveSubscribes);
    }

    @Test
    public void anUnknownGifteeShowsTheUsernameError() throws Exception {
        Activity a = giftPrompt();
        step(a, "type:usernameInputView=nobody_here");
        tap(a, "sendContainer");

        until(a, "the username error", 10_000, () -> isShown(a, "errorText"));
        assertEquals(a.getString(R.string.userNotFound, "nobody_here"), text(a, "errorText"));
        assertEquals(1200, balance(SPARKLES));
    }

    /** From Home's store: the colours of one's own room; a locked one is bought with unicorns and becomes the room colour. */
    @Test
    public void aUsernameColourIsUnlockedAndSet() throws Exception {
        signIn("bob", "bobpass22");
        Activity a = open(SITE, "goToStore");
        tap(a, "goToStore");
        until(a, "the colours", 20_000, () -> isShown(a, "balanceUnicorns"));
        assertEquals("300", text(a, "balanceUnicorns"));
        ViewPager pages = (ViewPager) AppDriver.view(a, "pager");
        pages.setCurrentItem(1, false); // the owner's colours come first; the next page holds everyone's
        settle(a, 300);

        View mint = null;
        for (View price : all(a, "priceUnicorns")) {
            if ("250".contentEquals(((TextView) price).getText())) mint = price;
        }
        ((View) mint.getParent().getParent()).findViewById(R.id.clickable).performClick();
        until(a, "the unlocked notice", 10_000, () -> isShown(a, "errorTitle")
                && a.getString(R.string.subAndGiftUsernameColorPurchased).equals(text(a, "errorTitle")));

        assertEquals(50, balance(UNICORNS));
        String room = channel("bob").get("chatroomId").getAsString();
        String me = app().meManager().getOrError().blockingGet().getPublicId();
        until(a, "the room colour to be set", 10_000, () -> currentColour(room, me) == 3);
    }

    @Test
    public void aStickerIsBoughtAndPlacedOnTheStream() throws Exception {
        signIn("bob", "bobpass22");
        Activity a = open(ALICE, "showStickers");
        tap(a, "showStickers");
        until(a, "the stickers", 20_000, () -> isShown(a, "price"));
        View star = null;
        for (View price : all(a, "price")) {
            if ("150".contentEquals(((TextView) price).getText())) star = price;
        }
        ((View) star.getParent()).performClick();
        until(a, "the placing view", 10_000, () -> isShown(a, "confirm"));

        tap(a, "confirm");
        until(a, "the sparkles to be taken", 10_000, () -> balance(SPARKLES) == 1050);
        List<PlacementItem> placed = new Placements(app().retrofit(), app().baseApiUrl(), app().rxHelper())
                .get(channel("alice").get("userPublicId").getAsString(), 0).blockingGet().getItems();
        assertEquals(1, placed.size());
        assertEquals("bob", ((Sticker) placed.get(0)).getBuyerUsername());
    }

    private Activity card(String user, String password, String link, String button) throws InterruptedException {
        signIn(user, password);
        Activity a = open(link, button);
        tap(a, button);
        until(a, "the card's balance", 20_000, () -> isShown(a, "balanceSparkles"));
        return a;
    }

    private Activity giftPrompt() throws InterruptedException {
        Activity a = card("bob", "bobpass22", ALICE, "showSubAndGift");
        tap(a, "subscribeOptionsButton");
        tap(a, "giftSubscription");
        until(a, "the giftee prompt", 10_000, () -> isShown(a, "usernameInputView")
                && AppDriver.view(a, "sendContainer").hasOnClickListeners());
        return a;
    }

    private StreamSubscription subscriptionTo(String username) {
        String me = app().meManager().getOrError().blockingGet().getPublicId();
        for (StreamSubscription s : new StreamSubscriptionList(app().retrofitCookieHack(), app().rxHelper(), app().baseApiUrl())
                .get(me, true).blockingGet().getItems()) {
            if (username.equals(s.getUsername())) return s;
        }
        throw new AssertionError("not subscribed to " + username);
    }

    private int currentColour(String room, String me) {
        Map<UsernameColors.Group, List<UsernameColor>> groups =
                new UsernameColors(app().retrofit(), app().colorParser(), app().rxHelper()).get(room, me, false, true, true).blockingGet();
        for (List<UsernameColor> colours : groups.values()) {
            for (UsernameColor c : colours) {
                if (c.isCurrent()) return c.getId();
            }
        }
        return -1;
    }

    /** The channel as the stub serves it to everyone. */
    private JsonObject channel(String slug) throws IOException {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(server.url() + "/api-user/v2/" + slug + "/app/web/channel").build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }
}
