/*
 * Holds a referral link's five counters as strings ready for display. They are formatted once,
 * when the item is built.
 */
package me.stream.uidata.referral

import java.text.NumberFormat

import me.stream.data.referral.ReferralLink

data class ReferralLinkDetailsItem(
  val clicks: String,
  val registrations: String,
  val purchases: String,
  val streamed: String,
  val total: String
) : ReferralListItem() {
  /**
   * Formats each count with the given NumberFormat. The default uses the default locale, so 1234
   * becomes "1,234" under a US locale.
   */
  constructor(
    referralLink: ReferralLink,
    nf: NumberFormat = NumberFormat.getInstance()
  ) : this(
    clicks = nf.format(referralLink.clicks),
    registrations = nf.format(referralLink.registrations),
    purchases = nf.format(referralLink.purchases),
    streamed = nf.format(referralLink.streamed),
    total = nf.format(referralLink.total)
  )
}
