/*
 * Declares a Flow screen that shows payment information, with its layout, an empty Dagger module
 * and a subcomponent that injects the view. Its stateless presenter only handles the navigation
 * icon, by going back in Flow's history.
 */
package me.stream.screen

import dagger.Subcomponent

import flow.Flow
import flow.path.Path

import javax.inject.Inject

import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.view.PaymentInformationScreenView

import mortar.ViewPresenter

@Layout(R.layout.payment_information_screen)
@WithModule(PaymentInformationScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = PaymentInformationScreen.Component::class)
class PaymentInformationScreen : Path() {
    @Subcomponent(modules = arrayOf(Module::class))
    @ScreenScope
    interface Component {
        fun inject(view: PaymentInformationScreenView)
    }

    @dagger.Module
    class Module

    @ScreenScope
    class Presenter @Inject constructor() : ViewPresenter<PaymentInformationScreenView>() {
        fun onNavigationIconClicked() {
            Flow.get(view).goBack()
        }
    }
}
