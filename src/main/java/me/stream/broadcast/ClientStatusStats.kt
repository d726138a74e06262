/*
 * ClientStatus wrapping one ClientStats sample, with toString showing its fields.
 */
package me.stream.broadcast

class ClientStatusStats(val stats: ClientStats) : ClientStatus {
  override fun toString(): String {
    return "ClientStatusStats(stats=$stats)"
  }
}
