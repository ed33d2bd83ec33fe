/*
 * Shows one outstation booking and keeps it current by loading it from the server again. onCreate
 * binds the views, wires the click handlers, registers a local broadcast receiver and then calls
 * BookingDetails, which hands the response body to SetBookingDetails. SetBookingDetails fills the
 * text and shows or hides sections by the numeric status, by whether a driver is assigned and by
 * any unpaid up-front amount. It also stores the status, driver id, mobile and up-front amount in
 * fields that the click handlers read later, so each handler uses the values from the last
 * successful load. Cancelling takes two steps: a normal request, then a forced one if the user
 * confirms.
 */
package com.cylero.user.ohi.ohiOutStation;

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

import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.Activity.BaseActivity;
import com.cylero.user.ohi.Activity.UserDriverSupportActivity;
import com.cylero.user.ohi.Activity.UserSupportActivity;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontTextView;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Rental.RentalBookingDetailsActivity;
import com.cylero.user.ohi.Utils.CircularImageView;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One outstation trip (extra "booking_id", api/booking_detail): the way there and back, fare,
 * driver and car once assigned; call, chat, share, cancel. While the trip's up-front part is
 * unpaid, "Pay" opens PaytmPaymentDialog, which calls onFinishEditDialog once the server has its
 * answer, and the trip is loaded again.
 */
public class OutStationBookingDetailsActivity extends BaseActivity implements PaytmPaymentDialog.DialogListener {

    @BindView(R.id.img_profile)
    CircularImageView imgProfile;
    @BindView(R.id.img_ride_status)
    AppCompatImageView imgRideStatus;
    @BindView(R.id.img_car_type)
    AppCompatImageView imgCarType;
    @BindView(R.id.txt_ride_status)
    AppCompatTextView txtRideStatus;
    @BindView(R.id.txt_code)
    AppCompatTextView txtCode;
    @BindView(R.id.txt_ride_date_time)
    AppCompatTextView txtRideDateTime;
    @BindView(R.id.txt_ride_id)
    AppCompatTextView txtRideID;
    @BindView(R.id.txt_car_type)
    AppCompatTextView txtCarType;
    @BindView(R.id.txt_driver_name)
    AppCompatTextView txtDriverName;
    @BindView(R.id.txt_driver_mobile_no)
    AppCompatTextView txtDriverMobileNo;
    @BindView(R.id.txt_driver_car_number)
    AppCompatTextView txtDriverCarNumber;
    @BindView(R.id.txt_ride_price)
    AppCompatTextView txtRidePrice;
    @BindView(R.id.txt_ride_distance)
    AppCompatTextView txtRideDistance;
    @BindView(R.id.txt_ride_duration)
    AppCompatTextView txtRideDuration;
    @BindView(R.id.txt_pickup_address)
    AppCompatTextView txtPickupAddress;
    @BindView(R.id.txt_drop_address)
    AppCompatTextView txtDropAddress;
    @BindView(R.id.txt_call)
    AppCompatTextView txtCall;
    @BindView(R.id.txt_cancel_ride)
    AppCompatTextView txtCancelRide;
    @BindView(R.id.txt_support)
    AppCompatTextView txtSupport;
    @BindView(R.id.layout_cancel_ride)
    LinearLayout layoutCancelRide;
    @BindView(R.id.layout_call)
    LinearLayout layoutCall;
    @BindView(R.id.layout_support)
    LinearLayout layoutSupport;
    @BindView(R.id.img_call)
    AppCompatImageView imgCall;
    @BindView(R.id.img_cancel)
    AppCompatImageView imgCancel;
    @BindView(R.id.img_support)
    AppCompatImageView imgSupport;
    @BindView(R.id.txt_ride_message)
    AppCompatTextView txtRideMessage;
    @BindView(R.id.layout_pickup_address)
    RelativeLayout layoutPickupAddress;
    @BindView(R.id.layout_drop_address)
    RelativeLayout layoutDropAddress;
    @BindView(R.id.layout_driver_info)
    RelativeLayout layoutDriverInfo;
    @BindView(R.id.layout_ride_time_details)
    RelativeLayout layoutRideTimeDetails;
    @BindView(R.id.layout_ride_price)
    RelativeLayout layoutRideTollPrice;
    @BindView(R.id.view_toll_tip)
    View viewTollTip;
    @BindView(R.id.layout_driver_name)
    LinearLayout layoutDriverName;
    @BindView(R.id.layout_driver_call)
    LinearLayout layoutDriverCall;
    @BindView(R.id.layout_driver_vehical_no)
    LinearLayout layoutDriverVehicalNo;
    @BindView(R.id.txt_ride_toll_price)
    AppCompatTextView txtRideTollPrice;
    @BindView(R.id.tv_pickup_location)
    AppCompatTextView tvPickupLocation;
    @BindView(R.id.tv_drop_location)
    AppCompatTextView tvDropLocation;
    @BindView(R.id.txt_payment_type)
    AppCompatTextView txtPaymentType;
    @BindView(R.id.imgfab_share)
    ImageButton imgFabShare;
    @BindView(R.id.img_help)
    ImageButton imgHelp;
    @BindView(R.id.imgfab)
    ImageButton imgFab;
    @BindView(R.id.img_refresh)
    ImageButton imgRefresh;
    @BindView(R.id.txt_car_brand)
    AppCompatTextView txtCarBrand;
    @BindView(R.id.txt_car_model)
    AppCompatTextView txtCarModel;
    @BindView(R.id.txt_car_color)
    AppCompatTextView txtCarColor;
    @BindView(R.id.layout_waiting_payment)
    RelativeLayout layoutWaitingPayment;
    @BindView(R.id.txt_pay)
    CustomRegularFontTextView txtPay;
    @BindView(R.id.txt_refund_initiated)
    AppCompatTextView txtRefundInitiated;
    @BindView(R.id.txt_refund_pending)
    AppCompatTextView txtRefundPending;
    @BindView(R.id.txt_price)
    AppCompatTextView txtPrice;
    @BindView(R.id.txt_price_t_n_c)
    AppCompatTextView txtPriceTNC;
    @BindView(R.id.txt_waiting_payment)
    AppCompatTextView txtPaytmPayment;
    @BindView(R.id.layout_car_details)
    RelativeLayout rlCarBrandDetails;
    @BindView(R.id.layout_on_address)
    RelativeLayout rlOnTripAddress;
    @BindView(R.id.layout_return_address)
    RelativeLayout rlReturnAddress;
    @BindView(R.id.txt_return_trip)
    AppCompatTextView txtReturnTrip;
    @BindView(R.id.txt_go_pickup_address)
    AppCompatTextView txtGoPickupAddress;
    @BindView(R.id.txt_go_drop_address)
    AppCompatTextView txtGoDropAddress;
    @BindView(R.id.tv_go_pickup_location)
    AppCompatTextView tvGoPickupAddress;
    @BindView(R.id.tv_go_drop_location)
    AppCompatTextView tvGoDropAddress;
    @BindView(R.id.view_brand)
    View viewBrandDivider;
    @BindView(R.id.view_ride_details)
    View viewRideDetails;
    @BindView(R.id.view_on_address)
    View viewOnAddress;
    @BindView(R.id.view_ride_price)
    View viewRidePrice;
    @BindView(R.id.ll_driverDetails)
    LinearLayout lldriverDetails;

    /**
     * The empty-string defaults let the isEmpty checks and the click handlers run before the first
     * load. stBookingId stays null if the intent has no "booking_id" extra.
     */
    String stBookingId, stBookingStatus = "", stDriverId = "", stDriverMobile = "", stUpfrontAmount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstation_booking_details);
        ButterKnife.bind(this);
        // Read once; every request and the share link use this id.
        stBookingId = getIntent().getStringExtra("booking_id");
        txtPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount passed is whatever the last load stored. Because it goes in the
                // arguments bundle, the fragment keeps it if it is recreated.
                PaytmPaymentDialog paytmPaymentDialog = new PaytmPaymentDialog();
                Bundle args = new Bundle();
                args.putString("booking_id", stBookingId);
                args.putString("upfront_amount", stUpfrontAmount);
                args.putBoolean("notAlertDialog", true);
                args.putBoolean("fullScreen", false);
                paytmPaymentDialog.setArguments(args);
                paytmPaymentDialog.show(getSupportFragmentManager(), "paytm_payment");
            }
        });
        layoutCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call itself.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + stDriverMobile)));
            }
        });
        layoutSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OutStationBookingDetailsActivity.this, UserDriverSupportActivity.class).putExtra("driverID", stDriverId));
            }
        });
        layoutCancelRide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always starts with the normal cancel; the forced cancel is only sent after the
                // server asks for confirmation and the user agrees.
                CancelRide(false);
            }
        });
        imgFabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The booking id is appended directly to the SHARE_LINK constant, so id "123" is
                // shared as SHARE_LINK followed by "123".
                share.putExtra(Intent.EXTRA_TEXT, Global_ServiceApi.SHARE_LINK + stBookingId);
                startActivity(Intent.createChooser(share, "Share trip"));
            }
        });
        imgHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OutStationBookingDetailsActivity.this, UserSupportActivity.class));
            }
        });
        imgRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookingDetails();
            }
        });
        // One receiver is registered for two actions, and both lead to the same full reload;
        // onDestroy removes both registrations.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.registerReceiver(mRideUpdate, new IntentFilter("User_Ride_Request"));
        manager.registerReceiver(mRideUpdate, new IntentFilter("User_Wait_For_Driver_Data"));
        BookingDetails();
    }

    @Override
    public void onFinishEditDialog() {
        // Reloads after the payment dialog reports the server's answer, so upfront_paid is read
        // again and the waiting-payment panel hides once the payment is recorded.
        BookingDetails();
    }

    /**
     * Every refresh goes through here: the refresh button, a broadcast, the payment dialog and a
     * cancel reply that is not a confirmation request. The progress dialog is dismissed on both
     * success and failure; a failure leaves the screen as it was, with no message.
     */
    private void BookingDetails() {
        progressDialog.show();
        apiService.booking_detail(stBookingId, "1").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                // A missing body becomes the string "null", which JSONObject rejects, so the parse
                // throws inside SetBookingDetails' try and the screen is not changed.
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
            // Any status other than "1" shows the server's message and leaves every field and view
            // as it was.
            if (!object.getString("status").equalsIgnoreCase("1")) {
                toastDialog.ShowToastMessage(object.getString("message"));
                return;
            }
            // Only the first payload element is used. An empty array throws here and is caught
            // below.
            JSONObject ride = object.getJSONArray("payload").getJSONObject(0);
            stBookingStatus = ride.getString("booking_status");
            // optString returns "" for a missing key, so a booking without "driver_id" counts as
            // having no driver.
            stDriverId = ride.optString("driver_id");
            stDriverMobile = ride.optString("mobile");
            stUpfrontAmount = ride.optString("upfront_amount");
            // The four fields above are stored before this parse, so the click handlers see the
            // new values even if a later step throws.
            int status = Integer.parseInt(stBookingStatus);
            boolean hasDriver = !stDriverId.isEmpty();
            // The amount must be non-empty, above zero and not marked paid. For example, "250"
            // with upfront_paid missing is due, "250" with upfront_paid "1" is not, and "0" is
            // not. The isEmpty check comes first so "" never reaches parseDouble.
            boolean upfrontDue = !stUpfrontAmount.isEmpty() && Double.parseDouble(stUpfrontAmount) > 0 && !ride.optString("upfront_paid").equals("1");
            txtRideID.setText("#" + ride.getString("booking_id"));
            // The status is used directly as an index into ride_status_names, so it must lie
            // within that array. An index outside it throws, and the catch below stops the update
            // with only the ride id already changed.
            txtRideStatus.setText(getResources().getStringArray(R.array.ride_status_names)[status]);
            // Date formatting is delegated to the static LocalTime helper on
            // RentalBookingDetailsActivity.
            txtRideDateTime.setText(RentalBookingDetailsActivity.LocalTime(ride.getString("pickup_date")));
            txtCarType.setText(ride.getString("service_name"));
            txtPickupAddress.setText(ride.getString("pickup_address"));
            txtDropAddress.setText(ride.getString("drop_address"));
            // The return leg reuses the pickup address as its destination.
            txtReturnTrip.setText("Return trip: back to " + ride.getString("pickup_address"));
            txtRidePrice.setText("\u20B9" + ride.getString("amount"));
            txtRideDistance.setText(ride.optString("total_distance") + " " + getResources().getString(R.string.st_km));
            txtRideDuration.setText(ride.optString("duration") + " " + getResources().getString(R.string.st_minute));
            // Only payment_type "4" shows Cash; any other value shows the other label, and a
            // missing key throws.
            txtPaymentType.setText(ride.getString("payment_type").equals("4") ? "Cash" : "Paytm");
            // Status limits: the message shows only at 0, the payment panel, call and support show
            // below 5, and cancel shows below 4. For example, at status 4 with a driver, call and
            // support are visible but cancel is hidden; at 5 all three are hidden, while the
            // driver block stays visible.
            txtRideMessage.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
            layoutWaitingPayment.setVisibility(upfrontDue && status < 5 ? View.VISIBLE : View.GONE);
            // Set even while the panel is hidden, so it is already correct when the panel appears.
            txtPaytmPayment.setText("Up-front payment due: \u20B9" + stUpfrontAmount);
            lldriverDetails.setVisibility(hasDriver ? View.VISIBLE : View.GONE);
            layoutCall.setVisibility(hasDriver && status < 5 ? View.VISIBLE : View.GONE);
            layoutSupport.setVisibility(hasDriver && status < 5 ? View.VISIBLE : View.GONE);
            layoutCancelRide.setVisibility(status < 4 ? View.VISIBLE : View.GONE);
            // Without a driver these views are not cleared, but their container is hidden. A
            // driver entry without firstname or lastname throws and is caught below.
            if (hasDriver) {
                txtDriverName.setText(ride.getString("firstname") + " " + ride.getString("lastname"));
                txtDriverMobileNo.setText(stDriverMobile);
                txtDriverCarNumber.setText(ride.optString("car_number"));
                txtCarBrand.setText(ride.optString("car_brand"));
                txtCarModel.setText(ride.optString("car_model"));
                txtCarColor.setText(ride.optString("car_color"));
            }
        } catch (Exception e) {
            // Any JSON, number or index error ends the update without a message; views set before
            // the failure keep their new values.
            e.printStackTrace();
        }
    }

    /**
     * force false sends user_ride_cancel with the last loaded status; force true sends
     * user_ride_force_cancel without it. Both use the stored user id.
     */
    private void CancelRide(boolean force) {
        progressDialog.show();
        Call<JsonObject> call = force ? apiService.user_ride_force_cancel(stBookingId, preferencesUtility.getuser_id())
                : apiService.user_ride_cancel(stBookingId, preferencesUtility.getuser_id(), stBookingStatus);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(String.valueOf(response.body()));
                    // Status "2" asks for confirmation. The dialog shows the server's message,
                    // "CANCEL TRIP" repeats the request as forced, and "KEEP TRIP" only closes the
                    // dialog.
                    if (obj.getString("status").equalsIgnoreCase("2")) {
                        new AlertDialog.Builder(OutStationBookingDetailsActivity.this)
                                .setTitle("Cancel Trip")
                                .setMessage(obj.getString("message"))
                                .setPositiveButton("CANCEL TRIP", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // If the forced reply also has status "2", the dialog
                                        // opens again, so each further round needs another tap.
                                        CancelRide(true);
                                    }
                                })
                                .setNegativeButton("KEEP TRIP", null)
                                .show();
                    } else {
                        // Both a successful cancel and a refusal show the server's message and
                        // then reload, so the status and buttons match the server.
                        toastDialog.ShowToastMessage(obj.getString("message"));
                        BookingDetails();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure only hides the progress dialog; the booking stays as last
                // shown.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * The intent's contents are ignored; either registered action triggers a full reload of the
     * booking.
     */
    private BroadcastReceiver mRideUpdate = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BookingDetails();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A single call removes the receiver from both filters registered in onCreate, so no
        // reload fires after the activity is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRideUpdate);
    }
}
