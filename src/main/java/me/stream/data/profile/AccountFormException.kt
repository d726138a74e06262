/*
 * Carries error messages for each AccountField together with the underlying cause.
 */
package me.stream.data.profile

class AccountFormException(
    val errors: Map<AccountField, String>,
    val throwable: Throwable): Exception(throwable)
