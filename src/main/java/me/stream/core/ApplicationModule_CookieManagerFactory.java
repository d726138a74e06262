/*
 * Dagger factory for the WebView CookieManager. get() calls the module's cookieManager(), which
 * returns the CookieManager.getInstance() singleton.
 */
package me.stream.core;

import android.webkit.CookieManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_CookieManagerFactory implements Factory<CookieManager> {
  private final ApplicationModule module;

  public ApplicationModule_CookieManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CookieManager get() {
    return provideInstance(module);
  }

  public static CookieManager provideInstance(ApplicationModule module) {
    return proxyCookieManager(module);
  }

  public static ApplicationModule_CookieManagerFactory create(ApplicationModule module) {
    return new ApplicationModule_CookieManagerFactory(module);
  }

  public static CookieManager proxyCookieManager(ApplicationModule instance) {
    // checkNotNull makes a null CookieManager fail with a NullPointerException and this message.
    return Preconditions.checkNotNull(
        instance.cookieManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
