/*
 * Constructs PollUIImpl from a Poll, a Session and a StreamMonitor, each supplied through its
 * Provider. get() delegates to provideInstance with the stored providers. create() is the static
 * way to build the factory, and newPollUIImpl calls the constructor with values already in hand.
 */
package me.stream.uidata.poll;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.poll.Poll;
import me.stream.data.profile.Session;
import me.stream.data.search.StreamMonitor;

public final class PollUIImpl_Factory implements Factory<PollUIImpl> {
  private final Provider<Poll> pollProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<StreamMonitor> streamMonitorProvider;

  public PollUIImpl_Factory(
      Provider<Poll> pollProvider,
      Provider<Session> sessionProvider,
      Provider<StreamMonitor> streamMonitorProvider) {
    this.pollProvider = pollProvider;
    this.sessionProvider = sessionProvider;
    this.streamMonitorProvider = streamMonitorProvider;
  }

  @Override
  public PollUIImpl get() {
    return provideInstance(pollProvider, sessionProvider, streamMonitorProvider);
  }

  public static PollUIImpl provideInstance(
      Provider<Poll> pollProvider,
      Provider<Session> sessionProvider,
      Provider<StreamMonitor> streamMonitorProvider) {
    // The three get() calls run left to right, starting with poll, just before construction. The
    // values used are therefore those current at each get() call, not at the time the factory was
    // created.
    return new PollUIImpl(
        pollProvider.get(), sessionProvider.get(), streamMonitorProvider.get());
  }

  public static PollUIImpl_Factory create(
      Provider<Poll> pollProvider,
      Provider<Session> sessionProvider,
      Provider<StreamMonitor> streamMonitorProvider) {
    return new PollUIImpl_Factory(pollProvider, sessionProvider, streamMonitorProvider);
  }

  public static PollUIImpl newPollUIImpl(
      Poll poll, Session session, StreamMonitor streamMonitor) {
    return new PollUIImpl(poll, session, streamMonitor);
  }
}
