package me.stream;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;

import com.google.gson.Gson;

import me.stream.android.data.common.AndroidKeyValueStore;
import me.stream.android.data.profile.AndroidSession;
import me.stream.android.data.site.AndroidEndpointManager;
import me.stream.android.data.site.AndroidOAuthHelper;
import me.stream.api.RetrofitHelper;
import me.stream.api.RetrofitHelperImpl;
import me.stream.data.profile.Session;
import me.stream.data.site.EndpointManager;
import me.stream.data.util.RetryWithDelay;
import me.stream.data.util.RxHelper;
import me.stream.data.util.RxHelperImpl;

import org.robolectric.RuntimeEnvironment;

/**
 * The application objects the tests build on, made as core/ApplicationModule and
 * core/DaggerApplicationComponent make them (those are in the screen layer, not in the build yet).
 * Differences: a plain Gson (the app's registers screen-layer adapters that none of these classes
 * read) and literal OAuth strings (the oauth_* resources are not written yet).
 */
public final class AppObjects {
    public static final String OAUTH_CLIENT_ID = "android-client";

    public final Context context = RuntimeEnvironment.getApplication();
    public final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    public final Gson gson = new Gson();
    public final EndpointManager endpointManager = new AndroidEndpointManager(sharedPreferences,
            context.getResources().getBoolean(R.bool.allowServerSelection),
            "secret-production", "secret-ids", OAUTH_CLIENT_ID, "google-production", "google-ids");
    public final Session session = new AndroidSession(sharedPreferences, endpointManager, gson,
            CookieManager.getInstance(), new AndroidKeyValueStore(sharedPreferences));
    public final RetrofitHelper retrofitHelper = new RetrofitHelperImpl(endpointManager, session, gson,
            "SMDroid/test Android/" + Build.VERSION.SDK_INT);
    public final AndroidOAuthHelper oAuthHelper = new AndroidOAuthHelper(OAUTH_CLIENT_ID, endpointManager);

    /** A new one per use, as the component's rxHelper() gives. */
    public RxHelper rxHelper() {
        return new RxHelperImpl(new RetryWithDelay());
    }
}
