/*
 * When online, fetches the rows changed on the server since the stored date, stores them through
 * mHelper and saves the server's new date. Offline, or when the call fails, it goes straight to
 * the update check. Every path ends in CheckUpdateAndContinue, which runs ForceUpdateChecker and
 * then picks the next screen from the saved login and block state. The next screen opens only if
 * updateNeeded is still false when check() returns.
 */
package com.cylero.user.ohi.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.DBModel.CareList_Model;
import com.cylero.user.ohi.DBModel.ServiceDetail_Model;
import com.cylero.user.ohi.DBModel.ServicePrice_Model;
import com.cylero.user.ohi.DBModel.ZoneList_Model;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.ForceUpdateChecker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: brings the zone, service, price and care tables up to date from the server, checks
 * for a forced update, then opens IntroActivity, BlockUserActivity or MainActivity.
 */
public class SplashActivity extends BaseActivity implements ForceUpdateChecker.OnUpdateNeededListener {

    /**
     * Set only by onUpdateNeeded. CheckUpdateAndContinue reads it right after check() returns to
     * decide whether to leave the splash screen.
     */
    private boolean updateNeeded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (Global_ServiceApi.isInternetOn(this)) {
            LoadServerData();
        } else {
            ShowToast(getResources().getString(R.string.network_lost));
            CheckUpdateAndContinue();
        }
    }

    /**
     * api/server_last_data answers the rows changed since the stored date: payload.zone_list,
     * service_list, price_list and care_list, and payload.last_datetime for the next call.
     */
    private void LoadServerData() {
        // The stored date tells the server which changes the device already holds. Each successful
        // sync replaces it with payload.last_datetime, so the next launch asks only for newer
        // rows.
        Call<JsonObject> call = apiService.server_last_data(preferencesUtility.getLastUpdateDate());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject jsonObject = response.body();
                // A null body or any status other than "1" skips the inserts and keeps the old
                // date, so the same range is requested again on the next launch.
                if (jsonObject != null && jsonObject.get("status").getAsString().equals("1")) {
                    JsonObject payload = jsonObject.getAsJsonObject("payload");
                    Gson gson = new Gson();
                    // Each list is decoded to an ArrayList of its model type through listOf and
                    // handed to mHelper. The date is written only after all four inserts.
                    mHelper.InsertZoneListData(gson.<ArrayList<ZoneList_Model>>fromJson(payload.get("zone_list"), listOf(ZoneList_Model.class)));
                    mHelper.InsertServiceDetailsData(gson.<ArrayList<ServiceDetail_Model>>fromJson(payload.get("service_list"), listOf(ServiceDetail_Model.class)));
                    mHelper.InsertServicePriceData(gson.<ArrayList<ServicePrice_Model>>fromJson(payload.get("price_list"), listOf(ServicePrice_Model.class)));
                    mHelper.InsertCareList(gson.<ArrayList<CareList_Model>>fromJson(payload.get("care_list"), listOf(CareList_Model.class)));
                    preferencesUtility.setLastUpdateDate(payload.get("last_datetime").getAsString());
                }
                // Runs whether or not anything was stored, so a rejected response still leads on
                // to the update check.
                CheckUpdateAndContinue();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ShowToast(getResources().getString(R.string.network_lost));
                CheckUpdateAndContinue();
            }
        });
    }

    /**
     * Builds the runtime type ArrayList<cls> that Gson needs. With a plain ArrayList.class Gson
     * would lose the element type and produce maps instead of model objects.
     */
    private static Type listOf(Class<?> cls) {
        return TypeToken.getParameterized(ArrayList.class, cls).getType();
    }

    private void CheckUpdateAndContinue() {
        // The network callbacks can arrive after the activity has begun finishing, for example
        // after back was pressed. Returning here keeps it from opening another screen or dialog.
        if (isFinishing()) {
            return;
        }
        ForceUpdateChecker checker = ForceUpdateChecker.with(this).onUpdateNeeded(this).build();
        checker.check();
        if (!updateNeeded) {
            OpenNextScreen();
        }
    }

    @Override
    public void onUpdateNeeded(final String updateUrl) {
        // Marks that OpenNextScreen must not run once check() has returned.
        updateNeeded = true;
        // The dialog cannot be cancelled. Its only button opens updateUrl with a view intent and
        // finishes the splash, so no other screen of the app is reached from here.
        new AlertDialog.Builder(this)
                .setTitle("New version available")
                .setMessage("Please update the app to continue.")
                .setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
                        finish();
                    }
                }).show();
    }

    private void OpenNextScreen() {
        Class<?> next;
        // A user who is not logged in goes to the intro. A logged-in user whose is_block value is
        // "1" goes to the block screen. Every other logged-in user goes to the main screen.
        if (!preferencesUtility.getLogedin()) {
            next = IntroActivity.class;
        } else if (preferencesUtility.getis_block().equals("1")) {
            next = BlockUserActivity.class;
        } else {
            next = MainActivity.class;
        }
        startActivity(new Intent(this, next));
        // Finishing takes the splash off the back stack, so pressing back on the next screen does
        // not return here.
        finish();
    }
}
