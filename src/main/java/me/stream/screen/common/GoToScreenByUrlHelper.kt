/*
 * Sends a link either into the app or out to the system. A URL that starts with the API base URL
 * is turned by the URL handler into a screen request, which is set on the view's Flow. Any other
 * URL becomes an ACTION_VIEW intent for another app, and a toast is shown when no app can open it.
 */
package me.stream.screen.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import flow.Flow
import javax.inject.Inject
import me.stream.R
import me.stream.core.MainScope
import me.stream.data.site.EndpointManager
import me.stream.screen.stream.StreamScreenRequestState
import me.stream.util.UriHelper
import me.stream.util.UrlHandler

class GoToScreenByUrlHelper @Inject constructor(
        @MainScope
        private val activity: Activity,
        private val endpointManager: EndpointManager,
        private val urlHandler: UrlHandler,
        private val uriHelper: UriHelper) {

    fun go(view: View, url: String, referer: StreamScreenRequestState.Referer) {
        if (url.startsWith(endpointManager.baseApiUrl)) {
            val request = urlHandler.getScreenForUrl(view, uriHelper.parse(url), referer)
            Flow.get(view).set(request)
        } else {
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
                // resolveActivity is checked first because startActivity throws when no activity
                // matches the intent.
                if (resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(this)
                } else {
                    Toast.makeText(activity, R.string.noActivityForLink, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
