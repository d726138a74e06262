/*
 * Row for one referral link, with its details panel starting collapsed.
 */
package me.stream.uidata.referral

import me.stream.data.referral.ReferralLink

data class ReferralLinkItem(
  val publicId: String,
  val redirectUri: String,
  val source: String,
  var showingDetails: Boolean
) : ReferralListItem() {

  /**
   * A null source becomes an empty string.
   */
  constructor(referralLink: ReferralLink) : this(
    publicId = referralLink.publicId,
    redirectUri = referralLink.redirectUri,
    source = referralLink.source ?: "",
    showingDetails = false
  )

}
