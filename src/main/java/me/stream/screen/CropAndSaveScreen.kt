/*
 * Defines a Flow screen that carries an image upload type, a source uri and a flag for cropping an
 * existing image. Its Dagger module hands these values to a screen-scoped subcomponent, so the
 * presenter receives them by injection. The presenter loads the bitmap from the uri and shows it
 * in the view. On save it may upload the edited image, then requests a crop, and goes back on
 * success. One disposable field holds whichever load or save chain is current, and dropping the
 * view disposes it and releases the bitmap.
 */
package me.stream.screen

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import dagger.Provides
import dagger.Subcomponent
import flow.Flow
import flow.path.Path
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import javax.inject.Named
import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.android.data.profile.AndroidImageUpload
import me.stream.data.profile.ImageUpload
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.pairF
import me.stream.model.BitmapHelper
import me.stream.model.BitmapWrapped
import me.stream.util.ShortAnimTimeDelay
import me.stream.view.CropAndSaveScreenView
import mortar.ViewPresenter
import org.slf4j.Logger
import org.slf4j.LoggerFactory

@Layout(R.layout.crop_and_save_screen)
@WithModule(CropAndSaveScreen.Module::class)
@WithSubcomponent(
    parent = MainActivityComponent::class,
    plus = CropAndSaveScreen.Component::class
)
/**
 * The constructor values are read only through Module, which exposes them for injection.
 */
class CropAndSaveScreen(
    private val imageUploadType: ImageUpload.Type,
    private val uri: Uri,
    private val croppingExistingImage: Boolean
) : Path() {

    @dagger.Module
    class Module(private val screen: CropAndSaveScreen) {
        @Provides
        fun imageUploadType(): ImageUpload.Type {
            return screen.imageUploadType
        }
        @Provides
        fun uri(): Uri {
            return screen.uri
        }
        @Provides
        @Named("croppingExistingImage")
        fun croppingExistingImage(): Boolean {
            return screen.croppingExistingImage
        }
    }

    @ScreenScope
    class Presenter @Inject constructor(
        private val shortAnimTimeDelay: ShortAnimTimeDelay,
        private val androidImageUpload: AndroidImageUpload,
        private val imageUploadType: ImageUpload.Type,
        private val uri: Uri,
        private val bitmapHelper: BitmapHelper,
        @param:Named("croppingExistingImage") private val croppingExistingImage: Boolean
    ) : ViewPresenter<CropAndSaveScreenView>() {
        private val logger: Logger = LoggerFactory.getLogger(Presenter::class.java)
        /**
         * Starts already disposed, so dropView and disposeAndReplace can run safely before any
         * work has been subscribed.
         */
        private var disposable: Disposable = Disposables.disposed()
        /**
         * Stays null until the bitmap load succeeds, and dropView releases it only if it was set.
         */
        private var bitmapWrapped: BitmapWrapped? = null

        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)
            view.showWaiting(true)
            view.showInitError(false)
            view.showCropError(false) {}
            view.showUploadError(false) {}
            // The zip emits only when both the delay and the bitmap finish, so the waiting
            // indicator stays up for at least the delay. Only the bitmap is used. If either source
            // fails, the init error is shown.
            disposable = Single.zip(
                    shortAnimTimeDelay.single2,
                    bitmapHelper.init(uri),
                    pairF()
            ).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ pair ->
                        val b = pair.second
                        bitmapWrapped = b
                        view.setBitmap(imageUploadType,
                                b.bitmap, croppingExistingImage)
                        view.showWaiting(false)
                    }, { _ ->
                        view.showWaiting(false)
                        view.showInitError(true)
                    })
        }

        override fun dropView(view: CropAndSaveScreenView) {
            // Disposing first means no pending load or save callback reaches the view after it is
            // dropped.
            disposable.dispose()
            bitmapWrapped?.release()
            super.dropView(view)
        }

        fun onSaveClick(
                view: CropAndSaveScreenView,
                originalBitmap: Bitmap,
                rotation: Int,
                flipHorizontal: Boolean,
                flipVertical: Boolean,
                x: Int,
                y: Int,
                width: Int,
                height: Int,
                userDidNotChangeExistingImage: Boolean
        ) {
            view.showUploadError(false) {}
            view.showCropError(false) {}
            // Either doOnError sets this flag, so the final error handler shows the fatal error
            // only for errors not already reported as an upload or crop error.
            var shownErrorAlready = false
            // true skips the upload and retries only the crop
            val retryFn : (Boolean) -> Unit = { cropOnly ->
                onSaveClick(view, originalBitmap, rotation,
                        flipHorizontal, flipVertical, x, y, width, height,
                        userDidNotChangeExistingImage || cropOnly)
            }
            val uploadSingle = androidImageUpload
                    .upload(imageUploadType, originalBitmap, rotation, flipHorizontal, flipVertical)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { _ ->
                        view.showUploadError(true) {
                            retryFn(false)
                        }
                        shownErrorAlready = true
                    }
            val cropSingle = androidImageUpload
                    .crop(imageUploadType, originalBitmap.width, originalBitmap.height,
                            rotation, flipHorizontal, flipVertical, x, y, width, height)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { _ ->
                        view.showCropError(true) {
                            retryFn(true)
                        }
                        shownErrorAlready = true
                    }
            // If the image is unchanged, only the crop runs. Otherwise the crop is subscribed only
            // after the upload succeeds, so an upload failure skips the crop entirely.
            disposable = disposable.disposeAndReplace(
                    (if (userDidNotChangeExistingImage) cropSingle else uploadSingle.flatMap { cropSingle })
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe {
                                view.showWaiting(true)
                            }
                            .doAfterTerminate {
                                // Runs after success or error, so the waiting indicator is always
                                // cleared once the chain ends.
                                view.showWaiting(false)
                            }
                            .subscribe({ _ ->
                                Flow.get(view).goBack()
                            }, { e ->
                                logger.error("failed to upload and/or crop and/or report result: {}",
                                        e.message, e)
                                if (!shownErrorAlready) {
                                    view.showFatalError(true)
                                }
                            }))
        }
    }

    /**
     * Created as a child of MainActivityComponent through WithSubcomponent. It shares ScreenScope
     * with the presenter, so the view and the presenter get the same scoped instance.
     */
    @Subcomponent(modules = [Module::class])
    @ScreenScope
    interface Component {
        fun inject(i: CropAndSaveScreenView)
    }
}
