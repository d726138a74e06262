package me.stream.data.profile

import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * Like state is keyed by archiveUrlId; like and removeLike also take the acting user's slug.
 */
interface LikeManager {
  /**
   * Monitor the current like state of an archive
   */
  fun monitorLikeState(archiveUrlId: String): Flowable<LikeState>

  /**
   * Records a known Like state
   */
  fun setKnownLikeState(archiveUrlId: String, liked: Boolean)

  /**
   * Marks this archive as liked for my user
   */
  fun like(myUserSlug: String, archiveUrlId: String): Completable

  /**
   * Marks this archive as no longer liked for my user
   */
  fun removeLike(myUserSlug: String, archiveUrlId: String): Completable

  /**
   * Likes the archive for my user, or removes the like when [liked] is false
   */
  fun setLikeState(myAccount: Me, archiveUrlId: String, liked: Boolean): Completable
}
