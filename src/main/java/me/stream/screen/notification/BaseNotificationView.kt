/*
 * Shows one notification as an abstract card, repainting it whenever the site theme's link colors
 * or the notification itself change. Two theme keys are read from XML attributes at construction.
 * setNotification pushes into a BehaviorSubject, and a subscription started at inflate or attach
 * pairs the latest theme map with those notifications. Each pair is passed to the subclass's
 * updateView on the main thread. The subscription is disposed on detach and restarted on the next
 * attach, and a guard keeps inflate followed by attach from creating two.
 */
package me.stream.screen.notification

import android.content.Context
import android.util.AttributeSet

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import me.stream.R
import me.stream.data.notification.Notification
import me.stream.data.util.pairF
import me.stream.theme.getColorOrThrow
import me.stream.theme.widget.getOrDefaultString
import me.stream.theme.widget.ThemedCardView

abstract class BaseNotificationView(context: Context, attrs: AttributeSet) : ThemedCardView(context, attrs) {

    /**
     * Read once in init; a blank key makes every emission below throw.
     */
    private val themedLinkColorKey: String
    private val themedLinkPressedColorKey: String


    /**
     * Holds the latest notification, so one set before the subscription starts, or before a
     * re-attach, is still rendered.
     */
    private val notificationPubSub: BehaviorSubject<Notification> = BehaviorSubject.create<Notification>()

    /**
     * Starts disposed so the first monitorThemeElements call subscribes; disposing on detach
     * re-arms it.
     */
    private var siteThemeDisposable: Disposable = Disposables.disposed()


    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.BaseNotificationView, 0, 0)
        try {
            themedLinkColorKey        = typedArray.getOrDefaultString(context, 0, R.attr.themedLinkColorKey)
            themedLinkPressedColorKey = typedArray.getOrDefaultString(context, 1, R.attr.themedLinkPressedColorKey)
        } finally {
            // Recycled in finally so the typed array is returned even if reading an attribute
            // throws.
            typedArray.recycle()
        }
    }


    override fun onFinishInflate() {
        if (isInEditMode) {
            return
        }

        // Subscribes before super; the later attach call then sees a live subscription and skips.
        monitorThemeElements()

        super.onFinishInflate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (isInEditMode) {
            return
        }

        monitorThemeElements()
    }

    override fun onDetachedFromWindow() {
        // The subject keeps its notification after this, so the next attach repaints it.
        siteThemeDisposable.dispose()

        super.onDetachedFromWindow()
    }


    private fun monitorThemeElements() {
        if (siteThemeDisposable.isDisposed) {
            // Each emitted theme map is combined with the notification the subject is holding and
            // every later one, until the next map arrives. Each pair is rendered on the main thread.
            siteThemeDisposable = siteThemeHelper
                .monitorKeys(setOf(themedLinkColorKey, themedLinkPressedColorKey))
                .observeOn(Schedulers.trampoline())
                .switchMap    { map -> Flowable.combineLatest(Flowable.just(map), notificationPubSub.toFlowable(BackpressureStrategy.BUFFER), pairF()) }
                .subscribeOn (Schedulers.computation())
                .observeOn   (AndroidSchedulers.mainThread())
                .subscribe   { pair ->
                    val themeElements = pair.first
                    val notification  = pair.second

                    val themedLinkColor: Int
                    // Both colors must resolve before updateView runs; a blank key or a non-color
                    // value throws inside the subscriber, and updateView is not called for that
                    // pair.
                    if (themedLinkColorKey.isNotBlank()) {
                        themedLinkColor = themeElements[themedLinkColorKey]
                            .getColorOrThrow("link must be a color", themedLinkColorKey)
                    } else {
                        throw IllegalArgumentException("missing a link color somehow")
                    }

                    val themedPressedLinkColor: Int
                    if (themedLinkPressedColorKey.isNotBlank()) {
                        themedPressedLinkColor = themeElements[themedLinkPressedColorKey]
                            .getColorOrThrow("link pressed must be a color", themedLinkPressedColorKey)
                    } else {
                        throw IllegalArgumentException("missing a link pressed color somehow")
                    }

                    // Runs again for each new notification and for each new theme map paired with
                    // the held notification.
                    updateView(themedLinkColor, themedPressedLinkColor, notification)
                }
        }
    }


    fun setNotification(notification: Notification) {
        // Safe to call before attach; nothing renders until the subscription exists.
        notificationPubSub.onNext(notification)
    }

    /**
     * Implementations run on the main thread and can receive the same notification again when only
     * the theme changed.
     */
    abstract fun updateView(
        linkColor:        Int,
        linkPressedColor: Int,
        notification:     Notification
    )
}
