// Stand-in for AndroidSVG (com.caverock.androidsvg) as the app calls it; see SVG.java beside this file.
package com.caverock.androidsvg;

/** Thrown when an SVG document can't be read. */
public class SVGParseException extends Exception {
    public SVGParseException(String message) {
        super(message);
    }

    public SVGParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
