package me.stream.screen.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import flow.Flow;

import me.stream.MainActivity;
import me.stream.R;
import me.stream.ScreenWaits;
import me.stream.StubBackend;
import me.stream.auth.SignInManager;
import me.stream.core.ApplicationComponent;
import me.stream.core.DaggerService;
import me.stream.data.profile.Me;
import me.stream.data.util.Optional;
import me.stream.screen.signin.SignInScreenView;
import me.stream.start.AppDriver;
import me.stream.view.ModifyAccountScreenView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** What a person does to their account, from the app's start and the links the server mails, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi") // the start command's screen
public class AccountScreensTest {
    private static final String WEB = "https://www.videoportal.example";

    @Rule
    public final StubBackend server = new StubBackend();
    private ApplicationComponent app;
    private Activity activity;

    @Before
    public void setUp() {
        app = DaggerService.getDaggerComponent(RuntimeEnvironment.getApplication());
        app.birthdate().setBirthdate(new GregorianCalendar(1990, 4, 17).getTime()).blockingAwait();
    }

    private void signIn(String username, String password) {
        List<SignInManager.State> states = app.signInManager().signIn(username, password)
                .toList().timeout(30, TimeUnit.SECONDS).blockingGet();
        assertEquals(SignInManager.State.SIGNED_IN, states.get(states.size() - 1));
    }

    private Me me() {
        Optional<Me> me = app.meManager().get().blockingGet();
        return me instanceof Optional.Some ? ((Optional.Some<Me>) me).getElement() : null;
    }

    /** The link in the newest mail the server sent to that address. */
    private String mailedLink(String address) {
        List<String> mail = server.sentMail();
        for (int i = mail.size() - 1; i >= 0; i--) {
            Matcher m = Pattern.compile("^mail to " + Pattern.quote(address) + ": .* (https://\\S+)$").matcher(mail.get(i));
            if (m.find()) {
                return m.group(1);
            }
        }
        throw new AssertionError("no mail to " + address + " in " + mail);
    }

    private String error(String idName) {
        CharSequence error = ((TextView) AppDriver.view(activity, idName)).getError();
        return error == null ? null : error.toString();
    }

    /** Edit account: a blank display name is refused before asking the server; a new email waits for its link. */
    @Test
    public void editAccountRefusesABlankDisplayNameThenSaves() throws InterruptedException {
        signIn("alice", "alicepass1");
        activity = AppDriver.launch(WEB + "/settings/account").get();
        ScreenWaits.shown(activity, "displayName");
        ScreenWaits.settle(activity, 1000);

        ScreenWaits.type(activity, "displayName=");
        ScreenWaits.steps(activity, "tap:go");
        assertEquals(activity.getString(R.string.error_displayNameRequired), error("displayName"));
        assertFalse(server.recentRequests().contains("PUT /api-user/v2/me -> 200"));

        ScreenWaits.type(activity, "displayName=Alice Ames-Lee", "email=alice.new@example.test");
        ScreenWaits.steps(activity, "tap:go");
        ScreenWaits.until(activity, () -> server.recentRequests().contains("PUT /api-user/v2/me -> 200"));
        Me me = me();
        assertEquals("Alice Ames-Lee", me.getDisplayName());
        assertEquals("alice@example.test", me.getEmail());
        assertEquals("alice.new@example.test", me.getNewEmail());
        assertTrue(mailedLink("alice.new@example.test").startsWith(WEB + "/settings/verify/email/"));
    }

    /** Edit account: back while the save is on its way cancels it and gives the form back. */
    @Test
    public void backWhileSavingCancelsTheSaveAndGivesTheFormBack() throws InterruptedException {
        signIn("alice", "alicepass1");
        activity = AppDriver.launch(WEB + "/settings/account").get();
        ScreenWaits.shown(activity, "displayName");
        ScreenWaits.settle(activity, 1000);

        ScreenWaits.type(activity, "displayName=Alice B");
        AppDriver.perform(activity, "tap:go");
        AppDriver.perform(activity, "back"); // before the server's answer comes back
        ScreenWaits.settle(activity, 1000);

        ModifyAccountScreenView form = AppDriver.find(activity, ModifyAccountScreenView.class);
        assertEquals(View.GONE, form.findViewById(R.id.waiting).getVisibility());
        assertTrue(AppDriver.view(activity, "go").isEnabled());
        assertTrue(AppDriver.view(activity, "displayName").isEnabled());
    }

    /** Resend verification from edit account; the mailed link verifies; an unknown token says the link is invalid. */
    @Test
    public void theMailedVerificationLinkVerifiesAndAnUnknownOneIsInvalid() throws InterruptedException {
        signIn("dave", "davepass44");
        activity = AppDriver.launch(WEB + "/settings/account").get();
        ScreenWaits.shown(activity, "verifyResend");
        ScreenWaits.steps(activity, "tap:verifyResend");
        ScreenWaits.showing(activity, activity.getString(R.string.verifyResendSuccess));
        assertEquals(activity.getString(R.string.verifyResendSuccess), ((TextView) AppDriver.view(activity, "verifyResend")).getText().toString());

        ScreenWaits.steps(activity, "open:" + WEB + "/settings/verify/unknown-token");
        ScreenWaits.showing(activity, activity.getString(R.string.errorVerifyingAccountInvalidToken));
        assertFalse(me().isVerified());

        ScreenWaits.steps(activity, "open:" + mailedLink("dave@example.test"));
        ScreenWaits.shown(activity, "goToStore");
        assertTrue(me().isVerified());
    }

    /** A link opened just as the person switches away (before the app routed it): back in the app, its screen shows. */
    @Test
    public void aLinkOpenedJustBeforeLeavingShowsItsScreenOnReturn() throws InterruptedException {
        signIn("alice", "alicepass1");
        ActivityController<MainActivity> controller = AppDriver.launch(null);
        activity = controller.get();
        ScreenWaits.shown(activity, "goToStore");

        AppDriver.perform(activity, "open:" + WEB + "/settings/account");
        controller.pause().resume();
        View account = ScreenWaits.shown(activity, "displayName");
        ScreenWaits.settle(activity, 1000);
        assertTrue(AppDriver.view(activity, "container").isShown());
        int screens = 0;
        for (Object screen : Flow.get(account).getHistory()) {
            screens++;
        }
        assertEquals("Home, then the link's screen once", 2, screens);
    }

    /** Change password: the same password again is refused without asking; a new one is set and signs in. */
    @Test
    public void changePasswordRefusesTheSamePasswordThenChangesIt() throws InterruptedException {
        signIn("alice", "alicepass1");
        activity = AppDriver.launch(WEB + "/settings/account").get();
        View account = ScreenWaits.shown(activity, "displayName");
        Flow.get(account).set(new ChangePasswordScreen()); // as the user profile modal's "change password" does
        ScreenWaits.shown(activity, "newPassword");

        ScreenWaits.type(activity, "currentPassword=alicepass1", "newPassword=alicepass1");
        ScreenWaits.steps(activity, "tap:go");
        ScreenWaits.showing(activity, activity.getString(R.string.error_hack_newPasswordSameAsCurrentPassword));
        assertFalse(server.recentRequests().toString().contains("change-password"));

        ScreenWaits.steps(activity, "tap:confirm");
        ScreenWaits.type(activity, "newPassword=alicepass2");
        ScreenWaits.steps(activity, "tap:go");
        ScreenWaits.showing(activity, activity.getString(R.string.changePasswordSuccess));
        assertTrue(server.recentRequests().contains("PUT /api-auth/v1/change-password -> 204"));
        app.session().setAccessToken(null, null);
        signIn("alice", "alicepass2");
    }

    /** Forgot password: Go waits for a name; the mailed link resets it (a bad link fails); then sign in with it. */
    @Test
    public void forgotPasswordMailsALinkThatResetsIt() throws InterruptedException {
        activity = AppDriver.launch(WEB + "/login").get();
        ScreenWaits.shown(activity, "forgotPassword").performClick();
        View go = ScreenWaits.shown(activity, "go");
        assertFalse(go.isEnabled());
        ScreenWaits.type(activity, "identity=bob");
        assertTrue(go.isEnabled());
        ScreenWaits.steps(activity, "tap:go");
        ScreenWaits.until(activity, () -> server.sentMail().toString().contains("mail to bob@example.test"));
        String link = mailedLink("bob@example.test");
        assertTrue(link.startsWith(WEB + "/embed/forgot-password/"));

        ScreenWaits.steps(activity, "open:" + WEB + "/embed/forgot-password/not-a-token");
        ScreenWaits.shown(activity, "password");
        ScreenWaits.type(activity, "password=bobnewpass3");
        ScreenWaits.steps(activity, "tap:go");
        ScreenWaits.showing(activity, activity.getString(R.string.resetPasswordFail));

        ScreenWaits.steps(activity, "open:" + link);
        ScreenWaits.shown(activity, "password");
        ScreenWaits.type(activity, "password=bobnewpass3");
        ScreenWaits.steps(activity, "tap:go");
        ScreenWaits.shown(activity, "signInButton");
        AppDriver.find(activity, SignInScreenView.class);
        signIn("bob", "bobnewpass3");
    }

    /**
     * My data: the data page, loaded with the cookies, links the export, which the app hands to the DownloadManager and
     * goes back; delete leaves no account; signed out, the data page says so.
     */
    @Test
    public void requestMyDataThenDeleteTheAccount() throws InterruptedException {
        signIn("alice", "alicepass1");
        activity = AppDriver.launch(WEB + "/settings/account").get();
        ScreenWaits.shown(activity, "advancedOptions").performClick();
        ScreenWaits.shown(activity, "requestData").performClick();
        ScreenWaits.showing(activity, "Your data is being prepared. We will email alice@example.test when it is ready to download.");
        assertEquals(WEB + "/settings/download-data", mailedLink("alice@example.test"));

        ScreenWaits.steps(activity, "tap:confirm", "open:" + mailedLink("alice@example.test"), "web:download", "allow");
        ScreenWaits.until(activity, () -> activity.getString(R.string.requestDataDownloading).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.recentRequests().stream().anyMatch(r -> r.matches("GET /api-user/v1/download/mydata/\\S+ -> 200")));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getCompletedDownloadsCount());
        ShadowDownloadManager.CompletedDownload export = downloads.getCompletedDownload(0);
        assertTrue(export.getPath(), export.getPath().endsWith("/mydata-alice.json"));
        assertEquals(new File(export.getPath()).length(), export.getLength());

        ScreenWaits.shown(activity, "deleteAccount").performClick();
        ScreenWaits.shown(activity, "confirm").performClick();
        ScreenWaits.showing(activity, activity.getString(R.string.modifyAccountAdvancedDeleteSuccess));
        ScreenWaits.steps(activity, "tap:confirm");
        assertTrue(activity.isFinishing());
        assertNull(app.session().getAccessToken());
        Throwable refused = app.signInManager().signIn("alice", "alicepass1").test().awaitDone(30, TimeUnit.SECONDS).errors().get(0);
        assertTrue(refused.toString(), refused.toString().contains("401"));

        activity = AppDriver.launch(WEB + "/settings/download-data").get();
        ScreenWaits.showing(activity, activity.getString(R.string.notSignedIn));
    }

    /** Settings: sign out everywhere ends every session of the account on the server too. */
    @Test
    public void settingsSignsOutEverywhere() throws Exception {
        signIn("alice", "alicepass1");
        String token = app.session().getAccessToken();
        activity = AppDriver.launch(WEB + "/settings").get();
        ScreenWaits.showing(activity, activity.getString(R.string.signOutSessions));
        ScreenWaits.steps(activity, "press:" + activity.getString(R.string.signOutSessions));
        ScreenWaits.shown(activity, "goToJoin");
        assertTrue(server.recentRequests().toString().contains("DELETE /api-auth/v2/sessions/"));
        assertNull(app.session().getAccessToken());
        HttpURLConnection old = (HttpURLConnection) new URL(server.url() + "/api-user/v2/me").openConnection();
        old.setRequestProperty("Authorization", "Bearer " + token);
        assertEquals(401, old.getResponseCode());
    }

    /** Avatar: the gallery's photo goes through the crop screen to the server, which keeps it and the crop; when the upload fails, the crop screen offers to retry. */
    @Test
    public void replaceTheAvatarWithAPhotoFromTheGalleryAndRetryAFailedUpload() throws Exception {
        signIn("alice", "alicepass1");
        activity = AppDriver.launch(WEB + "/settings/account").get();
        ScreenWaits.shown(activity, "replaceAvatar");
        ScreenWaits.steps(activity, "tap:replaceAvatar", "allow", "gallery:pick");
        ScreenWaits.showing(activity, activity.getString(R.string.editProfileSave));
        ScreenWaits.steps(activity, "press:" + activity.getString(R.string.editProfileSave));
        ScreenWaits.shown(activity, "advancedOptions");
        AppDriver.find(activity, ModifyAccountScreenView.class);
        assertTrue(server.recentRequests().toString().contains("PUT /mediasvc/v1/user/avatar/crop -> 200"));

        String avatar = me().getAvatar().getHref();
        assertTrue(avatar, avatar.contains("/mediasvc/v1/user/avatar/"));
        try (InputStream in = new URL(avatar).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            assertEquals(300, bitmap.getWidth());
        }

        ScreenWaits.steps(activity, "tap:replaceAvatar", "gallery:pick");
        ScreenWaits.showing(activity, activity.getString(R.string.editProfileSave));
        server.stop();
        ScreenWaits.steps(activity, "press:" + activity.getString(R.string.editProfileSave));
        ScreenWaits.showing(activity, activity.getString(R.string.editProfileUploadImageFailure));
        AppDriver.withText(activity, activity.getString(R.string.retry));
    }
}
