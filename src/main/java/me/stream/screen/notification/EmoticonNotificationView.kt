package me.stream.screen.notification

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.squareup.picasso.Picasso

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.notification.EmoticonNotification
import me.stream.data.notification.Notification
import me.stream.theme.widget.ThemedTextView

/**
 * Loads the notification's emoticon image into the emoticon view and sets its message text, after
 * reporting the display to the callback.
 */
class EmoticonNotificationView : BaseNotificationView {

    @Inject
    lateinit var callback: NotificationItemViewCallback
    @Inject
    lateinit var picasso: Picasso

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        if(!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun updateView(linkColor: Int, linkPressedColor: Int, notification: Notification) {
        // Throws ClassCastException for any other Notification subtype.
        notification as EmoticonNotification

        callback.onDisplayNotification(notification)

        val emoticon = findViewById(R.id.emoticon) as ImageView
        val message = findViewById(R.id.message) as ThemedTextView

        // fit() sizes the request to the view's measured bounds, and centerCrop fills them,
        // cropping any overflow.
        picasso.load(notification.emoticonUrl)
                .fit()
                .centerCrop()
                .into(emoticon)

        message.text = notification.message
    }

}
