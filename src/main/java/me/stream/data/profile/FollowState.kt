/*
 * Follow states, each mapped one-to-one onto a StateChangeManager State.
 */
package me.stream.data.profile

enum class FollowState {
  FOLLOWING,
  NOT_FOLLOWING,
  TO_FOLLOWING,
  TO_NOT_FOLLOWING
}
