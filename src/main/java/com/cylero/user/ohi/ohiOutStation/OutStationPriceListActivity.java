/*
 * Shows the outstation price options for a trip, one row per rate, with the pickup and drop points
 * and the route drawn on a map. The booking map from the previous screen arrives in the intent.
 * init prices each rate from it and fills the list, and a tapped row writes its price, price id
 * and offer fields back into that same map. Continue passes the map on to
 * OutStationConfirmRideActivity. onMapReady places both pins, fits the camera and requests a
 * driving route, whose polylines arrive in onRoutingSuccess.
 */
package com.cylero.user.ohi.ohiOutStation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.directions.route.AbstractRouting;
import com.directions.route.Route;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.cylero.user.ohi.Activity.BaseActivity;
import com.cylero.user.ohi.Adpater.PriceListAdapter;
import com.cylero.user.ohi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class OutStationPriceListActivity extends BaseActivity implements OnMapReadyCallback, RoutingListener {
    private static String TAG = "OutStationPrice";
    /**
     * Polyline colours are picked by route index modulo this array's length; with one entry, every
     * route gets the same colour.
     */
    private static final int[] COLORS = new int[]{
            R.color.colorPolyLine
    };

    @BindView(R.id.txt_estimated_time)
    AppCompatTextView txtEstimatedTime;
    @BindView(R.id.btn_continue)
    AppCompatButton btnContinue;
    @BindView(R.id.img_back)
    AppCompatImageView imgBack;
    @BindView(R.id.recyclerViewPriceList)
    RecyclerView recyclerViewPriceList;
    PriceListAdapter priceListAdapter;


    /**
     * Booking parameters, replaced in init by the intent's map, read for pricing and coordinates,
     * and then extended by the row click and forwarded on Continue.
     */
    private HashMap<String, Object> hashMapRideParam = new HashMap<String, Object>();
    /**
     * Raw rate rows from the helper; hashMapPriceList holds the computed display rows that back
     * the adapter, in the same order.
     */
    private ArrayList<HashMap> arrHashMapPriceList=new ArrayList<HashMap>();
    private ArrayList<HashMap> hashMapPriceList= new ArrayList<HashMap>();

    /**
     * Both points stay 0.0 until the end of init copies them from the booking map; onMapReady
     * reads them for the markers and the route.
     */
    public double mPickUpLat = 0.0;
    public double mPickUpLng = 0.0;
    public double mDropLat = 0.0;
    public double mDropLng = 0.0;
    /**
     * Stays empty until a row is tapped; Continue refuses to proceed while it is empty.
     */
    private String stSelectedPrice = "";
    private GoogleMap mGoogleMap;
    private SupportMapFragment mSupportMapFragment;
    private GoogleApiClient mGoogleApiClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roundtrip_price);
        ButterKnife.bind(this);
        setViews();
        init();
    }

    private void init() {
        // The booking map must carry stServiceID, stZoneID, google_km, google_duration and the
        // four coordinates, or the lookups and casts below throw.
        hashMapRideParam = ((HashMap<String, Object>) getIntent().getSerializableExtra("hashMap_BookingParam"));
        arrHashMapPriceList = mHelper.GetOutStationPriceList(hashMapRideParam.get("stServiceID").toString(),hashMapRideParam.get("stZoneID").toString());
        // The query orders rental_time as text ("1440" before "720"): list the options by their minutes.
        Collections.sort(arrHashMapPriceList, (a, b) -> Integer.parseInt(a.get("rental_time").toString()) - Integer.parseInt(b.get("rental_time").toString()));
        double actualKm = ((Double) hashMapRideParam.get("google_km"));
        // Both distance and duration are doubled before pricing, so 100 km becomes 200 km charged.
        actualKm = ( actualKm* 2);
        double actualTime = ((Double) hashMapRideParam.get("google_duration"));
        actualTime = (actualTime * 2);
        for (int i = 0; i<arrHashMapPriceList.size();i++){
            // Fare = base + per_km × doubled km + per_minute × doubled duration + allowance; e.g.
            // 500 + 10×200 + 1×240 + 300 = 3040.
            double totalFare = Double.parseDouble(arrHashMapPriceList.get(i).get("base_charge").toString()) + (Double.parseDouble(arrHashMapPriceList.get(i).get("per_km_charge").toString()) * actualKm) + (Double.parseDouble(arrHashMapPriceList.get(i).get("per_minute_charge").toString()) * actualTime)+ (Double.parseDouble(arrHashMapPriceList.get(i).get("allowance").toString()));
            double minKm = (0.0);
            // An empty minimum_km leaves minKm at 0.0, so the next rule applies only when the
            // doubled distance is itself zero.
            if(!arrHashMapPriceList.get(i).get("minimum_km").equals("")){
                minKm = (Double.parseDouble(arrHashMapPriceList.get(i).get("minimum_km").toString()));
            }

            // When the doubled distance is within minimum_km (e.g. 200 ≤ 250), the computed fare
            // is replaced outright by minimum_fair.
            if (minKm>=actualKm){
                totalFare = (Double.parseDouble(arrHashMapPriceList.get(i).get("minimum_fair").toString()));
            }

            // Otherwise minimum_fair acts as a floor: a computed 3040 against a minimum of 3500
            // becomes 3500.
            if (Double.parseDouble(arrHashMapPriceList.get(i).get("minimum_fair").toString())>totalFare){
                totalFare = (Double.parseDouble(arrHashMapPriceList.get(i).get("minimum_fair").toString()));
            }

                // Only the seven rental_time values known to calRoundTripFormat get a label; any
                // other value shows "-".
                String rentalTimeLabel = calRoundTripFormat(Integer.parseInt(arrHashMapPriceList.get(i).get("rental_time").toString()));
                long finalPrice = Math.round(totalFare);
                String stPriceId = arrHashMapPriceList.get(i).get("price_id").toString();
                // Sums rental_time and the doubled duration; the click handler later passes this
                // to timeConvert, which reads it as minutes.
                double eta = Double.parseDouble(arrHashMapPriceList.get(i).get("rental_time").toString()) + actualTime ;
                String stMaxAmt = arrHashMapPriceList.get(i).get("max_offer_amount").toString();
                String stOfferUID = arrHashMapPriceList.get(i).get("paytm_offer").toString();

                // The keys of each display row are the ones the adapter reads back and hands to
                // onBtnClick.
                HashMap<String,Object> hashMap = new HashMap<String,Object>();
                hashMap.put("rental_time",rentalTimeLabel);
                hashMap.put("price",finalPrice);
                hashMap.put("price_id",stPriceId);
                hashMap.put("eta",eta);
                hashMap.put("paytm_offer",stOfferUID);
                hashMap.put("max_offer_amount",stMaxAmt);

            hashMapPriceList.add(hashMap);
        }
        // Each tap overwrites the previous selection in hashMapRideParam, so only the last tapped
        // row is booked.
        priceListAdapter=new PriceListAdapter(OutStationPriceListActivity.this, hashMapPriceList, new PriceListAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(int position, double eta, String stPriceID, long price,String stOfferUID,String stMaxAmt) {
                // The fractional part of eta is dropped by the int cast before formatting.
                txtEstimatedTime.setText(timeConvert((int) eta));
                stSelectedPrice = stPriceID;
                hashMapRideParam.put("stPriceID",stPriceID);
                hashMapRideParam.put("price",price);
                hashMapRideParam.put("paytm_offer",stOfferUID);
                hashMapRideParam.put("max_offer_amount",stMaxAmt);
            }
        });
        recyclerViewPriceList.setAdapter(priceListAdapter);

        // These casts unbox Doubles stored in the booking map; a missing key throws here.
        mDropLat = ((double) hashMapRideParam.get("mDropLat"));
        mDropLng = ((double) hashMapRideParam.get("mDropLng"));
        mPickUpLat = ((double) hashMapRideParam.get("mPickUpLat"));
        mPickUpLng = ((double) hashMapRideParam.get("mPickUpLng"));
    }

    /**
     * Runs before init, so the map callback is registered before the coordinates are loaded;
     * onMapReady relies on init having set them by the time it fires.
     */
    private void setViews() {
        recyclerViewPriceList.setItemAnimator(new DefaultItemAnimator());
        recyclerViewPriceList.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerViewPriceList.setLayoutManager(mLayoutManager);
        mSupportMapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.google_map);
        mSupportMapFragment.getMapAsync(this);
        // The location client is built and connected once per activity and disconnected in
        // onDestroy.
        if(mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .build();
            mGoogleApiClient.connect();
        }
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stSelectedPrice.equalsIgnoreCase("")){
                    ShowToast("Please select any one waiting time option");
                }else {
                    // The same booking map, now holding the chosen price, is forwarded; the result
                    // returns through onActivityResult with request code 1994.
                    Intent intent = new Intent(OutStationPriceListActivity.this, OutStationConfirmRideActivity.class);
                    intent.putExtra("hashMap_BookingParam", hashMapRideParam);
                    startActivityForResult(intent, 1994);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGoogleApiClient.disconnect();
    }

    /** The trip is booked (result 1994, MESSAGE=finish): this screen closes, and tells the one before. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1994 && "finish".equals(data.getStringExtra("MESSAGE"))) {
            setResult(1994, data);
            finish();
        }
    }

    /**
     * Splits a minute count into days, hours and minutes; e.g. 1500 gives "1day 1hr 0m" (1500/1440
     * = 1, 25 % 24 = 1, 1500 % 60 = 0).
     */
    public String timeConvert(int minutes) {
        long days = minutes / 24 / 60;
        long hours = minutes / 60 % 24;
        long minute = minutes % 60;
        return days + "day " + hours + "hr " + minute + "m";
    }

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
        mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes the tap, so markers neither open an info window nor
                // recentre the camera.
                return true;
            }
        });

        Marker marker_drop = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(mDropLat, mDropLng)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_destination_pin)));
        Marker marker_pick_up = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(mPickUpLat, mPickUpLng)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pick_up_pin)));
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(marker_pick_up.getPosition());
        builder.include(marker_drop.getPosition());
        LatLngBounds bounds = builder.build();
        // Fits both pins in view with 50 px of padding on each side.
        CameraUpdate camera_update = CameraUpdateFactory.newLatLngBounds(bounds, 50);
        mGoogleMap.animateCamera(camera_update);
        getRouteToMarker(new LatLng(mPickUpLat, mPickUpLng), new LatLng(mDropLat, mDropLng));
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Forwards the low-memory signal to the map fragment.
        mSupportMapFragment.onLowMemory();


    }

    @Override
    public void onRoutingFailure(RouteException e) {
        // Failures are only logged; the pins stay but no route line is drawn.
        if(e != null) {
            Log.e("TAG_ERROR", "Error: " + e.getMessage());
        }else {
            Log.e("TAG_ERROR", "Something went wrong, Try again");
        }
    }

    @Override
    public void onRoutingSuccess(ArrayList<Route> route, int shortestRouteIndex) {

        // Each returned route becomes a polyline, 3 px wider than the one before it, starting at
        // 10 px.
        for (int i = 0; i < route.size(); i++) {


            int colorIndex = i % COLORS.length;

            // Add polyline options
            PolylineOptions polyoptions = new PolylineOptions();
            polyoptions.color(getResources().getColor(COLORS[colorIndex]));
            polyoptions.width(10 + i * 3);
            polyoptions.addAll(route.get(i).getPoints());


            // Add polylines in the google map
            mGoogleMap.addPolyline(polyoptions);

        }
    }

    private void getRouteToMarker(LatLng pickuplocation, LatLng location) {

        // Routing is skipped if either point is null; the DRIVING request has no alternatives, and
        // this activity receives the callbacks.
        if (location != null && pickuplocation != null) {

            Routing routing = new Routing.Builder()
                    .travelMode(AbstractRouting.TravelMode.DRIVING)
                    .withListener(this)
                    .alternativeRoutes(false)
                    .waypoints(pickuplocation, location)
                    .key("YOUR_GOOGLE_MAPS_API_KEY")
                    .build();
            routing.execute();
        }

    }
    /**
     * Maps a rental time in minutes to its display label; e.g. 720 gives "8 - 12 hour" and 2880
     * gives "2 day".
     */
    private String calRoundTripFormat(int rentalTime) {
        String rentalTimeLabel = "";
        switch (rentalTime) {
            case 240:
                rentalTimeLabel = "0 - 4 hour";
                break;
            case 480:
                rentalTimeLabel = "4 - 8 hour";
                break;
            case 720:
                rentalTimeLabel = "8 - 12 hour";
                break;
            case 1440:
                rentalTimeLabel = "1 day";
                break;
            case 2880:
                rentalTimeLabel = "2 day";
                break;
            case 4320:
                rentalTimeLabel = "3 day";
                break;
            case 5760:
                rentalTimeLabel = "4 day";
                break;
            default:
                rentalTimeLabel = "-";
                break;
        }
        return rentalTimeLabel;
    }

    @Override
    public void onRoutingStart() {

    }

    @Override
    public void onRoutingCancelled() {

    }

}
