// Stand-in for Square Flow 0.x (flow-path), which no registry serves: only the members this app calls, written from its callers.
package flow;

import android.content.Context;
import android.view.View;

import java.util.ArrayDeque;

/**
 * Holds the screen history and hands every change to the current {@link Dispatcher}, one
 * traversal at a time. The history changes at once; traversals asked for while another is running,
 * or while no dispatcher is set, wait in order.
 */
public final class Flow {
  /** The name {@link FlowDelegate#getSystemService(String)} answers to. */
  static final String SERVICE_NAME = Flow.class.getName();

  public enum Direction {
    FORWARD, BACKWARD, REPLACE
  }

  public interface TraversalCallback {
    /** Called once the dispatcher has finished showing the destination. */
    void onTraversalCompleted();
  }

  public interface Dispatcher {
    void dispatch(Traversal traversal, TraversalCallback callback);
  }

  public static final class Traversal {
    /** What was shown before; null for the first traversal a dispatcher receives. */
    public final History origin;
    public final History destination;
    public final Direction direction;

    Traversal(History origin, History destination, Direction direction) {
      this.origin = origin;
      this.destination = destination;
      this.direction = direction;
    }
  }

  /** The Flow reachable from the view's context. */
  public static Flow get(View view) {
    return get(view.getContext());
  }

  /** The Flow that the context, or a context it wraps, serves through getSystemService. */
  public static Flow get(Context context) {
    Object flow = context.getSystemService(SERVICE_NAME);
    if (!(flow instanceof Flow)) {
      throw new IllegalStateException("no Flow reachable from " + context);
    }
    return (Flow) flow;
  }

  private static final class Pending {
    final History destination;
    final Direction direction;

    Pending(History destination, Direction direction) {
      this.destination = destination;
      this.direction = direction;
    }
  }

  private History history;
  private final ArrayDeque<Pending> pending = new ArrayDeque<>();
  private Dispatcher dispatcher;
  /** The dispatcher that last received a traversal, so a returning one is not bootstrapped again. */
  private Dispatcher lastDispatcher;
  /** The history the last dispatched traversal went to; the origin of the next one. */
  private History dispatched;
  private boolean traversing;
  /** Bumped when a new dispatcher takes over, so callbacks of an abandoned traversal are ignored. */
  private int generation;

  Flow(History history) {
    this.history = history;
  }

  public History getHistory() {
    return history;
  }

  public void setHistory(History newHistory, Direction direction) {
    if (newHistory == null || direction == null) {
      throw new IllegalArgumentException("history and direction are required");
    }
    history = newHistory;
    pending.add(new Pending(newHistory, direction));
    runPending();
  }

  /**
   * Shows the screen: an equal top is replaced by it (REPLACE); when an equal screen is further
   * down, the history is cut back to it (BACKWARD); otherwise it is pushed (FORWARD).
   */
  public void set(Object newTop) {
    if (newTop == null) {
      throw new IllegalArgumentException("a screen is required");
    }
    if (newTop.equals(history.top())) {
      History.Builder builder = history.buildUpon();
      builder.pop();
      setHistory(builder.push(newTop).build(), Direction.REPLACE);
    } else if (history.contains(newTop)) {
      History.Builder builder = history.buildUpon();
      while (!newTop.equals(builder.peek())) {
        builder.pop();
      }
      setHistory(builder.build(), Direction.BACKWARD);
    } else {
      setHistory(history.buildUpon().push(newTop).build(), Direction.FORWARD);
    }
  }

  /** Pops the top screen; false when only one is left. */
  public boolean goBack() {
    if (history.size() <= 1) {
      return false;
    }
    History.Builder builder = history.buildUpon();
    builder.pop();
    setHistory(builder.build(), Direction.BACKWARD);
    return true;
  }

  /**
   * A dispatcher seen for the first time (a new activity or container) is brought up to date with
   * one REPLACE traversal from nothing to the current history; a returning one gets whatever
   * waited while it was away.
   */
  void setDispatcher(Dispatcher newDispatcher) {
    dispatcher = newDispatcher;
    if (newDispatcher != lastDispatcher) {
      lastDispatcher = newDispatcher;
      generation++;
      traversing = false;
      dispatched = null;
      pending.clear();
      pending.add(new Pending(history, Direction.REPLACE));
    }
    runPending();
  }

  void removeDispatcher(Dispatcher oldDispatcher) {
    if (dispatcher == oldDispatcher) {
      dispatcher = null;
    }
  }

  private void runPending() {
    while (!traversing && dispatcher != null && !pending.isEmpty()) {
      Pending next = pending.poll();
      Traversal traversal = new Traversal(dispatched, next.destination, next.direction);
      dispatched = next.destination;
      traversing = true;
      final int traversalGeneration = generation;
      dispatcher.dispatch(traversal, new TraversalCallback() {
        private boolean called;

        @Override public void onTraversalCompleted() {
          if (called || traversalGeneration != generation) {
            return;
          }
          called = true;
          traversing = false;
          runPending();
        }
      });
    }
  }
}
