/*
 * Fetches the "faq" static text entry, parses its JSON and renders it as Markdown. Both public
 * methods go through internalGetSections, which groups items by section key, sorts items and
 * sections by their order, and pairs each section with its items. renderToMarkdown turns each pair
 * into a "##" heading followed by "###" entries. Content that is not JSON fails the Single with
 * IllegalArgumentException, and an unknown requested section fails it with a 404
 * ApiRequestException.
 */
package me.stream.uidata.site

import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import me.stream.data.exception.ApiRequestException
import me.stream.data.site.StaticTextContent
import javax.inject.Inject

class FAQ @Inject constructor(
        private val staticTextContent: StaticTextContent,
        private val gson: Gson
) {
    fun getFullPage(): Single<String> =
            internalGetSections(sectionName = null).map {
                val (intro, sections) = it
                buildString {
                    // A null intro becomes an empty string, so the page then starts with two
                    // blank-line newlines.
                    append(intro.orEmpty())
                    append("\n\n")
                    // The trim drops the trailing newline of the last item, e.g. one section "A"
                    // with item "Q"/"B" yields "## A\n\n### Q\nB".
                    append(sections.mapNotNull(::renderToMarkdown).joinToString("\n").trim())
                }
            }

    fun getSection(sectionName: String): Single<String> =
            internalGetSections(sectionName).map { it.second }.map {
                it.mapNotNull(::renderToMarkdown).joinToString("\n").trim()
            }

    private fun internalGetSections(sectionName: String?): Single<Pair<String?, Map<ApiSection, List<ApiEmbeddedItem>>>> = staticTextContent.get("faq")
            .observeOn(Schedulers.computation())
            .map {
                // The match is exact, so a content type carrying parameters such as a charset
                // takes the exception branch.
                if (it.contentType == "application/json") {
                    return@map gson.fromJson(it.content, Api::class.java)
                } else {
                    throw IllegalArgumentException("only supports application/json")
                }
            }.map { api ->
                val embedded = api._embedded.groupBy(keySelector = {
                    it.section
                }, valueTransform = { it }).map { group ->
                    group.key to group.value.sortedBy { it.order }
                }.toMap()

                // The check runs after grouping, so a bad name still parses the whole document
                // first.
                if (sectionName != null && !api.sections.keys.contains(sectionName)) {
                    throw ApiRequestException("missing section $sectionName, has: ${api.sections.keys}", 404)
                }

                // Keys here always come from api.sections, so the name fallback applies only when
                // orders tie; sections otherwise sort by their order field.
                val sections = api.sections.filterKeys { k ->
                    sectionName == null || k == sectionName
                }.toSortedMap(comparator = Comparator { s1, s2 ->
                    // by section order; ties and keys without metadata fall back to name order
                    api.sections[s1]?.let { it.order.compareTo(api.sections[s2]?.order ?: Int.MAX_VALUE) }?.takeIf { it != 0 }
                            ?: s1.compareTo(other = s2)
                })


                // Sections without embedded items are dropped, and items naming an absent section
                // are ignored; toMap keeps the sorted order.
                api.intro to sections.keys.map { key ->
                    sections[key]?.let { section ->
                        embedded[key]?.let { items -> section to items }
                    }
                }.filterNotNull().toMap()
            }

    private fun renderToMarkdown(it: Map.Entry<ApiSection, List<ApiEmbeddedItem>>): String = buildString {
        append("## ")
        append(it.key.title)
        append("\n\n")
        append(it.value.joinToString("\n", transform = { item ->
            "### ${item.title}\n${item.body}\n"
        }))
    }

    class Api {
        var intro: String? = null
        var sections: Map<String, ApiSection> = mapOf()
        /**
         * Gson fills fields by name, so this matches the JSON key "_embedded".
         */
        var _embedded: List<ApiEmbeddedItem> = listOf()
    }

    class ApiSection {
        var length: Int = 0
        var order: Int = 0
        var title: String = ""
        var slug: String = ""
    }

    class ApiEmbeddedItem {
        var order: Int = 0
        var id: String = ""
        var title: String = ""
        var body: String = ""
        /**
         * Key into Api.sections, used to group items.
         */
        var section: String = ""
    }
}
