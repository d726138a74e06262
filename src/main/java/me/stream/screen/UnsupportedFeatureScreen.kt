/*
 * Flow path for a screen telling the user that a feature is unsupported, carrying a URL. The
 * module exposes that URL as a named String, and the screen-scoped presenter writes it into the
 * view each time the view loads.
 */
package me.stream.screen

import android.os.Bundle

import dagger.Provides
import dagger.Subcomponent

import flow.path.Path

import javax.inject.Inject
import javax.inject.Named

import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope

import mortar.ViewPresenter

@WithSubcomponent(parent = MainActivityComponent::class, plus = UnsupportedFeatureScreen.Component::class)
@Layout(R.layout.unsupported_feature_screen)
@WithModule(UnsupportedFeatureScreen.Module::class)
class UnsupportedFeatureScreen(private val url: String) : Path() {

    @Subcomponent(modules = arrayOf(Module::class))
    @ScreenScope
    interface Component : ThemedScreenComponent {
        fun inject(i: UnsupportedFeatureScreenView)
    }

    @dagger.Module
    class Module(private val screen: UnsupportedFeatureScreen) {
        @Provides
        @Named("url")
        fun url(): String = screen.url
    }

    @ScreenScope
    class Presenter @Inject constructor(
            @Named("url") private val url: String
    ) : ViewPresenter<UnsupportedFeatureScreenView>() {

        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)

            // Runs once the view has been taken, so the view reference is available here, and the
            // text is set again on every load.
            view.setUrl(url)
        }
    }
}
