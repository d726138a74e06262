/*
 * Hosts the screen views of a Flow navigation stack inside a CoordinatorLayout and hands each
 * traversal to a PathContainer, which swaps the child view. Touches are swallowed from the start
 * of a traversal until the container reports completion. Back presses, pause/resume and camera,
 * microphone and screen-capture results are forwarded to the child at index 0, but only when that
 * child implements the matching interface.
 */
package me.stream.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.tbruyelle.rxpermissions2.Permission;

import flow.Flow;
import flow.path.Path;
import flow.path.PathContainer;
import flow.path.PathContainerView;

import me.stream.R;
import me.stream.screen.BackSupport;
import me.stream.screen.SimplePathContainer;
import me.stream.util.HandlesBackButton;

import org.jetbrains.annotations.NotNull;

/**
 * View wrapper for a {@link PathContainer}.
 */
public class FramePathContainerView extends CoordinatorLayout implements HandlesBackButton, PathContainerView, NeedsPauseResumeEvents,
        NeedsScreenCaptureIntentResponse, NeedsCameraPermissionResponse, NeedsMicrophonePermissionResponse {

    /**
     * Performs the view swap for each traversal. The inflation constructor supplies one keyed by
     * R.id.screen_switcher_tag with Path's context factory.
     */
    private final PathContainer container;

    /**
     * Used to disable touch events while transitions are in progress.
     */
    private boolean disabled;

    /**
     * Constructor meant for view inflation.
     */
    public FramePathContainerView(Context context, AttributeSet attrs) {
        this(context, attrs,
             new SimplePathContainer(R.id.screen_switcher_tag, Path.contextFactory()));
    }

    /**
     * Lets subclasses supply a different PathContainer. The field is final, so the container is
     * fixed for the view's lifetime.
     */
    protected FramePathContainerView(Context context, AttributeSet attrs, PathContainer container) {
        super(context, attrs);
        this.container = container;
    }

    /**
     * Returns false for every event while disabled, so no child sees touches in the middle of a
     * transition.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return !disabled && super.dispatchTouchEvent(event);
    }

    @Override
    public void dispatch(Flow.Traversal traversal, final Flow.TraversalCallback callback) {
        // Set before the traversal starts so that touches stay blocked until the container calls
        // back.
        disabled = true;
        container.executeTraversal(this, traversal, new Flow.TraversalCallback() {
            @Override
            public void onTraversalCompleted() {
                // The outer callback is notified first and touch is re-enabled after it. If
                // completion is never reported, the view stays disabled.
                callback.onTraversalCompleted();
                disabled = false;
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Delegates to BackSupport with the current child; the returned boolean tells the caller
        // whether the press was handled.
        return BackSupport.onBackPressed(getCurrentChild());
    }

    @Override
    public ViewGroup getContainerView() {
        return this;
    }

    @Override
    public ViewGroup getCurrentChild() {
        // Reads the child at index 0 as the current screen. With no children, getChildAt returns
        // null, and a child that is not a ViewGroup would throw ClassCastException.
        return (ViewGroup) getContainerView().getChildAt(0);
    }

    @Override
    public void onPause() {
        // Forwarded only when the child is attached to a window. The instanceof test comes first,
        // so a null child short-circuits before the attachment check.
        if (getCurrentChild() instanceof NeedsPauseResumeEvents && ViewCompat.isAttachedToWindow(getCurrentChild())) {
            ((NeedsPauseResumeEvents) getCurrentChild()).onPause();
        }
    }

    @Override
    public void onResume() {
        if (getCurrentChild() instanceof NeedsPauseResumeEvents && ViewCompat.isAttachedToWindow(getCurrentChild())) {
            ((NeedsPauseResumeEvents) getCurrentChild()).onResume();
        }
    }

    @Override
    public void receivedScreenCaptureIntentResponse(boolean consentGranted) {
        // There is no attachment check here, unlike pause/resume. A null or non-implementing child
        // simply drops the result, as in the permission methods below.
        if (getCurrentChild() instanceof NeedsScreenCaptureIntentResponse) {
            ((NeedsScreenCaptureIntentResponse) getCurrentChild()).receivedScreenCaptureIntentResponse(consentGranted);
        }
    }

    @Override
    public void receivedCameraPermissionResponse(@NotNull Permission permission) {
        if (getCurrentChild() instanceof NeedsCameraPermissionResponse) {
            ((NeedsCameraPermissionResponse) getCurrentChild()).receivedCameraPermissionResponse(permission);
        }
    }

    @Override
    public void receivedCameraPermissionException(@NotNull Throwable e) {
        if (getCurrentChild() instanceof NeedsCameraPermissionResponse) {
            ((NeedsCameraPermissionResponse) getCurrentChild()).receivedCameraPermissionException(e);
        }
    }

    @Override
    public void receivedMicrophonePermissionResponse(@NotNull Permission permission) {
        if (getCurrentChild() instanceof NeedsMicrophonePermissionResponse) {
            ((NeedsMicrophonePermissionResponse) getCurrentChild()).receivedMicrophonePermissionResponse(permission);
        }
    }

    @Override
    public void receivedMicrophonePermissionException(@NotNull Throwable e) {
        if (getCurrentChild() instanceof NeedsMicrophonePermissionResponse) {
            ((NeedsMicrophonePermissionResponse) getCurrentChild()).receivedMicrophonePermissionException(e);
        }
    }
}
