// Stand-in for Square Flow 0.x (flow-path), which no registry serves: only the members this app calls, written from its callers.
package flow.path;

import android.content.Context;

/** Makes the context a screen's views are inflated in, and tears it down when the screen goes. */
public interface PathContextFactory {
  /** A context for {@code path}, built on {@code parentContext} (the container's own context). */
  Context setUpContext(Path path, Context parentContext);

  /** Releases what {@link #setUpContext} made; given the context it returned. */
  void tearDownContext(Context context);
}
