/*
 * Shows a Flow screen, backed by a Mortar presenter, that loads the signed-in account into an
 * editable form and saves it. After a short delay, loadMe fetches the account, pairs it with the
 * first emission of that account's "web" stream, fills the form and picks a verification notice.
 * Saving goes through modifyAccountForm.save(), where an empty error map means success and the
 * screen goes back. Each async action has its own Disposable field, all disposed when the view
 * drops. onBackPressed uses the save subscription's state to cancel a save that is still running.
 */
package me.stream.screen

import android.os.Bundle

import dagger.Subcomponent

import flow.Flow
import flow.path.Path

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import javax.inject.Inject

import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.data.profile.AccountField
import me.stream.data.profile.MeManager
import me.stream.data.profile.ModifyAccountForm
import me.stream.data.profile.VerifyAccount
import me.stream.data.search.StreamMonitor
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.pairF
import me.stream.screen.account.ModifyAccountAdvancedOptionsScreen
import me.stream.util.KeyboardHider
import me.stream.util.ShortAnimTimeDelay
import me.stream.util.StringUtil
import me.stream.view.ModifyAccountReplaceImageDialog
import me.stream.view.ModifyAccountScreenView

import mortar.ViewPresenter

@Layout(R.layout.modify_account)
@WithModule(ModifyAccountScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = ModifyAccountScreen.Component::class)
class ModifyAccountScreen : Path() {
    @Subcomponent(modules = arrayOf(Module::class))
    @ScreenScope
    interface Component {
        fun inject(view: ModifyAccountScreenView)
        fun inject(dialog: ModifyAccountReplaceImageDialog)
    }

    @dagger.Module
    class Module

    @ScreenScope
    class Presenter @Inject constructor(
            private val shortAnimTimeDelay: ShortAnimTimeDelay,
            private val keyboardHider: KeyboardHider,
            private val meManager: MeManager,
            private val streamMonitor: StreamMonitor,
            private val modifyAccountForm: ModifyAccountForm,
            private val verifyAccount: VerifyAccount
    ) : ViewPresenter<ModifyAccountScreenView>() {
        /**
         * All four start as already-disposed Disposables, so dropView and the isDisposed check in
         * onBackPressed work before anything has subscribed.
         */
        private var initDisposable: Disposable = Disposables.disposed()
        private var getDisposable: Disposable = Disposables.disposed()
        private var postDisposable: Disposable = Disposables.disposed()
        private var resendDisposable: Disposable = Disposables.disposed()

        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)
            // Loading starts only when shortAnimTimeDelay's completable2 completes, observed on
            // the main thread because loadMe touches the view.
            initDisposable = disposeAndReplace(
                    initDisposable,
                    shortAnimTimeDelay
                            .completable2
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                loadMe()
                            })
            )
        }

        override fun dropView(view: ModifyAccountScreenView) {
            // Disposing every subscription before super.dropView stops late results from calling
            // into a view that is being detached.
            arrayOf(
                    initDisposable,
                    getDisposable,
                    postDisposable,
                    resendDisposable
            ).forEach { it.dispose() }
            super.dropView(view)
        }

        fun onNavigationIconClicked() {
            Flow.get(view).goBack()
        }

        /**
         * Hides the keyboard and shows the spinner, and clears any earlier generic error, before
         * the save runs.
         */
        fun onClickSave() {
            hideKeyboard()
            view.showWaiting(true)
            view.showNonValidationSavingError(false)

            // The result is a pair whose first element maps fields to errors; the second element
            // is not used here.
            postDisposable = disposeAndReplace(
                    postDisposable,
                    modifyAccountForm
                            .save()
                            .observeOn(AndroidSchedulers.mainThread())
                            .doAfterTerminate {
                                // Runs after success or error, but not when onBackPressed disposes
                                // the save, which is why onBackPressed hides the spinner itself.
                                view.showWaiting(false)
                            }
                            .subscribe({ formErrorsAndMaybeMe ->
                                if (formErrorsAndMaybeMe.first.isEmpty()) {
                                    // An empty error map means the account saved, so the screen
                                    // confirms and leaves.
                                    view.showSaveSuccess()
                                    Flow.get(view).goBack()
                                } else {
                                    // Validation failures go to their fields, and the generic
                                    // error stays hidden.
                                    view.setAccountFormErrors(formErrorsAndMaybeMe.first)
                                    view.showNonValidationSavingError(false)
                                }
                            }, {
                                // Any thrown error is not a field problem, so field errors are
                                // cleared and only the generic saving error shows.
                                view.setAccountFormErrors(mapOf())
                                view.showNonValidationSavingError(true)
                            })
            )
        }

        fun setFormValue(f: AccountField, s: String) {
            // Only updates the form model; nothing is sent until onClickSave.
            modifyAccountForm.set(f, s)
        }

        fun onClickRetryLoad() {
            loadMe()
        }

        fun onClickCancelLoad() {
            Flow.get(view).goBack()
        }

        fun onClickResendVerify() {
            // Any earlier resend subscription is handed to disposeAndReplace together with the new
            // one, and the result is kept for dropView.
            resendDisposable = disposeAndReplace(resendDisposable,
            verifyAccount.resend().observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view.showResendVerifySuccess()
                    },{
                        view.showResendVerifyError()
                    }))
        }

        fun onClickAdvancedOptions(myUserSlug:String, myUserPublicId: String) {
            Flow.get(view).set(ModifyAccountAdvancedOptionsScreen(myUserSlug, myUserPublicId))
        }

        fun onBackPressed(): Boolean {
            // True only while a save is in flight: it is cancelled and the back press consumed.
            // Otherwise false lets normal back navigation happen.
            if (!postDisposable.isDisposed) {
                postDisposable.dispose()
                view.showWaiting(false)
                return true
            }
            return false
        }

        private fun loadMe() {
            // state = loading
            view.showWaiting(true)
            view.showNonValidationSavingError(false)
            view.showErrorLoading(false)
            view.setAccountFormErrors(mapOf())

            // The account is zipped with only the first emission of its stream changes. If the
            // stream monitor errors, or completes without emitting, the whole load fails into the
            // error branch.
            getDisposable = disposeAndReplace(
                    getDisposable,
                    meManager
                            .getOrError()
                            .flatMap({ me ->
                                Single.zip(
                                        Single.just(me),
                                        streamMonitor
                                                .monitorStreamChanges(me.slug, "web")
                                                .firstOrError(),
                                        pairF()
                                )
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ ms ->
                                val (me, stream) = ms
                                // state = idle
                                view.showWaiting(false)
                                // The form must be loaded from the account before values() is
                                // read, or the view would show stale values.
                                modifyAccountForm.load(me)
                                view.setAccountFormValues(modifyAccountForm.values())
                                // setup stream
                                view.setStream(stream)

                                // setup pending verified email
                                if(!StringUtil.isBlank(me.pendingNotice)){
                                    // A non-blank pending notice takes precedence. The verified
                                    // check below runs only when it is blank, showing the
                                    // not-verified notice or hiding the notice.
                                    val notice: String = me.pendingNotice
                                    view.showPendingEmailChangeVerification(notice)

                                } else {
                                    if (!me.isVerified) {
                                        view.showNotVerified()
                                    } else {
                                        view.hideVerifyNotice()
                                    }
                                }

                            }, {
                                // state = error
                                view.showWaiting(false)
                                // Leaves the error state visible. onClickRetryLoad calls loadMe
                                // again, and onClickCancelLoad leaves the screen.
                                view.showErrorLoading(true)
                            })
            )

        }

        internal fun hideKeyboard() {
            keyboardHider.hide(view)
        }
    }
}
