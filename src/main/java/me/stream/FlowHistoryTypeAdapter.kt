/*
 * Gson adapter that saves a navigation History as JSON and rebuilds it. Each screen is written as
 * its runtime class name plus its own Gson JSON, stored as a string inside the outer object.
 * Reading reverses this with reflection: Class.forName finds the class and Gson decodes the stored
 * string. Any failure while reading is logged and replaced by a history holding only a HomeScreen,
 * so the caller never gets an exception from read.
 */
package me.stream

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import flow.History
import me.stream.screen.home.HomeScreen
import org.slf4j.LoggerFactory

class FlowHistoryTypeAdapter(private val gson: Gson) : TypeAdapter<History>() {

    private val log = LoggerFactory.getLogger(FlowHistoryTypeAdapter::class.java)

    companion object {
        // These key strings define the stored format, so changing one makes earlier saved JSON
        // unreadable.
        private const val KEY = "History"
        private const val CLASS_NAME = "CLASS_NAME"
        private const val SCREEN_VALUE = "SCREEN_VALUE"
    }

    override fun write(out: JsonWriter, value: History) {
        out.beginObject()

        out.name(KEY)
        out.beginArray()

        // Screens are written in reversed iteration order. read() appends them back in file order
        // through addAll, so the stack order after a round trip depends on these two orders
        // matching.
        value.reversed().forEach { screen ->
            out.beginObject()

            // The fully qualified runtime class name is stored, so renaming or moving a screen
            // class makes its saved entries fail at Class.forName.
            out.name(CLASS_NAME).value(screen::class.java.name)

            // The screen's JSON is nested as a string value and is decoded a second time on read.
            out.name(SCREEN_VALUE).value(gson.toJson(screen))

            out.endObject()
        }

        out.endArray()

        out.endObject()
    }

    override fun read(input: JsonReader): History {
        return try {
            input.beginObject()

            val items = mutableListOf<Any>()

            while (input.hasNext()) {
                when (input.nextName()) {
                    KEY -> {
                        input.beginArray()

                        // Keys inside an entry may come in either order. Unknown keys are skipped,
                        // so each entry's values are only used after its whole object has been
                        // read.
                        while (input.hasNext()) {
                            input.beginObject()

                            var className: String? = null
                            var screenValue: String? = null

                            while (input.hasNext()) {
                                when (input.nextName()) {
                                    CLASS_NAME -> className = input.nextString()
                                    SCREEN_VALUE -> screenValue = input.nextString()
                                    else -> input.skipValue()
                                }
                            }

                            // A missing CLASS_NAME makes className!! throw, and an unknown class
                            // makes Class.forName throw. Either way the catch below replaces the
                            // whole history, not just this entry.
                            items += gson.fromJson(screenValue, Class.forName(className!!))

                            input.endObject()
                        }

                        input.endArray()
                    }
                    else -> input.skipValue()
                }
            }

            input.endObject()

            // Builds the history in file order from the screens decoded above.
            History
                .emptyBuilder()
                .addAll(items)
                .build()
        } catch (e: Exception) {
            // This fallback also covers malformed JSON, such as a missing outer object or a wrong
            // token type.
            log.error("failed to parse json: {}", e.message, e)
            History.single(HomeScreen())
        }
    }
}
