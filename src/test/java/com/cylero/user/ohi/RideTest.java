/*
 * Drives the rider app's ride screens under Robolectric against the locally started backend.
 * Before each test a new user signs up and its id and token go into shared preferences, so the
 * activities call the API as that user. Each test books a ride through the API and moves it
 * through the driver's steps with operator commands, polling the booking's status. It then opens
 * the screen under test with an intent extra and checks its views, dialogs and toasts against what
 * booking_detail returns. The last booking id and the default time zone are kept in fields so the
 * after-hook can reject the ride and restore the zone.
 */
package com.cylero.user.ohi;

import static com.cylero.user.ohi.BackendStandIn.bindSocket;
import static com.cylero.user.ohi.BackendStandIn.operator;
import static com.cylero.user.ohi.BackendStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cylero.user.ohi.Activity.BookingDetailsActivity;
import com.cylero.user.ohi.Activity.PaymentActivity;
import com.cylero.user.ohi.Activity.ReviewRideActivity;
import com.cylero.user.ohi.Activity.RideAcceptActivity;
import com.cylero.user.ohi.Activity.RideCompletedActivity;
import com.cylero.user.ohi.Activity.UserDriverSupportActivity;
import com.cylero.user.ohi.Client.ApiClient;
import com.cylero.user.ohi.Fragment.RideHistoryFragment;
import com.cylero.user.ohi.Interface.ApiInterface;
import com.cylero.user.ohi.Utils.SharedPreferencesUtility;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonObject;
import com.paytm.pgsdk.PaytmPGService;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A ride from its booking to payment and rating (J14, J15) and the ride history (J16), with the
 * drivers' side played through the backend stand-in's operator command "ride".
 */
@RunWith(RobolectricTestRunner.class)
public class RideTest {

    /**
     * Static counter for distinct mobile numbers, seeded from the clock modulo 90,000,000 and
     * incremented on every sign-in. Added to 9100000000 it always stays ten digits: a seed of
     * 12345678 gives 9112345678, and the largest value is 9189999999.
     */
    private static long users = System.nanoTime() % 90000000L;
    private ApiInterface api;
    /**
     * booking starts as "" so the after-hook still has a value to send when a test never books.
     */
    private String userId, token, booking = "";
    /**
     * Read when the instance is created, which JUnit does for each test, so this is the zone in
     * force before a test such as the chat test changes it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void signIn() throws Exception {
        // The backend is started before the client is created and before any API call in this
        // hook.
        BackendStandIn.start();
        api = ApiClient.getClient().create(ApiInterface.class);
        String mobile = String.valueOf(9100000000L + users++);
        // The social id is "s" plus the mobile, so it changes with each sign-in; the payload's
        // user_id and auth_token identify the user in every later call and socket.
        JsonObject u = api.social_new_user("", "android", "", "s" + mobile, "google", "Asha Rao", mobile, null)
                .execute().body().getAsJsonObject("payload");
        userId = u.get("user_id").getAsString();
        token = u.get("auth_token").getAsString();
        // Written here so that every activity opened later in the test reads this user's id and
        // token.
        SharedPreferencesUtility prefs = new SharedPreferencesUtility(RuntimeEnvironment.getApplication());
        prefs.setuser_id(userId);
        prefs.setauth_token(token);
    }

    /** The drivers are shared by all tests: a ride left half-way frees its driver. */
    @After
    public void endRide() throws Exception {
        // The zone is restored first, so the reject below still runs after a test that changed it.
        TimeZone.setDefault(zone);
        operator("ride reject " + booking);
    }

    /** A new ride now in a Mini (payment type "4" cash, "0" Paytm), waiting for a driver. */
    private String book(String paymentType) throws Exception {
        // The booking_id from the payload is returned and also stored for the after-hook; each
        // call overwrites the field, so only the latest booking is rejected.
        booking = api.user_booking(userId, "1", "1", "23.0268", "72.5601", "Law Garden, Ahmedabad", "23.0262", "72.6008",
                "Ahmedabad Railway Station", "", paymentType, "1", null, "1", "5.4", "00:13", "100", "0", "0")
                .execute().body().getAsJsonObject("payload").get("booking_id").getAsString();
        return booking;
    }

    private JsonObject detail(String bookingId) throws Exception {
        return api.booking_detail(bookingId, "1").execute().body().getAsJsonArray("payload").get(0).getAsJsonObject();
    }

    private String field(String bookingId, String name) throws Exception {
        // A missing field yields "" rather than an exception, so tests can assert that nothing was
        // stored, for example a rating that was never submitted; the detail is fetched twice.
        return detail(bookingId).has(name) ? detail(bookingId).get(name).getAsString() : "";
    }

    /** The driver's commands, then waits for the booking to reach the status. */
    private void drive(String bookingId, String status, String... verbs) throws Exception {
        // Commands go out in the given order, so "accept", "go" sends "ride accept <id>" and then
        // "ride go <id>". Only after that does it poll booking_status until it equals the expected
        // value.
        for (String verb : verbs) operator("ride " + verb + " " + bookingId);
        waitFor(() -> field(bookingId, "booking_status").equals(status));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so its first API calls are
        // already under way when it returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent extra(String name, String value) {
        return new Intent().putExtra(name, value);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The next screen the activity started of the given class, skipping others. */
    private static Intent started(Activity from, Class<?> screen) throws Exception {
        // One-element array because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Drains the queue of started intents on every poll. Intents of other classes are
            // consumed and dropped, and if several match, the last one wins.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void aBookingAcceptedByTheOperatorShowsItsDriver() throws Exception {
        String id = book("4");
        BookingDetailsActivity details = open(BookingDetailsActivity.class, extra("booking_id", id));
        // Before any driver command the screen shows the waiting text and hides the driver block.
        waitFor(() -> text(details, R.id.txt_ride_status).equals("Waiting for a driver"));
        assertEquals(View.GONE, details.findViewById(R.id.layout_driver_info).getVisibility());
        // The socket is bound before the accept, so the event it causes reaches this open screen,
        // which then shows the driver's name without being reopened.
        bindSocket(details, userId, token);

        drive(id, "1", "accept");
        JsonObject ride = detail(id);
        // Expected name: the detail's firstname and lastname joined by one space.
        String driver = ride.get("firstname").getAsString() + " " + ride.get("lastname").getAsString();
        waitFor(() -> text(details, R.id.txt_driver_name).equals(driver));
        assertEquals("Driver accepted", text(details, R.id.txt_ride_status));
        // RideAcceptActivity is built from the intent the details screen started, so it gets the
        // same extras the app passes.
        RideAcceptActivity accepted = open(RideAcceptActivity.class, started(details, RideAcceptActivity.class));
        waitFor(() -> text(accepted, R.id.txt_driver_car_number).equals(ride.get("car_number").getAsString()));

        // The driver gives up: Details_Activity_finish closes the details screens.
        operator("ride reject " + id);
        waitFor(() -> details.isFinishing() && accepted.isFinishing());
    }

    @Test
    public void cancellingAfterTheDriverAcceptedAsksFirstThenCancelsWithTheFee() throws Exception {
        String id = book("4");
        // The driver accepts before the screen opens, so it must show the accepted state on its
        // first load.
        drive(id, "1", "accept");
        BookingDetailsActivity details = open(BookingDetailsActivity.class, extra("booking_id", id));
        waitFor(() -> text(details, R.id.txt_ride_status).equals("Driver accepted"));

        details.findViewById(R.id.layout_cancel_ride).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation text carries the fee in rupees, and the status stays "1" until the user
        // confirms.
        assertTrue(((TextView) ask.findViewById(android.R.id.message)).getText().toString().contains("\u20B910.0"));
        assertEquals("1", field(id, "booking_status"));

        // Confirming closes the screen and the server records status "6" with a cancel_charge of
        // 10.0.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(details::isFinishing);
        assertEquals("6", field(id, "booking_status"));
        assertEquals("10.0", field(id, "cancel_charge"));
    }

    @Test
    public void theRideInProgressShowsTheDriverOnTheMap() throws Exception {
        String id = book("4");
        // accept then go brings the booking to status "2".
        drive(id, "2", "accept", "go");
        RideCompletedActivity ride = open(RideCompletedActivity.class, extra("booking_id", id));
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ride.getSupportFragmentManager().findFragmentById(R.id.google_map)).getMapAsync(m -> map[0] = m);

        // Pickup, drop and, from api/tracking, the driver; the details are asked for once.
        waitFor(() -> map[0] != null && map[0].markers.size() >= 3);
        // The sleep and the idled looper let any late marker arrive, so the exact count of 3 also
        // catches a duplicate marker.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, map[0].markers.size());
        // The first marker added must be at the pickup latitude.
        assertEquals(Double.parseDouble(field(id, "pickup_latitude")), map[0].markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(field(id, "car_number"), text(ride, R.id.txt_driver_car_number));
    }

    @Test
    public void chatWithTheDriverSendsAndShowsTheAnswerInLocalTime() throws Exception {
        // A zone away from UTC makes the conversion visible: 08:00 UTC shows as 13:30 in
        // Asia/Kolkata. The after-hook restores it.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        String id = book("4");
        drive(id, "1", "accept");
        String driverId = field(id, "driver_id");
        UserDriverSupportActivity chat = open(UserDriverSupportActivity.class, extra("driverID", driverId));
        bindSocket(chat, userId, token);

        ((EditText) chat.findViewById(R.id.edt_send_msg)).setText("Where are you?");
        chat.findViewById(R.id.img_send).performClick();
        // Waits until the server holds the sent text as the conversation's only message.
        waitFor(() -> api.support_connect(userId, driverId, null).execute().body().getAsJsonObject("payload")
                .getAsJsonArray("messages").size() == 1);
        // The operator posts the driver's answer to this user and driver, as a second message.
        operator("chat " + userId + " " + driverId + " Two minutes away");
        // The message rows are the children of message_view's first child, so two rows means the
        // sent text and the answer.
        ViewGroup rows = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.message_view)).getChildAt(0);
        waitFor(() -> rows.getChildCount() == 2);

        JsonObject answer = api.support_connect(userId, driverId, null).execute().body().getAsJsonObject("payload")
                .getAsJsonArray("messages").get(1).getAsJsonObject();
        // created_date is parsed as a UTC timestamp with milliseconds and reformatted in the
        // default zone to minutes, which is the form the row must show under the text.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        String local = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(utc.parse(answer.get("created_date").getAsString()));
        assertEquals("Two minutes away\n" + local, ((TextView) rows.getChildAt(1)).getText().toString());
    }

    @Test
    public void aCompletedRidePaidInCashIsRatedOnTheServer() throws Exception {
        String id = book("4");
        BookingDetailsActivity details = open(BookingDetailsActivity.class, extra("booking_id", id));
        bindSocket(details, userId, token);
        // The socket is bound before the ride completes, so the server's event reaches the details
        // screen and starts the review.
        drive(id, "5", "accept", "arrive", "start", "complete");

        // The server's Ride_Stop_Details opens the review with ride_stop_details.
        ReviewRideActivity review = open(ReviewRideActivity.class, started(details, ReviewRideActivity.class));
        // The total is the server amount rounded to whole rupees, for example 112.6 shows as ₹113.
        assertEquals("\u20B9" + Math.round(Double.parseDouble(field(id, "amount"))), text(review, R.id.txt_total_amount));
        // With cash payment the review hides the done button.
        assertEquals(View.GONE, review.findViewById(R.id.btn_done).getVisibility());
        // img_cancle opens the rating dialog, where the comment is entered and submitted.
        review.findViewById(R.id.img_cancle).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        ((EditText) rating.findViewById(R.id.edt_vale_review)).setText("Smooth ride");
        rating.findViewById(R.id.btn_submit).performClick();

        // Submitting replaces the rating dialog with one that has btn_ok, and by then the server
        // holds the rating and comment; OK finishes the review.
        waitFor(() -> ShadowDialog.getLatestDialog() != rating && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        assertEquals("5", field(id, "rating"));
        assertEquals("Smooth ride", field(id, "comment"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(review.isFinishing());
    }

    @Test
    public void theReviewShowsTheDistanceOnADeviceThatWritesADecimalComma() throws Exception {
        String id = book("4");
        drive(id, "5", "accept", "arrive", "start", "complete");
        Locale locale = Locale.getDefault();
        // The German locale writes a decimal comma. The expected text is built with Double's own
        // toString, which always uses a dot (5.4 gives "5.4 km"), so the screen must not format
        // the distance by locale. The locale is changed only after the ride is driven, and the
        // finally block restores it.
        Locale.setDefault(Locale.GERMANY);
        try {
            ReviewRideActivity review = open(ReviewRideActivity.class, extra("payment_details", detail(id).toString()));
            assertEquals(Double.parseDouble(field(id, "total_distance")) + " km", text(review, R.id.txt_total_km));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void paytmThroughTheStandInEndsUnpaidAndReportsTheFailure() throws Exception {
        String id = book("0");
        drive(id, "5", "accept", "arrive", "start", "complete");
        // The whole response body, not one payload entry, is passed as ride_stop_details.
        JsonObject rideStop = api.booking_detail(id, "1").execute().body();
        ReviewRideActivity review = open(ReviewRideActivity.class, extra("ride_stop_details", rideStop.toString()));

        // With Paytm the done button shows and starts the payment.
        assertEquals(View.VISIBLE, review.findViewById(R.id.btn_done).getVisibility());
        review.findViewById(R.id.btn_done).performClick();
        // The payment ends in status "2", and the order id recorded is the booking id with "-1".
        waitFor(() -> field(id, "payment_status").equals("2"));
        assertEquals(id + "-1", field(id, "order_id"));
    }

    @Test
    public void aTestMayMakeTheStandInPayAndThenTheTipAndTollReachTheServer() throws Exception {
        String id = book("0");
        drive(id, "5", "accept", "arrive", "start", "complete");
        BookingDetailsActivity details = open(BookingDetailsActivity.class, extra("booking_id", id));
        // After completion an unpaid Paytm ride shows the waiting-payment block, whose pay link
        // opens PaymentActivity.
        waitFor(() -> details.findViewById(R.id.layout_waiting_payment).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.txt_pay).performClick();
        PaymentActivity pay = open(PaymentActivity.class, started(details, PaymentActivity.class));

        // Choosing a tip reveals the tip field; choosing no toll is stored as is_toll_accept "2".
        pay.findViewById(R.id.checked_tip_yes).performClick();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.edt_tip_amount).getVisibility());
        ((EditText) pay.findViewById(R.id.edt_tip_amount)).setText("25");
        pay.findViewById(R.id.checked_toll_no).performClick();
        Bundle paid = new Bundle();
        paid.putString("STATUS", "TXN_SUCCESS");
        paid.putString("ORDERID", id + "-1");
        paid.putString("TXNID", "TXN" + id);
        // The static response is set before done is pressed, and its ORDERID matches the order id
        // format seen above. The tip of "25" reaches the server as 25.0 along with the TXNID, and
        // a rating dialog follows.
        PaytmPGService.testPaidResponse = paid;
        pay.findViewById(R.id.btn_done).performClick();

        waitFor(() -> field(id, "payment_status").equals("1"));
        assertEquals("25.0", field(id, "tip_amount"));
        assertEquals("2", field(id, "is_toll_accept"));
        assertEquals("TXN" + id, field(id, "paytm_transaction_id"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rating_vale) != null);
    }

    @Test
    public void theRatingOfThePaymentScreenNeedsAComment() throws Exception {
        String id = book("4");
        drive(id, "5", "accept", "arrive", "start", "complete");
        PaymentActivity pay = open(PaymentActivity.class, extra("payment_details", detail(id).toString()));

        pay.findViewById(R.id.img_cancle).performClick();
        // Submitting with an empty comment only shows the toast, so no rating reaches the server
        // and field returns "".
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        waitFor(() -> pay.getString(R.string.st_enter_comment).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", field(id, "rating"));
    }

    @Test
    public void rideHistoryListsAFinishedRideAndOpensIt() throws Exception {
        String id = book("4");
        drive(id, "5", "accept", "arrive", "start", "complete");
        // A bare host activity; commitNow attaches the fragment at once, so its list can be found
        // on the next line.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RideHistoryFragment()).commitNow();
        ListView list = host.findViewById(R.id.list_my_rides);
        // The user is new for each test, so the finished ride is the only row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // The row is built straight from the adapter; its id text is "#" followed by the booking
        // id, and clicking it opens RideCompletedActivity.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("#" + id, ((TextView) row.findViewById(R.id.txt_ride_id)).getText().toString());
        row.performClick();
        RideCompletedActivity ride = open(RideCompletedActivity.class, started(host, RideCompletedActivity.class));
        waitFor(() -> text(ride, R.id.txt_ride_status).equals(ride.getString(R.string.st_ride_complete)));
    }

    @Test
    public void aPaidRideThatTheServerFailsToRecordIsReportedToTheUser() throws Exception {
        String id = book("0");
        drive(id, "5", "accept", "arrive", "start", "complete");
        PaymentActivity pay = open(PaymentActivity.class, extra("payment_details", detail(id).toString()));
        Bundle paid = new Bundle();
        paid.putString("STATUS", "TXN_SUCCESS");
        paid.putString("ORDERID", id + "-1");
        PaytmPGService.testPaidResponse = paid;
        // The failure is armed after the Paytm response is set and before done, so the payment
        // succeeds but recording it with ride_stop_tip fails.
        operator("fail ride_stop_tip");
        pay.findViewById(R.id.btn_done).performClick();

        waitFor(() -> pay.getString(R.string.st_payment_not_recorded).equals(ShadowToast.getTextOfLatestToast()));
    }
}
