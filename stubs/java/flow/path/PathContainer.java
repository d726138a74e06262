// Stand-in for Square Flow 0.x (flow-path), which no registry serves: only the members this app calls, written from its callers.
package flow.path;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import flow.Flow;
import flow.History;

/**
 * Runs traversals for a {@link PathContainerView}. What the container shows, and the saved view
 * state of screens still in the history, live on the container view under the tag key.
 */
public abstract class PathContainer {
  private final int tagKey;

  protected PathContainer(int tagKey) {
    this.tagKey = tagKey;
  }

  /** Kept on the container view under the tag key. */
  private static final class ContainerState {
    Path shown;
    final Map<Path, SparseArray<Parcelable>> viewStates = new HashMap<>();
  }

  public final void executeTraversal(PathContainerView view, Flow.Traversal traversal,
      Flow.TraversalCallback callback) {
    ViewGroup containerView = view.getContainerView();
    ContainerState state = (ContainerState) containerView.getTag(tagKey);
    if (state == null) {
      state = new ContainerState();
      containerView.setTag(tagKey, state);
    }

    // States of screens that left the history are dropped.
    Iterator<Path> saved = state.viewStates.keySet().iterator();
    while (saved.hasNext()) {
      if (!inHistory(traversal.destination, saved.next())) {
        saved.remove();
      }
    }

    Path from = containerView.getChildCount() > 0 ? state.shown : null;
    Path to = traversal.destination.top();
    state.shown = to;
    performTraversal(containerView, new TraversalState(state, traversal.destination, from, to),
        traversal.direction, callback);
  }

  private static boolean inHistory(History history, Object screen) {
    for (Object entry : history) {
      if (entry.equals(screen)) {
        return true;
      }
    }
    return false;
  }

  /** Shows {@code traversalState.toPath()} in the container; calls back when done. */
  protected abstract void performTraversal(ViewGroup containerView, TraversalState traversalState,
      Flow.Direction direction, Flow.TraversalCallback callback);

  public static final class TraversalState {
    private final ContainerState state;
    private final History destination;
    private final Path fromPath;
    private final Path toPath;

    private TraversalState(ContainerState state, History destination, Path fromPath, Path toPath) {
      this.state = state;
      this.destination = destination;
      this.fromPath = fromPath;
      this.toPath = toPath;
    }

    /** The screen the container showed, or null when it showed none. */
    public Path fromPath() {
      return fromPath;
    }

    public Path toPath() {
      return toPath;
    }

    /** Keeps the outgoing view's state, if its screen stays in the history to come back to. */
    public void saveViewState(View view) {
      if (fromPath == null || view == null || !inHistory(destination, fromPath)) {
        return;
      }
      SparseArray<Parcelable> viewState = new SparseArray<>();
      view.saveHierarchyState(viewState);
      state.viewStates.put(fromPath, viewState);
    }

    /** Gives the incoming view the state saved when its screen was left, if any. */
    public void restoreViewState(View view) {
      SparseArray<Parcelable> viewState = state.viewStates.remove(toPath);
      if (viewState != null) {
        view.restoreHierarchyState(viewState);
      }
    }
  }
}
