/*
 * Stub backend standing in for the product's REST API and chat websocket, which can't be had:
 * in-memory state, real behaviour.
 *
 * This file: sign-up and sign-in -- session id, age check, username check, register, token, and
 * the signed-in user (/me). An account made by register signs in with token, and /me answers
 * for the token either one gave. Then (account part) what is done to an account: edit it,
 * change, forget and reset the password, verify the email (and an email change), delete it,
 * sign out everywhere, and the social sign-ins (Twitter and Instagram web flows, Facebook and
 * Google tokens). The account part's other paths are in AccountPagesApi, its state in
 * AccountState.
 *
 * How the app authenticates (read from AndroidEndpointManager, OkHttpUtil, RetrofitHelperImpl,
 * WebsocketManager, AndroidSession, NativeSignInApiRequest, JoinApiRequest):
 *  - the token comes back in the JSON body of register and token as "access_token" (the app does
 *    not read a cookie there; only the social Twitter/Instagram callbacks read the "pat" cookie
 *    of a 302);
 *  - every Retrofit request then carries "Authorization: Bearer <token>" (some clients also
 *    "Cookie: pat=<token>"), the websocket "Cookie: pat=<token>; psessid=<session id>";
 *  - the session id comes from GET /api-auth/v1/sessionid {"sessionId"} and goes back as header
 *    "x-streamme-sessid" (and cookie "psessid", or "sessid" on the ids/pds debug hosts).
 */
package stubserver;

import static stubserver.Http.obj;

import java.util.ArrayList;
import java.util.List;

import stubserver.Http.ApiError;
import stubserver.Http.Req;
import stubserver.Http.Res;
import stubserver.Http.Router;

final class AccountApi {
    private final State state;
    final AccountState account;

    AccountApi(State state) {
        this.state = state;
        this.account = new AccountState(state);
    }

    void register(Router r) {
        r.get("/api-auth/v1/sessionid", this::sessionId);
        r.get("/api-auth/v1/check-user-age", this::checkUserAge);
        r.post("/api-user/v1/username/check", this::usernameCheck);
        r.post("/api-auth/v1/register", this::registerAccount);
        r.post("/api-auth/v1/token", this::token);
        r.get("/api-user/v2/me", this::me);
        r.put("/api-user/v2/me", this::saveMe);
        r.put("/api-auth/v1/change-password", this::changePassword);
        r.put("/api-auth/v1/reset-password/send", this::sendPasswordReset);
        r.put("/api-auth/v1/reset-password", this::resetPassword);
        r.put("/api-auth/v1/verify/{token}", this::verify);
        r.put("/api-auth/v2/verify-email/{token}", this::verifyEmailChange);
        r.put("/api-auth/v2/verify/resend", this::resendVerification);
        r.post("/api-auth/v1/delete-user/{publicId}", this::deleteUser);
        r.delete("/api-auth/v2/sessions/{publicId}", this::deleteSessions);
        r.get("/api-auth/twitter", this::twitterAuthorizePage);
        r.get("/api-auth/twitter/callback", this::twitterCallback);
        r.get("/api-auth/instagram", this::instagramAuthorizePage);
        r.get("/api-auth/instagram/callback", this::instagramCallback);
        r.post("/api-auth/facebook/token", this::facebookToken);
        r.post("/api-auth/google/token", this::googleToken);
        // Registered here, before the other parts' routes, so that their /api-user/v1/{user}/{list}
        // patterns do not take the account paths under /api-user/v1/{user}/.
        new AccountPagesApi(state, this).register(r);
    }

    /** The signed-in user, or null for a guest. An unknown token counts as a guest here. */
    State.User viewer(Req req) {
        return state.userForToken(req.accessToken());
    }

    /** The signed-in user; 401 (ApiError.unauthorized) when the token is missing or unknown. */
    State.User requireUser(Req req) {
        State.User u = state.userForToken(req.accessToken());
        if (u == null) throw ApiError.unauthorized();
        return u;
    }

    /**
     * GET /api-auth/v1/sessionid -- read by data.profile.MeManagerImpl.Service.getSessionId as
     * Map<String, String>, key "sessionId" (a missing key is NoSessionException). A session the
     * client already holds is kept; otherwise a new one is made. Also set as cookie "psessid".
     */
    private Res sessionId(Req req) {
        String id = req.sessionId();
        if (!state.hasSession(id)) id = state.newSession();
        return Res.json(obj("sessionId", id))
                .header("Set-Cookie", Http.SESSION_COOKIE + "=" + id + "; Path=/; HttpOnly");
    }

    /**
     * GET /api-auth/v1/check-user-age?birthday=yyyy-MM-dd -- read by
     * android.data.profile.AndroidBirthdate.Api {userIsOlderThan13}. Anything but a past
     * yyyy-MM-dd date is a 400 field error "birthdateInvalid".
     */
    private Res checkUserAge(Req req) {
        int age = State.ageOf(req.query("birthday"));
        if (age < 0) throw ApiError.fields(List.<String[]>of(new String[]{"birthdate", "birthdateInvalid"}));
        return Res.json(obj("userIsOlderThan13", age >= 13));
    }

    /**
     * POST /api-user/v1/username/check (form: username) -- read by data.profile.JoinForm
     * .reserveUsername as Map<String, Boolean>, key "available". A malformed or blank name is a
     * 400 whose first reason's "message" becomes the username field's error key.
     */
    private Res usernameCheck(Req req) {
        String username = trim(req.formField("username"));
        if (username.isEmpty()) {
            throw ApiError.fields(List.<String[]>of(new String[]{"username", "usernameRequired"}));
        }
        if (!State.USERNAME.matcher(username).matches()) {
            throw ApiError.fields(List.<String[]>of(new String[]{"username", "usernameInvalid"}));
        }
        return Res.json(obj("available", state.byUsername(username) == null));
    }

    /**
     * POST /api-auth/v1/register (form: clientId, clientSecret, grantType from
     * AndroidOAuthHelper; username, displayName, email, password, birthdate from JoinApiRequest)
     * -- read by data.profile.internal.raw.JoinApiResponse {access_token} + CommonErrorResponse
     * {reasons}. Success: 200 {"access_token", "token_type", "expires_in"}, the new user signed
     * in. Field errors: 400 with reasons[{field, code, message}], read by
     * BadRequestToApiResponseSingle + ResponseToFormErrorsSingle ("field" must be one of
     * AccountField's API names; the message is the error key). Keys used: usernameRequired,
     * usernameInvalid, usernameUnavailable (the join view's own key), displayNameRequired,
     * displayNameTooLong, emailRequired, emailInvalid, emailUnavailable, passwordComplexity,
     * birthdateInvalid, birthdateTooYoung. No client id: 401 invalid_client.
     */
    private Res registerAccount(Req req) {
        requireClient(req);
        String username = trim(req.formField("username"));
        String displayName = trim(req.formField("displayName"));
        String email = trim(req.formField("email"));
        String password = req.formField("password") == null ? "" : req.formField("password");
        String birthdate = trim(req.formField("birthdate"));

        List<String[]> errors = new ArrayList<>();
        if (username.isEmpty()) errors.add(new String[]{"username", "usernameRequired"});
        else if (!State.USERNAME.matcher(username).matches()) errors.add(new String[]{"username", "usernameInvalid"});
        else if (state.byUsername(username) != null) errors.add(new String[]{"username", "usernameUnavailable"});

        if (displayName.isEmpty()) errors.add(new String[]{"displayName", "displayNameRequired"});
        else if (displayName.length() > 50) errors.add(new String[]{"displayName", "displayNameTooLong"});

        if (email.isEmpty()) errors.add(new String[]{"email", "emailRequired"});
        else if (!State.EMAIL.matcher(email).matches()) errors.add(new String[]{"email", "emailInvalid"});
        else if (state.byEmail(email) != null) errors.add(new String[]{"email", "emailUnavailable"});

        if (!complexEnough(password)) errors.add(new String[]{"password", "passwordComplexity"});

        int age = State.ageOf(birthdate);
        if (age < 0) errors.add(new String[]{"birthdate", "birthdateInvalid"});
        else if (age < 13) errors.add(new String[]{"birthdate", "birthdateTooYoung"});

        if (!errors.isEmpty()) throw ApiError.fields(errors);

        State.User user;
        synchronized (state) {
            // Checked again under the lock so two sign-ups cannot take the same name.
            if (state.byUsername(username) != null) {
                throw ApiError.fields(List.<String[]>of(new String[]{"username", "usernameUnavailable"}));
            }
            user = state.createUser(username, displayName, email, password, birthdate);
        }
        return tokenResponse(state.issueToken(user));
    }

    /**
     * POST /api-auth/v1/token (form: username, password, clientId, clientSecret,
     * grantType=password) -- read by api.signin.SignInResponse {access_token} through
     * NativeSignInApiRequest. "username" may also be the account's email. Wrong credentials:
     * 400 {"error": "invalid_grant"} (the app turns a 400 here into its 401); other grant types:
     * 400 unsupported_grant_type; no client id: 401 invalid_client.
     */
    private Res token(Req req) {
        requireClient(req);
        String grantType = trim(req.formField("grantType"));
        if (!"password".equals(grantType)) {
            throw ApiError.of(400, "unsupported_grant_type", "unsupportedGrantType",
                    "grantType must be password");
        }
        String login = trim(req.formField("username"));
        String password = req.formField("password");
        State.User user = state.byUsername(login);
        if (user == null) user = state.byEmail(login);
        if (user == null || password == null || user.password == null || !user.password.equals(password)) {
            throw ApiError.of(400, "invalid_grant", "invalidCredentials", "Invalid username and password combination");
        }
        return tokenResponse(state.issueToken(user));
    }

    private static Res tokenResponse(String token) {
        return Res.json(obj("access_token", token, "token_type", "bearer", "expires_in", 30 * 24 * 3600));
    }

    private static void requireClient(Req req) {
        if (trim(req.formField("clientId")).isEmpty()) {
            throw ApiError.of(401, "invalid_client", "invalidClient", "Client authentication failed");
        }
    }

    /**
     * GET /api-user/v2/me -- read by data.profile.internal.raw.Me through MeApiRequest (see
     * Shapes.me). No or unknown token: 401 {"error": "invalid_token", ...}, which MeManagerImpl
     * and SplashScreen read as "signed out" (and then drop the stored token).
     */
    private Res me(Req req) {
        return Res.json(Shapes.me(req.base(), requireUser(req)));
    }

    /**
     * PUT /api-user/v2/me (form: any of username, displayName, email, location, as
     * AccountField.apiName) -- sent by ModifyAccountApiRequest (edit account, and the join
     * screen's incomplete-social form), read as CommonErrorResponse: 200 {} when saved, 400
     * reasons[{field, code, message}] per field (ResponseToFormErrorsSingle; keys as register's).
     * A new email on an account that has one waits in newEmail until the link mailed to it is
     * opened (/settings/verify/email/{token}); an account without one takes it at once, unverified,
     * and gets a verification link.
     */
    private Res saveMe(Req req) {
        State.User u = requireUser(req);
        java.util.Map<String, String> f = req.form();
        List<String[]> errors = new ArrayList<>();
        String username = f.containsKey("username") ? trim(f.get("username")) : null;
        String displayName = f.containsKey("displayName") ? trim(f.get("displayName")) : null;
        String email = f.containsKey("email") ? trim(f.get("email")) : null;
        String location = f.containsKey("location") ? trim(f.get("location")) : null;
        synchronized (state) {
            if (username != null) {
                State.User other = state.byUsername(username);
                if (username.isEmpty()) errors.add(new String[]{"username", "usernameRequired"});
                else if (!State.USERNAME.matcher(username).matches()) errors.add(new String[]{"username", "usernameInvalid"});
                else if (other != null && other != u) errors.add(new String[]{"username", "usernameUnavailable"});
            }
            if (displayName != null) {
                if (displayName.isEmpty()) errors.add(new String[]{"displayName", "displayNameRequired"});
                else if (displayName.length() > 50) errors.add(new String[]{"displayName", "displayNameTooLong"});
            }
            if (email != null) {
                State.User other = state.byEmail(email);
                if (email.isEmpty()) errors.add(new String[]{"email", "emailRequired"});
                else if (!State.EMAIL.matcher(email).matches()) errors.add(new String[]{"email", "emailInvalid"});
                else if (other != null && other != u) errors.add(new String[]{"email", "emailUnavailable"});
            }
            if (location != null && location.length() > 100) errors.add(new String[]{"location", "locationTooLong"});
            if (!errors.isEmpty()) throw ApiError.fields(errors);

            if (username != null && !username.equals(u.username)) {
                u.username = username;
                u.slug = username.toLowerCase(java.util.Locale.ROOT);
                u.randomUsername = false;
            }
            if (displayName != null) u.displayName = displayName;
            if (location != null) u.location = location;
            if (email != null && !email.equalsIgnoreCase(u.email == null ? "" : u.email)) {
                if (u.email == null || u.email.isEmpty()) {
                    u.email = email;
                    u.verified = false;
                    account.mail(u, email, "Verify your email address",
                            AccountState.WEB + "/settings/verify/" + account.newVerifyToken(u));
                } else {
                    u.newEmail = email;
                    account.mail(u, email, "Confirm your new email address",
                            AccountState.WEB + "/settings/verify/email/" + account.newEmailChangeToken(u, email));
                }
            }
        }
        return Res.json(obj());
    }

    /**
     * PUT /api-auth/v1/change-password (JSON: oldPassword, password, repeatPassword) -- sent by
     * data.profile.ChangePassword (change, and setPassword with an empty oldPassword for an
     * account that has none). 204 when changed; 400 reasons the screen shows as error_<code>:
     * oldPasswordIncorrect, passwordComplexity, passwordMismatch.
     */
    private Res changePassword(Req req) {
        State.User u = requireUser(req);
        com.google.gson.JsonObject b = req.json();
        String old = b.has("oldPassword") && !b.get("oldPassword").isJsonNull() ? b.get("oldPassword").getAsString() : "";
        String password = b.has("password") && !b.get("password").isJsonNull() ? b.get("password").getAsString() : "";
        String repeat = b.has("repeatPassword") && !b.get("repeatPassword").isJsonNull() ? b.get("repeatPassword").getAsString() : "";
        synchronized (state) {
            if (u.password != null && !u.password.equals(old)) {
                throw ApiError.fields(List.<String[]>of(new String[]{"oldPassword", "oldPasswordIncorrect"}));
            }
            if (!complexEnough(password)) throw ApiError.fields(List.<String[]>of(new String[]{"password", "passwordComplexity"}));
            if (!password.equals(repeat)) throw ApiError.fields(List.<String[]>of(new String[]{"repeatPassword", "passwordMismatch"}));
            u.password = password;
        }
        return Res.noContent();
    }

    /**
     * PUT /api-auth/v1/reset-password/send (form: identity = username or email) -- sent by
     * api.signin.ForgotPasswordApiRequest. Mails a link /embed/forgot-password/{token} to the
     * account, if there is one; 204 either way (the answer does not tell who has an account).
     * A blank identity: 400 identityRequired.
     */
    private Res sendPasswordReset(Req req) {
        String identity = trim(req.formField("identity"));
        if (identity.isEmpty()) throw ApiError.fields(List.<String[]>of(new String[]{"identity", "identityRequired"}));
        State.User u = state.byUsername(identity);
        if (u == null) u = state.byEmail(identity);
        if (u != null && u.email != null && !u.email.isEmpty()) {
            account.mail(u, u.email, "Reset your password",
                    AccountState.WEB + "/embed/forgot-password/" + account.newResetToken(u));
        }
        return Res.noContent();
    }

    /**
     * PUT /api-auth/v1/reset-password (form: token, password) -- sent by
     * data.profile.ResetPasswordApiRequest (ResetPasswordScreen). 204: the password is set, the
     * token used up and every session of the account signed out. A weak password: 400
     * passwordComplexity (the token stays good); an unknown or used token: 400 resetTokenInvalid.
     */
    private Res resetPassword(Req req) {
        String password = req.formField("password") == null ? "" : req.formField("password");
        if (!complexEnough(password)) throw ApiError.fields(List.<String[]>of(new String[]{"password", "passwordComplexity"}));
        State.User u = account.useResetToken(trim(req.formField("token")));
        if (u == null) throw ApiError.fields(List.<String[]>of(new String[]{"token", "resetTokenInvalid"}));
        synchronized (state) {
            u.password = password;
            state.revokeTokens(u);
        }
        return Res.noContent();
    }

    /**
     * PUT /api-auth/v1/verify/{token} (JSON {referralClickId?}) -- read by
     * data.profile.VerifyAccount.verifyEmail as CommonErrorResponse: 200 {} when the account is
     * now verified; an unknown or used token is a 404 (VerifyAccountScreen: invalid token).
     */
    private Res verify(Req req) {
        State.User u = account.useVerifyToken(req.param("token"));
        if (u == null) throw ApiError.notFound("No such verification token");
        u.verified = true;
        return Res.json(obj());
    }

    /**
     * PUT /api-auth/v2/verify-email/{token} -- read by VerifyAccount.verifyEmailChange: 200 with
     * a "token" reason of level/code success (MapTokenSuccessToEmptyReasons drops it), the new
     * email now the account's; an unknown or used token is a 404; an email taken meanwhile is a
     * 400 email/emailUnavailable (the screen's invalid-email error).
     */
    private Res verifyEmailChange(Req req) {
        String[] change = account.useEmailChangeToken(req.param("token"));
        State.User u = change == null ? null : state.byId(change[0]);
        if (u == null) throw ApiError.notFound("No such email change token");
        synchronized (state) {
            State.User other = state.byEmail(change[1]);
            if (other != null && other != u) throw ApiError.fields(List.<String[]>of(new String[]{"email", "emailUnavailable"}));
            u.email = change[1];
            if (change[1].equals(u.newEmail)) u.newEmail = null;
            u.verified = true;
        }
        return Res.json(obj("reasons", List.of(obj("level", "success", "code", "success", "field", "token",
                "message", "Your email address has been changed."))));
    }

    /**
     * PUT /api-auth/v2/verify/resend -- sent by VerifyAccount.resend (edit account, verify
     * screen): mails a new verification link; 204. Already verified: 400 alreadyVerified.
     */
    private Res resendVerification(Req req) {
        State.User u = requireUser(req);
        if (u.verified) throw ApiError.badRequest("alreadyVerified", "You are already verified!");
        if (u.email == null || u.email.isEmpty()) throw ApiError.fields(List.<String[]>of(new String[]{"email", "emailRequired"}));
        account.mail(u, u.email, "Verify your email address", AccountState.WEB + "/settings/verify/" + account.newVerifyToken(u));
        return Res.noContent();
    }

    /**
     * POST /api-auth/v1/delete-user/{publicId} -- sent by data.profile.DeleteAccount: 204 and
     * the account is gone (its tokens no longer sign in, its name is free again); another
     * user's id: 403.
     */
    private Res deleteUser(Req req) {
        State.User u = requireUser(req);
        if (!u.publicId.equals(req.param("publicId"))) throw ApiError.forbidden("You can only delete your own account");
        state.deleteUser(u);
        return Res.noContent();
    }

    /**
     * DELETE /api-auth/v2/sessions/{publicId} -- sent by model.SessionHelper.deleteAllSessions
     * (settings, sign out everywhere): every access token of the account stops working; 204.
     */
    private Res deleteSessions(Req req) {
        State.User u = requireUser(req);
        if (!u.publicId.equals(req.param("publicId"))) throw ApiError.forbidden("You can only sign out your own sessions");
        state.revokeTokens(u);
        return Res.noContent();
    }

    /**
     * GET /api-auth/twitter -- the first page of the app's Twitter web sign-in
     * (auth.network.TwitterAuth's start URL, loaded in the app's WebView). Twitter itself can't
     * be had: this answers as the pair "site starts OAuth, Twitter shows its authorize page"
     * would, setting the o1 cookie on this host (TwitterWebViewClient reads it from the
     * CookieManager) and showing an authorize page whose links lead to the callback with
     * oauth_token and oauth_verifier, or with denied.
     */
    private Res twitterAuthorizePage(Req req) {
        String[] r = account.newTwitterRequest();
        String callback = req.base() + "/api-auth/twitter/callback";
        String html = page("Authorize with Twitter",
                "<p>Let the video portal use your Twitter account to sign you in?</p>"
                        + "<p><a id=\"allow\" href=\"" + callback + "?oauth_token=" + r[1] + "&amp;oauth_verifier=" + r[2] + "\">Authorize app</a></p>"
                        + "<p><a id=\"deny\" href=\"" + callback + "?denied=" + r[1] + "\">Cancel</a></p>");
        return Res.text(200, html, "text/html; charset=utf-8").header("Set-Cookie", "o1=" + r[0] + "; Path=/; HttpOnly");
    }

    /**
     * GET /api-auth/twitter/callback?oauth_verifier&oauth_token with header "cookie: o1=..." --
     * sent by SocialNetworkSignInApiRequest.getTokenForTwitter after the WebView reached the
     * callback. 302 with Set-Cookie pat=<token> (read by getSiteAccessTokenFromCookie); no
     * Location, so the app's client (which follows redirects) stops at this 302. The first
     * sign-in of a Twitter account makes an account still to be completed (random username, no
     * email). Anything not matching a started request: 401 invalid_grant.
     */
    private Res twitterCallback(Req req) {
        String identity = account.finishTwitterRequest(req.cookies().get("o1"), req.query("oauth_token"), req.query("oauth_verifier"));
        if (identity == null) throw ApiError.of(401, "invalid_grant", "invalidGrant", "Unknown or expired Twitter request");
        return socialRedirect(account.socialUser("twitter", identity));
    }

    /**
     * GET /api-auth/instagram -- the first page of the app's Instagram web sign-in
     * (InstagramAuth's start URL): stands in for Instagram's authorize page, whose links lead to
     * the callback with a one-time code, or with error=access_denied.
     */
    private Res instagramAuthorizePage(Req req) {
        String code = account.newInstagramCode("instagram-viewer");
        String callback = req.base() + "/api-auth/instagram/callback";
        return Res.text(200, page("Authorize with Instagram",
                "<p>Let the video portal use your Instagram account to sign you in?</p>"
                        + "<p><a id=\"allow\" href=\"" + callback + "?code=" + code + "\">Authorize</a></p>"
                        + "<p><a id=\"deny\" href=\"" + callback + "?error=access_denied\">Cancel</a></p>"),
                "text/html; charset=utf-8");
    }

    /**
     * GET /api-auth/instagram/callback?code -- sent by getTokenForInstagram with the code the
     * WebView's callback URL carried: 302 with the pat cookie (as for Twitter); a missing,
     * unknown or used code: 400 invalid_grant.
     */
    private Res instagramCallback(Req req) {
        String identity = account.useInstagramCode(req.query("code"));
        if (identity == null) throw ApiError.of(400, "invalid_grant", "invalidGrant", "Missing or unknown Instagram code");
        return socialRedirect(account.socialUser("instagram", identity));
    }

    private Res socialRedirect(State.User u) {
        return Res.bytes(302, new byte[0], null)
                .header("Set-Cookie", Http.ACCESS_TOKEN_COOKIE + "=" + state.issueToken(u) + "; Path=/; HttpOnly");
    }

    /**
     * POST /api-auth/facebook/token (JSON: client_id, client_secret, access_token) -- sent by
     * SocialNetworkSignInApiRequest for Facebook, read as SignInResponse {access_token}. The
     * Facebook token can't be checked with Facebook here: it stands for the Facebook account
     * itself (the same token, the same account). Blank token: 400.
     */
    private Res facebookToken(Req req) {
        com.google.gson.JsonObject b = req.json();
        String token = b.has("access_token") && !b.get("access_token").isJsonNull() ? trim(b.get("access_token").getAsString()) : "";
        if (token.isEmpty()) throw ApiError.badRequest("accessTokenRequired", "access_token is required");
        return tokenResponse(state.issueToken(account.socialUser("facebook", token)));
    }

    /**
     * POST /api-auth/google/token (form: id_token) -- as facebookToken, for getTokenForGoogle. The
     * ID token is a JWT whose signature can't be checked with Google here; its subject ("sub" of
     * the middle part) is the Google account. Blank: 400; no subject: 401 invalid_grant.
     */
    private Res googleToken(Req req) {
        String token = trim(req.formField("id_token"));
        if (token.isEmpty()) throw ApiError.badRequest("idTokenRequired", "id_token is required");
        String subject = null;
        try {
            com.google.gson.JsonElement sub = com.google.gson.JsonParser.parseString(new String(
                    java.util.Base64.getUrlDecoder().decode(token.split("\\.")[1]), java.nio.charset.StandardCharsets.UTF_8))
                    .getAsJsonObject().get("sub");
            subject = sub == null || sub.isJsonNull() ? null : trim(sub.getAsString());
        } catch (RuntimeException notAJwt) {
            // no subject
        }
        if (subject == null || subject.isEmpty()) throw ApiError.of(401, "invalid_grant", "invalidGrant", "Not a Google ID token");
        return tokenResponse(state.issueToken(account.socialUser("google", subject)));
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    static boolean complexEnough(String password) {
        if (password == null || password.length() < 8) return false;
        boolean letter = false, digit = false;
        for (char c : password.toCharArray()) {
            if (Character.isLetter(c)) letter = true;
            if (Character.isDigit(c)) digit = true;
        }
        return letter && digit;
    }

    static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}
