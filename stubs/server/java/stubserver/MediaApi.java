/*
 * Stub backend standing in for the product's REST API and chat websocket, which can't be had:
 * in-memory state, real behaviour.
 *
 * This file: the media the JSON links to -- images (avatars, banners, stream thumbnails, topic
 * art) drawn on request at the size the app's {width}x{height} template asks for, and the HLS
 * playlists of live streams (master playlist, and a live media playlist per variant whose
 * window moves with the time since the stream started). Media segments are not served yet:
 * the watching part adds them.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import stubserver.Http.ApiError;
import stubserver.Http.Req;
import stubserver.Http.Res;
import stubserver.Http.Router;

/**
 * Images are drawn on each request rather than stored. image checks the WxH size (1..2048 per
 * side), takes two colours from the user, stream owner or topic it looks up (404 when that is
 * absent), and png blends them along the diagonal into an RGB PNG whose IHDR, IDAT and IEND chunks
 * each carry a CRC32. Both playlist handlers need a live channel. The media playlist's window
 * comes from the seconds since lastStarted: at 95 s with 10 s segments, the newest segment is
 * 95/10−1 = 8, and a 3-segment window starts at 6.
 */
final class MediaApi {
    private static final Pattern SIZE = Pattern.compile("^(\\d{1,4})x(\\d{1,4})\\.png$");
    private static final int MAX_SIDE = 2048;
    static final String M3U8 = "application/vnd.apple.mpegurl";

    private final State state;

    MediaApi(State state) {
        this.state = state;
    }

    void register(Router r) {
        r.get("/images/{kind}/{key}/{size}", this::image);
        r.get("/hls/live/{streamPublicId}/master.m3u8", this::master);
        r.get("/hls/live/{streamPublicId}/{variant}/index.m3u8", this::mediaPlaylist);
    }

    /**
     * GET /images/{kind}/{key}/{w}x{h}.png -- the hrefs/templates of Shapes.imageLink (read by
     * data.common.Link and data.util.ImageUrlFromTemplate, loaded by the app's image loaders).
     * kind: avatar, fallback-avatar, banner (key = user slug), thumbnail (key = stream public
     * id), topic-icon, topic-cover, topic-banner (key = topic slug).
     */
    private Res image(Req req) {
        Matcher m = SIZE.matcher(req.param("size"));
        if (!m.matches()) throw ApiError.notFound("Image size must look like 300x200.png");
        int w = Integer.parseInt(m.group(1)), h = Integer.parseInt(m.group(2));
        if (w < 1 || h < 1 || w > MAX_SIDE || h > MAX_SIDE) {
            throw ApiError.badRequest("invalidSize", "width and height must be 1.." + MAX_SIDE);
        }
        String kind = req.param("kind");
        String key = req.param("key");
        int c1, c2;
        boolean figure = false;
        switch (kind) {
            case "avatar": {
                State.User u = userOr404(key);
                c1 = rgb(u.avatarColor);
                c2 = shade(c1, 0.6);
                figure = true;
                break;
            }
            case "fallback-avatar": {
                userOr404(key);
                c1 = rgb("#9aa0ab");
                c2 = rgb("#6c7280");
                figure = true;
                break;
            }
            case "banner": {
                State.User u = userOr404(key);
                c1 = rgb(u.bannerColor);
                c2 = rgb(u.avatarColor);
                break;
            }
            case "thumbnail": {
                State.Channel c = state.channelByStreamId(key);
                if (c == null) throw ApiError.notFound("No stream " + key);
                c1 = rgb(c.owner.bannerColor);
                c2 = rgb(c.owner.avatarColor);
                figure = c.live;
                break;
            }
            case "topic-icon":
            case "topic-cover":
            case "topic-banner": {
                State.Topic t = state.topic(key);
                if (t == null) throw ApiError.notFound("No topic " + key);
                c1 = rgb(t.color);
                c2 = shade(c1, 0.5);
                break;
            }
            default:
                throw ApiError.notFound("No image kind " + kind);
        }
        return Res.bytes(200, png(w, h, c1, c2, figure), "image/png").header("Cache-Control", "max-age=3600");
    }

    private State.User userOr404(String slug) {
        State.User u = state.bySlug(slug);
        if (u == null) throw ApiError.notFound("No user " + slug);
        return u;
    }

    /** GET /hls/live/{id}/master.m3u8 -- the "hlsmp4" href of a live stream (Shapes.stream). */
    private Res master(Req req) {
        State.Channel c = liveChannel(req.param("streamPublicId"));
        return Res.text(200, masterPlaylist(state, c.variants), M3U8).header("Cache-Control", "no-cache");
    }

    /** A master playlist naming each of those variants (bandwidth, resolution) by its own index playlist. */
    static String masterPlaylist(State state, List<String> variants) {
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
        for (String name : variants) {
            State.Variant v = state.variant(name);
            if (v == null) continue;
            sb.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(v.bandwidth);
            if (v.resolution != null) sb.append(",RESOLUTION=").append(v.resolution);
            sb.append(",CODECS=\"avc1.4d401f,mp4a.40.2\"\n");
            sb.append(name).append("/index.m3u8\n");
        }
        return sb.toString();
    }

    /**
     * GET /hls/live/{id}/{variant}/index.m3u8 -- a live (no ENDLIST) sliding window of
     * hls.windowSegments segments of hls.segmentSeconds, numbered from the stream's start.
     */
    private Res mediaPlaylist(Req req) {
        State.Channel c = liveChannel(req.param("streamPublicId"));
        String variant = req.param("variant");
        if (!c.variants.contains(variant) || state.variant(variant) == null) {
            throw ApiError.notFound("No variant " + variant);
        }
        long elapsed = Math.max(0, System.currentTimeMillis() - c.lastStarted) / 1000;
        long last = elapsed / state.segmentSeconds - 1;             // newest complete segment
        long first = Math.max(0, last - state.windowSegments + 1);
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
        sb.append("#EXT-X-TARGETDURATION:").append(state.segmentSeconds).append('\n');
        sb.append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
        for (long n = first; n <= last; n++) {
            sb.append(String.format(Locale.US, "#EXTINF:%.3f,%n", (double) state.segmentSeconds));
            sb.append("seg").append(n).append(".ts\n");
        }
        return Res.text(200, sb.toString(), M3U8).header("Cache-Control", "no-cache");
    }

    private State.Channel liveChannel(String streamPublicId) {
        State.Channel c = state.channelByStreamId(streamPublicId);
        if (c == null) throw ApiError.notFound("No stream " + streamPublicId);
        if (!c.live) throw ApiError.of(404, "not_found", "streamOffline", "The stream is not live");
        return c;
    }

    // ---- a tiny PNG painter: a diagonal gradient, with a head-and-shoulders figure on avatars --

    static byte[] png(int w, int h, int c1, int c2, boolean figure) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw, new Deflater(Deflater.BEST_SPEED));
            byte[] row = new byte[1 + 3 * w];
            int light = shade(c1, 1.6);
            double cx = w / 2.0, headY = h * 0.40, headR = Math.min(w, h) * 0.18;
            double bodyY = h * 0.95, bodyR = Math.min(w, h) * 0.36;
            for (int y = 0; y < h; y++) {
                row[0] = 0;
                for (int x = 0; x < w; x++) {
                    double t = (x / (double) Math.max(1, w - 1) + y / (double) Math.max(1, h - 1)) / 2;
                    int c = mix(c1, c2, t);
                    if (figure) {
                        double dh = Math.hypot(x - cx, y - headY), db = Math.hypot(x - cx, y - bodyY);
                        if (dh <= headR || db <= bodyR) c = light;
                    }
                    row[1 + 3 * x] = (byte) (c >> 16);
                    row[2 + 3 * x] = (byte) (c >> 8);
                    row[3 + 3 * x] = (byte) c;
                }
                z.write(row);
            }
            z.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.writeByte(8);   // bit depth
            d.writeByte(2);   // colour type: RGB
            d.writeByte(0);
            d.writeByte(0);
            d.writeByte(0);
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    static int rgb(String hex) {
        String h = hex.startsWith("#") ? hex.substring(1) : hex;
        if (h.length() == 3) h = "" + h.charAt(0) + h.charAt(0) + h.charAt(1) + h.charAt(1) + h.charAt(2) + h.charAt(2);
        return Integer.parseInt(h, 16) & 0xffffff;
    }

    static int shade(int c, double f) {
        int r = clamp((int) (((c >> 16) & 0xff) * f)), g = clamp((int) (((c >> 8) & 0xff) * f)), b = clamp((int) ((c & 0xff) * f));
        return (r << 16) | (g << 8) | b;
    }

    static int mix(int a, int b, double t) {
        int r = (int) (((a >> 16) & 0xff) * (1 - t) + ((b >> 16) & 0xff) * t);
        int g = (int) (((a >> 8) & 0xff) * (1 - t) + ((b >> 8) & 0xff) * t);
        int bl = (int) ((a & 0xff) * (1 - t) + (b & 0xff) * t);
        return (clamp(r) << 16) | (clamp(g) << 8) | clamp(bl);
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }
}
