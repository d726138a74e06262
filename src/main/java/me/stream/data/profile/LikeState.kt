/*
 * Like states for an archive, which LikeManagerImpl maps one-to-one onto StateChangeManager's
 * State.
 */
package me.stream.data.profile

enum class LikeState {
    LIKED,
    NOT_LIKED,
    TO_LIKED,
    TO_NOT_LIKED
}
