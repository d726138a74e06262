package me.stream.chat.settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines a grouping of the number of requests that are allowed in the timeout period, for use with
 * the Slow Chat feature within rooms.
 */
public class SlowChat {

  private final int mRequests;
  private final int mTimeout;

  public SlowChat(int requests, int timeout) {
    mRequests = requests;
    mTimeout = timeout;
  }

  public int getRequests() {
    return mRequests;
  }

  public int getTimeout() {
    return mTimeout;
  }

  /**
   * Fixed choices in listed order, returned as a new list on each call so callers may change it.
   * After the first entry, each allows one request with timeouts rising from 2 to 300.
   */
  public static List<SlowChat> options() {
    final List<SlowChat> options = new ArrayList<>();
    options.add(new SlowChat(2, 1));
    options.add(new SlowChat(1, 2));
    options.add(new SlowChat(1, 5));
    options.add(new SlowChat(1, 10));
    options.add(new SlowChat(1, 30));
    options.add(new SlowChat(1, 60));
    options.add(new SlowChat(1, 300));
    return options;
  }

  /**
   * Value equality on both fields lets a fetched SlowChat be matched against options().
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    SlowChat slowChat = (SlowChat) o;

    if (mRequests != slowChat.mRequests) return false;
    return mTimeout == slowChat.mTimeout;
  }

  /**
   * Consistent with equals. For example, (1, 30) hashes to 31 * 1 + 30 = 61.
   */
  @Override public int hashCode() {
    int result = mRequests;
    result = 31 * result + mTimeout;
    return result;
  }
}
