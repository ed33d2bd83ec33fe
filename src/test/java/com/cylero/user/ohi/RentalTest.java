/*
 * Exercises the rental and outstation booking flows and saved places in Robolectric, walking each
 * chain of screens by hand. A test reads the intent an activity started, builds the next activity
 * from it, and returns results with receiveResult in the order the screens were opened. signIn
 * registers a rider, grants location permissions and runs SplashActivity to completion, so every
 * test starts signed in with zones, cars and prices loaded. open places the map screen's pickup at
 * the device position. chooseCar, map and row reach into the car strip, the map fragment and
 * laid-out recycler rows. Results are checked against the server through the api with savedPlaces,
 * detail and the current booking list.
 */
package com.cylero.user.ohi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cylero.user.ohi.Activity.AddCardActivity;
import com.cylero.user.ohi.Activity.BookingActivityStep2Activity;
import com.cylero.user.ohi.Activity.ReviewRideActivity;
import com.cylero.user.ohi.Activity.SavedLocationActivity;
import com.cylero.user.ohi.Activity.SplashActivity;
import com.cylero.user.ohi.Client.ApiClient;
import com.cylero.user.ohi.Interface.ApiInterface;
import com.cylero.user.ohi.Rental.RentCarActivity;
import com.cylero.user.ohi.Rental.RentalBookingActivity;
import com.cylero.user.ohi.Rental.RentalBookingDetailsActivity;
import com.cylero.user.ohi.Utils.SharedPreferencesUtility;
import com.cylero.user.ohi.ohiOutStation.OutStationBookingActivity;
import com.cylero.user.ohi.ohiOutStation.OutStationBookingDetailsActivity;
import com.cylero.user.ohi.ohiOutStation.OutStationConfirmRideActivity;
import com.cylero.user.ohi.ohiOutStation.OutStationPriceListActivity;
import com.cylero.user.ohi.ohiOutStation.PaytmPaymentDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.paytm.pgsdk.PaytmPGService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Random;

import okhttp3.OkHttpClient;

/** Rentals, outstation trips and saved places (JOBS J17, J18, J19) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RentalTest {

    /**
     * Robolectric's application, used for preferences, permissions, strings and intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Called directly to create accounts, bookings and places, and to read back what the screens
     * sent.
     */
    private final ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
    private SharedPreferencesUtility prefs;

    /** A signed-in rider whose app has loaded the zones, cars and prices (SplashActivity). */
    @Before
    public void signIn() throws Exception {
        BackendStandIn.start();
        // Granted before any map screen is built, so the pickup can come from the device position
        // that open waits for.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // A new number for each test: 7 followed by a suffix from 100000000 to 999999998, giving
        // for example 7100000000 when nextInt returns 0.
        String mobile = "7" + (100000000 + new Random().nextInt(899999999));
        JsonObject user = api.user_truecaller_new_login("Mira Desai", mobile + "@mail.example", mobile, "1", "secret1", "Android", "", null, "2", "")
                .execute().body().getAsJsonObject("payload");
        // Only the id, token and logged-in flag are stored; no name, email or zone is copied here.
        prefs = new SharedPreferencesUtility(app);
        prefs.setuser_id(user.get("user_id").getAsString());
        prefs.setauth_token(user.get("auth_token").getAsString());
        prefs.setLogedin(true);
        // Waited on until it finishes, so its loading is complete before any test screen is built.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        BackendStandIn.waitFor(splash::isFinishing);
        // The start screen's own next screen is not this test's.
        shadowOf(splash).clearNextStartedActivities();
    }

    /** The rental (or outstation) map with its pickup at the device position (Ahmedabad), named by the geocoder. */
    private <T extends Activity> T open(Class<T> screen) throws Exception {
        // The ride_type extra is ride_now; the wait ends once the geocoded pickup name starts with
        // Law Garden.
        T activity = Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("ride_type", "ride_now")).setup().get();
        BackendStandIn.waitFor(() -> text(activity, R.id.txt_pickup).startsWith("Law Garden"));
        return activity;
    }

    /**
     * Casts whatever view carries the id to TextView; an id missing from the layout gives a
     * NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the latest toast equals the expected text, so an earlier toast with different
     * text does not end the wait.
     */
    private static void toast(String expected) throws Exception {
        BackendStandIn.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void chooseCar(Activity booking, String name) {
        TwoWayView cars = booking.findViewById(R.id.lv_carItems);
        ListAdapter adapter = cars.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, cars);
            if (((TextView) row.findViewById(R.id.tvname)).getText().toString().equals(name)) {
                // Clicks with the newly inflated row as the view and the index as both position
                // and id, then stops at the first match.
                cars.performItemClick(row, i, i);
                return;
            }
        }
        // Reached only when no row's tvname equals the name exactly.
        throw new AssertionError("no car type " + name);
    }

    private static GoogleMap map(Activity activity) throws Exception {
        // A one-element array, because the callback lambda can only write into an effectively
        // final local.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.google_map))
                .getMapAsync(googleMap -> map[0] = googleMap);
        BackendStandIn.waitFor(() -> map[0] != null);
        return map[0];
    }

    /** The row's view once the list is laid out. */
    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 480 by 800 makes the RecyclerView bind holders for
        // its visible rows; without this, findViewHolderForAdapterPosition returns null and
        // itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonArray savedPlaces() throws Exception {
        // The rider's saved places as the server lists them; tests index into this array in
        // payload order.
        return api.user_location_list(prefs.getuser_id(), prefs.getauth_token()).execute().body().getAsJsonArray("payload");
    }

    @Test
    public void rentalBookedWithAPackageReachesTheServerAsARental() throws Exception {
        RentalBookingActivity rental = open(RentalBookingActivity.class);
        // The pickup is kept as a tagged place.
        rental.findViewById(R.id.img_save_pickup_address).performClick();
        // The save-address dialog opened by the tap above is the latest dialog shown.
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.edt_tag_name)).setText("Home");
        save.findViewById(R.id.btn_save).performClick();
        toast("Address saved as Home");
        // Checks the server's first saved place rather than the screen, so the tag must really
        // have been stored.
        assertEquals("Home", savedPlaces().get(0).getAsJsonObject().get("tag_name").getAsString());

        chooseCar(rental, "Rental");
        rental.findViewById(R.id.lypayment).performClick();
        Dialog payment = ShadowDialog.getLatestDialog();
        payment.findViewById(R.id.txt_pay_by_cash).performClick();
        payment.findViewById(R.id.txt_done).performClick();
        // Choosing cash and pressing done must close the payment dialog.
        assertFalse(payment.isShowing());
        // For the rental car, booking starts the package list for a result instead of booking at
        // once.
        rental.findViewById(R.id.btnbooking).performClick();

        // The started intent is kept so the package list's result can later be returned against
        // it.
        Intent packagesIntent = shadowOf(rental).getNextStartedActivityForResult().intent;
        RentCarActivity packages = Robolectric.buildActivity(RentCarActivity.class, packagesIntent).setup().get();
        ListView list = packages.findViewById(R.id.list_rent);
        // Three packages are listed; index 1, the second, is the eight-hour one, shown as
        // 08hr:00m.
        assertEquals(3, list.getAdapter().getCount());
        View eightHours = list.getAdapter().getView(1, null, list);
        assertEquals("08hr:00m", ((TextView) eightHours.findViewById(R.id.txt_time)).getText().toString());
        eightHours.findViewById(R.id.radioButton).performClick();
        packages.findViewById(R.id.btncontinue).performClick();

        Intent confirmIntent = shadowOf(packages).getNextStartedActivityForResult().intent;
        BookingActivityStep2Activity confirm = Robolectric.buildActivity(BookingActivityStep2Activity.class, confirmIntent).setup().get();
        confirm.findViewById(R.id.btnbooking).performClick();
        // The confirm screen finishing signals that the booking went through.
        BackendStandIn.waitFor(confirm::isFinishing);

        // The booking appears under next in the current bookings, and for a new rider it must be
        // the only one.
        JsonArray next = api.user_current_booking_list(prefs.getuser_id()).execute().body().getAsJsonObject("payload").getAsJsonArray("next");
        assertEquals(1, next.size());
        JsonObject ride = next.get(0).getAsJsonObject();
        // A rental is stored with is_taxi 3, service name Rental and an empty drop address.
        assertEquals("3", ride.get("is_taxi").getAsString());
        assertEquals("Rental", ride.get("service_name").getAsString());
        assertEquals("", ride.get("drop_address").getAsString());

        // The booked ride's "finish" closes the package list and the rental map.
        shadowOf(packages).receiveResult(confirmIntent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        // Receiving the confirm screen's result must finish the package list.
        assertTrue(packages.isFinishing());
        // The package list's own result, read after it finished, is then passed to the map screen,
        // which must finish in turn.
        shadowOf(rental).receiveResult(packagesIntent, shadowOf(packages).getResultCode(), shadowOf(packages).getResultIntent());
        assertTrue(rental.isFinishing());

        // Its details screen follows the rental to its end and opens the summary.
        String id = ride.get("booking_id").getAsString();
        RentalBookingDetailsActivity details = Robolectric.buildActivity(RentalBookingDetailsActivity.class,
                new Intent(app, RentalBookingDetailsActivity.class).putExtra("booking_id", id)).setup().get();
        // The details screen is bound to the rider's socket first, then the operator commands take
        // the ride through accept, arrive, start and complete in that order.
        BackendStandIn.bindSocket(details, prefs.getuser_id(), prefs.getauth_token());
        for (String verb : new String[]{"accept", "arrive", "start", "complete"}) BackendStandIn.operator("ride " + verb + " " + id);
        BackendStandIn.waitFor(details::isFinishing);
        // Completion finishes the details screen and opens ReviewRideActivity.
        assertEquals(ReviewRideActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rentalChecksThePaymentOptionAndThePackage() throws Exception {
        RentalBookingActivity rental = open(RentalBookingActivity.class);
        rental.findViewById(R.id.lypayment).performClick();
        Dialog payment = ShadowDialog.getLatestDialog();
        // Pressing done with no option chosen must show the toast and leave the dialog open.
        payment.findViewById(R.id.txt_done).performClick();
        toast(app.getString(R.string.st_select_payment_option));
        assertTrue(payment.isShowing());
        // Cash and Paytm exclude each other; the Paytm row is labelled Paytm.
        CheckBox cash = payment.findViewById(R.id.chkbox_pay_by_Crash), paytm = payment.findViewById(R.id.chkbox_pay_by_Paytm);
        // Clicking cash and then Paytm must leave only Paytm checked.
        cash.performClick();
        paytm.performClick();
        assertTrue(paytm.isChecked());
        assertFalse(cash.isChecked());
        payment.findViewById(R.id.txt_pay_by_paytm).performClick();
        payment.findViewById(R.id.txt_done).performClick();
        // The booking screen shows the name of the chosen option.
        assertEquals("Paytm", text(rental, R.id.txt_set_payment));

        // A long press shows the car type's details in a dialog no wider than the screen.
        TwoWayView cars = rental.findViewById(R.id.lv_carItems);
        // The long-press listener is invoked directly, with a newly inflated row 0 and id 0.
        cars.getOnItemLongClickListener().onItemLongClick(cars, cars.getAdapter().getView(0, null, cars), 0, 0);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Rental", ((TextView) details.findViewById(R.id.txt_name)).getText().toString());
        // The details dialog's minimum width must not exceed the display width in pixels.
        assertTrue(details.findViewById(R.id.layout_main).getMinimumWidth() <= rental.getResources().getDisplayMetrics().widthPixels);
        details.findViewById(R.id.img_cancel).performClick();

        chooseCar(rental, "Rental");
        rental.findViewById(R.id.btnbooking).performClick();
        RentCarActivity packages = Robolectric.buildActivity(RentCarActivity.class, shadowOf(rental).getNextStartedActivityForResult().intent).setup().get();
        // Continue with no package selected must show the toast and start nothing, so no activity
        // for a result is recorded.
        packages.findViewById(R.id.btncontinue).performClick();
        toast("Please first select package!");
        assertNull(shadowOf(packages).getNextStartedActivityForResult());
    }

    @Test
    public void aCardAddedFromThePaymentDialogIsOfferedThere() throws Exception {
        RentalBookingActivity rental = open(RentalBookingActivity.class);
        rental.findViewById(R.id.lypayment).performClick();
        // The add-card button inside the payment dialog starts AddCardActivity for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_card).performClick();
        Intent addIntent = shadowOf(rental).getNextStartedActivityForResult().intent;
        AddCardActivity cards = Robolectric.buildActivity(AddCardActivity.class, addIntent).setup().get();
        ((EditText) cards.findViewById(R.id.edt_card_owner)).setText("Mira Desai");
        ((EditText) cards.findViewById(R.id.edt_card_number)).setText("4111111111114242");
        ((EditText) cards.findViewById(R.id.edt_month_year)).setText("09/31");
        ((EditText) cards.findViewById(R.id.edt_card_cvv)).setText("123");
        cards.findViewById(R.id.rbtn_work_card).performClick();
        cards.findViewById(R.id.btn_save_card).performClick();
        ListView list = cards.findViewById(R.id.list_card);
        // The saved card counts as stored once the card list's adapter reports exactly one entry.
        BackendStandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // Back on the booking screen the payment dialog opens again with the card.
        cards.findViewById(R.id.img_back).performClick();
        // Going back must set result code 1993; the booking screen then receives that code with
        // the result intent.
        assertEquals(1993, shadowOf(cards).getResultCode());
        shadowOf(rental).receiveResult(addIntent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        // Receiving the result must reopen the payment dialog, so the latest dialog is a new one
        // holding the card list.
        ListView offered = ShadowDialog.getLatestDialog().findViewById(R.id.listview_cards);
        assertEquals(1, offered.getAdapter().getCount());
        View card = offered.getAdapter().getView(0, null, offered);
        // Only the last four digits are shown, after four masking dots.
        assertEquals("● ● ● ●  4242", ((TextView) card.findViewById(R.id.txt_cardnumber)).getText().toString());
        // The type label is the work-card string chosen with the radio button.
        assertEquals(app.getString(R.string.st_work_card), ((TextView) card.findViewById(R.id.txt_card_type)).getText().toString());
    }

    @Test
    public void outstationTripBookedAndItsUpFrontPaytmPaymentEndsUnpaid() throws Exception {
        OutStationBookingActivity trip = open(OutStationBookingActivity.class);
        // The drop: the map dragged to Surat once the drop side is chosen.
        trip.findViewById(R.id.txt_dropto).performClick();
        // Whatever the drop tap started is cleared, so the next started activity the test waits
        // for is the price list.
        shadowOf(trip).clearNextStartedActivities();
        // With the drop side chosen, moving the camera to these coordinates sets the drop; the
        // wait checks the geocoded name.
        map(trip).userMovesCamera(new LatLng(21.2050, 72.8408));
        BackendStandIn.waitFor(() -> text(trip, R.id.txt_dropto).startsWith("Surat Railway Station"));
        chooseCar(trip, "Outstation Sedan");
        trip.findViewById(R.id.btnbooking).performClick();
        // Only the start of some activity is awaited; the price list is then built from that
        // intent.
        BackendStandIn.waitFor(() -> shadowOf(trip).peekNextStartedActivity() != null);

        OutStationPriceListActivity prices = Robolectric.buildActivity(OutStationPriceListActivity.class, shadowOf(trip).getNextStartedActivity()).setup().get();
        prices.findViewById(R.id.btn_continue).performClick();
        // Continue with no waiting time chosen must be refused with a toast.
        toast("Please select any one waiting time option");
        RecyclerView options = prices.findViewById(R.id.recyclerViewPriceList);
        // The waiting times by their minutes: 720 before 1440.
        TextView first = row(options, 0).findViewById(R.id.rBtnDuration);
        assertEquals("8 - 12 hour", first.getText().toString());
        // Sedan there and back (2 x 229.67 km, 2 x 459.3 min): 11 x 459.33 + 1 x 918.7 + the 250 allowance.
        assertEquals("₹6221", ((TextView) row(options, 0).findViewById(R.id.txt_price)).getText().toString());
        assertEquals("1 day", ((TextView) row(options, 1).findViewById(R.id.rBtnDuration)).getText().toString());
        first.performClick();
        prices.findViewById(R.id.btn_continue).performClick();

        OutStationConfirmRideActivity confirm = Robolectric.buildActivity(OutStationConfirmRideActivity.class, shadowOf(prices).getNextStartedActivity()).setup().get();
        confirm.findViewById(R.id.btn_ride_book).performClick();
        toast(app.getString(R.string.st_select_payment_option));
        confirm.findViewById(R.id.ll_payment_mode).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the payment choice list is Paytm.
        shadowOf(choice.getListView()).performItemClick(1);
        assertEquals("Paytm", text(confirm, R.id.txt_set_payment));
        // Paytm's 10% offer, at most 50.
        BackendStandIn.waitFor(() -> text(confirm, R.id.txt_final_total).equals("₹6171"));
        // 10% of 6221 is 622.1, which is above the cap, so 50 comes off: 6221 - 50 = 6171, the
        // total awaited before booking.
        confirm.findViewById(R.id.btn_ride_book).performClick();
        BackendStandIn.waitFor(confirm::isFinishing);

        // The booking id is taken from the extra of the intent the confirm screen started.
        Intent detailsIntent = shadowOf(confirm).getNextStartedActivity();
        String bookingId = detailsIntent.getStringExtra("booking_id");
        JsonObject booked = api.user_current_booking_list(prefs.getuser_id()).execute().body().getAsJsonObject("payload")
                .getAsJsonArray("schedule").get(0).getAsJsonObject();
        assertEquals(bookingId, booked.get("booking_id").getAsString());
        // The trip is listed under schedule rather than next, with is_taxi 4.
        assertEquals("4", booked.get("is_taxi").getAsString());

        OutStationBookingDetailsActivity details = Robolectric.buildActivity(OutStationBookingDetailsActivity.class, detailsIntent).setup().get();
        View waiting = details.findViewById(R.id.layout_waiting_payment);
        BackendStandIn.waitFor(() -> waiting.getVisibility() == View.VISIBLE);
        details.findViewById(R.id.txt_pay).performClick();
        // Idling the main looper runs the pending fragment transaction, so the dialog can then be
        // found by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment pay = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("paytm_payment");
        assertEquals("#" + bookingId, ((TextView) pay.getView().findViewById(R.id.txt_booking_id)).getText().toString());
        // The billing stand-in declines: the failure is reported, the screen reloads and still asks for the payment.
        pay.getView().findViewById(R.id.btn_pay).performClick();
        // A dismissed DialogFragment has no dialog; once it is gone, the server's record is
        // checked.
        BackendStandIn.waitFor(() -> pay.getDialog() == null);
        assertEquals("2", detail(bookingId).get("payment_status").getAsString());
        assertEquals("0", detail(bookingId).get("upfront_paid").getAsString());
        // After the decline, the waiting-payment block must still be visible.
        assertEquals(View.VISIBLE, waiting.getVisibility());

        // Only a test can have Paytm answer paid: api/upfront_payment records it.
        Bundle paid = new Bundle();
        paid.putString("STATUS", "TXN_SUCCESS");
        paid.putString("ORDERID", "UP" + bookingId + "-2");
        paid.putString("TXNID", "T" + bookingId);
        // Set before the second tap so that attempt gets this paid bundle, whose ORDERID ends in
        // -2.
        PaytmPGService.testPaidResponse = paid;
        details.findViewById(R.id.txt_pay).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment again = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("paytm_payment");
        again.getView().findViewById(R.id.btn_pay).performClick();
        BackendStandIn.waitFor(() -> waiting.getVisibility() == View.GONE);
        // Once the block hides, the server must mark the up-front amount as paid.
        assertEquals("1", detail(bookingId).get("upfront_paid").getAsString());
    }

    /**
     * Takes the first element of the payload array; a missing or empty payload throws here.
     */
    private JsonObject detail(String bookingId) throws Exception {
        return api.booking_detail(bookingId, "1").execute().body().getAsJsonArray("payload").get(0).getAsJsonObject();
    }

    @Test
    public void upFrontPaymentThatFailsSaysSoAndStaysDue() throws Exception {
        // Creates the outstation booking through the API, with no booking screens, and keeps only
        // its id.
        String bookingId = api.booking_outstation(prefs.getuser_id(), "6", prefs.getauth_token(), "23.0268", "72.5601", "Law Garden",
                "21.2050", "72.8408", "Surat Railway Station", "2026-12-20 09:00:00", "0", "8", "459.33", "919", "6171", "0")
                .execute().body().getAsJsonObject("payload").get("booking_id").getAsString();
        OutStationBookingDetailsActivity details = Robolectric.buildActivity(OutStationBookingDetailsActivity.class,
                new Intent(app, OutStationBookingDetailsActivity.class).putExtra("booking_id", bookingId)).setup().get();
        BackendStandIn.waitFor(() -> details.findViewById(R.id.layout_waiting_payment).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.txt_pay).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Cast to PaytmPaymentDialog to reach its apiService field, which is swapped below.
        PaytmPaymentDialog dialog = (PaytmPaymentDialog) details.getSupportFragmentManager().findFragmentByTag("paytm_payment");
        View pay = dialog.getView();
        // The connection to the server drops on the call named here.
        String[] lost = {"upfront_generate_checksum"};
        // Each step retargets the interceptor through the one-element array: a request whose path
        // ends with lost[0] throws an IOException, and any other proceeds; the new OkHttp client
        // is built from ApiClient's Retrofit with this interceptor alone.
        dialog.apiService = ApiClient.getClient().newBuilder().client(new OkHttpClient.Builder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith(lost[0])) throw new IOException("connection reset");
            return chain.proceed(chain.request());
        }).build()).build().create(ApiInterface.class);
        pay.findViewById(R.id.btn_pay).performClick();
        // The dropped connection must be reported with the generic retry toast.
        toast("Sorry, something went wrong. Please try again.");
        // The order answered with an HTTP error status.
        ShadowToast.reset();
        // The reset removed the first toast, so the next wait needs a new one; no path ends with
        // none, so no call drops now.
        lost[0] = "none";
        // The operator command makes the server fail the checksum call instead, which must give
        // the same toast.
        BackendStandIn.operator("fail upfront_generate_checksum");
        pay.findViewById(R.id.btn_pay).performClick();
        toast("Sorry, something went wrong. Please try again.");
        // Paid, but the report of it is lost on the way: the rider is told, and the trip still asks for it.
        Bundle paid = new Bundle();
        paid.putString("STATUS", "TXN_SUCCESS");
        paid.putString("ORDERID", "UP" + bookingId + "-1");
        PaytmPGService.testPaidResponse = paid;
        // The payment itself succeeds, and only upfront_payment, the call that reports it, drops.
        lost[0] = "upfront_payment";
        pay.findViewById(R.id.btn_pay).performClick();
        toast(app.getString(R.string.network_lost));
        // The lost report leaves the server showing the trip unpaid.
        assertEquals("0", detail(bookingId).get("upfront_paid").getAsString());
    }

    @Test
    public void rentalMapLooksUpItsAddressesOnOneRequestQueue() throws Exception {
        // Counted before the screen opens, so the difference holds only dispatchers started
        // afterwards.
        long before = volleyDispatchers();
        RentalBookingActivity rental = open(RentalBookingActivity.class);
        // Moving the camera must trigger a reverse geocode of the new position.
        map(rental).userMovesCamera(new LatLng(23.0263, 72.6007));
        // The argument is a regular expression, so the dots and the brace are escaped; the wait
        // ends once the server logs a geocode request for these coordinates.
        BackendStandIn.serverLine("(GET /maps/api/geocode/json \\{latlng=23\\.0263,72\\.6007)");
        // One queue: its four network dispatchers.
        assertEquals(4, volleyDispatchers() - before);
    }

    private static long volleyDispatchers() {
        // Counts live Volley NetworkDispatcher threads across the whole JVM; a Volley RequestQueue
        // starts four by default, so each extra queue would add four more.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher && t.isAlive()).count();
    }

    @Test
    public void savedPlaceListedPickedIntoTheBookingScreenAndDeleted() throws Exception {
        // Two places are added through the API before the screen opens, Work first and then Gym.
        api.user_location_add(prefs.getuser_id(), prefs.getauth_token(), "Work", "Hansol, Ahmedabad", 23.0734, 72.6266).execute();
        api.user_location_add(prefs.getuser_id(), prefs.getauth_token(), "Gym", "Kalupur, Ahmedabad", 23.0262, 72.6008).execute();
        RentalBookingActivity rental = open(RentalBookingActivity.class);
        rental.findViewById(R.id.img_saved_pickup_address).performClick();
        Intent listIntent = shadowOf(rental).getNextStartedActivityForResult().intent;
        SavedLocationActivity saved = Robolectric.buildActivity(SavedLocationActivity.class, listIntent).setup().get();
        RecyclerView places = saved.findViewById(R.id.recyclerView_SavedLocation);
        // The list is ready once its adapter holds both places.
        BackendStandIn.waitFor(() -> places.getAdapter() != null && places.getAdapter().getItemCount() == 2);

        // Deletes the second row; the checks below show it was Gym, which leaves Work.
        row(places, 1).findViewById(R.id.img_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackendStandIn.waitFor(() -> places.getAdapter().getItemCount() == 1);
        // The server must also list one place, and it must be Work.
        assertEquals(1, savedPlaces().size());
        assertEquals("Work", savedPlaces().get(0).getAsJsonObject().get("tag_name").getAsString());

        // Tapping the remaining row must return it and finish the list.
        row(places, 0).performClick();
        assertTrue(saved.isFinishing());
        shadowOf(rental).receiveResult(listIntent, shadowOf(saved).getResultCode(), shadowOf(saved).getResultIntent());
        assertEquals("Hansol, Ahmedabad", text(rental, R.id.txt_pickup));
        // The map camera must move to the saved place's coordinates.
        assertEquals(new LatLng(23.0734, 72.6266), map(rental).getCameraPosition().target);
    }
}
