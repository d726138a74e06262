/*
 * Wraps a list of Reason entries, empty until one is assigned.
 */
package me.stream.data.common.raw

class Reasons {
    var reasons = emptyList<Reason>()
}
