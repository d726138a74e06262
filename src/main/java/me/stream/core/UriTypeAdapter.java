/*
 * Converts an Android Uri to and from a Gson JSON object that keeps the Uri's string form under
 * the key "uri", so a Uri value round-trips as {"uri": "..."}.
 */
package me.stream.core;

import android.net.Uri;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class UriTypeAdapter extends TypeAdapter<Uri> {
    @Override
    public void write(JsonWriter out, Uri value) throws IOException {
        out.beginObject();
        out.name("uri").value(value.toString());
        out.endObject();
    }

    @Override
    public Uri read(JsonReader in) throws IOException {
        try {
            Uri url = null;

            in.beginObject();
            while (in.hasNext()) {
                // Other keys are skipped, and a repeated "uri" key keeps the last value.
                if ("uri".equals(in.nextName())) {
                    url = Uri.parse(in.nextString());
                } else {
                    in.skipValue();
                }
            }
            in.endObject();

            return url;
        } catch (Exception ex) {
            return null;
        }
    }
}
