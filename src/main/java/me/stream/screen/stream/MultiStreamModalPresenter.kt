/*
 * Loads every multi-stream listed on a stream and hands them to the modal view, forwarding clicks
 * and close to the injected callback. The view calls setStream, which fetches each entry by
 * publicId and delivers the whole list on the main thread. A single subscription is kept in a
 * field and disposed when the view is dropped. On failure the view shows an error whose retry
 * reruns setStream with the same arguments.
 */
package me.stream.screen.stream

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import me.stream.data.search.MultiStream
import me.stream.data.search.Stream
import me.stream.data.search.StreamMonitor
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.toUserFacingString
import me.stream.log.ErrorReporter
import mortar.ViewPresenter
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class MultiStreamModalPresenter
@Inject
constructor(
    val callback: MultiStreamModalPresenter.Callback,
    val errorReporter: ErrorReporter,
    private val streamMonitor: StreamMonitor
) : ViewPresenter<MultiStreamModalView>() {
  val logger: Logger = LoggerFactory.getLogger(MultiStreamModalPresenter::class.java)
  // Starts already disposed, so dispose and disposeAndReplace work before any load has run.
  private var disposable: Disposable = Disposables.disposed()

  override fun dropView(view: MultiStreamModalView) {
    // Ends the pending load so its callbacks cannot reach a view that is no longer attached.
    disposable.dispose()
    super.dropView(view)
  }

  fun setStream(stream: Stream, currentMultiStream: MultiStream?) {
    // Each monitor's first value is taken, and zip waits until all of them arrive, so one failing
    // or empty monitor (firstOrError errors if it completes with nothing) fails the whole list.
    disposable =
        disposable.disposeAndReplace(
            Single.zip(stream.multiStreams.map { n -> n.let { streamMonitor.monitorMultiStream(it.publicId).firstOrError() } }) {t -> t.map { it as MultiStream } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { ms ->
                      view.setDisplayValue(
                          MultiStreamModalView.Data(stream, ms, currentMultiStream) {
                            multiStream ->
                            callback.onMultiStreamClicked(multiStream, stream.clientSlug)
                          })
                    },
                    { e ->
                      errorReporter.handleSilentException(logger, e)
                      // The retry closure keeps the original stream and currentMultiStream for the
                      // new attempt.
                      view.showLoadMultiStreamsError(e.toUserFacingString()) {
                        setStream(stream, currentMultiStream)
                      }
                      logger.error("failed to load user: {}", e.message, e)
                    }))
  }

  fun onCloseClicked() {
    callback.onCloseMultiStreamModalClicked()
  }

  interface Callback {
    fun onMultiStreamClicked(multiStream: MultiStream, clientSlug: String)

    fun onCloseMultiStreamModalClicked()
  }
}
