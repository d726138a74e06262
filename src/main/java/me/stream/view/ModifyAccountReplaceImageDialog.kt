/*
 * Gives the user a choice of gallery or camera as the source for a replacement account image, and
 * passes the clicks to an injected presenter. setActivityRequestCode must run after the layout's
 * gallery and camera views exist, since it looks them up by id. The callback gets a Result once a
 * choice is made or handled. Attaching and detaching the view binds it to the presenter and
 * unbinds it.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.Toast

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.theme.widget.ThemedTextView

class ModifyAccountReplaceImageDialog(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    @Inject
    lateinit var presenter: ModifyAccountReplaceImageDialogPresenter

    init {
        // Layout previews in the editor skip injection, so the presenter stays uninitialised
        // there.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    enum class Result {
        OK,
        EXCEPTION,
        GALLERY_PERMISSION_DENIED_PERMANENTLY,
        CAMERA_PERMISSION_DENIED_PERMANENTLY;
    }

    /**
     * The same requestCode and callback are passed to whichever presenter action runs.
     */
    fun setActivityRequestCode(requestCode: Int, someChoiceMadeCallback: (Result) -> Unit) {
        findViewById<ThemedTextView>(R.id.gallery).setOnClickListener { presenter.onClickGallery(requestCode, someChoiceMadeCallback) }
        findViewById<ThemedTextView>(R.id.camera).setOnClickListener { presenter.onClickCamera(requestCode, someChoiceMadeCallback) }

        // if only one app is available, automatically execute it instead of presenting the dialog
        if (!presenter.hasGalleryApp() || !presenter.hasCameraApp()) {
            when {
                presenter.hasGalleryApp() -> presenter.onClickGallery(requestCode, someChoiceMadeCallback)
                presenter.hasCameraApp() -> presenter.onClickCamera(requestCode, someChoiceMadeCallback)
                else -> {
                    // Neither app is available: the user sees a toast, and the callback still gets
                    // OK so the caller can move on.
                    Toast.makeText(context, R.string.noActivityFound, Toast.LENGTH_SHORT).show()
                    someChoiceMadeCallback(Result.OK)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        // dropView disposes the presenter's pending permission requests, so callbacks stop after
        // the dialog is gone.
        presenter.dropView(this)
        super.onDetachedFromWindow()
    }
}
