/*
 * Requests the user record at /api-user/v2/me as an RxJava Single and turns the raw Gson model
 * into the domain Me. run() builds the Retrofit service and hands a mapping function to
 * RxHelper.mapSingle, then attaches error logging. A response without a slug is treated as a
 * failure carrying HTTP code 401.
 */
package me.stream.data.profile.internal;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;
import javax.inject.Named;

import kotlin.jvm.functions.Function1;

import me.stream.data.exception.ApiRequestException;
import me.stream.data.profile.Me;
import me.stream.data.util.RxHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;
import retrofit2.http.GET;

public class MeApiRequest {
	private final Logger mLogger = LoggerFactory.getLogger(MeApiRequest.class);
	private final Retrofit mRetrofit;
	private final RxHelper mRxHelper;

	@Inject
	public MeApiRequest(@Named("retrofitDefault") Retrofit retrofit, RxHelper rxHelper) {
		mRetrofit = retrofit;
		mRxHelper = rxHelper;
	}

	public Single<Me> run() {
		mLogger.debug("requesting me");
		// A new Service proxy is created on every call, and the Single only issues the request
		// when it is subscribed.
		return mRetrofit.create(Service.class).get().compose(mRxHelper.mapSingle(new Function1<me.stream.data.profile.internal.raw.Me, Me>() {
			@Override
			public Me invoke(me.stream.data.profile.internal.raw.Me rawMe) {
				if (rawMe.getSlug() != null) {
					return Me.createFromApiMe(rawMe);
				}
				mLogger.debug("me slug null: {} {}", rawMe.getUsername(), rawMe.getPublicId());
				throw new ApiRequestException("null slug", 401);
			}
		})).doOnError(new Consumer<Throwable>() {
			@Override
			public void accept(Throwable e) {
				if (e instanceof ApiRequestException) {
					if (((ApiRequestException) e).getHttpResponseCode() == 401) {
						// For 401 errors, passing null instead of the throwable makes SLF4J log
						// only the message, without a stack trace; all other errors are logged
						// with it below. doOnError only observes, so the error still reaches the
						// subscriber.
						mLogger.error("failed to request me: {}", e.getMessage(), null);
						return;
					}
				}
				mLogger.error("failed to request me: {}", e.getMessage(), e);
			}
		});
	}

	public interface Service {
		/**
		 * The leading slash makes Retrofit resolve this path against the host root of the base
		 * URL, dropping any path segment the base URL carries.
		 */
		@GET("/api-user/v2/me")
		Single<me.stream.data.profile.internal.raw.Me> get();
	}
}
