/*
 * Holds one emoticon match, its image URLs and where it replaces text.
 */
package me.stream.chat.message

class ChatEmoticon(
    val pattern: String,
    val gifUrl: String?,
    val pngUrl: String?,
    val replaceLength: Int,
    replaceStartPositions: List<Int>
) {
    val replaceStartPositions: List<Int>

    /**
     * Copies the list so later caller changes don't show.
     */
    init {
        this.replaceStartPositions = replaceStartPositions.toList()
    }
}
