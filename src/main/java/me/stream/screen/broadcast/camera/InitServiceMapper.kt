/*
 * Wraps an already-connected service in a Single. The Single disables camera switching while
 * subscribed and re-enables it once it finishes. On success it restarts the presenter's error and
 * settings monitors for that service and updates keep-screen-on. The stream is only forwarded to
 * the settings monitor.
 */
package me.stream.screen.broadcast.camera

import io.reactivex.Single
import io.reactivex.functions.Function
import me.stream.broadcast.BroadcastService
import me.stream.broadcast.BroadcastState
import me.stream.data.search.Stream
import me.stream.data.util.disposeAndReplace

/**
 * Wraps a connected [BroadcastService] in a [Single] that disables camera switching while
 * subscribed and starts monitoring errors and settings changes once it succeeds.
 */
internal class InitServiceMapper(
    private val presenter: BroadcastCameraScreen.Presenter,
    private val view: BroadcastCameraView,
    private val stream: Stream?
) : Function<BroadcastService, Single<BroadcastService>> {
    override fun apply(service: BroadcastService): Single<BroadcastService> {
        // Single.just succeeds at once, so disabling and re-enabling happen back to back;
        // hasMultipleSources is queried on each call.
        return Single.just(service)
            .doOnSubscribe { view.setSwitchCameraViewEnabled(false, service.hasMultipleSources()) }
            .doAfterTerminate {
                // This runs after doOnSuccess, so switching is re-enabled only once both monitors
                // have started.
                view.setSwitchCameraViewEnabled(
                    true,
                    service.hasMultipleSources()
                )
            }
            .doOnSuccess {
                // Each success passes the stored disposable to disposeAndReplace and keeps the
                // result, so one field per monitor is kept across repeated initializations.
                presenter.broadcastErrorDisposable = presenter.broadcastErrorDisposable.disposeAndReplace(
                    presenter.beginMonitoringErrors(
                        view,
                        service
                    )
                )
                presenter.broadcastSettingsDisposable =
                    presenter.broadcastSettingsDisposable.disposeAndReplace(
                        presenter.beginMonitoringSettingsChanges(
                            view,
                            stream,
                            service
                        )
                    )
                // Any state other than IDLE keeps the screen on.
                view.setKeepScreenOn(BroadcastState.IDLE != service.state)
            }
    }
}
