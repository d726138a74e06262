/*
 * Builds SendCommand objects from a StreamMonitor, a Retrofit instance and an RxHelper. It is the
 * only factory here that takes a StreamMonitor, which comes from the data.search package. Each get
 * resolves the three providers in order and constructs a new SendCommand.
 */
package me.stream.chat.command;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.search.StreamMonitor;
import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class SendCommand_Factory implements Factory<SendCommand> {
  /**
   * Stored unresolved, so the StreamMonitor is fetched from this provider anew on every get.
   */
  private final Provider<StreamMonitor> streamMonitorProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public SendCommand_Factory(
      Provider<StreamMonitor> streamMonitorProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.streamMonitorProvider = streamMonitorProvider;
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public SendCommand get() {
    return provideInstance(
        streamMonitorProvider,
        retrofitProvider,
        rxHelperProvider);
  }

  public static SendCommand provideInstance(
      Provider<StreamMonitor> streamMonitorProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    // If streamMonitorProvider throws, the Retrofit and RxHelper providers are never called and no
    // SendCommand is built.
    return new SendCommand(
        streamMonitorProvider.get(),
        retrofitProvider.get(),
        rxHelperProvider.get());
  }

  public static SendCommand_Factory create(
      Provider<StreamMonitor> streamMonitorProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new SendCommand_Factory(
        streamMonitorProvider,
        retrofitProvider,
        rxHelperProvider);
  }

  public static SendCommand newSendCommand(
      StreamMonitor streamMonitor,
      Retrofit retrofit,
      RxHelper rxHelper) {
    // Takes resolved values directly, bypassing the stored providers.
    return new SendCommand(
        streamMonitor,
        retrofit,
        rxHelper);
  }
}
