/*
 * Creates MentionComplete objects. get() routes through provideInstance(), which pulls a Retrofit
 * and an RxHelper from the stored providers on each call. create() and newMentionComplete() give
 * callers either a factory over providers or a direct construction from ready objects.
 */
package me.stream.chat.message;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class MentionComplete_Factory implements Factory<MentionComplete> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public MentionComplete_Factory(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public MentionComplete get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static MentionComplete provideInstance(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    // Both providers are resolved at every call rather than once. A provider that hands out fresh
    // objects therefore gives each MentionComplete its own Retrofit and RxHelper.
    return new MentionComplete(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static MentionComplete_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new MentionComplete_Factory(retrofitProvider, rxHelperProvider);
  }

  public static MentionComplete newMentionComplete(Retrofit retrofit, RxHelper rxHelper) {
    return new MentionComplete(retrofit, rxHelper);
  }
}
