/*
 * Fills a request parameter map with OAuth password-grant credentials: a client id fixed at
 * construction and a client secret read from the EndpointManager.
 */
package me.stream.android.data.site;

import java.util.Map;

import me.stream.data.site.EndpointManager;
import me.stream.data.site.OAuthHelper;

import org.jetbrains.annotations.NotNull;

public class AndroidOAuthHelper implements OAuthHelper {

    private final String mOauthClientId;
    private final EndpointManager mEndpointManager;

    public AndroidOAuthHelper(String oauthClientId, EndpointManager endpointManager) {
        mOauthClientId = oauthClientId;
        mEndpointManager = endpointManager;
    }
    @Override
    public void addToMap(@NotNull Map<String, String> map) {
        map.put("clientId", mOauthClientId);
        // The secret is fetched on every call rather than stored, so it reflects what the
        // EndpointManager reports at that moment.
        map.put("clientSecret", mEndpointManager.getOAuthClientSecret());
        map.put("grantType", "password");
    }
}
