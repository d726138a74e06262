/*
 * Row carrying the Single that yields the next page of referral links.
 */
package me.stream.uidata.referral

import io.reactivex.Single

import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.referral.ReferralLink

data class ReferralListHasMoreItem(
  val nextPage: Single<ItemsAndNextPageSingle<ReferralLink>>
): ReferralListItem()
