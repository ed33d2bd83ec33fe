/*
 * Serves as the base screen that the app's activities extend. In onCreate it connects the socket
 * obtained from the application and builds the database helper, a Retrofit API service, a blocking
 * progress dialog, toast and typeface helpers, and the preference store, all exposed as public
 * fields for subclasses. The remaining methods build on those fields: the zone lookups read
 * polygons from the database and test a point against them, Logout calls the API and then wipes
 * preferences, and the rest format numbers and times, hide the keyboard, show a popup, and restyle
 * list rows.
 */
package com.cylero.user.ohi.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.cylero.user.ohi.Application.OhiApplication;
import com.cylero.user.ohi.Client.ApiClient;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontTextView;
import com.cylero.user.ohi.Interface.ApiInterface;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.StorageManager.DatabaseHelper;
import com.cylero.user.ohi.Utils.Global_Typeface;
import com.cylero.user.ohi.Utils.SharedPreferencesUtility;
import com.cylero.user.ohi.Utils.ToastDialog;

import io.socket.client.Socket;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {

    /**
     * All of these stay null until onCreate runs, so a subclass must call super.onCreate before
     * touching them.
     */
    public ToastDialog toastDialog;
    public Global_Typeface global_typeface;
    public OhiApplication appDelegate;
    public ProgressDialog progressDialog;
    public SharedPreferencesUtility preferencesUtility;
    public ApiInterface apiService;
    public DatabaseHelper mHelper;
    public Socket mSocket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appDelegate = (OhiApplication) getApplication();

        // Each activity derived from this class calls connect on the application's socket when
        // created; nothing in this class disconnects it.
        mSocket = appDelegate.getSocket(); // Socket instance
        mSocket.connect();

        mHelper = new DatabaseHelper(getApplicationContext());

        global_typeface = new Global_Typeface(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.st_please_wait));
        // Not cancelable, so Back does not close it; each show needs a matching dismiss, as Logout
        // does in its callback.
        progressDialog.setCancelable(false);

        apiService =
                ApiClient.getClient().create(ApiInterface.class);

        toastDialog = new ToastDialog(this);

        preferencesUtility = new SharedPreferencesUtility(this);

    }

    /**
     * Empty strings are ignored so no blank toast appears; a null message throws
     * NullPointerException from length().
     */
    public void ShowToast(String strMessage) {
        if (strMessage.length() > 0) {
            Toast.makeText(BaseActivity.this, strMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tests zone rows in order: a row's google_zone_name holds a JSON array of objects with string
     * lat and lng, which become the polygon given to PolyUtil.containsLocation with non-geodesic
     * edges. Returns true at the first zone containing the point, and false when none does or the
     * table is empty.
     */
    public boolean CheckZoneArea(double dLat, double dLong) {

        ArrayList<LatLng> listLatLng=new ArrayList<>();
        ArrayList<HashMap> zoneListHash = mHelper.GetZoneListFromDB();

        for (int i = 0; i < zoneListHash.size(); i++) {
            // This read is outside the try, so a row lacking google_zone_name throws
            // NullPointerException out of the method instead of being skipped.
            String AreaListArray = zoneListHash.get(i).get("google_zone_name").toString();

            JSONArray array = null;
            try {
                array = new JSONArray(AreaListArray);
                for (int j = 0; j < array.length(); j++) {
                    JSONObject location = array.getJSONObject(j);
                    listLatLng.add(new LatLng(Double.parseDouble(location.getString("lat")), Double.parseDouble(location.getString("lng"))));
                }

                LatLng latLng = new LatLng(dLat, dLong);

                boolean isInsidePickUp = PolyUtil.containsLocation(latLng, listLatLng, false);

                // This returns true/false if the point is inside/outside the polygon
                if (isInsidePickUp) {
                    return true;
                }

                // Cleared after each zone so the next polygon does not inherit this zone's
                // vertices.
                listLatLng.clear();

            } catch (Exception e) {
                // A zone whose JSON or numbers fail to parse is skipped, and any points it had
                // already added are dropped.
                listLatLng.clear();
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Runs the same polygon test as CheckZoneArea, over every zone when strZoneType equals AllZone
     * in any letter case and over the default zone rows otherwise. Returns a one-entry map whose
     * ZoneId holds the matching row's zone_id.
     */
    public HashMap<String, String> GetZoneID(double dLat, double dLong,String strZoneType) {
        ArrayList<LatLng> listLatLng=new ArrayList<>();

        ArrayList<HashMap> zoneListHash = new ArrayList<>();

        if(strZoneType.equalsIgnoreCase("AllZone")) {
            zoneListHash = mHelper.GetZoneListFromDB();
        }else{
            zoneListHash = mHelper.GetDefaultZoneFromDB();
        }

        for (int i = 0; i < zoneListHash.size(); i++) {
            String AreaListArray = zoneListHash.get(i).get("google_zone_name").toString();

            JSONArray array = null;
            try {
                array = new JSONArray(AreaListArray);
                for (int j = 0; j < array.length(); j++) {
                    JSONObject location = array.getJSONObject(j);
                    listLatLng.add(new LatLng(Double.parseDouble(location.getString("lat")), Double.parseDouble(location.getString("lng"))));
                }

                LatLng latLng = new LatLng(dLat, dLong);

                boolean isInsidePickUp = PolyUtil.containsLocation(latLng, listLatLng, false);

                // This returns true/false if the point is inside/outside the polygon
                if (isInsidePickUp) {
                    HashMap<String, String> mItemHashMap = new HashMap<>();
                    mItemHashMap.put("ZoneId", zoneListHash.get(i).get("zone_id").toString());
                    return mItemHashMap;
                }

                listLatLng.clear();

            } catch (Exception e) {
                listLatLng.clear();
                e.printStackTrace();
            }
        }

        // Fall back to the first zone when the point lies in none of them
        HashMap<String, String> mItemHashMap = new HashMap<>();
        // With no zone rows, get(0) throws IndexOutOfBoundsException rather than returning an
        // empty map.
        mItemHashMap.put("ZoneId", zoneListHash.get(0).get("zone_id").toString());
        return mItemHashMap;
    }

    /**
     * US symbols keep the decimal separator a dot, so Double.valueOf parses the text under any
     * device locale. DecimalFormat rounds half-even, so 0.125 gives 0.12 and 3.14159 gives 3.14,
     * and # drops trailing zeros, so 2.50 gives 2.5.
     */
    public double roundTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(twoDForm.format(d));
    }

    public long dateDifference(Date endDate, Date startDate) {

        // compute difference in milliseconds
        return endDate.getTime() - startDate.getTime();
    }

    /**
     * Static so any Activity can use it; when nothing has focus, a new View not attached to any
     * window supplies the token.
     */
    public static void hideKeyboard(Activity activity) {
        // Check if no view has focus:
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();

        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    /**
     * Holds the latest popup from NoInternetDialog; the OK handler reads this field at click time,
     * so it dismisses whichever dialog was created last.
     */
    Dialog dialog;

    /**
     * Shows a popup from layout_dialog_popup with the given header and message, which Back and
     * outside taps do not close. The method returns null, so callers reach the dialog only through
     * the dialog field.
     */
    public Dialog NoInternetDialog(String strHeader, String strMessage, Context mContext) {
        dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.layout_dialog_popup);
        dialog.setTitle("");

        dialog.setCancelable(false);

        AppCompatTextView appCompatTextViewHeader = (AppCompatTextView) dialog.findViewById(R.id.txt_popup_header);
        AppCompatTextView appCompatTextViewMessage = (AppCompatTextView) dialog.findViewById(R.id.txt_popup_message);

        AppCompatButton dialogButton = (AppCompatButton) dialog.findViewById(R.id.btn_ok);

        appCompatTextViewHeader.setText(strHeader);
        appCompatTextViewMessage.setText(strMessage);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

            }
        });

        dialog.show();
        return null;
    }


    /**
     * Expects view to sit directly in a LinearLayout that also holds tvname and imgvehicle; the
     * casts and lookups fail otherwise. Applies white text, the coloured vehicle background and
     * the primary row colour, and deSelectedServiceTypeListItem restores the normal look.
     */
    public void selectedServiceTypeListItem(View view) { // selected list item

        LinearLayout layout = (LinearLayout) view.getParent();

        CustomRegularFontTextView txtService = (CustomRegularFontTextView) layout.findViewById(R.id.tvname);
        txtService.setTextColor(Color.parseColor("#ffffff"));

        View ivImage = layout.findViewById(R.id.imgvehicle);
        ivImage.setBackgroundResource(R.drawable.vehicle_background_withcolor);

        layout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
    }

    public void deSelectedServiceTypeListItem(View view) { // deselected list item

        LinearLayout layout = (LinearLayout) view.getParent();

        CustomRegularFontTextView txtService = (CustomRegularFontTextView) layout.findViewById(R.id.tvname);
        txtService.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colortextNormal));

        View ivImage = layout.findViewById(R.id.imgvehicle);
        ivImage.setBackgroundResource(R.drawable.vehicle_background);

        layout.setBackgroundColor(Color.TRANSPARENT);
    }

    // Returns the minutes part of the time left until the given pickup time
    public long getTimeDiff(String strEstimatePickTime){

        try{
            // Both times go through this pattern, so the current time is cut to the minute before
            // subtracting; the AM/PM marker is read in the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm a");

            // Get current time
            String currentTime = sdf.format(Calendar.getInstance().getTime());
            //Instantiate a Date object
            Date date = sdf.parse(currentTime);
            Date mStartTime = sdf.parse(strEstimatePickTime);

            //compute the milliseconds by subtracting the current date's milliseconds from the futureDate millisecond's
            long diff = mStartTime.getTime() - date.getTime();

            // Whole minutes modulo 60: a pickup 1 h 25 min ahead gives 85 minutes and returns 25,
            // while one 25 minutes past returns -25 because Java keeps the dividend's sign.
            long diffMinutes = diff / (60 * 1000) % 60;

            return diffMinutes;

        }catch (Exception e){
            e.printStackTrace();
        }

        // Reached when parsing fails, for instance when the input lacks the AM/PM marker, so a bad
        // time reads as zero minutes.
        return 0;
    }

    /**
     * Tells the server (api/user_logout), clears the stored session and returns to IntroActivity.
     * The session is cleared even when the server cannot be reached.
     */
    public void Logout() {
        progressDialog.show();
        // The reply is not inspected: onResponse forwards to onFailure with a null throwable, so
        // any HTTP status and any network error run the same cleanup.
        apiService.logout(preferencesUtility.getuser_id(), preferencesUtility.getauth_token()).enqueue(new retrofit2.Callback<com.google.gson.JsonObject>() {
            @Override
            public void onResponse(retrofit2.Call<com.google.gson.JsonObject> call, retrofit2.Response<com.google.gson.JsonObject> response) {
                onFailure(call, null);
            }

            @Override
            public void onFailure(retrofit2.Call<com.google.gson.JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                String token = preferencesUtility.gettoken(); // the device's push id outlives the session
                preferencesUtility.ClearPreferences();
                preferencesUtility.settoken(token);
                Intent intent = new Intent(BaseActivity.this, IntroActivity.class);
                // NEW_TASK with CLEAR_TASK empties the task before IntroActivity starts, so Back
                // cannot return to a signed-in screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
