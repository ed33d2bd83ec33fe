/*
 * An activity that shows one booking and reacts to its live events. onCreate reads the booking id,
 * then setContent wires the click handlers and registers four local receivers before the first
 * load. BookingDetails fetches the booking, and SetBookingDetails stores the status, driver id,
 * mobile and raw JSON that the call, support, route, pay and cancel actions read later. The
 * receivers ignore events for other bookings, then reload, open the next screen or close this one.
 * All receivers are removed in onDestroy.
 */
package com.cylero.user.ohi.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontTextView;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.CircularImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Details and live state of one booking (extra "booking_id", api/booking_detail): driver, car,
 * fare, pickup and drop; call, share, chat with the driver, cancel, pay a finished ride. The
 * server's ride events arrive as local broadcasts: an accepted ride opens RideAcceptActivity, a
 * driver update reloads the details, a stopped ride opens ReviewRideActivity.
 */
public class BookingDetailsActivity extends BaseActivity {

    @BindView(R.id.img_profile)
    CircularImageView _img_profile;
    @BindView(R.id.img_ride_status)
    AppCompatImageView _img_ride_status;
    @BindView(R.id.img_car_type)
    AppCompatImageView _img_car_type;
    @BindView(R.id.txt_ride_status)
    AppCompatTextView _txt_ride_status;
    @BindView(R.id.txt_code)
    AppCompatTextView _txt_code;
    @BindView(R.id.txt_ride_date_time)
    AppCompatTextView _txt_ride_date_time;
    @BindView(R.id.txt_ride_id)
    AppCompatTextView _txt_ride_id;
    @BindView(R.id.txt_car_type)
    AppCompatTextView _txt_car_type;
    @BindView(R.id.txt_driver_name)
    AppCompatTextView _txt_driver_name;
    @BindView(R.id.txt_driver_mobile_no)
    AppCompatTextView _txt_driver_mobile_no;
    @BindView(R.id.txt_driver_car_number)
    AppCompatTextView _txt_driver_car_number;
    @BindView(R.id.txt_ride_price)
    AppCompatTextView _txt_ride_price;
    @BindView(R.id.txt_ride_distance)
    AppCompatTextView _txt_ride_distance;
    @BindView(R.id.txt_ride_duration)
    AppCompatTextView _txt_ride_duration;
    @BindView(R.id.txt_from_address)
    AppCompatTextView _txt_from_address;
    @BindView(R.id.txt_to_address)
    AppCompatTextView _txt_to_address;
    @BindView(R.id.txt_call)
    AppCompatTextView _txt_call;
    @BindView(R.id.txt_cancel_ride)
    AppCompatTextView _txt_cancel_ride;
    @BindView(R.id.txt_support)
    AppCompatTextView _txt_support;
    @BindView(R.id.layout_cancel_ride)
    LinearLayout _layout_cancel_ride;
    @BindView(R.id.layout_call)
    LinearLayout _layout_call;
    @BindView(R.id.layout_support)
    LinearLayout _layout_support;
    @BindView(R.id.img_call)
    AppCompatImageView _img_call;
    @BindView(R.id.img_cancel)
    AppCompatImageView _img_cancel;
    @BindView(R.id.img_support)
    AppCompatImageView _img_support;
    @BindView(R.id.txt_ride_message)
    AppCompatTextView _txt_ride_message;
    @BindView(R.id.layout_address)
    RelativeLayout _layout_address;
    @BindView(R.id.layout_driver_info)
    RelativeLayout _layout_driver_info;
    @BindView(R.id.layout_ride_time_details)
    RelativeLayout _layout_ride_time_details;
    @BindView(R.id.layout_ride_price)
    RelativeLayout _layout_ride_price;
    @BindView(R.id.view_toll_tip)
    View view_toll_tip;
    @BindView(R.id.layout_driver_name)
    LinearLayout _layout_driver_name;
    @BindView(R.id.layout_driver_call)
    LinearLayout _layout_driver_call;
    @BindView(R.id.layout_driver_vehical_no)
    LinearLayout _layout_driver_vehical_no;
    @BindView(R.id.txt_ride_toll_price)
    AppCompatTextView _txt_ride_toll_price;
    @BindView(R.id.txt_ride_tip_price)
    AppCompatTextView _txt_ride_tip_price;
    @BindView(R.id.tv_pickup_location)
    AppCompatTextView _tv_pickup_location;
    @BindView(R.id.tv_drop_location)
    AppCompatTextView _tv_drop_location;
    @BindView(R.id.txt_driver_delay_time)
    AppCompatTextView _txt_driver_delay_time;
    @BindView(R.id.txt_payment_type)
    AppCompatTextView _txt_payment_type;
    @BindView(R.id.view_ride_details)
    View view_ride_details;
    @BindView(R.id.imgfab_share)
    ImageButton _imgfab_share;
    @BindView(R.id.img_help)
    ImageButton _img_help;
    @BindView(R.id.imgfab)
    ImageButton _imgfab;
    @BindView(R.id.img_refresh)
    ImageButton _img_refresh;
    @BindView(R.id.txt_car_brand)
    AppCompatTextView _txt_car_brand;
    @BindView(R.id.txt_car_model)
    AppCompatTextView _txt_car_model;
    @BindView(R.id.txt_car_color)
    AppCompatTextView _txt_car_color;
    @BindView(R.id.txt_total_person)
    AppCompatTextView _txt_total_person;
    @BindView(R.id.layout_person)
    LinearLayout _layout_person;
    @BindView(R.id.ly_total_person)
    RelativeLayout ly_total_person;
    @BindView(R.id.layout_waiting_payment)
    RelativeLayout layout_waiting_payment;
    @BindView(R.id.txt_pay)
    CustomRegularFontTextView txt_pay;
    @BindView(R.id.txt_person)
    AppCompatTextView _txt_person;
    @BindView(R.id.txt_refund_initiated)
    AppCompatTextView _txt_refund_initiated;
    @BindView(R.id.txt_refund_pending)
    AppCompatTextView _txt_refund_pending;
    @BindView(R.id.txt_price)
    AppCompatTextView _txt_price;
    @BindView(R.id.txt_price_t_n_c)
    AppCompatTextView _txt_price_t_n_c;
    @BindView(R.id.layout_to_address)
    RelativeLayout _layout_to_address;

    /**
     * These start empty rather than null, so a handler used before the first load sees "": calling
     * would dial "tel:" and the route action does nothing.
     */
    String stBookingId, stBookingStatus = "", stDriverId = "", stDriverMobile = "";
    /**
     * The booking as booking_detail last returned it; PaymentActivity reads it as payment_details.
     */
    String stPaymentDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_details);
        ButterKnife.bind(this);
        // Every request and every broadcast check compares against this id.
        stBookingId = getIntent().getStringExtra("booking_id");
        // Receivers are registered in setContent before the first request, so an event that
        // arrives while the details load is not lost.
        setContent();
        BookingDetails();
    }

    private void setContent() {
        _layout_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call. The number is the one from the last load.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + stDriverMobile)));
            }
        });
        _layout_cancel_ride.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first attempt always uses the normal cancel endpoint; the forced one runs
                // only after the user confirms.
                CancelRide(false);
            }
        });
        _layout_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BookingDetailsActivity.this, UserDriverSupportActivity.class).putExtra("driverID", stDriverId));
            }
        });
        _imgfab_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The shared text is SHARE_LINK followed directly by the booking id.
                share.putExtra(Intent.EXTRA_TEXT, Global_ServiceApi.SHARE_LINK + stBookingId);
                startActivity(Intent.createChooser(share, "Share ride"));
            }
        });
        _imgfab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BookingDetailsActivity.this, RideCompletedActivity.class).putExtra("booking_id", stBookingId));
            }
        });
        _img_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BookingDetailsActivity.this, UserSupportActivity.class));
            }
        });
        _img_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookingDetails();
            }
        });
        txt_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stPaymentDetails is set only by a successful load, so the payment screen gets
                // the booking as last fetched.
                startActivity(new Intent(BookingDetailsActivity.this, PaymentActivity.class).putExtra("payment_details", stPaymentDetails));
            }
        });
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        // One receiver serves both actions and tells them apart by the intent action.
        manager.registerReceiver(mRideUpdate, new IntentFilter("User_Ride_Request"));
        manager.registerReceiver(mRideUpdate, new IntentFilter("User_Wait_For_Driver_Data"));
        manager.registerReceiver(mRideStop, new IntentFilter("Ride_Stop_Details"));
        // This screen also sends this action itself after a successful cancel, so it closes
        // together with any other listener.
        manager.registerReceiver(mFinish, new IntentFilter("Details_Activity_finish"));
    }

    /**
     * The persons of a shared ride: the driver's route with the other riders.
     */
    void persononclick() {
        // The route needs a driver, so nothing opens until a load has stored a driver id.
        if (!stDriverId.isEmpty()) {
            startActivity(new Intent(this, YourRouteActivity.class).putExtra("driver_id", stDriverId));
        }
    }

    private void BookingDetails() {
        progressDialog.show();
        apiService.booking_detail(stBookingId, "1").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                // String.valueOf turns a null body into "null". The JSON parse then throws and is
                // caught in SetBookingDetails, leaving the screen as it was.
                SetBookingDetails(String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    private void SetBookingDetails(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // An error reply only shows its message; the stored state and views stay as they were.
            if (!object.getString("status").equalsIgnoreCase("1")) {
                toastDialog.ShowToastMessage(object.getString("message"));
                return;
            }
            // Only the first payload entry is read.
            JSONObject ride = object.getJSONArray("payload").getJSONObject(0);
            // The raw JSON is stored before rendering, so the pay action gets it even if a later
            // field throws.
            stPaymentDetails = ride.toString();
            stBookingStatus = ride.getString("booking_status");
            stDriverId = ride.optString("driver_id");
            stDriverMobile = ride.optString("mobile");
            // The status indexes both the status names and STATUS_ICONS. A value that is not a
            // valid index into both throws, is caught below, and the views after that point keep
            // their old contents.
            int status = Integer.parseInt(stBookingStatus);
            // optString gives "" when driver_id is absent, so a ride with no driver yet counts as
            // having none.
            boolean hasDriver = !stDriverId.isEmpty();

            _txt_ride_id.setText("#" + ride.getString("booking_id"));
            _txt_ride_status.setText(getResources().getStringArray(R.array.ride_status_names)[status]);
            _img_ride_status.setImageResource(STATUS_ICONS[status]);
            _txt_ride_date_time.setText(LocalTime(ride.getString("pickup_date")));
            _txt_car_type.setText(ride.getString("service_name"));
            _txt_from_address.setText(ride.getString("pickup_address"));
            _txt_to_address.setText(ride.getString("drop_address"));
            // An is_taxi value of "3" hides the drop address, and "2" (below) shows the person
            // count.
            _layout_to_address.setVisibility(ride.getString("is_taxi").equals("3") ? View.GONE : View.VISIBLE);
            _txt_ride_price.setText("\u20B9" + ride.getString("amount"));
            _txt_ride_distance.setText(roundTwoDecimals(Double.parseDouble(ride.getString("total_distance"))) + " " + getResources().getString(R.string.st_km));
            _txt_ride_duration.setText(ride.getString("duration") + " " + getResources().getString(R.string.st_minute));
            _txt_ride_toll_price.setText("Toll \u20B9" + ride.getString("toll_tax"));
            _txt_ride_tip_price.setText("Tip \u20B9" + ride.getString("tip_amount"));
            // Payment type "4" reads Cash; every other value shows the online label.
            _txt_payment_type.setText(ride.getString("payment_type").equals("4") ? "Cash" : "Paytm");
            _txt_total_person.setText(ride.optString("book_seat"));
            _layout_person.setVisibility(ride.getString("is_taxi").equals("2") ? View.VISIBLE : View.GONE);

            // The visibility rules by status are: the message only at 0, call and support only
            // with a driver below 5, cancel below 4, and the pay row only at 5 while
            // payment_status is not "1". For example, status 3 with a driver shows call, support
            // and cancel; status 4 hides cancel; status 5 unpaid shows the pay row.
            _txt_ride_message.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
            _layout_driver_info.setVisibility(hasDriver ? View.VISIBLE : View.GONE);
            _layout_call.setVisibility(hasDriver && status < 5 ? View.VISIBLE : View.GONE);
            _layout_support.setVisibility(hasDriver && status < 5 ? View.VISIBLE : View.GONE);
            _layout_cancel_ride.setVisibility(status < 4 ? View.VISIBLE : View.GONE);
            layout_waiting_payment.setVisibility(status == 5 && !ride.optString("payment_status").equals("1") ? View.VISIBLE : View.GONE);
            // Without a driver these views keep their old text and are hidden by the layout above.
            if (hasDriver) {
                _txt_driver_name.setText(ride.getString("firstname") + " " + ride.getString("lastname"));
                _txt_driver_mobile_no.setText(stDriverMobile);
                _txt_driver_car_number.setText(ride.getString("car_number"));
                _txt_car_brand.setText(ride.optString("car_brand"));
                _txt_car_model.setText(ride.optString("car_model"));
                _txt_car_color.setText(ride.optString("car_color"));
                Glide.with(this).load(Global_ServiceApi.API_IMAGE_HOST + ride.getString("image")).into(_img_profile);
            }
            // The car type icon loads whether or not a driver is assigned.
            Glide.with(this).load(Global_ServiceApi.API_IMAGE_HOST + ride.getString("icon")).into(_img_car_type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The position is the booking_status value, so the order must match the status codes: index 0
     * is pending and index 7 is auto-rejected.
     */
    public static final int[] STATUS_ICONS = {R.drawable.ic_pending, R.drawable.ic_accepted, R.drawable.ic_go_user,
            R.drawable.ic_wait_user, R.drawable.ic_started, R.drawable.ic_completed, R.drawable.ic_cancelled,
            R.drawable.ic_auto_rejected};

    /**
     * A server time ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", UTC) in the device zone, as the ride lists
     * show it.
     */
    static String LocalTime(String utc) {
        try {
            // Locale.US keeps the parse independent of the device language. The 'Z' is quoted as a
            // literal, so the UTC zone has to be set explicitly.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = format.parse(utc);
            // The result is in the device's zone and default locale, lower-cased so "PM" shows as
            // "pm".
            return new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.getDefault()).format(date).toLowerCase();
        } catch (Exception e) {
            // A string that does not match the pattern is returned unchanged.
            return utc;
        }
    }

    /**
     * Before the driver has come, api/user_ride_cancel cancels at once (status "1"); later it asks
     * first (status "2", the fee in its message), and api/user_ride_force_cancel cancels once the
     * user agrees. A cancelled ride closes the details screens.
     */
    private void CancelRide(boolean force) {
        progressDialog.show();
        // The normal cancel sends the current booking status so the server can decide between
        // cancelling now and asking first.
        Call<JsonObject> call = force ? apiService.user_ride_force_cancel(stBookingId, preferencesUtility.getuser_id())
                : apiService.user_ride_cancel(stBookingId, preferencesUtility.getuser_id(), stBookingStatus);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(String.valueOf(response.body()));
                    // Status "2" opens a confirmation. Its positive button calls CancelRide(true);
                    // the negative button only closes the dialog.
                    if (obj.getString("status").equalsIgnoreCase("2")) {
                        new AlertDialog.Builder(BookingDetailsActivity.this)
                                .setTitle("Cancel Ride")
                                .setMessage(obj.getString("message"))
                                .setPositiveButton("CANCEL RIDE", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        CancelRide(true);
                                    }
                                })
                                .setNegativeButton("KEEP RIDE", null)
                                .show();
                    } else {
                        // Any other status shows its message, and only "1" broadcasts the finish
                        // action, which mFinish here also receives.
                        toastDialog.ShowToastMessage(obj.getString("message"));
                        if (obj.getString("status").equalsIgnoreCase("1")) {
                            LocalBroadcastManager.getInstance(BookingDetailsActivity.this).sendBroadcast(new Intent("Details_Activity_finish"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /** The driver's arrival for the socket's waiting seconds, "" once there. */
    static String Arrival(int waiting) {
        // The seconds are rounded up to whole minutes by integer division. For example, 61 gives
        // (61+59)/60 = 2, 60 gives 1, 1 gives 1, and 0 or less gives "".
        return waiting > 0 ? "Driver arrives in about " + (waiting + 59) / 60 + " min" : "";
    }

    /**
     * User_Ride_Request (a driver accepted) and User_Wait_For_Driver_Data (the driver's way to
     * the pickup) carry {status, payload:[{booking_id, booking_status, waiting}]}, waiting being
     * the seconds until the driver arrives.
     */
    private BroadcastReceiver mRideUpdate = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Both actions carry their JSON under the same extra key.
                JSONObject object = new JSONObject(intent.getStringExtra("user_wait_driver_data"));
                JSONObject ride = object.getJSONArray("payload").getJSONObject(0);
                // The payload is read before the status check, so a reply without a payload throws
                // and is caught. Events for other bookings are ignored.
                if (object.getString("status").equalsIgnoreCase("1") && ride.getString("booking_id").equals(stBookingId)) {
                    int waiting = ride.getInt("waiting");
                    _txt_driver_delay_time.setText(Arrival(waiting));
                    // Only an accept event opens RideAcceptActivity. Both kinds of event update
                    // the delay text and reload the details.
                    if (intent.getAction().equals("User_Ride_Request")) {
                        startActivity(new Intent(BookingDetailsActivity.this, RideAcceptActivity.class).putExtra("booking_id", stBookingId)
                                .putExtra("waiting", waiting));
                    }
                    // A reload after each matching event keeps the stored status and driver fields
                    // current for the actions.
                    BookingDetails();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The ride's end: {status, payload:[{booking_id, amount, total_distance, duration, toll_tax,
     * payment_type}]} goes to ReviewRideActivity as ride_stop_details.
     */
    private BroadcastReceiver mRideStop = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String details = intent.getStringExtra("ride_stop_details");
                // Only this booking's stop opens the review, and this screen finishes so back does
                // not return to a ride that has ended.
                if (new JSONObject(details).getJSONArray("payload").getJSONObject(0).getString("booking_id").equals(stBookingId)) {
                    startActivity(new Intent(BookingDetailsActivity.this, ReviewRideActivity.class).putExtra("ride_stop_details", details));
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private BroadcastReceiver mFinish = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // No booking check is made here: any finish broadcast closes this screen.
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        // LocalBroadcastManager removes every filter registered for a receiver, so one call here
        // covers both actions of mRideUpdate.
        manager.unregisterReceiver(mRideUpdate);
        manager.unregisterReceiver(mRideStop);
        manager.unregisterReceiver(mFinish);
    }
}
