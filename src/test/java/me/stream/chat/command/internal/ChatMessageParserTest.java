/*
 * Tests ChatMessageParser built over the same manifest cache and API request the app graph
 * supplies, with the manifest endpoint served by a local MockWebServer. Each test parses a JSON
 * array through parse or parseError. The array's first element names the say-manifest version,
 * which the parser fetches before placing the rest of the array into a ChatMessage. The dispatcher
 * answers only ROOM's version 2 path, so any other path gets a 404. While the manifestsDown flag
 * is set, every answer is a 503.
 */
package me.stream.chat.command.internal;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import me.stream.chat.message.ChatEmoticon;
import me.stream.chat.message.ChatMention;
import me.stream.chat.message.ChatMessage;
import me.stream.chat.message.internal.manifest.ManifestsApiRequest_Factory;
import me.stream.chat.message.internal.manifest.ManifestsCache_Factory;
import me.stream.core.ApplicationComponent;
import me.stream.core.DaggerService;
import me.stream.data.exception.ApiRequestException;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chat payload arrays read with the room's "say" manifest, fetched and cached as the app does. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageParserTest {
    private static final String ROOM = "room-1";

    // The stub server does not serve manifests yet: this one serves version 2 of ROOM's (manifests.json).
    private final MockWebServer manifestServer = new MockWebServer();
    /**
     * Set by the test thread and read on the server's dispatcher thread, hence atomic.
     */
    private final AtomicBoolean manifestsDown = new AtomicBoolean();
    private ChatMessageParser parser;

    @Before
    public void setUp() throws IOException {
        String manifests;
        try (InputStream in = getClass().getResourceAsStream("manifests.json")) {
            // Read once per setUp from a resource beside this class; if it is absent,
            // getResourceAsStream yields null and setUp fails.
            manifests = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        manifestServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (manifestsDown.get()) {
                    return new MockResponse().setResponseCode(503).setBody("{\"error\":\"unavailable\"}");
                }
                // Only the exact path and query for version 2 of ROOM succeed; any other path,
                // such as one asking for another version, gets the 404 below.
                return request.getPath().equals("/api-parser/v1/rooms/" + ROOM + "/manifests?sayManifestVersion=2")
                        ? new MockResponse().setBody(manifests)
                        : new MockResponse().setResponseCode(404).setBody("{\"error\":\"not_found\"}");
            }
        });
        manifestServer.start();
        // Set before the application graph is taken below, and cleared in tearDown so the address
        // does not carry over to another test.
        System.setProperty("me.stream.apiBase", manifestServer.url("/").toString());

        // Wired as DaggerMainActivityComponent wires it, from the application graph.
        ApplicationComponent app = DaggerService.getDaggerComponent(RuntimeEnvironment.getApplication());
        // The generated factories are called directly, so each setUp makes a new ManifestsCache
        // and nothing one test loads or fails to load reaches another.
        parser = ChatMessageParser_Factory.newChatMessageParser(
                ManifestsCache_Factory.newManifestsCache(ManifestsApiRequest_Factory.newManifestsApiRequest(
                        app.retrofit(), app.rxHelper())),
                app.colorParser());
    }

    @After
    public void tearDown() throws IOException {
        System.clearProperty("me.stream.apiBase");
        manifestServer.shutdown();
    }

    private ChatMessage parse(String raw) {
        return parser.parse(ROOM, "bob", raw, ChatMessage.Type.CHAT_MESSAGE, null).blockingGet();
    }

    private ChatMessageParserException parseError(String raw) {
        // The cast and get(0) assume the single fails; on success errors() is empty and get(0)
        // throws. The 20 second wait covers the retries of a failing manifest request.
        return (ChatMessageParserException) parser.parse(ROOM, "bob", raw, ChatMessage.Type.CHAT_MESSAGE, null)
                .test().awaitDone(20, TimeUnit.SECONDS).errors().get(0);
    }

    @Test
    public void readsTheFieldsTheManifestPlaces() {
        // In "hi @bob Kappa", "@bob" starts at index 3 and is 4 long, and "Kappa" starts at index
        // 8, which are the numbers the mention and emoticon arrays carry.
        ChatMessage m = parse("[\"2\", \"m1\", 1500000000, \"hi @bob Kappa\","
                + " [\"Alice\", \"alice\", \"moderator\", \"#abc\", [\"avatar\", [\"alice\"], 0], [[\"badge\", [\"sub\"], 0]]],"
                + " [[\"Bob\", \"bob\", 4, [3]]],"
                + " [[\"Kappa\", 5, [8], [\"emote\", [\"kappa\"], 1]]],"
                + " [], [], null]");

        assertEquals("Alice", m.getUsername());
        assertEquals("alice", m.getUserSlug());
        assertEquals("moderator", m.getRole());
        assertEquals("hi @bob Kappa", m.getMessage());
        assertEquals("m1", m.getMessageId());
        // The timestamp is read as seconds: 1500000000 times 1000 milliseconds.
        assertEquals(1500000000000L, m.getTimestamp().getTime());
        // The color parser expands the short form "#abc" to "#aabbcc".
        assertEquals(Color.parseColor("#aabbcc"), m.getUserColor());
        assertEquals("https://img.example/avatars/alice.png", m.getAvatar().getHref());
        assertEquals("https://img.example/badges/sub.png", m.getChatBadges().get(0).getHref());

        ChatMention mention = m.getChatMentions().get(0);
        assertEquals("Bob", mention.getUsername());
        assertEquals(4, mention.getReplaceLength());
        assertEquals(singletonList(3), mention.getReplaceStartPositions());
        // True because the mention's slug "bob" matches the "bob" passed as parse's second
        // argument.
        assertTrue(mention.isSignedInUser());

        ChatEmoticon emoticon = m.getEmoticons().get(0);
        assertEquals("Kappa", emoticon.getPattern());
        assertEquals("https://img.example/emotes/kappa.png", emoticon.getPngUrl());
        assertEquals("https://img.example/emotes/kappa.gif", emoticon.getGifUrl());
        assertEquals(singletonList(8), emoticon.getReplaceStartPositions());
    }

    @Test
    public void inputWithoutAManifestVersionIsNotAManifestError() {
        // None of the three bad inputs is flagged as a manifest error; the cause tells them apart:
        // blank text, text that is not JSON, and an empty version string.
        ChatMessageParserException blank = parseError("  ");
        assertFalse(blank.isManifestException());
        assertTrue(blank.getCause() instanceof NullPointerException);

        ChatMessageParserException notJson = parseError("hello");
        assertFalse(notJson.isManifestException());
        assertTrue(notJson.getCause() instanceof JSONException);

        ChatMessageParserException noVersion = parseError("[\"\", \"m1\"]");
        assertFalse(noVersion.isManifestException());
        assertTrue(noVersion.getCause() instanceof IllegalArgumentException);
    }

    @Test
    public void aManifestThatFailedToLoadIsFetchedAgainForTheNextMessage() {
        // Takes some seconds: the failing request is retried (RxHelperImpl) before it fails.
        manifestsDown.set(true);
        // With the server down, the manifest load fails and the error is flagged as a manifest
        // error.
        assertTrue(parseError("[\"2\", \"m1\", 1500000000, \"hi\"]").isManifestException());

        manifestsDown.set(false);
        // Same room and version as the failed message: this parse succeeds only if the failure was
        // not cached and the manifest is requested again.
        ChatMessage m = parse("[\"2\", \"m2\", 1500000001, \"hello again\","
                + " [\"Alice\", \"alice\", \"moderator\", \"#abc\", [\"avatar\", [\"alice\"], 0], []],"
                + " [], [], [], [], null]");
        assertEquals("hello again", m.getMessage());
    }

    @Test
    public void unknownManifestVersionIsAManifestError() {
        // Takes some seconds: the manifest request is retried (RxHelperImpl) before it fails.
        ChatMessageParserException e = parseError("[\"9\", \"m1\", 1500000000, \"hi\"]");
        // The 404 for the unknown version surfaces as an ApiRequestException cause inside a
        // manifest error.
        assertTrue(e.isManifestException());
        assertTrue(e.getCause() instanceof ApiRequestException);
    }
}
