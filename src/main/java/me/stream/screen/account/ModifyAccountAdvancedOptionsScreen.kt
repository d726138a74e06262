/*
 * Builds a Flow screen for two advanced account actions: requesting a copy of the user's data and
 * deleting the account. The screen carries the user's slug and public id, and its Dagger module
 * exposes them as named strings. The screen-scoped presenter receives those strings by injection,
 * along with the two data operations. It keeps one subscription field, and a click is ignored
 * while that field is not disposed. Results are observed on the main thread and shown through the
 * view's dialogs.
 */
package me.stream.screen.account

import android.app.Activity

import dagger.Provides
import dagger.Subcomponent

import flow.Flow
import flow.path.Path

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables

import javax.inject.Inject
import javax.inject.Named

import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.core.MainScope
import me.stream.data.exception.ApiRequestException
import me.stream.data.profile.DeleteAccount
import me.stream.data.profile.RequestData
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.toUserFacingString
import me.stream.screen.Layout
import me.stream.screen.ThemedScreenComponent
import me.stream.screen.WithModule
import me.stream.screen.WithSubcomponent

import mortar.ViewPresenter

@Layout(R.layout.modify_account_advanced_options_screen)
@WithModule(ModifyAccountAdvancedOptionsScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = ModifyAccountAdvancedOptionsScreen.Component::class)
class ModifyAccountAdvancedOptionsScreen(
    private val myUserSlug: String,
    private val myUserPublicId: String
) : Path() {

    @ScreenScope
    @Subcomponent(modules = [Module::class])
    interface Component : ThemedScreenComponent {
        /**
         * The view gets its presenter through this injection, inside the screen scope.
         */
        fun inject(view: ModifyAccountAdvancedOptionsScreenView)
    }

    @dagger.Module
    class Module(private val screen: ModifyAccountAdvancedOptionsScreen) {
        @Provides
        @Named("myUserPublicId")
        fun myUserPublicId() = screen.myUserPublicId

        @Provides
        @Named("myUserSlug")
        fun myUserSlug() = screen.myUserSlug
    }

    @ScreenScope
    class Presenter @Inject constructor(
        private val requestData: RequestData,
        private val deleteAccount: DeleteAccount,
        @MainScope private val activity: Activity,
        @Named("myUserPublicId") private val myUserPublicId: String,
        @Named("myUserSlug") private val myUserSlug: String
    ) : ViewPresenter<ModifyAccountAdvancedOptionsScreenView>() {
        /**
         * Starts already disposed so that the first click passes the isDisposed guards. Each
         * request overwrites this field.
         */
        private var disposable = Disposables.disposed()

        override fun dropView(view: ModifyAccountAdvancedOptionsScreenView) {
            // Disposing before the superclass call keeps pending callbacks from reaching a view
            // that is being dropped.
            disposable.dispose()
            super.dropView(view)
        }

        /**
         * Because || short-circuits, the request-data dialog is asked to hide only when the delete
         * dialog's call returns false. The combined result tells the caller whether back was
         * consumed.
         */
        fun onBackPressed(): Boolean = view.hideDeleteAccountDialog() || view.hideRequestDataDialog()

        fun onNavigationIconClicked() {
            Flow.get(view).goBack()
        }

        fun onClickRequestData() {
            // A live subscription means a request is still running, so repeated taps do nothing.
            if (!disposable.isDisposed) {
                return
            }
            requestData()
        }

        fun onClickDeleteAccount() {
            if (!disposable.isDisposed) {
                return
            }

            // Deletion starts only from the confirm callback, which closes the dialog first.
            // Cancel just closes it.
            view.showDeleteAccountDialog(
                confirmCb = {
                    view.hideDeleteAccountDialog()
                    deleteAccount()
                },
                cancelCb = { view.hideDeleteAccountDialog() }
            )
        }

        private fun requestData() {
            // The waiting indicator is turned on at subscribe and turned off after success or
            // error.
            disposable = disposable.disposeAndReplace(
                requestData.request(myUserSlug)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { view.showWaiting(true) }
                    .doAfterTerminate { view.showWaiting(false) }
                    .subscribe({

                        view.showRequestDataSuccess(it, closeCb = {
                            view.hideRequestDataDialog()
                        })

                    }, { exception ->

                        if (exception is ApiRequestException) {
                            // Only the first reason's code is checked. For this code, the text
                            // falls back from the message to the code to a generic string, and
                            // closing navigates back off the screen.
                            if (exception.reasons.firstOrNull()?.code == "verifyToRequestUserData") {
                                view.showRequestDataError(
                                    exception.reasons.firstOrNull()?.message
                                        ?: exception.reasons.firstOrNull()?.code
                                        ?: exception.toUserFacingString(), showGoBack = true, closeCb = {
                                        Flow.get(view).goBack()
                                    }
                                )
                            } else {
                                // Other API errors show the generic string, and closing only hides
                                // the dialog, leaving the user on this screen.
                                view.showRequestDataError(exception.toUserFacingString(), showGoBack = false, closeCb = {
                                    view.hideRequestDataDialog()
                                }
                                )
                            }
                        } else {
                            // Non-API failures are handled the same way as other API errors.
                            view.showRequestDataError(exception.toUserFacingString(), showGoBack = false, closeCb = {
                                view.hideRequestDataDialog()
                            }
                            )
                        }

                    })
            )
        }

        private fun deleteAccount() {
            disposable = disposable.disposeAndReplace(
                deleteAccount.post(myUserPublicId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { view.showWaiting(true) }
                    .doAfterTerminate { view.showWaiting(false) }
                    .subscribe({

                        // After a successful deletion, closing the dialog finishes the whole
                        // activity instead of going back.
                        view.showDeleteAccountSuccess(closeCb = {
                            activity.finish()
                        })

                    }, { exception ->

                        view.showDeleteAccountError(exception.toUserFacingString(), closeCb = {
                            view.hideDeleteAccountDialog()
                        }
                        )

                    })
            )
        }
    }
}
