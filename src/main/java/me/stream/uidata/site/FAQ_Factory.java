/*
 * Dagger factory that builds FAQ objects from two providers, a StaticTextContent and a Gson. The
 * instance method get hands its stored providers to the static provideInstance, which reads one
 * value from each and calls the FAQ constructor. create only wraps providers in a new factory, and
 * newFAQ skips providers and builds from values already in hand.
 */
package me.stream.uidata.site;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.site.StaticTextContent;

public final class FAQ_Factory implements Factory<FAQ> {
  private final Provider<StaticTextContent> staticTextContentProvider;

  private final Provider<Gson> gsonProvider;

  public FAQ_Factory(Provider<StaticTextContent> staticTextContentProvider,
      Provider<Gson> gsonProvider) {
    this.staticTextContentProvider = staticTextContentProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public FAQ get() {
    return provideInstance(staticTextContentProvider, gsonProvider);
  }

  public static FAQ provideInstance(Provider<StaticTextContent> staticTextContentProvider,
      Provider<Gson> gsonProvider) {
    // Nothing is cached in this factory; each build asks both providers again, in constructor
    // order.
    return new FAQ(staticTextContentProvider.get(), gsonProvider.get());
  }

  public static FAQ_Factory create(Provider<StaticTextContent> staticTextContentProvider,
      Provider<Gson> gsonProvider) {
    return new FAQ_Factory(staticTextContentProvider, gsonProvider);
  }

  public static FAQ newFAQ(StaticTextContent staticTextContent, Gson gson) {
    return new FAQ(staticTextContent, gson);
  }
}
