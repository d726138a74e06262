/*
 * Turns URL spans in chat text into clickable TouchableSpans whose taps reach a Callback as tag or
 * user URIs. Each convert call strips a faux URL prefix from the span's URL. It then matches the
 * remainder case-insensitively against "#" plus tag text and "@" plus username keys, built from
 * the tag and mention lists given at construction. The resolved type and value are captured in an
 * anonymous TouchableSpan. The from-chat-message flag picks which callback method receives the
 * click. The class serves as the SpanConverter for RichTextUtils.replaceAll.
 */
package me.stream.util;

import android.net.Uri;
import android.text.style.URLSpan;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.stream.chat.message.ChatMention;
import me.stream.chat.message.ChatMessage;
import me.stream.chat.message.ChatTag;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MyLinkConverter implements RichTextUtils.SpanConverter<URLSpan, TouchableSpan> {
    /**
     * Type codes stored in the lookup map; convert keeps -1 when nothing matches.
     */
    private static final int LINK_TAG = 0;
    private static final int LINK_USER = 1;

    private final Logger mLogger = LoggerFactory.getLogger(MyLinkConverter.class);

    private final Callback mCallback;
    private final boolean mFromChatMessage;
    private final String mFauxUrlPrefix;
    private final int mNormalLinkColor;
    private final int mNormalLinkColorBg;
    private final int mPressedLinkColor;
    private final int mPressedLinkColorBg;
    /**
     * The constructor copies the caller's lists into these, so later changes to those lists do not
     * affect conversion.
     */
    private final List<ChatTag> mChatTags = new ArrayList<>();
    private final List<ChatMention> mChatMentions = new ArrayList<>();

    public MyLinkConverter(Callback callback,
                           boolean fromChatMessage,
                           String fauxUrlPrefix,
                           @NonNull List<ChatTag> chatTags,
                           @NonNull List<ChatMention> chatMentions,
                           int normalLinkColor,
                           int normalLinkColorBg,
                           int pressedLinkColor,
                           int pressedLinkColorBg) {
        mCallback = callback;
        mFromChatMessage = fromChatMessage;
        mFauxUrlPrefix = fauxUrlPrefix;
        mChatTags.addAll(chatTags);
        mChatMentions.addAll(chatMentions);
        mNormalLinkColor = normalLinkColor;
        mNormalLinkColorBg = normalLinkColorBg;
        mPressedLinkColor = pressedLinkColor;
        mPressedLinkColorBg = pressedLinkColorBg;
    }

    @Override
    public TouchableSpan convert(URLSpan span) {
        // remove faux scheme part from the URL
        final String textWithoutAnyFauxScheme = span.getURL().replace(mFauxUrlPrefix, "");
        int type = -1;
        String textWithoutAnyPrefix = null;
        // Rebuilt on every call; a later tag with the same text overwrites an earlier one, since
        // put replaces the value.
        Map<String, Pair<Integer, String>> assumedMentionsAndTags = new HashMap<>();
        for (ChatTag chatTag : mChatTags)
            assumedMentionsAndTags.put("#" + chatTag.getText(), new Pair<>(LINK_TAG, chatTag.getSlug()));
        for (ChatMention mention : mChatMentions)
            assumedMentionsAndTags.put("@" + mention.getUsername(), new Pair<>(LINK_USER, mention.getUsername()));
        // Example: URL "prefix#Music" with a tag whose text is "music" and slug "music-1" matches
        // key "#music", giving LINK_TAG and "music-1"; for a mention the value is the username
        // itself.
        for (String key : assumedMentionsAndTags.keySet())
            if (textWithoutAnyFauxScheme.equalsIgnoreCase(key)) {
                Pair<Integer, String> pair = assumedMentionsAndTags.get(key);
                type = pair.first;
                textWithoutAnyPrefix = pair.second;
                break;
            }
        // Type stays -1 here, so neither branch in onClick fires.
        if (textWithoutAnyPrefix == null) {
            // This will lead to a non-clickable link, which still looks like a link.
            mLogger.debug("weird: text {} matched nothing in list, using text itself, probably won't work.", textWithoutAnyFauxScheme);
            textWithoutAnyPrefix = textWithoutAnyFauxScheme;
        }
        final int finalType = type;
        final String finalTextWithoutAnyPrefix = textWithoutAnyPrefix;
        return new TouchableSpan(mNormalLinkColor, mNormalLinkColorBg, mPressedLinkColor, mPressedLinkColorBg) {
            @Override
            public void onClick(View view) {
                if (finalType == LINK_TAG) {
                    // The flag only chooses between the two callback methods; both receive the
                    // same URI.
                    if (mFromChatMessage)
                        mCallback.onLinkifyClickUriFromChatMessage(UrlHandler.Companion.makeForTag(finalTextWithoutAnyPrefix));
                    else
                        mCallback.onLinkifyClickUri(UrlHandler.Companion.makeForTag(finalTextWithoutAnyPrefix));
                } else if (finalType == LINK_USER) {
                    if (mFromChatMessage)
                        mCallback.onLinkifyClickUriFromChatMessage(UrlHandler.Companion.makeForUser(finalTextWithoutAnyPrefix));
                    else
                        mCallback.onLinkifyClickUri(UrlHandler.Companion.makeForUser(finalTextWithoutAnyPrefix));
                }
            }
        };
    }

    /**
     * Receives the clicks on converted links.
     */
    public interface Callback {
        void onLinkifyClickUri(@NonNull Uri uri);

        void onLinkifyClickUriFromChatMessage(@NonNull Uri uri);

        void onLinkifyClickChatMessage(@NonNull ChatMessage chatMessage);
    }
}
