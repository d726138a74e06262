/*
 * Same fields as PlainTextNotification, a reassignable nullable message, but a distinct type for
 * when branches.
 */
package me.stream.data.notification

import java.util.Date

class ReferralRewardNotification(id: Int, date: Date, new: Boolean, var message: String?) :
    Notification(id, date, new)
