/*
 * Stub backend standing in for the product's REST API and chat websocket, which can't be had:
 * in-memory state, real behaviour.
 *
 * This file: sign-up and sign-in -- session id, age check, username check, register, token, and
 * the signed-in user (/me). An account made by register signs in with token, and /me answers
 * for the token either one gave.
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

    AccountApi(State state) {
        this.state = state;
    }

    void register(Router r) {
        r.get("/api-auth/v1/sessionid", this::sessionId);
        r.get("/api-auth/v1/check-user-age", this::checkUserAge);
        r.post("/api-user/v1/username/check", this::usernameCheck);
        r.post("/api-auth/v1/register", this::registerAccount);
        r.post("/api-auth/v1/token", this::token);
        r.get("/api-user/v2/me", this::me);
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
