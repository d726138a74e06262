/*
 * Defines a Flow screen that shows a web page under a title. The screen object holds the title and
 * URL. Its module hands them to the injected view by name, and the presenter only handles back
 * navigation.
 */
package me.stream.screen

import android.view.View

import dagger.Provides
import dagger.Subcomponent

import flow.Flow
import flow.path.Path

import javax.inject.Inject
import javax.inject.Named

import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.view.WebViewScreenView

import mortar.ViewPresenter

@Layout(R.layout.web_view)
@WithModule(WebViewScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = WebViewScreen.Component::class)
class WebViewScreen(private val title: String, private val url: String) : Path() {
    @ScreenScope
    @Subcomponent(modules = arrayOf(Module::class))
    interface Component {
        fun inject(view: WebViewScreenView)
    }

    /**
     * The qualifiers "url" and "title" must match the ones the view asks for when it is injected.
     */
    @dagger.Module
    class Module(private val screen: WebViewScreen) {
        @Provides
        @Named("url")
        fun provideUrl(): String = screen.url

        @Provides
        @Named("title")
        fun provideTitle(): String = screen.title
    }

    @ScreenScope
    class Presenter
    @Inject
    constructor() : ViewPresenter<WebViewScreenView>() {
        // Takes the view as an argument and does not use the presenter's own view.
        fun onNavigationIconClicked(view: WebViewScreenView) {
            Flow.get(view as View).goBack()
        }
    }
}
