// Stand-in for Square Flow 0.x (flow-path), which no registry serves: only the members this app calls, written from its callers.
package flow.path;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context of one screen: wraps what the factory made for its Path, and remembers the root
 * (the container's context) that every screen context is built on.
 */
public final class PathContext extends ContextWrapper {
  private static final String SERVICE_NAME = PathContext.class.getName();

  /** Null for a root context. */
  private final Path path;
  private final PathContext root;

  private PathContext(Context base, Path path, PathContext root) {
    super(base);
    this.path = path;
    this.root = root == null ? this : root;
  }

  /** A context with no screen, on the container's context. */
  public static PathContext root(Context baseContext) {
    return new PathContext(baseContext, null, null);
  }

  /**
   * The context for {@code newPath}. When {@code previousContext} already belongs to an equal path
   * it is kept; otherwise the factory sets one up on the root's base context.
   */
  public static PathContext create(PathContext previousContext, Path newPath,
      PathContextFactory factory) {
    if (previousContext.path != null && previousContext.path.equals(newPath)) {
      return previousContext;
    }
    PathContext root = previousContext.root;
    Context made = factory.setUpContext(newPath, root.getBaseContext());
    return new PathContext(made, newPath, root);
  }

  /** The PathContext that {@code context} is, or wraps. */
  public static PathContext get(Context context) {
    Object found = context.getSystemService(SERVICE_NAME);
    if (!(found instanceof PathContext)) {
      throw new IllegalArgumentException("no PathContext in " + context);
    }
    return (PathContext) found;
  }

  /** Tears this screen's context down unless it is {@code other}'s; a root is never torn down. */
  public void destroyNotIn(PathContext other, PathContextFactory factory) {
    if (path != null && other != this) {
      factory.tearDownContext(getBaseContext());
    }
  }

  @Override public Object getSystemService(String name) {
    if (SERVICE_NAME.equals(name)) {
      return this;
    }
    return super.getSystemService(name);
  }
}
