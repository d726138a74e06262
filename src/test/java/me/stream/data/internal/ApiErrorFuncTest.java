package me.stream.data.internal;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.stream.MalformedJsonException;

import io.reactivex.Single;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import me.stream.data.exception.ApiRequestException;
import me.stream.data.exception.NoNetworkException;
import me.stream.data.exception.Reason;
import me.stream.data.profile.internal.MeApiRequest;
import me.stream.data.util.RetryWithDelay;
import me.stream.data.util.RxHelperImpl;
import me.stream.data.util.UserFacingStringKt;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** How a failed API call reaches the app: RxHelper.mapSingle's error mapping (ApiErrorFunc). */
@RunWith(RobolectricTestRunner.class) // Retrofit picks its platform by android.os.Build, which only Robolectric provides
@Config(application = Application.class) // the manifest's MainApplication is in the screen layer, not in the build yet
public class ApiErrorFuncTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    /** The failure as a request's subscriber sees it (no retries: each case fails once). */
    private static <T> Throwable mapped(Single<T> call) {
        return call.compose(new RxHelperImpl(new RetryWithDelay()).<T, T>mapSingle(x -> x, t -> true))
                .test().awaitDone(10, TimeUnit.SECONDS)
                .errors().get(0);
    }

    /** GET /api-user/v2/me (MeApiRequest's call), on a Retrofit set up as RetrofitHelperImpl's are. */
    private Single<?> meCall() {
        return new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(MeApiRequest.Service.class).get();
    }

    private Throwable answered(int code, String body) {
        server.enqueue(new MockResponse().setResponseCode(code).setBody(body));
        return mapped(meCall());
    }

    @Test
    public void httpErrorKeepsCodeAndBodyReasons() {
        String body = "{\"error\":\"invalid_request\",\"error_description\":\"The request has invalid fields\","
                + "\"reasons\":[{\"level\":\"error\",\"code\":\"usernameUnavailable\",\"message\":\"Username is taken\",\"field\":\"username\"}]}";

        ApiRequestException e = (ApiRequestException) answered(400, body);
        assertFalse(e instanceof NoNetworkException);
        assertEquals(400, e.getHttpResponseCode());
        assertEquals(singletonList(new Reason("Username is taken", "usernameUnavailable", "error")), e.getReasons());
        assertEquals(body, e.getErrorBodyAsString());
        assertEquals("400", UserFacingStringKt.toUserFacingString(e));
    }

    @Test
    public void httpErrorWithoutJsonBodyHasNoReasons() {
        ApiRequestException e = (ApiRequestException) answered(502, "<html>Bad gateway</html>");
        assertEquals(502, e.getHttpResponseCode());
        assertTrue(e.getReasons().isEmpty());
    }

    @Test
    public void malformedJsonIsNotNoNetwork() {
        Throwable e = answered(200, "{\"slug\": }");
        assertFalse(e instanceof NoNetworkException);
        assertTrue(e.getCause() instanceof MalformedJsonException);
    }

    @Test
    public void unreachableServerIsNoNetwork() throws IOException {
        Single<?> call = meCall();
        server.shutdown();
        Throwable e = mapped(call);
        assertTrue(e instanceof NoNetworkException);
        assertEquals("ConnectException", UserFacingStringKt.toUserFacingString(e));
    }

    @Test
    public void timeoutIsATimeoutNotNoNetwork() {
        Throwable e = mapped(Single.error(new SocketTimeoutException("timeout")));
        assertFalse(e instanceof NoNetworkException);
        assertTrue(((ApiRequestException) e).getTimeout());
        assertEquals("timeout", UserFacingStringKt.toUserFacingString(e));
    }

    @Test
    public void alreadyMappedErrorPassesUnchanged() {
        NoNetworkException once = new NoNetworkException(new ConnectException());
        assertSame(once, mapped(Single.error(once)));
    }
}
