/*
 * Maps each follow list kind to its request path segment.
 */
package me.stream.data.profile

enum class FollowListType(val str: String) {
    FOLLOWING(
        "following"
    ),
    FOLLOWER(
        "followers"
    )
}
