/*
 * Loads all of the user's rides once the activity exists and shows them in a list through
 * UserAllRidesListAdapter. getAllRides shows the progress dialog, sends the request and passes the
 * reply text to setRideData, which rebuilds _arr_rides as one string map per ride and sets a new
 * adapter. The empty text appears when the call fails, when parsing yields no rows or when the
 * status is not "1". A tap on a row reads that row's map again to choose which activity opens.
 */
package com.cylero.user.ohi.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.cylero.user.ohi.Activity.BookingDetailsActivity;
import com.cylero.user.ohi.Activity.RideCompletedActivity;
import com.cylero.user.ohi.Adpater.UserAllRidesListAdapter;
import com.cylero.user.ohi.Client.ApiClient;
import com.cylero.user.ohi.CustomWidgets.CustomBoldFontTextView;
import com.cylero.user.ohi.Interface.ApiInterface;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.SharedPreferencesUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists every ride of the user (api/user_all_ride_list). A row opens its details: rides still
 * running (status 0 to 4) on the booking details screen, the others on the ride details map.
 */
public class RideHistoryFragment extends Fragment {

    @BindView(R.id.list_my_rides)
    ListView _listview_my_rides;
    @BindView(R.id.txt_no_data)
    CustomBoldFontTextView _txt_no_data;

    private ApiInterface apiService;
    private ProgressDialog progressDialog;
    private SharedPreferencesUtility preferencesUtility;
    /**
     * Shared by the adapter and the click handler, which looks up payment_status by position, so
     * its order must match the rows on screen.
     */
    private ArrayList<HashMap<String, String>> _arr_rides = new ArrayList<HashMap<String, String>>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewLayout = inflater.inflate(R.layout.fragment_ride_history, container, false);
        ButterKnife.bind(this, viewLayout);
        return viewLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.st_please_wait));
        progressDialog.setCancelable(false);
        apiService = ApiClient.getClient().create(ApiInterface.class);
        preferencesUtility = new SharedPreferencesUtility(getActivity());
        getAllRides();
    }

    private void getAllRides() {
        // Shown before the call and dismissed in both callbacks; with cancel off, the user cannot
        // close it while the call runs.
        progressDialog.show();
        apiService.user_all_ride_list(preferencesUtility.getuser_id()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                // String.valueOf turns a null body into the text "null", which JSONObject rejects;
                // setRideData catches that and shows the empty text.
                setRideData(String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                // The list is left as it was; only the empty text becomes visible.
                _txt_no_data.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Every field of a ride is copied as a string into its row. No ride, or any other reply,
     * shows the empty text.
     */
    private void setRideData(String jsonResponse) {
        // Emptied first, so a reload does not duplicate rows and a failed parse leaves no stale
        // rides behind.
        _arr_rides.clear();
        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                JSONArray payload = jsonObject.getJSONArray("payload");
                for (int i = 0; i < payload.length(); i++) {
                    JSONObject ride = payload.getJSONObject(i);
                    HashMap<String, String> row = new HashMap<String, String>();
                    Iterator<String> keys = ride.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // getString returns every value as text, so a numeric status 3 is stored
                        // as "3" and the status check below can treat all rides alike.
                        row.put(key, ride.getString(key));
                    }
                    // If a later ride fails to parse, the rides already added stay in the list and
                    // are shown.
                    _arr_rides.add(row);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try, so the empty text reflects the rows actually parsed, including the
        // partial case.
        _txt_no_data.setVisibility(_arr_rides.size() > 0 ? View.GONE : View.VISIBLE);
        _listview_my_rides.setAdapter(new UserAllRidesListAdapter(getActivity(), R.layout.layout_ride_history_row, _arr_rides,
                new UserAllRidesListAdapter.BtnClickListener() {
                    @Override
                    public void onBtnClick(int position, String bookingId, String status, String is_taxi) {
                        // a running ride, or a finished one whose payment is still due (its pay link), opens the details
                        boolean open = status.matches("[0-4]") || status.equals("5") && !"1".equals(_arr_rides.get(position).get("payment_status"));
                        Intent intent = new Intent(getActivity(), open ? BookingDetailsActivity.class : RideCompletedActivity.class);
                        // Both target activities receive the id under the same "booking_id" key.
                        intent.putExtra("booking_id", bookingId);
                        startActivity(intent);
                    }
                }));
    }
}
