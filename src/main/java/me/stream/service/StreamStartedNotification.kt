/*
 * Shows an alert when a followed user starts streaming, or turns that alert off on the server when
 * the device would hide it. send checks the device state, loads the current account, confirms it
 * follows the streamer, then builds the notification with the streamer's circular avatar. Every Rx
 * subscription goes into one CompositeDisposable, which stop disposes. The caller's completion
 * runnable runs when whichever branch ends the work.
 */
package me.stream.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.atomic.AtomicReference

import javax.inject.Inject

import me.stream.MainActivity
import me.stream.R
import me.stream.android.ApplicationScope
import me.stream.data.profile.FollowManager
import me.stream.data.profile.MeManager
import me.stream.glideutilities.CircleBitmapTransformation
import me.stream.log.ErrorReporter
import me.stream.manager.SMNotificationManager
import me.stream.model.BitmapHelper
import me.stream.model.BitmapWrapped
import me.stream.util.UrlHandler

import org.slf4j.LoggerFactory

class StreamStartedNotification @Inject constructor(
        private val meManager: MeManager,
        private val followManager: FollowManager,
        private val bitmapHelper: BitmapHelper,
        private val smNotificationManager: SMNotificationManager,
        @ApplicationScope private val context: Context,
        private val errorReporter: ErrorReporter
) : StreamMeNotification {

    private val logger = LoggerFactory.getLogger(StreamStartedNotification::class.java)

    override fun isEnabledOnDevice(): Boolean = isEnabledOnDevice_(context, errorReporter)

    /**
     * Collects the subscriptions started by send and showNotification so that stop can cancel them
     * together.
     */
    private var disposables = CompositeDisposable()

    init {
        // makes sure the channel exists
        getNotificationChannel()
    }

    fun send(userSlug: String, titleFromNotification: String?, avatarUrl: String?, runnableOnCompletion: Runnable?) {
        // When the device would hide the alert, the server is told to stop sending it;
        // onErrorComplete swallows a failed update, which enableOnServer has already logged, so
        // the completion runnable still runs.
        if (! isEnabledOnDevice()) {
            logger.debug("{}: disabled on device, disabling on server", channelId())
            disposables.add(enableOnServer(false)
                    .onErrorComplete()
                    .doAfterTerminate {
                        runnableOnCompletion?.run()
                    }
                    .subscribe({ logger.debug("{}: disabled on server", channelId()) }, {}))
            return
        }

        // On success the completion runnable is tied to the follow check, and on a failed account
        // lookup it is run directly in the error handler, so each path runs it once.
        disposables.add(meManager.getOrError()
                .subscribe(
                        { myAccount ->
                            val myID = myAccount.slug

                            // observeOn hands the result to the io scheduler, so showNotification
                            // and the bitmap loading start off the caller's thread; a
                            // not-following answer shows nothing.
                            disposables.add(followManager.isFollowingSkipCache(myAccount.slug, userSlug)
                                    .observeOn(Schedulers.io())
                                    .doAfterTerminate{ runnableOnCompletion?.run() }
                                    .subscribe(
                                            { following ->
                                                if (following) {
                                                    showNotification(userSlug, titleFromNotification, avatarUrl)
                                                }
                                            },
                                            {
                                                // A failed follow lookup shows nothing; the
                                                // doAfterTerminate above still runs the completion
                                                // runnable.
                                                logger.error("{}: could not show notification because could not determine follow state: {}/{}", channelId(), myID, userSlug, it)
                                            }
                                    )
                            )
                        },
                        {
                            runnableOnCompletion?.run()
                            logger.error("{}: got a notification but could not look up me status, ignoring: {}", channelId(), it.message, it)
                        }
                ))
    }

    /**
     * Cold read-modify-write of the account's preferences: fetch them, set only the stream-started
     * flag, save. Nothing runs until subscribed, and any failure is logged and silently reported,
     * then still passed downstream.
     */
    override fun enableOnServer(enable: Boolean): Completable {
        return meManager.getOrError()
                .flatMapCompletable { myAccount ->
                    smNotificationManager.getPreferences(myAccount.slug)
                            .map { pref ->
                                pref.setStreamStarted(enable)
                                pref
                            }
                            .flatMapCompletable { smNotificationManager.savePreferences(myAccount.slug, it) }
                }
                .doOnError { e ->
                    logger.error("{}: could not enable/disable notifications: {}", channelId(), e.message, e)
                    errorReporter.handleSilentException(logger, e)
                }
    }

    override fun getNotificationChannel(): NotificationChannel? {
        // Channels exist only from API 26; returning null makes isEnabledOnDevice_ rely on the
        // app-wide switch alone.
        if (Build.VERSION.SDK_INT < 26) {
            return null
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        var channel = notificationManager.getNotificationChannel(channelId())

        // Created once with IMPORTANCE_LOW; later calls return the stored channel, so an
        // importance the user sets in system settings is kept and read back by isEnabledOnDevice_.
        if (channel == null) {
            val name = context.getString(R.string.notificationChannelStreamStartedTitle)
            val description = context.getString(R.string.notificationChannelStreamStartedDescription)
            channel = NotificationChannel(channelId(), name, NotificationManager.IMPORTANCE_LOW)
            channel.description = description

            notificationManager.createNotificationChannel(channel)
        }

        return channel
    }

    /**
     * A disposed CompositeDisposable also disposes anything added afterwards, so once stopped,
     * this instance cancels every later send at once.
     */
    fun stop() {
        disposables.dispose()
    }

    private fun showNotification(slug: String, titleFromNotification: String?, avatarUrl: String?) {
        val str = context.resources.getString(R.string.notification_stream_started, slug)
        // str becomes the notification title and title its body text; without a supplied title,
        // the body falls back to a generic now-streaming line.
        val title = titleFromNotification ?: context.resources.getString(R.string.notification_now_streaming, slug)

        // Keeps the wrapper, which map drops in favour of the bare bitmap, so that it can be
        // released after the notification is posted.
        val bref = AtomicReference<BitmapWrapped?>()

        // A null avatar URL loads Uri.EMPTY; a load failure is replaced by the bundled fish icon,
        // so bref stays null and nothing is released.
        disposables.add(bitmapHelper
                .init(avatarUrl?.let { Uri.parse(it) } ?: Uri.EMPTY, CircleBitmapTransformation(context, -1, 0))
                .doAfterTerminate {
                    // doAfterTerminate runs after the downstream subscriber returns, so the bitmap
                    // is released only once notify has used it.
                    bref.get()?.release()
                }
                .doOnSuccess { bref.set(it) }
                .map { it.bitmap }
                .onErrorReturn {
                    // default to full fish
                    BitmapFactory.decodeResource(context.resources, R.mipmap.ic_full_fish)
                }
                .subscribe ({ b ->
                    val intent = Intent(context.applicationContext, MainActivity::class.java)
                    // Tapping opens MainActivity on the streamer's user URL; SINGLE_TOP reuses an
                    // existing top instance, and the extra marks the launch as coming from a
                    // notification.
                    intent.action = Intent.ACTION_VIEW
                    intent.data = UrlHandler.makeForUser(slug)
                    intent.putExtra("FROM_NOTIFICATION", true)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

                    // Request code 0 with FLAG_UPDATE_CURRENT: if an equal intent (same action,
                    // data and component) already has a PendingIntent, that one is reused with its
                    // extras replaced.
                    val pendingIntent = PendingIntent
                            .getActivity(
                            context,
                            0,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                            )
                    // setPriority matters only before API 26; on newer devices the channel's
                    // importance rules.
                    val notification = NotificationCompat.Builder(context, channelId())
                            .setContentTitle(str)
                            .setContentText(title)
                            .setSmallIcon(R.drawable.ic_stat_notification)
                            .setLargeIcon(b)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .setShowWhen(true)
                            .setCategory(Notification.CATEGORY_SOCIAL)
                            .setPriority(Notification.PRIORITY_LOW)
                            .setVisibility(Notification.VISIBILITY_PUBLIC)
                            .build()
                    // Blinks the LED 300 ms on and 1000 ms off; FLAG_SHOW_LIGHTS is what enables
                    // these LED fields.
                    notification?.ledARGB = 0xFF00FF00.toInt()
                    notification?.ledOnMS = 300
                    notification?.ledOffMS = 1000
                    notification.flags = notification.flags or Notification.FLAG_SHOW_LIGHTS

                    // The id comes from the slug, so a second alert for the same streamer replaces
                    // the first instead of stacking.
                    NotificationManagerCompat.from(context).notify(slug.hashCode(), notification)
                }))
    }

    /**
     * Used as the channel id, the builder's channel and the log prefix; changing it creates a new
     * channel and leaves the old one in settings.
     */
    override fun channelId(): String = "streamStarted"

}
