/*
 * One manifest node; nestedItems holds child nodes by key, forming a tree.
 */
package me.stream.chat.message.internal.manifest

internal class Node {
    var index: Int = 0
    var type: String? = null
    var nestedItems: Map<String, Node>? = null
}
