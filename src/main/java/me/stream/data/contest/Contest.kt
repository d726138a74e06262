/*
 * Describes one contest: its dates, image and leaderboard links, optional titled sections and
 * prize text by rank. Section copies its input lists, so later edits to the caller's lists don't
 * show through.
 */
package me.stream.data.contest

import java.util.Date

class Contest (
    val id: String, val name: String, val description: String,
    val contestType: String,
    val startDateUTC: Date, val endDateUTC: Date, val backgroundImageUrl: String,
    val leaderboardUrl: String,
    val rulesSection: Section?, val howToWinSection: Section?,
    val eligibilitySection: Section?, val contestPeriodSection: Section?,
    val howToEnterSection: Section?,
    val prizesSection: Section?, val mobileSection: Section?,
    val multistreamsSection: Section?,
    val disclaimerSection: Section?,
    val prizesByRank: List<String>
) {
    class Section(title: String, inBody: List<String>?, inList: List<String>?) {
        val title = title
        /**
         * A null input gives an empty list, so body and list are never null.
         */
        val body: List<String> = if (inBody == null) mutableListOf() else ArrayList(inBody)
        val list: List<String> = if (inList == null) mutableListOf() else ArrayList(inList)
    }
}
