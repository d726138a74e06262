/*
 * Stub backend standing in for the product's REST API and chat websocket, which can't be had:
 * in-memory state, real behaviour.
 *
 * This file: the JSON shapes of the app's model classes, built from State. Each builder names
 * the app class whose Gson fields (and @SerializedName keys) it matches, so the handlers of
 * every part can share them.
 */
package stubserver;

import static stubserver.Http.obj;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Shapes {
    private Shapes() {}

    /** me.stream.data.common.Link: {href, template, method, raw}. Templates hold {width} and {height}. */
    static Map<String, Object> link(String href, String template) {
        return obj("href", href, "template", template);
    }

    static Map<String, Object> link(String href) {
        return obj("href", href);
    }

    /** A generated image (MediaApi): template with {width}/{height}, href at a default size. */
    static Map<String, Object> imageLink(String base, String kind, String key, int w, int h) {
        String t = base + "/images/" + kind + "/" + key + "/{width}x{height}.png";
        return link(t.replace("{width}", String.valueOf(w)).replace("{height}", String.valueOf(h)), t);
    }

    static Map<String, Object> avatarLink(String base, State.User u) {
        if (u.avatarImage != null) {
            // An uploaded avatar (account part, AccountPagesApi serves it cropped and scaled).
            String t = base + "/mediasvc/v1/user/avatar/" + u.publicId + "/" + u.avatarVersion + "/{width}x{height}.png";
            return link(t.replace("{width}", "300").replace("{height}", "300"), t);
        }
        return imageLink(base, "avatar", u.slug, 300, 300);
    }

    static Map<String, Object> fallbackAvatarLink(String base, State.User u) {
        return imageLink(base, "fallback-avatar", u.slug, 300, 300);
    }

    static Map<String, Object> bannerLink(String base, State.User u) {
        return imageLink(base, "banner", u.slug, 1200, 300);
    }

    /** Permissions of a signed-in member (me.stream.data.profile.Me constants); staff ones only for site admins (State.User.admin). */
    static Map<String, Boolean> memberPermissions(State.User u) {
        Map<String, Boolean> p = new LinkedHashMap<>();
        for (String name : new String[]{"chat", "comment", "createMessage", "donate", "flag", "follow",
                "getNotes", "getNoteCount", "like", "referOtherUsers", "replyToMessage", "repostMessage",
                "stream", "updateUserNote", "viewMessageFeed"}) {
            p.put(name, true);
        }
        for (String name : new String[]{"actAsUser", "adminRate", "ban", "banChannel", "deleteMessage",
                "giveAdmin", "manageContest", "manageDonations", "muteVod", "spamUser", "stopStream",
                "suspend", "suspendChannel", "takeAdmin", "unflag"}) {
            p.put(name, u.admin);
        }
        return p;
    }

    /**
     * GET /api-user/v2/me -- read by me.stream.data.profile.internal.raw.Me (then
     * data.profile.Me.createFromApiMe): _links{avatar|fallbackAvatar, banner}, avatar (int
     * version), banner (int version), birthdate, displayName, email, hasPassword, location,
     * newEmail, owner, pendingNotice, permissions, publicId, randomUsername, slug, username,
     * verified. A null slug is read as "not signed in".
     */
    static Map<String, Object> me(String base, State.User u) {
        Map<String, Object> links = new LinkedHashMap<>();
        if (u.hasAvatar) {
            links.put("avatar", avatarLink(base, u));
        } else {
            links.put("fallbackAvatar", fallbackAvatarLink(base, u));
        }
        links.put("banner", bannerLink(base, u));
        return obj(
                "_links", links,
                "avatar", u.hasAvatar ? 1 : 0,
                "banner", 1,
                "birthdate", u.birthdate,
                "displayName", u.displayName,
                "email", u.email == null ? "" : u.email,
                "hasPassword", u.password != null,
                "location", u.location,
                "newEmail", u.newEmail,
                "owner", false,
                "pendingNotice", u.newEmail == null ? null
                        : "Check " + u.newEmail + " for the link that confirms your new email address.",
                "permissions", memberPermissions(u),
                "publicId", u.publicId,
                "randomUsername", u.randomUsername,
                "slug", u.slug,
                "username", u.username,
                "verified", u.verified);
    }

    /** "1,234" style numbers of the app's Stats.Human: 999, 1.2K, 3.4M. */
    static String human(long n) {
        if (n < 1000) return String.valueOf(n);
        if (n < 1_000_000) return trim(String.format(Locale.US, "%.1f", n / 1000.0)) + "K";
        return trim(String.format(Locale.US, "%.1f", n / 1_000_000.0)) + "M";
    }

    private static String trim(String s) {
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    static Map<String, Object> stats(long viewers, long followers, long following, long totalViews, long subscribers, long likes) {
        return obj(
                "raw", obj("likes", likes, "dislikes", 0, "followers", followers, "following", following,
                        "viewers", viewers, "totalViews", totalViews, "subscribers", subscribers),
                "human", obj("likes", human(likes), "dislikes", "0", "followers", human(followers),
                        "following", human(following), "viewers", human(viewers),
                        "totalViews", human(totalViews), "subscribers", human(subscribers)));
    }

    /** HLS master playlist of a live stream (MediaApi serves it). */
    static String hlsMasterUrl(String base, State.Channel c) {
        return base + "/hls/live/" + c.streamPublicId + "/master.m3u8";
    }

    /**
     * One stream as me.stream.data.search.raw.Stream reads it (then data.search.Stream.create):
     * active, title, description, username, userSlug, userPublicId, displayName, clientName,
     * clientSlug, publicId, slug, location, chatroomId, interactions{following, subscribed},
     * lastStarted, stats{raw, human}, tags[{text, slug}], topics[{id, name, slug}],
     * _links{thumbnail, thumbnailSquare, preview, previewSquare, hlsmp4, avatar|fallbackAvatar,
     * banner}, donateProfile{enabled}. "viewer" is the signed-in user or null (interactions).
     * A stream counts as live for the app only with active + a non-blank hlsmp4 href + publicId.
     */
    static Map<String, Object> stream(String base, State state, State.Channel c, State.User viewer) {
        State.User u = c.owner;
        Map<String, Object> links = new LinkedHashMap<>();
        links.put("thumbnail", imageLink(base, "thumbnail", c.streamPublicId, 640, 360));
        links.put("thumbnailSquare", imageLink(base, "thumbnail", c.streamPublicId, 300, 300));
        links.put("preview", imageLink(base, "thumbnail", c.streamPublicId, 1280, 720));
        links.put("previewSquare", imageLink(base, "thumbnail", c.streamPublicId, 600, 600));
        if (c.live) links.put("hlsmp4", link(hlsMasterUrl(base, c)));
        if (u.hasAvatar) {
            links.put("avatar", avatarLink(base, u));
        } else {
            links.put("fallbackAvatar", fallbackAvatarLink(base, u));
        }
        links.put("banner", bannerLink(base, u));

        List<Object> tags = new ArrayList<>();
        for (String t : c.tags) tags.add(obj("text", t, "slug", t.toLowerCase(Locale.ROOT)));
        List<Object> topics = new ArrayList<>();
        for (String slug : c.topicSlugs) {
            State.Topic t = state.topic(slug);
            if (t != null) topics.add(obj("id", t.id, "name", t.name, "slug", t.slug));
        }
        return obj(
                "active", c.live,
                "title", c.title,
                "description", c.description,
                "username", u.username,
                "userSlug", u.slug,
                "userPublicId", u.publicId,
                "displayName", u.displayName,
                "clientName", "Web",
                "clientSlug", c.clientSlug,
                "publicId", c.streamPublicId,
                "slug", u.slug,
                "location", u.location,
                "chatroomId", c.chatroomId,
                "interactions", obj("following", state.isFollowing(viewer, u), "subscribed", state.isSubscribed(viewer, u)),
                "lastStarted", c.lastStarted,
                "stats", stats(state.roomSize(c.chatroomId), state.followersCount(u), state.followingCount(u),
                        c.totalViews, state.subscribersCount(u), 0),
                "tags", tags,
                "topics", topics,
                "_links", links,
                "donateProfile", obj("enabled", false));
    }

    /**
     * One topic as me.stream.data.search.raw.Topic reads it (Topics.temporaryTopicToTopic,
     * TopicStats, TopicImages): id, name, slug, acTagName, viewers, streamers, archiveViews,
     * archiveLikes, archivesCount, _links{icon, cover (with template), banner}.
     */
    static Map<String, Object> topic(String base, State state, State.Topic t) {
        long viewers = 0, streamers = 0;
        for (State.Channel c : state.liveChannels(t.slug)) {
            streamers++;
            viewers += state.roomSize(c.chatroomId);
        }
        return obj(
                "id", t.id,
                "name", t.name,
                "slug", t.slug,
                "acTagName", t.acTagName,
                "viewers", viewers,
                "streamers", streamers,
                // No archives exist in the state yet (the watching part adds them); counted as none.
                "archiveViews", 0,
                "archiveLikes", 0,
                "archivesCount", 0,
                "_links", obj(
                        "icon", imageLink(base, "topic-icon", t.slug, 96, 96),
                        "cover", imageLink(base, "topic-cover", t.slug, 285, 380),
                        "banner", imageLink(base, "topic-banner", t.slug, 1200, 300)));
    }
}
