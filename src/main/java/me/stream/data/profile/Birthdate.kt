package me.stream.data.profile

import io.reactivex.Completable
import java.util.Date

/**
 * Core API for getting and setting a user's birthdate.
 */
interface Birthdate {
    /**
     * Nullable, so callers must handle a missing birthdate.
     */
    fun getBirthdate(): Date?
    fun setBirthdate(birthdate: Date): Completable
}
