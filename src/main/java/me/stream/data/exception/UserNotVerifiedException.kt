/*
 * Checked exception that wraps an ApiRequestException as its cause.
 */
package me.stream.data.exception

class UserNotVerifiedException(apiRequestException: ApiRequestException) :
    Exception(apiRequestException)
