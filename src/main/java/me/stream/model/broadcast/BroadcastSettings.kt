/*
 * Keeps the user's broadcast settings in SharedPreferences: a bitrate per connection type, a video
 * resolution and a background-broadcast flag. Setters check input against the injected lists of
 * allowed bitrates and resolutions, save with apply(), and then push the new value to subjects.
 * Every setter that writes also sends on a shared change stream, true for a resolution change and
 * false otherwise, which callers watch through monitorChanges. Getters read straight from
 * preferences, falling back to per-type defaults or to the first listed resolution.
 */
package me.stream.model.broadcast

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Named
import me.stream.android.ApplicationScope
import me.stream.broadcast.DeviceVersionTooLowException
import me.stream.broadcast.PermissionDeniedException
import me.stream.model.Connection
import me.stream.model.Connection.Type

@ApplicationScope
class BroadcastSettings @Inject constructor(@Named("bitrates") _bitrates: List<Int>, @Named("resolutions")
_resolutions: List<IntArray>, private val sharedPreferences: SharedPreferences) {

    /**
     * Copies of the injected lists; resolutions must hold at least one entry because getResolution
     * indexes its first element without a check.
     */
    private val bitrates: MutableList<Int> = mutableListOf()
    private val resolutions: MutableList<IntArray> = mutableListOf()
    /**
     * Filled for both connection types in init, so the non-null assertion in setBitrate holds for
     * WIFI and NON_WIFI.
     */
    private val bitratePublishSubjects: MutableMap<Connection.Type, PublishSubject<Int>> = mutableMapOf()
    private val resolutionPublishSubject: PublishSubject<IntArray> = PublishSubject.create()
    private val changePublishSubject: PublishSubject<Boolean> = PublishSubject.create()

    init {
        this.bitrates.addAll(_bitrates)
        this.resolutions.addAll(_resolutions)

        bitratePublishSubjects[Type.WIFI] = PublishSubject.create()
        bitratePublishSubjects[Type.NON_WIFI] = PublishSubject.create()
    }

    /**
     * An unlisted bitrate is swapped for the type default, e.g. 5_000_000 on WIFI becomes
     * 3_000_000; if preferences already hold that value the method returns early and no event is
     * sent.
     */
    fun setBitrate(bitrate: Int, type: Type) {
        var defaultBitrate = bitrate
        if (!bitrates.contains(defaultBitrate)) {
            defaultBitrate = getDefaultVideoBitrateForType(type)
        }

        if (getBitrate(type) == defaultBitrate) {
            return
        }

        sharedPreferences.edit().putInt(getKeyForType(type), defaultBitrate).apply()
        bitratePublishSubjects[type]!!.onNext(defaultBitrate)
        changePublishSubject.onNext(false)
    }

    fun getBitrate(type: Type): Int {
        return sharedPreferences.getInt(getKeyForType(type), getDefaultVideoBitrateForType(type))
    }

    /**
     * Width and height are not checked here; getResolution later discards a stored pair that is
     * not in the list.
     */
    fun setResolution(width: Int, height: Int) {
        val edit = sharedPreferences.edit()
        edit.putInt(VIDEO_RESOLUTION_WIDTH, width)
                .putInt(VIDEO_RESOLUTION_HEIGHT, height)
                .apply()

        resolutionPublishSubject.onNext(intArrayOf(width, height))
        changePublishSubject.onNext(true)
    }

    /**
     * Writes width then height into the caller's array, which needs at least two slots, instead of
     * returning them.
     */
    fun getResolution(inRes: Array<Int>) {
        inRes[0] = sharedPreferences.getInt(VIDEO_RESOLUTION_WIDTH, resolutions[0][0])
        inRes[1] = sharedPreferences.getInt(VIDEO_RESOLUTION_HEIGHT, resolutions[0][1])

        var noMatch = true
        for (res in resolutions) {
            if (res[0] == inRes[0] && res[1] == inRes[1]) {
                noMatch = false
                break
            }
        }

        // Fall back to the first supported resolution if the stored one is not supported
        if (noMatch) {
            inRes[0] = resolutions[0][0]
            inRes[1] = resolutions[0][1]

            sharedPreferences.edit()
                    .remove(VIDEO_RESOLUTION_WIDTH)
                    .remove(VIDEO_RESOLUTION_HEIGHT)
                    .apply()
        }
    }

    /**
     * Checks the SDK level before calling Settings.canDrawOverlays, which exists only from Android
     * M; the stored flag is read only when both checks pass.
     */
    @Throws(DeviceVersionTooLowException::class, PermissionDeniedException::class)
    fun isBackgroundBroadcastEnabled(context: Context): Boolean{
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            throw DeviceVersionTooLowException()
        }

        if(!Settings.canDrawOverlays(context)){
            throw PermissionDeniedException(PermissionDeniedException.Type.DRAW_OVER)
        }

        return sharedPreferences.getBoolean(BROADCAST_BACKGROUND_ENABLED, false)
    }

    fun isBackgroundBroadcastPossible(): Boolean{
        return false
    }

    fun setBackgroundBroadcastEnabled(enabled: Boolean){
        sharedPreferences.edit().putBoolean(BROADCAST_BACKGROUND_ENABLED,enabled).apply()
        changePublishSubject.onNext(false)
    }

    /**
     * Built on a PublishSubject, so subscribers see only changes made after they subscribe; BUFFER
     * keeps events a slow subscriber has not yet taken.
     */
    fun monitorChanges(): Flowable<Boolean> {
        return changePublishSubject.toFlowable(BackpressureStrategy.BUFFER)
    }

    /**
     * Any type other than WIFI shares the non-WiFi key and default.
     */
    private fun getKeyForType(type: Type): String {
        return if (type == Type.WIFI)
            VIDEO_BITRATE_WIFI_KEY
        else
            VIDEO_BITRATE_NON_WIFI_KEY
    }

    private fun getDefaultVideoBitrateForType(type: Type): Int {
        return if (type == Type.WIFI)
            DEFAULT_VIDEO_BITRATE_WIFI
        else
            DEFAULT_VIDEO_BITRATE_NON_WIFI
    }

    companion object {
        const val VIDEO_BITRATE_WIFI_KEY = "VIDEO_BITRATE_WIFI_KEY"
        const val VIDEO_BITRATE_NON_WIFI_KEY = "VIDEO_BITRATE_NON_WIFI_KEY"
        const val BROADCAST_BACKGROUND_ENABLED = "BROADCAST_BACKGROUND_ENABLED"
        const val VIDEO_RESOLUTION_WIDTH = "VIDEO_RESOLUTION_WIDTH"
        const val VIDEO_RESOLUTION_HEIGHT = "VIDEO_RESOLUTION_HEIGHT"

        const val DEFAULT_VIDEO_BITRATE_WIFI = 3_000_000
        const val DEFAULT_VIDEO_BITRATE_NON_WIFI = 2_100_000

        const val AUDIO_BITRATE = 128_000

        // Lower sample rate on the x86 emulator
        val AUDIO_FREQUENCY = if ("unknown" == Build.MANUFACTURER && "Android SDK built for x86" == Build.MODEL) 16_000 else 44_100

        const val FPS = 30
    }
}
