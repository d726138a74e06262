/*
 * Keeps an in-memory, capped buffer of timestamped log lines and mirrors most entries to Android's
 * Log. Every level method ends in one of two private addLogLine overloads. These format the line,
 * append it under a lock on mLines and then notify the optional listener. The Object-source
 * variants first turn the source into a tag. getLogsAndClearBuffer drains the buffer as a copy,
 * and restoreLogs puts lines back at the front under the same lock.
 */
package me.stream.android.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.stream.log.LogStore;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AndroidLogStore implements LogStore {

  /**
   * Guarded by synchronizing on the list itself; every read or write in this class takes that
   * lock.
   */
  private final List<String> mLines = new ArrayList<>();
  @Nullable private final OnLogLineAdded mOnLogLineAdded;

  public AndroidLogStore() {
    mOnLogLineAdded = null;
  }

  public AndroidLogStore(@Nullable OnLogLineAdded onLogLineAdded) {
    mOnLogLineAdded = onLogLineAdded;
  }

  @Override
  public void debug(Object source, String message) {
    // A String source is used as the tag as it is; any other object gives its simple class name,
    // and a null source throws NullPointerException.
    addLogLine(source instanceof String ? (String) source : source.getClass().getSimpleName(), "D", message);
  }

  @Override
  public void debug(String source, String message, Throwable throwable) {
    addLogLine(source, "D", message, throwable);
  }

  @Override
  public void error(Object source, String message) {
    error(source instanceof String ? (String) source : source.getClass().getSimpleName(), message);
  }

  @Override
  public void error(String source, String message) {
    addLogLine(source, "E", message);
    Log.e(source, message);
  }

  @Override
  public void error(String source, String message, Throwable throwable) {
    addLogLine(source, "E", message, throwable);
    Log.e(source, message, throwable);
  }

  @Override
  public void info(Object source, String message) {
    info(source instanceof String ? (String) source : source.getClass().getSimpleName(), message);
  }

  @Override
  public void info(String source, String message) {
    addLogLine(source, "I", message);
    Log.i(source, message);
  }

  @Override
  public void info(String source, String message, Throwable throwable) {
    addLogLine(source, "I", message, throwable);
    Log.i(source, message, throwable);
  }

  @Override
  public void verbose(String source, String message) {
    addLogLine(source, "V", message);
    Log.v(source, message);
  }

  @Override
  public void verbose(String source, String message, Throwable throwable) {
    addLogLine(source, "V", message, throwable);
    Log.v(source, message, throwable);
  }

  @Override
  public void warn(String source, String message) {
    addLogLine(source, "W", message);
    Log.w(source, message);
  }

  @Override
  public void warn(String source, String message, Throwable throwable) {
    addLogLine(source, "W", message, throwable);
    Log.w(source, message, throwable);
  }

  @Override
  public void trace(String source, String message) {
    addLogLine(source, "T", message);
    // Trace lines are tagged T in the buffer but go to Android's debug level, since Log has no
    // trace level.
    Log.d(source, message);
  }

  @Override
  public void trace(String source, String message, Throwable throwable) {
    addLogLine(source, "T", message, throwable);
    Log.d(source, message, throwable);
  }

  @NotNull
  @Override
  public List<String> getLogsAndClearBuffer() {
    synchronized (mLines) {
      // Copying before clearing gives the caller a list that later logging cannot change.
      List<String> l = new ArrayList<>(mLines);
      mLines.clear();
      return l;
    }
  }

  @Override
  public void restoreLogs(@NotNull List<String> lines) {
    synchronized (mLines) {
      // Inserting at index 0 puts restored lines ahead of anything logged since they were drained,
      // which keeps the order chronological.
      mLines.addAll(0, lines);
    }
  }

  @Override
  public boolean getTraceLoggingEnabled() {
    return false;
  }

  private void addLogLine(String source, String level, String message, Throwable throwable) {
    synchronized (mLines) {
      // While more than 1000 lines are held, the oldest is dropped before appending.
      while (mLines.size() > 1000) {
        mLines.remove(0);
      }
      // Example: message "boom" with an IOException whose message is "disk" gives "<date>: Tag/E:
      // boom threw java.io.IOException: disk disk".
      String logLine =
              new Date() + ": " + source + "/" + level + ": " + message + " threw " + throwable + " " + (throwable != null ? throwable.getMessage() : "null");
      mLines.add(logLine);
      if (throwable != null) {
        // The stack trace becomes one extra entry, so one call can add two lines; starting with
        // 1000 held, the buffer ends at 1002.
        mLines.add(Log.getStackTraceString(throwable));
      }
      if (mOnLogLineAdded != null) {
        // The listener runs with the lock held, on the logging thread, and receives only the
        // summary line.
        mOnLogLineAdded.logLineAdded(logLine);
      }
    }
  }

  private void addLogLine(String source, String level, String message) {
    synchronized (mLines) {
      // Removes at most one line per call, so a buffer already above the limit keeps its size
      // instead of shrinking back.
      if (mLines.size() > 1000) {
        mLines.remove(0);
      }
      String logLine = new Date() + ": " + source + "/" + level + ": " + message;
      mLines.add(logLine);
      if (mOnLogLineAdded != null) {
        mOnLogLineAdded.logLineAdded(logLine);
      }
    }
  }

  public interface OnLogLineAdded {
    void logLineAdded(String logLine);
  }
}
