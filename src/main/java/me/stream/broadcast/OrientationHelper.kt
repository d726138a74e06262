/*
 * Publishes the default display's rotation as 0, 90, 180 or 270 degrees through a BehaviorSubject,
 * which hands its latest value to each new subscriber. A DisplayListener, built once from the
 * constructor context's managers, pushes into the subject. monitorDeviceOrientation registers that
 * listener while the shared Flowable has subscribers and emits the current rotation right after
 * registering. It unregisters the listener when the shared upstream ends.
 */
package me.stream.broadcast

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Surface
import android.view.WindowManager
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject
import me.stream.android.ApplicationScope
import javax.inject.Inject

/**
 * This class helps monitoring for device orientation changes.
 * See <a href="https://developer.android.com/reference/android/view/Display.html#getRotation()">
 *   https://developer.android.com/reference/android/view/Display.html#getRotation()
 * </a>
 */

class OrientationHelper @Inject constructor(
  @ApplicationScope context: Context
) {

  /**
   * Holds the last rotation and stays empty until the first subscription calls updateImmediate.
   */
  private val behaviorSubject: BehaviorSubject<Int> = BehaviorSubject.create()

  private val displayListener: MyDisplayListener

  init {
    val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val displayManager: DisplayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    displayListener = MyDisplayListener(displayManager, windowManager, behaviorSubject)
  }

  /**
   * share() lets all subscribers use one upstream. The listener is registered on the first
   * subscription and unregistered after that upstream terminates or is cancelled.
   */
  fun monitorDeviceOrientation(context: Context): Flowable<Int> {
    return behaviorSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .doOnSubscribe {
          val displayManager: DisplayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
          // With a null handler, callbacks run on the calling thread's Looper, so the subscription
          // must happen on a thread that has one.
          displayManager.registerDisplayListener(displayListener, null)
          // Pushes the rotation at once, because the listener only fires on later changes.
          displayListener.updateImmediate()
        }
        .doFinally {
          val displayManager: DisplayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
          displayManager.unregisterDisplayListener(displayListener)
        }
        .share()
  }

  private class MyDisplayListener(
    private val displayManager: DisplayManager,
    private val windowManager: WindowManager,
    private val behaviorSubject: BehaviorSubject<Int>
  ) : DisplayManager.DisplayListener {

    fun updateImmediate() {
      val display = windowManager.defaultDisplay
      val rotation: Int = surfaceRotationToOrientation(display.rotation)
      // -1 marks an unknown Surface constant and is never emitted.
      if (rotation != -1) {
        behaviorSubject.onNext(rotation)
      }
    }

    override fun onDisplayAdded(displayId: Int) {
      val display = windowManager.defaultDisplay
      // Events for other displays are ignored, so only the default display's rotation is
      // published.
      if (displayId == display.displayId) {
        val currentDisplay = displayManager.getDisplay(displayId)
        val rotation: Int = surfaceRotationToOrientation(currentDisplay.rotation)
        if (rotation != -1) {
          behaviorSubject.onNext(rotation)
        }
      }
    }

    override fun onDisplayRemoved(displayId: Int) = Unit

    override fun onDisplayChanged(displayId: Int) {
      val display = windowManager.defaultDisplay
      if (displayId == display.displayId) {
        val currentDisplay = displayManager.getDisplay(displayId)
        val rotation: Int = surfaceRotationToOrientation(currentDisplay.rotation)
        if (rotation != -1) {
          behaviorSubject.onNext(rotation)
        }
      }
    }

    /**
     * Maps Surface.ROTATION_* constants to degrees, for example ROTATION_90 to 90, and any other
     * value becomes -1.
     */
    private fun surfaceRotationToOrientation(surfaceRotation: Int): Int = when (surfaceRotation) {
      Surface.ROTATION_0 -> 0
      Surface.ROTATION_90 -> 90
      Surface.ROTATION_180 -> 180
      Surface.ROTATION_270 -> 270
      else -> -1
    }
  }

}
