/*
 * Drives an RtmpCamera1 through preview, streaming and teardown. setupAndMonitor has to run first:
 * it builds the camera, picks a supported resolution, starts the preview and returns the status
 * stream fed by its subject. start uses the width and height chosen there to prepare audio and
 * video and begin streaming. release clears the camera so setup can run again. The last
 * orientation is remembered, and the current facing is tracked, so setup and switchCamera can
 * re-apply the preview rotation.
 */
package me.stream.broadcast

import android.hardware.Camera
import com.pedro.rtplibrary.rtmp.RtmpCamera1
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import me.stream.model.Connection
import me.stream.model.broadcast.BroadcastSettings
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class RtmpCamera1Holder(
	connection: Connection,
	broadcastSettings: BroadcastSettings
) : RtmpHolder(connection, broadcastSettings) {

	override val logger: Logger = LoggerFactory.getLogger(RtmpCamera1Holder::class.java)
	private var videoHeight: Int = 0
	private var videoWidth: Int = 0
	private var frontFacingCamera: Boolean = false
	private var openGlView: MyOpenGlView? = null
	private var rtmpCamera1: RtmpCamera1? = null
	/**
	 * -1 means no orientation has been received yet; setDegrees stores negatives without applying
	 * them.
	 */
	private var lastOrientationDegrees: Int = -1

	/**
	 * sets up the camera preview on [openGlView]; fails if already set up until [release] is called
	 */
	fun setupAndMonitor(openGlView: MyOpenGlView, frontFacingCamera: Boolean): Flowable<ClientStatus> {
		// The check runs at subscription, so a second subscribe before release emits the error.
		// Exceptions thrown inside, such as from determineBestResolution, also arrive as errors.
		return Flowable.defer {
			if (rtmpCamera1 != null) {
				return@defer Flowable.error<ClientStatus>(IllegalStateException("already set up, must call release"))
			}
			this.openGlView = openGlView
			val subject = PublishSubject.create<ClientStatus>()
			val resolution: Array<Int> = arrayOf(0, 0) // [width, height]
			broadcastSettings.getResolution(resolution)
			this.frontFacingCamera = frontFacingCamera
			val rtmpCamera1 =
				RtmpCamera1(openGlView, makeCCR(subject))
			determineBestResolution(rtmpCamera1, resolution)

			videoWidth = resolution[0]
			videoHeight = resolution[1]
			println("final resolution: $videoWidth $videoHeight")
			openGlView.setVideoSize(videoWidth, videoHeight)

			rtmpCamera1.startPreview(
				if (frontFacingCamera) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK,
				videoWidth,
				videoHeight
			)

			// Stored only after startPreview succeeds, so a failed setup leaves the holder free to
			// retry.
			this.rtmpCamera1 = rtmpCamera1

			// This has to come after the field is set, because setDegrees only reaches the preview
			// through rtmpCamera1.
			if (lastOrientationDegrees >= 0) {
				setDegrees(lastOrientationDegrees)
			}

			// BUFFER keeps every status that arrives while the subscriber is slow.
			return@defer subject.toFlowable(BackpressureStrategy.BUFFER)
		}
	}

	override fun start(url: String): Completable {
		// Deferred, so the camera is checked when the Completable is subscribed rather than when
		// start is called.
		return Completable.defer {
			rtmpCamera1?.let { camera ->
				if (!camera.prepareAudio(
						BroadcastSettings.AUDIO_BITRATE,
						BroadcastSettings.AUDIO_FREQUENCY,
						true,
						false,
						false
					)) {
					return@defer Completable.error(BroadcastException(BroadcastException.Type.AUDIO, "audio failed to initialize"))
				}
				println("prepareVideo $videoWidth $videoHeight")
				if (!camera.prepareVideo(
						videoWidth,
						videoHeight,
						30,
						broadcastSettings.getBitrate(connection.type),
						false,
						0
					)) {
					return@defer Completable.error(BroadcastException(BroadcastException.Type.VIDEO, "video failed to initialize"))
				}
				camera.startStream(url)
				return@defer Completable.complete()
			}
			// Reached when setupAndMonitor was never run or release has cleared the camera.
			return@defer Completable.error(BroadcastException(BroadcastException.Type.DEVELOPER, "asked to startStream without rtmpCamera"))
		}
	}

	override fun isMuted(): Boolean {
		// Reports unmuted when there is no camera.
		return rtmpCamera1?.isAudioMuted ?: false
	}

	override fun setMuted(value: Boolean) {
		if (value) {
			rtmpCamera1?.disableAudio()
		} else {
			rtmpCamera1?.enableAudio()
		}
	}

	fun switchCamera() {
		// With a single camera nothing changes, including the facing flag.
		if (Camera.getNumberOfCameras() > 1) {
			frontFacingCamera = !frontFacingCamera
			rtmpCamera1?.switchCamera()
			setDegrees(lastOrientationDegrees) // re-set since the orientation is now wrong
		}
	}

	/**
	 * Ends only the stream; the preview keeps running and the camera stays set.
	 */
	override fun stop() {
		rtmpCamera1?.let {
			if (it.isStreaming)
				it.stopStream()
		}
	}

	override fun release() {
		rtmpCamera1?.let {
			if (it.isStreaming) {
				it.stopStream()
			}
			if (it.isOnPreview) {
				it.stopPreview()
			}
		}
		rtmpCamera1 = null
	}

	/**
	 * remembers [degrees] and applies the matching preview orientation for the current camera facing.
	 * negative values are only remembered
	 */
	fun setDegrees(degrees: Int) {
		lastOrientationDegrees = degrees
		if (degrees < 0)
			return
		val cameraInfo = Camera.CameraInfo()
		val cameras: IntRange = 0 until Camera.getNumberOfCameras()
		var deg = 0
		// If several cameras share the wanted facing, the last one wins; if none match, deg stays
		// 0. For example, a back sensor at 90 with degrees 90 gives (90-90+360)%360 = 0, and a
		// front sensor at 270 with degrees 0 gives (360-270)%360 = 90.
		for (cameraId in cameras) {
			Camera.getCameraInfo(cameraId, cameraInfo)
			if (frontFacingCamera && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				deg = (360 - (cameraInfo.orientation + degrees) % 360) % 360
			} else if (!frontFacingCamera && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				deg = (cameraInfo.orientation - degrees + 360) % 360
			}
		}

		rtmpCamera1?.setPreviewOrientation(deg)
	}

	/**
	 * this will destructively assign [resolution] to the best match
	 */
	private fun determineBestResolution(rtmpCamera1: RtmpCamera1, resolution: Array<Int>) {
		val frontSizes = rtmpCamera1.resolutionsFront ?: emptyList()
		val backSizes = rtmpCamera1.resolutionsBack ?: emptyList()
		// Keeps sizes both cameras support, so the size is usable whichever facing switchCamera selects.
		val resolutions = (if (frontSizes.isEmpty() || backSizes.isEmpty()) frontSizes + backSizes
			else frontSizes.filter { it in backSizes }).distinct().toMutableList()

		// This is empty only if both cameras report no sizes at all.
		if (resolutions.isEmpty()) {
			throw IllegalStateException("no resolutions in common between the cameras!?")
		}
		// lowest initially
		resolutions.sortBy { it.width * it.height }

		// exact match = done
		if (resolutions.find {
				it.width == resolution[0] && it.height == resolution[1]
			} != null
		) {
			return
		}

		var resolutionOk = false
		// any size that's larger than the target resolution
		// smallest first
		for (r in resolutions) {
			if (r.width >= resolution[0] && r.height >= resolution[1]) {
				resolution[0] = r.width
				resolution[1] = r.height
				resolutionOk = true
				break
			}
		}

		if (!resolutionOk) {
			// we take the largest one that's still under the resolution
			for (r in resolutions.asReversed()) {
				if (r.width <= resolution[0] && r.height <= resolution[1]) {
					resolution[0] = r.width
					resolution[1] = r.height
					resolutionOk = true
					break
				}
			}
		}

		// Happens when no size fits both ways, e.g. target 1000x500 with only 1280x480.
		if (!resolutionOk) {
			throw IllegalStateException("could not find a resolution to use, had ${resolutions.size} options")
		}
	}
}
