package me.stream.broadcast

import android.hardware.Camera
import android.os.Build

/**
 * Helper class to check if a given device is capable of broadcasting using this app.
 */
class BroadcastSupported {

  /**
   * This is true when at least one camera is present.
   */
  fun camera(): Boolean {
    return Camera.getNumberOfCameras() > 0
  }

  fun device(): Boolean {
    // This requires API level 23 (M) or higher.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
  }

}
