/*
 * Drives failed requests through the error mapping of the app's RxHelper.mapSingle and checks what
 * a subscriber receives. Each case either sends the app's MeApiRequest call to a MockWebServer
 * that gives one fixed answer, or feeds a ready-made error straight into mapped. The cases cover
 * HTTP errors with and without a JSON body, malformed JSON, an unreachable server, a timeout and
 * an error that is already mapped.
 */
package me.stream.data.internal;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.stream.MalformedJsonException;

import io.reactivex.Single;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import me.stream.core.ApplicationComponent;
import me.stream.core.DaggerService;
import me.stream.data.exception.ApiRequestException;
import me.stream.data.exception.NoNetworkException;
import me.stream.data.exception.Reason;
import me.stream.data.profile.internal.MeApiRequest;
import me.stream.data.util.UserFacingStringKt;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How a failed API call reaches the app: RxHelper.mapSingle's error mapping (ApiErrorFunc). */
@RunWith(RobolectricTestRunner.class)
public class ApiErrorFuncTest {
    private final MockWebServer server = new MockWebServer();
    private ApplicationComponent app;

    @Before
    public void setUp() {
        // Set before the component is taken and cleared in tearDown, so the address does not
        // outlive this test.
        System.setProperty("me.stream.apiBase", server.url("/").toString());
        app = DaggerService.getDaggerComponent(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws IOException {
        System.clearProperty("me.stream.apiBase");
        server.shutdown();
    }

    /** The failure as a request's subscriber sees it (no retries: each case fails once). */
    private <T> Throwable mapped(Single<T> call) {
        // The mapping is the identity and the second argument returns true for any input, so only
        // the error side changes the result. The first error is returned, and get(0) throws if the
        // call succeeds.
        return call.compose(app.rxHelper().<T, T>mapSingle(x -> x, t -> true))
                .test().awaitDone(10, TimeUnit.SECONDS)
                .errors().get(0);
    }

    /** GET /api-user/v2/me (MeApiRequest's call), on the app's Retrofit. */
    private Single<?> meCall() {
        return app.retrofit().create(MeApiRequest.Service.class).get();
    }

    /** Every request gets that answer: the app's own background calls may reach the server first. */
    private Throwable answered(int code, String body) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Same code and body for any path, so the result does not depend on which request
                // arrives first.
                return new MockResponse().setResponseCode(code).setBody(body);
            }
        });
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
        // For an HTTP error the user-facing text is just the status code.
        assertEquals("400", UserFacingStringKt.toUserFacingString(e));
    }

    @Test
    public void httpErrorWithoutJsonBodyHasNoReasons() {
        ApiRequestException e = (ApiRequestException) answered(502, "<html>Bad gateway</html>");
        assertEquals(502, e.getHttpResponseCode());
        // A body that is not JSON still keeps the status code but yields an empty reasons list
        // instead of an error.
        assertTrue(e.getReasons().isEmpty());
    }

    @Test
    public void malformedJsonIsNotNoNetwork() {
        // A 200 with unparseable JSON fails in body conversion; the mapped error wraps Gson's
        // MalformedJsonException and is not a lost connection.
        Throwable e = answered(200, "{\"slug\": }");
        assertFalse(e instanceof NoNetworkException);
        assertTrue(e.getCause() instanceof MalformedJsonException);
    }

    @Test
    public void unreachableServerIsNoNetwork() throws IOException {
        // The call is made before shutdown, but a Retrofit RxJava call connects only when mapped
        // subscribes, so it meets a closed port.
        Single<?> call = meCall();
        server.shutdown();
        Throwable e = mapped(call);
        assertTrue(e instanceof NoNetworkException);
        // The user-facing text here is the simple class name of the connection failure.
        assertEquals("ConnectException", UserFacingStringKt.toUserFacingString(e));
    }

    @Test
    public void timeoutIsATimeoutNotNoNetwork() {
        // No server involved: the SocketTimeoutException is fed in directly and comes out as an
        // ApiRequestException with its timeout flag set.
        Throwable e = mapped(Single.error(new SocketTimeoutException("timeout")));
        assertFalse(e instanceof NoNetworkException);
        assertTrue(((ApiRequestException) e).getTimeout());
        assertEquals("timeout", UserFacingStringKt.toUserFacingString(e));
    }

    @Test
    public void alreadyMappedErrorPassesUnchanged() {
        NoNetworkException once = new NoNetworkException(new ConnectException());
        // assertSame, not assertEquals: an error the mapping already produced must pass through
        // without a second wrapping.
        assertSame(once, mapped(Single.error(once)));
    }
}
