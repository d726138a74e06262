/*
 * Fetches a Firebase messaging token for the notifications sender id as an RxJava Single. The
 * blocking token call runs on the io scheduler once the Single is subscribed. Any exception is
 * logged and passed on as the Single's error.
 */
package me.stream.api.notification;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.stream.R;
import me.stream.android.ApplicationScope;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetFirebaseInstanceIdRequest {

    private final Logger mLogger = LoggerFactory.getLogger(GetFirebaseInstanceIdRequest.class);

    private final Context mContext;

    @Inject
    public GetFirebaseInstanceIdRequest(@ApplicationScope Context context) {
        mContext = context;
    }

    public Single<String> get() {
        // Each subscriber triggers a fresh getToken call, because create runs this body once per
        // subscription.
        return Single.<String>create(emitter -> {

            try {
                String messageKey = FirebaseInstanceId.getInstance().getToken(
                        mContext.getString(R.string.gcm_defaultSenderId_notifications),
                        "FCM");

                emitter.onSuccess(messageKey);

            } catch (Exception e) {
                mLogger.error("got exception while trying to get firebase instance id: {}",
                        e.getMessage(), e);
                emitter.onError(e);
            }

        }).subscribeOn(Schedulers.io());
    }
}
