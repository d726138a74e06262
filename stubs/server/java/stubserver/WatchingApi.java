/*
 * Stub backend standing in for the product's REST API and chat websocket, which can't be had:
 * in-memory state, real behaviour.
 *
 * This file: what the app asks for while watching -- a user's channel (by slug or public id) and
 * one stream, the About page's panels, an offline channel's announced start time, the view
 * report long polls, archives (one, a user's pages, views, likes) with their HLS playlists,
 * thumbnails and scrub-preview sprite sheets, multistreams, and following (follow, unfollow, ask,
 * followers/following lists). Archives live in State (seed key "watching"); panels, announced
 * starts and multistreams are read from the same seed key here.
 */
package stubserver;

import static stubserver.Http.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Http.ApiError;
import stubserver.Http.Req;
import stubserver.Http.Res;
import stubserver.Http.Router;

final class WatchingApi {
    private static final Pattern SIZE = Pattern.compile("^(\\d{1,4})x(\\d{1,4})\\.png$");
    /** Scrub previews as model.archive.ScrollPreviewImpl reads them: 3 s a frame, 5 x 5 frames a sheet. */
    private static final int SECONDS_PER_FRAME = 3, FRAMES_PER_ROW = 5, FRAMES_PER_SHEET = 25;

    /** One multistream: the owner's chat room is its room; invitees with their status. */
    static final class MultiStream {
        String publicId, slug, title, description;
        State.User owner;
        final Map<State.User, String> invited = new LinkedHashMap<>();
    }

    private final State state;
    private final AccountApi account;
    private final JsonObject seed;
    private final List<MultiStream> multiStreams = new ArrayList<>();

    WatchingApi(State state, AccountApi account) {
        this.state = state;
        this.account = account;
        JsonElement w = state.seedRoot.get("watching");
        this.seed = w != null && w.isJsonObject() ? w.getAsJsonObject() : new JsonObject();
        if (seed.has("multistreams")) {
            for (JsonElement el : seed.getAsJsonArray("multistreams")) {
                JsonObject o = el.getAsJsonObject();
                MultiStream m = new MultiStream();
                m.publicId = o.get("publicId").getAsString();
                m.slug = o.get("slug").getAsString();
                m.title = o.get("title").getAsString();
                m.description = o.has("description") ? o.get("description").getAsString() : "";
                m.owner = userByName(o.get("owner").getAsString());
                for (JsonElement i : o.getAsJsonArray("invited")) {
                    JsonObject io = i.getAsJsonObject();
                    m.invited.put(userByName(io.get("user").getAsString()), io.get("status").getAsString());
                }
                multiStreams.add(m);
            }
        }
    }

    private State.User userByName(String username) {
        State.User u = state.byUsername(username);
        if (u == null) throw new IllegalArgumentException("seed \"watching\" names an unknown user: " + username);
        return u;
    }

    void register(Router r) {
        r.get("/api-user/v2/{user}/app/{clientSlug}/channel", this::channel);
        r.get("/api-user/v1/users/{userPublicId}/channel", this::channelByPublicId);
        r.get("/api-live/v1/stream/{publicId}", this::stream);
        r.get("/api-panel/v1/users/{userPublicId}/panels", this::panels);
        r.get("/media/panel/{userSlug}/{index}/{size}", this::panelImage);
        r.get("/api-user/v1/{userPublicId}/stream-start-time", this::streamStartTime);
        r.get("/api-view/media/{publicId}", this::viewMedia);
        r.get("/api-view/multistream/{multistreamId}", this::viewMultistream);

        r.get("/api-vod/v2/{userSlug}/{app}/archives", this::archives);
        r.get("/api-vod/v2/vod/{archiveUrlId}", this::archive);
        r.post("/api-vod/v1/vod/{archiveUrlId}/view", this::archiveView);
        r.put("/api-user/v1/{myUserSlug}/affection/like/resource/vod/{archiveUrlId}", req -> like(req, true));
        r.put("/api-user/v1/{myUserSlug}/affection/removelike/resource/vod/{archiveUrlId}", req -> like(req, false));
        r.get("/hls/vod/{archiveUrlId}/master.m3u8", this::vodMaster);
        r.get("/hls/vod/{archiveUrlId}/{variant}/index.m3u8", this::vodMediaPlaylist);
        r.get("/media/archive/{archiveUrlId}/{size}", this::archiveThumbnail);
        r.get("/media/scroll/{archiveUrlId}/{sheet}/{size}", this::scrollSheet);

        r.get("/api-multistream/v1/multistreams/{publicId}", this::multiStream);

        r.put("/api-user/v1/{myUserSlug}/follow/{theirUserSlug}", req -> follow(req, true));
        r.delete("/api-user/v1/{myUserSlug}/follow/{theirUserSlug}", req -> follow(req, false));
        r.get("/api-user/v1/{myUserSlug}/follow/{theirUserSlug}", this::isFollowing);
        r.get("/api-user/v1/{userSlug}/followers", req -> userList(req, true));
        r.get("/api-user/v1/{userSlug}/following", req -> userList(req, false));
    }

    // ---- channels and streams ---------------------------------------------------------------

    /**
     * One user's channel as data.search.raw.ChannelV2 reads it (then data.search.Stream.create
     * and data.search.User.createFromApi): slug, userPublicId, username, displayName, chatroomId,
     * suggestions[{slug, duration, orderNumber}] (an offline channel suggests its topics),
     * stickerPreferences, giftProfile, donateProfile, _links{avatar|fallbackAvatar, banner},
     * stats{raw, human}, interactions{following, subscribed}, _embedded{streams: [stream()]}.
     */
    Map<String, Object> channelV2(String base, State.User u, State.User viewer) {
        State.Channel c = u.channel;
        Map<String, Object> links = new LinkedHashMap<>();
        if (u.hasAvatar) {
            links.put("avatar", Shapes.avatarLink(base, u));
        } else {
            links.put("fallbackAvatar", Shapes.fallbackAvatarLink(base, u));
        }
        links.put("banner", Shapes.bannerLink(base, u));
        List<Object> suggestions = new ArrayList<>();
        if (!c.live) {
            int order = 1;
            for (String topic : c.topicSlugs) suggestions.add(obj("slug", topic, "duration", 1800, "orderNumber", order++));
        }
        Map<String, Object> channel = obj(
                "slug", u.slug,
                "userPublicId", u.publicId,
                "username", u.username,
                "displayName", u.displayName,
                "chatroomId", c.chatroomId,
                "suggestions", suggestions,
                "stickerPreferences", obj("allowStickers", false),
                "giftProfile", obj("enabled", false),
                "donateProfile", obj("enabled", false),
                "_links", links,
                "stats", Shapes.stats(state.roomSize(c.chatroomId), state.followersCount(u), state.followingCount(u),
                        c.totalViews, state.subscribersCount(u), 0),
                "interactions", obj("following", state.isFollowing(viewer, u), "subscribed", state.isSubscribed(viewer, u)),
                "_embedded", obj("streams", List.of(stream(base, c, viewer))));
        state.store.addChannelFields(base, u, channel, links);  // subscribeCoins, giftProfile, stickerPreferences
        return channel;
    }

    /** Shapes.stream plus "multistreams" [{slug, title, publicId, chatroomId}]: the live multistreams the user streams in. */
    Map<String, Object> stream(String base, State.Channel c, State.User viewer) {
        Map<String, Object> s = Shapes.stream(base, state, c, viewer);
        List<Object> in = new ArrayList<>();
        for (MultiStream m : multiStreams) {
            if (c.live && members(m).contains(c.owner)) {
                in.add(obj("slug", m.slug, "title", m.title, "publicId", m.publicId, "chatroomId", m.owner.channel.chatroomId));
            }
        }
        s.put("multistreams", in);
        return s;
    }

    /**
     * GET /api-user/v2/{user}/app/{clientSlug}/channel -- read by data.search.internal.StreamApiRequest.channel
     * (Channel.monitorStream, StreamMonitor): ChannelV2. {user} is the slug (or public id); the
     * channel has one client, "web".
     */
    private Res channel(Req req) {
        State.User u = state.bySlugOrId(req.param("user"));
        if (u == null) throw ApiError.notFound("No user " + req.param("user"));
        if (!u.channel.clientSlug.equals(req.param("clientSlug"))) {
            throw ApiError.notFound("No " + req.param("clientSlug") + " channel for " + u.slug);
        }
        return Res.json(channelV2(req.base(), u, account.viewer(req)));
    }

    /** GET /api-user/v1/users/{userPublicId}/channel -- StreamApiRequest.channelByUserPublicId: ChannelV2. */
    private Res channelByPublicId(Req req) {
        State.User u = state.byId(req.param("userPublicId"));
        if (u == null) throw ApiError.notFound("No user " + req.param("userPublicId"));
        return Res.json(channelV2(req.base(), u, account.viewer(req)));
    }

    /** GET /api-live/v1/stream/{publicId} -- StreamApiRequest.stream: one data.search.raw.Stream. */
    private Res stream(Req req) {
        State.Channel c = state.channelByStreamId(req.param("publicId"));
        if (c == null) throw ApiError.notFound("No stream " + req.param("publicId"));
        return Res.json(stream(req.base(), c, account.viewer(req)));
    }

    /**
     * GET /api-panel/v1/users/{userPublicId}/panels -- read by data.profile.Panels:
     * {_embedded: {panels: [{sortOrder, title, imageHref, imageTargetHref, contents (markdown)}]}}. A target
     * seeded as a path is a page of this site (OpenUrl opens links to the API base inside the app).
     */
    private Res panels(Req req) {
        State.User u = state.byId(req.param("userPublicId"));
        if (u == null) throw ApiError.notFound("No user " + req.param("userPublicId"));
        List<Object> list = new ArrayList<>();
        JsonElement ps = seed.has("panels") ? seed.getAsJsonObject("panels").get(u.username) : null;
        if (ps != null) {
            int i = 0;
            for (JsonElement el : ps.getAsJsonArray()) {
                JsonObject p = el.getAsJsonObject();
                String target = str(p, "imageTarget");
                list.add(obj(
                        "sortOrder", i,
                        "title", str(p, "title"),
                        "imageHref", p.has("imageColor") ? req.base() + "/media/panel/" + u.slug + "/" + i + "/640x240.png" : null,
                        "imageTargetHref", target == null || !target.startsWith("/") ? target : req.base() + target,
                        "contents", str(p, "contents")));
                i++;
            }
        }
        return Res.json(obj("_embedded", obj("panels", list)));
    }

    /** GET /media/panel/{userSlug}/{index}/{w}x{h}.png -- a panel's image (imageHref above), in its seeded colour. */
    private Res panelImage(Req req) {
        State.User u = state.bySlug(req.param("userSlug"));
        JsonElement ps = u == null || !seed.has("panels") ? null : seed.getAsJsonObject("panels").get(u.username);
        int index = parseInt(req.param("index"));
        if (ps == null || index < 0 || index >= ps.getAsJsonArray().size()) throw ApiError.notFound("No panel image");
        String color = str(ps.getAsJsonArray().get(index).getAsJsonObject(), "imageColor");
        if (color == null) throw ApiError.notFound("Panel has no image");
        int[] wh = size(req.param("size"));
        int c = MediaApi.rgb(color);
        return png(MediaApi.png(wh[0], wh[1], c, MediaApi.shade(c, 0.5), false));
    }

    /**
     * GET /api-user/v1/{userPublicId}/stream-start-time -- read by data.profile.StreamStartTime:
     * {streamStartTime: "yyyy-MM-dd'T'HH:mm:ss.SSSZ"} (UTC; the app drops the fraction). It is the
     * announced next start of an offline channel (seed nextStreamStartMinutes), else the last start.
     */
    private Res streamStartTime(Req req) {
        State.User u = state.bySlugOrId(req.param("userPublicId"));
        if (u == null) throw ApiError.notFound("No user " + req.param("userPublicId"));
        long at = u.channel.lastStarted;
        JsonObject next = seed.has("nextStreamStartMinutes") ? seed.getAsJsonObject("nextStreamStartMinutes") : null;
        if (!u.channel.live && next != null && next.has(u.username)) {
            at = System.currentTimeMillis() + 60_000L * next.get(u.username).getAsLong();
        }
        return Res.json(obj("streamStartTime", iso(at)));
    }

    /**
     * GET /api-view/media/{publicId}?ts=&source= -- api.stream.SeerLongPollRequest.run, once a
     * minute while a stream plays; the body is never read. The first poll of a watch (its ts)
     * counts a view of the stream.
     */
    private Res viewMedia(Req req) {
        State.Channel c = state.channelByStreamId(req.param("publicId"));
        if (c == null) throw ApiError.notFound("No stream " + req.param("publicId"));
        countView(c, req.query("ts"), req);
        return Res.json(obj("publicId", c.streamPublicId, "totalViews", c.totalViews));
    }

    /** GET /api-view/multistream/{id}?livePublicIds=a,b&ts= -- SeerLongPollRequest.runMultistream: a view of each stream. */
    private Res viewMultistream(Req req) {
        MultiStream m = multiStream(req.param("multistreamId"));
        String ids = req.query("livePublicIds");
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            State.Channel c = state.channelByStreamId(id.trim());
            if (c != null && members(m).contains(c.owner)) countView(c, req.query("ts"), req);
        }
        return Res.json(obj("publicId", m.publicId));
    }

    private final java.util.Set<String> countedWatches = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    private void countView(State.Channel c, String ts, Req req) {
        String who = req.accessToken() != null ? req.accessToken() : String.valueOf(req.sessionId());
        if (countedWatches.add(c.streamPublicId + "|" + who + "|" + ts)) {
            synchronized (state) {
                c.totalViews++;
            }
        }
    }

    // ---- archives ---------------------------------------------------------------------------

    /**
     * One archive as data.search.raw.Archive reads it (then data.search.Archive.create): title,
     * username, displayName, titleSlug, urlId, userSlug, userPublicId, whenUploaded
     * ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), duration (s), _links{hlsmp4, thumbnail (template),
     * avatar|fallbackAvatar, scroll (template with {width}, {height}, {sheet}), webUrl},
     * stats{human, raw}{views, likes}, interactions{affection (1 when the viewer likes it), following}.
     */
    Map<String, Object> archive(String base, State.Archive a, State.User viewer) {
        State.User u = a.owner;
        Map<String, Object> links = new LinkedHashMap<>();
        links.put("hlsmp4", Shapes.link(base + "/hls/vod/" + a.urlId + "/master.m3u8"));
        String thumb = base + "/media/archive/" + a.urlId + "/{width}x{height}.png";
        links.put("thumbnail", Shapes.link(thumb.replace("{width}", "640").replace("{height}", "360"), thumb));
        if (u.hasAvatar) {
            links.put("avatar", Shapes.avatarLink(base, u));
        } else {
            links.put("fallbackAvatar", Shapes.fallbackAvatarLink(base, u));
        }
        links.put("scroll", obj("template", base + "/media/scroll/" + a.urlId + "/{sheet}/{width}x{height}.png"));
        links.put("webUrl", Shapes.link(base + "/archive/" + u.slug + "/" + a.titleSlug + "/" + a.urlId));
        long views, likes;
        synchronized (state) {
            views = a.views;
        }
        likes = state.archiveLikes(a);
        return obj(
                "title", a.title,
                "username", u.username,
                "displayName", u.displayName,
                "titleSlug", a.titleSlug,
                "urlId", a.urlId,
                "userSlug", u.slug,
                "userPublicId", u.publicId,
                "whenUploaded", iso(a.uploadedAt),
                "duration", a.durationSeconds,
                "_links", links,
                "stats", obj("human", obj("views", Shapes.human(views), "likes", Shapes.human(likes)),
                        "raw", obj("views", views, "likes", likes)),
                "interactions", obj("affection", state.likesArchive(viewer, a) ? 1 : 0,
                        "following", state.isFollowing(viewer, u)));
    }

    /**
     * GET /api-vod/v2/{userSlug}/{app}/archives?playable=&hideSource=&limit=&offset= -- read by
     * data.search.Archives (ArchivesPagePresenter, Channel's has-archives check):
     * {_embedded: {vod: [archive]}, _links: {next: "<url of the next page>"}} (next is a plain
     * string, absent on the last page). Newest first.
     */
    private Res archives(Req req) {
        State.User u = state.bySlugOrId(req.param("userSlug"));
        if (u == null) throw ApiError.notFound("No user " + req.param("userSlug"));
        if (!u.channel.clientSlug.equals(req.param("app"))) throw ApiError.notFound("No " + req.param("app") + " channel for " + u.slug);
        int limit = req.queryInt("limit", 20, 1, 100);
        int offset = req.queryInt("offset", 0, 0, Integer.MAX_VALUE);
        List<State.Archive> all = state.archivesOf(u);
        State.User viewer = account.viewer(req);
        List<Object> page = new ArrayList<>();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) page.add(archive(req.base(), all.get(i), viewer));
        Map<String, Object> links = new LinkedHashMap<>();
        if (offset + limit < all.size()) {
            links.put("next", req.base() + "/api-vod/v2/" + u.slug + "/" + req.param("app") + "/archives?playable="
                    + req.query("playable") + "&hideSource=" + req.query("hideSource") + "&limit=" + limit
                    + "&offset=" + (offset + limit));
        }
        return Res.json(obj("_embedded", obj("vod", page), "_links", links));
    }

    /** GET /api-vod/v2/vod/{archiveUrlId} -- Archives.getSingle (Channel.monitorArchive): {_embedded: {vod: [archive]}}. */
    private Res archive(Req req) {
        State.Archive a = archiveOr404(req.param("archiveUrlId"));
        return Res.json(obj("_embedded", obj("vod", List.of(archive(req.base(), a, account.viewer(req))))));
    }

    /** POST /api-vod/v1/vod/{archiveUrlId}/view -- Archives.reportView when an archive starts: counts a view. */
    private Res archiveView(Req req) {
        State.Archive a = archiveOr404(req.param("archiveUrlId"));
        state.countArchiveView(a);
        return Res.json(obj("urlId", a.urlId));
    }

    /**
     * PUT /api-user/v1/{me}/affection/like/resource/vod/{id} and .../removelike/... --
     * Archives.like/removeLike (LikeManager): the signed-in user, who must be {me}, likes or stops
     * liking the archive.
     */
    private Res like(Req req, boolean liked) {
        State.User me = requireSelf(req, req.param("myUserSlug"));
        State.Archive a = archiveOr404(req.param("archiveUrlId"));
        state.setArchiveLike(a, me, liked);
        return Res.json(obj("liked", liked, "likes", state.archiveLikes(a)));
    }

    private State.Archive archiveOr404(String urlId) {
        State.Archive a = state.archive(urlId);
        if (a == null) throw ApiError.notFound("No archive " + urlId);
        return a;
    }

    /** GET /hls/vod/{id}/master.m3u8 -- an archive's "hlsmp4": its variants, as MediaApi's live master. */
    private Res vodMaster(Req req) {
        State.Archive a = archiveOr404(req.param("archiveUrlId"));
        return Res.text(200, MediaApi.masterPlaylist(state, a.variants), MediaApi.M3U8);
    }

    /** GET /hls/vod/{id}/{variant}/index.m3u8 -- the whole recording: segments of hls.segmentSeconds, then ENDLIST. */
    private Res vodMediaPlaylist(Req req) {
        State.Archive a = archiveOr404(req.param("archiveUrlId"));
        if (!a.variants.contains(req.param("variant")) || state.variant(req.param("variant")) == null) {
            throw ApiError.notFound("No variant " + req.param("variant"));
        }
        int seg = state.segmentSeconds;
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        sb.append("#EXT-X-TARGETDURATION:").append(seg).append("\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int start = 0, n = 0; start < a.durationSeconds; start += seg, n++) {
            sb.append(String.format(Locale.US, "#EXTINF:%.3f,%n", (double) Math.min(seg, a.durationSeconds - start)));
            sb.append("seg").append(n).append(".ts\n");
        }
        sb.append("#EXT-X-ENDLIST\n");
        return Res.text(200, sb.toString(), MediaApi.M3U8);
    }

    /** GET /media/archive/{id}/{w}x{h}.png -- an archive's thumbnail (the owner's colours). */
    private Res archiveThumbnail(Req req) {
        State.Archive a = archiveOr404(req.param("archiveUrlId"));
        int[] wh = size(req.param("size"));
        return png(MediaApi.png(wh[0], wh[1], MediaApi.rgb(a.owner.avatarColor), MediaApi.rgb(a.owner.bannerColor), false));
    }

    /**
     * GET /media/scroll/{id}/{sheet}/{w}x{h}.png -- a scrub-preview sprite sheet (the "scroll"
     * template; ScrollPreviewImpl asks for 400x225): 5 x 5 frames of 3 s each, sheets numbered
     * from 1. Each frame is shaded by its time and carries a bar as long as the time into the
     * recording; frames past the end are black. A sheet past the end is 404.
     */
    private Res scrollSheet(Req req) {
        State.Archive a = archiveOr404(req.param("archiveUrlId"));
        int[] wh = size(req.param("size"));
        int sheet = parseInt(req.param("sheet"));
        int frames = (a.durationSeconds + SECONDS_PER_FRAME - 1) / SECONDS_PER_FRAME;
        if (sheet < 1 || (sheet - 1) * FRAMES_PER_SHEET >= frames) throw ApiError.notFound("No sheet " + sheet);
        int w = wh[0], h = wh[1];
        int fw = w / FRAMES_PER_ROW, fh = h / FRAMES_PER_ROW;
        int c1 = MediaApi.rgb(a.owner.avatarColor), c2 = MediaApi.rgb(a.owner.bannerColor);
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int col = Math.min(FRAMES_PER_ROW - 1, x / Math.max(1, fw)), row = Math.min(FRAMES_PER_ROW - 1, y / Math.max(1, fh));
                int frame = (sheet - 1) * FRAMES_PER_SHEET + row * FRAMES_PER_ROW + col;
                int c;
                if (frame >= frames) {
                    c = 0;
                } else {
                    double t = frame / (double) Math.max(1, frames - 1);
                    c = MediaApi.mix(c1, c2, t);
                    int fx = x - col * fw, fy = y - row * fh;
                    if (fy > fh * 3 / 4 && fx < (int) (fw * t) + 1) c = 0xffffff;
                }
                pixels[y * w + x] = c;
            }
        }
        return png(rgbPng(w, h, pixels));
    }

    // ---- multistreams -----------------------------------------------------------------------

    private MultiStream multiStream(String publicId) {
        for (MultiStream m : multiStreams) if (m.publicId.equals(publicId) || m.slug.equals(publicId)) return m;
        throw ApiError.notFound("No multistream " + publicId);
    }

    /** The owner and the invitees who accepted. */
    List<State.User> members(MultiStream m) {
        List<State.User> out = new ArrayList<>();
        out.add(m.owner);
        for (Map.Entry<State.User, String> e : m.invited.entrySet()) if ("accepted".equals(e.getValue())) out.add(e.getKey());
        return out;
    }

    /**
     * GET /api-multistream/v1/multistreams/{publicId} -- read by data.search.raw.MultiStream (then
     * data.search.MultiStream.create): publicId, chatroomId, title, slug, description, ended,
     * _embedded{owner{username, _embedded{streams}, _links{avatar, banner}}, live{_embedded{streams:
     * the members live now}}, invited[{status, user: ChannelV2}]}, stats{raw, human}{viewers,
     * combinedViewers}, _links{thumbnail{template}}.
     */
    private Res multiStream(Req req) {
        return Res.json(multiStreamJson(req.base(), multiStream(req.param("publicId")), account.viewer(req)));
    }

    /** Every multistream (HomeApi lists and searches them). */
    List<MultiStream> multiStreams() {
        return new ArrayList<>(multiStreams);
    }

    /** One multistream as data.search.raw.MultiStream reads it (see multiStream(Req)). */
    Map<String, Object> multiStreamJson(String base, MultiStream m, State.User viewer) {
        List<Object> live = new ArrayList<>();
        long combined = 0;
        for (State.User u : members(m)) {
            if (!u.channel.live) continue;
            live.add(stream(base, u.channel, viewer));
            combined += state.roomSize(u.channel.chatroomId);
        }
        List<Object> invited = new ArrayList<>();
        for (Map.Entry<State.User, String> e : m.invited.entrySet()) {
            invited.add(obj("status", e.getValue(), "user", channelV2(base, e.getKey(), viewer)));
        }
        State.User o = m.owner;
        long viewers = state.roomSize(o.channel.chatroomId);
        return obj(
                "publicId", m.publicId,
                "chatroomId", o.channel.chatroomId,
                "title", m.title,
                "slug", m.slug,
                "description", m.description,
                "ended", live.isEmpty(),
                "_embedded", obj(
                        "owner", obj("username", o.username,
                                "_embedded", obj("streams", List.of(stream(base, o.channel, viewer))),
                                "_links", obj("avatar", Shapes.avatarLink(base, o), "banner", Shapes.bannerLink(base, o))),
                        "live", obj("_embedded", obj("streams", live)),
                        "invited", invited),
                "stats", obj("raw", obj("viewers", viewers, "combinedViewers", combined),
                        "human", obj("viewers", Shapes.human(viewers), "combinedViewers", Shapes.human(combined))),
                "_links", obj("thumbnail", obj("template", base + "/images/thumbnail/" + o.channel.streamPublicId + "/{width}x{height}.png")));
    }

    // ---- following --------------------------------------------------------------------------

    /**
     * PUT / DELETE /api-user/v1/{me}/follow/{them} -- data.profile.Follow.follow/unfollow
     * (FollowManager: the stream's follow button, the profile modal, greetings): the signed-in
     * user, who must be {me}, follows or unfollows {them} (slug or public id). Following needs a
     * verified account (403 otherwise, which the app reads as "not verified"); nobody follows
     * themselves.
     */
    private Res follow(Req req, boolean follow) {
        State.User me = requireSelf(req, req.param("myUserSlug"));
        State.User them = state.bySlugOrId(req.param("theirUserSlug"));
        if (them == null) throw ApiError.notFound("No user " + req.param("theirUserSlug"));
        if (follow) {
            if (!me.verified) throw ApiError.forbidden("Verify your email address to follow");
            if (me == them) throw ApiError.badRequest("cannotFollowSelf", "You can't follow yourself");
            state.follow(me, them);
        } else {
            state.unfollow(me, them);
        }
        return Res.json(obj("following", state.isFollowing(me, them), "followers", state.followersCount(them)));
    }

    /** GET /api-user/v1/{me}/follow/{them} -- Follow.isFollowing: the JSON true or false (read as the string "true"). */
    private Res isFollowing(Req req) {
        State.User me = requireSelf(req, req.param("myUserSlug"));
        State.User them = state.bySlugOrId(req.param("theirUserSlug"));
        if (them == null) throw ApiError.notFound("No user " + req.param("theirUserSlug"));
        return Res.json(state.isFollowing(me, them));
    }

    /**
     * GET /api-user/v1/{userSlug}/followers|following?limit=&offset= -- Follow.getList
     * (data.profile.internal.UserListApiResponse): {_embedded: {users: [ChannelV2]}, _links: {next}}.
     */
    private Res userList(Req req, boolean followers) {
        State.User u = state.bySlugOrId(req.param("userSlug"));
        if (u == null) throw ApiError.notFound("No user " + req.param("userSlug"));
        int limit = req.queryInt("limit", 20, 1, 100);
        int offset = req.queryInt("offset", 0, 0, Integer.MAX_VALUE);
        List<State.User> all = followers ? state.followersOf(u) : state.followingOf(u);
        State.User viewer = account.viewer(req);
        List<Object> users = new ArrayList<>();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) users.add(channelV2(req.base(), all.get(i), viewer));
        Map<String, Object> links = new LinkedHashMap<>();
        if (offset + limit < all.size()) {
            links.put("next", req.base() + "/api-user/v1/" + u.slug + "/" + (followers ? "followers" : "following")
                    + "?limit=" + limit + "&offset=" + (offset + limit));
        }
        return Res.json(obj("_embedded", obj("users", users), "_links", links));
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The signed-in user, who must be the one the path names (slug or public id): 401 / 403 otherwise. */
    private State.User requireSelf(Req req, String key) {
        State.User me = account.requireUser(req);
        if (!me.slug.equalsIgnoreCase(key) && !me.publicId.equals(key)) {
            throw ApiError.forbidden("Signed in as " + me.slug + ", not " + key);
        }
        return me;
    }

    private static int[] size(String s) {
        Matcher m = SIZE.matcher(s);
        if (!m.matches()) throw ApiError.notFound("Image size must look like 300x200.png");
        int w = Integer.parseInt(m.group(1)), h = Integer.parseInt(m.group(2));
        if (w < 1 || h < 1 || w > 2048 || h > 2048) throw ApiError.badRequest("invalidSize", "width and height must be 1..2048");
        return new int[]{w, h};
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Res png(byte[] bytes) {
        return Res.bytes(200, bytes, "image/png").header("Cache-Control", "max-age=3600");
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String iso(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    /** A PNG of 0xRRGGBB pixels, row by row. */
    private static byte[] rgbPng(int w, int h, int[] pixels) {
        try {
            java.io.ByteArrayOutputStream raw = new java.io.ByteArrayOutputStream();
            java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(raw);
            byte[] row = new byte[1 + 3 * w];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int c = pixels[y * w + x];
                    row[1 + 3 * x] = (byte) (c >> 16);
                    row[2 + 3 * x] = (byte) (c >> 8);
                    row[3 + 3 * x] = (byte) c;
                }
                z.write(row);
            }
            z.finish();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2);
            chunk(out, "IHDR", ihdr.array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        java.io.DataOutputStream d = new java.io.DataOutputStream(out);
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
