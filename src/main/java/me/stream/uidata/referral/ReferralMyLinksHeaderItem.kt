/*
 * Stateless singleton header row, so every use is the same instance.
 */
package me.stream.uidata.referral

object ReferralMyLinksHeaderItem : ReferralListItem()
