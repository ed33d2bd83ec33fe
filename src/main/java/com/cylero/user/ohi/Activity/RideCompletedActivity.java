/*
 * Shows the details of one booking, named by the "booking_id" intent extra, on a map screen.
 * Control runs onCreate → setContent → getMapAsync → onMapReady → BookingDetails →
 * GetRideBookingDetails, which fills the views, pins pickup and drop and, for a completed ride,
 * draws the travelled route. For booking status "2" or "3" it also makes one tracking request and
 * rebroadcasts the reply locally as "User_Ride_Tracking", which mMessageReceiver_UserRideTracking
 * turns into a moving driver marker. The fields filled while parsing (coordinates, stBookingID,
 * isTaxiRide, _arrPriceList) are shared with the tap listeners and the receivers. Receivers are
 * registered in setContent and onStart and removed in onDestroy, while the Play services client
 * connects in setContent and disconnects in onStop.
 */
package com.cylero.user.ohi.Activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.CircularImageView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Serves as its own callback for both the map fragment and the Play services client, so the map
 * and the connection results arrive here in onMapReady, onConnected, onConnectionSuspended and
 * onConnectionFailed.
 */
public class RideCompletedActivity extends BaseActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    @BindView(R.id.txt_header)
    AppCompatTextView _txt_header;
    @BindView(R.id.img_back)
    AppCompatImageView _img_back;
    @BindView(R.id.img_car_type)
    AppCompatImageView _img_car_type;
    @BindView(R.id.img_profile)
    CircularImageView _img_profile;
    @BindView(R.id.img_ride_status)
    AppCompatImageView _img_ride_status;
    @BindView(R.id.txt_ride_status)
    AppCompatTextView _txt_ride_status;
    @BindView(R.id.txt_car_type)
    AppCompatTextView _txt_car_type;
    @BindView(R.id.txt_ride_date_time)
    AppCompatTextView _txt_ride_date_time;
    @BindView(R.id.txt_driver_name)
    AppCompatTextView _txt_driver_name;
    @BindView(R.id.txt_driver_mobile_no)
    AppCompatTextView _txt_driver_mobile_no;
    @BindView(R.id.img_call)
    AppCompatImageView _img_call;
    @BindView(R.id.layout_call)
    LinearLayout _layout_call;
    @BindView(R.id.txt_ride_id)
    AppCompatTextView _txt_ride_id;
    @BindView(R.id.txt_driver_car_number)
    AppCompatTextView _txt_driver_car_number;
    @BindView(R.id.txt_call)
    AppCompatTextView _txt_call;
    @BindView(R.id.txt_ride_distance)
    AppCompatTextView _txt_ride_distance;
    @BindView(R.id.txt_ride_duration)
    AppCompatTextView _txt_ride_duration;
    @BindView(R.id.txt_from_address)
    AppCompatTextView _txt_from_address;
    @BindView(R.id.txt_to_address)
    AppCompatTextView _txt_to_address;
    @BindView(R.id.tv_drop_location)
    AppCompatTextView _tv_drop_location;
    @BindView(R.id.tv_pickup_location)
    AppCompatTextView _tv_pickup_location;
    @BindView(R.id.layout_driver_name)
    LinearLayout _layout_driver_name;
    @BindView(R.id.layout_driver_vehical_no)
    LinearLayout _layout_driver_vehical_no;
    @BindView(R.id.layout_driver_call)
    LinearLayout _layout_driver_call;
    @BindView(R.id.layout_address)
    RelativeLayout _layout_address;
    private SupportMapFragment mSupportMapFragment;
    /**
     * Stays null until onMapReady, and every marker, polyline and camera call goes through it.
     * GetRideBookingDetails is only reached from onMapReady, so it sees a ready map. A tracking
     * broadcast that came before the map was ready would throw inside the receiver, where the
     * catch only logs it.
     */
    private GoogleMap mGoogleMap;
    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Holds the "is_taxi" value of the last parsed payload item, and the tracking receiver reads
     * it later.
     */
    String isTaxiRide;
    private Marker mMarker_user;
    /**
     * Stays null until the first matching tracking update creates it. Later updates move and
     * rotate this same marker.
     */
    private Marker mMarker_driver;
    private Marker mMarker_drop;
    private Marker mMarker_pickup;
    /**
     * The four pickup and drop coordinates stay 0 until GetRideBookingDetails parses them. A tap
     * on an address before that launches navigation with q=0.0,0.0.
     */
    public double mPickUpLat = 0;
    public double mPickUpLng = 0;
    public double mDropLat = 0;
    public double mDropLng = 0;
    public double mDriverLat = 0;
    public double mDriverLng = 0;
    /**
     * Receives the pickup and drop markers, two for each parsed payload item. Nothing in this
     * class reads or clears it.
     */
    private ArrayList<Marker> _arr_Markers_Pickup = new ArrayList<>();
    /**
     * Collects the route points of a completed ride in the order the server listed them. The
     * polyline joins them in that same order.
     */
    public ArrayList<LatLng> routeArray = new ArrayList<LatLng>();
    /**
     * Created in setContent before the map exists, so that the route points can be appended once
     * the details arrive.
     */
    public PolylineOptions lineOptions = null;
    /**
     * stBookingId comes from the intent and is used for the request. stBookingID comes from the
     * server response, and the tracking receiver compares incoming booking ids against it.
     */
    String stBookingId, stBookingID;
    String stBooking_Status;
    Location prevLoc, newLoc;
    String stDriverId;
    private SlidingUpPanelLayout mLayout;
    /**
     * Set from mHelper.GetPriceData for the booking's price_id. The tracking receiver reads only
     * its first map, using the keys base_charge, per_minute_charge, minimum_fair and
     * booking_charge.
     */
    ArrayList<HashMap> _arrPriceList;
    /**
     * Built in setContent with the default locale. GetRideBookingDetails declares a local of the
     * same name, so parsing there uses the local and not this field.
     */
    SimpleDateFormat date_format;
    String stDriverContactNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_completed);
        // Binding must follow setContentView so the @BindView ids resolve, and it must come before
        // setContent, which uses every bound view.
        ButterKnife.bind(this);
        // This id keys the detail request in BookingDetails, which cannot run until the map is
        // ready.
        stBookingId = getIntent().getStringExtra("booking_id");
        Log.e("stBookingId",stBookingId);
        setContent();
    }

    /**
     * Requests the booking with the id from the intent and a fixed "1", then hands the reply to
     * GetRideBookingDetails as text. A null body becomes the string "null", which new JSONObject
     * rejects with a JSONException that the parser's catch absorbs.
     */
    private void BookingDetails()
    {
        Log.e("stBookingId--",stBookingId);
        Call<JsonObject> call_service_type = apiService.booking_detail(stBookingId, "1");
        call_service_type.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                Log.e("response",String.valueOf(response.body()));
                GetRideBookingDetails(String.valueOf(response.body()));
            }

            // Nothing happens on a network failure, so the views keep their layout defaults and
            // the map stays empty.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * Wires the header, fonts and tap handlers and starts both asynchronous services: the map
     * fragment and the location client. It runs once per onCreate.
     */
    private void setContent() {
        _txt_header.setTypeface(global_typeface.Sansation_Regular());
        _txt_header.setText(getResources().getString(R.string.ride_details));
        _img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Registered here rather than in onStart, so it stays active for the whole life of the
        // activity until onDestroy. Any local "Details_Activity_finish" broadcast closes this
        // screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver_DetailsFinishActivity,
                new IntentFilter("Details_Activity_finish"));
        lineOptions = new PolylineOptions();
        // Only the presence of the extra matters, not its value. It shows the request-accepted
        // alert over the screen.
        if (getIntent().hasExtra("new_request_accepted")) {
            toastDialog.showAlertDialog(
                    getResources().getString(R.string.st_request_accepted_title),
                    getResources()
                            .getString(R.string.st_request_accepted_msg));
        }
        // Assumes the google_map fragment in the layout is a SupportMapFragment; any other
        // fragment type would fail this cast with a ClassCastException.
        mSupportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.google_map);
        // The map is delivered later in onMapReady. Marker, polyline and camera calls in
        // GetRideBookingDetails all go through mGoogleMap set there, so the details are asked for
        // there.
        mSupportMapFragment.getMapAsync(this);
        // Because setContent runs once per onCreate, one client is built per activity instance.
        // connect returns at once, and the outcome arrives later in onConnected or
        // onConnectionFailed.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).addApi(LocationServices.API)
                    .build();
            mGoogleApiClient.connect();
        }
        date_format = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        _txt_ride_status.setTypeface(global_typeface.Sansation_Bold());
        _txt_ride_date_time.setTypeface(global_typeface.Sansation_Regular());
        _txt_ride_id.setTypeface(global_typeface.Sansation_Regular());
        _txt_car_type.setTypeface(global_typeface.Sansation_Bold());
        _txt_driver_name.setTypeface(global_typeface.Sansation_Regular());
        _txt_driver_mobile_no.setTypeface(global_typeface.Sansation_Regular());
        _txt_driver_car_number.setTypeface(global_typeface.Sansation_Regular());
        _txt_ride_distance.setTypeface(global_typeface.Sansation_Regular());
        _txt_ride_duration.setTypeface(global_typeface.Sansation_Regular());
        _txt_from_address.setTypeface(global_typeface.Sansation_Regular());
        _txt_to_address.setTypeface(global_typeface.Sansation_Regular());
        _txt_call.setTypeface(global_typeface.Sansation_Regular());

        _layout_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Opens turn-by-turn driving navigation to the drop point. For example, mDropLat 12.5 and
        // mDropLng 77.25 build "google.navigation:q=12.5,77.25&mode=d".
        _txt_to_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri gmmIntentUri = Uri.parse("google.navigation:q="+mDropLat+","+mDropLng+"&mode=d");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // Limiting the intent to the Maps package means that, without that app,
                    // startActivity throws ActivityNotFoundException. The catch only logs it, so
                    // the tap does nothing.
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same navigation as the drop address, aimed at the pickup coordinates.
        _txt_from_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri gmmIntentUri = Uri.parse("google.navigation:q="+mPickUpLat+","+mPickUpLng+"&mode=d");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The pickup and drop labels repeat the address handlers, so a tap on either the label or
        // the address reaches the same point.
        _tv_pickup_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri gmmIntentUri = Uri.parse("google.navigation:q="+mPickUpLat+","+mPickUpLng+"&mode=d");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        _tv_drop_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri gmmIntentUri = Uri.parse("google.navigation:q="+mDropLat+","+mDropLng+"&mode=d");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Parses the detail reply and fills the screen. Any missing key or unparsable number throws,
     * and the catch at the end stops processing there, leaving the views filled up to that point.
     * When the payload holds several items, each overwrites the shared fields, so the last one
     * wins, but each adds its own pair of pins.
     */
    private void GetRideBookingDetails(String result) {
        try {
            Log.e("result", result);
            JSONObject object = new JSONObject(result);
            // org.json getString also turns a numeric status into text, so both 1 and "1" pass
            // this check.
            if (object.getString("status").equalsIgnoreCase("1")) {
                JSONArray payload = object.getJSONArray("payload");
                if (payload.length() > 0) {
                    for (int i = 0; i < payload.length(); i++) {
                        JSONObject response_pay = payload.getJSONObject(i);
                        stDriverId = response_pay.getString("driver_id");
                        stBooking_Status = response_pay.getString("booking_status");
                        stBookingID = response_pay.getString("booking_id");
                        isTaxiRide = response_pay.getString("is_taxi");

                        _txt_ride_id.setText("#" + response_pay.getString("booking_id"));
                        _txt_from_address.setText(response_pay.getString("pickup_address"));
                        _txt_to_address.setText(response_pay.getString("drop_address"));
                        _txt_car_type.setText(response_pay.getString("service_name"));
                        _txt_driver_name.setText(response_pay.getString("firstname") + " " + response_pay.getString("lastname"));
                        _txt_driver_mobile_no.setText(response_pay.getString("mobile"));
                        Log.e("number", response_pay.getString("mobile") + "--");
                        _txt_driver_car_number.setText(response_pay.getString("car_number"));

                        stDriverContactNumber = response_pay.getString("mobile");

                        if (isTaxiRide.equalsIgnoreCase("0")) {

                        }

                        // The distance string is parsed to a double before roundTwoDecimals. An
                        // empty or non-numeric value throws NumberFormatException here, which
                        // skips the images, pins and camera move that follow.
                        _txt_ride_duration.setText(response_pay.getString("duration") + " " + getResources().getString(R.string.st_minute));
                        _txt_ride_distance.setText(roundTwoDecimals(Double.parseDouble(response_pay.getString("total_distance"))) + " " + getResources().getString(R.string.st_km));

                        if (response_pay.getString("toll_tax").equalsIgnoreCase("")) {

                        }

                        if (response_pay.getString("tip_amount").equalsIgnoreCase("")) {

                        }


                        // The image paths are relative and get appended to API_IMAGE_HOST.
                        // DiskCacheStrategy.ALL keeps both the original download and the resized
                        // copy on disk.
                        Glide.with(this).load(Global_ServiceApi.API_IMAGE_HOST + response_pay.getString("icon"))
                                .transition(new DrawableTransitionOptions().crossFade())
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                .into(_img_car_type);

                        Glide.with(this).load(Global_ServiceApi.API_IMAGE_HOST + response_pay.getString("image"))
                                .transition(new DrawableTransitionOptions().crossFade())
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                .into(_img_profile);

                        // Loaded for every booking status, because the tracking receiver needs it
                        // to compute the fare when status "4" arrives.
                        _arrPriceList = mHelper.GetPriceData(response_pay.getString("price_id"));

                        // Status "5" is treated as a finished ride: calling is disabled and
                        // dimmed, the stop time is shown, and the recorded route is drawn.
                        if (response_pay.getString("booking_status").equalsIgnoreCase("5")) {
                            _img_call.setEnabled(false);
                            _layout_call.setEnabled(false);
                            _img_call.setAlpha(0.2f);
                            _img_ride_status.setImageResource(R.drawable.ic_completed);
                            _txt_ride_status.setText(getResources().getString(R.string.st_ride_complete));

                            // Stop time arrives in UTC; it is shown in the device's time zone
                            SimpleDateFormat date_format = new SimpleDateFormat(
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                            // The pattern ends in a quoted literal 'Z', so no zone is read from
                            // the text. Setting UTC here makes parse treat the stamp as UTC. For
                            // example, a stop at 10:00:00.000Z on a device at UTC+5:30 becomes
                            // 15:30 local time.
                            date_format.setTimeZone(TimeZone.getTimeZone("UTC"));
                            Date new_date = date_format.parse(response_pay.getString("stop_time"));
                            date_format.setTimeZone(TimeZone.getDefault());
                            // A fresh formatter in the default zone and locale does the display.
                            // HH is 24-hour and is followed by the am/pm marker, so the example
                            // shows as " 15:30 pm" before the date, with its leading space kept
                            // and then lowercased.
                            String date = new SimpleDateFormat(" HH:mm a  dd-MM-yyyy", Locale.getDefault()).format(new_date);
                            _txt_ride_date_time.setText(date.toString().toLowerCase());

                            // Each element supplies a latitude and longitude as JSON numbers. An
                            // empty array leaves the map without a route, and the pins are still
                            // added.
                            JSONArray locationArray = response_pay.getJSONArray("location");
                            if (locationArray.length() > 0) {

                                for (int j = 0; j < locationArray.length(); j++) {
                                    JSONObject location = locationArray.getJSONObject(j);
                                    routeArray.add(new LatLng(location.getDouble("latitude"), location.getDouble("longitude")));
                                }
                                lineOptions.addAll(routeArray);
                                // The width is in screen pixels, and the color comes from parsing
                                // a hex string.
                                lineOptions.color(Color.parseColor("#168E5A"));
                                lineOptions.width(7);
                                // Drawing the travelled route on the map
                                mGoogleMap.addPolyline(lineOptions);

                            }

                        }

                        // Runs for every status, not only completed rides. These values are the
                        // ones the four navigation tap handlers read.
                        mPickUpLat = Double.parseDouble(response_pay.getString("pickup_lati"));
                        mPickUpLng = Double.parseDouble(response_pay.getString("pickup_longi"));
                        mDropLat = Double.parseDouble(response_pay.getString("drop_lati"));
                        mDropLng = Double.parseDouble(response_pay.getString("drop_longi"));

                        // Both pins use the same icon and differ only by title. Because the marker
                        // click listener consumes taps, these titles never open an info window.
                        mMarker_pickup = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(mPickUpLat, mPickUpLng))
                                .title(getResources().getString(R.string.st_pickup_location)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin)));
                        _arr_Markers_Pickup.add(mMarker_pickup);

                        mMarker_drop = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(mDropLat, mDropLng))
                                .title(getResources().getString(R.string.st_drop_location)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin)));
                        _arr_Markers_Pickup.add(mMarker_drop);

                        // The camera is animated to the pickup at zoom 14. With several payload
                        // items, the last item's pickup is where it ends.
                        CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(mPickUpLat, mPickUpLng)).zoom(14).build();
                        mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                    }
                }

                // Uses the status of the last parsed item. If the payload was empty and no earlier
                // call set it, stBooking_Status is null, and the NullPointerException falls into
                // the catch below.
                if (stBooking_Status.equalsIgnoreCase("2")|| stBooking_Status.equalsIgnoreCase("3")) {
                    // A single request is made here, not polling. Its reply is rebroadcast as
                    // "User_Ride_Tracking", which the tracking receiver registered in onStart
                    // handles the same way as any other broadcast on that action.
                    Call<JsonObject> call = apiService.tracking(preferencesUtility.getuser_id(), stDriverId, stBookingID, stBooking_Status, "1");
                    call.enqueue(new retrofit2.Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                            Intent intent = new Intent("User_Ride_Tracking");
                            intent.putExtra("user_ride_track_data", String.valueOf(response.body()));
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns off the gestures and controls the screen does not use, and only then requests the
     * booking. That order is what guarantees mGoogleMap is set before any marker or polyline call.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
        mGoogleMap.getUiSettings().setCompassEnabled(false);
        mGoogleMap.getUiSettings().setTiltGesturesEnabled(false);
        mGoogleMap.setBuildingsEnabled(false);
        // Returning true consumes the tap, which suppresses the default info window and camera
        // centring on the marker.
        mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        });
        BookingDetails();
    }

    /**
     * Below API 23 location permission is granted at install time, so the check runs only on M and
     * later. The request uses code 2.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
            }
        }
    }

    /**
     * Only the two listed causes produce a toast. Any other cause is ignored.
     */
    @Override
    public void onConnectionSuspended(int i) {
        if (i == CAUSE_SERVICE_DISCONNECTED) {
            ShowToast(getResources().getString(R.string.network_disconnect));
        } else if (i == CAUSE_NETWORK_LOST) {
            ShowToast(getResources().getString(R.string.network_lost));
        }
    }

    /**
     * When Play services offers a fix, the system resolution screen starts with request code 1991,
     * and its result comes back through onActivityResult. Otherwise only the error code is logged.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this, 1991);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            Log.i("TAG", "Location services connection failed with code " + connectionResult.getErrorCode());
        }
    }

    /**
     * Registered in onStart and removed in onDestroy. A local "Review_Activity_finish" broadcast
     * closes this screen.
     */
    private BroadcastReceiver mMessageReceiver_ReviewFinishActivity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private BroadcastReceiver mMessageReceiver_DetailsFinishActivity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Stores the first payload item's booking id, status and the driver's waiting deadline in
     * preferences. The deadline is now plus "waiting" seconds in the default zone, so 120 received
     * at 10:00:00 is stored with the time part 10:02:00.
     */
    private BroadcastReceiver mMessageReceiver_UserWaitForDriver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("user_wait_driver_data");
            try {
                JSONObject object = new JSONObject(message);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                if (object.getString("status").equalsIgnoreCase("1")) {
                    JSONArray payload = object.getJSONArray("payload");
                    if (payload.length() > 0) {
                        JSONObject response_pay = payload.getJSONObject(0);
                        preferencesUtility.setBookingIdOnRide(response_pay.getString("booking_id"));
                        preferencesUtility.setBookingStatusOnRide(response_pay.getString("booking_status"));
                        int Waittime = response_pay.getInt("waiting");
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.SECOND, Waittime);
                        String WaitingTime = sdf.format(cal.getTime());
                        preferencesUtility.setDriverWaitTime(WaitingTime);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Listens on "User_Ride_Request" but reads the same "user_wait_driver_data" extra and stores
     * the same three preferences as the wait-for-driver receiver.
     */
    private BroadcastReceiver mMessageReceiver_DriverAcceptUserRequest = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("user_wait_driver_data");
            try {
                JSONObject object = new JSONObject(message);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                if (object.getString("status").equalsIgnoreCase("1")) {
                    JSONArray payload = object.getJSONArray("payload");
                    if (payload.length() > 0) {
                        JSONObject response_pay = payload.getJSONObject(0);
                        preferencesUtility.setBookingIdOnRide(response_pay.getString("booking_id"));
                        preferencesUtility.setBookingStatusOnRide(response_pay.getString("booking_status"));
                        int Waittime = response_pay.getInt("waiting");
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.SECOND, Waittime);
                        String WaitingTime = sdf.format(cal.getTime());
                        preferencesUtility.setDriverWaitTime(WaitingTime);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles tracking replies. Status "1" changes nothing. Status "2" is acted on only when its
     * booking_id matches stBookingID from the detail reply, so messages for other bookings are
     * dropped.
     */
    private BroadcastReceiver mMessageReceiver_UserRideTracking = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("user_ride_track_data");
            Log.e("receiver_user_tracking", "Got message: " + message);
            // Both locations are rebuilt for every message, and only their coordinates are used,
            // to compute the bearing.
            prevLoc = new Location("gps");
            newLoc = new Location("gps");
            try {
                JSONObject object = new JSONObject(message);
                if (object.getString("status").equalsIgnoreCase("1")) {
                } else if (object.getString("status").equalsIgnoreCase("2")) {
                    JSONObject payload = object.getJSONObject("payload");
                    if (payload.getString("booking_id").equalsIgnoreCase(stBookingID)) {
                        if (payload.getString("booking_status").equalsIgnoreCase("4")) {
                            _txt_ride_duration.setText(payload.getString("duration") + " min");
                            // _arrPriceList stays null until the details have loaded. A status "4"
                            // message before that throws, and the catch logs it.
                            if (_arrPriceList.size() > 0) {
                                // Computes base_charge plus base_charge times total_distance plus
                                // per_minute_charge times total_minutes. For example, with base
                                // 50, distance 10, rate 2 and 15 minutes this gives 50 + 500 + 30
                                // = 580. A minimum_fair of 600 would then raise true_fare to 600.
                                Double total_true = Double.parseDouble(_arrPriceList.get(0).get("base_charge").toString())
                                        + (Double.parseDouble(_arrPriceList.get(0).get("base_charge").toString()) * (Double.parseDouble(payload.getString("total_distance").toString())))
                                        + (Double.parseDouble(_arrPriceList.get(0).get("per_minute_charge").toString()) * (Double.parseDouble(payload.getString("total_minutes").toString())));
                                Double true_fare = total_true;
                                if (Double.parseDouble(_arrPriceList.get(0).get("minimum_fair").toString()) > total_true) {
                                    true_fare = Double.parseDouble(_arrPriceList.get(0).get("minimum_fair").toString());
                                }
                                Double booking_charge = Double.parseDouble(_arrPriceList.get(0).get("booking_charge").toString());
                                if (isTaxiRide.equalsIgnoreCase("0")) {

                                }
                            }

                        }

                        // Driver coordinates are parsed for every matching status "2" message,
                        // whatever its booking_status.
                        mDriverLat = Double.parseDouble(payload.getString("latitude"));
                        mDriverLng = Double.parseDouble(payload.getString("longitude"));
                        // The first update places the marker. Later updates move it, which keeps
                        // one driver marker on the map.
                        if (mMarker_driver == null) {
                            mMarker_driver = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(mDriverLat, mDriverLng)).title(getResources().getString(R.string.st_driver_location))
                                    .icon(BitmapDescriptorFactory
                                            .fromResource(R.drawable.ic_pin)));

                        } else {
                            // Rotate the driver marker towards the direction of travel
                            prevLoc.setLatitude(mMarker_driver.getPosition().latitude);
                            // The old position is read before setPosition, so prevLoc and newLoc
                            // span the last move. bearingTo returns degrees east of true north, so
                            // a move due east gives about 90 and turns the marker that way.
                            prevLoc.setLongitude(mMarker_driver.getPosition().longitude);
                            mMarker_driver.setPosition(new LatLng(mDriverLat, mDriverLng));
                            newLoc.setLatitude(mMarker_driver.getPosition().latitude);
                            newLoc.setLongitude(mMarker_driver.getPosition().longitude);
                            float bearing = prevLoc.bearingTo(newLoc);
                            mMarker_driver.setRotation(bearing);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Starts a direct call only if CALL_PHONE or READ_PHONE_STATE is granted. Otherwise nothing
     * happens. If starting the call throws, the call_error toast is shown.
     */
    private void CallToDriver(String mobile) {
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                startActivity(callIntent);
            }
        } catch (Exception e) {
            toastDialog.ShowToastMessage(getResources().getString(R.string.call_error));
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Register mMessageReceiver to receive messages. They stay registered while the screen is
        // stopped, so the earlier registration is dropped first: a restart must not add a second.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver_UserRideTracking);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver_UserWaitForDriver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver_DriverAcceptUserRequest);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver_ReviewFinishActivity);
        // On the first start the unregister calls above find nothing, and LocalBroadcastManager
        // returns quietly. After that, each start leaves exactly one registration per receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver_UserRideTracking,
                new IntentFilter("User_Ride_Tracking"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver_UserWaitForDriver,
                new IntentFilter("User_Wait_For_Driver_Data"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver_DriverAcceptUserRequest,
                new IntentFilter("User_Ride_Request"));

        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver_ReviewFinishActivity,
                new IntentFilter("Review_Activity_finish"));
    }

    @Override
    public void onStop() {
        // Disconnecting stops any further callbacks from the client while the screen is not
        // visible. The client is connected only in setContent.
        super.onStop();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister since the activity is about to be closed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver_UserRideTracking);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver_UserWaitForDriver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver_DriverAcceptUserRequest);
        // The details-finish receiver is removed only here, because it was registered in
        // setContent rather than in onStart.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver_DetailsFinishActivity);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver_ReviewFinishActivity);
    }
}
