/*
 * Defines a Flow path for an FAQ screen, optionally limited to one section, along with its Dagger
 * subcomponent, module and Mortar presenter. The module passes the path's section and its latest
 * navigation direction into the presenter. On load, the presenter zips a startup delay, the FAQ
 * text and a saved scroll state, then calls the view's setText on the main thread, or shows an
 * error instead. The view hands its scroll state to saveState when it detaches, and the presenter
 * caches it under a per-section key so a BACKWARD return can restore it.
 */
package me.stream.screen.faq

import android.os.Bundle
import android.os.Parcelable

import dagger.Provides
import dagger.Subcomponent

import flow.Flow
import flow.path.Path

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import javax.inject.Inject
import javax.inject.Named

import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.data.cache.CacheWrap
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.toUserFacingString
import me.stream.data.util.tripleF
import me.stream.screen.Layout
import me.stream.screen.OnScreenDirectionChange
import me.stream.screen.OverrideDaggerScope
import me.stream.screen.ThemedScreenComponent
import me.stream.screen.WithModule
import me.stream.screen.WithSubcomponent
import me.stream.screen.terms.TermsScreenPageView
import me.stream.uidata.site.FAQ
import me.stream.util.ShortAnimTimeDelay

import mortar.ViewPresenter

import org.slf4j.LoggerFactory

@Layout(R.layout.faq_screen)
@WithModule(FaqScreen.Module::class)
@WithSubcomponent(plus = FaqScreen.Component::class, parent = MainActivityComponent::class)
class FaqScreen(private val section: String = "") : Path(), OverrideDaggerScope, OnScreenDirectionChange {

    /**
     * Each section gets its own scope name, so section "billing" gives "faq_billing" and the blank
     * default gives "faq_", keeping screens for different sections in separate scopes.
     */
    override fun getDaggerScope() = "faq_$section"

    /**
     * Stays FORWARD until setDirection is called; the Presenter sees whatever value this holds
     * when Module.direction() is invoked for it.
     */
    private var direction = Flow.Direction.FORWARD

    override fun setDirection(direction: Flow.Direction) {
        this.direction = direction
    }

    @Subcomponent(modules = arrayOf(Module::class))
    @ScreenScope
    interface Component : ThemedScreenComponent {
        fun inject(target: FaqScreenView)
        fun inject(target: TermsScreenPageView)
    }

    @dagger.Module
    class Module(private val screen: FaqScreen) {

        @Provides
        @ScreenScope
        @Named("section")
        fun section() = screen.section

        /**
         * Unscoped, so each injection reads the field's current value rather than a cached one.
         */
        @Provides
        fun direction() = screen.direction
    }

    @ScreenScope
    class Presenter @Inject constructor(private val shortAnimTimeDelay: ShortAnimTimeDelay,
                                        private val faq: FAQ,
                                        private val cacheWrap: CacheWrap,
                                        private val direction: Flow.Direction,
                                        @Named("section") private val section: String) : ViewPresenter<FaqScreenView>() {

        private val logger = LoggerFactory.getLogger(FaqScreen.Presenter::class.java)
        /**
         * Starts already disposed, so the first reload, or a dropView before any load, has a valid
         * disposable to hand off or dispose.
         */
        private var disposable: Disposable = Disposables.disposed()
        /**
         * Scroll position is kept per section; the blank section keeps the plain key.
         */
        private val scrollStateKey = if (section.isEmpty()) "scrollState" else "scrollState_$section"

        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)
            // Only restore the scroll position when navigating back to this screen
            val scrollState = if (direction == Flow.Direction.BACKWARD) cacheWrap.getMetadata("faq", scrollStateKey)
                    .map { it as Parcelable }
                    .onErrorReturn { Bundle.EMPTY }
            else Single.just(Bundle.EMPTY)
            // Returning BACKWARD restores the cached state, and a cache failure falls back to
            // Bundle.EMPTY; going FORWARD always starts from Bundle.EMPTY.
            reload(shortAnimTimeDelay.completable2, scrollState)
        }

        override fun dropView(view: FaqScreenView?) {
            disposable.dispose()
            super.dropView(view)
        }

        /**
         * Reloads with no delay and no scroll restore; the view's error-dialog retry calls this.
         */
        fun reload() {
            reload(
                    Completable.complete(),
                    Single.just(Bundle.EMPTY))
        }

        /**
         * Fire-and-forget: cache failures are dropped by onErrorComplete, so detaching never
         * surfaces an error.
         */
        fun saveState(state: Parcelable) {
            cacheWrap.setMetadata("faq", scrollStateKey, state)
                    .onErrorComplete()
                    .subscribe()
        }

        private fun reload(init: Completable, scrollState: Single<out Parcelable>) {
            val text = if (section.isBlank()) faq.getFullPage() else faq.getSection(section)
            // The previous subscription is captured before the field is overwritten, so it can be
            // passed to disposeAndReplace together with the new one.
            val disposable = this.disposable
            // Zip emits only after the delay completes and both the text and the state arrive; the
            // delay's placeholder value is ignored, and a failure in any source goes to the error
            // branch.
            this.disposable = Single.zip(
                    init.toSingleDefault(false),
                    text,
                    scrollState,
                    tripleF())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view.setText(it.second, it.third)
                    }, {
                        logger.error("could not load faq: {}", it.message, it)
                        view.showError(it.toUserFacingString())
                    })
                    .let {
                        disposeAndReplace(disposable, it)
                    }
        }

    }
}
