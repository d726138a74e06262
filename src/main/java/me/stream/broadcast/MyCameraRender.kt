/*
 * Resets the camera render's MVP matrix to identity, then scales it on X and Y and leaves Z at 1.
 */
package me.stream.broadcast

import android.opengl.Matrix
import com.pedro.encoder.input.gl.render.CameraRender

class MyCameraRender : CameraRender() {

  fun setScales(scaleX: Float, scaleY: Float) {
    Matrix.setIdentityM(MVPMatrix, 0)
    Matrix.scaleM(MVPMatrix, 0, scaleX, scaleY, 1f)
  }

}
