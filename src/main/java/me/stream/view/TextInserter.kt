package me.stream.view

class TextInserter {
    // Replaces the selected range with the inserted text and returns the new cursor position
    fun insertStringAtCursor(
        string: StringBuilder,
        insert: String,
        cursorStart: Int,
        cursorEnd: Int
    ): Int {
        // Throws if cursorStart is negative, beyond the length or past cursorEnd.
        string.replace(cursorStart, cursorEnd, insert)
        // E.g. cursorStart 3 and insert "ab" gives 5.
        return cursorStart + insert.length
    }
}
