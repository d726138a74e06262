/*
 * Performs a blocking long-poll GET against the view API, for one media item or for a multistream.
 * Both public entry points build a URL with a timestamp and the android source marker and pass it
 * to reallyRun. reallyRun adds auth headers from the Session, executes the request on the caller's
 * thread and stores the Call so cancel can abort it from another thread. The result is true only
 * when a response arrived, whatever its status.
 */
package me.stream.api.stream;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import me.stream.data.profile.Session;
import me.stream.data.site.EndpointManager;
import me.stream.util.StringUtil;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SeerLongPollRequest {

    private final Logger mLogger = LoggerFactory.getLogger(SeerLongPollRequest.class);

    private final OkHttpClient mOkHttpClient;
    private final EndpointManager mEndpointManager;
    private final Session mSession;
    @Nullable
    private volatile Call mCall;
    private final String mUserAgent;

    @Inject
    public SeerLongPollRequest(EndpointManager endpointManager,
                               Session session,
                               @Named(value = "userAgent") String userAgent) {
        mEndpointManager = endpointManager;
        mSession = session;
        mUserAgent = userAgent;

        // A 90 second read timeout lets the server hold the poll open; a longer wait ends in a
        // timeout, which reallyRun reports as false.
        mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(90, TimeUnit.SECONDS)
                .build();
    }

    public boolean run(@NotNull String mediaId, long timestamp) {
        mLogger.debug("Long polling media {}", mediaId);

        return reallyRun(mediaId, new Request.Builder()
                .get()
                .url(mEndpointManager.getApiUrl("/api-view/media/" + mediaId) +
                        "?ts=" + timestamp +
                        "&source=android")
                .addHeader("User-Agent", mUserAgent));
    }

    public boolean runMultistream(@NotNull String multistreamId,
                                  @NotNull List<String> publicIds,
                                  long timestamp) {
        mLogger.debug("Long polling multistream {}", multistreamId);

        // Joins the ids with commas and then drops the trailing one: ["a","b"] gives "a,b," of
        // length 4, cut to "a,b". An empty list gives an empty value, because Math.max keeps the
        // end index at 0.
        StringBuilder builder = new StringBuilder();
        for (String publicId : publicIds) {
            builder.append(publicId).append(',');
        }

        return reallyRun(multistreamId, new Request.Builder()
                .get()
                .url(mEndpointManager.getApiUrl("/api-view/multistream/" + multistreamId) +
                        "?livePublicIds=" + builder.substring(0, Math.max(0, builder.length() - 1)) +
                        "&ts=" + timestamp +
                        "&source=android")
                .addHeader("User-Agent", mUserAgent));
    }

    private boolean reallyRun(String id, Request.Builder builder) {
        String accessToken = mSession.getAccessToken();
        String sessionId = mSession.getSessionId();

        // Each header is added only for a non-blank value, so a session with neither value sends a
        // request with no auth headers.
        if (!StringUtil.isBlank(accessToken)) {
            builder.addHeader("Authorization", "Bearer " + accessToken);
        }

        if (!StringUtil.isBlank(sessionId)) {
            builder.addHeader("x-streamme-sessid", sessionId);
        }

        Call call = mOkHttpClient.newCall(builder.build());
        // kept before executing so that cancel() can abort the running poll
        mCall = call;

        ResponseBody body = null;
        try {

            body = call.execute().body();
            mLogger.debug("Long poll done {}", id);

        } catch (IOException e) {
            // A read timeout arrives as SocketTimeoutException, a subclass of
            // InterruptedIOException, so an expired poll returns false without logging an error.
            if (e instanceof InterruptedIOException) {
                return false;
            }

            mLogger.error("got exception: {}", e.getMessage(), e);
            return false;

        } finally {

            // The body is closed unread to release the connection, since only the arrival of a
            // response matters.
            if (body != null) {
                body.close();
            }
        }

        return true;
    }

    /**
     * Aborts the most recently stored call, if there is one; a reallyRun still blocked on it then
     * gets an IOException and returns false.
     */
    public void cancel() {
        mLogger.debug("Canceling long poll");
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
