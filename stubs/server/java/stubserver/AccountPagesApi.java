/*
 * Stub backend standing in for the product's REST API and chat websocket, which can't be had:
 * in-memory state, real behaviour.
 *
 * This file: the account part's paths beside sign-in (AccountApi registers them) -- the
 * uploaded avatar (kept with its crop and served cropped at the size asked for), the data
 * export and its download page, e-mail notification preferences and unsubscribe links, the
 * feedback logs the app posts, static pages (terms, privacy, FAQ, about us) and short links.
 */
package stubserver;

import static stubserver.Http.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubserver.Http.ApiError;
import stubserver.Http.Req;
import stubserver.Http.Res;
import stubserver.Http.Router;

final class AccountPagesApi {
    private static final Pattern SIZE = Pattern.compile("^(\\d{1,4})x(\\d{1,4})\\.png$");
    private static final int MAX_UPLOAD = 8 * 1024 * 1024;

    private final State state;
    private final AccountApi accountApi;
    private final AccountState account;

    AccountPagesApi(State state, AccountApi accountApi) {
        this.state = state;
        this.accountApi = accountApi;
        this.account = accountApi.account;
    }

    void register(Router r) {
        r.post("/mediasvc/v1/user/{type}", this::uploadImage);
        r.put("/mediasvc/v1/user/{type}/crop", this::cropImage);
        r.get("/mediasvc/v1/user/avatar/{publicId}/{version}", this::avatarOriginal);
        r.get("/mediasvc/v1/user/avatar/{publicId}/{version}/{size}", this::avatarImage);
        r.get("/api-user/v1/{userSlug}/mydata", this::requestData);
        r.get("/settings/download-data", this::downloadDataPage);
        r.get("/api-user/v1/download/mydata/{exportId}", this::downloadData);
        r.get("/api-user/v1/{userSlug}/notify-preferences", this::getNotifyPreferences);
        r.put("/api-user/v1/{userSlug}/notify-preferences", this::putNotifyPreferences);
        r.put("/api-user/v1/unsubscribe/{hash}", this::unsubscribe);
        r.post("/api-log/v1", req -> log(req, false));
        r.post("/api-log/v1/large", req -> log(req, true));
        r.get("/api-web/v1/static-content/{id}", this::staticContent);
        r.get("/pages/about-us/embed", this::aboutUs);
        r.get("/s/{code}", this::shortLink);
    }

    // ---- avatar ------------------------------------------------------------------------------

    /**
     * POST /mediasvc/v1/user/{type} (multipart, part "asset") -- sent by data.profile.ImageUpload
     * .upload, read as its ApiResponse {href, template, raw, offset{xStart, yStart, width,
     * height}}. The image is kept as the account's avatar with a centred square crop until the
     * crop call. Not an image: 422 with reason code 2cc5d05 (ImageUpload's
     * InvalidFileTypeException); over 8 MB: 413; a type other than avatar: 404.
     */
    private Res uploadImage(Req req) {
        State.User u = accountApi.requireUser(req);
        requireAvatarType(req);
        byte[] bytes = multipartPart(req, "asset");
        if (bytes == null) throw ApiError.badRequest("assetRequired", "multipart part \"asset\" is required");
        if (bytes.length > MAX_UPLOAD) throw ApiError.of(413, "too_large", "fileTooLarge", "The image is larger than 8 MB");
        BufferedImage img = read(bytes);
        if (img == null) {
            throw ApiError.of(422, "unprocessable", "2cc5d05", "The file is not an image of a supported type");
        }
        int side = Math.min(img.getWidth(), img.getHeight());
        synchronized (state) {
            u.avatarImage = bytes;
            u.avatarCrop = new int[]{(img.getWidth() - side) / 2, (img.getHeight() - side) / 2, side, side};
            u.avatarVersion++;
            u.hasAvatar = true;
            return Res.json(imageResponse(req.base(), u));
        }
    }

    /**
     * PUT /mediasvc/v1/user/{type}/crop (JSON: xStart, yStart, width, height) -- sent by
     * ImageUpload.crop, read as upload's answer. The crop must lie inside the uploaded image:
     * else 400 cropInvalid; no uploaded image yet: 404.
     */
    private Res cropImage(Req req) {
        State.User u = accountApi.requireUser(req);
        requireAvatarType(req);
        JsonObject b = req.json();
        int x = intOf(b, "xStart"), y = intOf(b, "yStart"), w = intOf(b, "width"), h = intOf(b, "height");
        synchronized (state) {
            if (u.avatarImage == null) throw ApiError.notFound("No uploaded image to crop");
            BufferedImage img = read(u.avatarImage);
            if (x < 0 || y < 0 || w < 1 || h < 1 || x + w > img.getWidth() || y + h > img.getHeight()) {
                throw ApiError.badRequest("cropInvalid", "The crop must lie inside the " + img.getWidth() + "x" + img.getHeight() + " image");
            }
            u.avatarCrop = new int[]{x, y, w, h};
            u.avatarVersion++;
            return Res.json(imageResponse(req.base(), u));
        }
    }

    private Map<String, Object> imageResponse(String base, State.User u) {
        Map<String, Object> link = Shapes.avatarLink(base, u);
        int[] c = u.avatarCrop;
        return obj("href", link.get("href"), "template", link.get("template"),
                "raw", base + "/mediasvc/v1/user/avatar/" + u.publicId + "/" + u.avatarVersion,
                "offset", obj("xStart", c[0], "yStart", c[1], "width", c[2], "height", c[3]));
    }

    /** GET /mediasvc/v1/user/avatar/{publicId}/{version} -- the uploaded image as it came ("raw"). */
    private Res avatarOriginal(Req req) {
        State.User u = state.byId(req.param("publicId"));
        if (u == null || u.avatarImage == null) throw ApiError.notFound("No uploaded avatar");
        byte[] bytes = u.avatarImage;
        boolean png = bytes.length > 1 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P';
        return Res.bytes(200, bytes, png ? "image/png" : "image/jpeg");
    }

    /**
     * GET /mediasvc/v1/user/avatar/{publicId}/{version}/{w}x{h}.png -- the avatar link of
     * Shapes.avatarLink once an image is uploaded: the cropped part scaled to the size asked for.
     */
    private Res avatarImage(Req req) {
        Matcher m = SIZE.matcher(req.param("size"));
        if (!m.matches()) throw ApiError.notFound("Image size must look like 300x300.png");
        int w = Math.max(1, Math.min(2048, Integer.parseInt(m.group(1))));
        int h = Math.max(1, Math.min(2048, Integer.parseInt(m.group(2))));
        State.User u = state.byId(req.param("publicId"));
        byte[] bytes;
        int[] c;
        synchronized (state) {
            if (u == null || u.avatarImage == null) throw ApiError.notFound("No uploaded avatar");
            bytes = u.avatarImage;
            c = u.avatarCrop.clone();
        }
        BufferedImage src = read(bytes);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, w, h, c[0], c[1], c[0] + c[2], c[1] + c[3], null);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(out, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Res.bytes(200, png.toByteArray(), "image/png");
    }

    private static void requireAvatarType(Req req) {
        if (!"avatar".equals(req.param("type"))) throw ApiError.notFound("Unknown image type " + req.param("type"));
    }

    private static BufferedImage read(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static int intOf(JsonObject o, String key) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The bytes of the multipart/form-data part with this name; null when there is none. */
    static byte[] multipartPart(Req req, String name) {
        String type = req.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return null;
        String boundary = type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        byte[] body = req.body();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int headersStart = pos + delimiter.length + 2; // past the boundary and its CRLF
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0) return null;
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersEnd + 4);
            if (next < 0) return null;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"" + name + "\"")) {
                byte[] part = new byte[next - (headersEnd + 4)];
                System.arraycopy(body, headersEnd + 4, part, 0, part.length);
                return part;
            }
            pos = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- data export -------------------------------------------------------------------------

    /**
     * GET /api-user/v1/{userSlug}/mydata -- sent by data.profile.RequestData, read as {message}.
     * Prepares the account's data export and mails the link to the download page
     * (/settings/download-data, RequestDataWebViewScreen). Only for a verified email: else 400
     * with reason code verifyToRequestUserData (ModifyAccountAdvancedOptionsScreen shows its
     * message). Another user's slug: 403.
     */
    private Res requestData(Req req) {
        State.User u = accountApi.requireUser(req);
        if (!u.slug.equalsIgnoreCase(req.param("userSlug"))) throw ApiError.forbidden("You can only request your own data");
        if (!u.verified) {
            throw ApiError.of(400, "invalid_request", "verifyToRequestUserData",
                    "Verify your email address before requesting your data.");
        }
        account.newDataExport(u);
        account.mail(u, u.email, "Your data is ready", AccountState.WEB + "/settings/download-data");
        return Res.json(obj("message", "Your data is being prepared. We will email " + u.email + " when it is ready to download."));
    }

    /**
     * GET /settings/download-data -- the web page RequestDataWebViewScreen loads with the pat and
     * session cookies: the account's export link under /api-user/v1/download/mydata/ (the URL the
     * screen's WebViewClient hands to its download), or a not-signed-in page (401) without a
     * valid pat cookie and a session cookie of this server.
     */
    private Res downloadDataPage(Req req) {
        State.User u = state.userForToken(req.cookies().get(Http.ACCESS_TOKEN_COOKIE));
        if (u == null || !state.hasSession(req.sessionId())) {
            return Res.text(401, AccountApi.page("Download your data", "<p>You are not signed in.</p>"), "text/html; charset=utf-8");
        }
        String id = account.dataExportOf(u);
        String body = id == null
                ? "<p>You have not requested your data yet.</p>"
                : "<p><a id=\"download\" href=\"" + req.base() + "/api-user/v1/download/mydata/" + id + "\">Download my data</a></p>";
        return Res.text(200, AccountApi.page("Download your data", body), "text/html; charset=utf-8");
    }

    /** GET /api-user/v1/download/mydata/{exportId} -- the export file (JSON) for its owner only. */
    private Res downloadData(Req req) {
        State.User owner = account.dataExportUser(req.param("exportId"));
        State.User u = accountApi.viewer(req);
        if (u == null) u = state.userForToken(req.cookies().get(Http.ACCESS_TOKEN_COOKIE));
        if (u == null) throw ApiError.unauthorized();
        if (owner == null || owner != u) throw ApiError.notFound("No such data export");
        AccountState.NotifyPrefs p = account.prefs(u);
        return Res.json(obj("account", Shapes.me(req.base(), u),
                "notifyPreferences", obj("streamsEmail", p.streamsEmail, "atChatFollowOnly", p.atChatFollowOnly),
                "following", state.followingCount(u), "followers", state.followersCount(u)))
                .header("Content-Disposition", "attachment; filename=\"mydata-" + u.slug + ".json\"");
    }

    // ---- notification e-mail preferences, unsubscribe ----------------------------------------

    /**
     * GET /api-user/v1/{userSlug}/notify-preferences -- read by model.account
     * .SettingsNotifications.Data {streamsEmail, atChatFollowOnly}. Own slug only (403).
     */
    private Res getNotifyPreferences(Req req) {
        State.User u = ownSlug(req);
        AccountState.NotifyPrefs p = account.prefs(u);
        synchronized (account) {
            return Res.json(obj("streamsEmail", p.streamsEmail, "atChatFollowOnly", p.atChatFollowOnly));
        }
    }

    /** PUT /api-user/v1/{userSlug}/notify-preferences (JSON as GET answers): saved; 204. */
    private Res putNotifyPreferences(Req req) {
        State.User u = ownSlug(req);
        JsonObject b = req.json();
        if (!b.has("streamsEmail") || !b.has("atChatFollowOnly")) {
            throw ApiError.badRequest("invalidBody", "streamsEmail and atChatFollowOnly are required");
        }
        AccountState.NotifyPrefs p = account.prefs(u);
        synchronized (account) {
            p.streamsEmail = b.get("streamsEmail").getAsBoolean();
            p.atChatFollowOnly = b.get("atChatFollowOnly").getAsBoolean();
        }
        return Res.noContent();
    }

    private State.User ownSlug(Req req) {
        State.User u = accountApi.requireUser(req);
        if (!u.slug.equalsIgnoreCase(req.param("userSlug"))) throw ApiError.forbidden("These are another user's preferences");
        return u;
    }

    /**
     * PUT /api-user/v1/unsubscribe/{hash} -- sent by model.account.UnsubscribeEmail
     * (UnsubscribeEmailScreen, from the link in a mail: AccountState.unsubscribeHash): no more
     * "followed stream is live" e-mails (streamsEmail off); 204. Unknown hash: 404.
     */
    private Res unsubscribe(Req req) {
        State.User u = account.byUnsubscribeHash(req.param("hash"));
        if (u == null) throw ApiError.notFound("No such unsubscribe link");
        AccountState.NotifyPrefs p = account.prefs(u);
        synchronized (account) {
            p.streamsEmail = false;
        }
        return Res.noContent();
    }

    // ---- feedback logs -----------------------------------------------------------------------

    /**
     * POST /api-log/v1 and /api-log/v1/large (JSON list of api.log.LogApiRequest.Body {level,
     * message, extra}) -- the app's log() and postAndClearLogs() (FeedbackScreen sends its text
     * and the stored log lines as pages "UUID=...,PAGE=n"). Each entry is kept with its sender;
     * 204. Not a non-empty list of entries with a message: 400.
     */
    private Res log(Req req, boolean large) {
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(req.bodyText());
        } catch (RuntimeException e) {
            throw ApiError.badRequest("invalidBody", "body is not valid JSON");
        }
        if (!parsed.isJsonArray() || parsed.getAsJsonArray().size() == 0) {
            throw ApiError.badRequest("invalidBody", "body must be a non-empty list of log entries");
        }
        State.User u = accountApi.viewer(req);
        List<Map<String, Object>> entries = new ArrayList<>();
        for (JsonElement e : (JsonArray) parsed) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has("message")) {
                throw ApiError.badRequest("invalidBody", "each entry needs a message");
            }
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("large", large);
            entry.put("user", u == null ? null : u.username);
            entry.put("level", o.has("level") && !o.get("level").isJsonNull() ? o.get("level").getAsString() : "info");
            entry.put("message", o.get("message").getAsString());
            Map<String, String> extra = new LinkedHashMap<>();
            if (o.has("extra") && o.get("extra").isJsonObject()) {
                for (Map.Entry<String, JsonElement> x : o.getAsJsonObject("extra").entrySet()) {
                    extra.put(x.getKey(), x.getValue().isJsonNull() ? null : x.getValue().getAsString());
                }
            }
            entry.put("extra", extra);
            entries.add(entry);
        }
        for (Map<String, Object> entry : entries) account.addLog(entry);
        return Res.noContent();
    }

    // ---- static pages, short links -----------------------------------------------------------

    /**
     * GET /api-web/v1/static-content/{id} -- read by data.site.StaticTextContent.Api {id,
     * content, payloadContentType, rawContent}: terms-and-conditions, privacy, terms-of-sale
     * (markdown, TermsScreen) and faq (application/json for uidata.site.FAQ: intro, sections,
     * _embedded), from the seed's account.pages. Unknown id: 404.
     */
    private Res staticContent(Req req) {
        AccountState.Page p = account.page(req.param("id"));
        if (p == null) throw ApiError.notFound("No static content " + req.param("id"));
        return Res.json(obj("id", p.id, "content", p.raw, "payloadContentType", p.contentType, "rawContent", p.raw));
    }

    /** GET /pages/about-us/embed -- the page WebViewScreen (/pages/about-us) loads: the seed's about-us page. */
    private Res aboutUs(Req req) {
        AccountState.Page p = account.page("about-us");
        if (p == null) throw ApiError.notFound("No about-us page");
        return Res.text(200, p.raw, "text/html; charset=utf-8");
    }

    /**
     * GET /s/{code} -- resolved by data.common.ShortUrl (ShortUrlScreen) without following: 302
     * with one Location, the site path of the seed's account.shortLinks on this server (which the
     * app opens as the screen it names) or an outside URL as it is. Unknown code: 404.
     */
    private Res shortLink(Req req) {
        String target = account.shortLink(req.param("code"));
        if (target == null) throw ApiError.notFound("No short link " + req.param("code"));
        return Res.bytes(302, new byte[0], null).header("Location", target.startsWith("/") ? req.base() + target : target);
    }
}
