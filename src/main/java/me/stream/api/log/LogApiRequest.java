/*
 * Sends log records to the log API through Retrofit. log wraps one message, level and extra map
 * into a single-element body list for the plain endpoint. postAndClearLogs merges the given lines
 * with lines drained from the LogStore buffer, cuts them into pages each tagged with a shared UUID
 * and page number, and posts every page as its own request to the large endpoint. Uploads run
 * concurrently on the io scheduler; if any fails, the drained buffer lines are handed back to the
 * LogStore, and on success the UUID and the total line count are emitted.
 */
package me.stream.api.log;

import com.google.gson.annotations.SerializedName;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Named;

import kotlin.Pair;

import me.stream.data.util.RxHelper;
import me.stream.log.LogStore;

import retrofit2.Retrofit;
import retrofit2.http.POST;

public class LogApiRequest {

    private final Retrofit mRetrofit;
    private final RxHelper mRxHelper;
    private final LogStore mLogStore;

    @Inject
    public LogApiRequest(@Named("retrofitDefault") Retrofit retrofit,
                         RxHelper rxHelper,
                         LogStore logStore) {
        mRetrofit = retrofit;
        mRxHelper = rxHelper;
        mLogStore = logStore;
    }

    /**
     * Completes or fails with the single request; threading and error handling come from the
     * RxHelper transformer.
     */
    public Completable log(String message, String level,
                           Map<String, String> extra) {
        final List<Body> bodies = new ArrayList<>();
        final Body body = new Body();
        body.mLevel = level;
        body.mMessage = message;
        // Copied into a new HashMap, so later edits to the caller's map do not change the request;
        // a null extra throws NullPointerException here.
        body.mExtra = new HashMap<>(extra);
        bodies.add(body);

        final Service service = mRetrofit.create(Service.class);
        return service.log(bodies)
                .compose(mRxHelper.completable());
    }

    public Single<Pair<String, Integer>> postAndClearLogs(final List<String> lines) {
        // Deferred so the UUID, the buffer drain and the paging happen at each subscription;
        // subscribing twice drains the buffer twice and posts two sets.
        return Single.defer(new Callable<Single<Pair<String, Integer>>>() {
            @Override
            public Single<Pair<String, Integer>> call() throws Exception {
                // Split the logs into pages of roughly 100,000 characters each.

                // Generate a header to identify all of the pages in this set.
                final String universalId = UUID.randomUUID().toString();

                // Join the given lines with the buffered logs, clearing the buffer.
                final List<String> allLines = new ArrayList<>(lines);
                // Buffered logs are taken before any upload starts; a failed upload puts them
                // back.
                final List<String> bufferedLines = mLogStore.getLogsAndClearBuffer();
                // Given lines come first, then buffered ones, so the order of lines within the
                // pages follows that order.
                allLines.addAll(bufferedLines);

                // Accumulate pages.
                final List<Body> pages = new ArrayList<>();
                int pageCounter = 0;
                StringBuilder builder = new StringBuilder();
                for (String line : allLines) {
                    builder.append(line).append('\n');
                    // A page closes only after a line pushes it past 100000 characters, so every
                    // page holds at least one line and can exceed the limit by up to one line.
                    // Example: three 60000-character lines give 60001, then 120002, closing page 0
                    // with two lines; the third stays for the tail page 1. The header is inserted
                    // after this check, so it is never counted.
                    if (builder.length() > 100000) {
                        // Put the page header at the top of the page.
                        builder.insert(0, "UUID=" + universalId + ",PAGE=" + pageCounter + "\n\n");
                        ++pageCounter;

                        final Body body = new Body();
                        body.mLevel = "notice";
                        body.mMessage = builder.toString();
                        pages.add(body);
                        builder = new StringBuilder();
                    }
                }
                // Flushes the final partial page. With no lines at all no page is built, merge of
                // the empty list completes at once, and the result is the new UUID with count 0.
                if (builder.length() > 0) {
                    builder.insert(0, "UUID=" + universalId + ",PAGE=" + pageCounter + "\n\n");
                    final Body body = new Body();
                    body.mLevel = "notice";
                    body.mMessage = builder.toString();
                    pages.add(body);
                }

                // Upload each page separately.
                final List<Completable> pageUploadCompletables = new ArrayList<>();
                for (Body page : pages) {
                    // One page per request.
                    final List<Body> bodies = new ArrayList<>();
                    bodies.add(page);

                    final Completable pageUploadCompletable = mRetrofit.create(Service.class)
                            .logLarge(bodies)
                            .compose(mRxHelper.completable());
                    pageUploadCompletables.add(pageUploadCompletable);
                }

                // Upload all pages concurrently, then emit the set id and the line count.
                return Completable.merge(pageUploadCompletables)
                        .subscribeOn(Schedulers.io())
                        .doOnError(e -> mLogStore.restoreLogs(bufferedLines))
                        .andThen(Single.just(new Pair<>(universalId, allLines.size())));
            }
        });
    }

    interface Service {
        @POST("/api-log/v1")
        Completable log(@retrofit2.http.Body List<Body> bodies);

        @POST("/api-log/v1/large")
        Completable logLarge(@retrofit2.http.Body List<Body> bodies);
    }

    /**
     * Pages leave mExtra unset, so only the messages sent by log carry an extra map.
     */
    class Body {
        @SerializedName("level")
        String mLevel;

        @SerializedName("message")
        String mMessage;

        @SerializedName("extra")
        Map<String, String> mExtra;
    }
}
