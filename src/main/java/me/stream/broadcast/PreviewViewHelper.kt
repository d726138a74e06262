package me.stream.broadcast

import android.view.Gravity
import android.widget.FrameLayout
import io.reactivex.Single
import org.slf4j.LoggerFactory

class PreviewViewHelper {
	private val logger = LoggerFactory.getLogger(PreviewViewHelper::class.java)

	/**
	 * removes the [MyOpenGlView] that's in a container
	 *
	 * then returns a new [MyOpenGlView] attached to the provided [container], once its surface has changed
	 */
	fun resetSurfaceTexture(container: FrameLayout): Single<MyOpenGlView> {
		// Nothing runs until subscribed; if the surface never changes, the Single never emits.
		return Single.create { emitter ->
			removePreviewView(container)

			// open gl setup
			val newOpenGlView = MyOpenGlView(container.context)

			// callback for when this view finally get made
			newOpenGlView.surfaceChangedCb = {
				// Clears the callback first so later surface changes cannot emit again.
				newOpenGlView.surfaceChangedCb = {} // unset once done
				emitter.onSuccess(newOpenGlView)
			}

			logger.debug("view added")
			newOpenGlView.setRight(1)
			newOpenGlView.setBottom(1)
			container.addView(newOpenGlView, FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT).apply {
				gravity = Gravity.CENTER
			})
		}
	}

	/**
	 * Removes every MyOpenGlView child, not just the first, so only one preview remains.
	 */
	fun removePreviewView(container: FrameLayout) {
		(0 until container.childCount).map { container.getChildAt(it) }
			.filterIsInstance<MyOpenGlView>().let { currentViews ->
			if (currentViews.size > 1) {
				logger.error("preview container had more than one child: {}", currentViews.size)
			}
			currentViews.forEach { container.removeView(it) }
		}
	}
}
