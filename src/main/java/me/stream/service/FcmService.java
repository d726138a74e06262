/*
 * Receives Firebase Cloud Messaging pushes and turns a "streamStarted" payload into a JobScheduler
 * job that StreamStartedNotificationJobService runs. onCreate injects the service's fields.
 * onMessageReceived parses the JSON in the "payload" data entry, checks the type and the user
 * slug, copies the slug, title and avatar URL into the job extras, and schedules the job. Parse or
 * scheduling failures are logged and reported silently instead of being thrown.
 */
package me.stream.service;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.stream.core.Injector;
import me.stream.log.ErrorReporter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FcmService extends FirebaseMessagingService {
    @Inject
    ErrorReporter mErrorReporter;
    @Inject
    StreamStartedNotification mStreamStartedNotification;

    private final Logger mLogger = LoggerFactory.getLogger(FcmService.class);

    @Override
    public void onCreate() {
        super.onCreate();

        // Injection has to happen here, before any message is handled, because the catch block in
        // onMessageReceived uses mErrorReporter.
        Injector.inject(getApplicationContext(), this);
    }

    @Override
    public void onDeletedMessages() {

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();

        try {
            // String.valueOf turns a missing payload into the text "null", which is not a JSON
            // object. getAsJsonObject then throws and the catch block reports the error, so no
            // NullPointerException escapes.
            JsonObject payload = new JsonParser().parse(String.valueOf(data.get("payload"))).getAsJsonObject();
            // A missing "type" field makes get return null, so this call throws and the message
            // also ends up in the catch block.
            String type = payload.get("type").getAsString();
            if ("streamStarted".equals(type)) {
                String userSlug = payload.get("userSlug").getAsString();
                if (!TextUtils.isEmpty(userSlug)) {
                    ComponentName componentName = new ComponentName(getApplicationContext(), StreamStartedNotificationJobService.class);
                    PersistableBundle persistableBundle = new PersistableBundle();
                    persistableBundle.putString("USER_SLUG", userSlug);
                    persistableBundle.putString("TITLE", payload.get("title").getAsString());
                    persistableBundle.putString("AVATAR_URL", payload.get("avatarUrl").getAsString());
                    // The job id is fixed at 1, so scheduling a new job replaces any pending job
                    // with the same id. The override deadline of 15 minutes (900000 ms) makes the
                    // job run by then even if the network requirement has not been met.
                    JobInfo.Builder builder = new JobInfo.Builder(1, componentName)
                            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                            .setOverrideDeadline(TimeUnit.MINUTES.toMillis(15))
                            .setExtras(persistableBundle);
                    JobScheduler jobScheduler = (JobScheduler) getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
                    jobScheduler.schedule(builder.build());
                } else {
                    mLogger.error("ignoring request to post notification with no user slug");
                }
            } else {
                mLogger.error("ignoring message type {}", type);
            }
        } catch (Exception e) {
            mLogger.error("could not parse payload {}",  e.getMessage(), e);
            mErrorReporter.handleSilentException(mLogger, new IllegalStateException("Got exception " + e + " processing payload '" + data.get("payload") + "'"));
        }
    }

    @Override
    public void onMessageSent(String s) {

    }
}
