/*
 * Wraps a page of MultiStream results; both holders start non-null, while next defaults to null.
 */
package me.stream.data.search.raw

import me.stream.data.common.Link

class MultistreamsSearchResponse() {
    var _embedded = Embedded()
    var _links = Links()

    class Embedded {
        var multistreams: List<MultiStream> = emptyList()
    }

    class Links {
        var next: Link? = null
    }
}
