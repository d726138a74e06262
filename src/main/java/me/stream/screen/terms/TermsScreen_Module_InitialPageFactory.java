/*
 * Supplies the TermsScreen.Page that the terms screen starts on by calling the module's
 * initialPage method. get, provideInstance and proxyInitialPage form a chain that ends in that
 * single call.
 */
package me.stream.screen.terms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TermsScreen_Module_InitialPageFactory implements Factory<TermsScreen.Page> {
  private final TermsScreen.Module module;

  public TermsScreen_Module_InitialPageFactory(TermsScreen.Module module) {
    this.module = module;
  }

  @Override
  public TermsScreen.Page get() {
    return provideInstance(module);
  }

  public static TermsScreen.Page provideInstance(TermsScreen.Module module) {
    return proxyInitialPage(module);
  }

  public static TermsScreen_Module_InitialPageFactory create(TermsScreen.Module module) {
    return new TermsScreen_Module_InitialPageFactory(module);
  }

  public static TermsScreen.Page proxyInitialPage(TermsScreen.Module instance) {
    // If initialPage() returns null, checkNotNull throws a NullPointerException with this message
    // instead of passing the null on.
    return Preconditions.checkNotNull(instance.initialPage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
