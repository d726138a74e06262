// Stand-in for Square Flow 0.x (flow-path), which no registry serves: only the members this app calls, written from its callers.
package flow.path;

import android.view.ViewGroup;

import flow.Flow;

/** A view that shows the top screen of each traversal it is dispatched. */
public interface PathContainerView extends Flow.Dispatcher {
  /** The group screens are added to. */
  ViewGroup getContainerView();

  /** The view of the screen now shown, or null. */
  ViewGroup getCurrentChild();
}
