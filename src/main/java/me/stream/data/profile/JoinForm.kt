package me.stream.data.profile

import io.reactivex.Completable
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import me.stream.data.exception.ApiRequestException
import me.stream.data.profile.AccountField.BIRTHDATE
import me.stream.data.profile.AccountField.DISPLAYNAME
import me.stream.data.profile.AccountField.EMAIL
import me.stream.data.profile.AccountField.USERNAME
import me.stream.data.profile.internal.JoinApiRequest
import me.stream.data.util.Optional
import me.stream.data.util.RxHelper
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Data manager for the join process
 */
class JoinForm @Inject constructor(
  internal val joinApiRequest: JoinApiRequest,
  private val meManager: MeManager,
  private val rxHelper: RxHelper,
  @Named("retrofitDefault") private val retrofit: Retrofit,
  internal val birthdate: Birthdate
) : AccountForm {

  internal var hasUnsavedChanges = false

  /**
   * Values are stored trimmed, and an equal trimmed value is a no-op: " bob " after "bob" changes
   * nothing. BIRTHDATE never marks unsaved changes.
   */
  override fun set(field: AccountField, value: String) {
    if (values[field] != value.trim()) {
      values[field] = value.trim()
      if (field != AccountField.BIRTHDATE) {
        hasUnsavedChanges = true
      }
    }
  }

  override fun get(field: AccountField): String {
    return values[field] ?: ""
  }

  override fun hasUnsavedChanges(): Boolean {
    return hasUnsavedChanges
  }

  internal val values = JoinFormValues()

  private val logger = LoggerFactory.getLogger(JoinForm::class.java)

  /**
   * Calls api to join and returns result.
   *
   * Fails with [JoinFormBirthdateMissingException] if no birthdate is set.
   *
   * If any field is not yet valid, [Pair.first] holds the problematic fields and their error keys
   * and [Pair.second] is [Optional.None]. The same applies to field errors returned by the server.
   *
   * On success, the [Pair.first] will be empty and [Pair.second] will be [Optional.None] or
   * the [Me] already signed in.
   */
  fun join(): Single<Pair<Map<AccountField, String>, Optional<Me>>> {
    // Deferred so validation reads the values current at each subscription.
    return Single.defer {
      val errors = mutableMapOf<AccountField, String>()

      if (values[DISPLAYNAME].isNullOrBlank()) {
        errors[DISPLAYNAME] = "displayNameRequired"
      }
      if (values[AccountField.PASSWORD].isNullOrBlank()) {
        errors[AccountField.PASSWORD] = "passwordComplexity"
      }
      if (values[USERNAME].isNullOrBlank()) {
        errors[USERNAME] = "usernameRequired"
      }
      if (values[EMAIL].isNullOrBlank()) {
        errors[EMAIL] = "emailRequired"
      } else if (values[EMAIL] != null && !Regex(".+@.+\\..+").containsMatchIn(values[EMAIL]!!)) {
        errors[EMAIL] = "emailInvalid"
      }
      // A missing birthdate fails the whole call, even when field errors were already collected
      // above.
      if (birthdate.getBirthdate() == null) {
        Single.error<Pair<Map<AccountField, String>, Optional<Me>>>(
          JoinFormBirthdateMissingException()
        )
      } else {
        // Written directly rather than through set, so the unsaved flag is unaffected; formats as
        // e.g. 2001-03-09 with the pattern fixed to Locale.US.
        values[BIRTHDATE] =
          SimpleDateFormat("yyyy-MM-dd", Locale.US).format(birthdate.getBirthdate())

        if (errors.isNotEmpty()) {
          Single.just(Pair(errors.toList().toMap(), Optional.None))
        } else {
          // Afterwards the unsaved flag is set whenever no Me comes back, which happens after
          // server field errors or when no user is signed in.
          joinApiRequest.join(values)
            .flatMap {
              // Server-side field errors arrive as a successful result, not as an error.
              if (it.isNotEmpty()) {
                Single.just(Pair(it, Optional.None))
              } else {
                getMe()
                  .map { me -> Pair(mapOf<AccountField, String>(), me) }
                  .onErrorResumeNext { throwable: Throwable ->
                    Single.error(AccountFormException(mapOf(), throwable))
                  }
              }
            }
            .doOnSuccess { (_, second) ->
              hasUnsavedChanges = second == Optional.None
            }
        }
      }
    }
  }

  /**
   * Check MeManager if we have logged in and if so, return the Me Optional
   */
  internal fun getMe(): Single<Optional<Me>> {
    return meManager.get()
      .onErrorResumeNext { throwable: Throwable ->
        Single.error(AccountFormException(mapOf(), throwable))
      }
  }

  /**
   * Reserves username on server. Returns [Completable.complete] if it's available,
   * an [AccountFormUsernameUnavailableException] if the server marks it unavailable and an
   * [AccountFormException] for other failures.
   */
  fun reserveUsername(username: String): Completable {
    return retrofit.create(Service::class.java)
      .reserveUsername(username.trim())
      .compose(
        rxHelper.mapSingle {
          // A response without an "available" entry counts as a failure.
          it["available"]
            ?: throw AccountFormException(
              mapOf(USERNAME to "unknown:availability"),
              IllegalArgumentException()
            )
        }
      )
      .flatMapCompletable { available: Boolean ->
        if (available) {
          Completable.complete()
        } else {
          Completable.error(
            AccountFormUsernameUnavailableException()
          )
        }
      }.onErrorResumeNext { throwable: Throwable ->
        if (throwable is AccountFormUsernameUnavailableException) {
          // Passed on unchanged so callers can tell an unavailable name from other failures.
          Completable.error(throwable)
        } else if (throwable is ApiRequestException) {
          // HTTP 429 is logged and treated as available instead of blocking the user.
          if (throwable.httpResponseCode == 429) {
            logger.error("was told we were asking too many times, treating as success", throwable)
            Completable.complete()
          } else if (throwable.reasons.isNotEmpty()) {
            Completable.error(
              AccountFormException(
                mapOf(
                  USERNAME
                      to (throwable.reasons.firstOrNull()?.message
                    ?: "unknown:${throwable.httpResponseCode}")
                ),
                throwable
              )
            )
          } else {
            Completable.error(
              AccountFormException(
                mapOf(USERNAME to "unknown:${throwable.httpResponseCode}"),
                throwable
              )
            )
          }
        } else {
          Completable.error(
            AccountFormException(mapOf(USERNAME to "unknown:unknown"), throwable)
          )
        }
      }
  }

  /**
   * Retrofit system API interface for checking a given username
   */
  interface Service {
    @FormUrlEncoded
    @POST("/api-user/v1/username/check")
    fun reserveUsername(@Field("username") username: String): Single<Map<String, Boolean>>
  }
}
