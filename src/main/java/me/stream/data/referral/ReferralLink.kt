/*
 * Models one referral link with its click, registration, purchase and streaming counts, built from
 * the API record by fromApi.
 */
package me.stream.data.referral

data class ReferralLink(val publicId: String, val redirectUri: String,
                        val shortlink: String,  val source: String?,
                        val clicks: Int, val registrations: Int,
                        val purchases: Int, val streamed: Int,
                        val total: Int) {
    companion object {
        internal fun fromApi(api: Referrals.ApiReferralLink): ReferralLink? {
            // Each elvis return null exits early, so a record missing publicId, redirectUri or
            // shortlink yields null, while source may stay null.
            return ReferralLink(api.publicId ?: return null, api.redirectUri ?: return null,
                    api.shortlink ?: return null, api.source,
                    api.clicks, api.registrations,
                    api.purchases, api.streaming,
                    api.total)
        }
    }
}
