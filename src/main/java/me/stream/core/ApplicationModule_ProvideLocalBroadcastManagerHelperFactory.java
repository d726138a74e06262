/*
 * Builds a LocalBroadcastManagerHelper for Dagger from a Context. get delegates to
 * provideInstance, which resolves the Context from contextProvider and passes it to
 * proxyProvideLocalBroadcastManagerHelper, where ApplicationModule does the construction and a
 * null result is rejected.
 */
package me.stream.core;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.util.LocalBroadcastManagerHelper;

public final class ApplicationModule_ProvideLocalBroadcastManagerHelperFactory
        implements Factory<LocalBroadcastManagerHelper> {
    private final ApplicationModule module;
    /**
     * Resolved on each get call, not at construction, so the Context binding is only needed once a
     * helper is first requested.
     */
    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvideLocalBroadcastManagerHelperFactory(
            ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public LocalBroadcastManagerHelper get() {
        return provideInstance(module, contextProvider);
    }

    public static LocalBroadcastManagerHelper provideInstance(
            ApplicationModule module, Provider<Context> contextProvider) {
        return proxyProvideLocalBroadcastManagerHelper(module, contextProvider.get());
    }

    public static ApplicationModule_ProvideLocalBroadcastManagerHelperFactory create(
            ApplicationModule module, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvideLocalBroadcastManagerHelperFactory(
                module, contextProvider);
    }

    /**
     * Public static entry for code that already has a Context in hand; throws a
     * NullPointerException with the message below if the module method yields null.
     */
    public static LocalBroadcastManagerHelper proxyProvideLocalBroadcastManagerHelper(
            ApplicationModule instance, Context context) {
        return Preconditions.checkNotNull(
                instance.provideLocalBroadcastManagerHelper(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
