/*
 * Creates ReportView instances for Dagger from an Archives provider and a SeerLongPollRequest
 * provider. get hands both providers to provideInstance, which resolves them at request time and
 * constructs a new ReportView on each call, with Archives first and the long-poll request second.
 * create stores providers, and newReportView accepts values that are already resolved.
 */
package me.stream.android.data.stream;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.api.stream.SeerLongPollRequest;
import me.stream.data.search.Archives;

public final class ReportView_Factory implements Factory<ReportView> {
  private final Provider<Archives> archivesProvider;

  private final Provider<SeerLongPollRequest> seerLongPollRequestProvider;

  public ReportView_Factory(
      Provider<Archives> archivesProvider,
      Provider<SeerLongPollRequest> seerLongPollRequestProvider) {
    this.archivesProvider = archivesProvider;
    this.seerLongPollRequestProvider = seerLongPollRequestProvider;
  }

  @Override
  public ReportView get() {
    return provideInstance(archivesProvider, seerLongPollRequestProvider);
  }

  public static ReportView provideInstance(
      Provider<Archives> archivesProvider,
      Provider<SeerLongPollRequest> seerLongPollRequestProvider) {
    // Both providers are resolved anew on every call, so whether two ReportView objects share
    // dependencies depends on how those providers are bound.
    return new ReportView(archivesProvider.get(), seerLongPollRequestProvider.get());
  }

  public static ReportView_Factory create(
      Provider<Archives> archivesProvider,
      Provider<SeerLongPollRequest> seerLongPollRequestProvider) {
    return new ReportView_Factory(archivesProvider, seerLongPollRequestProvider);
  }

  public static ReportView newReportView(
      Archives archives, SeerLongPollRequest seerLongPollRequest) {
    return new ReportView(archives, seerLongPollRequest);
  }
}
