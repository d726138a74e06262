/*
 * Presents a referral share modal. setUrl binds the view's four share actions to handlers that
 * each build a referral link for the url and chosen source, then send the user to that destination
 * or show an error. One disposable field gates the handlers so only one link request runs at a
 * time, lets onLoad restore the waiting or initial state after reattachment, and is disposed when
 * the view drops. createLink holds each result back behind a delay and delivers it on the main
 * thread.
 */
package me.stream.screen.common.referral

import android.os.Bundle

import flow.Flow

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables

import javax.inject.Inject

import me.stream.data.util.disposeAndReplace
import me.stream.data.util.pairF
import me.stream.data.util.toUserFacingString
import me.stream.uidata.referral.ReferralsUI
import me.stream.util.ShortAnimTimeDelay
import me.stream.util.UriHelper
import me.stream.util.UrlHandler

import mortar.ViewPresenter

import org.slf4j.LoggerFactory

class ReferralModalPresenter @Inject constructor(
    private val referrals: ReferralsUI,
    private val urlHandler: UrlHandler,
    private val uriHelper: UriHelper,
    private val shortAnimTimeDelay: ShortAnimTimeDelay
) : ViewPresenter<ReferralModalView>() {

    private val logger = LoggerFactory.getLogger(ReferralModalPresenter::class.java)

    /**
     * Starts disposed, which means idle. A request that finishes also leaves it disposed, so the
     * next click is accepted.
     */
    private var disposable = Disposables.disposed()

    override fun onLoad(savedInstanceState: Bundle?) {
        super.onLoad(savedInstanceState)
        // A request still running when the view reattaches shows waiting instead of the initial
        // state.
        if (disposable.isDisposed) {
            view.showInitialState()
        } else {
            view.showWaiting()
        }
    }

    override fun dropView(view: ReferralModalView) {
        // Disposing first stops a pending request from calling back into the dropped view.
        disposable.dispose()
        super.dropView(view)
    }

    fun setUrl(url: String) {
        // Each callback captures url, and the view supplies the source string when an action is
        // chosen.
        view.setupFromPresenter(referrals.lastUsedSource,
                { s -> onClickTwitter(url, s) },
                { s -> onClickFacebook(url, s) },
                { s -> onClickCopyLink(url, s) },
                { s -> onClickOtherLink(url, s) }
        )
    }

    fun onClickLearnMore() {
        Flow.get(view).set(urlHandler.getScreenForUrl(
            view, uriHelper.parse("/faq#referrals")
        ))
    }

    private fun onClickFacebook(url: String, source: String) {
        // A click while a request is pending is ignored, not queued.
        if (!disposable.isDisposed) return
        disposable = disposable.disposeAndReplace(
                createLink(url, source)
                        .subscribe({
                            view.sendUserToFacebook(it)
                        }, {
                            view.showCreateLinkFailed(it.toUserFacingString())
                        })
        )
    }

    private fun onClickTwitter(url: String, source: String) {
        if (!disposable.isDisposed) return
        disposable = disposable.disposeAndReplace(
                createLink(url, source)
                        .subscribe({
                            view.sendUserToTwitter(it)
                        }, {
                            view.showCreateLinkFailed(it.toUserFacingString())
                        })
        )
    }

    private fun onClickCopyLink(url: String, source: String) {
        if (!disposable.isDisposed) return
        disposable = disposable.disposeAndReplace(
                createLink(url, source)
                        .subscribe({
                            // The clipboard action gets both the original url and the created
                            // link.
                            view.saveLinkToClipboard(url, it)
                        }, {
                            view.showCreateLinkFailed(it.toUserFacingString())
                        })
        )
    }

    private fun onClickOtherLink(url: String, source: String) {
        if (!disposable.isDisposed) return
        disposable = disposable.disposeAndReplace(
                createLink(url, source)
                        .subscribe({
                            view.showSystemShareMenu(it)
                        }, {
                            view.showCreateLinkFailed(it.toUserFacingString())
                        })
        )
    }

    private fun createLink(url: String, source: String): Single<String> {
        // zip waits for both the link and two back-to-back delays, so a fast link still waits for
        // the delays, while a link failure errors right away. The delay's value is discarded.
        return Single.zip(referrals.createLink(url, source), shortAnimTimeDelay.longDelaySingle2.flatMap {
            shortAnimTimeDelay.longDelaySingle2
        }, pairF())
                .map { it.first }
                .doOnError { logger.error("failed to create link: {}", it.message, it) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showWaiting() }
    }
}
