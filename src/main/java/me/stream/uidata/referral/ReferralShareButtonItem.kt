/*
 * Stateless singleton row, so every use is the same instance.
 */
package me.stream.uidata.referral

object ReferralShareButtonItem : ReferralListItem()
