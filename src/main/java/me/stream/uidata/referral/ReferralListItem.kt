/*
 * Sealed base for every referral row, letting a `when` over rows be exhaustive.
 */
package me.stream.uidata.referral

sealed class ReferralListItem
