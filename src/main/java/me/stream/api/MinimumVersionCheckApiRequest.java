/*
 * Fetches the Android version-info config over Retrofit and turns it into at most one
 * MinimumVersion. get builds a Service proxy from the injected Retrofit, runs the call on the io
 * scheduler, and turns any request or parse error into an empty Maybe. The JSON lands in Api,
 * whose fields are all strings. flatMap emits a value only when both current-version fields are
 * non-blank, parsing the numbers and treating a blank minimum version as 0.
 */
package me.stream.api;

import com.google.gson.annotations.SerializedName;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Named;

import me.stream.model.MinimumVersion;
import me.stream.util.StringUtil;

import retrofit2.Retrofit;
import retrofit2.http.GET;

public class MinimumVersionCheckApiRequest {

    private final Retrofit mRetrofit;

    @Inject
    public MinimumVersionCheckApiRequest(@Named("retrofitDefault") Retrofit retrofit) {
        mRetrofit = retrofit;
    }

    public Maybe<MinimumVersion> get() {
        final Service service = mRetrofit.create(Service.class);
        return service.get()
                .subscribeOn(Schedulers.io())
                .toMaybe()
                .onErrorResumeNext(new Function<Throwable, MaybeSource<? extends Api>>() {
                    @Override
                    public MaybeSource<? extends Api> apply(Throwable throwable) {
                        return Maybe.empty();
                    }
                })
                .flatMap(new Function<Api, MaybeSource<MinimumVersion>>() {
                    @Override
                    public Maybe<MinimumVersion> apply(Api api) {
                        if (!StringUtil.isBlank(api.mCurrentVersion)
                                && !StringUtil.isBlank(api.mCurrentVersionText)) {
                            // Integer.valueOf throws NumberFormatException on text such as "1.2";
                            // since this runs after onErrorResumeNext, that throw reaches the
                            // subscriber as an error, not as empty.
                            final int currentVersion = Integer.valueOf(api.mCurrentVersion);
                            final int minimumVersion;
                            if (StringUtil.isBlank(api.mMinimumVersion)) {
                                // Example: current-version "120" with a blank min-version gives
                                // MinimumVersion(120, its text, 0, the raw min-version-text).
                                minimumVersion = 0;
                            } else {
                                minimumVersion = Integer.valueOf(api.mMinimumVersion);
                            }

                            final MinimumVersion minimumVersionObj = new MinimumVersion(
                                    currentVersion,
                                    api.mCurrentVersionText,
                                    minimumVersion,
                                    api.mMinimumVersionText);
                            return Maybe.just(minimumVersionObj);
                        }
                        return Maybe.empty();
                    }
                });
    }

    /**
     * Gson reads each JSON key named in SerializedName into a string field; a key absent from the
     * response leaves its field null.
     */
    static class Api {
        @SerializedName("current-version")
        String mCurrentVersion;

        @SerializedName("current-version-text")
        String mCurrentVersionText;

        @SerializedName("min-version")
        String mMinimumVersion;

        @SerializedName("min-version-text")
        String mMinimumVersionText;
    }

    interface Service {
        /**
         * The leading slash makes Retrofit resolve this path against the host of the base URL,
         * replacing any path in that URL.
         */
        @GET("/api-config/v1/devices/android/version-info")
        Single<Api> get();
    }
}
