/*
 * Stub backend standing in for the product's REST API and chat websocket, which can't be had:
 * in-memory state, real behaviour.
 *
 * This file: what the app asks for as it starts and shows home -- version info, site themes
 * (with their SVG icons), the home feed and the section URLs it hands out (featured carousel,
 * live streams, topics, recently watched), and the new-notes count.
 */
package stubserver;

import static stubserver.Http.obj;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.Http.ApiError;
import stubserver.Http.Req;
import stubserver.Http.Res;
import stubserver.Http.Router;

final class SiteApi {
    /** Path of the featured carousel section (its URL is handed out by /home, so it is ours to pick). */
    static final String CAROUSEL_PATH = "/api-devices/v1/home/carousel";
    /** Theme list path. The app's SiteThemeHelperImpl (and its Service) is missing from the tree; see themes(). */
    static final String THEMES_PATH = "/api-web/v1/themes";

    private final State state;
    private final AccountApi account;

    SiteApi(State state, AccountApi account) {
        this.state = state;
        this.account = account;
    }

    void register(Router r) {
        r.get("/api-config/v1/devices/android/version-info", this::versionInfo);
        r.get(THEMES_PATH, this::themes);
        r.get(THEMES_PATH + "/{name}", this::theme);
        r.get(THEMES_PATH + "/{name}/icons/{file}", this::themeIcon);
        r.get("/api-devices/v1/home", this::home);
        r.get(CAROUSEL_PATH, this::carousel);
        r.get("/api-live/v2/streams", this::liveStreams);
        r.get("/api-live/v1/streams", this::streamsByPublicIds);
        r.get("/api-tags/v2/topics", this::topics);
        r.get("/api-activity-log/v1/user/{userPublicId}/recent", this::recent);
        r.put("/api-activity-log/v1/user/{userPublicId}/recent/{resourceType}", this::reportRecent);
        r.get("/api-note/v1/users/{user}/notes/new-count", this::notesNewCount);
    }

    /**
     * GET /api-config/v1/devices/android/version-info -- read twice: by
     * api.MinimumVersionCheckApiRequest.Api (@SerializedName "current-version",
     * "current-version-text", "min-version", "min-version-text"; numbers as strings, compared
     * with the build's version code 153 in HomeScreen) and by model.VersionInfoImpl as
     * Map<String, String> ("sub-by-coins" == "true"). So every value is a string.
     */
    private Res versionInfo(Req req) {
        return Res.json(state.versionInfo());
    }

    /**
     * One theme as the app's theme code reads SiteThemeHelperImpl.ApiTheme: name, public,
     * colors and themeColors (Map<String, String> of CSS colours, ApiThemeMapper),
     * icons[{name, _links{svg{href}}}] (LoadIconsCallable), _links{self{href}}
     * (ApiThemesToSiteThemes keeps themes with a name and a self href, except "dark"/"fishee").
     */
    private Map<String, Object> apiTheme(String base, State.Theme t) {
        List<Object> icons = new ArrayList<>();
        for (String name : t.icons.keySet()) {
            // Combined "<icon>/<colour>" names keep their slash as %2F: one path segment, decoded back by the router.
            icons.add(obj("name", name, "_links", obj("svg", Shapes.link(base + THEMES_PATH + "/" + t.name + "/icons/" + name.replace("/", "%2F") + ".svg"))));
        }
        return obj(
                "name", t.name,
                "public", t.isPublic,
                "colors", t.colors,
                "themeColors", t.themeColors,
                "icons", icons,
                "_links", obj("self", Shapes.link(base + THEMES_PATH + "/" + t.name)));
    }

    /**
     * GET /api-web/v1/themes -- read as SiteThemeHelperImpl.ApiThemes {themes: [ApiTheme]}
     * (ThemesApiCallable -> ApiThemesToSiteThemes, which reads t.themes). SiteThemeHelperImpl.Service
     * asks for THEMES_PATH, and getTheme() follows each theme's self href.
     */
    private Res themes(Req req) {
        List<Object> list = new ArrayList<>();
        for (State.Theme t : state.themes()) list.add(apiTheme(req.base(), t));
        return Res.json(obj("themes", list));
    }

    /** GET /api-web/v1/themes/{name} -- one SiteThemeHelperImpl.ApiTheme (the self href above). */
    private Res theme(Req req) {
        State.Theme t = state.theme(req.param("name"));
        if (t == null) throw ApiError.notFound("No theme " + req.param("name"));
        return Res.json(apiTheme(req.base(), t));
    }

    /** GET /api-web/v1/themes/{name}/icons/{icon}.svg -- the SVG text the app fetches per icon (getSvg). */
    private Res themeIcon(Req req) {
        State.Theme t = state.theme(req.param("name"));
        String file = req.param("file");
        String icon = file.endsWith(".svg") ? file.substring(0, file.length() - 4) : file;
        String svg = t == null ? null : t.icons.get(icon);
        if (svg == null) throw ApiError.notFound("No icon " + file + " in theme " + req.param("name"));
        return Res.text(200, svg, "image/svg+xml");
    }

    /**
     * GET /api-devices/v1/home -- read by uidata.search.Home.Api {items: [ApiItem{type,
     * presentation, resourceUrl, title}]}. "display" sections are fetched at once by
     * SearchHelper.getFirstPageByUrl (type carousel -> FeaturedCarousel, recent -> ActivityLog,
     * topics -> Topics.search(url), streams -> Search.streamsByUrl); only the last section
     * pages, the others end in a "more" card. Sections are computed from the state: the
     * carousel when a featured stream is live, "recently watched" for a signed-in user with
     * history, topics, the home part's sections (HomeApi.addFeedSections: link cards first,
     * multistreams), and live streams last; HomeApi.feedLimit gives the topics' and streams' page sizes.
     */
    private Res home(Req req) {
        String base = req.base();
        State.User viewer = account.viewer(req);
        List<Object> items = new ArrayList<>();
        if (!featured().isEmpty()) {
            items.add(section("carousel", "display", base + CAROUSEL_PATH, "Featured"));
        }
        if (viewer != null && !state.recents(viewer).isEmpty()) {
            items.add(section("recent", "display", base + "/api-activity-log/v1/user/" + viewer.publicId + "/recent", "Recently Watched"));
        }
        if (!state.topics().isEmpty()) {
            items.add(section("topics", "display", base + "/api-tags/v2/topics?limit=" + HomeApi.feedLimit(state, "topics", 10), "Topics"));
        }
        HomeApi.addFeedSections(state, base, items);
        items.add(section("streams", "display", base + "/api-live/v2/streams?limit=" + HomeApi.feedLimit(state, "streams", 10), "Live Now"));
        return Res.json(obj("items", items));
    }

    private static Map<String, Object> section(String type, String presentation, String url, String title) {
        return obj("type", type, "presentation", presentation, "resourceUrl", url, "title", title);
    }

    /** Live channels flagged featured; when none is, the most watched live one. */
    private List<State.Channel> featured() {
        List<State.Channel> live = state.liveChannels(null);
        List<State.Channel> out = new ArrayList<>();
        for (State.Channel c : live) if (c.featured) out.add(c);
        if (out.isEmpty() && !live.isEmpty()) out.add(live.get(0));
        return out;
    }

    /**
     * GET /api-devices/v1/home/carousel -- read by data.search.FeaturedCarousel.Api
     * {carousel: [ApiCarouselItem{type, title, description, data{userSlug, username,
     * displayName, links[{url, label}], _links{avatar}, imageUrl}}]} (FeaturedStream.createFromApi
     * keeps type "stream" entries with at least one link; a link under the API base URL opens
     * in the app).
     */
    private Res carousel(Req req) {
        String base = req.base();
        List<Object> items = new ArrayList<>();
        for (State.Channel c : featured()) {
            State.User u = c.owner;
            Map<String, Object> img = Shapes.imageLink(base, "thumbnail", c.streamPublicId, 1280, 720);
            items.add(obj(
                    "type", "stream",
                    "title", c.title,
                    "description", c.description,
                    "data", obj(
                            "userSlug", u.slug,
                            "username", u.username,
                            "displayName", u.displayName,
                            "links", List.of(obj("url", base + "/" + u.slug, "label", "Watch now")),
                            "_links", obj("avatar", u.hasAvatar ? Shapes.avatarLink(base, u) : Shapes.fallbackAvatarLink(base, u)),
                            "imageUrl", img.get("href"))));
        }
        return Res.json(obj("carousel", items));
    }

    /**
     * GET /api-live/v2/streams?limit=&offset=&topic= -- read by data.search.raw.SearchResponse
     * .Live {_links{self, next} (plain strings), _embedded{streams: [Stream]}} through
     * Search.streamsByUrl / streams / streamsByTopic. "next" is absent on the last page;
     * the app strips "<baseApiUrl>/" from it and follows it.
     */
    private Res liveStreams(Req req) {
        String base = req.base();
        int limit = req.queryInt("limit", 10, 1, 100);
        int offset = req.queryInt("offset", 0, 0, Integer.MAX_VALUE);
        String topic = req.query("topic");
        State.User viewer = account.viewer(req);
        List<State.Channel> live = state.liveChannels(topic == null || topic.isEmpty() ? null : topic);
        List<Object> streams = new ArrayList<>();
        for (int i = offset; i < Math.min(live.size(), offset + limit); i++) {
            streams.add(Shapes.stream(base, state, live.get(i), viewer));
        }
        String topicParam = topic == null || topic.isEmpty() ? "" : "&topic=" + enc(topic);
        String self = base + "/api-live/v2/streams?limit=" + limit + "&offset=" + offset + topicParam;
        String next = offset + limit < live.size()
                ? base + "/api-live/v2/streams?limit=" + limit + "&offset=" + (offset + limit) + topicParam : null;
        return Res.json(obj("_links", obj("self", self, "next", next), "_embedded", obj("streams", streams)));
    }

    /**
     * GET /api-live/v1/streams?publicIds=a,b -- same SearchResponse.Live shape, read by
     * Search.getStreamsByPublicIds (ActivityLog's "recently watched"); offline streams are
     * included (the app shows their user instead), unknown ids left out. One page, no next.
     */
    private Res streamsByPublicIds(Req req) {
        String base = req.base();
        State.User viewer = account.viewer(req);
        String ids = req.query("publicIds");
        if (ids == null || ids.isBlank()) throw ApiError.badRequest("publicIdsRequired", "publicIds is required");
        Set<String> seen = new LinkedHashSet<>();
        List<Object> streams = new ArrayList<>();
        for (String id : ids.split(",")) {
            State.Channel c = state.channelByStreamId(id.trim());
            if (c != null && seen.add(id.trim())) streams.add(Shapes.stream(base, state, c, viewer));
        }
        return Res.json(obj("_links", obj("self", base + "/api-live/v1/streams?publicIds=" + enc(ids)),
                "_embedded", obj("streams", streams)));
    }

    /**
     * GET /api-tags/v2/topics?q=&limit=&offset= -- read by data.search.Topics.ApiResult
     * {topics: [raw.Topic], _links: Map<String, String> (self, next)}. q matches name, slug or
     * autocomplete tag; no q lists every topic, busiest first.
     */
    private Res topics(Req req) {
        String base = req.base();
        String q = req.query("q");
        int limit = req.queryInt("limit", 20, 1, 100);
        int offset = req.queryInt("offset", 0, 0, Integer.MAX_VALUE);
        String needle = q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
        List<State.Topic> matches = new ArrayList<>();
        for (State.Topic t : state.topics()) {
            if (needle.isEmpty() || t.name.toLowerCase(Locale.ROOT).contains(needle) || t.slug.contains(needle)
                    || (t.acTagName != null && t.acTagName.toLowerCase(Locale.ROOT).contains(needle))) {
                matches.add(t);
            }
        }
        matches.sort((a, b) -> Integer.compare(state.liveChannels(b.slug).size(), state.liveChannels(a.slug).size()));
        List<Object> topics = new ArrayList<>();
        for (int i = offset; i < Math.min(matches.size(), offset + limit); i++) {
            topics.add(Shapes.topic(base, state, matches.get(i)));
        }
        String qParam = needle.isEmpty() ? "" : "&q=" + enc(q.trim());
        Map<String, String> links = new LinkedHashMap<>();
        links.put("self", base + "/api-tags/v2/topics?limit=" + limit + "&offset=" + offset + qParam);
        if (offset + limit < matches.size()) {
            links.put("next", base + "/api-tags/v2/topics?limit=" + limit + "&offset=" + (offset + limit) + qParam);
        }
        return Res.json(obj("topics", topics, "_links", links));
    }

    /**
     * GET /api-activity-log/v1/user/{userPublicId}/recent -- read by data.search.ActivityLog.Api
     * {recent: [ApiRecent{resourceId, resourceType ("channel"|"multistream"), slug, title,
     * username, userslug}]}, newest first. Only for the signed-in user themself.
     */
    private Res recent(Req req) {
        State.User user = requireSelf(req, req.param("userPublicId"));
        List<Object> out = new ArrayList<>();
        for (State.Recent r : state.recents(user)) {
            Map<String, Object> item = obj("resourceId", r.resourceId, "resourceType", r.resourceType);
            State.Channel c = "channel".equals(r.resourceType) ? state.channelByStreamId(r.resourceId) : null;
            if (c != null) {
                item.put("slug", c.owner.slug);
                item.put("title", c.title);
                item.put("username", c.owner.username);
                item.put("userslug", c.owner.slug);
            }
            out.add(item);
        }
        return Res.json(obj("recent", out));
    }

    /**
     * PUT /api-activity-log/v1/user/{userPublicId}/recent/{resourceType} body {"resourceId"} --
     * sent by ActivityLog.reportActivity (a Completable: only the status is read). Unknown
     * streams are a 404.
     */
    private Res reportRecent(Req req) {
        State.User user = requireSelf(req, req.param("userPublicId"));
        String type = req.param("resourceType");
        if (!"channel".equals(type) && !"multistream".equals(type)) {
            throw ApiError.badRequest("invalidResourceType", "resourceType must be channel or multistream");
        }
        JsonObject body = req.json();
        JsonElement id = body.get("resourceId");
        if (id == null || id.isJsonNull() || id.getAsString().isBlank()) {
            throw ApiError.fields(List.<String[]>of(new String[]{"resourceId", "resourceIdRequired"}));
        }
        if ("channel".equals(type) && state.channelByStreamId(id.getAsString()) == null) {
            throw ApiError.notFound("No stream " + id.getAsString());
        }
        state.addRecent(user, type, id.getAsString());
        return Res.noContent();
    }

    /**
     * GET /api-note/v1/users/{user}/notes/new-count -- read by data.notification.NotificationList
     * .getNewCount as Map<String, Int>, key "count" (HomeScreen passes the user's slug).
     * Unread notes of the signed-in user; someone else's count is a 403.
     */
    private Res notesNewCount(Req req) {
        State.User user = requireSelf(req, req.param("user"));
        return Res.json(obj("count", state.unreadNotes(user)));
    }

    /** The signed-in user, who must be the one the path names (slug or public id). */
    private State.User requireSelf(Req req, String pathUser) {
        State.User user = account.requireUser(req);
        State.User named = state.bySlugOrId(pathUser);
        if (named == null) throw ApiError.notFound("No user " + pathUser);
        if (named != user) throw ApiError.forbidden("Only the user themself may see this");
        return user;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
