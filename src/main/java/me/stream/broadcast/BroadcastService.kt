/*
 * Runs a live broadcast from the camera or the device screen as a bound Android service, and
 * delegates capture, streaming, muting and stats to a per-service BroadcastManager. Clients bind
 * through LocalBinder, call useCamera or useScreenCapture (which set sourceType and bind the
 * source), then setStream and start, and finally stop or release. start puts the service in the
 * foreground with a notification whose actions come back as broadcasts or activity intents. A
 * floating system overlay window mirrors mute state and stats. Two receivers, one app-local and
 * one system-wide, turn intents into mute, overlay and shutdown calls.
 */
package me.stream.broadcast

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.os.Binder
import android.os.Build
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

import java.text.NumberFormat
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import me.stream.MainActivity
import me.stream.R
import me.stream.core.ApplicationComponent
import me.stream.core.DaggerService
import me.stream.data.search.Stream
import me.stream.data.util.disposeAndReplace
import me.stream.model.broadcast.BroadcastSettings
import me.stream.screen.broadcast.camera.BroadcastSystemOverlayView

import org.slf4j.LoggerFactory

class BroadcastService : Service() {

    companion object {
        /**
         * The action strings are registered in onCreate's two filters and handled by the two inner
         * receivers; mute and unmute also arrive from notification action PendingIntents.
         */
        const val ACTION_MUTE = "me.stream.ACTION_MUTE"
        const val ACTION_UNMUTE = "me.stream.ACTION_UNMUTE"
        const val ACTION_STOP = "me.stream.ACTION_STOP"
        const val ACTION_TOGGLE_OVERLAY_POSITION = "me.stream.ACTION_TOGGLE_OVERLAY_POSITION"
        const val ACTION_SHOW_OVERLAY_IF_LIVE_STOP_IF_NOT_LIVE = "me.stream.ACTION_SHOW_OVERLAY_IF_LIVE_STOP_IF_NOT_LIVE"
        const val ACTION_NOTIFY_ORIENTATION_CHANGE = "me.stream.ACTION_NOTIFY_ORIENTATION_CHANGE"
        /**
         * Distinct request codes keep the open, stop and mute PendingIntents from replacing one
         * another, since FLAG_CANCEL_CURRENT only replaces an intent with the same code.
         */
        private const val OPEN_BROADCAST_PENDING_INTENT = 1234567
        private const val STOP_BROADCAST_PENDING_INTENT = 1234568
        private const val MUTE_BROADCAST_PENDING_INTENT = 1234566
        /**
         * Preference key shared by openOverlay and toggleOverlayPosition; when absent it reads as
         * true, which pins the overlay to the bottom.
         */
        const val PREF_BROADCAST_SYSTEM_OVERLAY_BOTTOM = "PREF_BROADCAST_SYSTEM_OVERLAY_BOTTOM"
        /**
         * Used for notify, startForeground and both cancel calls, so the live notification is
         * always the same one that gets updated or removed.
         */
        private const val NOTIFICATION_ID = -1
    }
    private val logger = LoggerFactory.getLogger(BroadcastService::class.java)

    /**
     * Chooses the notification title, whether the overlay shows a preview, and whether stopping
     * shows a toast.
     */
    enum class SourceType {
        CAMERA, DEVICE
    }

    /**
     * Null until useCamera or useScreenCapture is subscribed, because both assign it inside
     * Completable.defer.
     */
    private var sourceType: SourceType? = null


    @Inject
    lateinit var broadcstScreenIntentHolder: BroadcastDeviceScreenIntentHolder

    @Inject
    lateinit var broadcastSettings: BroadcastSettings

    @Inject
    lateinit var broadcastSupported: BroadcastSupported

    @Inject
    lateinit var orientationHelper: OrientationHelper

    /**
     * Obtained from the factory in onCreate, so every service instance drives its own manager;
     * reading state before onCreate throws because of lateinit.
     */
    private lateinit var broadcastManager: BroadcastManager

    /**
     * Created lazily by monitorStats and completed and cleared by stop, so subscribers after a
     * stop get a fresh subject.
     */
    private var broadcastStatsPublishSubject: PublishSubject<BroadcastStats>? = null

    private var broadcastSystemOverlayView: BroadcastSystemOverlayView? = null

    /**
     * Starts as an already disposed placeholder and is swapped for the stats subscription in
     * start.
     */
    private var broadcastStatsDisposable = Disposables.disposed()

    private val binder = LocalBinder()

    private lateinit var receiver: BroadcastReceiver
    private lateinit var localReceiver: BroadcastReceiver

    private var notificationBuilder: NotificationCompat.Builder? = null

    /**
     * Returns the outer service directly, so binding works only for clients in the same process.
     */
    inner class LocalBinder : Binder() {
        fun getService(): BroadcastService = this@BroadcastService
    }

    val state: BroadcastState?
        get() = broadcastManager.state

    override fun onCreate() {
        super.onCreate()
        // Injection must run before anything reads the @Inject fields, including the factory call
        // below.
        val daggerComponent = DaggerService.getDaggerComponent(applicationContext) as ApplicationComponent
        daggerComponent.inject(this)
        logger.debug("BroadcastService created {}", this)
        broadcastManager = daggerComponent.broadcastManagerFactory().get()

        logger.debug("BroadcastManager created {}", broadcastManager)

        localReceiver = LocalBroadcastReceiver()
        val localIntentFilter = IntentFilter().apply {
            addAction(ACTION_SHOW_OVERLAY_IF_LIVE_STOP_IF_NOT_LIVE)
            addAction(ACTION_NOTIFY_ORIENTATION_CHANGE)
            addAction(ACTION_STOP)
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, localIntentFilter)

        receiver = OutsideAppBroadcastReceiver()
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(ACTION_MUTE)
            addAction(ACTION_UNMUTE)
            addAction(ACTION_TOGGLE_OVERLAY_POSITION)
        }
        // From Tiramisu on, runtime receivers must declare whether they are exported; this one is
        // not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(receiver, intentFilter)
        }
        // Orientation tracking starts as soon as the service exists and is not tied to going live.
        reenableOrientationHelper()
    }

    override fun onDestroy() {
        // Receivers are unregistered before release, so no intent can reach a service that is
        // shutting down.
        orientationHelperDisposable.dispose()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver)
        unregisterReceiver(receiver)
        release()
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID)
        // Unlike closeOverlay, this removes the view at once rather than posting the removal,
        // because the service is going away.
        broadcastSystemOverlayView?.let {
            val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                    ?: throw IllegalStateException("onDestroy: window manager somehow null?!")
            windowManager.removeView(it)
            broadcastSystemOverlayView = null
        }

        logger.debug("BroadcastService destroyed {}", this)
        super.onDestroy()
    }

    /**
     * Builds the live notification, makes sure its channel exists, posts it and promotes the
     * service to the foreground under the same id. The builder is kept so muteAudio can rebuild
     * the actions.
     */
    private fun enableLiveBroadcastMode() {

        val builder = NotificationCompat.Builder(this, "broadcastLive")
                .setSmallIcon(R.drawable.ic_broadcasting_notification)
                .setContentTitle(
                        getString(if (sourceType == SourceType.CAMERA) R.string.broadcastingNowCamera else R.string.broadcastingNowDevice))

        makeNotificationActions(builder)
        val notification = builder.build()

        // Channels exist only on Oreo and later and are created once; later calls find the channel
        // and skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (notificationManager.getNotificationChannel("broadcastLive") == null) {
                val name = getString(R.string.notificationChannelBroadcastingTitle)
                val description = getString(R.string.notificationChannelBroadcastingDescription)
                val importance = NotificationManager.IMPORTANCE_LOW
                val channel = NotificationChannel("broadcastLive", name, importance)
                channel.description = description
                notificationManager.createNotificationChannel(channel)
            }
        }

        NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, notification)

        // Running in the foreground keeps the broadcast alive while the app's UI is not visible.
        startForeground(NOTIFICATION_ID, notification)
        broadcastSystemOverlayView?.setKeepScreenOn(true)
        notificationBuilder = builder
    }

    /**
     * The mute action's label and intent action both follow the current mute state: when muted it
     * offers unmute and sends ACTION_UNMUTE, otherwise the reverse. The broadcast reaches
     * OutsideAppBroadcastReceiver, which calls muteAudio, and that calls back here to flip the
     * action.
     */
    private fun makeNotificationActions(builder: NotificationCompat.Builder) {
        val muteAction = NotificationCompat.Action.Builder(
                0,
                getString(if (broadcastManager.isMuted) R.string.broadcastUnmute else R.string.broadcastMute),
                PendingIntent.getBroadcast(
                        this,
                        MUTE_BROADCAST_PENDING_INTENT,
                        Intent()
                                .apply {
                                    action = if (broadcastManager.isMuted)
                                        ACTION_UNMUTE
                                    else
                                        ACTION_MUTE
                                },
                        PendingIntent.FLAG_CANCEL_CURRENT
                )
        ).build()

        // shared by the open action and the notification's content intent
        val openPendingIntent = PendingIntent.getActivity(
                this,
                OPEN_BROADCAST_PENDING_INTENT,
                Intent(this, MainActivity::class.java)
                        .apply { action = "me.stream.RESUME_BROADCAST_SCREEN" },
                PendingIntent.FLAG_CANCEL_CURRENT
        )

        val openAction = NotificationCompat.Action.Builder(
                0,
                getString(R.string.broadcastOpenScreen),
                openPendingIntent
        ).build()

        // Stop goes through MainActivity as an activity intent rather than a broadcast to this
        // service.
        val stopAction = NotificationCompat.Action.Builder(
                0,
                getString(R.string.broadcastStopNotification),
                PendingIntent.getActivity(
                        this,
                        STOP_BROADCAST_PENDING_INTENT,
                        Intent(this, MainActivity::class.java)
                                .apply { action = "me.stream.STOP_BROADCAST" },
                        PendingIntent.FLAG_CANCEL_CURRENT
                )
        ).build()

        builder.setContentIntent(openPendingIntent)
                .addAction(muteAction).addAction(openAction).addAction(stopAction)
    }

    /**
     * Undoes enableLiveBroadcastMode. Keep-screen-on is cleared on the view's thread. Clearing
     * notificationBuilder stops muteAudio from re-posting a notification after the broadcast ends.
     */
    private fun disableLiveBroadcastMode() {
        stopForeground(true)
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID)
        broadcastSystemOverlayView?.let { view ->
            view.post { view.setKeepScreenOn(false) }
       }
        notificationBuilder = null
        closeOverlay()
    }

    override fun onBind(intent: Intent): LocalBinder {
        return binder
    }

    fun monitorBroadcastErrors(): Flowable<BroadcastException.Type> {
        return broadcastManager.monitorBroadcastErrors()
    }

    /**
     * The IDLE side effects run only while someone subscribes to the returned Flowable.
     */
    fun monitorBroadcastState(): Flowable<BroadcastState> {
        return broadcastManager.monitorBroadcastState()
                .doOnNext {
                    if (it == BroadcastState.IDLE) {
                        disableLiveBroadcastMode()
                        closeOverlay()
                    }
                }
    }

    /**
     * Every caller shares one subject. The first call creates and stores it, and later calls reuse
     * it until stop clears it. LATEST keeps only the newest stats when a subscriber falls behind.
     */
    fun monitorStats(): Flowable<BroadcastStats> {
        return broadcastStatsPublishSubject?.toFlowable(BackpressureStrategy.LATEST) ?: PublishSubject.create<BroadcastStats>()
                .also {
                    broadcastStatsPublishSubject = it
                }
                .toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Permission checks run at subscription time. Before Marshmallow all three flags stay true and
     * the source is bound at once. With both permissions denied the error is
     * CAMERA_AND_MICROPHONE, and with only the camera denied it is CAMERA.
     */
    fun useCamera(frontFacingCamera: Boolean, openGlView: MyOpenGlView): Completable {
        return Completable.defer {
            sourceType = SourceType.CAMERA
            var hasAllPermissions = true
            var cameraPermission = true
            var recordAudioPermission = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cameraPermission =
                        checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                recordAudioPermission =
                        checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                hasAllPermissions = cameraPermission && recordAudioPermission
            }
            if (hasAllPermissions) {
                Completable.complete()
            } else if (!cameraPermission && !recordAudioPermission) {
                Completable.error(PermissionDeniedException(PermissionDeniedException.Type.CAMERA_AND_MICROPHONE))
            } else if (!cameraPermission) {
                Completable.error(PermissionDeniedException(PermissionDeniedException.Type.CAMERA))
            } else {
                Completable.error(PermissionDeniedException(PermissionDeniedException.Type.MICROPHONE))
            }
        }.doOnComplete {
            broadcastManager.bindCamera(frontFacingCamera, openGlView)
        }.doOnError {
            // the camera is still bound when only the microphone is denied
            if (it is PermissionDeniedException && it.type == PermissionDeniedException.Type.MICROPHONE)
                broadcastManager.bindCamera(frontFacingCamera, openGlView)
        }
    }

    /**
     * The device-support check runs when the method is called, not at subscription. The steps
     * after it run in order, so a missing microphone permission fails before the screen intent or
     * overlay permission is looked at.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun useScreenCapture(): Completable {
        if (!broadcastSupported.device())
            return Completable.error(DeviceVersionTooLowException())
        return Completable.defer {
            sourceType = SourceType.DEVICE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                Completable.error(PermissionDeniedException(PermissionDeniedException.Type.MICROPHONE))
            else
                Completable.complete()
        }.andThen(
                Completable.defer {
                    // A null intent means screen capture consent has not been granted or stored in
                    // the holder.
                    if (broadcstScreenIntentHolder.intent == null)
                        Completable.error(PermissionDeniedException(PermissionDeniedException.Type.SCREEN))
                    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this))
                        Completable.error(PermissionDeniedException(PermissionDeniedException.Type.DRAW_OVER))
                    else
                        Completable.complete()
                }
        ).andThen(
                Completable.defer {
                    // Reached only when every earlier step completed.
                    broadcastManager.bindScreenCapture()
                    Completable.complete()
                }
        )

    }

    fun setStream(stream: Stream) {
        broadcastManager.setStream(stream)
    }

    /**
     * Order matters: the manager stops first, the foreground state and overlay are dropped, then
     * stats subscribers get onComplete. The subject is nulled so the next monitorStats creates a
     * new one.
     */
    fun stop() {
        broadcastManager.stop()
        disableLiveBroadcastMode()
        broadcastStatsPublishSubject?.onComplete()
        broadcastStatsPublishSubject = null
        broadcastStatsDisposable.dispose()
    }

    /**
     * Full teardown, which also ends the service. onDestroy calls it again, so everything it does
     * must tolerate a second run.
     */
    fun release() {
        stop()
        broadcastManager.release()
        orientationHelperDisposable.dispose()
        stopSelf()
    }

    /**
     * Goes to the foreground before the manager starts streaming. Stats from the manager are
     * smoothed, thinned to the latest value under backpressure, and pushed to monitorStats
     * subscribers and to the overlay.
     */
    fun start(userSlug: String) {
        enableLiveBroadcastMode()
        broadcastManager.start(userSlug)
        broadcastStatsDisposable = broadcastStatsDisposable.disposeAndReplace(broadcastManager
                .monitorStats()
                .flatMap(BroadcastStatsSmoother())
                .onBackpressureLatest()
                .retryWhen {
                    it.flatMap {
                        Flowable.timer(1, TimeUnit.SECONDS)
                    }
                }
                .onErrorResumeNext(Flowable.empty())
                .subscribe {
                    broadcastStatsPublishSubject?.let { subject ->
                        it?.let { subject.onNext(it) }
                    }
                    broadcastSystemOverlayView?.let { overlay ->
                        it?.let {
                            // Bitrate is shown in thousands with locale grouping. For example, bps
                            // 2,500,000 becomes 2500 and displays as "2,500k" in an English
                            // locale.
                            overlay.setStats(overlay.getResources().getString(
                                    R.string.broadcastDeviceStats,
                                    it.fps.toString(),
                                    NumberFormat.getInstance().format(it.bps / 1000) + "k",
                                    it.droppedFrames.toString()
                            ))
                        }
                    }
                }
        )
    }

    private var orientationHelperDisposable = Disposables.disposed()

    /**
     * Replaces any earlier orientation subscription, so repeated calls never leave two running.
     * Stream errors are retried after a one-second delay.
     */
    fun reenableOrientationHelper() {
        orientationHelperDisposable = orientationHelperDisposable.disposeAndReplace(
                orientationHelper.monitorDeviceOrientation(this)
                        .retryWhen {
                            it.flatMap {
                                Flowable.timer(1, TimeUnit.SECONDS)
                            }
                        }
                        .subscribe(object : Consumer<Int> {
                            // Starting at -1 makes the first non-null reading count as a change. A
                            // sequence 0, 0, 90 calls notifyOrientationChange with 0 and then with
                            // 90 only.
                            private var lastDegrees = -1
                            private var lastPortrait = 0
                            override fun accept(orientationDegrees: Int?) {
                                val orientation: Int = resources.configuration.orientation
                                if (orientationDegrees != lastDegrees) {
                                    // Null readings are ignored and do not update lastDegrees.
                                    orientationDegrees?.let {
                                        logger.debug("Changing degrees from {} to {} orientation == {}", lastDegrees, orientationDegrees, orientation)
                                        lastDegrees = it
                                        broadcastManager.notifyOrientationChange(it)
                                    }
                                }
                                // lastPortrait only feeds the log line and does not affect
                                // broadcasting.
                                if (orientation != lastPortrait) {
                                    logger.debug("Changing orientation from {} to {}", lastPortrait, orientation)
                                    lastPortrait = orientation
                                }
                            }
                        })
        )
    }

    /**
     * Adds the floating overlay window at most once per close. Its position comes from the stored
     * preference, and it shows a preview only for camera broadcasts.
     */
    @SuppressLint("InflateParams")
    fun openOverlay() {

        // check for duplicate
        if (broadcastSystemOverlayView != null) {
            logger.info("openOverlay (dupe, ignored)")
            return
        }

        logger.info("openOverlay")

        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                ?: throw IllegalStateException("openOverlay: window manager somehow null?!")

        broadcastSystemOverlayView?.let {
            logger.info("openOverlay is replacing the existing overlay")
            it.setSurfaceTextureListener(null)
            windowManager.removeViewImmediate(it)
        }

        val view = LayoutInflater.from(this).inflate(R.layout.broadcast_system_overlay, null, false) as BroadcastSystemOverlayView

        val params = WindowManager.LayoutParams().apply {
            format = PixelFormat.RGBA_8888
            // Oreo and later accept only TYPE_APPLICATION_OVERLAY for app overlays; older releases
            // use TYPE_PHONE.
            type =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_PHONE
            }
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = resources.getDimensionPixelSize(R.dimen.broadcastSystemOverlayTextureHeight)
            // NOT_FOCUSABLE and NOT_TOUCH_MODAL let touches outside the overlay and key input go
            // to whatever is underneath.
            flags = flags or WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        }

        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val pinnedToBottom = preferences.getBoolean(PREF_BROADCAST_SYSTEM_OVERLAY_BOTTOM, true)

        if (pinnedToBottom) {
            params.gravity = Gravity.BOTTOM or Gravity.END
            view.setOverlayPosition(true)
        } else {
            params.gravity = Gravity.TOP or Gravity.END
            view.setOverlayPosition(false)
        }

        params.title = "app.example broadcast"

        view.showPreview(sourceType == SourceType.CAMERA)

        windowManager.addView(view, params)

        // The field is set only after addView succeeds, so a failed add leaves the service with no
        // overlay recorded.
        broadcastSystemOverlayView = view
        view.setKeepScreenOn(true)
        view.setMuteButtonState(broadcastManager.isMuted)
    }

    /**
     * The field is cleared at once while the removal is posted to the view. A following
     * openOverlay can therefore add a new view before the old one has left the window.
     */
    fun closeOverlay() {
        broadcastSystemOverlayView?.let { view ->
            logger.info("closeOverlay")
            view.post {
                view.setKeepScreenOn(false)
                val windowManager: WindowManager? =
                        getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                if (windowManager != null) {
                    windowManager.removeView(view)
                } else {
                    throw IllegalArgumentException("closeOverlay: window manager somehow null?!")
                }
            }
            broadcastSystemOverlayView = null
        }
    }

    /**
     * Flips the stored position even when no overlay is showing, so the next openOverlay uses it.
     * For example, a stored true (bottom) becomes false and yields TOP or END gravity.
     */
    private fun toggleOverlayPosition() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val pinnedToBottom = !preferences.getBoolean(PREF_BROADCAST_SYSTEM_OVERLAY_BOTTOM, true)
        preferences.edit().putBoolean(PREF_BROADCAST_SYSTEM_OVERLAY_BOTTOM, pinnedToBottom).apply()
        broadcastSystemOverlayView?.let { view ->
            val layoutParams = (view.layoutParams as WindowManager.LayoutParams).apply {
                gravity = Gravity.END or if (pinnedToBottom) Gravity.BOTTOM else Gravity.TOP
            }
            val windowManager: WindowManager? =
                    getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            if (windowManager != null) {
                windowManager.updateViewLayout(view, layoutParams)
            } else {
                throw IllegalStateException("toggleOverlayPosition: window manager somehow null?!")
            }
            view.setOverlayPosition(pinnedToBottom)
        }
    }

    fun hasMultipleSources(): Boolean {
        return broadcastManager.hasMultipleSources()
    }

    fun switchCamera() {
        broadcastManager.switchCamera()
    }

    /**
     * The manager's mute state is changed first, because makeNotificationActions reads isMuted to
     * choose the new label and intent.
     */
    fun muteAudio(mute: Boolean) {
        broadcastManager.muteAudio(mute)

        notificationBuilder?.let {
            // Without clearing, the rebuilt builder would carry the old three actions plus three
            // new ones.
            it.mActions.clear()
            makeNotificationActions(it)
            val notification = it.build()
            NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, notification)
        }
        broadcastSystemOverlayView?.setMuteButtonState(mute)
    }

    fun currentSourceType(): SourceType? {
        return sourceType
    }

    /**
     * Handles system screen-off and the mute, unmute and overlay-toggle actions sent from the
     * notification and overlay.
     */
    private inner class OutsideAppBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            logger.debug("service got intent action: {}", intent.action)

            // Turning the screen off ends the broadcast entirely; device-capture users get a toast
            // explaining why.
            if (Intent.ACTION_SCREEN_OFF == intent.action || ACTION_STOP == intent.action) {
                if (sourceType == SourceType.DEVICE) {
                    Toast.makeText(this@BroadcastService, R.string.broadcastDeviceStoppedToast, Toast.LENGTH_LONG).show()
                }
                release()
                stopSelf()
            }

            if (ACTION_MUTE == intent.action) {
                muteAudio(true)
            }

            if (ACTION_UNMUTE == intent.action) {
                muteAudio(false)
            }

            if (ACTION_TOGGLE_OVERLAY_POSITION == intent.action) {
                toggleOverlayPosition()
            }
        }
    }

    /**
     * Handles in-app signals: decide whether the overlay should stay when the app's UI leaves,
     * orientation notices, and stop requests.
     */
    private inner class LocalBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            logger.info("service got local intent action: {}", intent.action)

            if (ACTION_SHOW_OVERLAY_IF_LIVE_STOP_IF_NOT_LIVE == intent.action) {
                // Without overlay permission, background broadcasting is switched off in settings,
                // so the camera branch below closes the overlay.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this@BroadcastService)) {
                    broadcastSettings.setBackgroundBroadcastEnabled(false)
                }
                // While live, a camera broadcast keeps the overlay only if background broadcasting
                // is both possible and enabled, and a screen broadcast always shows it. When not
                // live, the service shuts itself down.
                if (BroadcastState.LIVE == state) {
                    try {
                        if (currentSourceType() == SourceType.CAMERA) {
                            if (broadcastSettings.isBackgroundBroadcastPossible() && broadcastSettings.isBackgroundBroadcastEnabled(context)) {
                                openOverlay()
                            } else {
                                closeOverlay()
                            }
                        } else if (currentSourceType() == SourceType.DEVICE) {
                            openOverlay()
                        }
                    } catch (e: DeviceVersionTooLowException) {
                        closeOverlay()
                    } catch (e: PermissionDeniedException) {
                        closeOverlay()
                    }
                } else {
                    release()
                    stopSelf()
                }
            }

            if (ACTION_STOP == intent.action) {
                // The toast appears only for a screen broadcast that was actually live when
                // stopped.
                if (sourceType == SourceType.DEVICE && BroadcastState.LIVE == state) {
                    Toast.makeText(this@BroadcastService, R.string.broadcastDeviceStoppedToast, Toast.LENGTH_LONG).show()
                }
                release()
                stopSelf()
            }
        }
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed; the intent may then
     * be null, which this method never reads.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_STICKY
    }

}
