/*
 * PUT body for the status endpoint, built by SubAnniversary.dismiss.
 */
package me.stream.data.chat

data class SubAnniversaryChangeStatus(val resubDate: String, val dontShow: Boolean)
