/*
 * Describes one chat command: its names, typed parameters, allowed roles, and the HTTP method and
 * URI that run it.
 */
package me.stream.chat.command

data class Command(
  val action: String,
  val definition: String,
  val aliases: List<String>,
  val parameters: List<Parameter>,
  val acceptedRoles: List<String>,
  val method: String,
  val uri: String,
  val uriParameters: List<String>
) {
  data class Parameter(
    val display: String,
    val name: String,
    val type: String,
    val optional: Boolean)
}
