/*
 * Runs the map screen where a rider sets pickup and drop points, picks a vehicle type from the
 * local database and sees a fare estimate before going on to RentCarActivity. Points come from the
 * device location, from the camera target when the map settles, from place autocomplete or from
 * saved addresses, and each one is reverse geocoded through the Google Geocoding API. A settled
 * pickup resolves a zone id that reloads the vehicle list, and a pickup plus drop pair starts a
 * Directions API request whose parsed distance and time feed the fare in CalculationByDistance.
 * Nearby drivers are asked for over the socket in updateDriverOnMap; the reply arrives as a local
 * broadcast that redraws the car markers and the arrival time. The field stLocationTypeSelected
 * decides whether location updates, camera moves and geocoding results write the pickup or the
 * drop coordinates.
 */
package com.cylero.user.ohi.Rental;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.Activity.AddCardActivity;
import com.cylero.user.ohi.Activity.BaseActivity;
import com.cylero.user.ohi.Activity.SavedLocationActivity;
import com.cylero.user.ohi.Adpater.CarAdapter;
import com.cylero.user.ohi.Adpater.UserCardListAdapter;
import com.cylero.user.ohi.CustomWidgets.CustomBoldFontButton;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontTextView;
import com.cylero.user.ohi.PojoModel.CardModel;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.StorageManager.DatabaseHelper;
import com.cylero.user.ohi.Utils.DataParser;
import com.cylero.user.ohi.Utils.PermissionUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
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
 * The activity is its own map-ready, location-client, location-listener, click and camera
 * callback; setViews and onMapReady register it for each of these.
 */
public class RentalBookingActivity extends BaseActivity implements
        OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        View.OnClickListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnMyLocationButtonClickListener {
    @BindView(R.id.imgback)
    ImageView imgBack;
    @BindView(R.id.lv_carItems)
    TwoWayView listCarItems;
    @BindView(R.id.cardview_taxi)
    CardView cardViewTaxi;
    @BindView(R.id.cardview_est_price)
    CardView cardViewEstPrice;
    @BindView(R.id.cardview_noservice)
    CardView cardViewNoService;
    @BindView(R.id.txt_duration)
    AppCompatTextView txtDuration;
    @BindView(R.id.lypayment)
    LinearLayout llPayments;
    @BindView(R.id.txt_set_payment)
    AppCompatTextView txtSetPayment;
    @BindView(R.id.lydatetime)
    LinearLayout llDateTime;
    @BindView(R.id.txt_pickup_time)
    AppCompatTextView txtPickupTime;
    @BindView(R.id.imgfab)
    ImageButton imgFabLocation;
    @BindView(R.id.btnbooking)
    CustomBoldFontButton _btnbooking;
    @BindView(R.id.img_pickup_marker)
    ImageView imgPickupMarker;
    @BindView(R.id.img_drop_marker)
    ImageView imgDropMarker;
    @BindView(R.id.txt_pickup)
    CustomRegularFontTextView txtPickupAddress;
    @BindView(R.id.lydropto)
    RelativeLayout rlDropToLayout;
    @BindView(R.id.txt_dropto)
    CustomRegularFontTextView txtDropAddress;
    @BindView(R.id.img_saved_pickup_address)
    ImageView imgSavedPickupAddress;
    @BindView(R.id.img_save_pickup_address)
    ImageView imgSavePickupAddress;
    @BindView(R.id.img_search_pickup_address)
    ImageView imgSearchPickupAddress;
    @BindView(R.id.img_saved_drop_address)
    ImageView imgSavedDropAddress;
    @BindView(R.id.img_save_drop_address)
    ImageView imgSaveDropAddress;
    @BindView(R.id.img_search_drop_address)
    ImageView imgSearchDropAddress;
    @BindView(R.id.txt_estimated_price)
    AppCompatTextView txtEstimatedPrice;
    @BindView(R.id.txt_estimated_time)
    CustomRegularFontTextView txtEstimatedTime;
    public static final String TAG = RentalBookingActivity.class.getSimpleName();
    /**
     * Local database that GetCarList, the price lookup, the service-detail dialog, the tax lookup
     * and SetZoneBoundary all read from.
     */
    DatabaseHelper mHelper;
    private CarAdapter carAdapter;
    /**
     * A coordinate of exactly 0 counts as "not set": the zone, fare and route code tests `!= 0`
     * before using it. mUserCurrentLat and mUserCurrentLng hold the device fix from
     * handleNewLocation and are what the locate button returns to.
     */
    public double mDropLat = 0, mDropLng = 0, mPickUpLat = 0, mPickUpLng = 0, mCurrentLat, mCurrentLng, mUserCurrentLat, mUserCurrentLng;
    /**
     * stPreviousZoneID starts at "0", so the first resolved zone with any other id triggers
     * GetCarList. stLocationTypeSelected is either "pickup_location" or "drop_location".
     * stRideType is "1" for an immediate ride and "0" for a scheduled one.
     */
    private String stDropZoneID, stZoneID, stPreviousZoneID = "0", stLocationTypeSelected, stRideType, stPaymentStatus, stPaymentType = "", stSelectDatTime, stServiceID = "", stPriceID;
    /**
     * isTexiService holds the selected service's is_taxi value, and "1" swaps the estimate card
     * for the taxi card. mCardResult keeps the raw card-list JSON until the payment dialog parses
     * it.
     */
    private String stCardID = "", isTexiService = "", stServiceName = "", mCardResult;
    String pickupLatitude = "", pickupLongitude = "", pickupAddress = "";
    String dropLatitude = "", dropLongitude = "", dropAddress = "";
    /**
     * Last fare computed by CalculationByDistance, tax included and not rounded; the two-seat
     * price is derived from it.
     */
    double price;
    /**
     * Used as the request code when AddCardActivity is started, but onActivityResult compares it
     * against the result code.
     */
    private static final int ADD_CARDS = 1993;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private SupportMapFragment mSupportMapFragment;
    private GoogleMap mGoogleMap;
    private MarkerOptions markerOptions;
    private BitmapDescriptor icon;
    private Marker mMarkerUser, mMarkerDrop, mMakerPickup;
    private ArrayList<HashMap> arrDefaultHashMapsZoneList = new ArrayList<>();
    private ArrayList<LatLng> arrZoneCoordinatesList = new ArrayList<>();
    private ArrayList<Marker> arrMarkersPickup = new ArrayList<>();
    private ArrayList<Marker> arrMarkersDrop = new ArrayList<>();
    private ArrayList<HashMap> arrHashMapCarList = new ArrayList<>();
    private ArrayList<CardModel> arrCardList = new ArrayList<>();
    private ArrayList<Marker> arrCarMarkers = new ArrayList<>();
    /**
     * Price rows for the current zone and selected service. Only the first row is ever read, for
     * price_id and all fare parameters.
     */
    private ArrayList<HashMap> arrHashMapPriceList = new ArrayList<>();
    private ArrayList<HashMap> arrHashMapZoneList = new ArrayList<>();
    /**
     * Reusable point buffer for the route polyline; ParserTask clears it before decoding a
     * response.
     */
    private ArrayList<LatLng> arrPoints = new ArrayList<>();
    /**
     * Route polylines currently on the map. CalculationByDistance removes them all before asking
     * for a new route, so only the latest route stays drawn.
     */
    private List<Polyline> arrPolyLines = new ArrayList<>();
    /**
     * Route totals under the keys "totalKM" and "totalMin". ParserTask replaces the whole map
     * instead of editing it, which lets it compare the new totals with the old ones.
     */
    HashMap<String, Double> getTotalKmPrice = new HashMap<>();
    /**
     * Created lazily by GetAddressFromLatLng and then reused for every later geocode request.
     */
    private RequestQueue queue;
    /**
     * Vehicle cell that is highlighted now, so the next selection can reset its colours.
     */
    private View mLastView;
    /**
     * Becomes true once a vehicle with price rows has been picked. Until then, zone checks never
     * show the estimate card.
     */
    private boolean isClickedOnCar = false;
    /**
     * "search_address" after an autocomplete search and "saved_address" after a saved pick. When
     * set to "search_address", onCameraIdle treats the camera target as the new point even without
     * a gesture.
     */
    private String stLocationType = "";
    /**
     * isMapTouched is true only after a user gesture started the last camera move. isFirstLaunch
     * makes the first camera idle run getRelatedCabService whatever caused it.
     */
    private boolean isMapTouched = false, isFirstLaunch = true;
    String twoseatprice;

    String stMaxOfferAmount = "", stPaytmOffer = "", stEsrTotalDistance = "", stEstDuration = "", stTotalAmt = "", stSecondSeatAmt = "";
    String stPaytmTerm = "";
    /**
     * Tax percentage of the last zone that had a tax row. A zone with no row keeps the previous
     * value, which starts at 0.
     */
    double GSTTax = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);
        // Views must be bound before setViews runs, because setViews sets listeners and visibility
        // on the bound fields right away.
        ButterKnife.bind(this);
        setViews();
        // Starts the card-list request early so mCardResult is likely filled by the time the
        // payment dialog opens.
        GetCardList();
    }

    private void setViews() {
        rlDropToLayout.setVisibility(View.GONE);
        // The socket reply to updateDriverOnMap arrives as this local broadcast. Registering here,
        // before any request goes out, makes sure SetDriverOnMap gets the first list of drivers.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver_NearByCarList, new IntentFilter("NearBy_Car_List"));
        mSupportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.google_map);
        // The map arrives asynchronously in onMapReady. Code that uses mGoogleMap before then
        // throws, and most such calls sit inside try blocks.
        mSupportMapFragment.getMapAsync(this);

        mHelper = new DatabaseHelper(getApplicationContext());
        if (mGoogleApiClient == null) {
            // Connecting starts the location flow: onConnected then either reads the last known
            // location or subscribes this activity to updates.
            mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).
                    addOnConnectionFailedListener(this).build();
            mGoogleApiClient.connect();
        }
        // High-accuracy updates every 20 s, at most one every 10 s, and only after a move of at
        // least 10 m.
        mLocationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(20 * 1000)
                .setFastestInterval(10 * 1000).setSmallestDisplacement(10);
        markerOptions = new MarkerOptions();

        MapsInitializer.initialize(this);
        imgBack.setOnClickListener(this);
        imgFabLocation.setOnClickListener(this);
        txtPickupAddress.setOnClickListener(this);
        txtDropAddress.setOnClickListener(this);
        _btnbooking.setOnClickListener(this);
        imgSearchDropAddress.setOnClickListener(this);
        imgSearchPickupAddress.setOnClickListener(this);
        imgSavedDropAddress.setOnClickListener(this);
        imgSavedPickupAddress.setOnClickListener(this);
        imgSaveDropAddress.setOnClickListener(this);
        imgSavePickupAddress.setOnClickListener(this);
        llPayments.setOnClickListener(this);
        llDateTime.setOnClickListener(this);

        // Pickup is edited first. Camera and geocoding results go to the pickup until a drop
        // search or saved drop changes this field.
        stLocationTypeSelected = "pickup_location";
        // The launching intent must carry a "ride_type" extra. "ride_now" hides the date-time row
        // and marks the ride immediate; any other value shows the row so a time can be picked.
        if (getIntent().getStringExtra("ride_type").equalsIgnoreCase("ride_now")) {
            stRideType = "1";
            llDateTime.setVisibility(View.GONE);
        } else {
            stRideType = "0";
            llDateTime.setVisibility(View.VISIBLE);
        }

        // Single choice keeps at most one vehicle marked as chosen. The colours are set by hand
        // below through mLastView.
        listCarItems.setChoiceMode(TwoWayView.ChoiceMode.SINGLE);
        listCarItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The previous cell's colours are reset before the new one is highlighted, so
                    // only one cell looks selected.
                    if (mLastView != null) {
                        deselectListItem(mLastView);
                    }
                    selectedListItem(view.findViewById(R.id.lyvehicle));
                    mLastView = view.findViewById(R.id.lyvehicle);
                    // The loop finds the row at the clicked position and reads that service's id,
                    // taxi flag and name from the loaded car list.
                    for (int i = 0; i < arrHashMapCarList.size(); i++) {
                        if (position == i) {
                            stServiceID = arrHashMapCarList.get(i).get("service_id").toString();
                            isTexiService = arrHashMapCarList.get(i).get("is_taxi").toString();
                            stServiceName = arrHashMapCarList.get(i).get("service_name").toString();
                            // Prices depend on both zone and service. When there is no row, the
                            // fare, driver query and isClickedOnCar flag all stay as they were.
                            arrHashMapPriceList = mHelper.GetPriceList(stZoneID, stServiceID);
                            if (arrHashMapPriceList.size() > 0) {
                                stPriceID = arrHashMapPriceList.get(0).get("price_id").toString();
                                // Recomputes the fare for the new service's prices and asks for
                                // drivers of that service around the pickup.
                                CalculationByDistance(mPickUpLat, mPickUpLng, mDropLat, mDropLng);
                                updateDriverOnMap(String.valueOf(mPickUpLat), String.valueOf(mPickUpLng), stServiceID, stZoneID);
                                isClickedOnCar = true;
                            }
                            // Which card shows depends on the service type only when a drop point
                            // exists. Without a drop point both cards keep their current
                            // visibility.
                            if (mDropLat != 0) {
                                if (isTexiService.equalsIgnoreCase("1")) {
                                    cardViewEstPrice.setVisibility(View.GONE);
                                    cardViewTaxi.setVisibility(View.VISIBLE);
                                } else {
                                    cardViewEstPrice.setVisibility(View.VISIBLE);
                                    cardViewTaxi.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // A long press opens a detail dialog for the pressed service, filled from the local
        // service table. Nothing opens when the table has no row for it.
        listCarItems.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("long clicked", "pos: " + position);
                for (int i = 0; i < arrHashMapCarList.size(); i++) {
                    if (position == i) {
                        stServiceID = arrHashMapCarList.get(i).get("service_id").toString();
                        ArrayList<HashMap> arrServiceDetail = mHelper.GetServiceDetail(stServiceID);
                        if (arrServiceDetail.size() > 0) {
                            // getRealSize includes system bars. On a platform without it, the
                            // NoSuchMethodError is caught and getSize gives the usable area
                            // instead.
                            Display display = getWindowManager().getDefaultDisplay();
                            final Point size = new Point();
                            try {
                                display.getRealSize(size);
                            } catch (NoSuchMethodError err) {
                                display.getSize(size);
                            }
                            final int width = size.x;
                            final int height = size.y;
                            final Dialog dlg = new Dialog(RentalBookingActivity.this);
                            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dlg.setContentView(R.layout.layout_service_details_dailog);
                            dlg.setCancelable(false);
                            dlg.show();
                            final LinearLayout mainLayout = (LinearLayout) dlg.findViewById(R.id.layout_main);
                            // The dialog's minimum size is 70% of the width and two thirds of the
                            // height; on a 1080×1920 screen that is 756×1280 px.
                            mainLayout.setMinimumWidth((int) (width * 0.7));
                            mainLayout.setMinimumHeight((int) (height / 1.5));
                            final ImageView imgCancel = (ImageView) dlg.findViewById(R.id.img_cancel);
                            final ImageView imgCar = (ImageView) dlg.findViewById(R.id.img_icon);
                            final ImageView imgBack = (ImageView) dlg.findViewById(R.id.img_background);
                            final TextView txtCarName = (TextView) dlg.findViewById(R.id.txt_name);
                            final TextView txtCarSeat = (TextView) dlg.findViewById(R.id.txt_seat);
                            final TextView txtDescription = (TextView) dlg.findViewById(R.id.txt_desc);
                            final SimpleDraweeView imgTaskImage = (SimpleDraweeView) dlg.findViewById(R.id.img_task_image);
                            txtCarName.setText(arrServiceDetail.get(0).get("service_name").toString());
                            txtCarSeat.setText(arrServiceDetail.get(0).get("seat").toString());
                            // Newlines in the stored description become <br/> so that
                            // Html.fromHtml keeps the line breaks.
                            txtDescription.setText(Html.fromHtml(arrServiceDetail.get(0).get("description").toString().replaceAll("\n", "<br/>")));
                            imgCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dlg.dismiss();
                                }
                            });
                            try {
                                imgTaskImage.setImageURI(Uri.parse(Global_ServiceApi.API_IMAGE_HOST + arrServiceDetail.get(0).get("icon").toString()));
                                Glide.with(RentalBookingActivity.this)
                                        .load(Global_ServiceApi.API_IMAGE_HOST + arrServiceDetail.get(0).get("image_details").toString())
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(imgBack);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mGoogleMap = googleMap;
        this.mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // The built-in locate button, zoom controls, rotation, compass, tilt and 3D buildings are
        // turned off; the screen's own imgfab button takes the locate button's place.
        this.mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        this.mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
        this.mGoogleMap.getUiSettings().setCompassEnabled(false);
        this.mGoogleMap.getUiSettings().setTiltGesturesEnabled(false);
        this.mGoogleMap.setBuildingsEnabled(false);
        this.mGoogleMap.setOnCameraIdleListener(this);
        this.mGoogleMap.setOnCameraMoveStartedListener(this);
        // Returning true consumes marker taps, so the map's default tap response (info window and
        // camera move) is not shown for driver markers.
        this.mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        });

        // The map keeps a single move-started listener, so this one replaces the activity set just
        // above. Only a user gesture sets isMapTouched; both animation reasons clear it, so moves
        // made by code don't count as touches.
        this.mGoogleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                if (i == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                    isMapTouched = true;
                } else if (i == GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION) {
                    isMapTouched = false;
                } else if (i == GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) {
                    isMapTouched = false;
                }
            }
        });
        this.mGoogleMap.setOnMyLocationButtonClickListener(this);
        // Turns on the my-location layer, or asks for fine location permission if it is missing.
        enableMyLocation();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Without coarse location permission, the request is shown and the method returns. No
        // location is read in this connection until the permission is handled elsewhere.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
                return;
            }
        }
        // The last known fix places the map right away. Only when there is none does the activity
        // subscribe to updates, and onLocationChanged then handles each fix.
        Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocation == null) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        } else {
            handleNewLocation(mLastLocation);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // The cause codes come from ConnectionCallbacks; each of the two known causes shows its
        // own toast, and other values are ignored.
        if (i == CAUSE_SERVICE_DISCONNECTED) {
            ShowToast(getResources().getString(R.string.network_disconnect));
        } else if (i == CAUSE_NETWORK_LOST) {
            ShowToast(getResources().getString(R.string.network_lost));
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // When Play services offers a resolution, it is started as an activity with request code
        // 1991. Otherwise only the error code is logged.
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(this, 1991);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "Location services connection failed with code " + result.getErrorCode());
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            // Each fix moves whichever point is being edited, so a fix that arrives while a drop
            // is being chosen changes the drop.
            if (stLocationTypeSelected.equalsIgnoreCase("pickup_location")) {
                mPickUpLat = location.getLatitude();
                mPickUpLng = location.getLongitude();
            } else {
                mDropLat = location.getLatitude();
                mDropLng = location.getLongitude();
            }
            // The user marker is created once, and later fixes only animate it.
            if (mMarkerUser == null) {
                mMarkerUser = mGoogleMap.addMarker(markerOptions.position(new LatLng(location.getLatitude(), location.getLongitude())));
            }
            // Moves the user marker from its current position to the fix over five seconds.
            animateMarker(new LatLng(location.getLatitude(), location.getLongitude()), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCameraIdle() {
        // The first idle after the map loads always resolves the zone and address, whether or not
        // the user moved the map.
        if (isFirstLaunch) {
            getRelatedCabService();
        } else {
            // Later idles use the camera target only after a gesture, or while stLocationType is
            // "search_address". Moves made by code reset isMapTouched when they start, so a
            // moveCamera after a search is picked up only through stLocationType.
            if (isMapTouched || stLocationType.equalsIgnoreCase("search_address")) {
                LatLng midLatLng = this.mGoogleMap.getCameraPosition().target;
                mCurrentLat = midLatLng.latitude;
                mCurrentLng = midLatLng.longitude;
                if (stLocationTypeSelected.equalsIgnoreCase("pickup_location")) {
                    mPickUpLat = midLatLng.latitude;
                    mPickUpLng = midLatLng.longitude;
                    imgPickupMarker.setVisibility(View.VISIBLE);
                    imgDropMarker.setVisibility(View.GONE);
                    // CheckZoneArea decides whether GetZoneID looks the point up among all zones
                    // or falls back to the default zone; only the "ZoneId" entry of the result is
                    // used.
                    if (CheckZoneArea(mPickUpLat, mPickUpLng)) {
                        HashMap Results = GetZoneID(mPickUpLat, mPickUpLng, "AllZone");
                        stZoneID = (String) Results.get("ZoneId");
                        // The car list is rebuilt only when the zone id changes. Panning inside
                        // one zone keeps the current list and selection.
                        if (!stZoneID.equalsIgnoreCase(stPreviousZoneID)) {
                            stPreviousZoneID = stZoneID;
                            GetCarList();
                        }
                    } else {
                        HashMap Results = GetZoneID(mPickUpLat, mPickUpLng, "DefaultZone");
                        stZoneID = (String) Results.get("ZoneId");
                        if (!stZoneID.equalsIgnoreCase(stPreviousZoneID)) {
                            stPreviousZoneID = stZoneID;
                            GetCarList();
                        }
                    }
                    // Reverse geocoding fills the pickup text and may move mPickUpLat and
                    // mPickUpLng to the geocoder's location when the response arrives.
                    GetAddressFromLatLng(mPickUpLat, mPickUpLng);
                } else {
                    mDropLat = midLatLng.latitude;
                    mDropLng = midLatLng.longitude;
                    imgPickupMarker.setVisibility(View.GONE);
                    // While the drop point is edited, the driver arrival time is hidden and
                    // cleared; SetDriverOnMap shows it again on the next driver list.
                    txtDuration.setVisibility(View.GONE);
                    txtDuration.setText("");
                    imgDropMarker.setVisibility(View.VISIBLE);
                    if (CheckZoneArea(mDropLat, mDropLng)) {
                        HashMap Results = GetZoneID(mDropLat, mDropLng, "AllZone");
                        stDropZoneID = (String) Results.get("ZoneId");
                    } else {
                        HashMap Results = GetZoneID(mDropLat, mDropLng, "DefaultZone");
                        stDropZoneID = (String) Results.get("ZoneId");
                    }
                    GetAddressFromLatLng(mDropLat, mDropLng);
                }
                // Once a drop point exists, service is offered only if pickup and drop fall in the
                // same zone and that zone has cars. A null stZoneID makes equals throw, which is
                // caught, and the cards stay as they were.
                if (mDropLat != 0 || mDropLng != 0) {
                    try {
                        if (stZoneID.equals(stDropZoneID)) {
                            if (arrHashMapCarList.size() == 0) {
                                cardViewNoService.setVisibility(View.VISIBLE);
                            } else {
                                cardViewNoService.setVisibility(View.GONE);
                                if (isClickedOnCar) {
                                    cardViewEstPrice.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            cardViewNoService.setVisibility(View.VISIBLE);
                            cardViewEstPrice.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The fare and route are refreshed and drivers are queried on every handled idle,
                // whether pickup or drop moved.
                CalculationByDistance(mPickUpLat, mPickUpLng, mDropLat, mDropLng);
                updateDriverOnMap(String.valueOf(mPickUpLat), String.valueOf(mPickUpLng), stServiceID, stZoneID);
            }
        }
    }


    @Override
    public boolean onMyLocationButtonClick() {
        Toast.makeText(this, "MyLocation button clicked", Toast.LENGTH_SHORT).show();
        // Returning false lets the map go on with its default locate behaviour after the toast.
        return false;
    }

    /**
     * Runs the same zone, address, availability and fare steps as onCameraIdle on the current
     * camera target, and first clears isFirstLaunch so that only one idle takes this path.
     */
    private void getRelatedCabService() {
        isFirstLaunch = false;
        LatLng midLatLng = this.mGoogleMap.getCameraPosition().target;
        mCurrentLat = midLatLng.latitude;
        mCurrentLng = midLatLng.longitude;
        if (stLocationTypeSelected.equalsIgnoreCase("pickup_location")) {
            mPickUpLat = midLatLng.latitude;
            mPickUpLng = midLatLng.longitude;
            imgPickupMarker.setVisibility(View.VISIBLE);
            imgDropMarker.setVisibility(View.GONE);
            if (CheckZoneArea(mPickUpLat, mPickUpLng)) {
                HashMap Results = GetZoneID(mPickUpLat, mPickUpLng, "AllZone");
                stZoneID = (String) Results.get("ZoneId");
                if (!stZoneID.equalsIgnoreCase(stPreviousZoneID)) {
                    stPreviousZoneID = stZoneID;
                    GetCarList();
                }
            } else {
                HashMap Results = GetZoneID(mPickUpLat, mPickUpLng, "DefaultZone");
                stZoneID = (String) Results.get("ZoneId");
                if (!stZoneID.equalsIgnoreCase(stPreviousZoneID)) {
                    stPreviousZoneID = stZoneID;
                    GetCarList();
                }
            }
            GetAddressFromLatLng(mPickUpLat, mPickUpLng);
        } else {
            mDropLat = midLatLng.latitude;
            mDropLng = midLatLng.longitude;
            imgPickupMarker.setVisibility(View.GONE);
            txtDuration.setVisibility(View.GONE);
            txtDuration.setText("");
            imgDropMarker.setVisibility(View.VISIBLE);
            if (CheckZoneArea(mDropLat, mDropLng)) {
                HashMap Results = GetZoneID(mDropLat, mDropLng, "AllZone");
                stDropZoneID = (String) Results.get("ZoneId");
            } else {
                HashMap Results = GetZoneID(mDropLat, mDropLng, "DefaultZone");
                stDropZoneID = (String) Results.get("ZoneId");
            }
            GetAddressFromLatLng(mDropLat, mDropLng);
        }
        if (mDropLat != 0 || mDropLng != 0) {
            try {
                if (stZoneID.equals(stDropZoneID)) {
                    if (arrHashMapCarList.size() == 0) {
                        cardViewNoService.setVisibility(View.VISIBLE);
                    } else {
                        cardViewNoService.setVisibility(View.GONE);
                        if (isClickedOnCar) {
                            cardViewEstPrice.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    cardViewNoService.setVisibility(View.VISIBLE);
                    cardViewEstPrice.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CalculationByDistance(mPickUpLat, mPickUpLng, mDropLat, mDropLng);
        updateDriverOnMap(String.valueOf(mPickUpLat), String.valueOf(mPickUpLng), stServiceID, stZoneID);
    }

    /**
     * Same steps as getRelatedCabService but on the stored coordinates rather than the camera
     * target. The saved-address results call it after setting those coordinates directly.
     */
    private void checkRideAvailable() {
        if (stLocationTypeSelected.equalsIgnoreCase("pickup_location")) {
            imgPickupMarker.setVisibility(View.VISIBLE);
            imgDropMarker.setVisibility(View.GONE);
            if (CheckZoneArea(mPickUpLat, mPickUpLng)) {
                HashMap Results = GetZoneID(mPickUpLat, mPickUpLng, "AllZone");
                stZoneID = (String) Results.get("ZoneId");
                if (!stZoneID.equalsIgnoreCase(stPreviousZoneID)) {
                    stPreviousZoneID = stZoneID;
                    GetCarList();
                }
            } else {
                HashMap Results = GetZoneID(mPickUpLat, mPickUpLng, "DefaultZone");
                stZoneID = (String) Results.get("ZoneId");
                if (!stZoneID.equalsIgnoreCase(stPreviousZoneID)) {
                    stPreviousZoneID = stZoneID;
                    GetCarList();
                }
            }
            GetAddressFromLatLng(mPickUpLat, mPickUpLng);
        } else {
            imgPickupMarker.setVisibility(View.GONE);
            txtDuration.setVisibility(View.GONE);
            txtDuration.setText("");
            imgDropMarker.setVisibility(View.VISIBLE);
            if (CheckZoneArea(mDropLat, mDropLng)) {
                HashMap Results = GetZoneID(mDropLat, mDropLng, "AllZone");
                stDropZoneID = (String) Results.get("ZoneId");
            } else {
                HashMap Results = GetZoneID(mDropLat, mDropLng, "DefaultZone");
                stDropZoneID = (String) Results.get("ZoneId");
            }
            GetAddressFromLatLng(mDropLat, mDropLng);
        }
        if (mDropLat != 0 || mDropLng != 0) {
            try {
                if (stZoneID.equals(stDropZoneID)) {
                    if (arrHashMapCarList.size() == 0) {
                        cardViewNoService.setVisibility(View.VISIBLE);
                    } else {
                        cardViewNoService.setVisibility(View.GONE);
                        if (isClickedOnCar) {
                            cardViewEstPrice.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    cardViewNoService.setVisibility(View.VISIBLE);
                    cardViewEstPrice.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CalculationByDistance(mPickUpLat, mPickUpLng, mDropLat, mDropLng);
        updateDriverOnMap(String.valueOf(mPickUpLat), String.valueOf(mPickUpLng), stServiceID, stZoneID);
    }

    /**
     * Computes the fare and ETA text from the last parsed route totals and the zone's first price
     * row, then removes the drawn route and requests a new one for these two points.
     */
    private void CalculationByDistance(double SourceLatitude, double SourceLongitude, double DestinationLatitude, double DestinationLongitude) {
        // If any of the four coordinates is exactly 0, the estimate is skipped, the old polylines
        // are still removed and no route is requested.
        if (SourceLatitude != 0 && SourceLongitude != 0 && DestinationLatitude != 0 && DestinationLongitude != 0) {
            try {
                float[] results = new float[1];
                Location.distanceBetween(SourceLatitude, SourceLongitude, DestinationLatitude, DestinationLongitude, results);
                float distance = results[0];
                double totalKM = 0, totalMIN = 0d;
                // totalKM and totalMin come from the last directions response that ParserTask
                // parsed. The route request started at the end of this method updates them later,
                // and ParserTask then runs this estimate again. Before any route has been parsed
                // both are 0.
                if (getTotalKmPrice.size() > 0) {
                    if (getTotalKmPrice.containsKey("totalKM")) {
                        totalKM = getTotalKmPrice.get("totalKM");
                    }
                    if (getTotalKmPrice.containsKey("totalMin")) {
                        totalMIN = getTotalKmPrice.get("totalMin");
                    }
                }
                // The ETA label uses the route minutes rounded to the nearest whole minute and
                // shows "0 min" until a route has been parsed.
                txtEstimatedTime.setText("ETA : " + Math.round(totalMIN) + " min");
                if (arrHashMapPriceList.size() > 0) {
                    double basePrice = Double.parseDouble(arrHashMapPriceList.get(0).get("base_charge").toString());
                    double perKMPrice = Double.parseDouble(arrHashMapPriceList.get(0).get("per_km_charge").toString());
                    double perMinPrice = Double.parseDouble(arrHashMapPriceList.get(0).get("per_minute_charge").toString());
                    double bookingPrice = Double.parseDouble(arrHashMapPriceList.get(0).get("booking_charge").toString());
                    // Example: base 50, 10 per km over 5 km, 1 per minute over 12 minutes and a
                    // booking charge of 5 give 50 + 50 + 12 + 5 = 117.
                    double calPrice = basePrice + (perKMPrice * totalKM) + (perMinPrice * totalMIN) + bookingPrice;

                    // An empty minimum_km counts as 0. With no route parsed yet totalKM is 0, so 0
                    // >= 0 holds and the estimate is the minimum fare.
                    double minKM = arrHashMapPriceList.get(0).get("minimum_km").equals("") ? 0 : Double.parseDouble(arrHashMapPriceList.get(0).get("minimum_km").toString());
                    if (minKM >= totalKM) {
                        calPrice = Double.parseDouble(arrHashMapPriceList.get(0).get("minimum_fair").toString());
                    }
                    // The fare never falls below minimum_fair. Above, a trip of up to minimum_km
                    // is charged exactly minimum_fair; here a longer trip whose computed fare is
                    // still lower is raised to it.
                    if (Double.parseDouble(arrHashMapPriceList.get(0).get("minimum_fair").toString()) > calPrice) {
                        calPrice = Double.parseDouble(arrHashMapPriceList.get(0).get("minimum_fair").toString());
                    }
                    // The tax rate is read for the pickup zone. A zone without a tax row keeps the
                    // last rate in GSTTax.
                    arrHashMapZoneList = mHelper.GetGSTTax(stZoneID);
                    if (arrHashMapZoneList.size() > 0) {
                        GSTTax = Double.parseDouble(arrHashMapZoneList.get(0).get("gst_tax").toString());
                    }
                    // Tax is added as a percentage: 117 at 5% becomes 117 + 5.85 = 122.85, shown
                    // and stored as 123.
                    calPrice = calPrice + ((GSTTax * calPrice) / 100);
                    txtEstimatedPrice.setText("₹" + Math.round(calPrice));
                    stTotalAmt = String.valueOf(Math.round(calPrice));
                    price = calPrice;

                    // 2 seat price calculation
                    double twoseat = arrHashMapPriceList.get(0).get("sec_ride_per").equals("") ? 0 : Double.parseDouble(arrHashMapPriceList.get(0).get("sec_ride_per").toString());
                    // price already includes the tax.
                    double twoseatprice2 = price + ((price * twoseat) / 100);
                    stMaxOfferAmount = arrHashMapPriceList.get(0).get("max_offer_amount").toString();
                    stPaytmOffer = arrHashMapPriceList.get(0).get("paytm_offer").toString();

                    /* math calculation of duration*/
                    Double duration = (double) Math.round(totalMIN);
                    // hh is the minutes divided by 60 as a double, and intValue below cuts off the
                    // fraction. For 75 minutes, hh is 1.25, giving "01".
                    Double hh = duration / 60d;
                    Double mm = duration % 60d;

                    String stHH = String.valueOf(hh.intValue());
                    if (stHH.length() == 1) {
                        stHH = "0" + stHH;
                    }

                    // mm is the remainder in minutes: 75 % 60 = 15, so the duration text becomes
                    // "01:15". Single digits are padded to two.
                    String stmm = String.valueOf(Math.round(mm));
                    if (stmm.length() == 1) {
                        stmm = "0" + stmm;
                    }
                    stEstDuration = stHH + ":" + stmm;
                    // The route distance goes through roundTwoDecimals before it is stored as the
                    // text sent to the next screen.
                    stEsrTotalDistance = String.valueOf(roundTwoDecimals(totalKM));

                    Log.e("onepersonalprice", price + "..");
                    Log.e("twoseatprice", twoseatprice2 + "..");
                    Log.e("stEstDuration", stEstDuration + "..");

                    // The two-seat price adds sec_ride_per percent to the taxed fare: 122.85 with
                    // 40% gives 122.85 + 49.14 = 171.99, stored as "172".
                    twoseatprice = "₹" + Math.round(twoseatprice2);
                    stSecondSeatAmt = String.valueOf(Math.round(twoseatprice2));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Old route lines are removed on every call, including when no new route will be
        // requested.
        for (Polyline line : arrPolyLines) {
            line.remove();
        }
        arrPolyLines.clear();
        LatLng startPosition, destination;
        startPosition = new LatLng(SourceLatitude, SourceLongitude);
        destination = new LatLng(DestinationLatitude, DestinationLongitude);
        // FetchUrl downloads the route off the main thread, and ParserTask draws it and may call
        // this method again once with the new totals.
        if (SourceLatitude != 0 && SourceLongitude != 0 && DestinationLatitude != 0 && DestinationLongitude != 0) {
            String url = getUrl(startPosition, destination);
            FetchUrl fetchUrl = new FetchUrl();
            fetchUrl.execute(url);
        } else {
            Log.d("Navigation", "Latlng not found");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("TAG_ON_RESUME", "onResume");
        // The card-list broadcast receiver is registered on each resume, so an updated card list
        // from another screen replaces mCardResult.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver_UserCardList, new IntentFilter("User_Card_List"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("TAG_ON_PAUSE", "Pause");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Passes low-memory events on to the map fragment.
        mSupportMapFragment.onLowMemory();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Location updates are removed while still connected, then the client disconnects, so no
        // fixes reach onLocationChanged while the activity is stopped.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
    }

    private void enableMyLocation() {
        // PermissionUtils asks for fine location with request code 1990. Once it is granted, the
        // map's my-location layer is enabled, provided the map has arrived.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermission(this, 1990, Manifest.permission.ACCESS_FINE_LOCATION, true);
        } else {
            if (mGoogleMap != null) {
                mGoogleMap.setMyLocationEnabled(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1995 is the pickup autocomplete started by searchLocation, which already set
        // stLocationTypeSelected to "pickup_location".
        if (requestCode == 1995) {
            if (resultCode == RESULT_OK) {
                // moveCamera triggers onCameraIdle, which with stLocationType "search_address"
                // reruns the zone, fare and driver steps for the chosen place.
                isMapTouched = true;
                stLocationType = "search_address";
                Place place = Autocomplete.getPlaceFromIntent(data);
                pickupAddress = place.getName().toString();
                pickupLatitude = "" + place.getLatLng().latitude;
                pickupLongitude = "" + place.getLatLng().longitude;
                mPickUpLat = place.getLatLng().latitude;
                mPickUpLng = place.getLatLng().longitude;
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(mPickUpLat, mPickUpLng)));
                // The place name is the first address value; the reverse geocode reply then
                // replaces the text with the formatted address and may adjust the coordinates.
                GetAddressFromLatLng(mPickUpLat, mPickUpLng);
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // On an autocomplete error the status is read but not shown, and no point changes.
                Autocomplete.getStatusFromIntent(data);
            }
        } else if (requestCode == 1996) {
            // 1996 is the drop autocomplete. It is handled like the pickup but writes the drop
            // coordinates and address.
            if (resultCode == RESULT_OK) {
                isMapTouched = true;
                stLocationType = "search_address";
                Place place = Autocomplete.getPlaceFromIntent(data);
                dropAddress = place.getName().toString();
                dropLatitude = "" + place.getLatLng().latitude;
                dropLongitude = "" + place.getLatLng().longitude;
                mDropLat = place.getLatLng().latitude;
                mDropLng = place.getLatLng().longitude;
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(mDropLat, mDropLng)));
                GetAddressFromLatLng(mDropLat, mDropLng);
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Autocomplete.getStatusFromIntent(data);
            }
        } else if (requestCode == 1997) {
            // 1997 is a saved pickup chosen in SavedLocationActivity, returned as "address",
            // "latitude" and "longitude" extras; a missing coordinate reads as 0.
            if (resultCode == Activity.RESULT_OK) {
                stLocationType = "saved_address";
                pickupAddress = data.getStringExtra("address");
                mPickUpLat = data.getDoubleExtra("latitude", 0);
                mPickUpLng = data.getDoubleExtra("longitude", 0);
                pickupLatitude = "" + data.getDoubleExtra("latitude", 0);
                pickupLongitude = "" + data.getDoubleExtra("longitude", 0);
                txtPickupAddress.setText(pickupAddress);
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(mPickUpLat, mPickUpLng)));
                // Zone and fare checks run directly on the saved coordinates instead of waiting
                // for the camera, and the search and save icons are refreshed from the new text.
                checkRideAvailable();
                setButtonVisibility();
            }
        } else if (requestCode == 1998) {
            if (resultCode == Activity.RESULT_OK) {
                stLocationType = "saved_address";
                dropAddress = data.getStringExtra("address");
                mDropLat = data.getDoubleExtra("latitude", 0);
                mDropLng = data.getDoubleExtra("longitude", 0);
                dropLatitude = "" + data.getDoubleExtra("latitude", 0);
                dropLongitude = "" + data.getDoubleExtra("longitude", 0);
                txtDropAddress.setText(dropAddress);
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(mDropLat, mDropLng)));
                checkRideAvailable();
                setButtonVisibility();
            }
        } else if (resultCode == ADD_CARDS) {
            // When AddCardActivity ends with the ADD_CARDS result code, a "Finish" message reopens
            // the payment dialog and "Card_Added" does nothing here.
            String stResult = data.getStringExtra("ADD_CARD");
            if (!stResult.equalsIgnoreCase("Card_Added")) {
                if (stResult.equalsIgnoreCase("Finish")) {
                    showPaymentSelectionDialog();
                }
            }
        } else if (resultCode == 1994) {
            // Result code 1994 comes back from the booking screen started by UserBookingRide; a
            // "finish" message closes this screen as well.
            if (data.getStringExtra("MESSAGE").equals("finish")) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgback:
                finish();
                break;
            case R.id.imgfab:
                try {
                    // Returns the camera to the last device fix from handleNewLocation. Before any
                    // fix, both values are 0.
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(mUserCurrentLat, mUserCurrentLng)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Tapping the pickup text or its search icon opens the same pickup search.
            case R.id.txt_pickup:
            case R.id.img_search_pickup_address:
                stLocationType = "search_address";
                searchLocation("pickup_location", 1995);
                break;
            case R.id.txt_dropto:
                stLocationType = "search_address";
                searchLocation("drop_location", 1996);
                break;
            case R.id.img_search_drop_address:
                stLocationType = "search_address";
                searchLocation("drop_location", 1996);
                break;
            // Saved-address picks set stLocationTypeSelected here because they don't go through
            // searchLocation.
            case R.id.img_saved_drop_address:
                stLocationType = "saved_address";
                stLocationTypeSelected = "drop_location";
                startActivityForResult(new Intent(this, SavedLocationActivity.class), 1998);
                break;
            case R.id.img_saved_pickup_address:
                stLocationType = "saved_address";
                stLocationTypeSelected = "pickup_location";
                startActivityForResult(new Intent(this, SavedLocationActivity.class), 1997);
                break;
            case R.id.img_save_drop_address:
                saveNewAddress("Drop");
                break;
            case R.id.img_save_pickup_address:
                saveNewAddress("Pickup");
                break;
            // Booking validates the form and then hands every collected value to RentCarActivity.
            case R.id.btnbooking:
                UserBookingRide();
                break;
            case R.id.lypayment:
                showPaymentSelectionDialog();
                break;
            case R.id.lydatetime:
                try {
                    ShowDateTimePickerDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void searchLocation(String locationType, int requestCode) {
        // Sets the target point before the search opens, so the later geocode reply writes the
        // right text field and coordinates.
        stLocationTypeSelected = locationType;
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);
        // A full-screen place search limited to country code "IN", returning only id, name and
        // coordinates.
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).setCountry("IN").build(RentalBookingActivity.this);
        startActivityForResult(intent, requestCode);
    }

    private void setButtonVisibility() {
        // A field that still shows its placeholder text gets the search icon; a field with an
        // address gets the save icon instead.
        if (txtPickupAddress.getText().toString().equalsIgnoreCase(getResources().getString(R.string.st_pickup_location))) {
            imgSearchPickupAddress.setVisibility(View.VISIBLE);
            imgSavePickupAddress.setVisibility(View.GONE);
        } else {
            imgSearchPickupAddress.setVisibility(View.GONE);
            imgSavePickupAddress.setVisibility(View.VISIBLE);
        }
        if (txtDropAddress.getText().toString().equalsIgnoreCase(getResources().getString(R.string.st_drop_location))) {
            imgSearchDropAddress.setVisibility(View.VISIBLE);
            imgSaveDropAddress.setVisibility(View.GONE);
        } else {
            imgSearchDropAddress.setVisibility(View.GONE);
            imgSaveDropAddress.setVisibility(View.VISIBLE);
        }
    }

    public Dialog saveNewAddress(String addressType) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_save_address);
        dialog.setTitle("");
        dialog.setCancelable(false);
        final AppCompatEditText edtTagName = (AppCompatEditText) dialog.findViewById(R.id.edt_tag_name);
        final AppCompatButton btnSave = (AppCompatButton) dialog.findViewById(R.id.btn_save);
        final AppCompatButton btnClose = (AppCompatButton) dialog.findViewById(R.id.btn_close);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An error is shown only when both fields still show their placeholders. A tag
                // must be entered; otherwise a toast asks for one.
                if (txtPickupAddress.getText().toString().equalsIgnoreCase(getResources().getString(R.string.st_pickup_location)) &&
                        txtDropAddress.getText().toString().equalsIgnoreCase(getResources().getString(R.string.st_drop_location))) {
                    toastDialog.ShowToastMessage("Please select your location!");
                } else {
                    if (!edtTagName.getText().toString().equalsIgnoreCase("")) {
                        if (addressType.equalsIgnoreCase("Pickup")) {
                            addNewAddress(edtTagName.getText().toString(), txtPickupAddress.getText().toString(), mPickUpLat, mPickUpLng);
                        } else if (addressType.equalsIgnoreCase("Drop")) {
                            addNewAddress(edtTagName.getText().toString(), txtDropAddress.getText().toString(), mDropLat, mDropLng);
                        }
                    } else {
                        toastDialog.ShowToastMessage("Please enter tag name");
                    }
                }
                // The dialog closes after Save in every case, including after an error toast.
                dialog.dismiss();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The dialog is shown from inside, and the method returns null instead of the dialog.
        return null;
    }

    private void addNewAddress(String str_tag_name, String str_location, double dbl_lati, double dbl_longi) {
        // Posts the tagged address and coordinates with the stored user id and auth token. When
        // offline, only a toast is shown.
        if (Global_ServiceApi.isInternetOn(getApplicationContext())) {
            Call<JsonObject> requestGetAddress = apiService.user_location_add(preferencesUtility.getuser_id(), preferencesUtility.getauth_token(), str_tag_name, str_location, dbl_lati, dbl_longi);
            requestGetAddress.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        JSONObject respons_object = new JSONObject(response.body().toString());
                        String stStatus = respons_object.optString("status");
                        // A message is shown only when status is "1" and success is "true"; other
                        // replies, and an empty body whose parsing throws, pass silently.
                        if (stStatus.equalsIgnoreCase("1") && respons_object.optString("success").equalsIgnoreCase("true")) {
                            toastDialog.ShowToastMessage(respons_object.optString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    toastDialog.ShowToastMessage("Sorry, something went wrong. Please try again.");
                }
            });
        } else {
            toastDialog.ShowToastMessage(getString(R.string.st_internet_not_available));
        }

    }

    private void UserBookingRide() {
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(c.getTime());

        String stErrorValidate = IsValidate();
        // IsValidate returns the text "true" on success and otherwise the message to show.
        if (stErrorValidate.equalsIgnoreCase("true")) {
            String pickDate;
            // An immediate ride uses the current time as "yyyy-MM-dd HH:mm:ss". A scheduled ride
            // uses stSelectDatTime, which stays null until Done has been pressed in the date-time
            // dialog.
            if (stRideType.equalsIgnoreCase("1")) {
                pickDate = formattedDate;
            } else {
                pickDate = stSelectDatTime;
            }

            // Coordinates are sent as strings, and the fare values are the rounded texts from
            // CalculationByDistance, which stay empty if no price row was found.
            Intent intent = new Intent(RentalBookingActivity.this, RentCarActivity.class);
            intent.putExtra("stServiceID", stServiceID);
            intent.putExtra("stServiceName", stServiceName);
            intent.putExtra("stPriceID", stPriceID);
            intent.putExtra("mPickUpLat", String.valueOf(mPickUpLat));
            intent.putExtra("mPickUpLng", String.valueOf(mPickUpLng));
            intent.putExtra("pickup", txtPickupAddress.getText().toString());
            intent.putExtra("mDropLat", String.valueOf(mDropLat));
            intent.putExtra("mDropLng", String.valueOf(mDropLng));
            intent.putExtra("dropto", txtDropAddress.getText().toString());
            intent.putExtra("pick_date", pickDate);
            intent.putExtra("stPaymentStatus", stPaymentStatus);
            intent.putExtra("stRideType", stRideType);
            intent.putExtra("stCardID", stCardID);
            intent.putExtra("time", txtDuration.getText().toString());
            intent.putExtra("isTexiService", isTexiService);
            intent.putExtra("2seatprice", stSecondSeatAmt);
            intent.putExtra("price", stTotalAmt);
            intent.putExtra("est_duration", stEstDuration);
            intent.putExtra("est_total_distance", stEsrTotalDistance);
            intent.putExtra("max_offer_amount", stMaxOfferAmount);
            intent.putExtra("paytm_offer", stPaytmOffer);
            intent.putExtra("stZoneID", stZoneID);
            // RentCarActivity answers with result code 1994, and a "finish" message then closes
            // this screen too.
            startActivityForResult(intent, 1994);

        } else {
            toastDialog.ShowToastMessage(stErrorValidate);
        }
    }

    /**
     * Animates mMarkerUser in a straight line from where it is to toPosition over 5000 ms, then
     * sets its visibility from hideMarker. The map and marker must already exist.
     */
    public void animateMarker(final LatLng toPosition, final boolean hideMarker) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        // The start position goes through screen coordinates and back, so it matches the point
        // where the marker is drawn.
        Projection proj = mGoogleMap.getProjection();
        Point startPoint = proj.toScreenLocation(mMarkerUser.getPosition());
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 5000;
        final Interpolator interpolator = new LinearInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // t is the fraction of the 5000 ms that has passed: after 2500 ms it is 0.5,
                // placing the marker halfway between start and target.
                float t = interpolator.getInterpolation((float) elapsed / duration);
                double lng = t * toPosition.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * toPosition.latitude + (1 - t) * startLatLng.latitude;
                mMarkerUser.setPosition(new LatLng(lat, lng));
                if (t < 1.0) {
                    // A new frame every 16 ms (about 60 per second) until the fraction reaches 1.
                    handler.postDelayed(this, 16);
                } else {
                    if (hideMarker) {
                        mMarkerUser.setVisible(false);
                    } else {
                        mMarkerUser.setVisible(true);
                    }
                }
            }
        });
    }

    private void selectedListItem(View view) {
        // The argument is the lyvehicle child, so its parent is the cell that gets white text and
        // the primary colour.
        LinearLayout cell = (LinearLayout) view.getParent();
        CustomRegularFontTextView cellIdTxt = (CustomRegularFontTextView) cell.findViewById(R.id.tvname);
        cellIdTxt.setTextColor(Color.parseColor("#ffffff"));
        cell.findViewById(R.id.imgvehicle).setBackgroundResource(R.drawable.vehicle_background_withcolor);
        cell.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
    }

    private void deselectListItem(View view) {
        // Restores the normal text colour, vehicle background and a transparent cell.
        LinearLayout lastCell = (LinearLayout) view.getParent();
        CustomRegularFontTextView lastCellIdTxtBefore = (CustomRegularFontTextView) lastCell.findViewById(R.id.tvname);
        lastCellIdTxtBefore.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colortextNormal));
        lastCell.findViewById(R.id.imgvehicle).setBackgroundResource(R.drawable.vehicle_background);
        lastCell.setBackgroundColor(Color.TRANSPARENT);
    }

    private void handleNewLocation(Location mCurrentLocation) {
        Log.d(TAG, mCurrentLocation.toString());
        // mLocationRequest is set in setViews, so this guard returns only if the location setup
        // did not run.
        if (mLocationRequest == null) {
            return;
        }
        try {
            mPickUpLat = mCurrentLocation.getLatitude();
            mPickUpLng = mCurrentLocation.getLongitude();
            mCurrentLocation.setAccuracy(10);

            // The fix becomes the pickup, and the camera animates to it at zoom 14. When that
            // animation ends, onCameraIdle runs.
            CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(mPickUpLat, mPickUpLng)).zoom(14).build();
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            mMarkerUser = mGoogleMap.addMarker(markerOptions.position(new LatLng(mPickUpLat, mPickUpLng)));

            // The device position is saved for the locate button apart from the pickup, which the
            // user may later move.
            mUserCurrentLat = mPickUpLat;
            mUserCurrentLng = mPickUpLng;
            GetAddressFromLatLng(mPickUpLat, mPickUpLng);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void GetAddressFromLatLng(double latitude, double longitude) {
        try {
            // Reverse geocodes the point with the Google Geocoding API and writes the first result
            // to whichever field stLocationTypeSelected names when the reply arrives.
            String userLatLng = latitude + "," + longitude;
            // One request queue serves every lookup of this screen.
            if (queue == null) {
                queue = Volley.newRequestQueue(this);
            }
            String urlGetAddress = Global_ServiceApi.GOOGLE_HOST + "maps/api/geocode/json?latlng=" + userLatLng + "&sensor=false&key=" + getResources().getString(R.string.google_maps_key);
            StringRequest reqAddress = new StringRequest(Request.Method.GET, urlGetAddress, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        if (response != null) {
                            JSONObject jobj = new JSONObject(response);
                            JSONArray jsonArray = jobj.getJSONArray("results");
                            if (jsonArray.length() > 0) {
                                // Only the first result is used. Its location replaces the stored
                                // coordinates, so the point snaps to the geocoded address.
                                String StreetAddress = jsonArray.getJSONObject(0).getString("formatted_address");
                                JSONObject geometryObj = jsonArray.getJSONObject(0).getJSONObject("geometry");
                                JSONObject locationObj = geometryObj.getJSONObject("location");
                                String strLatitude = locationObj.getString("lat");
                                String strLongitude = locationObj.getString("lng");
                                if (stLocationTypeSelected.equalsIgnoreCase("drop_location")) {
                                    txtDropAddress.setText(StreetAddress);
                                    mDropLat = Double.parseDouble(strLatitude);
                                    mDropLng = Double.parseDouble(strLongitude);
                                } else if (stLocationTypeSelected.equalsIgnoreCase("pickup_location")) {
                                    txtPickupAddress.setText(StreetAddress);
                                    mPickUpLat = Double.parseDouble(strLatitude);
                                    mPickUpLng = Double.parseDouble(strLongitude);
                                }
                                setButtonVisibility();
                            } else {
                                // When there are no results, both search icons are forced visible
                                // so the user can search by hand.
                                setButtonVisibility();
                                imgSearchDropAddress.setVisibility(View.VISIBLE);
                                imgSearchPickupAddress.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ShowToast(getResources().getString(R.string.no_address_found));
                            setButtonVisibility();
                            imgSearchDropAddress.setVisibility(View.VISIBLE);
                            imgSearchPickupAddress.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Every error type is matched but none is acted on, so a failed lookup leaves
                    // the text and coordinates unchanged.
                    if (error instanceof TimeoutError) {
                    } else if (error instanceof NoConnectionError) {
                    } else if (error instanceof AuthFailureError) {
                    } else if (error instanceof ServerError) {
                    } else if (error instanceof NetworkError) {
                    } else if (error instanceof ParseError) {
                    }
                }
            });
            queue.add(reqAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the nearby-driver JSON that the socket reply to updateDriverOnMap delivers, and
     * redraws the driver markers.
     */
    private BroadcastReceiver mMessageReceiver_NearByCarList = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String strNearByCarList = intent.getStringExtra("nearest_car_list");
            SetDriverOnMap(strNearByCarList);
        }
    };

    /**
     * Asks the server over the socket for drivers near the pickup for the selected service and
     * zone. The answer comes back through mMessageReceiver_NearByCarList.
     */
    private void updateDriverOnMap(String lati, String longi, String service_id, String zone_id) {
        try {
            JSONObject object = new JSONObject();
            object.put("latitude", lati);
            object.put("longitude", longi);
            object.put("service_id", service_id);
            object.put("zone_id", zone_id);
            object.put("Alex", zone_id);
            object.put("is_taxi", "3");
            // Emitted with the socket's own id, the name "near_by_driver" and the JSON text built
            // above.
            appDelegate.emit("near_by_driver", object.toString(), mSocket.id());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws every stored zone as a red-edged, half-transparent green polygon; each zone's
     * google_zone_name column holds a JSON array of lat/lng objects.
     */
    private void SetZoneBoundary() {
        arrDefaultHashMapsZoneList = mHelper.GetDefaultZoneFromDB();
        for (int i = 0; i < arrDefaultHashMapsZoneList.size(); i++) {
            String stDefaultZoneID = arrDefaultHashMapsZoneList.get(i).get("zone_id").toString();
        }
        try {
            ArrayList<HashMap> arrHashMaps = mHelper.GetZoneListFromDB();
            for (int k = 0; k < arrHashMaps.size(); k++) {
                String stGoogleZoneName = arrHashMaps.get(k).get("google_zone_name").toString();
                try {
                    // A zone whose JSON doesn't parse is skipped, and the other zones are still
                    // drawn.
                    JSONArray jsonArray = new JSONArray(stGoogleZoneName);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        arrZoneCoordinatesList.add(new LatLng(Double.parseDouble(jsonObject.getString("lat")), Double.parseDouble(jsonObject.getString("lng"))));
                    }
                    PolygonOptions rectOptions = new PolygonOptions();
                    rectOptions.addAll(arrZoneCoordinatesList).strokeColor(Color.parseColor("#ef5350")).fillColor(Color.parseColor("#8066bb6a"));
                    if (mGoogleMap != null) {
                        mGoogleMap.addPolygon(rectOptions);
                    }
                    // The shared coordinate buffer is cleared after each polygon so the next zone
                    // starts empty.
                    arrZoneCoordinatesList.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void GetCarList() {
        try {
            // Vehicles for the stored gender setting and current zone come from the local
            // database, and each list rebuild replaces the adapter.
            arrHashMapCarList = mHelper.GetCarListForRental(preferencesUtility.getgender(), stZoneID);
            if (arrHashMapCarList.size() > 0) {
                carAdapter = new CarAdapter(getApplicationContext(), R.layout.vehical_item, arrHashMapCarList, new CarAdapter.BtnClickListener() {
                    @Override
                    public void onBtnClick(int position, String strServiceID, String strServiceName) {

                    }
                });
                listCarItems.setAdapter(carAdapter);
                txtDuration.setVisibility(View.VISIBLE);
            } else {
                // With no vehicles, a toast is shown and an empty adapter is set, so the previous
                // zone's cars disappear.
                progressDialog.dismiss();
                txtDuration.setVisibility(View.INVISIBLE);
                ShowToast("Acme-Ride service not available in this area!");
                arrHashMapCarList.clear();
                carAdapter = new CarAdapter(getApplicationContext(), R.layout.vehical_item, arrHashMapCarList, new CarAdapter.BtnClickListener() {
                    @Override
                    public void onBtnClick(int position, String strServiceID, String strServiceName) {

                    }
                });
                listCarItems.setAdapter(carAdapter);
            }
            // Closes the progress dialog once an adapter exists, which covers the path with
            // vehicles.
            if (listCarItems.getAdapter() != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void GetCardList() {
        if (Global_ServiceApi.isInternetOn(getApplicationContext())) {
            // Fetches the user's saved cards and keeps the raw JSON; the payment dialog parses it
            // each time it opens.
            Call<JsonObject> requestCardList = apiService.user_save_card_list(preferencesUtility.getuser_id());
            requestCardList.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        Log.e("response", response.body().toString());
                        // A null body makes toString throw, which is caught, and mCardResult keeps
                        // its old value. A failure is ignored.
                        mCardResult = response.body().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                }
            });
        } else {
            toastDialog.ShowToastMessage(getString(R.string.st_internet_not_available));
        }
    }

    /**
     * Parses the driver list, replaces all car markers with the new drivers and derives an arrival
     * time from the first driver.
     */
    private void SetDriverOnMap(String DriverList) {
        try {
            ArrayList<HashMap> arrHashMapDriverList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(DriverList);
            // If status isn't "1", the list stays empty; the markers are still removed and the
            // arrival time is hidden below.
            if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                JSONArray payload = jsonObject.getJSONArray("payload");
                if (payload.length() > 0) {
                    for (int i = 0; i < payload.length(); i++) {
                        HashMap<String, String> DriverData = new HashMap<String, String>();
                        JSONObject jsonObjectdata = payload.getJSONObject(i);
                        DriverData.put("DriverName", jsonObjectdata.getString("user_id"));
                        DriverData.put("vale_lat", jsonObjectdata.getString("lati"));
                        DriverData.put("vale_lng", jsonObjectdata.getString("longi"));
                        DriverData.put("top_icon", jsonObjectdata.getString("top_icon"));
                        DriverData.put("service_id", jsonObjectdata.getString("service_id"));
                        arrHashMapDriverList.add(DriverData);
                    }
                }
            }

            // Markers are always rebuilt from scratch, so drivers missing from the new list vanish
            // from the map.
            removeMarkers();
            for (int i = 0; i < arrHashMapDriverList.size(); i++) {
                createMarker(Double.parseDouble(arrHashMapDriverList.get(i).get("vale_lat").toString()),
                        Double.parseDouble(arrHashMapDriverList.get(i).get("vale_lng").toString()),
                        arrHashMapDriverList.get(i).get("DriverName").toString(),
                        arrHashMapDriverList.get(i).get("service_id").toString());
            }
            if (arrHashMapDriverList.size() > 0) {
                float[] results = new float[1];
                // The estimate is 2.5 minutes per straight-line kilometre to the first listed
                // driver: 1.8 km gives 4.5, shown as "5 min"; 0.15 km gives 0.375, which rounds to
                // 0 and is shown as "1 min".
                Location.distanceBetween(mPickUpLat, mPickUpLng, Double.parseDouble(arrHashMapDriverList.get(0).get("vale_lat").toString()), Double.parseDouble(arrHashMapDriverList.get(0).get("vale_lng").toString()), results);
                float distance = results[0];
                double dbDistance = (double) distance / 1000;
                try {
                    double minute = 2.5 * dbDistance;
                    if (Math.round(minute) == 0l) {
                        txtDuration.setText("1 min");
                    } else {
                        txtDuration.setText(Math.round(minute) + " min");
                    }
                    txtDuration.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                txtDuration.setVisibility(View.GONE);
                txtDuration.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeMarkers() {
        // Removes every driver marker from the map and empties the list so the next list starts
        // clean.
        for (Marker marker : arrCarMarkers) {
            marker.remove();
        }
        arrCarMarkers.clear();
    }

    protected void createMarker(double latitude, double longitude, String title, String service_id) {
        Marker marker = null;
        // The icon depends on service_id, and several ids share one icon. A null or unlisted id
        // gets the default taxi icon.
        if (service_id != null) {
            if (service_id.equals("1")) {
                marker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).draggable(false).title(title)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_1)));
            } else if (service_id.equals("2") || (service_id.equals("18"))) {
                marker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).draggable(false).title(title)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_2)));
            } else if (service_id.equals("3") || service_id.equals("19")) {
                marker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).draggable(false).title(title)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_3)));
            } else if (service_id.equals("11")) {
                marker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).draggable(false).title(title)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_11)));
            } else if (service_id.equals("12")) {
                marker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).draggable(false).title(title)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_12)));
            } else if (service_id.equals("13")) {
                marker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).draggable(false).title(title)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_13)));
            } else if (service_id.equals("14")) {
                marker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).draggable(false).title(title)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_14)));
            } else if (service_id.equals("15")) {
                marker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).draggable(false).title(title)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_15)));
            } else if (service_id.equals("16") || service_id.equals("17")) {
                marker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).draggable(false).title(title)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_16)));
            } else {
                marker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).draggable(false).title(title)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_taxi)));
            }
        } else {
            marker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).draggable(false).title(title)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_taxi)));
        }
        // Each marker is recorded so that removeMarkers can take it off the map on the next
        // update.
        arrCarMarkers.add(marker);
    }

    public Dialog showPaymentSelectionDialog() {
        // Builds the payment dialog: tapping an option sets stPaymentType, stPaymentStatus and the
        // payment label, the card list comes from mCardResult, and Done closes only after some
        // type has been chosen.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_payment_option_dialog);
        dialog.setTitle("");
        dialog.setCancelable(false);
        final ListView listCards = (ListView) dialog.findViewById(R.id.listview_cards);
        listCards.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        final Button btnAddCard = (Button) dialog.findViewById(R.id.btn_add_card);
        final AppCompatTextView txtDone = (AppCompatTextView) dialog.findViewById(R.id.txt_done);
        final AppCompatTextView txtSelectPayment = (AppCompatTextView) dialog.findViewById(R.id.txt_select_payment);
        final AppCompatTextView txtPayByPaypal = (AppCompatTextView) dialog.findViewById(R.id.txt_pay_by_paypal);
        final AppCompatTextView txt_pay_by_paytm = (AppCompatTextView) dialog.findViewById(R.id.txt_pay_by_paytm);
        final AppCompatTextView txt_pay_by_cash = (AppCompatTextView) dialog.findViewById(R.id.txt_pay_by_cash);

        final AppCompatCheckBox chkPayByReward = (AppCompatCheckBox) dialog.findViewById(R.id.chkbox_pay_by_reward);
        final AppCompatCheckBox chkbox_pay_by_Paytm = (AppCompatCheckBox) dialog.findViewById(R.id.chkbox_pay_by_Paytm);
        final AppCompatCheckBox chkbox_pay_by_OhiPayment = (AppCompatCheckBox) dialog.findViewById(R.id.chkbox_pay_by_OhiPayment);
        final AppCompatCheckBox chkPayByPayUmoneyWithRewards = (AppCompatCheckBox) dialog.findViewById(R.id.chkbox_pay_by_PayUmoneyWithRewards);
        final AppCompatCheckBox chkbox_pay_by_Crash = (AppCompatCheckBox) dialog.findViewById(R.id.chkbox_pay_by_Crash);
        chkbox_pay_by_OhiPayment.setTypeface(global_typeface.Sansation_Regular());
        chkPayByReward.setTypeface(global_typeface.Sansation_Regular());
        txtSelectPayment.setTypeface(global_typeface.Sansation_Regular());
        txtDone.setTypeface(global_typeface.Sansation_Regular());
        btnAddCard.setTypeface(global_typeface.Sansation_Regular());

        // The dialog closes before AddCardActivity opens; a "Finish" result reopens it through
        // onActivityResult.
        btnAddCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(RentalBookingActivity.this, AddCardActivity.class);
                startActivityForResult(intent, ADD_CARDS);
            }
        });

        // This option only records its type and shows a coming-soon toast. It leaves
        // stPaymentStatus and the payment label unchanged.
        txtPayByPaypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stPaymentType = "PayPal";
                ShowToast(getResources().getString(R.string.st_coming_soon));
            }
        });

        // This option sends payment status "0" to the booking screen and highlights itself over
        // the cash row.
        txt_pay_by_paytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stPaymentType = "Paytm";
                stPaymentStatus = "0";
                txtSetPayment.setText(stPaymentType);
                txt_pay_by_paytm.setBackgroundColor(getResources().getColor(R.color.colorEditBackground));
                txt_pay_by_cash.setBackgroundColor(getResources().getColor(R.color.colorwhite));
            }
        });

        // Cash sends payment status "4" and highlights itself over the other row.
        txt_pay_by_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stPaymentType = "Cash payment";
                stPaymentStatus = "4";
                txtSetPayment.setText(stPaymentType);
                txt_pay_by_cash.setBackgroundColor(getResources().getColor(R.color.colorEditBackground));
                txt_pay_by_paytm.setBackgroundColor(getResources().getColor(R.color.colorwhite));
            }
        });

        // The two checkboxes exclude each other. Checking one unchecks the other; that fires the
        // other listener with false, which changes nothing, so the calls stop there.
        chkbox_pay_by_Paytm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("checkedvalue1", "" + isChecked);
                chkbox_pay_by_Paytm.setChecked(isChecked);
                if (isChecked) chkbox_pay_by_Crash.setChecked(false);
            }
        });

        chkbox_pay_by_Crash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                chkbox_pay_by_Crash.setChecked(isChecked);
                if (isChecked) chkbox_pay_by_Paytm.setChecked(false);
            }
        });

        // With the wallet box checked, the label becomes "wallet & " plus the chosen type, except
        // for cash. The dialog stays open until stPaymentType is not empty.
        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chkbox_pay_by_OhiPayment.isChecked()) {
                    if (stPaymentType.equalsIgnoreCase("Cash payment")) {
                        txtSetPayment.setText(stPaymentType);
                    } else {
                        txtSetPayment.setText("wallet & " + stPaymentType);
                    }
                }
                Log.e("stPaymentStatus", "" + stPaymentStatus);
                if (!stPaymentType.equalsIgnoreCase("")) {
                    dialog.dismiss();
                } else {
                    toastDialog.ShowToastMessage(getResources().getString(R.string.st_select_payment_option));
                }
            }
        });
        chkPayByReward.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        // Parsed anew each time the dialog opens. If mCardResult is unset or not valid JSON, the
        // exception is caught and the dialog opens without a card list.
        try {
            JSONObject jsonObject = new JSONObject(mCardResult);
            arrCardList.clear();
            if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                JSONArray jsonArray = jsonObject.getJSONArray("payload");
                if (jsonArray.length() > 0) {
                    arrCardList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject cardJsonObject = jsonArray.getJSONObject(i);
                        CardModel mCardModel = new CardModel();
                        mCardModel.setCard_id(cardJsonObject.getString("card_id"));
                        mCardModel.setUser_id(cardJsonObject.getString("user_id"));
                        mCardModel.setCard_type(cardJsonObject.getString("card_type"));
                        mCardModel.setCreated_date(cardJsonObject.getString("created_date"));
                        mCardModel.setStatus(cardJsonObject.getString("status"));
                        mCardModel.setCard_expiry_month(cardJsonObject.getString("card_expiry_month"));
                        mCardModel.setCard_expiry_year(cardJsonObject.getString("card_expiry_year"));
                        mCardModel.setCard_name(cardJsonObject.getString("card_name"));
                        mCardModel.setCard_number(cardJsonObject.getString("last_digit"));
                        mCardModel.setStripeCardID(cardJsonObject.getString("stripe_card_id"));
                        arrCardList.add(mCardModel);
                    }
                }
            }
            // Tapping a card row marks card payment and keeps that card's id for the booking;
            // stPaymentStatus is not changed.
            listCards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    for (int i = 0; i < arrCardList.size(); i++) {
                        if (position == i) {
                            stPaymentType = "Card";
                            stCardID = arrCardList.get(i).getCard_id();
                            Log.e("TAG_CARD_ID = ", "==- " + stCardID);
                        }
                    }
                }
            });
            // The adapter's button callback sets the same two values, with the card id coming from
            // the adapter.
            UserCardListAdapter cardAdapter = new UserCardListAdapter(this, R.layout.layout_card_row, arrCardList, new UserCardListAdapter.BtnClickListener() {
                @Override
                public void onBtnClick(int position, String strItem, String strImage) {
                    stPaymentType = "Card";
                    stCardID = strItem;
                }
            });
            listCards.setAdapter(cardAdapter);
            cardAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
        // The dialog is shown from inside; callers get null.
        return null;
    }

    /**
     * Replaces the stored card JSON whenever another screen broadcasts an updated list, so the
     * next payment dialog shows it.
     */
    private BroadcastReceiver mMessageReceiver_UserCardList = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mCardResult = intent.getStringExtra("user_card_list");
            Log.e("mCardResult", mCardResult);
        }
    };

    public Dialog showAlertDialog(String headertitle, String message, final String status) {
        // A non-cancelable alert. Status "0" only closes it, "1" and "2" also finish the activity,
        // and any other status leaves OK without effect.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_popup);
        dialog.setTitle("");
        dialog.setCancelable(false);
        final TextView txtHeader = (TextView) dialog.findViewById(R.id.txt_popup_header);
        final TextView txtMessage = (TextView) dialog.findViewById(R.id.txt_popup_message);
        final TextView btnOk = (TextView) dialog.findViewById(R.id.btn_ok);
        txtHeader.setText(headertitle);
        txtMessage.setText(message);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status.equalsIgnoreCase("0")) {
                    dialog.dismiss();
                } else if (status.equalsIgnoreCase("1")) {
                    dialog.dismiss();
                    finish();
                } else if (status.equalsIgnoreCase("2")) {
                    dialog.dismiss();
                    finish();
                }
            }
        });
        dialog.show();
        return null;
    }

    public Dialog ShowDateTimePickerDialog() {
        // A two-step picker: the date shows first, Next swaps to the time view, and Done stores
        // the combined value.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_date_time_picker);
        dialog.setTitle("");
        dialog.setCancelable(false);
        final AppCompatButton btn_next = (AppCompatButton) dialog.findViewById(R.id.btn_next);
        final AppCompatButton btn_done = (AppCompatButton) dialog.findViewById(R.id.btn_done);
        final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        timePicker.setIs24HourView(true);
        btn_done.setTypeface(global_typeface.Sansation_Regular());
        btn_next.setTypeface(global_typeface.Sansation_Regular());
        // Next only swaps which picker and button are shown, and no value is saved here.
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
                // DatePicker months start at 0, so 1 is added everywhere the month is written.
                StringBuilder selectedDate = new StringBuilder().append(datePicker.getMonth() + 1).append("/")
                        .append(datePicker.getDayOfMonth() + "/").append(datePicker.getYear());
                String AM_PM;
                int hourOfDay = timePicker.getCurrentHour();
                int minute = timePicker.getCurrentMinute();
                // keep the 24-hour value for the stored pickup time
                int selectedHour = hourOfDay;
                // Converts the 24-hour value for display: 0–11 are AM, 12 stays as "12 PM", and
                // 13–23 lose 12, so 18:30 is shown as "6:30 PM". Numbers are written without zero
                // padding.
                if (hourOfDay >= 0 && hourOfDay < 12) {
                    AM_PM = hourOfDay + ":" + minute + " AM";
                } else if (hourOfDay == 12) {
                    AM_PM = hourOfDay + ":" + minute + " PM";
                } else {
                    hourOfDay = hourOfDay - 12;
                    AM_PM = hourOfDay + ":" + minute + " PM";
                }
                // The stored value keeps the 24-hour hour and adds ":00" seconds, so 18:30 becomes
                // "...18:30:00" after the date. UserBookingRide sends it as pick_date.
                stSelectDatTime = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth() + " " + selectedHour + ":" + minute + ":00";
                txtPickupTime.setText(datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth() + " " + AM_PM);
                dialog.dismiss();
            }
        });
        dialog.show();
        return null;
    }

    /**
     * Checks only that the pickup field no longer shows its placeholder and that a service was
     * chosen; the pickup check comes first.
     */
    private String IsValidate() {
        Log.e("stDropZoneID", stDropZoneID + "-");
        Log.e("stZoneID", stZoneID + "-");
        String stError = "";
        if (txtPickupAddress.getText().toString().equalsIgnoreCase(getResources().getString(R.string.st_pickup_location))) {
            stError = getResources().getString(R.string.st_select_pickup_location);
            return stError;
        } else if (stServiceID.equalsIgnoreCase("")) {
            stError = getResources().getString(R.string.st_select_car_type);
        } else {
            stError = "true";
        }
        return stError;
    }

    /**
     * Builds a Directions API request for a driving route from origin to destination, with the
     * JSON output and the key text added as written.
     */
    private String getUrl(LatLng origin, LatLng dest) {
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;
        String sensor = "sensor=false";
        String mode = "mode=" + "driving";
        String key = "key=" + "YOUR_GOOGLE_MAPS_API_KEY";
        String parameters = str_origin + "&" + str_dest + "&" + sensor + "&" + mode + "&" + key;
        String output = "json";
        String url = Global_ServiceApi.GOOGLE_HOST + "maps/api/directions/" + output + "?" + parameters;
        return url;
    }

    /**
     * Reads the whole response body by joining lines without separators, which is harmless for
     * JSON. An exception inside the try is logged and an empty string is returned.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            Log.d("downloadUrl", data.toString());
            br.close();
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        } finally {
            iStream.close();
            urlConnection.disconnect();
        }
        return data;
    }

    /**
     * Downloads the route off the main thread and hands the text to a new ParserTask once it is
     * back on the main thread.
     */
    private class FetchUrl extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {
            String data = "";
            try {
                data = downloadUrl(url[0]);
                Log.d("Background Task data", data.toString());
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty download still goes to the parser, whose JSON error is caught, so no route
            // is drawn.
            ParserTask parserTask = new ParserTask();
            parserTask.execute(result);
        }
    }

    /**
     * Parses the route points and totals in the background, draws the route on the main thread
     * and, if the totals changed, runs the estimate once more.
     */
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
        /**
         * Keeps the totals map that was current when the task was built. doInBackground assigns a
         * new map rather than changing this one, so the two can be compared afterwards.
         */
        private final HashMap<String, Double> previousTotal = getTotalKmPrice;

        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {
            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;
            try {
                jObject = new JSONObject(jsonData[0]);
                Log.d("ParserTask", jsonData[0].toString());
                DataParser parser = new DataParser();
                Log.d("ParserTask", parser.toString());
                routes = parser.parse(jObject);

                // Swaps in the new totals map. If parsing throws before this line, the old map
                // stays and no second estimate follows.
                getTotalKmPrice = parser.parseTotal(jObject);
                Log.e("TotalAmount", getTotalKmPrice.toString());
                Log.d("ParserTask", "Executing routes");
                Log.d("ParserTask", routes.toString());
            } catch (Exception e) {
                Log.d("ParserTask", e.toString());
                e.printStackTrace();
            }
            return routes;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> routes) {
            // The route arrives as lists of maps with "lat" and "lng" strings, one list per route,
            // as DataParser returns them.
            PolylineOptions lineOptions = null;
            arrPoints.clear();
            // Each route's points are read into arrPoints and copied into a new PolylineOptions.
            // Only the options from the last pass are drawn.
            for (int i = 0; routes != null && i < routes.size(); i++) {
                lineOptions = new PolylineOptions();
                List<HashMap<String, String>> path = routes.get(i);
                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);
                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng);
                    arrPoints.add(position);
                }
                lineOptions.addAll(arrPoints);
                lineOptions.width(10);
                lineOptions.color(Color.BLUE);
                Log.d("onPostExecute", "onPostExecute lineoptions decoded");
            }
            // A 10 px blue polyline is added and recorded so the next CalculationByDistance call
            // can remove it.
            if (lineOptions != null) {
                arrPolyLines.add(mGoogleMap.addPolyline(lineOptions));
            } else {
                Log.d("onPostExecute", "without Polylines drawn");
            }
            // A new distance or time estimates the fare again; that fetches the same route once
            // more, whose totals are unchanged.
            if (!getTotalKmPrice.equals(previousTotal)) {
                CalculationByDistance(mPickUpLat, mPickUpLng, mDropLat, mDropLng);
            }
        }
    }

    /**
     * Empty, because the anonymous listener set in onMapReady replaces the activity on the map.
     */
    @Override
    public void onCameraMoveStarted(int i) {
    }
}
