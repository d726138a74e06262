/*
 * Converts a StreamScreenRequestState to and from Gson JSON: write emits a type tag and the
 * Java-serialized state in Base64, and read decodes and deserializes those bytes. Deserialization
 * resolves only the listed state classes and rejects proxy classes. Any failure while reading is
 * logged and yields null instead of throwing.
 */
package me.stream.screen.stream

import android.util.Base64
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamClass
import org.slf4j.LoggerFactory

/**
 * Stores a StreamScreenRequestState as a type tag plus the Java-serialized object encoded in Base64.
 */
class StreamScreenRequestStateTypeAdapter : TypeAdapter<StreamScreenRequestState>() {

  private val logger = LoggerFactory.getLogger(StreamScreenRequestStateTypeAdapter::class.java)

  override fun write(out: JsonWriter, value: StreamScreenRequestState) {
    val type = when (value) {
      is StreamScreenRequestState.Stream -> "Stream"
      is StreamScreenRequestState.Archive -> "Archive"
    }

    out.beginObject()
    out.name(STATE_TYPE).value(type)
    // The ObjectOutputStream is closed first, which flushes its buffered data; calling toByteArray
    // inside the inner block could miss bytes.
    ByteArrayOutputStream().use {
      ObjectOutputStream(it).use { obout ->
        obout.writeObject(value)
      }
      out.name(REAL_OBJECT).value(Base64.encodeToString(it.toByteArray(), Base64.DEFAULT))
    }
    out.endObject()
  }

  /**
   * Fields may come in any order and unknown fields are skipped; if either field is missing, the
   * result is null.
   */
  override fun read(`in`: JsonReader): StreamScreenRequestState? {
    try {
      var base64: String? = null
      var type: String? = null

      `in`.beginObject()
      while (`in`.hasNext()) {
        when (`in`.nextName()) {
          STATE_TYPE -> type = `in`.nextString()
          REAL_OBJECT -> base64 = `in`.nextString()
          else -> `in`.skipValue()
        }
      }

      // The type tag is only checked for presence; the serialized bytes alone decide which
      // subclass comes back.
      val returnValue: StreamScreenRequestState? = if (type != null && base64 != null) {
        ByteArrayInputStream(Base64.decode(base64, Base64.DEFAULT)).use {
          readState(it)
        }
      } else {
        null
      }

      `in`.endObject()
      return returnValue
    } catch (e: Exception) {
      logger.error("failed to parse json: {}", e.message, e)
      return null
    }
  }

  private fun readState(input: InputStream): StreamScreenRequestState {
    val stream = object : ObjectInputStream(input) {
      override fun resolveClass(desc: ObjectStreamClass): Class<*> {
        // Superclasses also pass through here, so the sealed base class and java.lang.Enum, the
        // parent of Referer, must be listed.
        if (desc.name !in STATE_CLASS_NAMES) {
          throw InvalidClassException(desc.name, "unexpected class")
        }
        return super.resolveClass(desc)
      }

      override fun resolveProxyClass(interfaces: Array<out String>): Class<*> {
        throw InvalidClassException("unexpected proxy class")
      }
    }
    // A stream holding only a Referer fails this cast; read catches the ClassCastException and
    // returns null.
    return stream.readObject() as StreamScreenRequestState
  }

  companion object {

    private const val STATE_TYPE = "STATE_TYPE"
    private const val REAL_OBJECT = "REAL_OBJECT"

    private val STATE_CLASS_NAMES = setOf(
        StreamScreenRequestState::class.java.name,
        StreamScreenRequestState.Stream::class.java.name,
        StreamScreenRequestState.Archive::class.java.name,
        StreamScreenRequestState.Referer::class.java.name,
        "java.lang.Enum"
    )

  }

}
