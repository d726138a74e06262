/*
 * Opens a URL inside the app or through another activity. open parses the string, reduces it to
 * scheme and authority, and compares that with the API base URL and the wwwless web URL from
 * EndpointManager. Relative links and matching links become a screen from UrlHandler, which is set
 * on the Flow tied to the activity. Any other URL goes to an ACTION_VIEW intent.
 */
package me.stream.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import flow.Flow;

import javax.inject.Inject;

import me.stream.R;
import me.stream.core.MainScope;
import me.stream.data.profile.Me;
import me.stream.data.site.EndpointManager;
import me.stream.screen.stream.StreamScreenRequestState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OpenUrlImpl implements OpenUrl {
    private final Context mContext;
    private final UrlHandler mUrlHandler;
    private final EndpointManager mEndpointManager;

    @Inject
    public OpenUrlImpl(@MainScope Activity context,
                       UrlHandler urlHandler,
                       EndpointManager endpointManager) {
        mContext = context;
        mUrlHandler = urlHandler;
        mEndpointManager = endpointManager;
    }

    @Override
    public void open(@NotNull String urlStr, @Nullable Me me, @Nullable StreamScreenRequestState.Referer referer) {
        Uri uri = Uri.parse(urlStr);

        Uri schemeAuth = null;
        // A relative URL such as "/user/x" has no host, so schemeAuth stays null and the link is
        // treated as internal.
        if (uri.getHost() != null)
            // Build a URI holding only the scheme and authority of the old URI.
            schemeAuth = new Uri.Builder()
                    .scheme(uri.getScheme())
                    .encodedAuthority(uri.getEncodedAuthority())
                    .build();

        if (schemeAuth == null || schemeAuth.toString().equals(mEndpointManager.getBaseApiUrl())
                || schemeAuth.toString().equals(mEndpointManager.getWwwlessWebUrl(""))) {
            // If it's a relative link or a link to a Stream endpoint, handle it with the UrlHandler.
            if (referer == null)
                referer = StreamScreenRequestState.Referer.DONT_REPORT;
            Flow.get(mContext).set(
                    mUrlHandler.getScreenForUrl(
                            mContext,
                            uri,
                            me,
                            referer)
            );
        } else {
            // If it's not a Stream url but an external url, open it outside of the app.
            try {
                // Only ActivityNotFoundException becomes a short toast; any other failure reaches
                // the caller.
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(i);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(
                        mContext,
                        mContext.getResources().getString(R.string.noActivityFound),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
