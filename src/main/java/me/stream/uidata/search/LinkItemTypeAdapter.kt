/*
 * Gson adapter that writes the four known LinkItem classes as a flat JSON object holding a type
 * discriminator, title and resourceUrl, and reads such objects back into the matching class. On
 * reading, a missing field or unknown discriminator is logged and gives null instead of an
 * exception.
 */
package me.stream.uidata.search

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import org.slf4j.LoggerFactory
import java.io.IOException

class LinkItemTypeAdapter : TypeAdapter<LinkItem>() {
    private val logger = LoggerFactory.getLogger(LinkItemTypeAdapter::class.java)

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: LinkItem?) {
        when (value) {
            is RecentLinkItem, is StreamsLinkItem, is MultiStreamsLinkItem, is TopicsLinkItem -> {
                with (out) {
                    beginObject()
                    name(TYPE)
                    // The discriminator is the class's simple name and must match the strings
                    // checked in read.
                    when (value) {
                        is RecentLinkItem -> value("RecentLinkItem")
                        is StreamsLinkItem -> value("StreamsLinkItem")
                        is MultiStreamsLinkItem -> value("MultiStreamsLinkItem")
                        is TopicsLinkItem -> value("TopicsLinkItem")
                        else -> nullValue()
                    }
                    name(TITLE)
                    value(value.title)
                    name(RESOURCE_URL)
                    value(value.resourceUrl)
                    endObject()
                }
            }
            else -> {
                if (value == null) {
                    out.nullValue()
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun read(input: JsonReader): LinkItem? {
        // Consuming the null keeps the reader positioned for whatever follows.
        if (input.peek() == JsonToken.NULL) {
            input.nextNull()
            return null
        }
        var type: String? = null
        var title: String? = null
        var resourceUrl: String? = null
        input.beginObject()
        while (input.hasNext()) {
            // Keys may arrive in any order; unknown keys are skipped, and a repeated key
            // overwrites the earlier value.
            when (input.nextName()) {
                TYPE -> type = input.nextString()
                TITLE -> title = input.nextString()
                RESOURCE_URL -> resourceUrl = input.nextString()
                else -> input.skipValue()
            }
        }
        input.endObject()

        // Example: {"type":"TopicsLinkItem","title":"T"} lacks resourceUrl, so it is logged and
        // read as null.
        if (type == null || title == null || resourceUrl == null) {
            logger.error("missing values: type={}, title={}, resourceUrl={}", type, title, resourceUrl)
            return null
        }

        return when (type) {
            "RecentLinkItem" -> RecentLinkItem(title, resourceUrl)
            "StreamsLinkItem" -> StreamsLinkItem(title, resourceUrl)
            "MultiStreamsLinkItem" -> MultiStreamsLinkItem(title, resourceUrl)
            "TopicsLinkItem" -> TopicsLinkItem(title, resourceUrl)
            else -> {
                logger.error("don't know how to instantiate type {}", type)
                null
            }
        }
    }

    /**
     * Key names shared by write and read so both sides use the same JSON fields.
     */
    companion object {
        const val TYPE = "type"
        const val TITLE = "title"
        const val RESOURCE_URL = "resourceUrl"
    }
}
