/*
 * Runs the onboarding join screen: a Flow path that sets the layout and soft-input mode, a Dagger
 * subcomponent that injects the screen's views, and a presenter that picks which form the view
 * shows. On load the presenter waits for both an animation delay and the current account. It then
 * shows the finished state, a partial form that saves only the missing username or email, or the
 * full join form; with no stored birthdate it redirects to the EULA screen instead. A submit
 * verifies the form, then moves the view to its next page or saves. Three disposables track the
 * async steps and are all released in dropView.
 */
package me.stream.screen.join

import android.os.Bundle
import android.view.WindowManager
import dagger.Subcomponent
import flow.Flow
import flow.History
import flow.path.Path
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.broadcast.BroadcastSupported
import me.stream.data.profile.AccountField
import me.stream.data.profile.AccountForm
import me.stream.data.profile.AccountFormException
import me.stream.data.profile.AccountFormUsernameUnavailableException
import me.stream.data.profile.Birthdate
import me.stream.data.profile.JoinForm
import me.stream.data.profile.JoinFormBirthdateMissingException
import me.stream.data.profile.Me
import me.stream.data.profile.MeManager
import me.stream.data.profile.ModifyAccountForm
import me.stream.data.util.Optional
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.pairF
import me.stream.data.util.toUserFacingString
import me.stream.log.ErrorReporter
import me.stream.screen.Layout
import me.stream.screen.SetSoftInputMode
import me.stream.screen.ThemedScreenComponent
import me.stream.screen.WithModule
import me.stream.screen.WithSubcomponent
import me.stream.screen.home.HomeScreen
import me.stream.screen.splash.EulaScreen
import me.stream.util.ShortAnimTimeDelay
import mortar.ViewPresenter
import org.slf4j.LoggerFactory

/**
 * Flow path for this screen; its annotations bind the layout, the module and the subcomponent
 * created under MainActivityComponent.
 */
@Layout(R.layout.onboard_join_screen)
@WithModule(OnboardJoinScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = OnboardJoinScreen.Component::class)
class OnboardJoinScreen : Path(), SetSoftInputMode {

    /**
     * Screen-scoped graph with one inject method for the root view and one for each of its four
     * child views.
     */
    @ScreenScope
    @Subcomponent(modules = arrayOf(OnboardJoinScreen.Module::class))
    interface Component : ThemedScreenComponent {
        fun inject(view: OnboardJoinScreenView)
        fun inject(view: OnboardJoinFirstPageFormView)
        fun inject(view: OnboardJoinSecondPageFormView)
        fun inject(view: OnboardJoinCompleteView)
        fun inject(view: OnboardJoinIncompleteSocialFormView)
    }

    /**
     * Binds nothing; it exists so the subcomponent and the WithModule annotation have a module to
     * reference.
     */
    @dagger.Module
    class Module

    @ScreenScope
    class Presenter @Inject
    constructor(private val joinForm: JoinForm,
                private val modifyAccountForm: ModifyAccountForm,
                private val meManager: MeManager,
                private val birthdate: Birthdate,
                internal val shortAnimTimeDelay: ShortAnimTimeDelay,
                private val errorReporter: ErrorReporter,
                private val broadcastSupported: BroadcastSupported) : ViewPresenter<OnboardJoinScreenView>() {

        // All failures below are logged here, and unexpected ones are also passed to
        // errorReporter.
        private val logger = LoggerFactory.getLogger(Presenter::class.java)

        // Covers the load in onLoad and then the verify step in onSubmitClick. All three start
        // already disposed, and RxJava's lambda subscribers report disposed once their stream has
        // ended, so isDisposed reads as nothing in flight.
        private var disposable = Disposables.disposed()
        internal var nextDisposable = Disposables.disposed()
        private var saveDisposable = Disposables.disposed()
        // Null means there is no editable form, either because the account was already complete or
        // because the join just finished. onBackPressed then goes home, and onSubmitClick throws.
        private var form: AccountForm? = null
        // Starts as an error, so a saveForm call before onLoad picks a form ends in the
        // general-error branch.
        private var formSaveSingle: Single<Pair<Map<AccountField, String>, Optional<Me>>> = Single.error(IllegalStateException("no form yet"))

        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)

            // zip waits for both the animation delay and the account lookup, so the content
            // appears no sooner than the delay; map keeps only the Optional<Me>.
            disposable = disposable.disposeAndReplace(Single.zip(shortAnimTimeDelay.single2, meManager.get(), pairF())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { it.second }
                    .subscribe({ optional ->
                        if (optional is Optional.Some) {
                            val element = optional.element
                            // An account counts as fully joined only when its username is not
                            // random and its email is not blank.
                            if (!element.isRandomUsername && !element.email.isBlank()) {
                                form = null
                                view.setupForAlreadyCompletedJoin(element, broadcastSupported.camera())
                                return@subscribe
                            }
                            // Example: random username with email present gives fields =
                            // {USERNAME}, so saveSomeFields saves only USERNAME and the view shows
                            // only that input.
                            form = modifyAccountForm
                            val fields = mutableSetOf<AccountField>()
                            if (element.isRandomUsername) {
                                fields += AccountField.USERNAME
                            }
                            if (element.email.isBlank()) {
                                fields += AccountField.EMAIL
                            }
                            formSaveSingle = modifyAccountForm.saveSomeFields(fields)
                            view.setupForIncompleteJoin(element.isRandomUsername, element.email.isBlank())
                        } else {
                            // With no account and no birthdate, history is replaced by an
                            // EulaScreen that is handed a history holding a fresh
                            // OnboardJoinScreen.
                            if (birthdate.getBirthdate() == null) {
                                Flow.get(view).setHistory(History.single(EulaScreen(History.single(OnboardJoinScreen()))), Flow.Direction.REPLACE)
                                return@subscribe
                            }
                            form = joinForm
                            formSaveSingle = joinForm.join()

                            // Prefills the view with whatever joinForm currently holds for these
                            // four fields.
                            view.setFieldValues(
                                    arrayOf(AccountField.USERNAME, AccountField.DISPLAYNAME, AccountField.EMAIL, AccountField.PASSWORD)
                                            .associate { it to joinForm[it] })
                        }
                    },
                            {
                                logger.error("caught error loading account: {}", it.message, it)
                                view.showGeneralError(it.toUserFacingString())
                            }))
        }

        // Disposing before super.dropView keeps pending load, verify or save callbacks from
        // reaching a view that is gone.
        override fun dropView(view: OnboardJoinScreenView) {
            disposable.dispose()
            saveDisposable.dispose()
            nextDisposable.dispose()
            super.dropView(view)
        }

        /**
         * return true ONLY if we went back. otherwise, this handling is finished (i.e. return TRUE if
         * you showed a yes/no dialog, even if the result was "yes").
         */
        fun onBackPressed(): Boolean {
            // Copied to a local so the null check smart-casts; form is a mutable property.
            val currentForm = form
            if (currentForm == null) {
                // go straight to the home screen -- go home is go home
                Flow.get(view).setHistory(History.single(HomeScreen()), Flow.Direction.REPLACE)
                return true
            }

            // The view handles paging first; true means it stepped back a page, which counts as
            // handled.
            if (view.goToPreviousForm(currentForm == joinForm)) {
                return true
            }

            // Prompts only when there is something to lose; otherwise pops this screen.
            if (currentForm.hasUnsavedChanges()) {
                view.showAreYouSure(currentForm == joinForm)
            } else {
                Flow.get(view).goBack()
            }

            // Every branch returns true, so the caller always treats the press as handled.
            return true
        }

        // Pops this screen and discards the form's edits, the "yes" path after showAreYouSure.
        fun cancelSave() {
            Flow.get(view).goBack()
        }

        fun onTextFieldChanged(field: AccountField, text: String) {
            // Ignored while form is null, so typing after completion changes nothing.
            form?.set(field, text)
        }

        fun onSubmitClick(fields: Set<AccountField>) {
            // do not allow another submit if waiting on a response
            if (disposable.isDisposed && saveDisposable.isDisposed) {
                val currentForm = form
                // Only the join form with USERNAME in the submitted page and a non-blank value
                // calls reserveUsername. Every other case passes at once, and a null form throws.
                val verifyTask = when (currentForm) {
                    joinForm -> when {
                        fields.contains(AccountField.USERNAME) -> {
                            val s = joinForm[AccountField.USERNAME]
                            if (s.isNotBlank()) joinForm.reserveUsername(s) else Completable.complete()
                        }
                        else -> Completable.complete()
                    }

                    modifyAccountForm -> Completable.complete()
                    else -> throw IllegalStateException("got to onSubmitClick($fields) with form $currentForm")
                }

                // verification lasts at least 500 ms
                disposable = disposable.disposeAndReplace(Completable.mergeArrayDelayError(verifyTask, Completable.timer(500, TimeUnit.MILLISECONDS, Schedulers.computation()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { view.showVerifying(true) }
                        .doOnError { throwable ->
                            when (throwable) {
                                is AccountFormException -> logger.error("form verify failure: {}",
                                        throwable.errors.map { it.key.toString() + "=" + it.value },
                                        throwable.throwable)

                                is AccountFormUsernameUnavailableException -> logger.debug("form username unavailable failure: {}",
                                        currentForm?.get(AccountField.USERNAME),
                                        throwable)

                                else -> logger.error("form verify failure (generic)", throwable)
                            }
                        }
                        .subscribe({
                            // After verification, waits longDelayCompletable2. If goToNextForm
                            // returns false there is no next page, so saveForm runs and the
                            // verifying indicator stays on until the save result hides it.
                            nextDisposable = nextDisposable.disposeAndReplace(shortAnimTimeDelay.longDelayCompletable2
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe {
                                        if (view.goToNextForm()) {
                                            view.showVerifying(false)
                                        } else {
                                            saveForm()
                                        }
                                    })
                        },
                                {
                                    // Hides the indicator first, then routes the error by type:
                                    // field errors, unavailable username, or a reported general
                                    // error.
                                    view.showVerifying(false)

                                    when (it) {
                                        is AccountFormException -> {
                                            // Each field error is shown on its field, and the view
                                            // jumps to the first field that has one.
                                            it.errors.forEach { (field, error) -> view.showFieldError(field, error) }
                                            view.goToFirstError(it.errors.keys)
                                        }

                                        is AccountFormUsernameUnavailableException -> {
                                            // The error is passed as a key string, the same form
                                            // showFieldError gets from the form's own errors.
                                            view.showFieldError(AccountField.USERNAME, "usernameUnavailable")
                                            view.goToFirstError(setOf(AccountField.USERNAME))
                                        }

                                        else -> {
                                            logger.error("general error while verifying", it)
                                            errorReporter.handleSilentException(logger, it)
                                            showGeneralError(it)
                                        }
                                    }
                                }))
            }
        }

        private fun showGeneralError(throwable: Throwable) {
            view.showGeneralError(throwable.toUserFacingString())
        }

        // Runs whichever single onLoad chose: join() for a new account or saveSomeFields for a
        // partial one. A non-empty error map counts as a normal result, not a failure.
        internal fun saveForm() {
            saveDisposable = saveDisposable.disposeAndReplace(formSaveSingle
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ (errors, me) ->
                        val element = (me as? Optional.Some)?.element
                        // An empty error map must come with a Me; that Me drives the completion
                        // view. Clearing form afterwards makes back go home.
                        if (errors.isEmpty()) {
                            if (element == null) {
                                throw IllegalStateException("somehow got a null Me without validation errors! bad dev!")
                            }
                            view.showJoinCompleteForm(element, broadcastSupported.camera())
                            view.showVerifying(false)
                            form = null
                        } else {
                            // Validation errors from the server are shown like verify errors,
                            // leaving the user on the page with the first error.
                            errors.forEach { (field, error) -> view.showFieldError(field, error) }
                            view.goToFirstError(errors.keys)
                            view.showVerifying(false)
                        }
                    }, {
                        logger.error("general error while joining", it)
                        errorReporter.handleSilentException(logger, it)

                        // Handled like the missing-birthdate case in onLoad: history is replaced
                        // with the EULA screen that wraps a new OnboardJoinScreen.
                        if (it is JoinFormBirthdateMissingException) {
                            Flow.get(view).setHistory(History.single(EulaScreen(History.single(OnboardJoinScreen()))), Flow.Direction.REPLACE)
                        } else {
                            view.showVerifying(false)
                            showGeneralError(it)
                        }
                    }))
        }
    }

    /**
     * ADJUST_PAN pans the window, rather than resizing it, to keep the focused field above the
     * keyboard.
     */
    override fun getSoftInputModeForScreen(): Int {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
    }
}
