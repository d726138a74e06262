/*
 * Swaps screen views inside a container on each Flow traversal. It derives a PathContext for the
 * new Path from the current child's context, inflates the layout named by the Path class's @Layout
 * annotation, saves and restores view state, then animates between the old and new views. Layout
 * ids are cached per Path class in a static map shared by all instances. When the animation ends,
 * the old view is removed, contexts that the new one does not use are destroyed and Flow's
 * callback runs. The next traversal reads its previous context from the child at index 0.
 */
package me.stream.screen;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;

import flow.Flow;
import flow.path.Path;
import flow.path.PathContainer;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import java.util.LinkedHashMap;
import java.util.Map;

import me.stream.R;

public class SimplePathContainer extends PathContainer {
  /**
   * Static, so each Path class's annotation is read by reflection once and reused by every
   * container.
   */
  private static final Map<Class, Integer> PATH_LAYOUT_CACHE = new LinkedHashMap<>();

  private final PathContextFactory contextFactory;

  public SimplePathContainer(int tag, PathContextFactory contextFactory) {
    super(tag);
    this.contextFactory = contextFactory;
  }

  /**
   * @param callback call when the traversal's work can be considered complete.
   */
  @Override protected void performTraversal(final ViewGroup containerView,
      final PathContainer.TraversalState traversalState, final Flow.Direction direction,
      final Flow.TraversalCallback callback) {

    // With no child yet, the container's root context is the parent. Otherwise the shown screen's
    // PathContext is the parent, and destroyNotIn later tears down whatever the new context does
    // not reuse.
    PathContext previousContext =
        containerView.getChildCount() > 0 ? PathContext.get(containerView.getChildAt(0).getContext())
            : PathContext.root(containerView.getContext());

    Path path = traversalState.toPath();
    final PathContext context = PathContext.create(previousContext, path, contextFactory);

    int layout = getLayout(path);
    // cloneInContext makes inflated views receive the new PathContext, and attachToRoot is false
    // because the child is added manually below.
    final View newChild = LayoutInflater.from(context).cloneInContext(context).inflate(layout, containerView, false);

    final View oldChild;
    // A null fromPath means there is no earlier screen, so no state is saved and oldChild stays
    // null.
    if (traversalState.fromPath() != null) {
      // back up the old screen view state
      oldChild = containerView.getChildAt(0);
      traversalState.saveViewState(oldChild);
    } else {
      oldChild = null;
    }
    // State is restored before the view is attached, so it is in place before the view is shown.
    traversalState.restoreViewState(newChild);

    // On the first screen or on REPLACE, the old view is dropped at once with no exit animation,
    // and the new one fades in as if moving forward.
    if (oldChild == null || direction == Flow.Direction.REPLACE) {
      containerView.removeAllViews();
      containerView.addView(newChild);

      // Run an animation on the newChild from null.
      newChild.setAlpha(0);

      // Asks for window insets to be dispatched to the newly attached view.
      ViewCompat.requestApplyInsets(newChild);
      // Passing null as from makes createSegue choose screen_in_just_fade.
      runAnimation(containerView, null, newChild, Flow.Direction.FORWARD, new Flow.TraversalCallback() {
        @Override public void onTraversalCompleted() {
          callback.onTraversalCompleted();
        }
      });

      // Runs right after the animation starts, not when it ends, unlike the animated path below.
      previousContext.destroyNotIn(context, contextFactory);
      return; // Bail out early!
    }

    // Forward puts the new view on top, transparent until its animator runs. Backward inserts it
    // underneath so the old view can animate out over it.
    if (direction == Flow.Direction.FORWARD) {
      containerView.addView(newChild);
      newChild.setAlpha(0);
    } else {
      containerView.addView(newChild, 0);
    }

    ViewCompat.requestApplyInsets(newChild);
    runAnimation(containerView, oldChild, newChild, direction, new Flow.TraversalCallback() {
      @Override public void onTraversalCompleted() {
        containerView.removeView(oldChild);

        // The old screen's contexts are destroyed only after its view has left the container.
        previousContext.destroyNotIn(context, contextFactory);
        callback.onTraversalCompleted();

        // hide keyboard when switching screens
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless the user explicitly forced it open.
        imm.hideSoftInputFromWindow(containerView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
    });
  }

  protected int getLayout(Path path) {
    Class<? extends Path> type = path.getClass();
    Integer layout = PATH_LAYOUT_CACHE.get(type);
    if (layout == null) {
      Layout annotation = type.getAnnotation(Layout.class);
      if (annotation == null) {
        // A Path class without @Layout cannot be shown, so the traversal fails with
        // IllegalArgumentException.
        throw new IllegalArgumentException(String.format("@%s annotation not found on class %s",
            Layout.class.getSimpleName(), type.getName()));
      }
      layout = annotation.value();
      PATH_LAYOUT_CACHE.put(type, layout);
    }
    return layout;
  }

  /**
   * Runs the segue animation between {@code from} and {@code to}, then removes {@code from}
   * and calls {@link Flow.TraversalCallback#onTraversalCompleted()}.
   */
  private void runAnimation(final ViewGroup container, final View from, final View to,
      Flow.Direction direction, final Flow.TraversalCallback callback) {
    // Android calls onAnimationEnd after a cancel as well, so the old view is still removed and
    // the callback still runs.
    Animator animator = createSegue(from, to, direction);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        container.removeView(from);
        callback.onTraversalCompleted();
      }
    });
    animator.start();
  }

  private Animator createSegue(View from, View to, Flow.Direction direction) {
    // Only BACKWARD animates the old view out. FORWARD and REPLACE both animate the new view in.
    boolean backward = direction == Flow.Direction.BACKWARD;

    Animator animator;
    Context context = to.getContext();
    if (backward) {
      // A custom animator from the leaving view wins, and a null return falls back to the default
      // screen_out.
      if (from instanceof HasCustomScreenToScreenAnimation) {
        animator = ((HasCustomScreenToScreenAnimation) from).animatorForScreenOut(to);
        if (animator == null) {
          animator = AnimatorInflater.loadAnimator(context, R.animator.screen_out);
        }
      } else {
        animator = AnimatorInflater.loadAnimator(context, R.animator.screen_out);
      }
      // The backward animator targets the leaving view, which sits above the new one.
      animator.setTarget(from);
    } else {
      // No old view means first display or REPLACE, which always uses a plain fade rather than a
      // custom animation.
      if (from == null) {
        animator = AnimatorInflater.loadAnimator(context, R.animator.screen_in_just_fade);
      } else if (to instanceof HasCustomScreenToScreenAnimation) {
        // The entering view may supply its own animator given the view it replaces, and null means
        // screen_in is used.
        animator = ((HasCustomScreenToScreenAnimation) to).animatorForScreenIn(from);
        if (animator == null) {
          animator = AnimatorInflater.loadAnimator(context, R.animator.screen_in);
        }
      } else {
        animator = AnimatorInflater.loadAnimator(context, R.animator.screen_in);
      }

      animator.setTarget(to);
    }
    return animator;
  }
}
