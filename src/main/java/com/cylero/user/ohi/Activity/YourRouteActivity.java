/*
 * Asks api/user_ride_route for the session user and the driver given in the "driver_id" extra.
 * Each stop's display_message and booking_status are copied into a row map, and the whole list is
 * handed to RouteAdapter with the route row layout. setExpanded(true) is called on the list before
 * any rows arrive. A status other than "1" shows the server's message instead.
 */
package com.cylero.user.ohi.Activity;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.cylero.user.ohi.Adpater.RouteAdapter;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.ExpandableHeightListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The stops of the driver's route for this ride (api/user_ride_route), as a timeline. Opened with
 * the extra "driver_id".
 */
public class YourRouteActivity extends BaseActivity {

    @BindView(R.id.img_back)
    AppCompatImageView _img_back;
    @BindView(R.id.list_route)
    ExpandableHeightListView _list_route;

    /**
     * Only ever appended to and never cleared. The route is loaded once, from onCreate.
     */
    private ArrayList<HashMap<String, String>> _arr_route = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_route);
        ButterKnife.bind(this);
        _list_route.setExpanded(true);
        GetRoute(getIntent().getStringExtra("driver_id"));
    }

    void imageback() {
        finish();
    }

    private void GetRoute(String stDriverId) {
        progressDialog.show();
        apiService.user_ride_route(preferencesUtility.getuser_id(), stDriverId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                try {
                    // The Gson body is re-serialized and parsed again with org.json. A null body
                    // becomes the text "null", which fails to parse and lands in the catch, and
                    // the catch only logs.
                    JSONObject obj = new JSONObject(String.valueOf(response.body()));
                    if (obj.getString("status").equalsIgnoreCase("1")) {
                        JSONArray payload = obj.getJSONArray("payload");
                        // Every payload entry must carry both keys. A missing key throws out of
                        // the loop, and then no adapter is set even for rows already read.
                        for (int i = 0; i < payload.length(); i++) {
                            HashMap<String, String> row = new HashMap<String, String>();
                            row.put("display_message", payload.getJSONObject(i).getString("display_message"));
                            row.put("booking_status", payload.getJSONObject(i).getString("booking_status"));
                            _arr_route.add(row);
                        }
                        // The adapter is set once after the loop, so the list never shows a partly
                        // read payload.
                        _list_route.setAdapter(new RouteAdapter(YourRouteActivity.this, R.layout.layout_route_row, _arr_route, null));
                    } else {
                        toastDialog.ShowToastMessage(obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failed call only closes the dialog, leaving the list empty with no message.
                progressDialog.dismiss();
            }
        });
    }
}
