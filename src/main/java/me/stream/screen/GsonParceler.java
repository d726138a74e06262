/*
 * Saves state objects into Android Parcels as JSON text. wrap() encodes an object under its
 * runtime class name and holds the text in a Wrapper. unwrap() reads that name back, loads the
 * class and has Gson parse the value into it, so the injected Gson decides how each class is
 * written and read.
 */
package me.stream.screen;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import flow.StateParceler;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

public class GsonParceler implements StateParceler {
    private final Gson mGson;

    public GsonParceler(Gson mGson) {
        this.mGson = mGson;
    }

    @Override
    public Parcelable wrap(Object o) {
        try {
            String s = encode(o);
            return new Wrapper(s);
        } catch (IOException e) {
            // IOException is checked, but the StateParceler methods here do not declare it, so it
            // is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    @Override
    public Object unwrap(Parcelable parcelable) {
        // Only Parcelables made by wrap() are accepted; any other type fails this cast with
        // ClassCastException.
        Wrapper wrapper = (Wrapper) parcelable;
        try {
            return decode(wrapper.json);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // encode prefixes with class name to accommodate polymorphism
    private String encode(Object o) throws IOException {
        StringWriter sw = new StringWriter();
        JsonWriter jw = new JsonWriter(sw);
        try {
            Class cls = o.getClass();
            jw.beginObject();
            jw.name(cls.getName());
            mGson.toJson(o, cls, jw);
            jw.endObject();
            return sw.toString();
        } finally {
            jw.close();
        }
    }

    private Object decode(String s) throws IOException {
        JsonReader jr = new JsonReader(new StringReader(s));
        try {
            jr.beginObject();
            // The first name in the object is taken as a fully qualified class name; if that class
            // cannot be loaded, ClassNotFoundException is rethrown unchecked.
            Class cls = Class.forName(jr.nextName());
            return mGson.fromJson(jr, cls);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        } finally {
            jr.close();
        }
    }

    private static class Wrapper implements Parcelable {
        final String json;

        Wrapper(String json) {
            this.json = json;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(json);
        }

        /**
         * Android needs this static CREATOR to rebuild a Wrapper from a Parcel; it reads back the
         * single string that writeToParcel wrote.
         */
        public static final Creator<Wrapper> CREATOR = new Creator<Wrapper>() {
            @Override
            public Wrapper createFromParcel(Parcel source) {
                String json = source.readString();
                return new Wrapper(json);
            }

            @Override
            public Wrapper[] newArray(int size) {
                return new Wrapper[size];
            }
        };
    }
}
