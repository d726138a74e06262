package me.stream.svg;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parses an SVG stream for Glide. The size Glide asks for is ignored: the transcoder renders the
 * document at its own size.
 */
public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {

    @Override
    public Resource<SVG> decode(InputStream source, int width, int height) throws IOException {
        try {
            return new SimpleResource<>(SVG.getFromInputStream(source));
        } catch (SVGParseException e) {
            // Glide reports an IOException as a failed load, so the error drawable is shown.
            throw new IOException("could not decode SVG", e);
        }
    }

    @Override
    public String getId() {
        return SvgDecoder.class.getName();
    }
}
