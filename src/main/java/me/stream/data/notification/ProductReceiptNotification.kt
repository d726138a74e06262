/*
 * Notification subtype with amount, username, username link, invoice id and name, all required
 * strings, with amount held as text rather than a number.
 */
package me.stream.data.notification

import java.util.Date

class ProductReceiptNotification(
    id: Int,
    date: Date,
    new: Boolean,
    val amount: String,
    val username: String,
    val usernameLink: String,
    val invoiceId: String,
    val name: String,
) : Notification(id, date, new)
