/*
 * Keeps the pickup and drop as coordinate pairs that several inputs can set: the first location
 * fix, a camera idle after a drag, a Places search or a saved place. Each of these paths ends in
 * checkRideAvailable, which resolves zones, reloads cars only on a new pickup zone,
 * reverse-geocodes the point, requests a route and asks the socket for nearby cars. The route
 * comes back in FetchUrl, which stores distance and minutes and calls estimateFare. Nearby cars
 * come back as a local broadcast and are drawn as markers. stLocationTypeSelected decides which
 * side the next chosen point fills.
 */
package com.cylero.user.ohi.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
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
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.Adpater.CarAdapter;
import com.cylero.user.ohi.CustomWidgets.CustomBoldFontButton;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontTextView;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.DataParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.lucasr.twowayview.TwoWayView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The regular-ride booking map, now or later (extra "ride_type"): pickup and drop by moving the
 * map, by the Places search or from a saved place, a car type of the pickup's zone, the nearby cars
 * over the socket, the fare and trip time from the route, then BookingActivityStep2Activity. It
 * does for regular rides what Rental/RentalBookingActivity does for rentals, with the same extras.
 */
public class NewBookingActivity extends BaseActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener, GoogleMap.OnCameraIdleListener {
    @BindView(R.id.imgfab)
    ImageButton imgFabCurrentLocation;
    @BindView(R.id.txt_pickup)
    CustomRegularFontTextView txtPickupLocation;
    @BindView(R.id.txt_dropto)
    CustomRegularFontTextView txtDropLocation;
    @BindView(R.id.btnbooking)
    CustomBoldFontButton btnBooking;
    @BindView(R.id.imgback)
    ImageView imgBack;
    @BindView(R.id.img_pickup_marker)
    ImageView imgPickupMarker;
    @BindView(R.id.img_drop_marker)
    ImageView imgDropMarker;
    @BindView(R.id.img_save_drop_address)
    ImageView imgSaveDropAddress;
    @BindView(R.id.img_save_pickup_address)
    ImageView imgSavePickupAddress;
    @BindView(R.id.img_search_drop_address)
    ImageView imgSearchDropLocation;
    @BindView(R.id.img_search_pickup_address)
    ImageView imgSearchPickupLocation;
    @BindView(R.id.img_saved_drop_address)
    ImageView imgSavedDropAddress;
    @BindView(R.id.img_saved_pickup_address)
    ImageView imgSavedPickupAddress;
    @BindView(R.id.lv_carItems)
    TwoWayView listCarServiceType;
    @BindView(R.id.txt_duration)
    AppCompatTextView txtDurationFromDriver;
    @BindView(R.id.cardview_est_price)
    CardView cardViewEstimatePrice;
    @BindView(R.id.cardview_noservice)
    CardView cardViewNoService;
    @BindView(R.id.cardview_taxi)
    CardView cardViewTaxi;
    @BindView(R.id.lypayment)
    LinearLayout llPayment;
    @BindView(R.id.lydatetime)
    LinearLayout llDateTime;
    @BindView(R.id.txt_estimated_price)
    AppCompatTextView txtEstimatedPrice;
    @BindView(R.id.txt_pickup_time)
    AppCompatTextView txtPickupTime;
    @BindView(R.id.txt_set_payment)
    AppCompatTextView txtSetPayment;
    @BindView(R.id.txt_estimated_time)
    CustomRegularFontTextView txtEstimatedTime;
    @BindView(R.id.lydropto)
    RelativeLayout rlDropToLayout;

    /**
     * A coordinate of exactly 0 means "not chosen yet".
     */
    public double mDropLat = 0, mDropLng = 0, mPickUpLat = 0, mPickUpLng = 0, mUserCurrentLat, mUserCurrentLng;
    /**
     * stPreviousZoneID starts at "0", so the first resolved pickup zone reloads the car list
     * unless its id is "0" itself. stLocationTypeSelected names the side being chosen.
     * stLocationType is "search_address" only between a search result and the next camera idle.
     */
    private String stZoneID, stDropZoneID, stPreviousZoneID = "0", stLocationTypeSelected = "pickup_location", stLocationType = "";
    /**
     * An empty stServiceID means no car is chosen, and IsValidate checks for it. stPaymentStatus
     * stays null until a payment option is tapped, and stSelectDatTime stays null until a time is
     * picked. isTexiService holds the chosen car's is_taxi value.
     */
    private String stRideType, stPaymentStatus, stPaymentType = "", stSelectDatTime, stServiceID = "", stPriceID = "", isTexiService = "", stServiceName = "";
    /**
     * Outputs of estimateFare that go to the next screen. An empty stTotalAmt means no fare has
     * been estimated yet.
     */
    private String stMaxOfferAmount = "", stPaytmOffer = "", stEsrTotalDistance = "", stEstDuration = "", stTotalAmt = "", stSecondSeatAmt = "";
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private GoogleMap mGoogleMap;
    /**
     * The car row highlighted last, so choosing another row can clear it. GetCarList resets it to
     * null when the list is replaced.
     */
    private View mLastView;
    /**
     * isMapTouched is true when the last camera move began with a user gesture. isClickedOnCar is
     * true once a car with a price row has been chosen since the zone last changed; GetCarList
     * clears it.
     */
    private boolean isMapTouched = false, isClickedOnCar = false;
    /**
     * Car rows of the pickup zone in adapter order, so a click position indexes them directly.
     */
    private ArrayList<HashMap> arrHashMapCarList = new ArrayList<>();
    private ArrayList<HashMap> arrHashMapPriceList = new ArrayList<>();
    /**
     * Markers and route lines are kept so that each new answer can remove the old ones before
     * drawing.
     */
    private ArrayList<Marker> arrCarMarkers = new ArrayList<>();
    private List<Polyline> arrPolyLines = new ArrayList<>();
    /**
     * "totalKM" and "totalMin" of the last route; empty until a route has arrived.
     */
    private HashMap<String, Double> getTotalKmPrice = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);
        ButterKnife.bind(this);
        setViews();
    }

    void setViews() {
        // Registered here and unregistered in onDestroy. It delivers the nearby-car answers to
        // SetDriverOnMap.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver_NearByCarList, new IntentFilter("NearBy_Car_List"));
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.google_map)).getMapAsync(this);
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        // Connecting is asynchronous: onConnected, onConnectionSuspended or onConnectionFailed
        // follows later.
        mGoogleApiClient.connect();
        // Used only when no last location is cached: high accuracy, an update every 20 s (10 s at
        // the fastest), and moves under 10 m are ignored.
        mLocationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(20 * 1000)
                .setFastestInterval(10 * 1000).setSmallestDisplacement(10);
        // Every control in this array is dispatched by view id in onClick below.
        for (View view : new View[]{imgBack, imgFabCurrentLocation, txtPickupLocation, txtDropLocation, btnBooking, imgSearchDropLocation,
                imgSearchPickupLocation, imgSavedDropAddress, imgSavedPickupAddress, imgSaveDropAddress, imgSavePickupAddress, llPayment, llDateTime}) {
            view.setOnClickListener(this);
        }
        // "1" books now and hides the date/time row, "0" schedules the ride.
        if ("ride_now".equalsIgnoreCase(getIntent().getStringExtra("ride_type"))) {
            stRideType = "1";
            llDateTime.setVisibility(View.GONE);
        } else {
            stRideType = "0";
            llDateTime.setVisibility(View.VISIBLE);
        }
        // Choosing a car takes its service and the first price row of the zone for the estimate.
        listCarServiceType.setChoiceMode(TwoWayView.ChoiceMode.SINGLE);
        listCarServiceType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mLastView != null) {
                    deSelectedServiceTypeListItem(mLastView);
                }
                mLastView = view.findViewById(R.id.lyvehicle);
                selectedServiceTypeListItem(mLastView);
                // The HashMap values are Objects, so each one is turned into a String before being
                // kept.
                stServiceID = arrHashMapCarList.get(position).get("service_id").toString();
                isTexiService = arrHashMapCarList.get(position).get("is_taxi").toString();
                stServiceName = arrHashMapCarList.get(position).get("service_name").toString();
                arrHashMapPriceList = mHelper.GetPriceList(stZoneID, stServiceID);
                // Without a price row no fare can be estimated. The car stays highlighted, but
                // only the nearby-car request follows.
                if (arrHashMapPriceList.size() > 0) {
                    stPriceID = arrHashMapPriceList.get(0).get("price_id").toString();
                    isClickedOnCar = true;
                    estimateFare();
                }
                // Asks for nearby cars again, now filtered by the chosen service and taxi flag.
                updateDriverOnMap();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Rotation and tilt stay off so that the fixed pin image keeps matching the camera target.
        mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
        mGoogleMap.getUiSettings().setTiltGesturesEnabled(false);
        mGoogleMap.setOnCameraIdleListener(this);
        // Only a drag by the user chooses a point; camera moves made in code do not.
        mGoogleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                // Set at the start of every move, so a later move made in code resets it to false
                // and onCameraIdle ignores that move's end.
                isMapTouched = reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE;
            }
        });
        // The location fix can arrive before the map is ready, so this catches up. A fix that
        // arrives after the map is ready is animated in handleNewLocation instead.
        if (mUserCurrentLat != 0) {
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(mUserCurrentLat, mUserCurrentLng)));
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Only coarse location is checked. The answer to request code 2 arrives in
        // onRequestPermissionsResult, which calls this method again.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
            return;
        }
        Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        // With no cached fix, updates are requested, and the first one arrives in
        // onLocationChanged.
        if (mLastLocation == null) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        } else {
            handleNewLocation(mLastLocation.getLatitude(), mLastLocation.getLongitude());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any request code with a first grant retries the connection. A denial leaves the pickup
        // unset, and no location is asked for again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onConnected(null);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // CAUSE_NETWORK_LOST comes from ConnectionCallbacks; any other cause shows the disconnect
        // text.
        ShowToast(getResources().getString(i == CAUSE_NETWORK_LOST ? R.string.network_lost : R.string.network_disconnect));
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        Log.i("NewBookingActivity", "Location services connection failed with code " + result.getErrorCode());
    }

    /**
     * Only the first fix is used: the pickup starts there, and later points are the user's choice.
     */
    @Override
    public void onLocationChanged(Location location) {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        handleNewLocation(location.getLatitude(), location.getLongitude());
    }

    /**
     * Makes the device position the pickup and centres the map on it.
     */
    private void handleNewLocation(double latitude, double longitude) {
        mUserCurrentLat = mPickUpLat = latitude;
        mUserCurrentLng = mPickUpLng = longitude;
        // Using the device position always switches back to choosing the pickup, so a following
        // drag moves the pickup, not the drop.
        stLocationTypeSelected = "pickup_location";
        if (mGoogleMap != null) {
            // animateCamera is a move made in code, so isMapTouched becomes false and the idle at
            // its end does not store the target again. That is why checkRideAvailable is called
            // directly below.
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(latitude, longitude)).zoom(14).build()));
        }
        checkRideAvailable();
    }

    /**
     * After a drag, or after a searched place was shown, the camera target becomes the point being
     * chosen (pickup or drop).
     */
    @Override
    public void onCameraIdle() {
        if (isMapTouched || stLocationType.equalsIgnoreCase("search_address")) {
            // The search flag is cleared at once, so only the first idle after the search's
            // moveCamera counts.
            stLocationType = "";
            // The camera target is the point stored, not a tapped spot.
            LatLng midLatLng = mGoogleMap.getCameraPosition().target;
            if (stLocationTypeSelected.equalsIgnoreCase("pickup_location")) {
                mPickUpLat = midLatLng.latitude;
                mPickUpLng = midLatLng.longitude;
            } else {
                mDropLat = midLatLng.latitude;
                mDropLng = midLatLng.longitude;
            }
            checkRideAvailable();
        }
    }

    /**
     * Zone, cars, address and route for the point just chosen. The pickup's zone decides the cars,
     * from the default zone when the pickup lies in none; a drop in another zone has no service.
     */
    private void checkRideAvailable() {
        if (stLocationTypeSelected.equalsIgnoreCase("pickup_location")) {
            imgPickupMarker.setVisibility(View.VISIBLE);
            imgDropMarker.setVisibility(View.GONE);
            // The zone is looked up among all zones when the point lies inside one, otherwise
            // among the default zones. If the pickup moves within the same zone, the car list and
            // the chosen car stay as they were.
            stZoneID = GetZoneID(mPickUpLat, mPickUpLng, CheckZoneArea(mPickUpLat, mPickUpLng) ? "AllZone" : "DefaultZone").get("ZoneId");
            if (!stZoneID.equalsIgnoreCase(stPreviousZoneID)) {
                stPreviousZoneID = stZoneID;
                GetCarList();
            }
            // The address lookup is asynchronous; its reply fills the side that was selected when
            // it started.
            GetAddressFromLatLng(mPickUpLat, mPickUpLng);
        } else {
            imgPickupMarker.setVisibility(View.GONE);
            imgDropMarker.setVisibility(View.VISIBLE);
            stDropZoneID = GetZoneID(mDropLat, mDropLng, CheckZoneArea(mDropLat, mDropLng) ? "AllZone" : "DefaultZone").get("ZoneId");
            GetAddressFromLatLng(mDropLat, mDropLng);
        }
        // Checked only once a drop exists. Pickup and drop must share a zone id, and that zone
        // must have cars. For example, a pickup in zone "3" and a drop in zone "5" show the
        // no-service card.
        if (mDropLat != 0 || mDropLng != 0) {
            if (stDropZoneID.equals(stZoneID) && arrHashMapCarList.size() > 0) {
                cardViewNoService.setVisibility(View.GONE);
            } else {
                cardViewNoService.setVisibility(View.VISIBLE);
                // The price card comes back only through estimateFare, and only while the
                // no-service card is hidden.
                cardViewEstimatePrice.setVisibility(View.GONE);
            }
        }
        // Clears the old route on every point change. A new route is requested only when both
        // sides are set.
        CalculationByDistance();
        updateDriverOnMap();
    }

    /**
     * Cars of the pickup's zone for the user's gender. A new zone clears the chosen car.
     */
    private void GetCarList() {
        // The car list is filtered by the stored gender as well as by the zone.
        arrHashMapCarList = mHelper.GetCarList(preferencesUtility.getgender(), stZoneID);
        listCarServiceType.setAdapter(new CarAdapter(getApplicationContext(), R.layout.vehical_item, arrHashMapCarList, null));
        // The old selection belongs to the old list, so it is dropped. stPriceID keeps its last
        // value, but IsValidate blocks booking until a car is chosen again, because stServiceID is
        // empty.
        mLastView = null;
        stServiceID = "";
        isClickedOnCar = false;
        arrHashMapPriceList.clear();
        if (arrHashMapCarList.size() > 0) {
            txtDurationFromDriver.setVisibility(View.VISIBLE);
        } else {
            txtDurationFromDriver.setVisibility(View.INVISIBLE);
            ShowToast("Acme-Ride service not available in this area!");
        }
    }

    /**
     * Fetches the driving route from pickup to drop once both are chosen; the fare follows it.
     */
    private void CalculationByDistance() {
        for (Polyline line : arrPolyLines) {
            line.remove();
        }
        arrPolyLines.clear();
        // Before a drop is chosen, this only clears the previous line.
        if (mPickUpLat != 0 && mPickUpLng != 0 && mDropLat != 0 && mDropLng != 0) {
            // FetchUrl downloads on a background thread. getTotalKmPrice keeps the previous
            // route's values until the new reply is parsed.
            new FetchUrl().execute(Global_ServiceApi.GOOGLE_HOST + "maps/api/directions/json?origin=" + mPickUpLat + "," + mPickUpLng
                    + "&destination=" + mDropLat + "," + mDropLng + "&sensor=false&mode=driving&key=" + getResources().getString(R.string.google_maps_key));
        }
    }

    /**
     * Fare = base + per km x km + per minute x minutes + booking charge, at least the minimum fare
     * (also when the trip is no longer than minimum_km), plus the zone's tax in percent. The second
     * seat adds sec_ride_per percent before the tax.
     */
    private void estimateFare() {
        // Needs both a chosen car's price row and a route. Whichever arrives second makes the
        // estimate: the car click or FetchUrl's reply.
        if (arrHashMapPriceList.size() == 0 || getTotalKmPrice.isEmpty()) {
            return;
        }
        HashMap price = arrHashMapPriceList.get(0);
        double totalKM = getTotalKmPrice.get("totalKM"), totalMIN = getTotalKmPrice.get("totalMin");
        // For example, base 50, per km 10 over 5 km, per minute 1 over 12 min, and booking 10 give
        // 50 + 50 + 12 + 10 = 122.
        double calPrice = Double.parseDouble(price.get("base_charge").toString()) + Double.parseDouble(price.get("per_km_charge").toString()) * totalKM
                + Double.parseDouble(price.get("per_minute_charge").toString()) * totalMIN + Double.parseDouble(price.get("booking_charge").toString());
        // An empty minimum_km counts as 0, so by distance only a zero-length trip falls to the
        // minimum fare.
        double minKM = price.get("minimum_km").equals("") ? 0 : Double.parseDouble(price.get("minimum_km").toString());
        double minFare = Double.parseDouble(price.get("minimum_fair").toString());
        // With minimum_km 4, a 3 km trip is charged the minimum fare even when calPrice is higher.
        // With 5 km and a minimum fare of 100, the 122 is kept.
        if (minKM >= totalKM || minFare > calPrice) {
            calPrice = minFare;
        }
        ArrayList<HashMap> arrZone = mHelper.GetGSTTax(stZoneID);
        // With no tax row for the zone, the tax is 0 percent.
        double GSTTax = arrZone.size() > 0 ? Double.parseDouble(arrZone.get(0).get("gst_tax").toString()) : 0;
        double secondSeat = price.get("sec_ride_per").equals("") ? 0 : Double.parseDouble(price.get("sec_ride_per").toString());
        // With 5 percent tax, 122 + 6.1 = 128.1, which rounds to 128.
        stTotalAmt = String.valueOf(Math.round(calPrice + GSTTax * calPrice / 100));
        // With sec_ride_per 50, (122 + 61) × 1.05 = 192.15, which rounds to 192.
        stSecondSeatAmt = String.valueOf(Math.round((calPrice + calPrice * secondSeat / 100) * (1 + GSTTax / 100)));
        stMaxOfferAmount = price.get("max_offer_amount").toString();
        stPaytmOffer = price.get("paytm_offer").toString();
        long minutes = Math.round(totalMIN);
        // For example, 75.4 minutes rounds to 75 and is shown as "01:15".
        stEstDuration = String.format("%02d:%02d", minutes / 60, minutes % 60);
        // The distance is kept to two decimals for the next screen.
        stEsrTotalDistance = String.valueOf(roundTwoDecimals(totalKM));
        txtEstimatedPrice.setText("₹" + stTotalAmt);
        // The texts update on every estimate. The cards below switch only for a car the user
        // picked, a set drop and a pair of places that has service.
        txtEstimatedTime.setText("ETA : " + minutes + " min");
        // A taxi ("is_taxi" 1) runs by the meter and shows the taxi card instead of a price.
        if (isClickedOnCar && (mDropLat != 0 || mDropLng != 0) && cardViewNoService.getVisibility() != View.VISIBLE) {
            cardViewTaxi.setVisibility(isTexiService.equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
            cardViewEstimatePrice.setVisibility(isTexiService.equalsIgnoreCase("1") ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1995 and 1996 are the pickup and drop searches. searchLocation has already stored the
        // side in stLocationTypeSelected.
        if ((requestCode == 1995 || requestCode == 1996) && resultCode == RESULT_OK) {
            // The map moves to the searched place, and the next camera idle takes it as the point.
            stLocationType = "search_address";
            Place place = Autocomplete.getPlaceFromIntent(data);
            // moveCamera is a move made in code, so isMapTouched is false and only the search flag
            // makes onCameraIdle take the new target.
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(place.getLatLng()));
        } else if ((requestCode == 1997 || requestCode == 1998) && resultCode == Activity.RESULT_OK) {
            // 1997 and 1998 are saved places. The coordinates and text are set directly, and
            // onClick set the side before the list opened.
            if (requestCode == 1997) {
                mPickUpLat = data.getDoubleExtra("latitude", 0);
                mPickUpLng = data.getDoubleExtra("longitude", 0);
                txtPickupLocation.setText(data.getStringExtra("address"));
            } else {
                mDropLat = data.getDoubleExtra("latitude", 0);
                mDropLng = data.getDoubleExtra("longitude", 0);
                txtDropLocation.setText(data.getStringExtra("address"));
            }
            // Neither flag is set for this move, so onCameraIdle stores nothing.
            // checkRideAvailable runs directly, and its geocode reply then replaces the saved
            // address text with the geocoder's.
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0))));
            checkRideAvailable();
        } else if (resultCode == 1994 && "finish".equals(data.getStringExtra("MESSAGE"))) {
            // Any reply with result code 1994 and MESSAGE "finish" also closes this screen; it is
            // the request code used for the next booking step.
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgback:
                finish();
                break;
            case R.id.imgfab:
                // Re-centres on the first fix and makes it the pickup again. Before any fix
                // exists, the button does nothing.
                if (mUserCurrentLat != 0) {
                    handleNewLocation(mUserCurrentLat, mUserCurrentLng);
                }
                break;
            case R.id.txt_pickup:
            case R.id.img_search_pickup_address:
                searchLocation("pickup_location", 1995);
                break;
            case R.id.txt_dropto:
            case R.id.img_search_drop_address:
                searchLocation("drop_location", 1996);
                break;
            case R.id.img_saved_pickup_address:
                // The side is set before the list opens, so checkRideAvailable treats the returned
                // place as that side.
                stLocationTypeSelected = "pickup_location";
                startActivityForResult(new Intent(this, SavedLocationActivity.class), 1997);
                break;
            case R.id.img_saved_drop_address:
                stLocationTypeSelected = "drop_location";
                startActivityForResult(new Intent(this, SavedLocationActivity.class), 1998);
                break;
            case R.id.img_save_pickup_address:
                // Saves whatever the text shows, together with the side's current coordinates.
                saveNewAddress(txtPickupLocation.getText().toString(), mPickUpLat, mPickUpLng);
                break;
            case R.id.img_save_drop_address:
                saveNewAddress(txtDropLocation.getText().toString(), mDropLat, mDropLng);
                break;
            case R.id.btnbooking:
                UserBookingRide();
                break;
            case R.id.lypayment:
                showPaymentSelectionDialog();
                break;
            case R.id.lydatetime:
                ShowDateTimePickerDialog();
                break;
        }
    }

    private void searchLocation(String locationType, int requestCode) {
        stLocationTypeSelected = locationType;
        // Only id, name and coordinates are requested; the address text comes afterwards from
        // reverse geocoding.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);
        // setCountry("IN") limits the suggestions to India.
        startActivityForResult(new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).setCountry("IN").build(this), requestCode);
    }

    /**
     * A side still showing its placeholder offers the search icon, otherwise the save icon.
     */
    private void setButtonVisibility() {
        // A side still showing its placeholder string has no address yet.
        boolean noPickup = txtPickupLocation.getText().toString().equalsIgnoreCase(getResources().getString(R.string.st_pickup_location));
        boolean noDrop = txtDropLocation.getText().toString().equalsIgnoreCase(getResources().getString(R.string.st_drop_location));
        imgSearchPickupLocation.setVisibility(noPickup ? View.VISIBLE : View.GONE);
        imgSavePickupAddress.setVisibility(noPickup ? View.GONE : View.VISIBLE);
        imgSearchDropLocation.setVisibility(noDrop ? View.VISIBLE : View.GONE);
        imgSaveDropAddress.setVisibility(noDrop ? View.GONE : View.VISIBLE);
    }

    /**
     * Saves the address under a tag the user types (api/user_location_add).
     */
    private void saveNewAddress(final String address, final double latitude, final double longitude) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_save_address);
        // The dialog cannot be cancelled, so it closes only through Save or Close.
        dialog.setCancelable(false);
        final AppCompatEditText edtTagName = (AppCompatEditText) dialog.findViewById(R.id.edt_tag_name);
        ((AppCompatButton) dialog.findViewById(R.id.btn_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty tag keeps the dialog open and shows a toast.
                if (edtTagName.getText().toString().equalsIgnoreCase("")) {
                    toastDialog.ShowToastMessage("Please enter tag name");
                    return;
                }
                dialog.dismiss();
                // The address and coordinates are the ones captured when the dialog opened, not at
                // the moment Save is tapped.
                apiService.user_location_add(preferencesUtility.getuser_id(), preferencesUtility.getauth_token(), edtTagName.getText().toString(),
                        address, latitude, longitude).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            JSONObject respons_object = new JSONObject(response.body().toString());
                            toastDialog.ShowToastMessage(respons_object.optString("message"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        toastDialog.ShowToastMessage("Sorry, something went wrong. Please try again.");
                    }
                });
            }
        });
        ((AppCompatButton) dialog.findViewById(R.id.btn_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Ride now takes the current time as the pickup time, a later ride the one picked.
     */
    private void UserBookingRide() {
        String stErrorValidate = IsValidate();
        // IsValidate returns either the literal "true" or the message to show.
        if (!stErrorValidate.equalsIgnoreCase("true")) {
            toastDialog.ShowToastMessage(stErrorValidate);
            return;
        }
        Intent intent = new Intent(this, BookingActivityStep2Activity.class);
        intent.putExtra("stServiceID", stServiceID);
        intent.putExtra("stServiceName", stServiceName);
        intent.putExtra("stPriceID", stPriceID);
        // The coordinates are passed as strings.
        intent.putExtra("mPickUpLat", String.valueOf(mPickUpLat));
        intent.putExtra("mPickUpLng", String.valueOf(mPickUpLng));
        intent.putExtra("pickup", txtPickupLocation.getText().toString());
        intent.putExtra("mDropLat", String.valueOf(mDropLat));
        intent.putExtra("mDropLng", String.valueOf(mDropLng));
        intent.putExtra("dropto", txtDropLocation.getText().toString());
        // Same pattern as the one ShowDateTimePickerDialog stores, so both ride types send one
        // format.
        intent.putExtra("pick_date", stRideType.equals("1") ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()) : stSelectDatTime);
        intent.putExtra("stPaymentStatus", stPaymentStatus);
        intent.putExtra("stRideType", stRideType);
        // No card is chosen on this screen, so the card id is always empty.
        intent.putExtra("stCardID", "");
        // The nearby-car time text, such as "3 min", or empty when the last answer held no cars.
        intent.putExtra("time", txtDurationFromDriver.getText().toString());
        intent.putExtra("isTexiService", isTexiService);
        intent.putExtra("2seatprice", stSecondSeatAmt);
        intent.putExtra("price", stTotalAmt);
        intent.putExtra("est_duration", stEstDuration);
        intent.putExtra("est_total_distance", stEsrTotalDistance);
        intent.putExtra("max_offer_amount", stMaxOfferAmount);
        intent.putExtra("paytm_offer", stPaytmOffer);
        intent.putExtra("stZoneID", stZoneID);
        // onActivityResult closes this screen when the step returns result code 1994 with MESSAGE
        // "finish".
        startActivityForResult(intent, 1994);
    }

    /**
     * "true", or the message of the first thing missing: the pickup, the car type, the drop (the
     * fare needs the route), and for a later ride its time.
     */
    private String IsValidate() {
        if (txtPickupLocation.getText().toString().equalsIgnoreCase(getResources().getString(R.string.st_pickup_location))) {
            return getResources().getString(R.string.st_select_pickup_location);
        } else if (stServiceID.equalsIgnoreCase("")) {
            return getResources().getString(R.string.st_select_car_type);
        } else if (stTotalAmt.equals("")) {
            // An empty total means estimateFare has not finished yet: there is no route to a drop,
            // or no price row.
            return "Please select your drop location";
        } else if (cardViewNoService.getVisibility() == View.VISIBLE) {
            return "No service between these places";
        } else if (stRideType.equals("0") && stSelectDatTime == null) {
            // Only a later ride needs a time; ride now takes the clock in UserBookingRide.
            return "Please select the pickup time";
        }
        return "true";
    }

    /**
     * Cash (status "4") or Paytm (status "0"); Done closes only once one is chosen.
     */
    private void showPaymentSelectionDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_payment_option_dialog);
        dialog.setCancelable(false);
        final AppCompatTextView txtPayByPaytm = (AppCompatTextView) dialog.findViewById(R.id.txt_pay_by_paytm);
        final AppCompatTextView txtPayByCash = (AppCompatTextView) dialog.findViewById(R.id.txt_pay_by_cash);
        // The rental's other options (PayPal, wallet, rewards, cards) are not offered for a ride.
        for (int id : new int[]{R.id.txt_pay_by_paypal, R.id.chkbox_pay_by_Crash, R.id.chkbox_pay_by_Paytm, R.id.chkbox_pay_by_OhiPayment,
                R.id.chkbox_pay_by_reward, R.id.chkbox_pay_by_PayUmoneyWithRewards, R.id.listview_cards, R.id.btn_add_card}) {
            dialog.findViewById(id).setVisibility(View.GONE);
        }
        View.OnClickListener choose = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both options. The clicked view's id decides, and the two
                // backgrounds swap to mark the choice.
                boolean isPaytm = v.getId() == R.id.txt_pay_by_paytm;
                stPaymentType = isPaytm ? "Paytm" : "Cash payment";
                stPaymentStatus = isPaytm ? "0" : "4";
                txtSetPayment.setText(stPaymentType);
                txtPayByPaytm.setBackgroundColor(getResources().getColor(isPaytm ? R.color.colorEditBackground : R.color.colorwhite));
                txtPayByCash.setBackgroundColor(getResources().getColor(isPaytm ? R.color.colorwhite : R.color.colorEditBackground));
            }
        };
        txtPayByPaytm.setOnClickListener(choose);
        txtPayByCash.setOnClickListener(choose);
        dialog.findViewById(R.id.txt_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stPaymentType starts empty, so Done waits for a tap. A choice made in an earlier
                // opening of the dialog lets Done pass at once.
                if (!stPaymentType.equalsIgnoreCase("")) {
                    dialog.dismiss();
                } else {
                    toastDialog.ShowToastMessage(getResources().getString(R.string.st_select_payment_option));
                }
            }
        });
        dialog.show();
    }

    /**
     * The date first, then Next shows the time; Done keeps "yyyy-MM-dd HH:mm:ss" for the booking.
     */
    private void ShowDateTimePickerDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_date_time_picker);
        dialog.setCancelable(false);
        final AppCompatButton btn_next = (AppCompatButton) dialog.findViewById(R.id.btn_next);
        final AppCompatButton btn_done = (AppCompatButton) dialog.findViewById(R.id.btn_done);
        final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        timePicker.setIs24HourView(true);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_next.setVisibility(View.GONE);
                btn_done.setVisibility(View.VISIBLE);
                timePicker.setVisibility(View.VISIBLE);
                datePicker.setVisibility(View.GONE);
            }
        });
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // DatePicker's month is 0-based like Calendar's, so it passes straight in, and the
                // seconds are set to 0.
                c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                stSelectDatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
                // The label shows 12-hour time with AM/PM, while the stored value uses 24-hour
                // time.
                txtPickupTime.setText(new SimpleDateFormat("yyyy-MM-dd hh:mm a").format(c.getTime()));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The geocoder's nearest address names the point; the chosen coordinates stay as they are.
     */
    private void GetAddressFromLatLng(final double latitude, final double longitude) {
        // The side is captured now, so a reply that arrives after the user switched sides still
        // fills the side that asked.
        final boolean isPickup = stLocationTypeSelected.equalsIgnoreCase("pickup_location");
        String url = Global_ServiceApi.GOOGLE_HOST + "maps/api/geocode/json?latlng=" + latitude + "," + longitude + "&sensor=false&key="
                + getResources().getString(R.string.google_maps_key);
        // The error listener is null, so a failed lookup leaves the old text unchanged.
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray results = new JSONObject(response).getJSONArray("results");
                    if (results.length() > 0) {
                        (isPickup ? txtPickupLocation : txtDropLocation).setText(results.getJSONObject(0).getString("formatted_address"));
                    } else {
                        ShowToast(getResources().getString(R.string.no_address_found));
                    }
                    // Runs after every parsed reply, found or not, so the search and save icons
                    // follow the current texts.
                    setButtonVisibility();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null));
    }

    /**
     * Receives the "NearBy_Car_List" local broadcast. Its "nearest_car_list" extra holds the JSON
     * that SetDriverOnMap draws.
     */
    private BroadcastReceiver mMessageReceiver_NearByCarList = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SetDriverOnMap(intent.getStringExtra("nearest_car_list"));
        }
    };

    /**
     * Asks the socket server for the cars near the pickup, of the chosen service if any.
     */
    private void updateDriverOnMap() {
        try {
            JSONObject object = new JSONObject();
            object.put("latitude", String.valueOf(mPickUpLat));
            object.put("longitude", String.valueOf(mPickUpLng));
            // Before a car is chosen, service_id and is_taxi are empty strings.
            object.put("service_id", stServiceID);
            object.put("zone_id", stZoneID);
            object.put("is_taxi", isTexiService);
            // Nothing is returned here; the answer arrives later through
            // mMessageReceiver_NearByCarList.
            appDelegate.emit("near_by_driver", object.toString(), mSocket.id());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the cars of the answer and shows the time for the first one to come (2.5 min a km).
     */
    private void SetDriverOnMap(String DriverList) {
        try {
            // Old markers go first, so each answer replaces the whole set.
            for (Marker marker : arrCarMarkers) {
                marker.remove();
            }
            arrCarMarkers.clear();
            JSONObject jsonObject = new JSONObject(DriverList);
            // Any status other than "1" is treated as no cars: the markers stay cleared and the
            // time text is hidden.
            JSONArray payload = jsonObject.getString("status").equalsIgnoreCase("1") ? jsonObject.getJSONArray("payload") : new JSONArray();
            for (int i = 0; i < payload.length(); i++) {
                JSONObject car = payload.getJSONObject(i);
                createMarker(Double.parseDouble(car.getString("lati")), Double.parseDouble(car.getString("longi")), car.getString("user_id"), car.getString("service_id"));
            }
            if (payload.length() > 0) {
                float[] results = new float[1];
                // Only the first car of the payload is measured, in straight-line metres from the
                // pickup.
                Location.distanceBetween(mPickUpLat, mPickUpLng, Double.parseDouble(payload.getJSONObject(0).getString("lati")),
                        Double.parseDouble(payload.getJSONObject(0).getString("longi")), results);
                // At 2.5 min per km, 1,800 m gives 4.5, which Math.round makes 5. Below 200 m the
                // value rounds to 0 and is shown as 1 min.
                long minute = Math.round(2.5 * results[0] / 1000);
                txtDurationFromDriver.setText((minute == 0 ? 1 : minute) + " min");
                txtDurationFromDriver.setVisibility(View.VISIBLE);
            } else {
                txtDurationFromDriver.setVisibility(View.GONE);
                txtDurationFromDriver.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The car icon by service id; others get the generic taxi.
     */
    protected void createMarker(double latitude, double longitude, String title, String service_id) {
        // Several service ids share an icon, for example "2" and "18". Any id not listed, empty
        // included, keeps map_taxi.
        int icon = R.drawable.map_taxi;
        if (service_id.equals("1")) {
            icon = R.drawable.ic_1;
        } else if (service_id.equals("2") || service_id.equals("18")) {
            icon = R.drawable.ic_2;
        } else if (service_id.equals("3") || service_id.equals("19")) {
            icon = R.drawable.ic_3;
        } else if (service_id.equals("11")) {
            icon = R.drawable.ic_11;
        } else if (service_id.equals("12")) {
            icon = R.drawable.ic_12;
        } else if (service_id.equals("13")) {
            icon = R.drawable.ic_13;
        } else if (service_id.equals("14")) {
            icon = R.drawable.ic_14;
        } else if (service_id.equals("15")) {
            icon = R.drawable.ic_15;
        } else if (service_id.equals("16") || service_id.equals("17")) {
            icon = R.drawable.ic_16;
        }
        arrCarMarkers.add(mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).draggable(false).title(title)
                .icon(BitmapDescriptorFactory.fromResource(icon))));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the client connection and the receiver registration made in setViews.
        mGoogleApiClient.disconnect();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver_NearByCarList);
    }

    /**
     * Downloads the directions off the main thread, then draws the route and estimates the fare.
     */
    private class FetchUrl extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {
            // On any network failure the error is logged and whatever was read so far is returned,
            // often empty. Parsing that then fails in onPostExecute, where it is logged, and no
            // route or fare appears.
            StringBuilder sb = new StringBuilder();
            try {
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(url[0]).openConnection();
                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                for (String line; (line = br.readLine()) != null; ) {
                    sb.append(line);
                }
                br.close();
                urlConnection.disconnect();
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return sb.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject jObject = new JSONObject(result);
                DataParser parser = new DataParser();
                // Stored before drawing, so estimateFare below uses this route's kilometres and
                // minutes.
                getTotalKmPrice = parser.parseTotal(jObject);
                // Each parsed path becomes one blue line of width 10, kept in arrPolyLines so the
                // next CalculationByDistance removes it.
                for (List<HashMap<String, String>> path : parser.parse(jObject)) {
                    ArrayList<LatLng> points = new ArrayList<>();
                    for (HashMap<String, String> point : path) {
                        points.add(new LatLng(Double.parseDouble(point.get("lat")), Double.parseDouble(point.get("lng"))));
                    }
                    arrPolyLines.add(mGoogleMap.addPolyline(new PolylineOptions().addAll(points).width(10).color(Color.BLUE)));
                }
                // Also runs when no car is chosen; estimateFare then returns at once because the
                // price list is empty.
                estimateFare();
            } catch (Exception e) {
                Log.d("ParserTask", e.toString());
            }
        }
    }
}
