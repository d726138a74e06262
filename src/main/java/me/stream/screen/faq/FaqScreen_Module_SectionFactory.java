/*
 * Serves the section string from FaqScreen.Module. Each get() passes through provideInstance and
 * proxySection to the module's section() method.
 */
package me.stream.screen.faq;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FaqScreen_Module_SectionFactory implements Factory<String> {
  private final FaqScreen.Module module;

  public FaqScreen_Module_SectionFactory(FaqScreen.Module module) {
  this.module = module;
}

  @Override 
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(FaqScreen.Module module) {
    return proxySection(module);
  }

  public static FaqScreen_Module_SectionFactory create(
      FaqScreen.Module module) {  
    return new FaqScreen_Module_SectionFactory(module);
  }

  /** Proxies {@link FaqScreen.Module#section()}. */
  public static String proxySection(
      FaqScreen.Module instance) {
    // A null section stops here with NullPointerException. An empty string is not null, so it
    // passes through unchanged.
    return Preconditions.checkNotNull(
        instance.section(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
