/*
 * Stateless singleton row, with no data to carry or compare.
 */
package me.stream.uidata.referral

object ReferralNoLinksItem : ReferralListItem()
