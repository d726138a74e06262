/*
 * Defines the Flow screen that asks for the draw-over-other-apps permission, along with its Dagger
 * subcomponent and the presenter behind BroadcastDrawOverPermissionScreenView. Once the view is
 * taken, the presenter waits on shortAnimTimeDelay.single2. It then asks BroadcastSettings, on the
 * main thread, whether background broadcast is enabled, and shows either the granted state or the
 * request state; onResume repeats this check synchronously. The request button opens the system
 * overlay-permission settings through the activity. Returning to broadcast either goes back or
 * rewrites history so that BroadcastDeviceScreen becomes BroadcastDeviceScreen(true).
 */
package me.stream.screen.broadcast

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import dagger.Subcomponent

import flow.Flow
import flow.path.Path

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import javax.inject.Inject

import me.stream.MainActivity
import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.broadcast.PermissionDeniedException
import me.stream.data.util.disposeAndReplace
import me.stream.model.broadcast.BroadcastSettings
import me.stream.screen.BroadcastDeviceScreen
import me.stream.screen.Layout
import me.stream.screen.WithModule
import me.stream.screen.WithSubcomponent
import me.stream.util.ShortAnimTimeDelay

import mortar.ViewPresenter

import org.slf4j.LoggerFactory

@Layout(R.layout.broadcast_draw_over_permission_screen)
@WithModule(BroadcastDrawOverPermissionScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = BroadcastDrawOverPermissionScreen.Component::class)
class BroadcastDrawOverPermissionScreen : Path() {

    @dagger.Module
    class Module

    @ScreenScope
    @Subcomponent(modules = arrayOf(BroadcastDrawOverPermissionScreen.Module::class))
    interface Component {
        fun inject(i: BroadcastDrawOverPermissionScreenView)
    }

    @ScreenScope
    class Presenter @Inject
    constructor(private val shortAnimTimeDelay: ShortAnimTimeDelay,
                private val activity: Activity,
                private val broadcastSettings: BroadcastSettings) : ViewPresenter<BroadcastDrawOverPermissionScreenView>() {

        private val logger = LoggerFactory.getLogger(Presenter::class.java)

        // Starts out already disposed, so the first disposeAndReplace, or a dropView before
        // onLoad, has nothing live to cancel.
        private var disposable: Disposable = Disposables.disposed()

        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)

            // A normal return from isBackgroundBroadcastEnabled counts as granted, and a
            // PermissionDeniedException counts as not granted; any other error is logged and
            // reported through showError.
            disposable = disposable.disposeAndReplace(shortAnimTimeDelay.single2
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { this.broadcastSettings.isBackgroundBroadcastEnabled(this.view!!.context) }
                    .subscribe({
                        this.view!!.setState(true)
                    }, { t ->
                        if (t is PermissionDeniedException) {
                            this.view!!.setState(false)
                        } else {
                            this.logger.error("could not get broadcast: {}", t.message, t)
                            this.view!!.showError()
                        }
                    }))
        }

        override fun dropView(view: BroadcastDrawOverPermissionScreenView) {
            // Cancelled before the view is released, because the callbacks above dereference
            // view!! and would fail once it is null.
            disposable.dispose()
            super.dropView(view)
        }

        fun onBackClicked(view: BroadcastDrawOverPermissionScreenView) {
            Flow.get(view).goBack()
        }

        fun onGoToSettingsClicked() {
            // Opens the system overlay-permission page for package me.stream, tagging the request
            // with the request code from MainActivity.
            activity.startActivityForResult(
                    Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:me.stream")),
                    MainActivity.RESUME_BROADCAST_DRAW_OVER_SCREEN_AFTER_PERMISSION_REQUEST)
        }

        fun onReturnToBroadcastClicked(view: BroadcastDrawOverPermissionScreenView) {
            val flow = Flow.get(view)
            // Edits a copy of the history, where the first pop removes the top entry so peek sees
            // the entry beneath it. For [X, BroadcastDeviceScreen, this screen] the result is [X,
            // BroadcastDeviceScreen(true)], shown with a forward transition; any other entry
            // beneath just leads to goBack.
            val history = flow.history.buildUpon()
            history.pop()

            if (history.peek() !is BroadcastDeviceScreen) {
                Flow.get(view).goBack()
            } else {
                history.pop()
                history.push(BroadcastDeviceScreen(true))
                Flow.get(view).setHistory(history.build(), Flow.Direction.FORWARD)
            }
        }

        fun onResume(view: BroadcastDrawOverPermissionScreenView) {
            try {
                // Runs on the calling thread without the delay; only PermissionDeniedException is
                // caught, so other errors reach the caller.
                broadcastSettings.isBackgroundBroadcastEnabled(view.context)
                view.setState(true)
            } catch (ignored: PermissionDeniedException) {
                view.setState(false)
            }
        }
    }
}
