package me.stream.data.notification.raw

/**
 * Wraps one parsed notification of any concrete subclass as a list element.
 */
internal data class NotificationContent(val data: ApiNotification)
