/*
 * Robolectric tests that drive the sign-up, sign-in, password-reset and terms screens against the
 * local server process started by BackendStandIn. Each test builds an activity, fills fields
 * through type, clicks, and then polls with BackendStandIn.waitFor, which idles the main looper
 * where Retrofit delivers answers, until a toast, a started intent or a preference shows the
 * outcome. Codes the server generates are read from its console through serverLine. unique() makes
 * every e-mail and mobile number distinct, so the tests can share the one server, and newUser
 * makes a ready account by posting straight to api/social_new_user.
 */
package com.cylero.user.ohi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cylero.user.ohi.Activity.BlockUserActivity;
import com.cylero.user.ohi.Activity.ForgotPasswordActivity;
import com.cylero.user.ohi.Activity.ForgotcodeVerificationActivity;
import com.cylero.user.ohi.Activity.IntroActivity;
import com.cylero.user.ohi.Activity.LoginActivity;
import com.cylero.user.ohi.Activity.MainActivity;
import com.cylero.user.ohi.Activity.MobileNumberActivity;
import com.cylero.user.ohi.Activity.NewPasswordActivity;
import com.cylero.user.ohi.Activity.RegisterActivity;
import com.cylero.user.ohi.Activity.TermsConditionActivity;
import com.cylero.user.ohi.Activity.TrueCallerRegisterActivity;
import com.cylero.user.ohi.Activity.VerificationActivity;
import com.cylero.user.ohi.Utils.SharedPreferencesUtility;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Sign-up and sign-in (JOBS J5-J9) through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    /**
     * Seeded from System.nanoTime() % 100000 so separate runs start from different suffixes; each
     * unique() call increments it, so suffixes within a run do not repeat.
     */
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 100000));
    @Before
    public void setUp() throws Exception {
        // After the first call, start() returns at once, so every test shares one server process.
        BackendStandIn.start();
    }

    @After
    public void tearDown() {
        // Clears the properties that the social and phone-profile tests set, so later tests start
        // with neither account present.
        System.clearProperty("truecaller.profile");
        System.clearProperty("social.google.account");
    }

    @Test
    public void registerThenVerifyOtp() throws Exception {
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        pickCity(register);
        String n = unique();
        type(register, R.id.edname, "Asha Patel");
        type(register, R.id.edemail, "asha" + n + "@example.com");
        // "98" plus the eight-digit suffix makes a ten-digit mobile number, e.g. 9800004217.
        type(register, R.id.edmobile, "98" + n);
        type(register, R.id.edpwd, "secret1");
        type(register, R.id.edcpwd, "secret1");
        register.findViewById(R.id.chk_agree_terms_condition).performClick();
        register.findViewById(R.id.btnregister).performClick();
        // The user_id passed on by the register screen is the key the server prints beside the
        // OTP.
        Intent verify = nextStarted(register, VerificationActivity.class);
        String userId = verify.getStringExtra("user_id");
        // Group 1 captures the digits. The trailing space stops user_id=12 from matching a line
        // for user_id=123.
        String otp = BackendStandIn.serverLine("OTP (\\d+) user_id=" + userId + " ");

        final VerificationActivity screen = Robolectric.buildActivity(VerificationActivity.class, verify).setup().get();
        // Enters a code sure to be wrong: 1111 if the real OTP happens to be 0000, otherwise 0000.
        type(screen, R.id.edt_pin_entry, otp.equals("0000") ? "1111" : "0000");
        screen.findViewById(R.id.btn_verify).performClick();
        BackendStandIn.waitFor(() -> "Invalid verification code".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code must not sign the user in.
        assertFalse(prefs().getLogedin());

        type(screen, R.id.edt_pin_entry, otp);
        screen.findViewById(R.id.btn_verify).performClick();
        nextStarted(screen, MainActivity.class);
        assertTrue(prefs().getLogedin());
        // After verification, the stored user_id must be the one that registration produced, with
        // a non-empty token.
        assertEquals(userId, prefs().getuser_id());
        assertFalse(prefs().getauth_token().isEmpty());
    }

    @Test
    public void loginWithEmailAndPassword() throws Exception {
        String email = newUser("secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edemail, email);
        type(login, R.id.edpwd, "secret1");
        login.findViewById(R.id.btnlogin).performClick();
        nextStarted(login, MainActivity.class);
        // Result code 1994 with MESSAGE "finish" is what login leaves behind so the screens under
        // it close.
        assertEquals(1994, shadowOf(login).getResultCode());
        assertEquals("finish", shadowOf(login).getResultIntent().getStringExtra("MESSAGE"));
        assertEquals(email, prefs().getemail());
        assertTrue(prefs().getLogedin());

        // once the operator blocks the user, signing in opens the block notice
        BackendStandIn.operator("block " + prefs().getuser_id());
        // Waits until the server confirms the block before retrying, so the second login is sure
        // to see is_block=1.
        BackendStandIn.serverLine("User " + prefs().getuser_id() + " (is_block=1)");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.edemail, email);
        type(again, R.id.edpwd, "secret1");
        again.findViewById(R.id.btnlogin).performClick();
        nextStarted(again, BlockUserActivity.class);
    }

    @Test
    public void loginErrors() throws Exception {
        String email = newUser("secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edpwd, "secret1");
        login.findViewById(R.id.btnlogin).performClick();
        // With no e-mail, validation fails on the device and puts an error on the wrapper before
        // any request is made.
        assertNotEquals(null, ((TextInputLayout) login.findViewById(R.id.emailWrapper)).getError());

        type(login, R.id.edemail, email);
        type(login, R.id.edpwd, "wrong-password");
        login.findViewById(R.id.btnlogin).performClick();
        BackendStandIn.waitFor(() -> "Invalid password".equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity returns null here, so a wrong password opened no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(prefs().getLogedin());

        login.findViewById(R.id.tvgplus).performClick();
        // With no social account property set, the social button only reports that it is
        // unavailable.
        BackendStandIn.waitFor(() -> "Google sign-in is not available on this device".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void socialLoginOfNewUserAsksForMobile() throws Exception {
        String n = unique();
        // The comma-separated account (id, full name, e-mail) that the social button picks up.
        System.setProperty("social.google.account", "g" + n + ",Ravi Shah,ravi" + n + "@example.com");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvgplus).performClick();
        Intent mobile = nextStarted(login, MobileNumberActivity.class);
        // A new social user has no mobile number, so the app asks for one and passes on which
        // provider was used.
        assertEquals("google", mobile.getStringExtra("social_type"));

        MobileNumberActivity screen = Robolectric.buildActivity(MobileNumberActivity.class, mobile).setup().get();
        type(screen, R.id.edt_mobile_no, "97" + n);
        screen.findViewById(R.id.txt_done).performClick();
        nextStarted(screen, MainActivity.class);
        assertEquals("ravi" + n + "@example.com", prefs().getemail());
        // Only the first word of the full name is stored as the first name.
        assertEquals("Ravi", prefs().getfirstname());
        assertTrue(prefs().getLogedin());
    }

    @Test
    public void truecallerNewUserRegisters() throws Exception {
        String n = unique();
        // Comma-separated phone profile: first name, last name, number with country code, e-mail.
        System.setProperty("truecaller.profile", "Meera,Iyer,+9196" + n + ",meera" + n + "@example.com");
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // With a profile set, the intro screen shows the phone sign-in row.
        assertEquals(View.VISIBLE, intro.findViewById(R.id.rl_truecaller).getVisibility());
        intro.findViewById(R.id.btn_truecaller).performClick();
        Intent next = nextStarted(intro, TrueCallerRegisterActivity.class);

        TrueCallerRegisterActivity screen = Robolectric.buildActivity(TrueCallerRegisterActivity.class, next).setup().get();
        pickCity(screen);
        type(screen, R.id.edname, "Mira Iyer");
        type(screen, R.id.edpwd, "secret1");
        type(screen, R.id.edcpwd, "secret1");
        screen.findViewById(R.id.chk_agree_terms_condition).performClick();
        screen.findViewById(R.id.btnregister).performClick();
        nextStarted(screen, MainActivity.class);
        // The mobile number comes from the profile, not the form, and zone "2" is the first city
        // that pickCity selects.
        assertEquals("+9196" + n, prefs().getmobile());
        assertEquals("Mira", prefs().getfirstname());
        assertEquals("2", prefs().getZoneId());
    }

    @Test
    public void anInterruptedPermissionRequestKeepsTheTruecallerFormOpen() {
        TrueCallerRegisterActivity screen = Robolectric.buildActivity(TrueCallerRegisterActivity.class).setup().get();
        // Empty permission and result arrays, as sent when a request is interrupted, must leave
        // the form open.
        screen.onRequestPermissionsResult(TrueCallerRegisterActivity.REQUEST_STORAGE_PERMISSION, new String[0], new int[0]);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void forgotPasswordThenLoginWithTheNewOne() throws Exception {
        String email = newUser("secret1");
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // An address no account uses is refused with a toast, and no screen opens.
        type(forgot, R.id.edemail, "nobody" + unique() + "@example.com");
        forgot.findViewById(R.id.btnforgotpwd).performClick();
        BackendStandIn.waitFor(() -> "This e-mail is not registered".equals(ShadowToast.getTextOfLatestToast()));

        type(forgot, R.id.edemail, email);
        forgot.findViewById(R.id.btnforgotpwd).performClick();
        Intent code = nextStarted(forgot, ForgotcodeVerificationActivity.class);
        // The reset code is never handed to the app in the intent; the test reads it from the
        // server console.
        assertNull(code.getStringExtra("forgot_code"));
        String reset = BackendStandIn.serverLine("RESET (\\d+) user_id=" + code.getStringExtra("user_id") + " ");

        // a wrong code is refused by the server when the new password is sent
        ForgotcodeVerificationActivity wrong = Robolectric.buildActivity(ForgotcodeVerificationActivity.class, code).setup().get();
        // The code screen does no local check, so even a wrong code leads on to the new-password
        // screen.
        type(wrong, R.id.edt_pin_entry, reset.equals("0000") ? "1111" : "0000");
        wrong.findViewById(R.id.btn_verify).performClick();
        NewPasswordActivity refused = Robolectric.buildActivity(NewPasswordActivity.class, nextStarted(wrong, NewPasswordActivity.class)).setup().get();
        type(refused, R.id.edt_new_password, "better22");
        type(refused, R.id.edt_confirm_password, "better22");
        refused.findViewById(R.id.btn_change_password).performClick();
        // The server refuses the wrong code only when the new password is posted, and the screen
        // stays open.
        BackendStandIn.waitFor(() -> "Invalid reset code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());

        // A fresh code screen built from the same intent, this time given the real code.
        ForgotcodeVerificationActivity check = Robolectric.buildActivity(ForgotcodeVerificationActivity.class, code).setup().get();
        type(check, R.id.edt_pin_entry, reset);
        check.findViewById(R.id.btn_verify).performClick();
        Intent newPassword = nextStarted(check, NewPasswordActivity.class);

        NewPasswordActivity screen = Robolectric.buildActivity(NewPasswordActivity.class, newPassword).setup().get();
        type(screen, R.id.edt_new_password, "better22");
        type(screen, R.id.edt_confirm_password, "better22");
        screen.findViewById(R.id.btn_change_password).performClick();
        // A successful change is signalled only by the screen finishing.
        BackendStandIn.waitFor(screen::isFinishing);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edemail, email);
        type(login, R.id.edpwd, "better22");
        login.findViewById(R.id.btnlogin).performClick();
        nextStarted(login, MainActivity.class);
        assertEquals(email, prefs().getemail());
    }

    @Test
    public void termsPageShowsTheServersDisclaimer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermsConditionActivity.class).putExtra("link", "disclaimer");
        final TermsConditionActivity terms = Robolectric.buildActivity(TermsConditionActivity.class, intent).setup().get();
        BackendStandIn.waitFor(() -> "Disclaimer".equals(((TextView) terms.findViewById(R.id.txt_header)).getText().toString()));
        // The page loads the server's HTML through loadDataWithBaseURL, so its data must contain
        // the heading text.
        assertTrue(shadowOf((android.webkit.WebView) terms.findViewById(R.id.webview_terms_condition))
                .getLastLoadDataWithBaseURL().data.contains("Disclaimer"));
    }

    private static String unique() {
        // %08d pads the value to eight digits, e.g. 4217 becomes 00004217; the modulo keeps it at
        // eight digits.
        return String.format("%08d", SEQ.incrementAndGet() % 100000000);
    }

    private static SharedPreferencesUtility prefs() {
        // Each call makes a new utility over the app's shared preferences, so it sees whatever the
        // screens last stored.
        return new SharedPreferencesUtility(RuntimeEnvironment.getApplication());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for the zone list from the server and selects its first city. */
    private static void pickCity(Activity activity) throws Exception {
        // Waits for more than one entry, then selects position 1, the first city after the entry
        // at position 0.
        final Spinner spinner = activity.findViewById(R.id.spinner_zone);
        BackendStandIn.waitFor(() -> spinner.getCount() > 1);
        spinner.setSelection(1);
        // Also waits until the spinner has laid out a child view before the form is used.
        BackendStandIn.waitFor(() -> spinner.getChildCount() > 0);
    }

    /** Waits until the activity starts cls and returns the intent it used. */
    private static Intent nextStarted(Activity activity, Class<?> cls) throws Exception {
        // A one-element array lets the polling lambda hand the matching intent back out.
        final Intent[] started = new Intent[1];
        BackendStandIn.waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so intents for other classes
            // are dropped while waiting.
            Intent i = shadowOf(activity).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                started[0] = i;
            }
            return started[0] != null;
        });
        return started[0];
    }


    /** A verified user made straight on the server (Truecaller sign-up form); returns the e-mail. */
    private static String newUser(String password) throws Exception {
        String n = unique();
        String email = "user" + n + "@example.com";
        // The account is in zone 2 with user_type 1. The password is not URL-encoded, so it must
        // need no escaping.
        String form = "name=" + URLEncoder.encode("Kiran Rao", "UTF-8") + "&email=" + URLEncoder.encode(email, "UTF-8")
                + "&mobile=95" + n + "&password=" + password + "&zone_id=2&user_type=1";
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendStandIn.HTTP_PORT + "/api/social_new_user").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // A 200 response means the account exists before any login screen uses it.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
        return email;
    }
}
