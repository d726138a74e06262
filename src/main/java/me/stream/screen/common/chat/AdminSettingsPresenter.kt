/*
 * Sends suspend, unsuspend and kick moderation requests and reports their progress to an
 * AdminSettingsView. Each click builds a Completable from ModerateStreamApiRequest and runs it
 * through subscribeAdminAction, which shows a pending state, then success or a failure message, on
 * the main thread. Every subscription joins one CompositeDisposable, so dropView can cancel
 * requests still running when the view goes away.
 */
package me.stream.screen.common.chat

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import me.stream.R
import me.stream.data.admin.ModerateStreamApiRequest
import me.stream.data.exception.isHttpExceptionCode
import me.stream.data.util.toUserFacingString

import mortar.ViewPresenter

class AdminSettingsPresenter @Inject constructor(private val moderateStreamApiRequest: ModerateStreamApiRequest)
    : ViewPresenter<AdminSettingsView>() {

    /**
     * Shared by all three actions; the shown code clears it but never reassigns it.
     */
    private var disposables = CompositeDisposable()

    /**
     * This cancels admin requests still in flight. A cleared CompositeDisposable still accepts
     * requests added to it afterwards.
     */
    override fun dropView(view: AdminSettingsView?) {
        disposables.clear()
        super.dropView(view)
    }

    /**
     * The view given here, not the presenter's attached view, receives the progress callbacks.
     */
    fun onClickSuspendStream(view: AdminSettingsView, userPublicId: String, reason: String) {
        disposables.add(subscribeAdminAction(view, moderateStreamApiRequest.suspend(userPublicId, reason)))
    }

    fun onClickUnsuspendStream(view: AdminSettingsView, userPublicId: String) {
        disposables.add(subscribeAdminAction(view, moderateStreamApiRequest.unsuspend(userPublicId)))
    }

    fun onClickKickStream(view: AdminSettingsView, userPublicId: String, reason: String) {
        disposables.add(subscribeAdminAction(view, moderateStreamApiRequest.kick(userPublicId, reason)))
    }

    /**
     * Pending is switched on at subscribe time and off in both callbacks, so the indicator clears
     * whichever way the request ends. observeOn moves both callbacks to the main thread, while
     * doOnSubscribe, placed after it, runs on the thread that calls subscribe.
     */
    private fun subscribeAdminAction(view: AdminSettingsView, o: Completable): Disposable {
        return o.observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view.showAdminActionPending(true) }
            .subscribe(
                {
                    view.showAdminActionPending(false)
                    view.showAdminActionSuccess()
                }, { e ->
                    view.showAdminActionPending(false)
                    // A 401 or 403 gets the permission-denied message. Any other error shows the
                    // generic text with the error's user-facing text.
                    if (e.isHttpExceptionCode(401) || e.isHttpExceptionCode(403)) {
                        view.showAdminActionFail(R.string.adminSettingsPermissionDenied, e.toUserFacingString())
                    } else {
                        view.showAdminActionFail(R.string.unexpectedErrorWithCode, e.toUserFacingString())
                    }
                })
    }
}
