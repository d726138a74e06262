/*
 * Builds UsernameColors objects, which need three collaborators: a Retrofit, a ColorParser and an
 * RxHelper. The factory stores one provider per collaborator, and get() resolves all three through
 * provideInstance() every time it is called. newUsernameColors() takes the three objects directly,
 * for callers that already hold them.
 */
package me.stream.chat.message;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.ColorParser;
import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class UsernameColors_Factory implements Factory<UsernameColors> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ColorParser> colorParserProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public UsernameColors_Factory(Provider<Retrofit> retrofitProvider,
      Provider<ColorParser> colorParserProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.colorParserProvider = colorParserProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public UsernameColors get() {
    return provideInstance(retrofitProvider, colorParserProvider, rxHelperProvider);
  }

  public static UsernameColors provideInstance(Provider<Retrofit> retrofitProvider,
      Provider<ColorParser> colorParserProvider, Provider<RxHelper> rxHelperProvider) {
    // The three providers are read in constructor order: Retrofit, ColorParser, RxHelper. If the
    // UsernameColors constructor changes its parameters, this call and newUsernameColors() must
    // change with it.
    return new UsernameColors(retrofitProvider.get(), colorParserProvider.get(), rxHelperProvider.get());
  }

  public static UsernameColors_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<ColorParser> colorParserProvider, Provider<RxHelper> rxHelperProvider) {
    return new UsernameColors_Factory(retrofitProvider, colorParserProvider, rxHelperProvider);
  }

  public static UsernameColors newUsernameColors(Retrofit retrofit, ColorParser colorParser,
      RxHelper rxHelper) {
    return new UsernameColors(retrofit, colorParser, rxHelper);
  }
}
