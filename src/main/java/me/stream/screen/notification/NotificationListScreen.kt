/*
 * Defines the notification list screen: its layout, its Dagger subcomponent and its presenter.
 * Once the view is taken, the presenter subscribes to notifications.monitor() after a short delay
 * and pushes each emitted list to the view on the main thread. Filter changes, paging, refresh and
 * row clicks all come back from the view and the rows as calls on the presenter. Those calls
 * either ask Notifications to load or navigate through Flow. The presenter also serves as the
 * rows' NotificationItemViewCallback, so it is the one link between the row views and the data
 * source.
 */
package me.stream.screen.notification

import android.net.Uri
import android.os.Bundle

import dagger.Provides
import dagger.Subcomponent

import flow.Flow
import flow.path.Path

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import javax.inject.Inject

import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.data.notification.Notification
import me.stream.data.notification.NotificationList
import me.stream.screen.Layout
import me.stream.screen.WithModule
import me.stream.screen.WithSubcomponent
import me.stream.screen.stream.StreamScreenRequestState
import me.stream.util.ShortAnimTimeDelay
import me.stream.util.UrlHandler

import mortar.ViewPresenter

@Layout(R.layout.notification_list_screen)
@WithModule(NotificationListScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = NotificationListScreen.Component::class)
class NotificationListScreen : Path() {
    @dagger.Module
    class Module {
        /**
         * Binds the screen's presenter as the row callback, so row views injected through this
         * subcomponent call back into it.
         */
        @Provides
        fun notificationItemViewCallback(presenter: Presenter): NotificationItemViewCallback {
            return presenter
        }
    }

    @ScreenScope
    @Subcomponent(modules = [Module::class])
    interface Component {
        fun inject(view: NotificationListScreenView)
        fun inject(view: KickedStreamNotificationView)
        fun inject(view: ChatNotificationView)
        fun inject(view: DonationNotificationView)
        fun inject(view: EmoticonNotificationView)
        fun inject(view: FollowNotificationView)
        fun inject(view: GiftNotificationView)
        fun inject(view: GiftedUserSubscriptionNotificationView)
        fun inject(view: GiftSubscriptionNotificationView)
        fun inject(view: IncompleteNotificationView)
        fun inject(view: OneLinkNotificationView)
        fun inject(view: PlainTextNotificationView)
        fun inject(view: ProductReceiptNotificationView)
        fun inject(view: RaffleNotificationView)
        fun inject(view: RaffleOwnerNotificationView)
        fun inject(view: ReferralRewardNotificationView)
        fun inject(view: SubAmountChangeNotificationView)
        fun inject(view: SubGiftExpiryNotificationView)
        fun inject(view: SubscribedToYouNotificationView)
        fun inject(view: UnknownNotificationView)
    }

    @ScreenScope
    class Presenter @Inject constructor(
            private val shortAnimTimeDelay: ShortAnimTimeDelay,
            private val notifications: Notifications,
            private val urlHandler: UrlHandler
    ) : ViewPresenter<NotificationListScreenView>(),
            NotificationItemViewCallback {
        /**
         * Starts already disposed, so the first dispose in onLoad does nothing.
         */
        private var disposable: Disposable = Disposables.disposed()

        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)

            view.setItemCallback(this)

            // Disposes any earlier subscription, so a repeated onLoad on this presenter never
            // leaves two monitors feeding the view.
            disposable.dispose()
            // doOnSubscribe runs as soon as subscribe is called, so load(ALL) starts while the
            // delay is still pending. Its results reach the view only through monitor() emissions
            // after the delay. Each onLoad therefore resets the list to the ALL filter, and
            // observeOn keeps setNotifications on the main thread.
            disposable = shortAnimTimeDelay.completable2
                    .andThen(notifications.monitor())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        notifications.load(NotificationList.Type.ALL)
                    }
                    .subscribe { view.setNotifications(it) }
        }

        /**
         * This only starts a load; the filtered list reaches the view through the monitor
         * subscription set up in onLoad.
         */
        fun setType(type: NotificationList.Type) {
            notifications.load(type)
        }

        override fun dropView(view: NotificationListScreenView) {
            // Disposes before super.dropView, so no emission arrives after the view is detached.
            disposable.dispose()
            super.dropView(view)
        }

        fun onNavigationIconClicked() {
            Flow.get(view).goBack()
        }

        fun scrolledToEnd() {
            // The scroll listener calls this on every scroll event at the bottom, so hasMore alone
            // decides whether another page is requested.
            if (notifications.hasMore()) {
                notifications.loadMore()
            }
        }

        fun refresh() {
            notifications.refresh()
        }

        /**
         * Cancelling simply leaves the screen, the same way the navigation icon does.
         */
        fun cancelLoad() {
            Flow.get(view).goBack()
        }

        override fun onClickUri(uri: Uri) {
            // UrlHandler turns the URI into a screen, tagged with the in-app notification referer,
            // and Flow.set navigates to it.
            Flow.get(view)
                    .set(urlHandler.getScreenForUrl(view.context, uri, StreamScreenRequestState.Referer.NOTIFICATION_IN_APP))
        }

        override fun onClickUser(userSlug: String) {
            // Builds a user URL from the slug, so user taps take the same URL-to-screen path as
            // link taps.
            Flow.get(view)
                    .set(urlHandler.getScreenForUrl(view.context, UrlHandler.makeForUser(userSlug), StreamScreenRequestState.Referer.NOTIFICATION_IN_APP))
        }

        override fun onDisplayNotification(notification: Notification) {
            // Called by each row as it binds, so a notification counts as read once it has been
            // shown.
            notifications.markNotificationRead(notification)
        }
    }
}
