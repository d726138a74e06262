/*
 * Manages push registration for a user: it fetches a registration id, asks the server for that
 * device's notification preferences, and registers the device when the server answers 404.
 * registerDevice and getPreferences share that flow and record the outcome in mRegistered, which
 * isRegistered reads and forget clears. savePreferences reuses the id fetch but leaves the flag
 * alone. Each method returns a cold Rx stream, so nothing runs and the flag does not change until
 * the caller subscribes.
 */
package me.stream.manager;

import android.os.Build;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import me.stream.android.ApplicationScope;
import me.stream.api.notification.GetFirebaseInstanceIdRequest;
import me.stream.api.notification.NotificationPreferences;
import me.stream.api.notification.RegisterDeviceApiRequest;
import me.stream.data.exception.ApiRequestExceptionKt;
import me.stream.data.internal.ApiErrorFuncCompletable;
import me.stream.data.internal.ApiErrorFuncSingle;
import me.stream.data.util.RetryWithDelay;

@ApplicationScope
public class SMNotificationManager {
    private final GetFirebaseInstanceIdRequest mGetFirebaseRegistrationIdRequest;
    private final RegisterDeviceApiRequest mRegisterDeviceApiRequest;
    private final RetryWithDelay mRetryWithDelay;

    /**
     * Changes only when a subscribed registerDevice or getPreferences stream terminates, or when
     * forget is called, so it reflects the last finished attempt.
     */
    private boolean mRegistered = false;

    @Inject
    public SMNotificationManager(final GetFirebaseInstanceIdRequest getFirebaseRegistrationIdRequest,
                                 final RegisterDeviceApiRequest registerDeviceApiRequest,
                                 final RetryWithDelay retryWithDelay) {
        mGetFirebaseRegistrationIdRequest = getFirebaseRegistrationIdRequest;
        mRegisterDeviceApiRequest = registerDeviceApiRequest;
        mRetryWithDelay = retryWithDelay;
    }

    /**
     * Succeeds when the preferences lookup succeeds, or when the lookup ends in a 404 and the
     * fallback registration completes. The preferences value itself is dropped.
     */
    public Completable registerDevice(final String userSlug) {
        // Keeps the registration id for the fallback registration below
        final AtomicReference<String> registrationIdRef = new AtomicReference<>(null);

        return mGetFirebaseRegistrationIdRequest.get()
                .flatMap(new Function<String, Single<NotificationPreferences>>() {
                    @Override
                    public Single<NotificationPreferences> apply(final String registrationId) {
                        registrationIdRef.set(registrationId);

                        return mRegisterDeviceApiRequest.getPreferences(userSlug, registrationId);
                    }
                })
                .retryWhen(mRetryWithDelay.get(3, true, true))
                .ignoreElement()
                .onErrorResumeNext(new ApiErrorFuncCompletable())
                .onErrorResumeNext(new Function<Throwable, Completable>() {
                    @Override
                    public Completable apply(final Throwable e) {
                        // Device not known yet: register it
                        if (ApiRequestExceptionKt.isHttpExceptionCode(e, 404)) {
                            return mRegisterDeviceApiRequest.register(userSlug,
                                    registrationIdRef.get(),
                                    deviceDescription());
                        }
                        return Completable.error(e);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        mRegistered = true;
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) {
                        mRegistered = false;
                    }
                });
    }

    /**
     * Same lookup as registerDevice, but on a 404 it registers the device and then asks for the
     * preferences again, emitting that second result.
     */
    public Single<NotificationPreferences> getPreferences(final String userSlug) {
        // Made once per method call, so subscribing to the returned Single twice shares this
        // reference.
        final AtomicReference<String> registrationIdRef = new AtomicReference<>(null);

        return mGetFirebaseRegistrationIdRequest.get()
                .flatMap(new Function<String, Single<NotificationPreferences>>() {
                    @Override
                    public Single<NotificationPreferences> apply(final String registrationId) {
                        registrationIdRef.set(registrationId);
                        return mRegisterDeviceApiRequest.getPreferences(userSlug, registrationId);
                    }
                })
                .retryWhen(mRetryWithDelay.get(3, true, true))
                .onErrorResumeNext(new ApiErrorFuncSingle())
                .onErrorResumeNext(new Function<Throwable, Single<? extends NotificationPreferences>>() {
                    @Override
                    public Single<? extends NotificationPreferences> apply(final Throwable e) {
                        // Read once here and used for both the registration and the second lookup,
                        // so both use the id from the last attempt.
                        final String registrationId = registrationIdRef.get();
                        // Device not known yet: register it, then load the preferences again
                        if (ApiRequestExceptionKt.isHttpExceptionCode(e, 404)) {
                            return mRegisterDeviceApiRequest
                                    .register(userSlug, registrationId, deviceDescription())
                                    .andThen(Single.defer(new Callable<Single<NotificationPreferences>>() {
                                        @Override
                                        public Single<NotificationPreferences> call() {
                                            return mRegisterDeviceApiRequest.getPreferences(userSlug,
                                                    registrationId);
                                        }
                                    }));
                        }
                        return Single.error(e);
                    }
                })
                .doOnSuccess(new Consumer<NotificationPreferences>() {
                    @Override
                    public void accept(final NotificationPreferences preferences) {
                        mRegistered = true;
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable e) {
                        mRegistered = false;
                    }
                });
    }

    /**
     * Only clears the local flag and makes no server call.
     */
    public void forget() {
        mRegistered = false;
    }

    public boolean isRegistered() {
        return mRegistered;
    }

    /**
     * Sends the preferences under the current registration id, with its own retry policy and the
     * same API error mapping as registerDevice. There is no 404 fallback and no change to
     * mRegistered.
     */
    public Completable savePreferences(final String userSlug,
                                       final NotificationPreferences preferences) {
        return mGetFirebaseRegistrationIdRequest.get()
                .flatMapCompletable(new Function<String, Completable>() {
                    @Override
                    public Completable apply(final String registrationId) {
                        return mRegisterDeviceApiRequest.savePreferences(userSlug,
                                registrationId,
                                preferences);
                    }
                })
                .retryWhen(mRetryWithDelay.get(2, true, true))
                .onErrorResumeNext(new ApiErrorFuncCompletable());
    }

    /**
     * Joins Build.BRAND and Build.MODEL with a space after title-casing the first character of
     * each. For example, "acme" and "phone x" give "Acme Phone x", and a null field becomes
     * "Null". An empty BRAND or MODEL makes charAt(0) throw StringIndexOutOfBoundsException.
     */
    static String deviceDescription() {
        StringBuilder deviceBuilder = new StringBuilder(Build.BRAND == null ? "null" : Build.BRAND);
        deviceBuilder.setCharAt(0, Character.toTitleCase(deviceBuilder.charAt(0)));

        StringBuilder modelBuilder = new StringBuilder(Build.MODEL == null ? "null" : Build.MODEL);
        final char firstModelChar = modelBuilder.charAt(0);
        modelBuilder.setCharAt(0, Character.toTitleCase(firstModelChar));

        return deviceBuilder + " " + modelBuilder;
    }
}
