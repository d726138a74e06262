/*
 * One error reason from an API error body, with all fields nullable.
 */
package me.stream.data.exception

data class Reason(
    val message: String?,
    val code: String?,
    val level: String?
)
