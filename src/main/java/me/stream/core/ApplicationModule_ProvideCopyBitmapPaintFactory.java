/*
 * Returns the Paint from ApplicationModule.provideCopyBitmapPaint. get delegates through
 * provideInstance to proxyProvideCopyBitmapPaint, and no Paint is kept here, so each get calls the
 * module again.
 */
package me.stream.core;

import android.graphics.Paint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideCopyBitmapPaintFactory implements Factory<Paint> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideCopyBitmapPaintFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Paint get() {
    return provideInstance(module);
  }

  public static Paint provideInstance(ApplicationModule module) {
    return proxyProvideCopyBitmapPaint(module);
  }

  public static ApplicationModule_ProvideCopyBitmapPaintFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideCopyBitmapPaintFactory(module);
  }

  public static Paint proxyProvideCopyBitmapPaint(ApplicationModule instance) {
    // A null Paint from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCopyBitmapPaint(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
