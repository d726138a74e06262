/*
 * Shows one child of a wrapper ViewGroup at a time, picked by a queue of states and animated
 * through the wrapper's LayoutTransition. setState enqueues a state and posts processQueue.
 * processQueue starts at most one move by making the current view invisible. The DISAPPEARING end
 * then removes that view and adds the target, and the APPEARING end makes the target current and
 * processes the next state. currentView and movingToView carry the move between these posted
 * callbacks.
 */
package me.stream.view

import android.animation.LayoutTransition
import android.view.View
import android.view.ViewGroup

import me.stream.util.ViewHelper

import org.slf4j.LoggerFactory

class ViewStateTransitioner<T>(val wrapper: ViewGroup, val viewForState: (T) -> View) {
    private val logger = LoggerFactory.getLogger(ViewStateTransitioner::class.java)
    private val queue = mutableListOf<T>()
    /**
     * Starts as the wrapper's first existing child, or null when the wrapper is empty.
     */
    private var currentView: View? = wrapper.getChildAt(0)
    /**
     * Non-null while a move is in progress, and processQueue dequeues nothing until the APPEARING
     * end clears it.
     */
    private var movingToView: View? = null

    init {

        if (wrapper.layoutTransition == null) {
            wrapper.layoutTransition = LayoutTransition()
        }
        wrapper.layoutTransition.setStartDelay(LayoutTransition.APPEARING, 0)

        wrapper.layoutTransition.addTransitionListener(object : LayoutTransition.TransitionListener {
            override fun startTransition(
                    transition: LayoutTransition, container: ViewGroup,
                    view: View, transitionType: Int
                ) {
            }


            override fun endTransition(
                    transition: LayoutTransition, container: ViewGroup,
                    view: View, transitionType: Int
                ) {
                logger.debug("End transition called for {} {}, currently {}, next {}", view, transitionType, currentView, movingToView)

                if (transitionType == LayoutTransition.APPEARING) {
                    wrapper.post {
                        // Only the awaited target's appearance completes a move, and processQueue
                        // then starts the next queued state.
                        if (movingToView == view) {
                            movingToView = null
                            currentView = view
                            processQueue()
                        }
                    }
                } else if (transitionType == LayoutTransition.DISAPPEARING) {
                    wrapper.post {
                        // Removal runs with transitions off so that it does not start a second
                        // disappearing animation and callback. The saved transition is then
                        // restored.
                        if (view.parent != null) {
                            val savedTransistion = wrapper.layoutTransition
                            wrapper.layoutTransition = null
                            wrapper.removeView(view)
                            wrapper.layoutTransition = savedTransistion
                        }

                        // The target is added only when the view that vanished was the current
                        // one. The target is made visible first so that adding it starts an
                        // APPEARING transition.
                        if (movingToView != null && currentView == view) {
                            ViewHelper.show(movingToView!!, View.VISIBLE)
                            wrapper.addView(movingToView!!)
                        }

                    }
                }
            }
        })
    }

    fun setState(state: T) {
        // Only consecutive repeats are dropped: A, A enqueues A once, while A, B, A enqueues all
        // three.
        if (queue.size == 0 || queue.last() != state) {
            queue.add(state)
        }

        // Posting lets several setState calls in one pass queue up before any of them is
        // processed.
        wrapper.post {
            processQueue()
        }
    }

    private fun processQueue() {
        // While the queue is empty or a move is pending, this only makes sure the current view is
        // visible.
        if (queue.size == 0 || movingToView != null) {
            currentView?.let { ViewHelper.show(it, true) }
            return
        }

        val next = queue.removeAt(0)
        val nextView = viewForState(next)
        // An empty wrapper gets the view added directly with transitions off, so there is no
        // animation and no pending move.
        if (wrapper.childCount == 0) {
            logger.debug("Immediate transition: {}", next)
            // immediate transistion
            currentView = nextView

            val savedTransistion = wrapper.layoutTransition
            wrapper.layoutTransition = null
            ViewHelper.show(nextView, true)
            wrapper.addView(nextView)
            wrapper.layoutTransition = savedTransistion
        } else {
            // A state whose view is already current or already the target is consumed without
            // change. For example, queue [A] with A's view current empties the queue and does
            // nothing.
            if (movingToView != nextView && currentView != nextView) {
                logger.debug("Removing all views, triggering: {} invisibleing {}", next, currentView)
                movingToView = nextView
                // Making the current view invisible starts the DISAPPEARING transition whose end
                // callback finishes the swap.
                currentView?.let { ViewHelper.show(it, View.INVISIBLE) }
            }
        }
    }
}
