/*
 * Models a referralReward notification whose data is one plain string.
 */
package me.stream.data.notification.raw

class ApiReferralRewardNotification : ApiNotification() {
    internal var data: String? = null
}
