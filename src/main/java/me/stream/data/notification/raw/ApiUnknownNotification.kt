package me.stream.data.notification.raw

/**
 * Fallback class for unmapped or unparseable notification types, adding no fields of its own.
 */
class ApiUnknownNotification : ApiNotification()
