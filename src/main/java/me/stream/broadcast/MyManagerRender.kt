/*
 * Uses reflection at construction to put a MyCameraRender into ManagerRender's private
 * cameraRender field, so setCameraScales reaches the render instance the base class holds.
 */
package me.stream.broadcast

import com.pedro.encoder.input.gl.render.ManagerRender

class MyManagerRender : ManagerRender() {

  private val myCameraRender: MyCameraRender = MyCameraRender()

  fun setCameraScales(scaleX: Float, scaleY: Float) {
    myCameraRender.setScales(scaleX, scaleY)
  }

  init {
    // Replace the library's private camera render with our scalable one
    val fileCameraRenderField = ManagerRender::class.java.getDeclaredField("cameraRender")
    // The field is private, so without this call set throws IllegalAccessException.
    fileCameraRenderField.isAccessible = true
    fileCameraRenderField.set(this, myCameraRender)
  }

}
