/*
 * Static view setters that change a view only when the new value differs, and that return whether
 * anything changed so callers can skip follow-up work. One setter also starts frame animations,
 * and one suppresses the parent's layout transition animation.
 */
package me.stream.util;

import android.animation.LayoutTransition;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;

public class ViewHelper {

    private ViewHelper() {
        super();
    }

    public static boolean show(@NotNull final View view, boolean show) {
        // Hiding uses GONE, so the view also gives up its layout space; pass a visibility int to
        // get INVISIBLE instead.
        int visibility = show ? View.VISIBLE : View.GONE;
        return show(view, visibility);
    }

    public static boolean show(@NotNull final View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
            return true;
        }
        return false;
    }

    public static boolean showWithoutAnimation(View view, boolean show) {
        // Acts only when going from GONE to shown or from VISIBLE to hidden. An INVISIBLE view
        // asked to show, or a view with no parent, is left as it is and false is returned.
        if ((show && view.getVisibility() == View.GONE) || (!show && view.getVisibility() == View.VISIBLE)) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                // The parent's transition is removed around the change and the same object is put
                // back, so this one change is not animated while later changes still are.
                LayoutTransition transition = parent.getLayoutTransition();
                parent.setLayoutTransition(null);
                boolean changed = show(view, show);
                parent.setLayoutTransition(transition);
                return changed;
            }
        }
        return false;
    }

    public static boolean setText(@NotNull TextView textView, CharSequence text) {
        if (!textView.getText().equals(text)) {
            textView.setText(text);
            return true;
        }
        return false;
    }

    /**
     * Sets the image and starts it if it is an {@link AnimationDrawable} that is not running yet.
     */
    @SuppressWarnings("ConstantConditions")
    public static void setImageResource(@NotNull ImageButton imageButton, int res) {
        imageButton.setImageResource(res);
        if (imageButton.getDrawable() instanceof AnimationDrawable &&
                !(((AnimationDrawable) imageButton.getDrawable()).isRunning())) {
            ((AnimationDrawable) imageButton.getDrawable()).start();
        }
    }

    public static boolean changeLayoutParam(@NotNull RelativeLayout.LayoutParams layoutParams,
                                            int verb,
                                            int anchor) {
        // getRules is indexed by the verb, such as RelativeLayout.BELOW, and holds the anchor id
        // or TRUE. The params are changed in place, and the view picks up the change once the
        // params are applied again or a layout is requested.
        if (layoutParams.getRules()[verb] != anchor) {
            layoutParams.addRule(verb, anchor);
            return true;
        }
        return false;
    }
}
