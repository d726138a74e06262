/*
 * Mutable holder for a message, code and field, all initially null.
 */
package me.stream.data.common.raw

class Reason {
    var message: String? = null
    var code: String? = null
    var field: String? = null
}
