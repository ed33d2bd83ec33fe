/*
 * Shows the user's saved addresses in a list fetched from the server, and returns the one the user
 * taps to the caller as an activity result. onCreate binds the views and calls setViews, which
 * starts the fetch only when the device reports connectivity. The asynchronous response is parsed
 * by setAddressListData into arrSavedAddress, which feeds a new SavedAddressAdapter. The adapter's
 * two callbacks either finish with RESULT_OK and the chosen location's id, coordinates and
 * address, or confirm and send a delete request whose success removes that row from the shared
 * list. Closing or going back finishes with RESULT_CANCELED and an empty intent.
 */
package com.cylero.user.ohi.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.cylero.user.ohi.Adpater.SavedAddressAdapter;
import com.cylero.user.ohi.PojoModel.SavedAddressModel;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.NetworkStatus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * this activity to handle view of Saved address List
 */
public class SavedLocationActivity extends BaseActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txt_no_data)
    AppCompatTextView txtNoData;
    @BindView(R.id.recyclerView_SavedLocation)
    RecyclerView recyclerViewSavedLocation;
    @BindView(R.id.img_close)
    AppCompatImageView imgClose;

    /**
     * Replaced by a new adapter on each successful list parse; deleteSavedAddress notifies it
     * after removing a row.
     */
    SavedAddressAdapter savedAddressAdapter;

    /**
     * Backing list shared by the adapter and the delete callback, so an adapter position is an
     * index into this list.
     */
    private ArrayList<SavedAddressModel> arrSavedAddress = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_address);
        // Binding must come before setViews, which uses the bound views at once.
        ButterKnife.bind(this);
        setViews();
    }

    private void setViews() {
        recyclerViewSavedLocation.setHasFixedSize(true);
        recyclerViewSavedLocation.setLayoutManager(new LinearLayoutManager(SavedLocationActivity.this));

        // Closing returns the same cancelled result as the back button, so the caller sees no
        // address chosen.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _i = new Intent();
                setResult(RESULT_CANCELED, _i);
                finish();
            }
        });
//calling getSavedAddressList function from here
        if (NetworkStatus.getConnectivityStatus(getApplicationContext())) {
            progressBar.setVisibility(View.VISIBLE);
            getSavedAddressList();
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * this method called API for get Saved Addresses List
     */
    private void getSavedAddressList() {
        try {
            // The request is asynchronous; it sends the stored user id and auth token from
            // preferencesUtility, and the result arrives in one of the two callbacks below.
            apiService.user_location_list(preferencesUtility.getuser_id(), preferencesUtility.getauth_token())
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                // The spinner is hidden before parsing, so it disappears even when
                                // parsing throws and the catch below only logs.
                                progressBar.setVisibility(View.GONE);
                                String responseStr = response.body().toString();
                                setAddressListData(responseStr);

                            } catch (Exception e) {
                                Log.e("Exception", e.toString());
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // A network or conversion failure is only logged; the list is left as
                            // it was.
                            Log.e("onFailure", t.toString());
                            progressBar.setVisibility(View.GONE);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Set Response data in RecyclerView
     * */
    private void setAddressListData(String responseStr) {
        try {

            JSONObject jsonObject = new JSONObject(responseStr);
            // Both fields must match, ignoring case, e.g. status "1" with success "TRUE" passes;
            // any other response leaves the list and adapter untouched.
            if (jsonObject.optString("status").equalsIgnoreCase("1") && jsonObject.optString("success").equalsIgnoreCase("true")) {

                // optJSONArray returns null for a missing key; length() then throws and the outer
                // catch swallows it.
                JSONArray payloadarray = jsonObject.optJSONArray("payload");
                // The list is cleared only when the payload has rows, so an empty payload keeps
                // any previous entries.
                if (payloadarray.length() > 0) {
                    arrSavedAddress.clear();

                    for (int i = 0; i < payloadarray.length(); i++) {
                        JSONObject objUserRows = payloadarray.getJSONObject(i);
                        SavedAddressModel model = new SavedAddressModel();

                        // optString does not throw for a missing key, so one incomplete row does
                        // not stop the loop.
                        model.setLocationID(objUserRows.optString("location_id"));
                        model.setAddress(objUserRows.optString("address"));
                        model.setTagName(objUserRows.optString("tag_name"));
                        model.setLatitude(objUserRows.optString("lati"));
                        model.setLongitude(objUserRows.optString("longi"));

                        arrSavedAddress.add(model);
                    }

                }

                savedAddressAdapter = new SavedAddressAdapter(SavedLocationActivity.this,
                        arrSavedAddress,
                        new SavedAddressAdapter.BtnClickListener() {
                    @Override
                    public void onBtnClick(int position, String locationID, double latitude, double longitude, String address) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("latitude", latitude);
                        returnIntent.putExtra("longitude", longitude);
                        returnIntent.putExtra("address", address);
                        returnIntent.putExtra("locationID", locationID);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                }, new SavedAddressAdapter.DeleteLocationListener() {
                    @Override
                    public void onDeleteClick(final int position, final String locationID) {

                        // Deletion waits for the user to confirm in this dialog; cancelling only
                        // dismisses it.
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(SavedLocationActivity.this);
                        builder1.setMessage("Are you sure you want to delete this address?");
                        builder1.setTitle("Delete Address");
                        builder1.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The position and locationID are those captured when the delete
                                // control was tapped.
                                deleteSavedAddress(position, locationID);
                            }
                        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                        builder1.create();
                        builder1.show();
                    }
                });
                recyclerViewSavedLocation.setAdapter(savedAddressAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * this method called API for delete perticular savedLocation from Addresses List
     */
    private void deleteSavedAddress(final int position, String locationID) {
        try {
            // Sends the location id with the same user id and token used for the list request.
            apiService.user_location_delete(preferencesUtility.getuser_id(),
                    preferencesUtility.getauth_token(), locationID)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                progressBar.setVisibility(View.GONE);
                                String responseStr = response.body().toString();

                                JSONObject jsonObject = new JSONObject(responseStr);
                                if (jsonObject.optString("status").equalsIgnoreCase("1") && jsonObject.optString("success").equalsIgnoreCase("true")) {

                                    // The row is removed locally only after the server reports
                                    // success; position indexes arrSavedAddress, matching the
                                    // adapter's rows.
                                    arrSavedAddress.remove(position);
                                    // A full refresh redraws every row, so the positions of the
                                    // rows below the removed one shift down by one.
                                    savedAddressAdapter.notifyDataSetChanged();
                                }


                            } catch (Exception e) {
                                Log.e("Exception", e.toString());
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Log.e("onFailure", t.toString());
                            progressBar.setVisibility(View.GONE);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes with RESULT_CANCELED and no extras, matching the close button.
        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }

}
