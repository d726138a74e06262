/*
 * Keeps like state per archive URL id by building on StateChangeManager's generic State and
 * translating it to and from LikeState. like and removeLike wrap the Archives request for one
 * archive and hand it to the base class's positive or negative helper. setLikeState chooses
 * between those two calls by the boolean. monitorLikeState and setKnownLikeState pass straight
 * through to monitor and setKnownState with the same key.
 */
package me.stream.data.profile

import io.reactivex.Completable
import io.reactivex.Flowable
import javax.inject.Inject
import me.stream.data.search.Archives

class LikeManagerImpl @Inject constructor(
        private val archives: Archives
) : StateChangeManager<String, LikeState>(), LikeManager {

    override fun like(myUserSlug: String, archiveUrlId: String): Completable {
        return positive(archiveUrlId, archives.like(myUserSlug, archiveUrlId))
    }

    override fun removeLike(myUserSlug: String, archiveUrlId: String): Completable {
        return negative(archiveUrlId, archives.removeLike(myUserSlug, archiveUrlId))
    }

    override fun setLikeState(myAccount: Me, archiveUrlId: String, liked: Boolean): Completable {
        // Only the account's slug is used, so setLikeState(me, id, true) does the same as
        // like(me.slug, id).
        return if (liked) like(myAccount.slug, archiveUrlId) else removeLike(myAccount.slug, archiveUrlId)
    }

    override fun monitorLikeState(archiveUrlId: String): Flowable<LikeState> {
        return monitor(archiveUrlId)
    }

    override fun setKnownLikeState(archiveUrlId: String, liked: Boolean) {
        setKnownState(archiveUrlId, if (liked) LikeState.LIKED else LikeState.NOT_LIKED)
    }

    /**
     * Turns each base State into exactly one LikeState, and mapInState below does the reverse, so
     * the two maps must stay inverse. Because the when has no else branch, adding a value to
     * either enum stops compiling until both maps get a branch.
     */
    override val mapState: (State) -> LikeState
        get() = { state ->
            when (state) {
                State.POSITIVE -> LikeState.LIKED
                State.TO_POSITIVE -> LikeState.TO_LIKED
                State.NEGATIVE -> LikeState.NOT_LIKED
                State.TO_NEGATIVE -> LikeState.TO_NOT_LIKED
            }
        }

    /**
     * Inverse of mapState, for example LikeState.TO_LIKED goes back to State.TO_POSITIVE.
     */
    override val mapInState: (LikeState) -> State
        get() = { state ->
            when (state) {
                LikeState.LIKED -> State.POSITIVE
                LikeState.TO_LIKED -> State.TO_POSITIVE
                LikeState.NOT_LIKED -> State.NEGATIVE
                LikeState.TO_NOT_LIKED -> State.TO_NEGATIVE
            }
        }
}
