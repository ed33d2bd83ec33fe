/*
 * Shows the user's spending summary for a date range: trip count, cash total, the other payment
 * total and the overall total, all fetched from the server. When the activity is created, setView
 * requests the summary with both dates empty. It then wires the host activity's calendar icon to a
 * range-picker dialog, whose Done button stores the first and last chosen days in cal_startdate
 * and cal_enddate and requests again. GetMonthlySpend sends the user id and the two dates, and its
 * callback fills the bound text views from the reply. The terms label opens
 * MonthlySpendingTermsActivity.
 */
package com.cylero.user.ohi.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.Activity.MonthlySpendingTermsActivity;
import com.cylero.user.ohi.Client.ApiClient;
import com.cylero.user.ohi.Interface.ApiInterface;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.Global_Typeface;
import com.cylero.user.ohi.Utils.SharedPreferencesUtility;
import com.cylero.user.ohi.Utils.ToastDialog;
import com.squareup.timessquare.CalendarPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MonthlySpendFragment extends Fragment {

    private ProgressDialog progressDialog;
    private ToastDialog toastDialog;
    private SharedPreferencesUtility sharedPreferencesUtility;
    private Global_Typeface global_typeface;
     @BindView(R.id.txt_trip_count)
    TextView _txt_trip_count;
    @BindView(R.id.txt_cash_ride)
    TextView _txt_cash_ride;
    @BindView(R.id.txt_paytm_ride)
    TextView _txt_paytm_ride;
    @BindView(R.id.txt_total)
    TextView _txt_total;
     @BindView(R.id.txt_terms)
     TextView _txt_terms;
     @BindView(R.id.txt_date)
     TextView _txt_date;



    ApiInterface apiService;

    ImageView img_cal;

    /**
     * The date range sent with each request, formatted yyyy-MM-dd. Both start empty, so the first
     * request sends two empty strings, and the range shown on screen then comes from the reply's
     * start_date and end_date.
     */
    String cal_startdate="",cal_enddate="";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_monthly_spend, container,  false);
        // Fills the @BindView fields through MonthlySpendFragment_ViewBinding, which throws if any
        // of the six ids is missing from the layout or has another view type.
        ButterKnife.bind(this, v);


        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These helpers are created before any view exists; apiService must be ready before
        // setView triggers the first GetMonthlySpend.
        toastDialog = new ToastDialog(getActivity());
        global_typeface = new Global_Typeface(getActivity());
        sharedPreferencesUtility = new SharedPreferencesUtility(getActivity());
        this.apiService = ApiClient.getClient().create(ApiInterface.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setView runs here, not in onCreateView, because it needs both the bound views and the
        // host activity's view tree, where img_cal lives.
        setView();


    }

    private void setView() {
        GetMonthlySpend();
        // img_cal belongs to the activity's layout, not this fragment's, and is only made visible
        // while this screen sets it up.
        img_cal = (ImageView) getActivity().findViewById(R.id.img_cal);
        img_cal.setVisibility(View.VISIBLE);
        img_cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog d = new Dialog(getActivity());
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.layout_calenderdialog);
                // The dialog cannot be cancelled, so it closes only through Done with at least one
                // day selected.
                d.setCancelable(false);

                final Calendar previousDate = Calendar.getInstance();
                // Lower bound of the selectable range: the current moment one year back.
                previousDate.add(Calendar.YEAR, -1);


                final CalendarPickerView calendar = (CalendarPickerView) d.findViewById(R.id.calendar_view);
                final Button btnDone = (Button) d.findViewById(R.id.btn_done);

                // Selectable range: from one year ago up to tomorrow
                Calendar tomorrow = Calendar.getInstance();
                // Formatting tomorrow and parsing it back drops the time of day, so the upper
                // bound is midnight at the start of tomorrow; at 15:30 today, nextdate becomes
                // 00:00 tomorrow.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                tomorrow.add(Calendar.DATE, 1);
                String stTomorrow = dateFormat.format(tomorrow.getTime());
                Date nextdate = null;
                try {
                    nextdate = dateFormat.parse(stTomorrow);
                    // In RANGE mode the selected list holds every day from the first tap to the
                    // second, so its first and last entries are the range ends. A single tap
                    // selects one day.
                    calendar.init(previousDate.getTime(), nextdate).inMode(CalendarPickerView.SelectionMode.RANGE);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                btnDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Date> selectedDates = calendar.getSelectedDates();
                        // With nothing selected, a toast is shown and the dialog stays open.
                        if (selectedDates.size() == 0) {
                            toastDialog.ShowToastMessage("Please select date");
                        } else {
                            d.dismiss();

                            // The first and last selected days become the range ends; with one day
                            // selected, start and end are the same date.
                            cal_startdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(calendar.getSelectedDates().get(0).getTime()));
                            cal_enddate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(calendar.getSelectedDates().get(selectedDates.size() - 1).getTime()));
                            GetMonthlySpend();

                        }

                    }
                });
                d.show();

            }
        });

        _txt_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MonthlySpendingTermsActivity.class);
                intent.putExtra("term_type","2");
                startActivity(intent);
            }
        });



    }

    /**
     * Does nothing when there is no connection, and a network failure is ignored in onFailure, so
     * in both cases the previous values stay on screen. enqueue runs the request off the main
     * thread, and Retrofit delivers the callbacks on the main thread.
     */
    private void GetMonthlySpend() {
        if (Global_ServiceApi.isInternetOn(getContext())) {
            try {

                Call<JsonObject> myCall = this.apiService.user_monthly_spend(this.sharedPreferencesUtility.getuser_id(),cal_startdate,cal_enddate);

                myCall.enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        // A reply after the page was left, or an error status without a body,
                        // changes nothing.
                        if (!isAdded() || response.body() == null) {
                            return;
                        }
                        try {
                            Log.e("RES_monthly_spend", response.body().toString());
                            JSONObject jsonRESULTS = new JSONObject(response.body().toString());



                            // Only status "1" updates the views; any other status leaves the
                            // earlier values in place.
                            if (jsonRESULTS.getString("status").equalsIgnoreCase("1")) {
                                JSONArray jsonPayload = jsonRESULTS.getJSONArray("payload");
                                // Each payload element overwrites the same four views, so the last
                                // element's values are the ones shown. An empty payload leaves
                                // them unchanged, but the date line below is still updated.
                                for(int i=0;i<jsonPayload.length();i++){
                                    JSONObject jsonObject=jsonPayload.getJSONObject(i);
                                    // Amounts are shown as the server sends them, prefixed with
                                    // the rupee string. A missing key makes getString throw, which
                                    // ends in the catch below with only some views updated.
                                    _txt_paytm_ride.setText(getResources().getString(R.string.st_rupee)+jsonObject.getString("paytm_total"));
                                    _txt_cash_ride.setText(getResources().getString(R.string.st_rupee)+jsonObject.getString("cash_total"));
                                    _txt_total.setText(getResources().getString(R.string.st_rupee)+jsonObject.getString("total"));
                                    _txt_trip_count.setText(jsonObject.getString("tip_count"));

                                }

                                // The range shown is the one the reply reports, as start_date, "
                                // TO ", end_date, not the one held in cal_startdate and
                                // cal_enddate.
                                _txt_date.setText(jsonRESULTS.getString("start_date")+" TO "+jsonRESULTS.getString("end_date"));
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                    }
                });

            } catch (Exception e) {
                // Exceptions while building or enqueuing the call are only printed.
                e.printStackTrace();
            }
        }
    }
}
