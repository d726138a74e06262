/*
 * Defines a navigation path for the broadcast-permission-denied view, with an empty Dagger module,
 * a subcomponent that injects that view, and a presenter whose two actions both pop the Flow back
 * stack.
 */
package me.stream.screen

import dagger.Subcomponent
import flow.Flow
import flow.path.Path
import javax.inject.Inject
import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.view.BroadcastPermissionDeniedView
import mortar.ViewPresenter

@Layout(R.layout.broadcast_permission_denied)
@WithModule(BroadcastPermissionDeniedScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = BroadcastPermissionDeniedScreen.Component::class)
class BroadcastPermissionDeniedScreen : Path() {

    @ScreenScope
    @Subcomponent(modules = arrayOf(Module::class))
    interface Component {

        fun inject(i: BroadcastPermissionDeniedView)
    }

    @dagger.Module
    class Module {}

    @ScreenScope
    class Presenter @Inject constructor() : ViewPresenter<BroadcastPermissionDeniedView>() {

        /**
         * Tapping the navigation icon goes through goBack, so both entry points leave the screen
         * the same way.
         */
        fun onNavigationIconClicked() {
            goBack()
        }

        fun goBack() {
            Flow.get(view).goBack()
        }
    }

}
