/*
 * Defines the sign-out screen as a Flow Path that holds the History to show afterwards. Its Module
 * exposes that History to the screen's Dagger subcomponent, which injects SignOutView. The
 * Presenter logs a sign-out analytics event when a token is present, clears the session token,
 * broadcasts a stop action locally, then replaces the Flow history with the stored one. goBack
 * only pops the Flow stack.
 */
package me.stream.screen;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.Provides;
import dagger.Subcomponent;

import flow.Flow;
import flow.History;
import flow.path.Path;

import javax.inject.Inject;

import me.stream.MainActivityComponent;
import me.stream.R;
import me.stream.android.ScreenScope;
import me.stream.data.profile.Session;
import me.stream.util.Analytics;
import me.stream.view.SignOutView;

import mortar.ViewPresenter;

/**
 * Signs the user out.
 */
@Layout(R.layout.sign_out)
@WithModule(SignOutScreen.Module.class)
@WithSubcomponent(parent = MainActivityComponent.class, plus = SignOutScreen.Component.class)
public class SignOutScreen extends Path {
    /**
     * The back stack that replaces the current one after sign-out.
     */
    private final History mNextHistory;

    public SignOutScreen(History nextHistory) {
        mNextHistory = nextHistory;
    }

    @dagger.Module
    public static class Module {
        private final SignOutScreen mScreen;

        public Module(SignOutScreen screen) {
            mScreen = screen;
        }

        @Provides
        public History nextHistory() {
            // Reads the outer screen's private field, which is allowed because Module is a nested
            // class.
            return mScreen.mNextHistory;
        }
    }

    @Subcomponent(modules = Module.class)
    @ScreenScope
    public interface Component {
        void inject(SignOutView signOutView);
    }

    @ScreenScope
    public static class Presenter extends ViewPresenter<SignOutView> {
        private final Session mSession;
        private final Analytics mAnalytics;
        private final History mNextHistory;

        @Inject
        public Presenter(Session session, Analytics analytics, History nextHistory) {
            mSession = session;
            mAnalytics = analytics;
            mNextHistory = nextHistory;
        }

        @Override
        public void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
        }

        public void signOut(SignOutView view) {
            // Analytics are logged only when a token existed, so signing out while already signed
            // out records no event.
            if (mSession.getAccessToken() != null) {
                final Bundle analyticsEventData = new Bundle();
                // A missing network name is recorded as "unknown", so the event always carries the
                // network key.
                if (mSession.getNetworkForAnalytics() == null) {
                    analyticsEventData.putString("network", "unknown");
                } else {
                    analyticsEventData.putString("network", mSession.getNetworkForAnalytics());
                }
                mAnalytics.logEvent("signOut", analyticsEventData);
            }

            // Cleared even when no token was present, so every path through signOut ends with no
            // access token.
            mSession.setAccessToken(null, null);

            // Tell the rest of the app to stop, too
            LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(new Intent("me.stream.ACTION_STOP"));
            // REPLACE swaps the whole stack, so the sign-out screen and everything before it leave
            // the history.
            Flow.get(view).setHistory(mNextHistory, Flow.Direction.REPLACE);
        }

        public void goBack(SignOutView view) {
            Flow.get(view).goBack();
        }
    }
}
