/*
 * Injects the single StreamStartedNotification field of StreamStartedNotificationJobService. The
 * value is pulled from the provider each time injectMembers is called.
 */
package me.stream.service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StreamStartedNotificationJobService_MembersInjector implements MembersInjector<StreamStartedNotificationJobService> {
  private final Provider<StreamStartedNotification> streamStartedNotificationProvider;

  public StreamStartedNotificationJobService_MembersInjector(
      Provider<StreamStartedNotification> streamStartedNotificationProvider) {
    this.streamStartedNotificationProvider = streamStartedNotificationProvider;
  }

  public static MembersInjector<StreamStartedNotificationJobService> create(
      Provider<StreamStartedNotification> streamStartedNotificationProvider) {
    return new StreamStartedNotificationJobService_MembersInjector(streamStartedNotificationProvider);
  }

  @Override
  public void injectMembers(StreamStartedNotificationJobService instance) {
    // The job service gets its StreamStartedNotification from its own provider call, not the one
    // given to FcmService. Whether the two are the same object depends on the binding.
    injectStreamStartedNotification(instance, streamStartedNotificationProvider.get());
  }

  public static void injectStreamStartedNotification(StreamStartedNotificationJobService instance,
      StreamStartedNotification streamStartedNotification) {
    instance.streamStartedNotification = streamStartedNotification;
  }
}
