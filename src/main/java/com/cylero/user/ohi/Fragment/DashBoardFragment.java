/*
 * Builds the home page. When the view is made, it binds the views, wires the ride buttons and
 * loads the exclusive offers and the city offers once. The current bookings reload on every
 * resume. setViews is the hook a subclass overrides to point the shared fields at its own views
 * and choose the regular-ride screen before calling up. Bookings come from one call and are split
 * into running, next and scheduled lists, whose separators show only when the list has rows. Row
 * taps call back into this fragment. The ride buttons share one listener and the field
 * stRideScreen, so Now or Later must follow a Regular or Rental tap.
 */
package com.cylero.user.ohi.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;
import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.Activity.NewBookingActivity;
import com.cylero.user.ohi.Activity.OfferDetailActivity;
import com.cylero.user.ohi.Adpater.ExclusiveOfferPagerAdapter;
import com.cylero.user.ohi.Adpater.OfferListAdapter;
import com.cylero.user.ohi.Adpater.RunningBookingListAdapter;
import com.cylero.user.ohi.Adpater.NextBookingListAdapter;
import com.cylero.user.ohi.Adpater.ScheduledBookingListAdapter;
import com.cylero.user.ohi.Client.ApiClient;
import com.cylero.user.ohi.Interface.ApiInterface;
import com.cylero.user.ohi.PojoModel.ExclusiveOfferModel;
import com.cylero.user.ohi.PojoModel.OfferModel;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.StorageManager.DatabaseHelper;
import com.cylero.user.ohi.Utils.ExpandableHeightListView;
import com.cylero.user.ohi.Utils.SharedPreferencesUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home page: the user's current bookings (running, next, scheduled; a row opens its details
 * screen), the user's exclusive offers and the city offers, and the ride buttons.
 * Regular and rental rides ask "now or later" first and pass it on as "ride_type".
 */
public class DashBoardFragment extends Fragment implements RunningBookingListAdapter.BtnClickListener, NextBookingListAdapter.BtnClickListener,
        NextBookingListAdapter.AlertBtnClickListener, ScheduledBookingListAdapter.BtnClickListener {
    /**
     * The three lists show running, next and scheduled bookings in that order; each refresh gives
     * them new adapters.
     */
    @BindView(R.id.list_user_booking_history_0)
    ExpandableHeightListView listUserBookingHistory0;
    @BindView(R.id.list_user_booking_history_1)
    ExpandableHeightListView listUserBookingHistory1;
    @BindView(R.id.list_user_booking_history_2)
    ExpandableHeightListView listUserBookingHistory2;
    @BindView(R.id.scrollview_list)
    ScrollView scrollViewList;
    @BindView(R.id.textSeparator_running)
    TextView txtSeparatorRunning;
    @BindView(R.id.textSeparator_next)
    TextView txtSeparatorNext;
    @BindView(R.id.textSeparator_schedule)
    TextView txtSeparatorSchedule;
    @BindView(R.id.view101)
    View view101;
    @BindView(R.id.view102)
    View view102;
    @BindView(R.id.view103)
    View view103;
    @BindView(R.id.view104)
    View view104;
    @BindView(R.id.view105)
    View view105;
    @BindView(R.id.view106)
    View view106;
    @BindView(R.id.view107)
    View view107;
    /**
     * Now and Later sit in layoutRide, which a Regular or Rental tap reveals and a Now or Later
     * tap hides again.
     */
    @BindView(R.id.btn_ride_later)
    AppCompatButton btnRideLater;
    @BindView(R.id.btn_ride_now)
    AppCompatButton btnRideNow;
    @BindView(R.id.imgfab)
    ImageButton imgFab;
    @BindView(R.id.btn_regular_ride)
    TextView btnRegularRide;
    @BindView(R.id.btn_rental_ride)
    TextView btnRentalRide;
    @BindView(R.id.btn_outstation_ride)
    TextView btnOutStationRide;
    @BindView(R.id.layout_ride)
    LinearLayout layoutRide;
    /**
     * The pager holds the exclusive offers; its indicator is attached again after each new
     * adapter.
     */
    @BindView(R.id.viewpager_offer)
    ViewPager viewPagerOffer;
    @BindView(R.id.cardView_offer)
    CardView cardViewOffer;
    @BindView(R.id.view_pager_indicator)
    ViewPagerIndicator viewPagerIndicator;
    @BindView(R.id.ll_ExclusiveOffer)
    LinearLayout llExclusiveOffer;

    /**
     * The screens of the other ride kinds come with their own areas, so they are named here.
     */
    String bookingScreen = NewBookingActivity.class.getName();
    /**
     * Class name of the screen that Now or Later opens. It stays null until Regular or Rental is
     * tapped, and each such tap overwrites it.
     */
    private String stRideScreen;
    /**
     * Created in setViews, which runs in onCreateView before onResume, so the booking refresh
     * finds it set. A subclass override must call super.setViews, or this field stays null.
     */
    private ApiInterface apiService;
    private SharedPreferencesUtility preferencesUtility;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        ButterKnife.bind(this, view);
        // Runs after binding so the bound fields exist; a subclass reassigns fields first and then
        // calls up.
        setViews(view);
        return view;
    }

    void setViews(View view) {
        apiService = ApiClient.getClient().create(ApiInterface.class);
        preferencesUtility = new SharedPreferencesUtility(getActivity());
        listUserBookingHistory0.setExpanded(true);
        listUserBookingHistory1.setExpanded(true);
        listUserBookingHistory2.setExpanded(true);
        View.OnClickListener rideClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Regular and Rental only record which screen to open and reveal the Now/Later
                // bar; the screen starts on the second tap.
                if (v == btnRegularRide || v == btnRentalRide) {
                    // Regular uses bookingScreen, which a subclass may replace; Rental always uses
                    // the fixed rental class name.
                    stRideScreen = v == btnRegularRide ? bookingScreen : "com.cylero.user.ohi.Rental.RentalBookingActivity";
                    layoutRide.setVisibility(View.VISIBLE);
                } else if (v == btnOutStationRide) {
                    // Outstation starts at once and passes no ride_type extra.
                    startActivity(new Intent().setClassName(getActivity(), "com.cylero.user.ohi.ohiOutStation.OutStationBookingActivity"));
                } else {
                    // Only Now and Later reach this branch. Now sends "ride_now"; Later, the only
                    // other button, sends "ride_later".
                    layoutRide.setVisibility(View.GONE);
                    startActivity(new Intent().setClassName(getActivity(), stRideScreen).putExtra("ride_type", v == btnRideNow ? "ride_now" : "ride_later"));
                }
            }
        };
        // These five buttons share one listener; no other view gets it.
        for (View button : new View[]{btnRegularRide, btnRentalRide, btnOutStationRide, btnRideNow, btnRideLater}) {
            button.setOnClickListener(rideClick);
        }
        // Offers load once per view creation, while bookings reload on every resume.
        getExclusiveOffers();
        // The offer list is looked up by id here rather than bound, and its layout manager is set
        // before any data arrives.
        getOfferList((RecyclerView) view.findViewById(R.id.recycler_offer_list));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads bookings each time the page returns to the foreground, so rides changed on other
        // screens show on return.
        getCurrentBookingList();
    }

    /**
     * A booking row opens the details screen of its kind: rental (is_taxi 3), outstation (4, 5) or
     * a regular ride.
     */
    @Override
    public void onBtnClick(int position, String bookingId, String is_taxi) {
        // For example, is_taxi "4" opens
        // com.cylero.user.ohi.ohiOutStation.OutStationBookingDetailsActivity, and "1" falls
        // through to the regular details screen. A null is_taxi throws at equals.
        String screen = is_taxi.equals("3") ? "Rental.RentalBookingDetailsActivity"
                : is_taxi.equals("4") || is_taxi.equals("5") ? "ohiOutStation.OutStationBookingDetailsActivity" : "Activity.BookingDetailsActivity";
        startActivity(new Intent().setClassName(getActivity(), "com.cylero.user.ohi." + screen).putExtra("booking_id", bookingId));
    }

    /** The alert icon of a "Next" row: the alert is stored, and the row drawn again hides its icon. */
    @Override
    public void onBtnClick(int position, String bookingId) {
        // Stores the text "Alert for ride #" plus the id, with the current time in yyyy-MM-dd
        // HH:mm:ss. Locale.US keeps the digits in ASCII.
        new DatabaseHelper(getActivity()).InsertAlertData("Alert for ride #" + bookingId, bookingId,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        ((BaseAdapter) listUserBookingHistory1.getAdapter()).notifyDataSetChanged();
    }

    private void getCurrentBookingList() {
        apiService.user_current_booking_list(preferencesUtility.getuser_id()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // Retrofit gives a null body for an unsuccessful reply; the resulting
                    // exception is caught and the lists keep their old rows.
                    JSONObject object = new JSONObject(response.body().toString());
                    // A status other than "1" uses an empty payload, so all three lists are
                    // cleared and their separators hidden rather than left stale.
                    JSONObject payload = object.optString("status").equalsIgnoreCase("1") ? object.getJSONObject("payload") : new JSONObject();
                    // A missing key gives a null array, which rows turns into an empty list.
                    ArrayList<HashMap<String, String>> running = rows(payload.optJSONArray("running"));
                    ArrayList<HashMap<String, String>> next = rows(payload.optJSONArray("next"));
                    ArrayList<HashMap<String, String>> schedule = rows(payload.optJSONArray("schedule"));
                    // The fragment is the row listener for all three lists, and for the Next list
                    // it is also the alert listener.
                    listUserBookingHistory0.setAdapter(new RunningBookingListAdapter(getActivity(), R.layout.layout_current_booking_row, running, DashBoardFragment.this));
                    listUserBookingHistory1.setAdapter(new NextBookingListAdapter(getActivity(), R.layout.layout_current_booking_row, next, DashBoardFragment.this, DashBoardFragment.this));
                    listUserBookingHistory2.setAdapter(new ScheduledBookingListAdapter(getActivity(), R.layout.layout_current_booking_row, schedule, DashBoardFragment.this));
                    // Each separator shows only when its list has at least one row.
                    txtSeparatorRunning.setVisibility(running.size() > 0 ? View.VISIBLE : View.GONE);
                    txtSeparatorNext.setVisibility(next.size() > 0 ? View.VISIBLE : View.GONE);
                    txtSeparatorSchedule.setVisibility(schedule.size() > 0 ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure leaves the previous lists on screen with no message.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Turns each object in the array into a map of its top-level keys to text values; a null array
     * gives an empty list. getString coerces values to text, so {"id":7} becomes id mapped to "7".
     */
    private static ArrayList<HashMap<String, String>> rows(JSONArray array) throws Exception {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            HashMap<String, String> row = new HashMap<>();
            // Each key fetches the element again with getJSONObject(i). A non-object element
            // throws, and the whole refresh is dropped.
            for (Iterator<String> keys = array.getJSONObject(i).keys(); keys.hasNext(); ) {
                String key = keys.next();
                row.put(key, array.getJSONObject(i).getString(key));
            }
            rows.add(row);
        }
        return rows;
    }

    /**
     * The pages are the user's exclusive offers (api/subscription_history, is_exclusive "1"); a page opens its details.
     */
    private void getExclusiveOffers() {
        // Sends the user id, the auth token and "1" as the third argument.
        apiService.subscription_history(preferencesUtility.getuser_id(), preferencesUtility.getauth_token(), "1").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    JSONObject object = new JSONObject(response.body().toString());
                    ArrayList<ExclusiveOfferModel> arrExclusiveOffer = new ArrayList<>();
                    // A status other than "1" yields no pages, so the offer block is hidden.
                    JSONArray payload = object.optString("status").equalsIgnoreCase("1") ? object.getJSONArray("payload") : new JSONArray();
                    for (int i = 0; i < payload.length(); i++) {
                        JSONObject plan = payload.getJSONObject(i);
                        ExclusiveOfferModel model = new ExclusiveOfferModel();
                        // A missing image, details or plan_name throws and aborts the whole list,
                        // leaving the pager as it was. is_offer falls back to an empty string.
                        model.setImage(plan.getString("image"));
                        model.setDetails(plan.getString("details"));
                        model.setPlan_name(plan.getString("plan_name"));
                        model.setIs_offer(plan.optString("is_offer"));
                        // The whole plan object is kept as JSON text for the details screen.
                        model.setExclusiveOfferDetail(plan.toString());
                        arrExclusiveOffer.add(model);
                    }
                    viewPagerOffer.setAdapter(new ExclusiveOfferPagerAdapter(getActivity(), arrExclusiveOffer));
                    viewPagerIndicator.setupWithViewPager(viewPagerOffer);
                    // The block shows only when at least one plan was read.
                    llExclusiveOffer.setVisibility(arrExclusiveOffer.size() > 0 ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * The offers of every city (Global_ServiceApi.OFFER_LIST); an offer opens OfferDetailActivity.
     */
    private void getOfferList(final RecyclerView recyclerOffers) {
        recyclerOffers.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list scrolls together with the page rather than on its own.
        recyclerOffers.setNestedScrollingEnabled(false);
        // Uses a new Volley queue per call and a POST with no parameters. The error listener is
        // null, so a failed request changes nothing on screen.
        Volley.newRequestQueue(getActivity()).add(new StringRequest(Request.Method.POST, Global_ServiceApi.OFFER_LIST, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // No status is checked: a reply without a "payload" array throws, and no
                    // adapter is set.
                    JSONArray payload = new JSONObject(response).getJSONArray("payload");
                    ArrayList<OfferModel> arrOffers = new ArrayList<>();
                    for (int i = 0; i < payload.length(); i++) {
                        OfferModel model = new OfferModel();
                        model.setOffer_id(payload.getJSONObject(i).getString("offer_id"));
                        model.setZone_name(payload.getJSONObject(i).getString("zone_name"));
                        model.setOffer_title(payload.getJSONObject(i).getString("offer_title"));
                        model.setDescription(payload.getJSONObject(i).getString("description"));
                        model.setImage(payload.getJSONObject(i).getString("image"));
                        arrOffers.add(model);
                    }
                    // A tap passes the zone, title, description and image on as four extras to
                    // OfferDetailActivity.
                    recyclerOffers.setAdapter(new OfferListAdapter(getActivity(), R.layout.layout_offer_row, arrOffers, new OfferListAdapter.BtnClickListener() {
                        @Override
                        public void onBtnClick(int pos, String zoneName, String offerTitle, String offerDesc, String offerImage) {
                            startActivity(new Intent(getActivity(), OfferDetailActivity.class).putExtra("zone_name", zoneName)
                                    .putExtra("offer_title", offerTitle).putExtra("offer_desc", offerDesc).putExtra("offer_image", offerImage));
                        }
                    }));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null));
    }
}
