/*
 * Robolectric tests of the booking map, the booking confirm step and the dashboard, each run as a
 * newly created rider. signIn registers the rider through the API, stores the id, token and
 * logged-in flag in shared preferences, and runs SplashActivity until it finishes; the tests
 * depend on that data being loaded first. openBooking then waits for the pickup to be named and
 * chooseCar taps a car row. The tests check the screens and afterwards ask the server, through the
 * same ApiInterface, what it stored.
 */
package com.cylero.user.ohi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cylero.user.ohi.Activity.BookingActivityStep2Activity;
import com.cylero.user.ohi.Activity.NewBookingActivity;
import com.cylero.user.ohi.Activity.SplashActivity;
import com.cylero.user.ohi.Client.ApiClient;
import com.cylero.user.ohi.Fragment.DashBoardFragment;
import com.cylero.user.ohi.Interface.ApiInterface;
import com.cylero.user.ohi.Utils.SharedPreferencesUtility;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

/** The dashboard's current bookings and booking a ride (JOBS J12, J13) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same Retrofit interface the app uses, for setting up and checking server data directly.
     */
    private final ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
    private SharedPreferencesUtility prefs;

    /** A signed-in rider whose app has loaded the zones, cars and prices (SplashActivity). */
    @Before
    public void signIn() throws Exception {
        BackendStandIn.start();
        // Location permission lets the booking map start from the device position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // "8" plus a number from 100000000 to 999999998 gives a ten-digit mobile, e.g. 8512345678,
        // random so that repeated runs do not collide.
        String mobile = "8" + (100000000 + new Random().nextInt(899999999));
        // Registers without going through the screens; the payload's user_id and auth_token are
        // copied into the preferences below.
        JsonObject user = api.user_truecaller_new_login("Ravi Shah", mobile + "@mail.example", mobile, "1", "secret1", "Android", "", null, "2", "")
                .execute().body().getAsJsonObject("payload");
        prefs = new SharedPreferencesUtility(app);
        prefs.setuser_id(user.get("user_id").getAsString());
        prefs.setauth_token(user.get("auth_token").getAsString());
        prefs.setgender("M");
        prefs.setLogedin(true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // SplashActivity finishing marks the end of its loading, after which the booking screens
        // have their data.
        BackendStandIn.waitFor(splash::isFinishing);
    }

    private NewBookingActivity openBooking() throws Exception {
        NewBookingActivity booking = Robolectric.buildActivity(NewBookingActivity.class,
                new Intent(app, NewBookingActivity.class).putExtra("ride_type", "ride_now")).setup().get();
        // The pickup starts at the device position (Ahmedabad) and is named by the geocoder.
        BackendStandIn.waitFor(() -> text(booking, R.id.txt_pickup).startsWith("Law Garden"));
        return booking;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void toast(String expected) throws Exception {
        BackendStandIn.waitFor(() -> ShadowToast.showedToast(expected));
    }

    /** Taps the car type of that name in the booking map's strip. */
    private static void chooseCar(Activity booking, String name) {
        TwoWayView cars = booking.findViewById(R.id.lv_carItems);
        ListAdapter adapter = cars.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView builds a new row for each position so the test can read its name; the
            // position is also passed as the item id.
            View row = adapter.getView(i, null, cars);
            if (((TextView) row.findViewById(R.id.tvname)).getText().toString().equals(name)) {
                cars.performItemClick(row, i, i);
                return;
            }
        }
        // Fails the test if no row carries that car name.
        throw new AssertionError("no car type " + name);
    }

    @Test
    public void bookingARideNowCreatesItOnTheServerWithTheCarTypeAndFare() throws Exception {
        NewBookingActivity booking = openBooking();
        // The drop by the Places search.
        booking.findViewById(R.id.txt_dropto).performClick();
        // Tapping the drop starts the autocomplete search for a result; the test runs that
        // activity itself and then hands its result back.
        ShadowActivity.IntentForResult search = shadowOf(booking).getNextStartedActivityForResult();
        AutocompleteActivity places = Robolectric.buildActivity(AutocompleteActivity.class, search.intent).setup().get();
        ((EditText) places.findViewById(android.R.id.edit)).setText("Railway Station");
        ListView found = places.findViewById(android.R.id.list);
        // Waits for the two matches the query returns.
        BackendStandIn.waitFor(() -> found.getCount() == 2);
        shadowOf(found).performItemClick(0);
        // Feeds the search's result code and intent to the booking screen, as the system would on
        // return.
        shadowOf(booking).receiveResult(search.intent, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        BackendStandIn.waitFor(() -> text(booking, R.id.txt_dropto).startsWith("Ahmedabad Railway Station"));

        // Mini over the 3.42 km, 410 s route: 40 + 9 x 3.42 + 1 x 6.83 + 10 = 87.61, plus 5% tax.
        chooseCar(booking, "Mini");
        BackendStandIn.waitFor(() -> booking.findViewById(R.id.cardview_est_price).getVisibility() == View.VISIBLE);
        // 87.61 plus 5% is 91.99, shown rounded as ₹92.
        assertEquals("₹92", text(booking, R.id.txt_estimated_price));
        // The nearby Mini answers over the socket.
        BackendStandIn.waitFor(() -> text(booking, R.id.txt_duration).endsWith(" min"));

        // Opens the payment dialog and picks cash, so the Book button can proceed.
        booking.findViewById(R.id.lypayment).performClick();
        Dialog payment = ShadowDialog.getLatestDialog();
        payment.findViewById(R.id.txt_pay_by_cash).performClick();
        payment.findViewById(R.id.txt_done).performClick();
        booking.findViewById(R.id.btnbooking).performClick();

        // Book opens BookingActivityStep2Activity for a result; the test builds that step from the
        // same intent.
        Intent confirm = shadowOf(booking).getNextStartedActivityForResult().intent;
        BookingActivityStep2Activity step2 = Robolectric.buildActivity(BookingActivityStep2Activity.class, confirm).setup().get();
        assertEquals("₹92", text(step2, R.id.txt_final_total));
        step2.findViewById(R.id.btnbooking).performClick();
        BackendStandIn.waitFor(step2::isFinishing);
        // Result code 1994 is what the step leaves so the screens behind it close.
        assertEquals(1994, shadowOf(step2).getResultCode());

        JsonArray next = api.user_current_booking_list(prefs.getuser_id()).execute().body().getAsJsonObject("payload").getAsJsonArray("next");
        // Exactly one entry in "next" shows that the booking was created once.
        assertEquals(1, next.size());
        JsonObject ride = next.get(0).getAsJsonObject();
        assertEquals("Mini", ride.get("service_name").getAsString());
        // The server stores the rounded fare, the same ₹92 shown on both screens.
        assertEquals("92", ride.get("amount").getAsString());
        assertEquals("0", ride.get("booking_status").getAsString());
        assertTrue(ride.get("drop_address").getAsString().startsWith("Ahmedabad Railway Station"));
    }

    @Test
    public void dashboardListsABookingTheServerHoldsAndOpensItsDetails() throws Exception {
        // Two bookings that differ in time and in one flag. The first ends up in the scheduled
        // list and the second in the Next list, as the checks below show.
        String bookingId = api.user_booking(prefs.getuser_id(), "2", "2", "23.0268", "72.5601", "Law Garden", "23.0734", "72.6266", "Airport",
                "2030-01-02 10:30:00", "4", "0", "", "1", "", "", "", "0", "0").execute().body().getAsJsonObject("payload").get("booking_id").getAsString();
        api.user_booking(prefs.getuser_id(), "2", "2", "23.0268", "72.5601", "Law Garden", "23.0734", "72.6266", "Airport",
                "2030-01-01 10:30:00", "4", "1", "", "1", "", "", "", "0", "0").execute();

        // The home page as MainActivity shows it.
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist before the lookups below.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DashBoardFragment()).commitNow();
        ListView scheduled = main.findViewById(R.id.list_user_booking_history_2);
        BackendStandIn.waitFor(() -> scheduled.getAdapter() != null && scheduled.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.textSeparator_schedule).getVisibility());
        // With no running ride, the running section's separator stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.textSeparator_running).getVisibility());
        View row = scheduled.getAdapter().getView(0, null, scheduled);
        assertEquals("#" + bookingId, ((TextView) row.findViewById(R.id.txt_ride_id)).getText().toString());
        // The status field of a scheduled row shows the car type.
        assertEquals("Sedan", ((TextView) row.findViewById(R.id.txt_status)).getText().toString());

        row.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        // The class is compared by name rather than by reference, since the test does not import
        // it.
        assertEquals("com.cylero.user.ohi.Activity.BookingDetailsActivity", details.getComponent().getClassName());
        assertEquals(bookingId, details.getStringExtra("booking_id"));

        // The alert icon of a "Next" row (a ride now) is stored and leaves the row.
        ListView next = main.findViewById(R.id.list_user_booking_history_1);
        assertEquals(1, next.getAdapter().getCount());
        next.getAdapter().getView(0, null, next).findViewById(R.id.img_alert).performClick();
        // getView is called again, so the hidden icon reflects the adapter's changed data and not
        // just the old row view.
        assertEquals(View.GONE, next.getAdapter().getView(0, null, next).findViewById(R.id.img_alert).getVisibility());
    }

    @Test
    public void bookingNeedsACarTypeAndAPickupInsideAZone() throws Exception {
        NewBookingActivity booking = openBooking();
        booking.findViewById(R.id.btnbooking).performClick();
        // Book with no car chosen is refused before any other check.
        toast(app.getString(R.string.st_select_car_type));
        SupportMapFragment mapFragment = (SupportMapFragment) booking.getSupportFragmentManager().findFragmentById(R.id.google_map);
        GoogleMap[] map = new GoogleMap[1];
        // The map is delivered asynchronously, so the test keeps it in an array and waits for it.
        mapFragment.getMapAsync(googleMap -> map[0] = googleMap);
        BackendStandIn.waitFor(() -> map[0] != null);

        // A drop in another zone (Surat) has no service, and Book refuses it although the route is priced.
        chooseCar(booking, "Mini");
        booking.findViewById(R.id.txt_dropto).performClick();
        // Clears the intent from the drop tap, so the null check below sees only what Book
        // started.
        shadowOf(booking).clearNextStartedActivities();
        map[0].userMovesCamera(new LatLng(21.2050, 72.8408));
        // Waits for both the no-service card and a priced route, so it is Book that refuses, not a
        // missing price.
        BackendStandIn.waitFor(() -> booking.findViewById(R.id.cardview_noservice).getVisibility() == View.VISIBLE
                && text(booking, R.id.txt_estimated_price).startsWith("₹"));
        booking.findViewById(R.id.btnbooking).performClick();
        toast("No service between these places");
        // A refused booking starts no screen.
        assertNull(shadowOf(booking).getNextStartedActivity());

        // The user drags the pickup to a place that no zone serves (it falls back to the default zone).
        booking.findViewById(R.id.txt_pickup).performClick();
        shadowOf(booking).clearNextStartedActivities();
        map[0].userMovesCamera(new LatLng(22.30, 70.80));
        toast("Acme-Ride service not available in this area!");
        // An unserved pickup leaves the car strip empty.
        assertEquals(0, ((TwoWayView) booking.findViewById(R.id.lv_carItems)).getAdapter().getCount());
        // showedToast matches any earlier toast, so resetting ensures the next wait sees a new
        // car-type toast.
        ShadowToast.reset();
        booking.findViewById(R.id.btnbooking).performClick();
        toast(app.getString(R.string.st_select_car_type));
    }
}
