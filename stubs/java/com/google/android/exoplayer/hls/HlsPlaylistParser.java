// Stand-in for ExoPlayer 1.x, which no registry serves: really parses an HLS playlist. A master
// playlist (#EXT-X-STREAM-INF with BANDWIDTH, RESOLUTION, CODECS, NAME, FRAME-RATE, then the URI
// line, resolved against the playlist's URL) becomes HlsMasterPlaylist; a media playlist (#EXTINF
// segments) becomes HlsMediaPlaylist.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.upstream.UriLoadable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HlsPlaylistParser implements UriLoadable.Parser<HlsPlaylist> {
    private static final String MIME_TYPE_HLS = "application/x-mpegURL";

    public HlsPlaylistParser() {
    }

    @Override
    public HlsPlaylist parse(String connectionUrl, InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String line = reader.readLine();
        while (line != null && line.trim().isEmpty()) {
            line = reader.readLine();
        }
        if (line == null || !stripBom(line).trim().startsWith("#EXTM3U")) {
            throw new IOException("Input does not start with the #EXTM3U header");
        }

        List<Variant> variants = new ArrayList<>();
        Map<String, String> streamInf = null;
        boolean media = false;
        boolean endList = false;
        double totalSeconds = 0;
        int segments = 0;
        try {
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                if (line.startsWith("#EXT-X-STREAM-INF:")) {
                    streamInf = attributes(line.substring("#EXT-X-STREAM-INF:".length()));
                } else if (line.startsWith("#EXTINF:")) {
                    media = true;
                    String value = line.substring("#EXTINF:".length());
                    int comma = value.indexOf(',');
                    totalSeconds += Double.parseDouble((comma >= 0 ? value.substring(0, comma) : value).trim());
                } else if (line.startsWith("#EXT-X-TARGETDURATION") || line.startsWith("#EXT-X-MEDIA-SEQUENCE")) {
                    media = true;
                } else if (line.startsWith("#EXT-X-ENDLIST")) {
                    endList = true;
                } else if (line.startsWith("#")) {
                    // another tag or a comment
                } else if (streamInf != null) {
                    variants.add(new Variant(resolve(connectionUrl, line), format(streamInf, variants.size())));
                    streamInf = null;
                } else if (media) {
                    // Segment URIs are only counted here; ExoPlayer's parser keeps each segment,
                    // with its duration and URL, in the media playlist.
                    segments++;
                }
            }
        } catch (RuntimeException e) {
            throw new IOException("malformed playlist " + connectionUrl + ": " + e.getMessage(), e);
        }

        if (!variants.isEmpty() || !media) {
            return new HlsMasterPlaylist(connectionUrl, variants);
        }
        return new HlsMediaPlaylist(connectionUrl, endList ? Math.round(totalSeconds * 1000000d) : -1L, !endList,
                segments);
    }

    private static Format format(Map<String, String> attributes, int index) {
        int bitrate = -1;
        String bandwidth = attributes.get("BANDWIDTH");
        if (bandwidth != null) {
            bitrate = (int) Math.min(Integer.MAX_VALUE, Long.parseLong(bandwidth));
        }
        int width = -1;
        int height = -1;
        String resolution = attributes.get("RESOLUTION");
        if (resolution != null) {
            int x = resolution.toLowerCase().indexOf('x');
            if (x > 0) {
                width = Integer.parseInt(resolution.substring(0, x).trim());
                height = Integer.parseInt(resolution.substring(x + 1).trim());
            }
        }
        float frameRate = -1f;
        String rate = attributes.get("FRAME-RATE");
        if (rate != null) {
            frameRate = Float.parseFloat(rate);
        }
        String name = attributes.get("NAME");
        String id = name != null ? name : Integer.toString(index);
        return new Format(id, MIME_TYPE_HLS, width, height, frameRate, -1, -1, bitrate, attributes.get("CODECS"));
    }

    /** Parses KEY=VALUE,KEY="quoted, value",... into a map (quotes removed). */
    private static Map<String, String> attributes(String list) {
        Map<String, String> out = new HashMap<>();
        int i = 0;
        int n = list.length();
        while (i < n) {
            int eq = list.indexOf('=', i);
            if (eq < 0) {
                break;
            }
            String key = list.substring(i, eq).trim();
            int j = eq + 1;
            String value;
            if (j < n && list.charAt(j) == '"') {
                int close = list.indexOf('"', j + 1);
                if (close < 0) {
                    close = n;
                }
                value = list.substring(j + 1, close);
                j = close + 1;
                int comma = list.indexOf(',', j);
                j = comma < 0 ? n : comma + 1;
            } else {
                int comma = list.indexOf(',', j);
                int end = comma < 0 ? n : comma;
                value = list.substring(j, end).trim();
                j = comma < 0 ? n : comma + 1;
            }
            out.put(key, value);
            i = j;
        }
        return out;
    }

    private static String resolve(String base, String reference) {
        if (base == null) {
            return reference;
        }
        try {
            return new URL(new URL(base), reference).toString();
        } catch (Exception notUrl) {
            try {
                return URI.create(base).resolve(reference).toString();
            } catch (Exception notUri) {
                return reference;
            }
        }
    }

    private static String stripBom(String s) {
        return !s.isEmpty() && s.charAt(0) == '\uFEFF' ? s.substring(1) : s;
    }
}
