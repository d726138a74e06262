/*
 * Presents the broadcast settings screen. On load it fetches remote metadata to set the archive
 * and notify-followers toggles, and it listens for local settings changes to refresh the
 * background-broadcast toggle. Each user toggle comes through a method here that either changes
 * local settings or sends a remote request, then pushes the resulting state back to the view.
 * Results are observed on the main thread, and every subscription is disposed when the view is
 * dropped.
 */
package me.stream.screen.broadcast

import android.os.Bundle

import flow.Flow

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import javax.inject.Inject

import me.stream.broadcast.DeviceVersionTooLowException
import me.stream.broadcast.MetaChangeApiRequest
import me.stream.broadcast.PermissionDeniedException
import me.stream.data.util.disposeAndReplace
import me.stream.model.broadcast.BroadcastSettings

import mortar.ViewPresenter

import org.slf4j.LoggerFactory

class BroadcastSettingsPresenter @Inject constructor(
        private val metaChangeApiRequest: MetaChangeApiRequest,
        private val broadcastSettings: BroadcastSettings): ViewPresenter<BroadcastSettingsView>() {

    private val logger = LoggerFactory.getLogger(BroadcastSettingsPresenter::class.java)
    /**
     * Computed once per load; when true, update() keeps the background toggle hidden whatever
     * later settings changes arrive.
     */
    private var disableBackgroundBroadcastToggle: Boolean = false
    /**
     * Each subscription starts as an already disposed placeholder, so dropView and
     * disposeAndReplace can dispose it even before any request has been made.
     */
    private var disposable: Disposable = Disposables.disposed()
    private var broadcastSettingsDisposable: Disposable = Disposables.disposed()
    private var toggleArchiveDisposable: Disposable = Disposables.disposed()
    private var toggleNotifyFollowersDisposable: Disposable = Disposables.disposed()

    override fun onLoad(savedInstanceState: Bundle?) {
        super.onLoad(savedInstanceState)
        disableBackgroundBroadcastToggle = !broadcastSettings.isBackgroundBroadcastPossible()
        // One-shot fetch of remote metadata; on failure neither toggle's state is set and only an
        // error is shown.
        disposable = metaChangeApiRequest.getMeta().observeOn(AndroidSchedulers.mainThread()).subscribe({
            view.setArchiveEnabled(it.archive)
            view.setNotifyFollowersEnabled(it.notifyFollowers, it.followersLastNotified)
        }, {
            logger.error("isArchiveEnabled failure: {}", it.message, it)
            view.showError()
        })
        // startWith triggers an initial update before any settings change arrives
        broadcastSettingsDisposable = broadcastSettings.monitorChanges().startWith(false).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // The emitted value is ignored; update() re-reads the current state from
            // broadcastSettings.
            update()
        }, {
            logger.error("settings change failure: {}", it.message, it)
            view.showError()
        })
    }

    override fun dropView(view: BroadcastSettingsView) {
        // Subscriptions are disposed before super.dropView so no pending callback reaches the view
        // after it is released.
        arrayOf(broadcastSettingsDisposable, toggleArchiveDisposable, toggleNotifyFollowersDisposable, disposable).forEach { it.dispose() }
        super.dropView(view)
    }

    /**
     * Asking to enable when it is already enabled does nothing. DeviceVersionTooLowException hides
     * the toggle, while PermissionDeniedException opens the draw-over permission screen and leaves
     * the toggle visible but unchecked.
     */
    fun setEnableBackgroundBroadcast(enable: Boolean) {
        try {
            if (enable && !broadcastSettings.isBackgroundBroadcastEnabled(view.context)) {
                broadcastSettings.setBackgroundBroadcastEnabled(true)
                view.setEnableBackgroundBroadcast(true)
            } else if (!enable) {
                broadcastSettings.setBackgroundBroadcastEnabled(false)
                view.setEnableBackgroundBroadcast(false)
            }
        } catch (e: DeviceVersionTooLowException) {
            view.setShowBackgroundBroadcastToggle(false)
            view.setEnableBackgroundBroadcast(false)
        } catch (e: PermissionDeniedException) {
            Flow.get(view).set(BroadcastDrawOverPermissionScreen())
            view.setShowBackgroundBroadcastToggle(true)
            view.setEnableBackgroundBroadcast(false)
        }
    }

    fun setArchiveEnabled(enable: Boolean) {
        // disposeAndReplace cancels any earlier archive request still in flight, so only the
        // latest tap's result reaches the view. On failure the checkbox is reverted; for example,
        // a failed enable=true shows it unchecked again.
        toggleArchiveDisposable = toggleArchiveDisposable.disposeAndReplace(metaChangeApiRequest.toggleArchive(enable).observeOn(AndroidSchedulers.mainThread()).subscribe({
            view.setArchiveEnabled(enable)
        }, {
            view.showError()
            view.setArchiveEnabled(!enable)
        }))
    }

    fun setNotifyFollowers(enable: Boolean, followersLastNotified: String) {
        // Same pattern as archive; followersLastNotified is passed unchanged to both the request
        // and the view.
        toggleNotifyFollowersDisposable = toggleNotifyFollowersDisposable.disposeAndReplace(metaChangeApiRequest.toggleNotifyFollowers(enable, followersLastNotified).observeOn(AndroidSchedulers.mainThread()).subscribe({
            view.setNotifyFollowersEnabled(enable, followersLastNotified)
        }, {
            view.showError()
            view.setNotifyFollowersEnabled(!enable, followersLastNotified)
        }))
    }

    /**
     * Runs on load and on each settings change. Its exception branches match
     * setEnableBackgroundBroadcast, except that a missing permission here only unchecks the toggle
     * without navigating to the permission screen.
     */
    private fun update() {
        if (disableBackgroundBroadcastToggle) {
            view.setShowBackgroundBroadcastToggle(false)
        } else {
            try {
                val enable = broadcastSettings.isBackgroundBroadcastEnabled(view.context)
                view.setShowBackgroundBroadcastToggle(true)
                view.setEnableBackgroundBroadcast(enable)
            } catch (e: DeviceVersionTooLowException) {
                view.setShowBackgroundBroadcastToggle(false)
                view.setEnableBackgroundBroadcast(false)
            } catch (e: PermissionDeniedException) {
                view.setShowBackgroundBroadcastToggle(true)
                view.setEnableBackgroundBroadcast(false)
            }
        }
    }
}
