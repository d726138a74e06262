/*
 * Shows a contest's rules as a scrolling stack of nine ContestSectionView children, one for each
 * part of a Contest. Every section is hidden once inflation finishes and stays hidden until
 * setContest gets a non-null contest. After that a section becomes visible only if the contest
 * supplies data for it. Each visible section is bound with its own drawable and with the injected
 * presenter as its link callback, so a link tap in any section reaches the same presenter.
 */
package me.stream.view.contest

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.widget.NestedScrollView

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.contest.Contest
import me.stream.screen.ContestScreen
import me.stream.util.ViewHelper

class ContestRulesView(context: Context, attrs: AttributeSet) :
    NestedScrollView(context, attrs) {

    /**
     * Passed to every section as its ContestSectionView.Callback. It is lateinit, so reading it in
     * setContest before injection has assigned it throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: ContestScreen.Presenter

    init {
        // Skipped in the layout editor's edit mode, so presenter stays unassigned there.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children exist only after inflation, so the hiding happens here and not in init. Edit
        // mode returns early, so previews keep the layout's own visibility.
        if (isInEditMode) {
            return
        }
        // Hiding all nine up front means no section is ever shown in its inflated, unbound state.
        ViewHelper.show(findViewById<View>(R.id.rules), false)
        ViewHelper.show(findViewById<View>(R.id.howToWin), false)
        ViewHelper.show(findViewById<View>(R.id.eligibility), false)
        ViewHelper.show(findViewById<View>(R.id.contestPeriod), false)
        ViewHelper.show(findViewById<View>(R.id.howToEnter), false)
        ViewHelper.show(findViewById<View>(R.id.prizes), false)
        ViewHelper.show(findViewById<View>(R.id.mobile), false)
        ViewHelper.show(findViewById<View>(R.id.multistreams), false)
        ViewHelper.show(findViewById<View>(R.id.disclaimer), false)
    }

    /**
     * A null contest hides every section. Otherwise each of the nine is bound in the same fixed
     * pattern, and each id must resolve to a ContestSectionView or the cast throws.
     */
    fun setContest(contest: Contest?) {
        if (contest == null) {
            ViewHelper.show(findViewById<View>(R.id.rules), false)
            ViewHelper.show(findViewById<View>(R.id.howToWin), false)
            ViewHelper.show(findViewById<View>(R.id.eligibility), false)
            ViewHelper.show(findViewById<View>(R.id.contestPeriod), false)
            ViewHelper.show(findViewById<View>(R.id.howToEnter), false)
            ViewHelper.show(findViewById<View>(R.id.prizes), false)
            ViewHelper.show(findViewById<View>(R.id.mobile), false)
            ViewHelper.show(findViewById<View>(R.id.multistreams), false)
            ViewHelper.show(findViewById<View>(R.id.disclaimer), false)
            return
        }

        val rulesSection = contest.rulesSection
        val rules = findViewById<View>(R.id.rules) as ContestSectionView
        bindSection(
            rulesSection, rules,
            R.drawable.contest_rules_contest_icon, presenter
        )

        val howToWinSection = contest.howToWinSection
        val howToWin = findViewById<View>(R.id.howToWin) as ContestSectionView
        bindSection(
            howToWinSection, howToWin,
            R.drawable.contest_howtowin_contest_icon, presenter
        )

        val eligibilitySection = contest.eligibilitySection
        val eligibility = findViewById<View>(R.id.eligibility) as ContestSectionView
        bindSection(
            eligibilitySection, eligibility,
            R.drawable.contest_eligibility_contest_icon, presenter
        )

        val contestPeriodSection = contest.contestPeriodSection
        val contestPeriod = findViewById<View>(R.id.contestPeriod) as ContestSectionView
        bindSection(
            contestPeriodSection, contestPeriod,
            R.drawable.contest_contestperiod_contest_icon, presenter
        )

        val howToEnterSection = contest.howToEnterSection
        val howToEnter = findViewById<View>(R.id.howToEnter) as ContestSectionView
        bindSection(
            howToEnterSection, howToEnter,
            R.drawable.contest_howtoenter_contest_icon, presenter
        )

        val prizesSection = contest.prizesSection
        val prizes = findViewById<View>(R.id.prizes) as ContestSectionView
        bindSection(
            prizesSection, prizes,
            R.drawable.contest_prizes_contest_icon, presenter
        )

        val mobileSection = contest.mobileSection
        val mobile = findViewById<View>(R.id.mobile) as ContestSectionView
        bindSection(
            mobileSection, mobile,
            R.drawable.contest_mobile_contest_icon, presenter
        )

        val multistreamsSection = contest.multistreamsSection
        val multistreams = findViewById<View>(R.id.multistreams) as ContestSectionView
        bindSection(
            multistreamsSection, multistreams,
            R.drawable.contest_multistreams_contest_icon, presenter
        )

        val disclaimerSection = contest.disclaimerSection
        val disclaimer = findViewById<View>(R.id.disclaimer) as ContestSectionView
        bindSection(
            disclaimerSection, disclaimer,
            R.drawable.contest_disclaimer_contest_icon, presenter
        )
    }

    /**
     * Fills and shows the view when section is present, and hides it otherwise. A contest with no
     * prizes section, for example, leaves only that block hidden while the others still show.
     */
    private fun bindSection(
        section: Contest.Section?, view: ContestSectionView,
        iconResId: Int, callback: ContestSectionView.Callback
    ) {
        if (section != null) {
            view.setContestSection(section, iconResId, callback)
            ViewHelper.show(view, true)
        } else {
            ViewHelper.show(view, false)
        }
    }
}
