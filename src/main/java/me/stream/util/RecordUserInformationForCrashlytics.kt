/*
 * Provides an Rx SingleTransformer that mirrors the signed-in user into Crashlytics as results
 * pass through unchanged, recording nothing unless Fabric is initialized.
 */
package me.stream.util

import com.crashlytics.android.Crashlytics

import io.fabric.sdk.android.Fabric
import io.reactivex.SingleTransformer

import me.stream.data.profile.Me
import me.stream.data.profile.NoSessionException
import me.stream.data.util.Optional

class RecordUserInformationForCrashlytics {
    fun recordSingle2(versionName : String) = SingleTransformer<Optional<Me>, Optional<Me>> {
        it.doOnSuccess {
            if (Fabric.isInitialized()) {
                // A success holding Optional.Some sets the Me's slug and publicId; any other
                // Optional sets both to null, and the version name is always recorded.
                Crashlytics.setUserName((it as? Optional.Some<Me>)?.element?.slug)
                Crashlytics.setUserIdentifier((it as? Optional.Some<Me>)?.element?.publicId)
                Crashlytics.setString("versionName", versionName)
            }
        }.doOnError {
            // Errors still propagate downstream after this side effect.
            if (Fabric.isInitialized()) {
                // NoSessionException clears the user keys; other errors leave the previous ones
                // in place.
                if (it is NoSessionException) {
                    Crashlytics.setUserName(null)
                    Crashlytics.setUserIdentifier(null)
                    Crashlytics.setString("versionName", versionName)
                }
            }
        }
    }
}
