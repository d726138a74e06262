/*
 * Describes an emoticon and gives its image address, static or animated.
 */
package me.stream.chat.message

class Emoticon(val name: String, val pattern: String, private val href: String, val isLocked: Boolean, val isAnimatedAvailable: Boolean) {
    fun getHref(animated: Boolean): String {
        if (animated) {
            val index = href.indexOf(".png")

            if (index >= 0) {
                // Everything from the first ".png" onward is replaced, so "e/x.png?v=2" becomes
                // "e/x.gif".
                return href.substring(0, index) + ".gif"
            }
        }

        return href
    }
}
