/*
 * Provides the PreviewViewHelper from ApplicationModule.providePreviewViewHelper, which takes no
 * injected inputs. A get call passes through provideInstance to proxyProvidePreviewViewHelper and
 * back; this class caches nothing, so the module is called each time.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.stream.broadcast.PreviewViewHelper;

public final class ApplicationModule_ProvidePreviewViewHelperFactory
        implements Factory<PreviewViewHelper> {
    private final ApplicationModule module;

    public ApplicationModule_ProvidePreviewViewHelperFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public PreviewViewHelper get() {
        return provideInstance(module);
    }

    public static PreviewViewHelper provideInstance(ApplicationModule module) {
        return proxyProvidePreviewViewHelper(module);
    }

    public static ApplicationModule_ProvidePreviewViewHelperFactory create(
            ApplicationModule module) {
        return new ApplicationModule_ProvidePreviewViewHelperFactory(module);
    }

    /**
     * A null helper stops here as a NullPointerException with the message below and never reaches
     * an injection point.
     */
    public static PreviewViewHelper proxyProvidePreviewViewHelper(ApplicationModule instance) {
        return Preconditions.checkNotNull(
                instance.providePreviewViewHelper(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
