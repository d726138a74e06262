// Stand-in for Square Flow 0.x (flow-path), which no registry serves: only the members this app calls, written from its callers.
package flow.path;

import android.content.Context;

/**
 * Base class of the app's screens. It holds no fields, so a screen serializes as its own fields
 * only.
 */
public abstract class Path {
  private static final PathContextFactory PLAIN = new PathContextFactory() {
    @Override public Context setUpContext(Path path, Context parentContext) {
      return parentContext;
    }

    @Override public void tearDownContext(Context context) {
    }
  };

  /** Screens share their parent's context; the PathContext around it is their own. */
  public static PathContextFactory contextFactory() {
    return PLAIN;
  }

  /** Screen contexts are made and torn down by {@code delegate}. */
  public static PathContextFactory contextFactory(PathContextFactory delegate) {
    if (delegate == null) {
      throw new IllegalArgumentException("delegate is required");
    }
    return delegate;
  }
}
