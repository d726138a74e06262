package me.stream.screen.home;

import static me.stream.screen.stream.Watching.SITE;

import android.app.Activity;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.stream.StubBackend;
import me.stream.start.AppDriver;

/** Home and discovery as a person uses them, for this part's tests: who is signed in, a link opened, a list read. */
public final class Discovery {
    /** Opens the app on a path of the site (as its link would) and lets it settle. */
    public static Activity open(String path) throws InterruptedException {
        Activity activity = AppDriver.launch(path == null ? null : SITE + path).get();
        AppDriver.settle(1500);
        return activity;
    }

    /** Plays steps (AppDriver's) and lets the app settle a little after each, drawing its frames. */
    public static void steps(Activity activity, String... steps) throws InterruptedException {
        for (String step : steps) {
            AppDriver.perform(activity, step);
            frames(activity, 600);
        }
    }

    /**
     * Runs the app for about ms while drawing its window as the screen would each frame (a pager's or list's smooth
     * scroll moves on only as it is drawn).
     */
    public static void frames(Activity activity, long ms) throws InterruptedException {
        android.view.View decor = activity.getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, decor.getWidth()),
                Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            AppDriver.settle(40);
            decor.draw(new android.graphics.Canvas(bitmap));
        }
    }

    /** The items shown by the list with that id (a ListAdapter's current list); empty while there is none. */
    public static List<Object> items(Activity activity, String listId) {
        List<Object> out = new ArrayList<>();
        try {
            RecyclerView list = (RecyclerView) AppDriver.view(activity, listId);
            ListAdapter<?, ?> adapter = (ListAdapter<?, ?>) list.getAdapter();
            // This recyclerview's ListAdapter keeps getItem protected.
            Method getItem = ListAdapter.class.getDeclaredMethod("getItem", int.class);
            getItem.setAccessible(true);
            for (int i = 0; i < adapter.getItemCount(); i++) out.add(getItem.invoke(adapter, i));
        } catch (IllegalArgumentException notShown) {
            // no such list on screen
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    /** Lets the app run until the condition holds; fails after ms. */
    public static void until(String what, long ms, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            AppDriver.settle(200);
        }
    }

    /** until(what, ms, condition), naming the texts on screen when it fails. */
    public static void until(String what, long ms, BooleanSupplier condition, Activity activity) throws InterruptedException {
        try {
            until(what, ms, condition);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; on screen: " + texts(activity));
        }
    }

    /** How many requests the server got for this method and path start, e.g. "GET /api-search/v2/search?q=". */
    public static long served(StubBackend server, String prefix) {
        return server.recentRequests().stream().filter(r -> r.startsWith(prefix)).count();
    }

    /** The texts of the shown text views, in tree order (for a failure's message). */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(android.view.View view, List<String> out) {
        if (view instanceof android.widget.TextView && view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            out.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Whether a view with that id name is shown. */
    public static boolean showsView(Activity activity, String idName) {
        try {
            AppDriver.view(activity, idName);
            return true;
        } catch (IllegalArgumentException no) {
            return false;
        }
    }

    private Discovery() {
    }
}
