/*
 * Handles the two image-source choices for the replace-image dialog: each asks for a runtime
 * permission through RxPermissions and then launches a gallery picker or a camera capture for a
 * result. Subscriptions are kept in one CompositeDisposable that is disposed when the view is
 * dropped. Each outcome is passed to the caller's callback as a Result. For the camera, a temp
 * file's content URI is set as the capture output and handed to SetCameraOutputUri before the
 * camera activity starts.
 */
package me.stream.view

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.provider.MediaStore

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity

import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.io.File

import javax.inject.Inject

import me.stream.SetCameraOutputUri
import me.stream.core.MainScope
import me.stream.view.ModifyAccountReplaceImageDialog.Result

import mortar.ViewPresenter

import org.slf4j.LoggerFactory

class ModifyAccountReplaceImageDialogPresenter @Inject constructor(
        @MainScope private val activity: FragmentActivity,
        private val setCameraOutputUri: SetCameraOutputUri) : ViewPresenter<ModifyAccountReplaceImageDialog>() {
    private val logger = LoggerFactory.getLogger(ModifyAccountReplaceImageDialogPresenter::class.java)
    private var disposables = CompositeDisposable()
    /**
     * Picks any item with an image MIME type.
     */
    private val galleryIntent = Intent(Intent.ACTION_PICK).apply { type = "image/*" }
    /**
     * Reused on each camera click, so EXTRA_OUTPUT is overwritten with the newest file's URI every
     * time.
     */
    private val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

    override fun dropView(view: ModifyAccountReplaceImageDialog?) {
        disposables.dispose() // cancel all requests if dismissed
        super.dropView(view)
    }

    fun hasGalleryApp(): Boolean = galleryIntent.resolveActivity(activity.packageManager) != null
    /**
     * Needs both an app that handles image capture and a device that reports a camera feature.
     */
    fun hasCameraApp(): Boolean = cameraIntent.resolveActivity(activity.packageManager) != null &&
            activity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)


    fun onClickGallery(requestCode: Int, cb: (Result) -> Unit) {
        disposables.add(RxPermissions(activity)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ok ->
                    when (ok) {
                        true -> {
                            // The callback runs before the picker starts, so the caller learns the
                            // choice first.
                            cb(Result.OK)
                            @Suppress("DEPRECATION")
                            activity.startActivityForResult(galleryIntent, requestCode)
                        }
                        // RxPermissions emits false for any denial, and every false is reported as
                        // this result.
                        false -> cb(Result.GALLERY_PERMISSION_DENIED_PERMANENTLY)
                    }
                }, { e ->
                    logger.error("somehow failed to request storage permission: {}", e.message, e)
                    // Errors from the permission stream are logged and reported as EXCEPTION, and
                    // no activity is started.
                    cb(Result.EXCEPTION)
                })
        )
    }

    fun onClickCamera(requestCode: Int, cb: (Result) -> Unit) {
        disposables.add(RxPermissions(activity)
                .request(Manifest.permission.CAMERA)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ok ->
                    when (ok) {
                        true -> {
                            // Creates a uniquely named empty .jpg in the app's external pictures
                            // folder for the camera to write into.
                            val file = File.createTempFile("stream-me-tmp", ".jpg", activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                            if (file == null) {
                                logger.error("somehow failed to create a temporary file? got null")
                                cb(Result.EXCEPTION)
                                return@subscribe
                            }
                            // The authority is the package name plus ".android.fileprovider". It
                            // must match a FileProvider declared for the app, or getUriForFile
                            // throws.
                            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".android.fileprovider", file)
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                            // The output URI is recorded before the camera starts, so it is known
                            // when the result comes back.
                            setCameraOutputUri.setCameraOutputUri(uri)
                            cb(Result.OK)
                            @Suppress("DEPRECATION")
                            activity.startActivityForResult(cameraIntent, requestCode)
                        }
                        false -> cb(Result.CAMERA_PERMISSION_DENIED_PERMANENTLY)
                    }
                }, { e ->
                    logger.error("somehow failed to request camera permission: {}", e.message, e)
                    // Reported as EXCEPTION, and the camera is not launched.
                    cb(Result.EXCEPTION)
                })
        )
    }
}
