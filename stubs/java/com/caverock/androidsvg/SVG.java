// Stand-in for AndroidSVG (com.caverock.androidsvg): the app was written against a build of it with
// colour replacement and a paint hook (renderToPicture(Map, ModifyInitialPaint), SVG.ModifyInitialPaint),
// which no registry serves (the served 1.2.1 has neither). Only the members the app calls: parsing from
// a string or stream, and rendering to a Picture. A small renderer of its own: svg/g/use, path, rect,
// circle, ellipse, line, polyline and polygon; fill, stroke and their opacities, opacity, fill-rule,
// stroke-width/-linecap/-linejoin/-miterlimit, transform, style="..."; solid colours only (gradients
// and patterns paint nothing), no text.
package com.caverock.androidsvg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Parses SVG text into a DOM, indexes every element that has an id for use references, and on
 * renderToPicture walks the tree recursively. Each element copies its parent's Style, lays its
 * attributes and style declarations over it, and is drawn with paints copied from the two initial
 * paints. Unlike AndroidSVG, which draws text and paints gradients and patterns, this stub draws
 * no text and gives a url() paint only its fallback colour, or nothing. It also reads no style
 * sheets and applies no clip paths, both of which AndroidSVG applies.
 */
public class SVG {

    /**
     * Called once for each of the renderer's two initial paints as it builds them, the fill paint
     * first, then the stroke paint. {@code paint} is the one to change (every element's paint is
     * copied from it, so a change such as a shadow layer reaches every element); {@code initialPaint}
     * is an untouched copy of it, for reference.
     */
    public interface ModifyInitialPaint {
        void modifyInitialPaint(Paint paint, Paint initialPaint);
    }

    private static final float DEFAULT_SIZE = 512f;

    private final Element root;
    private final Map<String, Element> byId = new HashMap<>();

    private SVG(Element root) {
        this.root = root;
        index(root);
    }

    public static SVG getFromString(String svg) throws SVGParseException {
        if (svg == null) throw new SVGParseException("no SVG text");
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            try {
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (Exception ignored) {
                // not every parser knows this feature
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            Element root = builder.parse(new InputSource(new StringReader(svg))).getDocumentElement();
            if (root == null || !"svg".equals(localName(root))) {
                throw new SVGParseException("the document is not an <svg>");
            }
            return new SVG(root);
        } catch (SVGParseException e) {
            throw e;
        } catch (Exception e) {
            throw new SVGParseException("could not parse SVG: " + e.getMessage(), e);
        }
    }

    public static SVG getFromInputStream(InputStream is) throws SVGParseException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) out.write(buffer, 0, n);
            return getFromString(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new SVGParseException("could not read SVG: " + e.getMessage(), e);
        }
    }

    /**
     * Renders the document at its own size (width/height, else the viewBox size, else 512), the
     * viewBox fitted into it centred. A fill or stroke colour found as a key of colorReplacements
     * (opaque ARGB, e.g. Color.BLACK; also the default black fill) is drawn in its value instead.
     */
    public Picture renderToPicture(Map<Integer, Integer> colorReplacements, ModifyInitialPaint modifyInitialPaint) {
        float[] viewBox = parseNumberList(root.getAttribute("viewBox"));
        boolean hasViewBox = viewBox.length == 4 && viewBox[2] > 0 && viewBox[3] > 0;
        float width = parseLength(root.getAttribute("width"), -1f);
        float height = parseLength(root.getAttribute("height"), -1f);
        if (width <= 0) width = hasViewBox ? (height > 0 ? height * viewBox[2] / viewBox[3] : viewBox[2]) : DEFAULT_SIZE;
        if (height <= 0) height = hasViewBox ? width * viewBox[3] / viewBox[2] : DEFAULT_SIZE;

        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording((int) Math.ceil(width), (int) Math.ceil(height));
        if (hasViewBox) {
            float scale = Math.min(width / viewBox[2], height / viewBox[3]);
            // In this stub the viewBox is always fitted whole and centred, ignoring
            // preserveAspectRatio, which AndroidSVG honours.
            canvas.translate((width - viewBox[2] * scale) / 2f, (height - viewBox[3] * scale) / 2f);
            canvas.scale(scale, scale);
            canvas.translate(-viewBox[0], -viewBox[1]);
        }

        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        if (modifyInitialPaint != null) {
            modifyInitialPaint.modifyInitialPaint(fillPaint, new Paint(fillPaint));
            modifyInitialPaint.modifyInitialPaint(strokePaint, new Paint(strokePaint));
        }

        Renderer renderer = new Renderer(canvas,
                colorReplacements == null ? Collections.<Integer, Integer>emptyMap() : colorReplacements,
                fillPaint, strokePaint);
        renderer.renderChildren(root, applyStyle(new Style(), properties(root)), 0);
        picture.endRecording();
        return picture;
    }

    private void index(Element element) {
        String id = element.getAttribute("id");
        if (!id.isEmpty()) byId.put(id, element);
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element) index((Element) child);
        }
    }

    private static String localName(Node node) {
        String name = node.getLocalName();
        if (name == null) {
            name = node.getNodeName();
            int colon = name.indexOf(':');
            if (colon >= 0) name = name.substring(colon + 1);
        }
        return name;
    }

    /** Inherited presentation properties. */
    private static final class Style {
        Integer fill = Color.BLACK;      // null: none
        float fillOpacity = 1f;
        boolean evenOdd = false;
        Integer stroke = null;           // null: none
        float strokeOpacity = 1f;
        float strokeWidth = 1f;
        Paint.Cap cap = Paint.Cap.BUTT;
        Paint.Join join = Paint.Join.MITER;
        float miterLimit = 4f;
        int color = Color.BLACK;         // currentColor
        boolean visible = true;

        Style copy() {
            Style s = new Style();
            s.fill = fill;
            s.fillOpacity = fillOpacity;
            s.evenOdd = evenOdd;
            s.stroke = stroke;
            s.strokeOpacity = strokeOpacity;
            s.strokeWidth = strokeWidth;
            s.cap = cap;
            s.join = join;
            s.miterLimit = miterLimit;
            s.color = color;
            s.visible = visible;
            return s;
        }
    }

    private final class Renderer {
        private final Canvas canvas;
        private final Map<Integer, Integer> colorReplacements;
        private final Paint initialFill;
        private final Paint initialStroke;

        Renderer(Canvas canvas, Map<Integer, Integer> colorReplacements, Paint initialFill, Paint initialStroke) {
            this.canvas = canvas;
            this.colorReplacements = colorReplacements;
            this.initialFill = initialFill;
            this.initialStroke = initialStroke;
        }

        void renderChildren(Element parent, Style style, int depth) {
            NodeList children = parent.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                if (child instanceof Element) render((Element) child, style, depth);
            }
        }

        private void render(Element element, Style parentStyle, int depth) {
            if (depth > 32) return; // guards <use> cycles
            String name = localName(element);
            switch (name) {
                case "g": case "svg": case "a": case "use":
                case "path": case "rect": case "circle": case "ellipse":
                case "line": case "polyline": case "polygon":
                    break;
                default:
                    return; // defs, title, desc, gradients, text...: nothing drawn
            }
            Map<String, String> props = properties(element);
            if ("none".equals(props.get("display"))) return;
            Style style = applyStyle(parentStyle.copy(), props);

            float opacity = clamp01(parseFloat(props.get("opacity"), 1f));
            if (opacity <= 0f) return;
            int saveCount = canvas.save();
            try {
                Matrix transform = parseTransform(element.getAttribute("transform"));
                if (transform != null) canvas.concat(transform);
                if (opacity < 1f) canvas.saveLayerAlpha(null, Math.round(opacity * 255));

                switch (name) {
                    case "g": case "a":
                        renderChildren(element, style, depth + 1);
                        break;
                    case "svg": {
                        // a nested <svg>: placed at x/y, its viewBox fitted into width/height
                        float x = parseLength(element.getAttribute("x"), 0f);
                        float y = parseLength(element.getAttribute("y"), 0f);
                        canvas.translate(x, y);
                        float[] viewBox = parseNumberList(element.getAttribute("viewBox"));
                        float w = parseLength(element.getAttribute("width"), -1f);
                        float h = parseLength(element.getAttribute("height"), -1f);
                        if (viewBox.length == 4 && viewBox[2] > 0 && viewBox[3] > 0 && w > 0 && h > 0) {
                            float scale = Math.min(w / viewBox[2], h / viewBox[3]);
                            canvas.translate((w - viewBox[2] * scale) / 2f, (h - viewBox[3] * scale) / 2f);
                            canvas.scale(scale, scale);
                            canvas.translate(-viewBox[0], -viewBox[1]);
                        }
                        renderChildren(element, style, depth + 1);
                        break;
                    }
                    case "use": {
                        String href = element.getAttributeNS("http://www.w3.org/1999/xlink", "href");
                        if (href.isEmpty()) href = element.getAttribute("href");
                        if (href.isEmpty()) href = element.getAttribute("xlink:href");
                        Element target = href.startsWith("#") ? byId.get(href.substring(1)) : null;
                        if (target != null && target != element) {
                            canvas.translate(parseLength(element.getAttribute("x"), 0f), parseLength(element.getAttribute("y"), 0f));
                            // A symbol's own viewBox is ignored here and its children are drawn at
                            // the use's x/y; AndroidSVG fits the symbol's viewBox into the use's
                            // width and height.
                            if ("symbol".equals(localName(target))) renderChildren(target, style, depth + 1);
                            else render(target, style, depth + 1);
                        }
                        break;
                    }
                    default: {
                        Path path = shape(element, name);
                        if (path != null && style.visible) draw(path, style, !"line".equals(name));
                        break;
                    }
                }
            } finally {
                canvas.restoreToCount(saveCount);
            }
        }

        private void draw(Path path, Style style, boolean fillable) {
            if (fillable && style.fill != null) {
                path.setFillType(style.evenOdd ? Path.FillType.EVEN_ODD : Path.FillType.WINDING);
                Paint paint = new Paint(initialFill);
                paint.setColor(withOpacity(replace(style.fill), style.fillOpacity));
                canvas.drawPath(path, paint);
            }
            if (style.stroke != null && style.strokeWidth > 0f) {
                Paint paint = new Paint(initialStroke);
                paint.setColor(withOpacity(replace(style.stroke), style.strokeOpacity));
                paint.setStrokeWidth(style.strokeWidth);
                paint.setStrokeCap(style.cap);
                paint.setStrokeJoin(style.join);
                paint.setStrokeMiter(style.miterLimit);
                canvas.drawPath(path, paint);
            }
        }

        private int replace(int color) {
            Integer replacement = colorReplacements.get(color | 0xff000000);
            if (replacement == null) return color;
            // the replacement keeps the alpha the colour had
            return (replacement & 0x00ffffff) | (Color.alpha(color) * Color.alpha(replacement) / 255) << 24;
        }
    }

    /** Presentation attributes, then style="..." declarations over them. */
    private static Map<String, String> properties(Element element) {
        Map<String, String> props = new HashMap<>();
        String[] names = {"fill", "fill-opacity", "fill-rule", "stroke", "stroke-opacity", "stroke-width",
                "stroke-linecap", "stroke-linejoin", "stroke-miterlimit", "opacity", "display", "visibility", "color"};
        for (String name : names) {
            if (element.hasAttribute(name)) props.put(name, element.getAttribute(name).trim());
        }
        String style = element.getAttribute("style");
        if (!style.isEmpty()) {
            for (String declaration : style.split(";")) {
                int colon = declaration.indexOf(':');
                if (colon <= 0) continue;
                String value = declaration.substring(colon + 1).trim();
                if (value.endsWith("!important")) value = value.substring(0, value.length() - 10).trim();
                props.put(declaration.substring(0, colon).trim().toLowerCase(Locale.ROOT), value);
            }
        }
        return props;
    }

    private static Style applyStyle(Style s, Map<String, String> props) {
        String v;
        if ((v = props.get("color")) != null && !"inherit".equals(v)) {
            Integer c = parseColor(v, s.color);
            if (c != null) s.color = c;
        }
        if ((v = props.get("fill")) != null && !"inherit".equals(v)) s.fill = parsePaint(v, s.color);
        if ((v = props.get("stroke")) != null && !"inherit".equals(v)) s.stroke = parsePaint(v, s.color);
        if ((v = props.get("fill-opacity")) != null) s.fillOpacity = clamp01(parseFloat(v, s.fillOpacity));
        if ((v = props.get("stroke-opacity")) != null) s.strokeOpacity = clamp01(parseFloat(v, s.strokeOpacity));
        if ((v = props.get("stroke-width")) != null) s.strokeWidth = parseLength(v, s.strokeWidth);
        if ((v = props.get("stroke-miterlimit")) != null) s.miterLimit = parseFloat(v, s.miterLimit);
        if ((v = props.get("fill-rule")) != null) s.evenOdd = "evenodd".equals(v);
        if ((v = props.get("stroke-linecap")) != null) {
            s.cap = "round".equals(v) ? Paint.Cap.ROUND : "square".equals(v) ? Paint.Cap.SQUARE : Paint.Cap.BUTT;
        }
        if ((v = props.get("stroke-linejoin")) != null) {
            s.join = "round".equals(v) ? Paint.Join.ROUND : "bevel".equals(v) ? Paint.Join.BEVEL : Paint.Join.MITER;
        }
        if ((v = props.get("visibility")) != null) s.visible = !("hidden".equals(v) || "collapse".equals(v));
        return s;
    }

    /** A fill or stroke value: a colour, or null for none (also for gradients and patterns). */
    private static Integer parsePaint(String value, int currentColor) {
        if (value.startsWith("url(")) {
            // url(#id) fallback: only the fallback colour can be drawn
            int close = value.indexOf(')');
            String fallback = close >= 0 ? value.substring(close + 1).trim() : "";
            return fallback.isEmpty() ? null : parsePaint(fallback, currentColor);
        }
        return parseColor(value, currentColor);
    }

    private static Integer parseColor(String value, int currentColor) {
        String v = value.trim().toLowerCase(Locale.ROOT);
        if (v.isEmpty() || "none".equals(v) || "transparent".equals(v)) return null;
        if ("currentcolor".equals(v)) return currentColor;
        try {
            if (v.startsWith("#")) {
                String hex = v.substring(1);
                if (hex.length() == 3 || hex.length() == 4) {
                    StringBuilder b = new StringBuilder();
                    for (char ch : hex.toCharArray()) b.append(ch).append(ch);
                    hex = b.toString();
                }
                if (hex.length() == 6) return 0xff000000 | Integer.parseInt(hex, 16);
                if (hex.length() == 8) {
                    int rgba = (int) Long.parseLong(hex, 16);
                    return (rgba >>> 8) | (rgba << 24);
                }
                return null;
            }
            if (v.startsWith("rgb")) {
                int open = v.indexOf('('), close = v.indexOf(')');
                String[] parts = v.substring(open + 1, close).split("[,\\s/]+");
                int r = channel(parts[0]), g = channel(parts[1]), b = channel(parts[2]);
                int a = 255;
                if (parts.length > 3) {
                    String p = parts[3].trim();
                    a = Math.round(255 * clamp01(p.endsWith("%") ? Float.parseFloat(p.substring(0, p.length() - 1)) / 100f : Float.parseFloat(p)));
                }
                return Color.argb(a, r, g, b);
            }
            // Only the names in this table are known here, with anything else passed to Android's
            // Color.parseColor and a failure giving no paint; AndroidSVG knows the full CSS colour
            // keyword list.
            Integer named = NAMED_COLORS.get(v);
            if (named != null) return named;
            return Color.parseColor(v);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int channel(String s) {
        s = s.trim();
        float f = s.endsWith("%") ? Float.parseFloat(s.substring(0, s.length() - 1)) * 2.55f : Float.parseFloat(s);
        return Math.max(0, Math.min(255, Math.round(f)));
    }

    private static final Map<String, Integer> NAMED_COLORS = new HashMap<>();

    static {
        String[][] names = {
                {"black", "000000"}, {"white", "ffffff"}, {"red", "ff0000"}, {"lime", "00ff00"},
                {"green", "008000"}, {"blue", "0000ff"}, {"yellow", "ffff00"}, {"cyan", "00ffff"},
                {"aqua", "00ffff"}, {"magenta", "ff00ff"}, {"fuchsia", "ff00ff"}, {"gray", "808080"},
                {"grey", "808080"}, {"silver", "c0c0c0"}, {"maroon", "800000"}, {"olive", "808000"},
                {"purple", "800080"}, {"teal", "008080"}, {"navy", "000080"}, {"orange", "ffa500"},
                {"darkgray", "a9a9a9"}, {"darkgrey", "a9a9a9"}, {"lightgray", "d3d3d3"},
                {"lightgrey", "d3d3d3"}, {"dimgray", "696969"}, {"dimgrey", "696969"},
                {"gold", "ffd700"}, {"pink", "ffc0cb"}, {"brown", "a52a2a"}, {"whitesmoke", "f5f5f5"},
        };
        for (String[] n : names) NAMED_COLORS.put(n[0], 0xff000000 | Integer.parseInt(n[1], 16));
    }

    private static Path shape(Element e, String name) {
        Path path = new Path();
        switch (name) {
            case "path":
                new PathParser(e.getAttribute("d"), path).parse();
                return path;
            case "rect": {
                float x = parseLength(e.getAttribute("x"), 0f), y = parseLength(e.getAttribute("y"), 0f);
                float w = parseLength(e.getAttribute("width"), 0f), h = parseLength(e.getAttribute("height"), 0f);
                if (w <= 0 || h <= 0) return null;
                float rx = parseLength(e.getAttribute("rx"), -1f), ry = parseLength(e.getAttribute("ry"), -1f);
                if (rx < 0) rx = Math.max(ry, 0f);
                if (ry < 0) ry = rx;
                rx = Math.min(rx, w / 2f);
                ry = Math.min(ry, h / 2f);
                RectF rect = new RectF(x, y, x + w, y + h);
                if (rx > 0 && ry > 0) path.addRoundRect(rect, rx, ry, Path.Direction.CW);
                else path.addRect(rect, Path.Direction.CW);
                return path;
            }
            case "circle": {
                float r = parseLength(e.getAttribute("r"), 0f);
                if (r <= 0) return null;
                path.addCircle(parseLength(e.getAttribute("cx"), 0f), parseLength(e.getAttribute("cy"), 0f), r, Path.Direction.CW);
                return path;
            }
            case "ellipse": {
                float cx = parseLength(e.getAttribute("cx"), 0f), cy = parseLength(e.getAttribute("cy"), 0f);
                float rx = parseLength(e.getAttribute("rx"), 0f), ry = parseLength(e.getAttribute("ry"), 0f);
                if (rx <= 0 || ry <= 0) return null;
                path.addOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), Path.Direction.CW);
                return path;
            }
            case "line":
                path.moveTo(parseLength(e.getAttribute("x1"), 0f), parseLength(e.getAttribute("y1"), 0f));
                path.lineTo(parseLength(e.getAttribute("x2"), 0f), parseLength(e.getAttribute("y2"), 0f));
                return path;
            case "polyline":
            case "polygon": {
                float[] points = parseNumberList(e.getAttribute("points"));
                if (points.length < 2) return null;
                path.moveTo(points[0], points[1]);
                for (int i = 2; i + 1 < points.length; i += 2) path.lineTo(points[i], points[i + 1]);
                if ("polygon".equals(name)) path.close();
                return path;
            }
            default:
                return null;
        }
    }

    /** transform="..." as a matrix, or null when there is none. */
    private static Matrix parseTransform(String value) {
        if (value == null || value.trim().isEmpty()) return null;
        Matrix result = new Matrix();
        int pos = 0;
        while (pos < value.length()) {
            int open = value.indexOf('(', pos);
            if (open < 0) break;
            int close = value.indexOf(')', open);
            if (close < 0) break;
            String op = value.substring(pos, open).replace(",", " ").trim();
            float[] a = parseNumberList(value.substring(open + 1, close));
            Matrix m = new Matrix();
            switch (op) {
                case "matrix":
                    if (a.length == 6) m.setValues(new float[]{a[0], a[2], a[4], a[1], a[3], a[5], 0, 0, 1});
                    break;
                case "translate":
                    if (a.length >= 1) m.setTranslate(a[0], a.length > 1 ? a[1] : 0f);
                    break;
                case "scale":
                    if (a.length >= 1) m.setScale(a[0], a.length > 1 ? a[1] : a[0]);
                    break;
                case "rotate":
                    if (a.length >= 3) m.setRotate(a[0], a[1], a[2]);
                    else if (a.length >= 1) m.setRotate(a[0]);
                    break;
                case "skewX":
                    if (a.length >= 1) m.setSkew((float) Math.tan(Math.toRadians(a[0])), 0f);
                    break;
                case "skewY":
                    if (a.length >= 1) m.setSkew(0f, (float) Math.tan(Math.toRadians(a[0])));
                    break;
                default:
                    break;
            }
            // transforms apply right to left: the list's first one is outermost
            result.preConcat(m);
            pos = close + 1;
        }
        return result;
    }

    private static float[] parseNumberList(String value) {
        if (value == null) return new float[0];
        NumberScanner scanner = new NumberScanner(value);
        List<Float> numbers = new ArrayList<>();
        while (true) {
            scanner.skipSeparators();
            if (scanner.atEnd()) break;
            Float f = scanner.number();
            if (f == null) break;
            numbers.add(f);
        }
        float[] result = new float[numbers.size()];
        for (int i = 0; i < result.length; i++) result[i] = numbers.get(i);
        return result;
    }

    /** A length in user units; px or no unit as is, pt/pc/mm/cm/in converted at 96 per inch. */
    private static float parseLength(String value, float fallback) {
        if (value == null) return fallback;
        String v = value.trim().toLowerCase(Locale.ROOT);
        // A percentage gives the fallback in this stub, whereas AndroidSVG resolves it against the
        // viewport.
        if (v.isEmpty() || v.endsWith("%")) return fallback;
        float factor = 1f;
        // em is fixed at 16 here; AndroidSVG resolves em against the current font size.
        String[][] units = {{"px", "1"}, {"pt", "1.3333334"}, {"pc", "16"}, {"mm", "3.7795277"},
                {"cm", "37.795277"}, {"in", "96"}, {"em", "16"}};
        for (String[] unit : units) {
            if (v.endsWith(unit[0])) {
                v = v.substring(0, v.length() - unit[0].length()).trim();
                factor = Float.parseFloat(unit[1]);
                break;
            }
        }
        try {
            return Float.parseFloat(v) * factor;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static float parseFloat(String value, float fallback) {
        if (value == null) return fallback;
        try {
            String v = value.trim();
            return v.endsWith("%") ? Float.parseFloat(v.substring(0, v.length() - 1)) / 100f : Float.parseFloat(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static float clamp01(float f) {
        return f < 0f ? 0f : (f > 1f ? 1f : f);
    }

    private static int withOpacity(int color, float opacity) {
        return (color & 0x00ffffff) | (Math.round(Color.alpha(color) * opacity) << 24);
    }

    /** Reads SVG numbers: signs, decimals, exponents, and "1.5.5" meaning 1.5 and .5. */
    private static class NumberScanner {
        final String s;
        int pos;

        NumberScanner(String s) {
            this.s = s;
        }

        boolean atEnd() {
            return pos >= s.length();
        }

        void skipSeparators() {
            while (pos < s.length()) {
                char c = s.charAt(pos);
                if (c == ',' || Character.isWhitespace(c)) pos++;
                else break;
            }
        }

        Float number() {
            int start = pos;
            int i = pos;
            if (i < s.length() && (s.charAt(i) == '+' || s.charAt(i) == '-')) i++;
            boolean digits = false, dot = false;
            while (i < s.length()) {
                char c = s.charAt(i);
                if (c >= '0' && c <= '9') {
                    digits = true;
                    i++;
                } else if (c == '.' && !dot) {
                    dot = true;
                    i++;
                } else break;
            }
            if (!digits) return null;
            if (i < s.length() && (s.charAt(i) == 'e' || s.charAt(i) == 'E')) {
                int j = i + 1;
                if (j < s.length() && (s.charAt(j) == '+' || s.charAt(j) == '-')) j++;
                int k = j;
                while (k < s.length() && Character.isDigit(s.charAt(k))) k++;
                if (k > j) i = k;
            }
            pos = i;
            return Float.parseFloat(s.substring(start, i));
        }

        /** An arc flag: a single 0 or 1, which may stand right against the next number. */
        Boolean flag() {
            skipSeparators();
            if (pos < s.length() && (s.charAt(pos) == '0' || s.charAt(pos) == '1')) {
                return s.charAt(pos++) == '1';
            }
            return null;
        }
    }

    /** Path data (d="...") into an android Path. */
    private static final class PathParser extends NumberScanner {
        private final Path path;
        private float x, y, startX, startY, lastControlX, lastControlY;
        private char lastCommand = ' ';

        PathParser(String d, Path path) {
            super(d == null ? "" : d);
            this.path = path;
        }

        void parse() {
            char command = ' ';
            while (true) {
                skipSeparators();
                if (atEnd()) return;
                char c = s.charAt(pos);
                if (Character.isLetter(c) && c != 'e' && c != 'E') {
                    command = c;
                    pos++;
                } else if (command == ' ' || command == 'z' || command == 'Z') {
                    return; // numbers with no command: an error, the path ends here
                }
                if (!segment(command)) return;
                // after a moveto, further pairs are linetos
                if (command == 'M') command = 'L';
                else if (command == 'm') command = 'l';
            }
        }

        private boolean segment(char command) {
            boolean relative = Character.isLowerCase(command);
            float ox = relative ? x : 0f, oy = relative ? y : 0f;
            switch (Character.toUpperCase(command)) {
                case 'Z':
                    path.close();
                    x = startX;
                    y = startY;
                    break;
                case 'M': {
                    Float px = next(), py = next();
                    if (px == null || py == null) return false;
                    x = ox + px;
                    y = oy + py;
                    startX = x;
                    startY = y;
                    path.moveTo(x, y);
                    break;
                }
                case 'L': {
                    Float px = next(), py = next();
                    if (px == null || py == null) return false;
                    x = ox + px;
                    y = oy + py;
                    path.lineTo(x, y);
                    break;
                }
                case 'H': {
                    Float px = next();
                    if (px == null) return false;
                    x = ox + px;
                    path.lineTo(x, y);
                    break;
                }
                case 'V': {
                    Float py = next();
                    if (py == null) return false;
                    y = oy + py;
                    path.lineTo(x, y);
                    break;
                }
                case 'C': {
                    Float x1 = next(), y1 = next(), x2 = next(), y2 = next(), px = next(), py = next();
                    if (px == null || py == null || x1 == null || y1 == null || x2 == null || y2 == null) return false;
                    lastControlX = ox + x2;
                    lastControlY = oy + y2;
                    x = ox + px;
                    y = oy + py;
                    path.cubicTo(ox + x1, oy + y1, lastControlX, lastControlY, x, y);
                    break;
                }
                case 'S': {
                    Float x2 = next(), y2 = next(), px = next(), py = next();
                    if (px == null || py == null || x2 == null || y2 == null) return false;
                    boolean follows = "CcSs".indexOf(lastCommand) >= 0;
                    float x1 = follows ? 2 * x - lastControlX : x, y1 = follows ? 2 * y - lastControlY : y;
                    lastControlX = ox + x2;
                    lastControlY = oy + y2;
                    x = ox + px;
                    y = oy + py;
                    path.cubicTo(x1, y1, lastControlX, lastControlY, x, y);
                    break;
                }
                case 'Q': {
                    Float x1 = next(), y1 = next(), px = next(), py = next();
                    if (px == null || py == null || x1 == null || y1 == null) return false;
                    lastControlX = ox + x1;
                    lastControlY = oy + y1;
                    x = ox + px;
                    y = oy + py;
                    path.quadTo(lastControlX, lastControlY, x, y);
                    break;
                }
                case 'T': {
                    Float px = next(), py = next();
                    if (px == null || py == null) return false;
                    boolean follows = "QqTt".indexOf(lastCommand) >= 0;
                    lastControlX = follows ? 2 * x - lastControlX : x;
                    lastControlY = follows ? 2 * y - lastControlY : y;
                    x = ox + px;
                    y = oy + py;
                    path.quadTo(lastControlX, lastControlY, x, y);
                    break;
                }
                case 'A': {
                    Float rx = next(), ry = next(), angle = next();
                    Boolean large = flag(), sweep = flag();
                    Float px = next(), py = next();
                    if (rx == null || ry == null || angle == null || large == null || sweep == null || px == null || py == null) {
                        return false;
                    }
                    float x2 = ox + px, y2 = oy + py;
                    arcTo(path, x, y, rx, ry, angle, large, sweep, x2, y2);
                    x = x2;
                    y = y2;
                    break;
                }
                default:
                    return false;
            }
            lastCommand = command;
            return true;
        }

        private Float next() {
            skipSeparators();
            return number();
        }
    }

    /** An elliptical arc (SVG endpoint form) as cubic Béziers of at most a quarter turn each. */
    private static void arcTo(Path path, float x1, float y1, float rx, float ry, float angleDeg,
                              boolean largeArc, boolean sweep, float x2, float y2) {
        if (x1 == x2 && y1 == y2) return;
        if (rx == 0f || ry == 0f) {
            path.lineTo(x2, y2);
            return;
        }
        double rX = Math.abs(rx), rY = Math.abs(ry);
        double phi = Math.toRadians(angleDeg % 360.0);
        double cos = Math.cos(phi), sin = Math.sin(phi);
        double dx2 = (x1 - x2) / 2.0, dy2 = (y1 - y2) / 2.0;
        double x1p = cos * dx2 + sin * dy2;
        double y1p = -sin * dx2 + cos * dy2;

        double lambda = (x1p * x1p) / (rX * rX) + (y1p * y1p) / (rY * rY);
        if (lambda > 1) {
            rX *= Math.sqrt(lambda);
            rY *= Math.sqrt(lambda);
        }
        double num = rX * rX * rY * rY - rX * rX * y1p * y1p - rY * rY * x1p * x1p;
        double den = rX * rX * y1p * y1p + rY * rY * x1p * x1p;
        double coef = den == 0 ? 0 : Math.sqrt(Math.max(0, num / den));
        if (largeArc == sweep) coef = -coef;
        double cxp = coef * rX * y1p / rY;
        double cyp = -coef * rY * x1p / rX;
        double cx = cos * cxp - sin * cyp + (x1 + x2) / 2.0;
        double cy = sin * cxp + cos * cyp + (y1 + y2) / 2.0;

        double ux = (x1p - cxp) / rX, uy = (y1p - cyp) / rY;
        double vx = (-x1p - cxp) / rX, vy = (-y1p - cyp) / rY;
        double theta1 = Math.atan2(uy, ux);
        double dTheta = Math.atan2(ux * vy - uy * vx, ux * vx + uy * vy);
        if (!sweep && dTheta > 0) dTheta -= 2 * Math.PI;
        else if (sweep && dTheta < 0) dTheta += 2 * Math.PI;

        int segments = Math.max(1, (int) Math.ceil(Math.abs(dTheta) / (Math.PI / 2) - 1e-7));
        double delta = dTheta / segments;
        double t = 4.0 / 3.0 * Math.tan(delta / 4);
        for (int i = 0; i < segments; i++) {
            double a1 = theta1 + i * delta, a2 = a1 + delta;
            double c1 = Math.cos(a1), s1 = Math.sin(a1), c2 = Math.cos(a2), s2 = Math.sin(a2);
            double[] p1 = ellipsePoint(c1 - t * s1, s1 + t * c1, cx, cy, rX, rY, cos, sin);
            double[] p2 = ellipsePoint(c2 + t * s2, s2 - t * c2, cx, cy, rX, rY, cos, sin);
            double[] end = i == segments - 1 ? new double[]{x2, y2} : ellipsePoint(c2, s2, cx, cy, rX, rY, cos, sin);
            path.cubicTo((float) p1[0], (float) p1[1], (float) p2[0], (float) p2[1], (float) end[0], (float) end[1]);
        }
    }

    private static double[] ellipsePoint(double ux, double uy, double cx, double cy, double rx, double ry, double cos, double sin) {
        double x = rx * ux, y = ry * uy;
        return new double[]{cx + cos * x - sin * y, cy + sin * x + cos * y};
    }
}
