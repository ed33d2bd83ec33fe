/*
 * Drives the rider app's home screen, account screens and push handling through Robolectric, and
 * each test starts from a newly registered account. signIn registers that account with the backend
 * API and copies the returned payload into SharedPreferencesUtility, which is the state the
 * activities under test read. Every test therefore depends on @Before having run first. The menu
 * and page helpers open a navigation drawer entry and report which fragment ended up in the main
 * container. login calls the login endpoint directly, so a test can check what the server now
 * accepts instead of what the screens show.
 */
package com.cylero.user.ohi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cylero.user.ohi.Activity.ChangePasswordActivity;
import com.cylero.user.ohi.Activity.DialogActivity;
import com.cylero.user.ohi.Activity.IntroActivity;
import com.cylero.user.ohi.Activity.MainActivity;
import com.cylero.user.ohi.Activity.SplashActivity;
import com.cylero.user.ohi.Activity.SuggestionActivity;
import com.cylero.user.ohi.Client.ApiClient;
import com.cylero.user.ohi.Fragment.DashBoardFragment;
import com.cylero.user.ohi.Fragment.NotificationFragment;
import com.cylero.user.ohi.Fragment.ProfileFragment;
import com.cylero.user.ohi.Interface.ApiInterface;
import com.cylero.user.ohi.Utils.SharedPreferencesUtility;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/** The home shell, account screens and push (JOBS J2, J3, J10, J11) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Robolectric's application, used as the Context for preferences, system services and the
     * intents that are checked.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One ApiInterface per test instance; tests call it directly to create accounts and to read
     * back what the screens sent.
     */
    private final ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
    private SharedPreferencesUtility prefs;
    /**
     * The ten-digit number of the account signIn registers; login reuses it as the user name.
     */
    private String mobile;

    @Before
    public void signIn() throws Exception {
        // Started before any request, because the registration call below already goes through the
        // api.
        BackendStandIn.start();
        prefs = new SharedPreferencesUtility(app);
        // A new account for each test, signed in the way the sign-up screens store it.
        mobile = "9" + (100000000 + new Random().nextInt(899999999));
        // Only the payload is kept; a null body or a missing payload fails here with a
        // NullPointerException before the test body runs.
        JsonObject p = api.user_truecaller_new_login("Ravi Shah", mobile + "@mail.example", mobile, "1", "secret1",
                "Android", "", null, "2", "").execute().body().getAsJsonObject("payload");
        prefs.setuser_id(p.get("user_id").getAsString());
        prefs.setfirstname(p.get("firstname").getAsString());
        prefs.setlastname(p.get("lastname").getAsString());
        prefs.setemail(p.get("email").getAsString());
        // Gender and image are set locally rather than read from the payload, so the profile test
        // starts from M and changes it to F.
        prefs.setgender("M");
        prefs.setmobile(p.get("mobile").getAsString());
        prefs.setauth_token(p.get("auth_token").getAsString());
        prefs.setimage("");
        prefs.setZoneId(p.get("zone_id").getAsString());
        prefs.setLogedin(true);
    }

    /**
     * Returns the whole body rather than the payload so callers can read its status; the tests
     * expect 1 for an accepted password and 0 for a refused one.
     */
    private JsonObject login(String password) throws Exception {
        return api.user_login("", "Android", mobile, password, "1", null).execute().body();
    }

    /**
     * Runs the action of every drawer item whose title matches exactly, not just the first; a
     * title that matches nothing runs nothing, and the caller's next assertion then fails.
     */
    private static void menu(MainActivity main, String title) throws Exception {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
        // The condition is true from the start, so this wait ends at its first check.
        BackendStandIn.waitFor(() -> true);
    }

    /**
     * The fragment currently in main_container, or null if none has been added.
     */
    private static Fragment page(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void homeReportsTheSocketAndLogoutEndsTheSessionAndOpensIntro() throws Exception {
        // setup() takes the activity through create, start and resume, so the dashboard fragment
        // is already attached when the next line checks it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Kept aside because logout clears the stored session; both the socket check and the final
        // rejection reuse this token.
        String token = prefs.getauth_token();
        assertTrue(page(main) instanceof DashBoardFragment);
        // The server learns this app's socket (the socket event UpdateSocket) once it connects.
        BackendStandIn.waitFor(() -> main.mSocket.id() != null && api.UpdateSocket(prefs.getuser_id(), token).execute().body()
                .getAsJsonObject("payload").get("socket_id").toString().contains(main.mSocket.id()));

        // Read before logout because logout empties the stored user id, as the assertion below
        // checks.
        String userId = prefs.getuser_id();
        menu(main, "Logout");
        // The started intent is read only after MainActivity is finishing, so it is the one logout
        // produced.
        BackendStandIn.waitFor(main::isFinishing);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", prefs.getuser_id());
        // The id and token from before logout must now be refused with status 0, which shows that
        // logout also ended the session on the server.
        assertEquals("0", api.UpdateSocket(userId, token).execute().body().get("status").getAsString());
    }

    @Test
    public void pushIsStoredPostedAndListedInNotifications() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("notification_id", "9");
        data.put("message", "Flat 20% off on rides this weekend");
        // Delivered before any MainActivity exists, so the notification list below can only show
        // it if the push handler stored it.
        FirebaseMessagingService.deliver(app, new RemoteMessage("server", data, "Flat 20% off on rides this weekend"));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification; if nothing was posted, get(0) throws
        // IndexOutOfBoundsException.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // getNotificationChannel returns null when no channel is registered under that id, so this
        // requires the handler to create its channel.
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));
        // The tap intent must be immutable and must open SplashActivity rather than the home
        // screen directly.
        assertTrue(n.contentIntent.isImmutable());
        assertEquals(SplashActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu(main, "Notifications");
        assertTrue(page(main) instanceof NotificationFragment);
        ListView list = main.findViewById(R.id.list_notification);
        // Row 0 is inflated straight from the adapter, so the stored push must be the first entry
        // in the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Flat 20% off on rides this weekend", ((TextView) row.findViewById(R.id.txt_notification_message)).getText().toString());
    }

    @Test
    public void oneSignalRideStartAndEndSetTheRideState() throws Exception {
        // A ride-start notification carrying booking_id 77 must store the flag as the string true
        // and keep that booking id.
        OneSignal.deliver(new JSONObject().put("notification_id", "5").put("booking_id", "77"), "Ride", "Your ride has started");
        assertEquals("true", prefs.getIsRideStarted());
        assertEquals("77", prefs.getStartRideBookindId());
        // The end notification carries no booking id and must reset the flag to the string false;
        // the stored booking id is not checked afterwards.
        OneSignal.deliver(new JSONObject().put("notification_id", "6"), "Ride", "Your ride has ended");
        assertEquals("false", prefs.getIsRideStarted());
    }

    @Test
    public void oneSignalButtonOfANotificationWithoutDataOpensTheApp() throws Exception {
        // Null data with the clk_view button must still open SplashActivity; the intent is read
        // from the application's started intents because no activity is involved.
        OneSignal.open(null, "clk_view");
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileEditReachesTheServerAndShowsAfterReopening() throws Exception {
        // The start screen fills the zone table the city list reads, then opens the home screen.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Only the finish is awaited, and the screen it starts is ignored, because the test builds
        // its own MainActivity next.
        BackendStandIn.waitFor(splash.get()::isFinishing);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu(main, "Profile");
        assertTrue(page(main) instanceof ProfileFragment);
        ((EditText) main.findViewById(R.id.edt_firstname)).setText("Asha");
        ((EditText) main.findViewById(R.id.edt_lastname)).setText("Patel");
        main.findViewById(R.id.rbtn_female).performClick();
        Spinner city = main.findViewById(R.id.spCity);
        // Stays -1 if no spinner row reads Surat; if several rows match, the scan keeps the last
        // one.
        int surat = -1;
        for (int i = 0; i < city.getCount(); i++) {
            // Each row is inflated from the adapter and read through txt_cartypename, the text
            // view of the row layout the city adapter uses.
            if ("Surat".equals(((TextView) city.getAdapter().getView(i, null, city).findViewById(R.id.txt_cartypename)).getText().toString())) {
                surat = i;
            }
        }
        city.setSelection(surat);
        main.findViewById(R.id.btn_editprofile).performClick();
        // The wait ends when the stored first name becomes Asha; only then is the toast checked.
        BackendStandIn.waitFor(() -> prefs.getfirstname().equals("Asha"));
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());

        // A fresh login with the unchanged password returns the profile as the server holds it,
        // independent of the app's stored copy.
        JsonObject server = login("secret1").getAsJsonObject("payload");
        assertEquals("Asha", server.get("firstname").getAsString());
        assertEquals("F", server.get("gender").getAsString());
        // The city chosen as Surat is kept on the server as zone 3.
        assertEquals("3", server.get("zone_id").getAsString());

        // A new MainActivity reads the profile again, so these checks show the values were kept
        // and not just left in the old views.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu(again, "Profile");
        assertEquals("Patel", ((EditText) again.findViewById(R.id.edt_lastname)).getText().toString());
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.rbtn_female)).isChecked());
        assertEquals(surat, ((Spinner) again.findViewById(R.id.spCity)).getSelectedItemPosition());
    }

    /**
     * Fills all three password fields and taps the button without waiting; each caller waits for
     * whatever its own case produces.
     */
    private ChangePasswordActivity changePassword(String old, String now, String confirm) {
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edt_old_password)).setText(old);
        ((EditText) screen.findViewById(R.id.edt_new_password)).setText(now);
        ((EditText) screen.findViewById(R.id.edt_confirm_password)).setText(confirm);
        screen.findViewById(R.id.btn_change_password).performClick();
        return screen;
    }

    @Test
    public void changePasswordThenLogInWithTheNewOne() throws Exception {
        ChangePasswordActivity screen = changePassword("secret1", "newpass7", "newpass7");
        // The screen finishing marks success; only after that are the two logins compared.
        BackendStandIn.waitFor(screen::isFinishing);
        // The new password is accepted and the old one refused, so the change reached the server.
        assertEquals("1", login("newpass7").get("status").getAsString());
        assertEquals("0", login("secret1").get("status").getAsString());
    }

    @Test
    public void changePasswordRefusesAWrongOldPasswordAndAMismatchedConfirmation() throws Exception {
        ChangePasswordActivity wrongOld = changePassword("guess12", "newpass7", "newpass7");
        // The refusal arrives as a toast some time after the click, so the test waits for any
        // toast before checking its text.
        BackendStandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your old password is incorrect", ShadowToast.getTextOfLatestToast());
        // A refused change must leave the screen open.
        assertFalse(wrongOld.isFinishing());

        ChangePasswordActivity mismatch = changePassword("secret1", "newpass7", "newpass8");
        // Checked with no wait: the mismatch error is on the confirm field's TextInputLayout as
        // soon as the button has been clicked.
        assertEquals(app.getString(R.string.st_password_no_match),
                ((TextInputLayout) mismatch.findViewById(R.id.confirmpwdWrapper)).getError().toString());
        // Neither refused attempt changed anything, so the original password still logs in.
        assertEquals("1", login("secret1").get("status").getAsString());
    }

    @Test
    public void suggestionReachesTheServer() throws Exception {
        SuggestionActivity screen = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        // The email field is filled in from the stored profile email before the user types
        // anything.
        assertEquals(prefs.getemail(), ((EditText) screen.findViewById(R.id.edt_email)).getText().toString());
        ((EditText) screen.findViewById(R.id.edt_title)).setText("Night rides");
        ((EditText) screen.findViewById(R.id.edt_message)).setText("Please add more cars after midnight.");
        screen.findViewById(R.id.btn_submit).performClick();
        BackendStandIn.waitFor(screen::isFinishing);
        assertEquals("Thank you for your suggestion", ShadowToast.getTextOfLatestToast());
        // The assertion relies on serverLine returning the text captured by the pattern's single
        // group, which is the title between the sender's email and the message.
        assertEquals("Night rides", BackendStandIn.serverLine("SUGGESTION from " + prefs.getemail() + ": (.*?): Please add more cars"));
    }

    @Test
    public void dialogShowsTheMessageAndOkCloses() {
        // The dialog reads header and message from the intent extras; only the message is checked.
        Intent intent = new Intent(app, DialogActivity.class).putExtra("header", "Ride").putExtra("message", "Your driver is here");
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        assertEquals("Your driver is here", ((TextView) dialog.findViewById(R.id.txt_popup_message)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        // Pressing OK must finish the activity.
        assertTrue(dialog.isFinishing());
    }
}
