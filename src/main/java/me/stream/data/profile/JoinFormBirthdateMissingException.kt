package me.stream.data.profile

/**
 * Exception for when the birthdate is not set by the user before trying to submit
 * the join form.
 */
class JoinFormBirthdateMissingException : Exception()
