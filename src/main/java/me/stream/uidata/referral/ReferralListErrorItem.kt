/*
 * Wraps a failed load's throwable as a list row.
 */
package me.stream.uidata.referral

data class ReferralListErrorItem(val throwable: Throwable) : ReferralListItem()
