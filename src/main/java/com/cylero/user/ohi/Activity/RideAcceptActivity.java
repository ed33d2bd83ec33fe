/*
 * Shows the accepted ride for the booking_id extra and keeps it current. onCreate sets up the
 * call, support and cancel actions, registers local broadcast receivers, and shows an arrival time
 * from the "waiting" extra. It then requests the booking details; the reply fills the views and
 * the status, driver id and mobile fields that the actions use later. Cancelling can take two
 * requests when the server asks for confirmation. A successful cancel broadcasts an action that
 * this screen's own receiver also hears, so the screen closes itself. onDestroy removes the
 * receivers.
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
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.CircularImageView;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shown when a driver accepts the ride (extra "booking_id", api/booking_detail): the driver, car,
 * fare and pickup, with call, chat and cancel. It closes when the ride stops or the server ends
 * the details screens.
 */
public class RideAcceptActivity extends BaseActivity {

    @BindView(R.id.img_profile)
    CircularImageView _img_profile;
    @BindView(R.id.img_ride_status)
    AppCompatImageView _img_ride_status;
    @BindView(R.id.img_car_type)
    AppCompatImageView _img_car_type;
    @BindView(R.id.txt_ride_status)
    AppCompatTextView _txt_ride_status;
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
    @BindView(R.id.view_ride_details)
    View view_ride_details;
    @BindView(R.id.txt_driver_delay_time)
    AppCompatTextView _txt_driver_delay_time;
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
    @BindView(R.id.txt_header)
    AppCompatTextView _txt_header;
    @BindView(R.id.img_back)
    AppCompatImageView _img_back;

    /**
     * The status, driver id and mobile start empty and are set only by a successful
     * booking_detail. Until then, call dials "tel:" with no number, support passes an empty
     * driverID and cancel sends an empty status.
     */
    String stBookingId, stBookingStatus = "", stDriverId = "", stDriverMobile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_accept);
        ButterKnife.bind(this);
        // This id keys every request and filters the waiting broadcasts.
        stBookingId = getIntent().getStringExtra("booking_id");
        _txt_header.setText(getResources().getString(R.string.st_request_accepted_title));
        _img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        _layout_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission; the user still places the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + stDriverMobile)));
            }
        });
        _layout_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RideAcceptActivity.this, UserDriverSupportActivity.class).putExtra("driverID", stDriverId));
            }
        });
        _layout_cancel_ride.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always starts with the normal request; the force request is reached only through
                // the confirmation dialog.
                CancelRide(false);
            }
        });
        // mFinish is registered for two actions, so either one closes the screen. Registering in
        // onCreate and unregistering in onDestroy ties the receivers to this activity's lifetime.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.registerReceiver(mFinish, new IntentFilter("Ride_Stop_Details"));
        manager.registerReceiver(mFinish, new IntentFilter("Details_Activity_finish"));
        manager.registerReceiver(mWaiting, new IntentFilter("User_Wait_For_Driver_Data"));
        // Sets the first arrival text from the "waiting" extra, or 0 if the extra is absent;
        // mWaiting replaces it as updates arrive.
        _txt_driver_delay_time.setText(BookingDetailsActivity.Arrival(getIntent().getIntExtra("waiting", 0)));
        // Runs last, so the listeners and receivers already exist when the data comes back.
        BookingDetails();
    }

    private void BookingDetails() {
        progressDialog.show();
        apiService.booking_detail(stBookingId, "1").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                try {
                    // String.valueOf turns the Gson tree into JSON text so org.json can read it. A
                    // null body becomes the text "null", which does not parse as an object and
                    // ends in the catch. Any missing key or bad number also lands in the catch,
                    // leaving the views filled only up to that point.
                    JSONObject object = new JSONObject(String.valueOf(response.body()));
                    if (object.getString("status").equalsIgnoreCase("1")) {
                        // Only the first entry of the payload array is used.
                        JSONObject ride = object.getJSONArray("payload").getJSONObject(0);
                        stBookingStatus = ride.getString("booking_status");
                        stDriverId = ride.getString("driver_id");
                        stDriverMobile = ride.getString("mobile");
                        // The numeric status indexes both the status name array and the icon
                        // array, so it must be within range of both. For example, status 3 shows
                        // the fourth name and the fourth icon. A value out of range throws, and
                        // the remaining fields stay unset.
                        int status = Integer.parseInt(stBookingStatus);
                        _txt_ride_id.setText("#" + ride.getString("booking_id"));
                        _txt_ride_status.setText(getResources().getStringArray(R.array.ride_status_names)[status]);
                        _img_ride_status.setImageResource(BookingDetailsActivity.STATUS_ICONS[status]);
                        _txt_ride_date_time.setText(BookingDetailsActivity.LocalTime(ride.getString("pickup_date")));
                        _txt_car_type.setText(ride.getString("service_name"));
                        _txt_driver_name.setText(ride.getString("firstname") + " " + ride.getString("lastname"));
                        _txt_driver_mobile_no.setText(stDriverMobile);
                        _txt_driver_car_number.setText(ride.getString("car_number"));
                        _txt_ride_price.setText("\u20B9" + ride.getString("amount"));
                        // A total_distance that is not numeric throws here, and the fields after
                        // it are skipped.
                        _txt_ride_distance.setText(roundTwoDecimals(Double.parseDouble(ride.getString("total_distance"))) + " " + getResources().getString(R.string.st_km));
                        _txt_ride_duration.setText(ride.getString("duration") + " " + getResources().getString(R.string.st_minute));
                        _txt_ride_toll_price.setText("Toll \u20B9" + ride.getString("toll_tax"));
                        _txt_ride_tip_price.setText("Tip \u20B9" + ride.getString("tip_amount"));
                        _txt_from_address.setText(ride.getString("pickup_address"));
                        _txt_to_address.setText(ride.getString("drop_address"));
                        // Cancel is offered only for statuses 0 to 3 and hidden from 4 upward.
                        _layout_cancel_ride.setVisibility(status < 4 ? View.VISIBLE : View.GONE);
                        // The driver photo and car icon are server paths, so the image host is put
                        // in front of each.
                        Glide.with(RideAcceptActivity.this).load(Global_ServiceApi.API_IMAGE_HOST + ride.getString("image")).into(_img_profile);
                        Glide.with(RideAcceptActivity.this).load(Global_ServiceApi.API_IMAGE_HOST + ride.getString("icon")).into(_img_car_type);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network failure the views stay empty and the action fields keep their empty
                // defaults.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * As in BookingDetailsActivity: api/user_ride_cancel, and when it asks first (status "2"),
     * api/user_ride_force_cancel once the user agrees.
     */
    private void CancelRide(boolean force) {
        // force picks the endpoint. The force request sends only the booking and user ids; the
        // normal one also sends the status taken from booking_detail.
        progressDialog.show();
        Call<JsonObject> call = force ? apiService.user_ride_force_cancel(stBookingId, preferencesUtility.getuser_id())
                : apiService.user_ride_cancel(stBookingId, preferencesUtility.getuser_id(), stBookingStatus);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(String.valueOf(response.body()));
                    // Status "2" means the server wants confirmation. Its message is shown in a
                    // dialog: CANCEL RIDE repeats the request with force set to true, and KEEP
                    // RIDE just closes the dialog.
                    if (obj.getString("status").equalsIgnoreCase("2")) {
                        new AlertDialog.Builder(RideAcceptActivity.this)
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
                        // For any other status the message is shown, and only "1" leads on to the
                        // finish broadcast.
                        toastDialog.ShowToastMessage(obj.getString("message"));
                        if (obj.getString("status").equalsIgnoreCase("1")) {
                            // This broadcast reaches every registered "Details_Activity_finish"
                            // receiver, including this activity's mFinish, so the screen closes
                            // itself as well as the other screens that listen for it.
                            LocalBroadcastManager.getInstance(RideAcceptActivity.this).sendBroadcast(new Intent("Details_Activity_finish"));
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

    /**
     * Closes the screen on either registered action, without reading the intent.
     */
    private BroadcastReceiver mFinish = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /** The driver's way to the pickup, as in BookingDetailsActivity: the arrival time. */
    private BroadcastReceiver mWaiting = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The extra holds JSON text with a payload array, and only its first entry is
                // read; bad or missing data is caught and ignored.
                JSONObject ride = new JSONObject(intent.getStringExtra("user_wait_driver_data")).getJSONArray("payload").getJSONObject(0);
                // Updates for other bookings are ignored, so only this ride's arrival time
                // changes.
                if (ride.getString("booking_id").equals(stBookingId)) {
                    _txt_driver_delay_time.setText(BookingDetailsActivity.Arrival(ride.getInt("waiting")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without these calls, LocalBroadcastManager would keep references to the destroyed
        // activity and keep delivering broadcasts to it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFinish);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWaiting);
    }
}
