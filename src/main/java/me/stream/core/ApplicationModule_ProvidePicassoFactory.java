/*
 * Supplies the Picasso instance that ApplicationModule builds, with an ErrorReporter as its only
 * input. A get call resolves the ErrorReporter through its Provider, passes it to providePicasso
 * via the static proxy, and null-checks the result; nothing is stored between calls.
 */
package me.stream.core;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.log.ErrorReporter;

public final class ApplicationModule_ProvidePicassoFactory implements Factory<Picasso> {
    private final ApplicationModule module;
    /**
     * Not called in the constructor, so creating this factory does not force an ErrorReporter to
     * be built.
     */
    private final Provider<ErrorReporter> errorReporterProvider;

    public ApplicationModule_ProvidePicassoFactory(
            ApplicationModule module, Provider<ErrorReporter> errorReporterProvider) {
        this.module = module;
        this.errorReporterProvider = errorReporterProvider;
    }

    @Override
    public Picasso get() {
        return provideInstance(module, errorReporterProvider);
    }

    public static Picasso provideInstance(ApplicationModule module,
                                          Provider<ErrorReporter> errorReporterProvider) {
        return proxyProvidePicasso(module, errorReporterProvider.get());
    }

    public static ApplicationModule_ProvidePicassoFactory create(
            ApplicationModule module, Provider<ErrorReporter> errorReporterProvider) {
        return new ApplicationModule_ProvidePicassoFactory(module, errorReporterProvider);
    }

    /**
     * A null Picasso from the module throws a NullPointerException with the message below.
     */
    public static Picasso proxyProvidePicasso(ApplicationModule instance,
                                              ErrorReporter errorReporter) {
        return Preconditions.checkNotNull(
                instance.providePicasso(errorReporter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
