/*
 * Stateless singleton row with no fields, compared by identity.
 */
package me.stream.uidata.referral

object ReferralListNoMore : ReferralListItem()
