package me.stream.screen.common.subandgift;

import static me.stream.screen.home.Discovery.showsView;
import static me.stream.screen.stream.Watching.app;
import static me.stream.screen.stream.Watching.as;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.stream.StubBackend;
import me.stream.data.profile.Balances;
import me.stream.data.profile.BalancesData;
import me.stream.start.AppDriver;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The store as a person uses it, for the store tests: sign in, open a link, tap, look; the balance as the app reads it. */
public final class StoreScreens {
    public static final String SITE = "https://www.videoportal.example/";

    /** Opens the link and waits until the view with this id is shown. */
    public static Activity open(String link, String shownId) throws InterruptedException {
        Activity activity = AppDriver.launch(link).get();
        until(activity, shownId, 30_000, () -> showsView(activity, shownId));
        return activity;
    }

    /**
     * Lets the app run for about ms while its screen is drawn, as a display draws it: the layout transitions of the
     * panels (ViewStateTransitioner) run only on drawn frames.
     */
    public static void settle(Activity activity, long ms) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        for (long left = ms; left > 0; left -= 100) {
            AppDriver.settle(Math.min(100, left));
            if (root.getWidth() == frame.getWidth() && root.getHeight() == frame.getHeight()) root.draw(new Canvas(frame));
        }
    }

    /** Plays a step (AppDriver's) and lets the app settle a little. */
    public static void step(Activity activity, String step) throws InterruptedException {
        AppDriver.perform(activity, step);
        settle(activity, 300);
    }

    /** Taps the view with this id and lets the app settle a little. */
    public static void tap(Activity activity, String id) throws InterruptedException {
        step(activity, "tap:" + id);
    }

    /** Taps the shown view with this text (the gift amounts, the pages' buttons). */
    public static void tapText(Activity activity, String text) throws InterruptedException {
        View view = withText(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no shown text " + text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        settle(activity, 300);
    }

    public static boolean isTextShown(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text) != null;
    }

    /** Every shown view with this id, in the order of the tree. */
    public static List<View> all(Activity activity, String id) {
        int res = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        List<View> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), res, out);
        return out;
    }

    /** Signs in, opens the stream at this link and its sub-and-gift card. */
    public static Activity card(String user, String password, String link) throws InterruptedException {
        as(user, password);
        Activity activity = open(link, "showSubAndGift");
        tap(activity, "showSubAndGift");
        until(activity, "the card's balance", 20_000, () -> showsView(activity, "balanceSparkles"));
        return activity;
    }

    /** The channel as the stub server serves it to everyone. */
    public static JsonObject channel(StubBackend server, String slug) throws IOException {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(server.url() + "/api-user/v2/" + slug + "/app/web/channel").build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /** Lets the app run until the condition holds; fails after ms. */
    public static void until(Activity activity, String what, long ms, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            settle(activity, 200);
        }
    }

    /** The signed-in user's balance in that currency, as data.profile.Balances reads it from the server. */
    public static long balance(BalancesData.Currency currency) {
        return new Balances(app().retrofit(), app().rxHelper()).get().blockingGet().get(currency);
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id && view.isShown()) out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), id, out);
        }
    }

    private StoreScreens() {
    }
}
