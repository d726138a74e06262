/*
 * A camera preview view that puts MyManagerRender into the base OpenGlView and stretches the
 * camera image horizontally by a scale taken from the encoder's width-to-height ratio.
 * setVideoSize stores that ratio. The scale is applied again on attach, on each configuration
 * change and on each new video size. Once a ratio other than 1.0 is set, onMeasure sizes the view
 * from the display height.
 */
package me.stream.broadcast

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.SurfaceHolder
import com.pedro.rtplibrary.view.OpenGlView

class MyOpenGlView : OpenGlView {


  private var myManagerRender: MyManagerRender = MyManagerRender()

  override fun init() {
    // This guard makes repeat calls do nothing.
    if (initialized) {
      return
    }
    val managerRenderField = OpenGlView::class.java.getDeclaredField("managerRender")
    managerRenderField.isAccessible = true
    managerRenderField.set(this, myManagerRender)

    waitTime = 10

    this.initialized = true
  }

  var surfaceChangedCb: () -> Unit = {}

  override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
    super.surfaceChanged(holder, format, width, height)
    surfaceChangedCb()
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context) : this(context, null)

  private var lastEncoderWHRatio: Float = 1.0f


  fun setVideoSize(videoWidth: Int, videoHeight: Int) {
    // This is float division, so 1280x720 gives about 1.78.
    lastEncoderWHRatio = videoWidth.toFloat() / videoHeight
    updateForConfiguration(resources.configuration)
    requestLayout()
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    updateForConfiguration(newConfig)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    updateForConfiguration(resources.configuration)
  }


  private fun updateForConfiguration(configuration: Configuration) {
    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      myManagerRender.setCameraScales(1.0f, 1.0f)
    } else {
      // In portrait, X is scaled by one over the ratio squared: 720x1280 (ratio 0.5625) gives
      // about 3.16, and 1280x720 gives about 0.316.
      myManagerRender.setCameraScales(1.0f / (lastEncoderWHRatio * lastEncoderWHRatio), 1.0f)
    }
  }

  override fun setCameraFace(frontCamera: Boolean) {
    // The requested face is ignored, and false is always passed to the base view.
    super.setCameraFace(false)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // 1.0 is the initial ratio, so the base measurement is used until setVideoSize sets a
    // different ratio.
    if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY && lastEncoderWHRatio != 1.0f) {
      val surfaceWidth = resources.displayMetrics.widthPixels
      val surfaceHeight = resources.displayMetrics.heightPixels
      val width: Int
      val height: Int
      if (surfaceWidth / lastEncoderWHRatio >= surfaceHeight) {
        // For example, a display height of 1920, no padding and a ratio of 0.5625 give content
        // 1080 wide by 1920 high.
        height = surfaceHeight - (paddingTop + paddingBottom)
        width = (height * lastEncoderWHRatio).toInt()
      } else {
        height = surfaceHeight - (paddingTop + paddingBottom)
        width = (height * lastEncoderWHRatio).toInt()
      }
      setMeasuredDimension(width + paddingLeft + paddingRight, height + paddingTop + paddingBottom)
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
  }


}
