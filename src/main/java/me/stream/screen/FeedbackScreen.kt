/*
 * Loads the signed-in user's slug when the screen loads and sends it with the typed feedback when
 * the user submits. onLoad starts the slug lookup. submit cancels whatever is in flight, then
 * posts three text lines. On success the screen shows a success message and navigates back; on
 * failure it shows a failure message. The presenter keeps one disposable for the current
 * subscription and the slug that submit reads, so a submit sent before the lookup finishes sends
 * "[null]" as the slug.
 */
package me.stream.screen

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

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
import me.stream.api.log.LogApiRequest
import me.stream.data.profile.Me
import me.stream.data.profile.MeManager
import me.stream.data.util.Optional
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.pairF
import me.stream.util.ShortAnimTimeDelay
import me.stream.view.FeedbackScreenView

import mortar.ViewPresenter

@Layout(R.layout.feedback)
@WithModule(FeedbackScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = FeedbackScreen.Component::class)
class FeedbackScreen : Path() {
    @dagger.Module
    class Module

    @Subcomponent(modules = arrayOf(Module::class))
    @ScreenScope
    interface Component {
        fun inject(view: FeedbackScreenView)
    }

    @ScreenScope
    class Presenter @Inject constructor(
            private val meManager: MeManager,
            private val shortAnimTimeDelay: ShortAnimTimeDelay,
            private val logApiRequest: LogApiRequest
    ): ViewPresenter<FeedbackScreenView>() {
        /**
         * Starts already disposed, so the first dispose in submit or dropView does nothing.
         */
        private var disposable: Disposable = Disposables.disposed()
        /**
         * Stays null until the lookup produces a present Me; submit then sends "[null]" in its
         * place.
         */
        private var myUserSlug: String? = null

        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)
            // Single.zip emits only after both the delay and the profile lookup have emitted, so
            // the slug arrives no sooner than the delay; map keeps only the profile half.
            disposable = disposable.disposeAndReplace(
                Single.zip (
                        shortAnimTimeDelay.single2,
                        meManager.get(),
                        pairF()
                )
                .map {
                    it.second
                }
                .onErrorResumeNext {
                    // An error from either source, including the delay, becomes Optional.None, so
                    // the subscriber always gets a value and the slug stays null.
                    Single.just<Optional<Me>>(Optional.None)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { it ->
                    myUserSlug = (it as? Optional.Some<Me>)?.element?.slug
                }
            )
        }

        override fun dropView(view: FeedbackScreenView) {
            // Disposing here stops a pending lookup or post from calling back after the view is
            // gone, where view!! in submit's handlers would throw.
            disposable.dispose()
            super.dropView(view)
        }

        fun onNavigationIconClicked(view: View) {
            val flow = Flow.get(view)
            flow.goBack()
        }

        fun onGoToPlayStoreClicked(view: View) {
            val appPackageName = view.context.packageName

            // Falls back to the web store when no market app is installed
            try {
                view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)))
            } catch (e: ActivityNotFoundException) {
                // The web URL is tried only when no activity handles the market intent; if none
                // handles this one either, the exception reaches the click.
                view.context.startActivity(
                        Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)
                        )
                )
            }
        }

        fun submit(body: String, feedbackOption: String) {
            // This also cancels a pending slug lookup, so the slug that is sent is whatever had
            // arrived by the time of the click.
            disposable.dispose()
            disposable = logApiRequest.postAndClearLogs(listOf(
                    "slug: " + (myUserSlug ?: "[null]"),
                    "feedbackOption: " + feedbackOption,
                    "text: " + body
            ))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The Flow is looked up while the view is still attached; goBack runs
                        // last, after the success message is shown.
                        val flow = Flow.get(view)
                        view!!.showSucceeded()
                        flow.goBack()
                    }, {
                        view!!.showFailedToPost()
                    })
        }
    }
}
