/*
 * Tests the store's purchases other than one's own subscription: a gifted subscription, an
 * unlocked username colour and a bought sticker, all against the stub server. Each test signs in,
 * opens a screen through the StoreScreens helpers, taps by view id and waits with `until`. It then
 * checks the result through the balances, which start at 1200 sparkles and 300 unicorns, or
 * through the app's own data classes, which call the server again. Two tests look at the sticker
 * views instead: a sticker's image callback and the sticker layer after the app is paused and
 * resumed.
 */
package me.stream.screen.common.subandgift;

import static me.stream.data.profile.BalancesData.Currency.SPARKLES;
import static me.stream.data.profile.BalancesData.Currency.UNICORNS;
import static me.stream.screen.common.subandgift.StoreScreens.SITE;
import static me.stream.screen.common.subandgift.StoreScreens.all;
import static me.stream.screen.common.subandgift.StoreScreens.balance;
import static me.stream.screen.common.subandgift.StoreScreens.card;
import static me.stream.screen.common.subandgift.StoreScreens.channel;
import static me.stream.screen.common.subandgift.StoreScreens.open;
import static me.stream.screen.common.subandgift.StoreScreens.settle;
import static me.stream.screen.common.subandgift.StoreScreens.step;
import static me.stream.screen.common.subandgift.StoreScreens.tap;
import static me.stream.screen.common.subandgift.StoreScreens.until;
import static me.stream.screen.home.Discovery.showsView;
import static me.stream.screen.stream.Watching.app;
import static me.stream.screen.stream.Watching.as;
import static me.stream.screen.stream.Watching.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import me.stream.MainActivity;
import me.stream.R;
import me.stream.StubBackend;
import me.stream.chat.message.UsernameColor;
import me.stream.chat.message.UsernameColors;
import me.stream.data.placements.PlacementItem;
import me.stream.data.placements.Placements;
import me.stream.data.placements.Sticker;
import me.stream.data.profile.SubscriberList;
import me.stream.data.search.User;
import me.stream.player2.Player2PlaybackState;
import me.stream.start.AppDriver;
import me.stream.view.StickerView;
import me.stream.view.StickersView;

import kotlin.Unit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * What the card and the store sell besides a subscription of one's own: a subscription gifted to someone
 * (GiftSubscriptionView / GiftSubscriptionPresenter), a username colour (UsernameColorClickCb) and a sticker
 * (StickersPresenter, PlacePurchasableStickerPresenter), against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GiftColourAndStickerTest {
    private static final String ALICE = SITE + "alice";

    @Rule
    public final StubBackend server = new StubBackend();

    @Test
    public void aSubscriptionIsGiftedToAnotherUser() throws Exception {
        // giftPrompt leaves the giftee box open and its send button ready, as bob on alice's
        // channel.
        Activity a = giftPrompt();
        step(a, "type:usernameInputView=dave");
        tap(a, "sendContainer");
        until(a, "the confirmation", 10_000, () -> showsView(a, "confirmYes"));
        // The confirmation names the giftee typed above and shows a cost of 500 sparkles.
        assertEquals(a.getString(R.string.subAndGiftGiftSubscriptionConfirmTitle, "dave"), text(a, "confirmTitle"));
        assertEquals("500", text(a, "confirmSubscribeCost"));

        tap(a, "confirmYes");
        until(a, "the prompt to close", 10_000, () -> !showsView(a, "confirmYes") && !showsView(a, "usernameInputView"));
        // 1200 sparkles before the gift, minus the 500 shown as its cost, leaves 700.
        assertEquals(700, balance(SPARKLES));
        boolean daveSubscribes = false;
        // Reads the first ten of alice's subscribers from the server and requires dave to be among
        // them.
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

        until(a, "the username error", 10_000, () -> showsView(a, "errorText"));
        // An unknown name shows the not-found text with that name, and the 1200 sparkles stay
        // untouched.
        assertEquals(a.getString(R.string.userNotFound, "nobody_here"), text(a, "errorText"));
        assertEquals(1200, balance(SPARKLES));
    }

    /** From Home's store: the colours of one's own room; a locked one is bought with unicorns and becomes the room colour. */
    @Test
    public void aUsernameColourIsUnlockedAndSet() throws Exception {
        as("bob", "bobpass22");
        Activity a = open(SITE, "goToStore");
        tap(a, "goToStore");
        // Waits for the unicorn balance, which shows once the colours screen is up.
        until(a, "the colours", 20_000, () -> showsView(a, "balanceUnicorns"));
        assertEquals("300", text(a, "balanceUnicorns"));
        ViewPager pages = (ViewPager) AppDriver.view(a, "pager");
        // The existing comment explains why page 1 is chosen; the jump is made without animation,
        // followed by a short settle so the page's views exist.
        pages.setCurrentItem(1, false); // the owner's colours come first; the next page holds everyone's
        settle(a, 300);

        View mint = null;
        // Keeps the last unicorn price reading 250 and clicks the clickable view two parents above
        // it.
        for (View price : all(a, "priceUnicorns")) {
            if ("250".contentEquals(((TextView) price).getText())) mint = price;
        }
        ((View) mint.getParent().getParent()).findViewById(R.id.clickable).performClick();
        until(a, "the unlocked notice", 10_000, () -> showsView(a, "errorTitle")
                && a.getString(R.string.subAndGiftUsernameColorPurchased).equals(text(a, "errorTitle")));

        // 300 unicorns minus the 250 price leaves 50.
        assertEquals(50, balance(UNICORNS));
        // The colour is set per room and per user, so the check needs bob's own chat room id and
        // the signed-in user's public id.
        String room = channel(server, "bob").get("chatroomId").getAsString();
        String me = app().meManager().getOrError().blockingGet().getPublicId();
        // Polls until colour id 3 is the current one in bob's room.
        until(a, "the room colour to be set", 10_000, () -> currentColour(room, me) == 3);
    }

    @Test
    public void aStickerIsBoughtAndPlacedOnTheStream() throws Exception {
        as("bob", "bobpass22");
        Activity a = open(ALICE, "showStickers");
        startPlacingTheStar(a);

        tap(a, "confirm");
        // 1200 sparkles minus the 150-sparkle star leaves 1050.
        until(a, "the sparkles to be taken", 10_000, () -> balance(SPARKLES) == 1050);
        // Reads the first page of placements on alice's stream, by her public id, and expects
        // exactly one sticker, bought by bob.
        List<PlacementItem> placed = new Placements(app().retrofit(), app().baseApiUrl(), app().rxHelper())
                .get(channel(server, "alice").get("userPublicId").getAsString(), 0).blockingGet().getItems();
        assertEquals(1, placed.size());
        assertEquals("bob", ((Sticker) placed.get(0)).getBuyerUsername());
    }

    /** A sticker's view calls back once, when its image is in, which starts the sticker's animation. */
    @Test
    public void aStickerCallsBackOnceItsImageIsIn() throws Exception {
        as("bob", "bobpass22");
        Activity a = open(ALICE, "showStickers");
        // The test waits for playback before adding the sticker to the stream's sticker layer.
        until(a, "playback", 20_000, () -> app().player2Manager().getLastPlaybackState() instanceof Player2PlaybackState.Playing);
        StickersView layer = AppDriver.find(a, StickersView.class);
        // The sticker is inflated with the layer as parent but not attached, so it takes the
        // layer's layout params and is added by hand further down.
        StickerView sticker = (StickerView) LayoutInflater.from(layer.getContext()).inflate(R.layout.sticker, layer, false);
        AtomicInteger calls = new AtomicInteger();
        // The callback is a Kotlin function, so it must return Unit.INSTANCE; it only counts
        // calls.
        sticker.setSticker(new Sticker("placed", 0.5f, 0.5f, server.url() + "/api-stickers/v1/images/star.svg", 5, "bob"),
                48, Color.BLUE, Color.BLACK, false, () -> {
                    calls.incrementAndGet();
                    return Unit.INSTANCE;
                });
        layer.addView(sticker);
        until(a, "the sticker's image", 10_000, () -> calls.get() > 0);
        // After the first call, a further second of settling must bring no second call.
        settle(a, 1000);
        assertEquals(1, calls.get());
    }

    /** Opens the stickers, picks the 150-sparkle one and waits for its placing view. */
    private void startPlacingTheStar(Activity a) throws Exception {
        tap(a, "showStickers");
        until(a, "the stickers", 20_000, () -> showsView(a, "price"));
        View star = null;
        // Keeps the last price reading 150 and clicks its parent to start placing.
        for (View price : all(a, "price")) {
            if ("150".contentEquals(((TextView) price).getText())) star = price;
        }
        ((View) star.getParent()).performClick();
        until(a, "the placing view", 10_000, () -> showsView(a, "confirm"));
    }

    @Test
    public void theStickersComeBackWhenTheStreamIsPlayedAgainWhilePlacingOne() throws Exception {
        as("bob", "bobpass22");
        // The test launches through AppDriver directly to keep the controller, which it needs to
        // pause, stop, restart and resume the activity.
        ActivityController<MainActivity> controller = AppDriver.launch(ALICE);
        Activity a = controller.get();
        until(a, "showStickers", 30_000, () -> showsView(a, "showStickers"));
        startPlacingTheStar(a);

        // the app is left and taken up again, and the stream played again while the sticker is still being placed
        controller.pause().stop();
        // After restarting, the test waits for the play button and taps it, so that the stream is
        // played again while the placing view is still open.
        controller.restart().resume();
        settle(a, 1000);
        until(a, "the play button", 10_000, () -> showsView(a, "playPause"));
        tap(a, "playPause");
        until(a, "playback", 20_000, () -> app().player2Manager().getLastPlaybackState() instanceof Player2PlaybackState.Playing);

        // the stream's stickers layer is back under the sticker being placed
        AppDriver.find(a, StickersView.class);
        assertTrue(showsView(a, "confirm"));
    }

    private Activity giftPrompt() throws InterruptedException {
        // Opens alice's card signed in as bob, then opens the subscribe options and the gift
        // entry.
        Activity a = card("bob", "bobpass22", ALICE);
        tap(a, "subscribeOptionsButton");
        tap(a, "giftSubscription");
        // The test also waits for the send button's click listener, so the later tap on it is not
        // lost.
        until(a, "the giftee prompt", 10_000, () -> showsView(a, "usernameInputView")
                && AppDriver.view(a, "sendContainer").hasOnClickListeners());
        return a;
    }

    /**
     * Fetches the user's colour groups for the room and returns the id of the first colour marked
     * current, or -1 if none is.
     */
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
}
