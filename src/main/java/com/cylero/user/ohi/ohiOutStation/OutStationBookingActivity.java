/*
 * Every way of choosing a point ends in onCameraIdle. Dragging the map, a place search or a saved
 * place all leave the camera on the point, and stLocationTypeSelected decides whether it becomes
 * the pickup or the drop. onCameraIdle stores the coordinates and starts a reverse geocode that
 * fills the matching address text; for the pickup, it also reloads the car types from local data
 * when the zone changes. Booking checks the two address texts and the car choice, then asks the
 * directions service for the route and starts the price list for a result. The map and the device
 * position arrive separately, through onMapReady and onConnected, so both call moveToDevice, and
 * whichever comes second moves the camera.
 */
package com.cylero.user.ohi.ohiOutStation;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.Activity.BaseActivity;
import com.cylero.user.ohi.Activity.SavedLocationActivity;
import com.cylero.user.ohi.Adpater.CarAdapter;
import com.cylero.user.ohi.CustomWidgets.CustomBoldFontButton;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontTextView;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.DataParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.lucasr.twowayview.TwoWayView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Outstation trip, step 1: pickup and drop on the map (drag it, search a place or take a saved
 * one; either can be saved as a tagged place) and an outstation car type of the pickup's zone.
 * Book asks the directions service for the one-way distance and time and hands everything to
 * OutStationPriceListActivity as "hashMap_BookingParam".
 */
public class OutStationBookingActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnCameraIdleListener,
        GoogleApiClient.ConnectionCallbacks, View.OnClickListener {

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
    @BindView(R.id.img_search_drop_address)
    ImageView imgSearchDropLocation;
    @BindView(R.id.img_search_pickup_address)
    ImageView imgSearchPickupLocation;
    @BindView(R.id.img_save_drop_address)
    ImageView imgSaveDropAddress;
    @BindView(R.id.img_save_pickup_address)
    ImageView imgSavePickupAddress;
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
    @BindView(R.id.txt_estimated_price)
    AppCompatTextView txtEstimatedPrice;
    @BindView(R.id.txt_estimated_time)
    CustomRegularFontTextView txtEstimatedTime;
    @BindView(R.id.lydropto)
    RelativeLayout rlDropToLayout;

    /**
     * Null until onMapReady; moveToDevice and onActivityResult check it before use.
     */
    private GoogleMap mGoogleMap;
    private GoogleApiClient mGoogleApiClient;
    /**
     * 0 means "not chosen yet", as in RentalBookingActivity.
     */
    private double mPickUpLat = 0, mPickUpLng = 0, mDropLat = 0, mDropLng = 0, mUserLat = 0, mUserLng = 0;
    /**
     * Which point a camera move sets: "pickup_location" or "drop_location".
     */
    private String stLocationTypeSelected = "pickup_location", stZoneID = "", stServiceID = "";
    /**
     * The car types of the current pickup zone, in list order, so a clicked position indexes
     * straight into it.
     */
    private ArrayList<HashMap> arrHashMapCarList = new ArrayList<>();
    /**
     * The row last highlighted, so the next click can clear it; it is null when nothing is chosen
     * or after a reload.
     */
    private View mLastView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);
        ButterKnife.bind(this);
        // The booking layout's payment and time rows belong to the rental screen; outstation sets
        // them on the confirm screen.
        findViewById(R.id.lypayment).setVisibility(View.GONE);
        findViewById(R.id.lydatetime).setVisibility(View.GONE);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.google_map)).getMapAsync(this);
        // The client connects now and reports in onConnected, which may come before or after the
        // map.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).build();
        mGoogleApiClient.connect();
        // Every one of these views goes to the single onClick below, which switches on the view
        // id.
        for (View view : new View[]{imgBack, imgFabCurrentLocation, txtPickupLocation, txtDropLocation, btnBooking, imgSearchDropLocation,
                imgSearchPickupLocation, imgSaveDropAddress, imgSavePickupAddress, imgSavedDropAddress, imgSavedPickupAddress}) {
            view.setOnClickListener(this);
        }
        listCarServiceType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mLastView != null) {
                    // Only one car row stays highlighted, because the previous one is cleared
                    // first.
                    deSelectedServiceTypeListItem(mLastView);
                }
                mLastView = view.findViewById(R.id.lyvehicle);
                selectedServiceTypeListItem(mLastView);
                // The chosen car's service_id is what the booking checks and passes on.
                stServiceID = arrHashMapCarList.get(position).get("service_id").toString();
            }
        });
        // At start both texts show their placeholders, so only the search icons are visible.
        setButtonVisibility();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mGoogleMap.setOnCameraIdleListener(this);
        // Moves only if onConnected has already found the device position.
        moveToDevice();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Without coarse location permission, it asks for it with request code 2 and leaves the
        // camera where it is.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
            return;
        }
        Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        // The last known location may be null; then the camera is not moved.
        if (location != null) {
            mUserLat = location.getLatitude();
            mUserLng = location.getLongitude();
            moveToDevice();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    private void moveToDevice() {
        // mUserLat 0 means no device position yet, so nothing moves until both the map and a
        // position exist.
        if (mGoogleMap != null && mUserLat != 0) {
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(mUserLat, mUserLng)).zoom(14).build()));
        }
    }

    /**
     * The camera's target becomes the selected point. The pickup's zone decides the car types;
     * they are reloaded only when the zone changes, so a chosen car stays chosen.
     */
    @Override
    public void onCameraIdle() {
        LatLng target = mGoogleMap.getCameraPosition().target;
        // A target at exactly (0, 0) is treated as no point and skipped.
        if (target.latitude == 0 && target.longitude == 0) {
            return;
        }
        if (stLocationTypeSelected.equals("pickup_location")) {
            mPickUpLat = target.latitude;
            mPickUpLng = target.longitude;
            imgPickupMarker.setVisibility(View.VISIBLE);
            imgDropMarker.setVisibility(View.GONE);
            // The zone id comes from GetZoneID's "ZoneId" entry, with the zone set chosen by
            // CheckZoneArea for the point.
            String zoneID = GetZoneID(mPickUpLat, mPickUpLng, CheckZoneArea(mPickUpLat, mPickUpLng) ? "AllZone" : "DefaultZone").get("ZoneId");
            // Moving the pickup within the same zone keeps the car list and its selection; a new
            // zone rebuilds the list and clears the choice.
            if (!zoneID.equals(stZoneID)) {
                stZoneID = zoneID;
                GetCarList();
            }
        } else {
            mDropLat = target.latitude;
            mDropLng = target.longitude;
            imgPickupMarker.setVisibility(View.GONE);
            imgDropMarker.setVisibility(View.VISIBLE);
        }
        // The address goes to the text that matches the current selection, the same side whose
        // coordinates were just set.
        GetAddressFromLatLng(target.latitude, target.longitude, stLocationTypeSelected.equals("pickup_location") ? txtPickupLocation : txtDropLocation);
    }

    private void GetCarList() {
        // Car types come from the local helper, looked up by the user's gender preference and the
        // pickup zone.
        arrHashMapCarList = mHelper.GetCarListForOutStation(preferencesUtility.getgender(), stZoneID);
        // The old selection is cleared because positions in the new list need not match the old
        // ones.
        stServiceID = "";
        mLastView = null;
        // The adapter's button callback does nothing; choosing a car goes through the item click
        // listener.
        listCarServiceType.setAdapter(new CarAdapter(getApplicationContext(), R.layout.vehical_item, arrHashMapCarList, new CarAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(int position, String type, String id) {
            }
        }));
        // With no car types for the zone, the no-service card shows instead.
        cardViewNoService.setVisibility(arrHashMapCarList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Reverse geocoding of the point into the given address text; a failed lookup leaves it as it
     * was.
     */
    private void GetAddressFromLatLng(double latitude, double longitude, final CustomRegularFontTextView txtAddress) {
        // The geocode request uses the app's maps key, and a new request queue is made for each
        // call.
        String url = Global_ServiceApi.GOOGLE_HOST + "maps/api/geocode/json?latlng=" + latitude + "," + longitude + "&sensor=false&key=" + getResources().getString(R.string.google_maps_key);
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray results = new JSONObject(response).getJSONArray("results");
                    // The first result's formatted_address is taken; no results keep the old text
                    // and show a toast.
                    if (results.length() > 0) {
                        txtAddress.setText(results.getJSONObject(0).getString("formatted_address"));
                    } else {
                        ShowToast(getResources().getString(R.string.no_address_found));
                    }
                    // The icons follow the new text: once a placeholder is replaced, that side
                    // shows the save icon.
                    setButtonVisibility();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));
    }

    /**
     * A side still showing its placeholder offers the search icon, a chosen one the save icon.
     */
    private void setButtonVisibility() {
        // Both sides are judged by comparing their text to the placeholder strings, not by their
        // coordinates.
        boolean noPickup = txtPickupLocation.getText().toString().equals(getString(R.string.st_pickup_location));
        boolean noDrop = txtDropLocation.getText().toString().equals(getString(R.string.st_drop_location));
        imgSearchPickupLocation.setVisibility(noPickup ? View.VISIBLE : View.GONE);
        imgSavePickupAddress.setVisibility(noPickup ? View.GONE : View.VISIBLE);
        imgSearchDropLocation.setVisibility(noDrop ? View.VISIBLE : View.GONE);
        imgSaveDropAddress.setVisibility(noDrop ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgback:
                finish();
                break;
            case R.id.imgfab:
                moveToDevice();
                break;
            case R.id.txt_pickup:
            case R.id.img_search_pickup_address:
                // The selection is set before opening the search, so the returned place moves the
                // right point.
                stLocationTypeSelected = "pickup_location";
                // Place search is limited to India and asks only for id, name and coordinates.
                // Request codes 1995 and 1996 get the same handling, and the selection set above
                // decides which point changes.
                startActivityForResult(new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN,
                        Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)).setCountry("IN").build(this), 1995);
                break;
            case R.id.txt_dropto:
            case R.id.img_search_drop_address:
                stLocationTypeSelected = "drop_location";
                startActivityForResult(new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN,
                        Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)).setCountry("IN").build(this), 1996);
                break;
            case R.id.img_saved_pickup_address:
                stLocationTypeSelected = "pickup_location";
                // Saved places come back as latitude and longitude extras under request codes 1997
                // and 1998.
                startActivityForResult(new Intent(this, SavedLocationActivity.class), 1997);
                break;
            case R.id.img_saved_drop_address:
                stLocationTypeSelected = "drop_location";
                startActivityForResult(new Intent(this, SavedLocationActivity.class), 1998);
                break;
            case R.id.img_save_pickup_address:
                // Saves the text currently shown, with the coordinates the camera last set for
                // that side.
                saveNewAddress(txtPickupLocation.getText().toString(), mPickUpLat, mPickUpLng);
                break;
            case R.id.img_save_drop_address:
                saveNewAddress(txtDropLocation.getText().toString(), mDropLat, mDropLng);
                break;
            case R.id.btnbooking:
                UserBookingRide();
                break;
        }
    }

    /**
     * A searched or saved place moves the camera there; the camera's idle then takes it as the
     * selected point.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This checks the result code, not the request code: a screen returning result 1994 with
        // MESSAGE "finish" closes this one.
        if (resultCode == 1994 && "finish".equals(data.getStringExtra("MESSAGE"))) {
            finish(); // the trip is booked
        }
        // A cancelled search or pick, or a map that is not ready yet, changes nothing.
        if (resultCode != Activity.RESULT_OK || mGoogleMap == null) {
            return;
        }
        LatLng latLng = null;
        if (requestCode == 1995 || requestCode == 1996) {
            latLng = Autocomplete.getPlaceFromIntent(data).getLatLng();
        } else if (requestCode == 1997 || requestCode == 1998) {
            // Missing extras default to 0, giving (0, 0), which onCameraIdle then ignores.
            latLng = new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0));
        }
        if (latLng != null) {
            // The camera jumps without animation, and its idle then sets the point and its
            // address.
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    /**
     * Saves the address as a tagged place (api/user_location_add).
     */
    private void saveNewAddress(final String address, final double latitude, final double longitude) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_save_address);
        final AppCompatEditText edtTagName = (AppCompatEditText) dialog.findViewById(R.id.edt_tag_name);
        dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((AppCompatButton) dialog.findViewById(R.id.btn_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or all-space tag keeps the dialog open and shows a message.
                if (edtTagName.getText().toString().trim().equals("")) {
                    toastDialog.ShowToastMessage("Please enter tag name");
                    return;
                }
                // The dialog closes before the request is sent; the reply only comes back as a
                // toast.
                dialog.dismiss();
                apiService.user_location_add(preferencesUtility.getuser_id(), preferencesUtility.getauth_token(), edtTagName.getText().toString().trim(), address, latitude, longitude).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            // The server's message is shown whatever the status; a missing body
                            // throws here and is only logged.
                            toastDialog.ShowToastMessage(new JSONObject(response.body().toString()).optString("message"));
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
        dialog.show();
    }

    private void UserBookingRide() {
        // Checks run in the order pickup, drop, car type, and only the first failing one is
        // reported. A point whose address has not come back yet still shows the placeholder and
        // counts as not chosen.
        if (txtPickupLocation.getText().toString().equals(getString(R.string.st_pickup_location))) {
            toastDialog.ShowToastMessage(getString(R.string.st_select_pickup_location));
        } else if (txtDropLocation.getText().toString().equals(getString(R.string.st_drop_location))) {
            toastDialog.ShowToastMessage("Please select your drop location");
        } else if (stServiceID.equals("")) {
            toastDialog.ShowToastMessage(getString(R.string.st_select_car_type));
        } else {
            GetRouteAndContinue();
        }
    }

    /**
     * The driving distance (km) and time (minutes) of the one-way trip, from the directions
     * service, go to the price list with the points, zone and car type.
     */
    private void GetRouteAndContinue() {
        // Origin and destination are the stored pickup and drop coordinates, in driving mode, with
        // the app's maps key.
        String url = Global_ServiceApi.GOOGLE_HOST + "maps/api/directions/json?origin=" + mPickUpLat + "," + mPickUpLng + "&destination="
                + mDropLat + "," + mDropLng + "&sensor=false&mode=driving&key=" + getResources().getString(R.string.google_maps_key);
        // The progress dialog is hidden in both the success and the error listener.
        progressDialog.show();
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    HashMap<String, Double> total = new DataParser().parseTotal(new JSONObject(response));
                    // parseTotal leaves the map empty when there is no route, so a missing key
                    // means no route.
                    if (!total.containsKey("totalKM")) {
                        toastDialog.ShowToastMessage("No route found between these places");
                        return;
                    }
                    HashMap<String, Object> hashMapRideParam = new HashMap<String, Object>();
                    hashMapRideParam.put("stServiceID", stServiceID);
                    hashMapRideParam.put("stZoneID", stZoneID);
                    // Kilometres and minutes are doubles summed over the legs of the first route:
                    // 152300 m and 9000 s become 152.3 and 150.0.
                    hashMapRideParam.put("google_km", total.get("totalKM"));
                    hashMapRideParam.put("google_duration", total.get("totalMin"));
                    hashMapRideParam.put("mPickUpLat", mPickUpLat);
                    hashMapRideParam.put("mPickUpLng", mPickUpLng);
                    hashMapRideParam.put("mDropLat", mDropLat);
                    hashMapRideParam.put("mDropLng", mDropLng);
                    hashMapRideParam.put("pickup", txtPickupLocation.getText().toString());
                    hashMapRideParam.put("dropto", txtDropLocation.getText().toString());
                    Intent intent = new Intent(OutStationBookingActivity.this, OutStationPriceListActivity.class);
                    // HashMap is Serializable, so the whole map travels as one extra with its
                    // Double and String values.
                    intent.putExtra("hashMap_BookingParam", hashMapRideParam);
                    // Started for a result, so the booked-trip answer can close this screen too.
                    startActivityForResult(intent, 1994);
                } catch (Exception e) {
                    // A reply that is not JSON or lacks a route field ends here, with the dialog
                    // already hidden and no message.
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // A network or HTTP error shows a generic message, and the user can press book
                // again.
                toastDialog.ShowToastMessage("Sorry, something went wrong. Please try again.");
            }
        }));
    }
}
