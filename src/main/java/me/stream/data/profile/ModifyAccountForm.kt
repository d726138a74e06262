/*
 * Holds an editable copy of the account fields, checks them, sends them to the server and then
 * reads the account again. Callers fill the values through load or set, then call save or
 * saveSomeFields. Both check required fields locally and call ModifyAccountApiRequest only when
 * those checks pass, then finish in errorsOrUpdatedAccount. Each result is a pair of field errors
 * and the refreshed account, and hasUnsavedChanges tracks whether edits are still pending.
 */
package me.stream.data.profile

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import me.stream.data.profile.internal.ModifyAccountApiRequest
import me.stream.data.util.Optional
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * State manager for modifying the account data of the current logged-in user.
 * Contains the mutable values of the account that is edited with this form.
 */
class ModifyAccountForm @Inject constructor(
    private val modifyAccountApiRequest: ModifyAccountApiRequest,
    private val meManager: MeManager
) : AccountForm {
    val values: ModifyAccountFormValues = ModifyAccountFormValues()
    /**
     * Set to true by set only on a real change; after each completed server save it becomes true
     * when no account came back and false otherwise, and load leaves it as is.
     */
    private var hasUnsavedChanges = false

    override operator fun set(field: AccountField, value: String) {
        // Compares against the trimmed input, so typing "bob " over "bob" does not count as a
        // change.
        if (values.get(field) != value.trim()) {
            values.set(field, value.trim())
            hasUnsavedChanges = true
        }
    }

    override operator fun get(field: AccountField): String {
        return values.get(field)
    }

    override fun hasUnsavedChanges(): Boolean {
        return hasUnsavedChanges
    }

    fun save(): Single<Pair<Map<AccountField,String>, Optional<Me>>> {
        // Deferred so that validation reads the values at subscription time, not when save is
        // called.
        return Single.defer {

            val requiredErrors = mutableMapOf<AccountField, String>()

            if (values.get(AccountField.DISPLAYNAME).isBlank())
                // The !! holds because requiredErrorNameForField returns a key for each of the
                // three required fields.
                requiredErrors[AccountField.DISPLAYNAME] = this.requiredErrorNameForField(AccountField.DISPLAYNAME)!!
            if (values.get(AccountField.USERNAME).isBlank())
                requiredErrors[AccountField.USERNAME] = this.requiredErrorNameForField(AccountField.USERNAME)!!
            if (values.get(AccountField.EMAIL).isBlank()) {
                requiredErrors[AccountField.EMAIL] = this.requiredErrorNameForField(AccountField.EMAIL)!!
            } else if (!".+@.+\\..+".toRegex().containsMatchIn(values.get(AccountField.EMAIL))) {
                requiredErrors[AccountField.EMAIL] = "emailInvalid"
            }


            if (requiredErrors.isNotEmpty()) {
                // Local failures are emitted without calling the server and without changing
                // hasUnsavedChanges.
                Single.just(Pair<Map<AccountField, String>, Optional<Me>>(requiredErrors, Optional.None))
            } else {


                // After the server call, the flag ends false only when an account is returned;
                // server field errors or an empty Optional leave it true.
                modifyAccountApiRequest.save(values)
                    .flatMap { errors ->
                        errorsOrUpdatedAccount(errors)
                    }
                    .doOnSuccess { result ->
                        hasUnsavedChanges = result.second == Optional.None
                    }
            }
        }
    }


    fun saveSomeFields(fields: Set<AccountField>):Single<Pair<Map<AccountField,String>, Optional<Me>>> {
        return Single.defer {
            val requiredErrors = mutableMapOf<AccountField, String>()
            val fieldsToSave = mutableMapOf<AccountField, String>()

            for (field in fields) {
                // Only email, display name and username produce required errors, so a blank
                // LOCATION is still sent; no email format check runs on this path.
                if (values.get(field).isBlank())
                    requiredErrorNameForField(field)?.let {
                        requiredErrors.put(field, it)
                    }

                // Once validation passes, every requested field is sent, whether or not it is
                // blank.
                fieldsToSave.put(field, values.get(field))
            }


            if (requiredErrors.isNotEmpty()) {
                Single.just(Pair<Map<AccountField, String>, Optional<Me>>(requiredErrors, Optional.None))
            } else {
                modifyAccountApiRequest.saveSomeFields(fieldsToSave)
                    .flatMap { errors ->
                        errorsOrUpdatedAccount(errors)
                    }
                    .doOnSuccess { result ->
                        hasUnsavedChanges = result.second == Optional.None
                    }
            }

        }
    }

    /**
     * Writes through ModifyAccountFormValues.set, which trims the input and stores null as an
     * empty string.
     */
    fun load(me:Me) {
        values.set(AccountField.USERNAME, me.username)
        values.set(AccountField.DISPLAYNAME, me.displayName)
        values.set(AccountField.EMAIL, me.email)
        values.set(AccountField.LOCATION, me.location)
    }

    @Deprecated("use get")
    fun values(): ModifyAccountFormValues {
        return values
    }

    private fun errorsOrUpdatedAccount(errors: Map<AccountField, String>):Single<Pair<Map<AccountField, String>, Optional<Me>>> {
        return Single.just(errors)
                .flatMap { errs ->
                    if (errs.isNotEmpty()) {
                        // Field errors from the server pass through with no account.
                        Single.just(Pair<Map<AccountField, String>, Optional<Me>>(errs, Optional.None))
                    } else {

                        // Waits 300 ms on the computation scheduler before reading the account,
                        // then emits it with an empty error map; a failure here becomes an
                        // AccountFormException with no field errors.
                        meManager.get()
                                .delaySubscription(Flowable.timer(300, TimeUnit.MILLISECONDS, Schedulers.computation()))
                                .flatMap { optionalMe ->
                                    Single.just(Pair<Map<AccountField, String>, Optional<Me>>(mapOf(), optionalMe))
                                }
                                .onErrorResumeNext { t ->
                                    Single.error(AccountFormException(mapOf(), t))
                                }

                    }
                }
    }

    /**
     * Returns null for fields that have no required rule, such as LOCATION.
     */
    private fun requiredErrorNameForField(accountField: AccountField):String? {
        return when (accountField) {
            AccountField.EMAIL -> "emailRequired"
            AccountField.DISPLAYNAME -> "displayNameRequired"
            AccountField.USERNAME -> "usernameRequired"
            else -> null
        }
    }
}
