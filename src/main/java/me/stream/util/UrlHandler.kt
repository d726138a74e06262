/*
 * Maps a site URI to the screen object the app should navigate to, and builds relative URIs that
 * the router reads back. Each getScreenForUrl overload ends in the Context, Me? and Referer
 * version. That version tests the path against an ordered chain of branches, and the first match
 * wins, so the order of branches settles overlapping paths. An optional signed-in account picks
 * between account-only screens and the home, sign-in or join screens. The companion builders
 * produce path-only URIs such as /multistream/slug/id, /archive/user/title/id and
 * /user?QS_MULTI_STREAM_PUBLIC_ID=id, which the matching branches below take apart by segment
 * index.
 */
package me.stream.util

import android.content.Context
import android.net.Uri
import android.view.View

import flow.History

import javax.inject.Inject

import me.stream.R
import me.stream.data.contest.Contest
import me.stream.data.contest.Contests
import me.stream.data.profile.Me
import me.stream.data.search.Archive
import me.stream.data.search.MultiStream
import me.stream.data.search.SearchResultType
import me.stream.data.search.Stream
import me.stream.data.search.Topic
import me.stream.data.site.EndpointManager
import me.stream.screen.ContestHistoryScreen
import me.stream.screen.ContestScreen
import me.stream.screen.ModifyAccountScreen
import me.stream.screen.PaymentInformationScreen
import me.stream.screen.SearchScreen
import me.stream.screen.SettingsScreen
import me.stream.screen.ShortUrlScreen
import me.stream.screen.SignOutScreen
import me.stream.screen.UnsubscribeEmailScreen
import me.stream.screen.UnsupportedFeatureScreen
import me.stream.screen.VerifyAccountScreen
import me.stream.screen.WebViewScreen
import me.stream.screen.account.RequestDataWebViewScreen
import me.stream.screen.broadcast.camera.BroadcastCameraScreen
import me.stream.screen.common.ResetPasswordScreen
import me.stream.screen.faq.FaqScreen
import me.stream.screen.home.HomeScreen
import me.stream.screen.join.AlreadySignedInScreen
import me.stream.screen.join.OnboardJoinSocialScreen
import me.stream.screen.notification.NotificationListScreen
import me.stream.screen.signin.SignInScreen
import me.stream.screen.stream.StreamScreen
import me.stream.screen.stream.StreamScreenRequestState
import me.stream.screen.terms.TermsScreen

import org.slf4j.LoggerFactory

/**
 * The injected EndpointManager is used only to build the about-us page URL.
 */
class UrlHandler @Inject constructor(private val endpointManager: EndpointManager) {

    /**
     * Written to only when no branch matches the URI.
     */
    private val logger = LoggerFactory.getLogger(UrlHandler::class.java)

    @JvmOverloads
    fun getScreenForUrl(view: View, uri: Uri, referer: StreamScreenRequestState.Referer = StreamScreenRequestState.Referer.UNKNOWN): Any {
        return getScreenForUrl(view.context, uri, null, referer)
    }

    @JvmOverloads
    fun getScreenForUrl(context: Context, uri: Uri, referer: StreamScreenRequestState.Referer = StreamScreenRequestState.Referer.UNKNOWN): Any {
        return getScreenForUrl(context, uri, null, referer)
    }

    /**
     * Same as the Context version; the view only supplies its context.
     */
    fun getScreenForUrl(view: View, uri: Uri, myAccount: Me?, referer: StreamScreenRequestState.Referer): Any {
        return getScreenForUrl(view.context, uri, myAccount, referer)
    }

    /**
     * Returns Any because the screens share no common type here, so callers must accept any screen
     * object.
     */
    fun getScreenForUrl(context: Context, uri: Uri, myAccount: Me?, referer: StreamScreenRequestState.Referer): Any {
        // Both the root path and an empty path go home. Any other path is dereferenced with !!
        // below, so a null path throws at the next branch.
        if ("/" == uri.path || "" == uri.path) {
            return HomeScreen()
        } else if ("/terms" == uri.path || "/embed/terms" == uri.path || uri.path!!.startsWith("/pages/terms-and-conditions")) {
            return TermsScreen(TermsScreen.Page.TERMS_AND_CONDITIONS)
        } else if ("/terms-of-sale" == uri.path || "/embed/terms-of-sale" == uri.path || "/pages/terms-of-sale" == uri.path) {
            return TermsScreen(TermsScreen.Page.TERMS_OF_SALE)
        } else if ("/privacy" == uri.path || "/embed/privacy" == uri.path || "/pages/privacy" == uri.path) {
            return TermsScreen(TermsScreen.Page.PRIVACY)
        } else if ("/faq" == uri.path || "/embed/faq" == uri.path || "/pages/faq" == uri.path) {
            // The still-encoded fragment names the FAQ entry, and an empty string stands for no
            // fragment.
            return FaqScreen(if (uri.encodedFragment != null) uri.encodedFragment!! else "")
        } else if ("/pages/about-us" == uri.path) {
            // The title comes from string resources, and the page loads from the API host's embed
            // variant of the about-us path.
            return WebViewScreen(context.resources.getString(R.string.goToAboutUs), endpointManager.getApiUrl("/pages/about-us/embed"))
        } else if (uri.pathSegments.size >= 3 && "embed" == uri.pathSegments[0] && "forgot-password" == uri.pathSegments[1]) {
            return ResetPasswordScreen(uri.pathSegments[2]!!)
        } else if (uri.pathSegments.size >= 2 && "embed" == uri.pathSegments[0] && "broadcast" == uri.pathSegments[1]) {
            // Broadcasting needs a signed-in account; without one the user goes home.
            return if (myAccount != null) BroadcastCameraScreen(myAccount, "web") else HomeScreen()
        } else if ("/embed" == uri.path || uri.path!!.startsWith("/embed/") || "/pages" == uri.path || uri.path!!.startsWith("/pages/")) {
            return UnsupportedFeatureScreen(uri.toString())
        } else if ("/emoticon-voting" == uri.path) {
            return UnsupportedFeatureScreen(uri.toString())
        } else if ("/settings/account" == uri.path) {
            return ModifyAccountScreen()
        } else if (uri.path!!.startsWith("/settings/download-data")) {
            return RequestDataWebViewScreen(uri.toString())
        } else if ("/store/payment-information" == uri.path) {
            return PaymentInformationScreen()
        } else if ("/store" == uri.path || uri.path!!.startsWith("/store/")) {
            return UnsupportedFeatureScreen(uri.toString())
        } else if ("/profile/dashboard" == uri.path && "notifications" == uri.fragment) {
            return NotificationListScreen()
        } else if (!uri.pathSegments.isEmpty() && "profile" == uri.pathSegments[0]) {
            // Any /profile path opens the signed-in user's own stream with a WEB_LINK referer,
            // whatever referer was passed; anonymous users go home.
            return if (myAccount != null) StreamScreen(StreamScreenRequestState.Stream(myAccount.slug, "web", null, StreamScreenRequestState.Referer.WEB_LINK)) else HomeScreen()
        } else if (!uri.pathSegments.isEmpty() && "search" == uri.pathSegments[0]) {
            // The q parameter may be null, and SearchScreen receives it as is.
            val query = uri.getQueryParameter("q")
            var mode: SearchResultType? = null
            // A mode is chosen only when a second segment and q are both present. For example,
            // /search/live?q=cats gives SearchScreen("cats", STREAM), /search/users?q=ann gives
            // USER, and /search/users without q gives SearchScreen(null).
            if (uri.pathSegments.size >= 2 && query != null) {
                when (uri.pathSegments[1]) {
                    "users" -> mode = SearchResultType.USER
                    "live" -> mode = SearchResultType.STREAM
                    else -> {
                    }
                }
                return if (mode != null) SearchScreen(query, mode) else SearchScreen(query)
            } else {
                return SearchScreen(query)
            }
        } else if (uri.pathSegments.size == 2 && "topics" == uri.pathSegments[0] && "page" != uri.pathSegments[1]) {
            // /topics/$slug
            return SearchScreen(uri.pathSegments[1], SearchResultType.ITEMS_BY_TOPIC)
        } else if (uri.pathSegments.size >= 1 && "topics" == uri.pathSegments[0]) {
            // /topics and /topics/page/$page
            return SearchScreen(null, SearchResultType.TOPIC)
        } else if (uri.pathSegments.size >= 3 && "contest" == uri.pathSegments[0]) {
            // For /contest/<type>/<id>, the form makeForContest builds, the id is the third
            // segment. The last argument says whether the account holds the manageContest
            // permission.
            return ContestScreen(uri.pathSegments[2], true, myAccount != null && myAccount.permitted("manageContest"))
        } else if (uri.pathSegments.size >= 2 && "contest" == uri.pathSegments[0]) {
            // For /contest/<x>, the second segment is used as the contest id.
            return ContestScreen(uri.pathSegments[1], true, myAccount != null && myAccount.permitted("manageContest"))
        } else if ("/contest" == uri.path) {
            // Plain /contest opens with no contest id.
            return ContestScreen(null, true, myAccount != null && myAccount.permitted("manageContest"))
        } else if ("/contest-history" == uri.path) {
            return ContestHistoryScreen(Contests.Status.COMPLETE)
        } else if (uri.pathSegments.size >= 4 && "settings" == uri.pathSegments[0] && "verify" == uri.pathSegments[1] && "email" == uri.pathSegments[2]) {
            // /settings/verify/email/<token> sets the email flag. It must be tested before the
            // three-segment form, which would otherwise take "email" as the token.
            return VerifyAccountScreen(uri.pathSegments[3]!!, true)
        } else if (uri.pathSegments.size >= 3 && "settings" == uri.pathSegments[0] && "verify" == uri.pathSegments[1]) {
            return VerifyAccountScreen(uri.pathSegments[2]!!, false)
        } else if (uri.pathSegments.size >= 2 && "settings" == uri.pathSegments[0] && "notifications" == uri.pathSegments[1]) {
            return SettingsScreen()
        } else if (uri.pathSegments.size >= 1 && "settings" == uri.pathSegments[0]) {
            // Bare /settings opens the settings screen; any deeper settings path not matched above
            // is unsupported.
            return if (uri.pathSegments.size >= 2) UnsupportedFeatureScreen(uri.toString()) else SettingsScreen()
        } else if (uri.pathSegments.size >= 2 && "account" == uri.pathSegments[0] && "notifications" == uri.pathSegments[1]) {
            return SettingsScreen()
        } else if (uri.pathSegments.size >= 3 && "multistream" == uri.pathSegments[0]) {
            // For /multistream/<slug>/<publicId> only the public id is read; the slug segment is
            // ignored and no user slug is passed.
            return StreamScreen(StreamScreenRequestState.Stream(null, "web", uri.pathSegments[2], referer))
        } else if (uri.pathSegments.size >= 4 && "archive" == uri.pathSegments[0]) {
            // For /archive/<user>/<title>/<urlId>, the user slug is segment 1 and the url id is
            // segment 3; the title segment is skipped.
            return StreamScreen(StreamScreenRequestState.Archive(uri.pathSegments[1]!!, "web", uri.pathSegments[3]!!, referer))
        } else if (uri.pathSegments.size >= 2 && "unsubscribe" == uri.pathSegments[0]) {
            return UnsubscribeEmailScreen(uri.pathSegments[1]!!)
        } else if (uri.pathSegments.size >= 1 && ("account" == uri.pathSegments[0] || "embed" == uri.pathSegments[0])) {
            return HomeScreen()
        } else if (uri.pathSegments.size >= 1 && "settings" == uri.pathSegments[0]) {
            return SettingsScreen()
        } else if (uri.pathSegments.size >= 1 && ("register" == uri.pathSegments[0] || "auth" == uri.pathSegments[0])) {
            // A signed-in user gets the already-signed-in screen instead of the join flow.
            return if (myAccount != null) AlreadySignedInScreen(myAccount) else OnboardJoinSocialScreen(false)
        } else if (uri.pathSegments.size >= 1 && "login" == uri.pathSegments[0]) {
            return if (myAccount != null) AlreadySignedInScreen(myAccount) else SignInScreen()
        } else if (uri.pathSegments.size >= 1 && "logout" == uri.pathSegments[0]) {
            // Signing out is given a history with only HomeScreen, so home is where the user lands
            // after sign-out.
            return if (myAccount == null) HomeScreen() else SignOutScreen(History.single(HomeScreen()))
        } else if (uri.pathSegments.size >= 1 && "live" == uri.pathSegments[0]) {
            return HomeScreen()
        } else if (uri.pathSegments.size >= 1 && "multistreams" == uri.pathSegments[0]) {
            return HomeScreen()
        } else if (uri.pathSegments.size >= 1 && "tournament" == uri.pathSegments[0]) {
            return UnsupportedFeatureScreen(uri.toString())
        } else if (uri.pathSegments.size >= 1 && "s" == uri.pathSegments[0]) {
            // A bare /s goes home; /s/<code> passes the whole path, not just the code, to
            // ShortUrlScreen.
            if (uri.pathSegments.size == 1) {
                return HomeScreen()
            } else {
                return ShortUrlScreen(uri.path!!)
            }
        } else if (uri.pathSegments.size >= 1 && "api-auth" == uri.pathSegments[0]) {
            return HomeScreen()
        } else if (!uri.pathSegments.isEmpty()) {
            // any other first segment is treated as a user slug
            return StreamScreen(StreamScreenRequestState.Stream(uri.pathSegments[0], "web", uri.getQueryParameter("QS_MULTI_STREAM_PUBLIC_ID"), referer))
        } else {
            // Reached only when the path is neither root nor empty and has no segments.
            logger.debug("dunno how to handle {} sending home", uri)
            return HomeScreen()
        }
    }

    companion object {

        /**
         * Builds a relative URI with a path only, no scheme or host.
         */
        fun makeForTag(tag: String): Uri {
            return Uri.parse("/tag/$tag")
        }

        fun makeForUser(user: String): Uri {
            // The router sends a single unknown first segment to that user's stream, so /ann opens
            // the stream of "ann".
            return Uri.parse("/$user")
        }

        fun makeForMultiStream(slug: String, publicId: String): Uri {
            // Matches the multistream branch, which reads publicId as the third segment.
            return Uri.parse("/multistream/$slug/$publicId")
        }

        fun makeForContest(contest: Contest): Uri {
            // The contest type fills the second segment and the id the third, where the contest
            // branch reads it.
            return Uri.parse("/contest/" + contest.contestType + "/" + contest.id)
        }

        fun makeForTopic(topic: Topic): Uri {
            return Uri.parse("/topics/" + topic.slug)
        }

        fun makeForArchive(archive: Archive): Uri {
            // Segment order matches the archive branch: user slug at index 1, url id at index 3.
            return Uri.parse("/archive/" + archive.userSlug + "/" + archive.titleSlug + "/" + archive.urlId)
        }

        fun makeFromStream(stream: Stream, uriHelper: UriHelper): Uri {
            // Delegates with no multistream, so no query parameter is added.
            return makeFromStream(stream, null, uriHelper)
        }

        fun makeFromStream(stream: Stream, multiStream: MultiStream?, uriHelper: UriHelper): Uri {
            // Parsing goes through the supplied UriHelper instead of Uri.parse.
            var uri = uriHelper.parse("/" + stream.userSlug)
            if (multiStream != null) {
                // The fallback branch reads this query parameter back. For example, userSlug "ann"
                // and publicId "p1" give /ann?QS_MULTI_STREAM_PUBLIC_ID=p1, which routes to
                // Stream("ann", "web", "p1", referer).
                uri = uri.buildUpon().appendQueryParameter("QS_MULTI_STREAM_PUBLIC_ID", multiStream.publicId).build()
            }
            return uri
        }
    }
}
