/*
 * Shows a picked image in a cropper with rotate and flip controls, sends the chosen crop and
 * transforms to a presenter on save, and shows a waiting overlay and error dialogs. The presenter
 * is bound in onAttachedToWindow and released in onDetachedFromWindow. It drives the screen
 * through setBitmap and the show methods. Three small preview bitmaps live only while the view is
 * attached. They are redrawn after each transform, with a delay, to show what the next rotate or
 * flip would give. Each dialog shares one container and is told apart by a tag.
 */
package me.stream.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.squareup.picasso.Picasso
import com.theartofdev.edmodo.cropper.CropImageView

import flow.Flow

import javax.inject.Inject

import kotlinx.android.synthetic.main.screen_crop_and_save.view.*

import me.stream.R
import me.stream.core.Injector
import me.stream.data.profile.ImageUpload
import me.stream.screen.CropAndSaveScreen
import me.stream.theme.widget.ThemedCoordinatorLayout

/**
 * Also listens to its own layout changes, so it can switch the cropper and button row between a
 * side-by-side and a stacked arrangement when its size changes.
 */
class CropAndSaveScreenView(
        context: Context,
        attrs: AttributeSet
) : ThemedCoordinatorLayout(context, attrs), View.OnLayoutChangeListener {

    /**
     * Set by Injector only outside edit mode. In edit mode it stays uninitialized, which is why
     * every presenter call is guarded by isInEditMode.
     */
    @Inject lateinit var presenter: CropAndSaveScreen.Presenter
    @Inject lateinit var picasso: Picasso

    /**
     * Preview buffers for the three transform buttons. They are non-null only between attach and
     * detach, and updateTransformButtons tolerates null through the safe calls.
     */
    private var rotatePreviewBitmap: Bitmap? = null
    private var flipHorizontalPreviewBitmap: Bitmap? = null
    private var flipVerticalPreviewBitmap: Bitmap? = null

    init {
        // Layout previews in the editor have no injector graph, so injection is skipped there.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        toolbar.inflateMenu(R.menu.menu_crop_and_save)
        // Save stays disabled until setBitmap has loaded an image and wired the save action.
        toolbar.menu.findItem(R.id.save).isEnabled = false
        toolbar.setNavigationOnClickListener { Flow.get(this).goBack() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (isInEditMode) {
            return
        }

        // Each preview is a square with the side length of this dimension. For example, 96 px
        // gives 96×96 ARGB_8888 bitmaps of 96·96·4 = 36,864 bytes each.
        val previewSize = resources.getDimensionPixelSize(
                R.dimen.generic_large_button_width
        )
        rotatePreviewBitmap = Bitmap.createBitmap(previewSize, previewSize, Bitmap.Config.ARGB_8888)
        flipHorizontalPreviewBitmap = Bitmap.createBitmap(previewSize, previewSize, Bitmap.Config.ARGB_8888)
        flipVerticalPreviewBitmap = Bitmap.createBitmap(previewSize, previewSize, Bitmap.Config.ARGB_8888)

        // The buffers are created before takeView, so they already exist if the presenter responds
        // by calling setBitmap.
        addOnLayoutChangeListener(this)
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        // The listener is removed first, so no posted relayout is queued for a view that is going
        // away.
        removeOnLayoutChangeListener(this)
        if (!isInEditMode) {
            presenter.dropView(this)
        }
        // The image views are cleared before the bitmaps are recycled, so none of them keeps
        // drawing a recycled bitmap.
        rotatePreview.setImageBitmap(null)
        flipHorizontalPreview.setImageBitmap(null)
        flipVerticalPreview.setImageBitmap(null)
        rotatePreviewBitmap?.recycle()
        rotatePreviewBitmap = null
        flipHorizontalPreviewBitmap?.recycle()
        flipHorizontalPreviewBitmap = null
        flipVerticalPreviewBitmap?.recycle()
        flipVerticalPreviewBitmap = null
        // super is called last, after all cleanup that touches child views.
        super.onDetachedFromWindow()
    }

    override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
    ) {
        // Only a change in width or height counts; a move with the same size does nothing. The
        // values are captured by the posted block, so it uses the size from this callback.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            // the layout changes are posted so they run after the current layout pass
            post {
                // A wider-than-tall size, such as 1920×1080, puts the buttons in a vertical column
                // at the end beside the cropper. A square or taller size, such as 1080×1920, takes
                // the else branch and stacks them below.
                if (right - left > bottom - top) {
                    (transformButtons as LinearLayout).orientation = LinearLayout.VERTICAL
                    (transformButtons.layoutParams as LinearLayout.LayoutParams).gravity = Gravity.END or Gravity.CENTER_VERTICAL
                    (transformButtons.layoutParams as LinearLayout.LayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                    (transformButtons.layoutParams as LinearLayout.LayoutParams).height = ViewGroup.LayoutParams.MATCH_PARENT
                    transformButtons.requestLayout()

                    (cropImageWrapper as LinearLayout).orientation = LinearLayout.HORIZONTAL
                    // The cropper's size along the wrapper's new orientation is set to 0, and its
                    // cross axis is set to match the parent.
                    image.layoutParams.width = 0
                    image.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    image.requestLayout()
                } else {
                    (transformButtons as LinearLayout).orientation = LinearLayout.HORIZONTAL
                    (transformButtons.layoutParams as LinearLayout.LayoutParams).gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    (transformButtons.layoutParams as LinearLayout.LayoutParams).width = ViewGroup.LayoutParams.MATCH_PARENT
                    (transformButtons.layoutParams as LinearLayout.LayoutParams).height = ViewGroup.LayoutParams.WRAP_CONTENT
                    transformButtons.requestLayout()

                    (cropImageWrapper as LinearLayout).orientation = LinearLayout.VERTICAL
                    image.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    image.layoutParams.height = 0
                    image.requestLayout()
                }
            }
        }
    }

    /**
     * Only AVATAR is supported; any other type throws. All listeners are set with setters that
     * replace earlier ones, so calling this again rewires everything to the new bitmap and
     * croppingExistingImage flag.
     */
    fun setBitmap(imageUploadType: ImageUpload.Type, bitmap: Bitmap, croppingExistingImage: Boolean) {
        when (imageUploadType) {
            ImageUpload.Type.AVATAR -> {
                // A 1:1 aspect ratio and a minimum 64×64 crop result keep avatars square.
                image.setAspectRatio(1, 1)
                image.setMinCropResultSize(64, 64)
                toolbar.setTitle(R.string.editProfileAvatar)

                image.setImageBitmap(bitmap)
                // Previews are refreshed whenever the user lets go of the crop overlay, because
                // they show the current crop.
                image.setOnSetCropOverlayReleasedListener {
                    updateTransformButtons(image)
                }
                rotate.setOnClickListener {
                    // Each tap adds 90 degrees, so the previews are rebuilt from the newly rotated
                    // crop.
                    image.rotateImage(90)
                    updateTransformButtons(image)
                }
                flipHorizontal.setOnClickListener {
                    image.flipImageHorizontally()
                    updateTransformButtons(image)
                }
                flipVertical.setOnClickListener {
                    image.flipImageVertically()
                    updateTransformButtons(image)
                }
                toolbar.menu.findItem(R.id.save).apply {
                    isEnabled = true
                    actionView.setOnClickListener {
                        // The listener sits on the action view, so it checks the item's enabled
                        // flag itself. This keeps showWaiting's disabling effective while a save
                        // is in progress.
                        if (!this@apply.isEnabled) return@setOnClickListener
                        val cropRect = image.cropRect
                        // This is true only when editing an existing image with no rotation and no
                        // flips. For example, an existing image rotated once has rotatedDegrees
                        // 90, which gives false.
                        val changingServerSideCopy =
                                croppingExistingImage && image.rotatedDegrees == 0 &&
                                        !image.isFlippedHorizontally && !image.isFlippedVertically
                        // The original bitmap is passed, not a cropped result, together with the
                        // rotation, both flip flags and the crop rectangle's left, top, width and
                        // height.
                        presenter.onSaveClick(
                                this@CropAndSaveScreenView,
                                bitmap,
                                image.rotatedDegrees,
                                image.isFlippedHorizontally,
                                image.isFlippedVertically,
                                cropRect.left,
                                cropRect.top,
                                cropRect.width(),
                                cropRect.height(),
                                changingServerSideCopy
                        )
                    }
                }

                // The listener removes itself on its first callback, so it runs at most once per
                // setBitmap call.
                image.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                            v: View?,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                    ) {
                        val view = v as CropImageView
                        view.removeOnLayoutChangeListener(this)
                    }
                })

                // Draws the initial previews once the image is set.
                updateTransformButtons(image)
            }
            else -> throw IllegalArgumentException("don't know how to deal with $imageUploadType")
        }
    }

    /**
     * Toggles a waiting overlay and, in the same step, the enabled state of every control.
     */
    fun showWaiting(show: Boolean) {
        if (show) {
            // The first FrameLayout child of the container is reused if there is one; otherwise
            // the waiting layout is inflated and added. Repeated calls therefore do not stack
            // overlays.
            genericDialogContainer.run {
                ((0 until childCount).map { getChildAt(it) }
                        .filterIsInstance<FrameLayout>().firstOrNull()
                        ?: (LayoutInflater.from(context).inflate(
                                R.layout.waiting,
                                genericDialogContainer,
                                false
                        ) as FrameLayout).apply {
                            this@run.addView(this)
                        }).also {
                    it.setTag(R.id.genericDialogTagId, "waiting")
                    // Inside run this refers to the container, not the overlay, so it is the
                    // container that gets enabled.
                    isEnabled = true
                }
            }
        } else {
            genericDialogContainer.run {
                // Removal passes the same type and the "waiting" tag that the show branch set.
                dialogRemoveChildrenByType(FrameLayout::class, "waiting")
            }
        }

        // Controls are disabled while waiting and enabled again when it is hidden, save included.
        rotate.isEnabled = !show
        flipHorizontal.isEnabled = !show
        flipVertical.isEnabled = !show
        image.isEnabled = !show
        toolbar.menu.findItem(R.id.save).isEnabled = !show
    }

    /**
     * Shows or removes the error dialog for a failed init. Its only action navigates back through
     * Flow.
     */
    fun showInitError(show: Boolean) {
        if (show) {
            // All error dialogs share the first GenericErrorDialog in the container. Showing this
            // one over another error rewrites that dialog's text, buttons and tag instead of
            // adding a second dialog.
            genericDialogContainer.run {
                ((0 until childCount).map { getChildAt(it) }
                        .filterIsInstance<GenericErrorDialog>()
                        .firstOrNull()
                            ?: (LayoutInflater.from(context).inflate(
                                    R.layout.generic_error_dialog,
                                    genericDialogContainer,
                                    false
                            ) as GenericErrorDialog).apply {
                                this@run.addView(this)
                            }).also {
                    it.setTag(R.id.genericDialogTagId, "init")
                    isEnabled = true
                    // Passes the failure text, one button label and a callback that leaves the
                    // screen.
                    it.setValues(
                            resources.getText(R.string.editProfileInitCropFailure),
                            null,
                            null,
                            null,
                            resources.getText(R.string.bummer),
                            null,
                            { view -> Flow.get(view).goBack() }
                    )
                }
            }
        } else {
            genericDialogContainer.run {
                dialogRemoveChildrenByType(GenericErrorDialog::class, "init")
            }
        }
    }

    /**
     * Same shared-dialog pattern as showInitError, but with cancel and retry buttons. Retry runs
     * the caller's callback.
     */
    fun showCropError(show: Boolean, retryCb: (View) -> Unit) {
        if (show) {
            genericDialogContainer.run {
                ((0 until childCount).map { getChildAt(it) }
                        .filterIsInstance<GenericErrorDialog>()
                        .firstOrNull()
                            ?: (LayoutInflater.from(context).inflate(
                                    R.layout.generic_error_dialog,
                                    genericDialogContainer,
                                    false
                            ) as GenericErrorDialog).apply {
                                this@run.addView(this)
                            }).also {
                    it.setTag(R.id.genericDialogTagId, "crop")
                    isEnabled = true
                    it.setValues(
                            resources.getText(R.string.editProfileCropSaveFailure),
                            null,
                            null,
                            resources.getText(R.string.cancel),
                            resources.getText(R.string.retry),
                            {
                                // Cancel removes the dialog only while it still carries the "crop"
                                // tag.
                                genericDialogContainer.run {
                                    dialogRemoveChildrenByType(GenericErrorDialog::class, "crop")
                                }
                            },
                            retryCb
                    )
                }
            }
        } else {
            genericDialogContainer.run {
                dialogRemoveChildrenByType(GenericErrorDialog::class, "crop")
            }
        }
    }

    /**
     * Identical in shape to showCropError, but with its own message and the "upload" tag.
     */
    fun showUploadError(show: Boolean, retryCb: (View) -> Unit) {
        if (show) {
            genericDialogContainer.run {
                ((0 until childCount).map { getChildAt(it) }
                        .filterIsInstance<GenericErrorDialog>()
                        .firstOrNull()
                            ?: (LayoutInflater.from(context).inflate(
                                    R.layout.generic_error_dialog,
                                    genericDialogContainer,
                                    false
                            ) as GenericErrorDialog).apply {
                                this@run.addView(this)
                            }).also {
                    it.setTag(R.id.genericDialogTagId, "upload")
                    isEnabled = true
                    it.setValues(
                            resources.getText(R.string.editProfileUploadImageFailure),
                            null,
                            null,
                            resources.getText(R.string.cancel),
                            resources.getText(R.string.retry),
                            {
                                genericDialogContainer.run {
                                    // Cancel removes the dialog only while it still carries the
                                    // "upload" tag.
                                    dialogRemoveChildrenByType(GenericErrorDialog::class, "upload")
                                }
                            },
                            retryCb
                    )
                }
            }
        } else {
            genericDialogContainer.run {
                dialogRemoveChildrenByType(GenericErrorDialog::class, "upload")
            }
        }
    }

    /**
     * Here run wraps both branches, so removal also happens with the container as receiver.
     */
    fun showFatalError(show: Boolean) {
        genericDialogContainer.run {
            if (show) {
                ((0 until childCount).map { getChildAt(it) }
                        .filterIsInstance<GenericErrorDialog>()
                        .firstOrNull()
                            ?: (LayoutInflater.from(context).inflate(
                                    R.layout.generic_error_dialog,
                                    genericDialogContainer,
                                    false
                            ) as GenericErrorDialog).apply {
                                this@run.addView(this)
                            }).also {
                    it.setTag(R.id.genericDialogTagId, "fatal")
                    isEnabled = true
                    it.setValues(
                            resources.getText(R.string.unexpectedError),
                            null,
                            null,
                            null,
                            resources.getText(R.string.bummer),
                            null,
                            { view -> Flow.get(view).goBack() }
                    )
                }
            } else {
                dialogRemoveChildrenByType(GenericErrorDialog::class, "fatal")
            }
        }
    }

    /**
     * Renders the current crop at preview size, then draws it three ways into the preview buffers:
     * rotated 90 degrees, mirrored left to right, and mirrored top to bottom. Each button then
     * shows that result.
     */
    private fun updateTransformButtons(image: CropImageView) {
        // The delay is 200 + 101 = 301 ms.
        postDelayed({
            // nothing to do once removed from the parent
            if (parent == null) {
                return@postDelayed
            }
            // RESIZE_FIT scales the crop to fit within the preview size. If the buffers are
            // already null, 0 is passed as the size.
            image.getCroppedImage(
                    rotatePreviewBitmap?.width ?: 0,
                    rotatePreviewBitmap?.height ?: 0,
                    CropImageView.RequestSizeOptions.RESIZE_FIT
            ).apply {
                rotatePreviewBitmap?.run {
                    Canvas(this).drawBitmap(
                            this@apply,
                            Matrix().also {
                                // Each drawing turns around the centre of the cropped image, so a
                                // square crop stays in place.
                                it.postRotate(90f, this@apply.width / 2f, this@apply.height / 2f)
                            },
                            null
                    )
                }
                rotatePreview.setImageBitmap(rotatePreviewBitmap)

                flipHorizontalPreviewBitmap?.run {
                    Canvas(this).drawBitmap(
                            this@apply,
                            Matrix().also {
                                // A scale of -1 on x around the centre mirrors the image
                                // horizontally in place.
                                it.postScale(-1f, 1f, this@apply.width / 2f, this@apply.height / 2f)
                            },
                            null
                    )
                }
                flipHorizontalPreview.setImageBitmap(flipHorizontalPreviewBitmap)

                flipVerticalPreviewBitmap?.run {
                    Canvas(this).drawBitmap(
                            this@apply,
                            Matrix().also {
                                // A scale of -1 on y around the centre mirrors the image
                                // vertically in place.
                                it.postScale(1f, -1f, this@apply.width / 2f, this@apply.height / 2f)
                            },
                            null
                    )
                }
                flipVerticalPreview.setImageBitmap(flipVerticalPreviewBitmap)
            }
        }, 200 + 101L)
    }
}
