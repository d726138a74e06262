/*
 * Converts between Gson's streaming JSON and org.json arrays so that a JSONArray can be written or
 * parsed by Gson. Writing walks the array and sends each element to writeValue, which picks a
 * JsonWriter overload by the element's runtime type and recurses into nested arrays and objects.
 * Reading works the same way in reverse: read and readObject call each other for nested containers
 * and pass scalar tokens to small helpers. The adapter has no fields, so each call works only on
 * the reader or writer it is given.
 */
package me.stream.chat.util

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import org.json.JSONArray
import org.json.JSONObject

class JSONArrayTypeAdapter : TypeAdapter<JSONArray>() {

    /**
     * Each slot is read with opt(i), so a stored JSONObject.NULL reaches writeValue and is written
     * as a JSON null.
     */
    override fun write(out: JsonWriter, value: JSONArray?) {
        if (value == null) {
            out.nullValue()
            return
        }

        out.beginArray()
        for (i in 0 until value.length()) {
            writeValue(out, value.opt(i))
        }
        out.endArray()
    }

    private fun write(out: JsonWriter, value: JSONObject) {
        out.beginObject()
        // names() is null for an empty object
        for (i in 0 until (value.names()?.length() ?: 0)) {
            // names() is called again on each pass, but only after the loop bound has already
            // handled the empty object.
            val name = value.names().get(i) as String
            out.name(name)

            val objVal = value.get(name)
            writeValue(out, objVal)
        }
        out.endObject()
    }

    private fun writeValue(out: JsonWriter, value: Any?) {
        if (value == null) {
            out.nullValue()
            return
        }

        // Int, Long and Double are checked before the general Number branch so they use their
        // typed overloads; a Float, for example, falls through to out.value(Number).
        if (value is String) {
            out.value(value)
        } else if (value is Int) {
            out.value(value)
        } else if (value is Long) {
            out.value(value)
        } else if (value is Double) {
            out.value(value)
        } else if (value is Boolean) {
            out.value(value)
        } else if (value is JSONArray) {
            this.write(out, value)
        } else if (value is JSONObject) {
            this.write(out, value)
        } else if (value === JSONObject.NULL) {
            out.nullValue()
        } else if (value is Number) {
            out.value(value)
        }
    }

    /**
     * The reader must be at an array start or a null token, or beginArray throws.
     */
    override fun read(input: JsonReader): JSONArray? {
        val array = JSONArray()

        // A JSON null yields a null array
        if (input.peek() === JsonToken.NULL) {
            input.skipValue()
            return null
        }

        input.beginArray()
        while (input.hasNext()) {
            val token = input.peek() ?: continue
            when (token) {
                JsonToken.STRING -> array.put(this.readString(input))
                JsonToken.NUMBER -> array.put(this.readNumber(input))
                JsonToken.BOOLEAN -> array.put(this.readBoolean(input))
                // Nested arrays recurse into this same method, so the recursion is as deep as the
                // JSON's nesting.
                JsonToken.BEGIN_ARRAY -> array.put(this.read(input))
                JsonToken.BEGIN_OBJECT -> array.put(this.readObject(input))
                JsonToken.NULL -> array.put(this.readNull(input))
                else -> {}
            }
        }
        input.endArray()

        return array
    }

    private fun readObject(input: JsonReader): JSONObject {
        val obj = JSONObject()

        input.beginObject()
        while (input.hasNext()) {
            // The key must be consumed before the value is peeked and read.
            val name = input.nextName()

            val token = input.peek() ?: continue
            when (token) {
                JsonToken.STRING -> obj.put(name, this.readString(input))
                JsonToken.NUMBER -> obj.put(name, this.readNumber(input))
                JsonToken.BOOLEAN -> obj.put(name, this.readBoolean(input))
                JsonToken.BEGIN_ARRAY -> obj.put(name, this.read(input))
                JsonToken.BEGIN_OBJECT -> obj.put(name, this.readObject(input))
                JsonToken.NULL -> obj.put(name, this.readNull(input))
                else -> {}
            }
        }
        input.endObject()

        return obj
    }

    private fun readString(input: JsonReader): String {
        return input.nextString()
    }

    // Tries Int, then Long, then falls back to Double
    private fun readNumber(input: JsonReader): Number {
        try {
            // When Gson cannot convert the number, it throws and leaves it unread, so each
            // fallback sees the same number: 42 gives Int, 3000000000 overflows Int and gives
            // Long, and 2.5 fails both and gives Double.
            return input.nextInt()
        } catch (error: Exception) {
            try {
                return input.nextLong()
            } catch (error2: Exception) {
                return input.nextDouble()
            }

        }

    }

    private fun readBoolean(input: JsonReader): Boolean {
        return input.nextBoolean()
    }

    private fun readNull(input: JsonReader): Any? {
        input.nextNull()
        return null
    }


}
