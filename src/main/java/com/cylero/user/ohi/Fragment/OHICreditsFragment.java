/*
 * Shows the user's credit history and remaining points. onCreateView binds the layout and finds
 * txt_redemption in the host activity's layout. onActivityCreated creates the API client and
 * helpers, then init shows that label and sets up the RecyclerView. On each onResume with a
 * connection, getCreditHistoryList sends the stored user id and auth token, rebuilds the model
 * list and adapter from the reply, and puts left_point on the total button. A progress bar is
 * shown while the request is pending.
 */
package com.cylero.user.ohi.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.cylero.user.ohi.Adpater.OhiCreditHistoryAdapter;
import com.cylero.user.ohi.Client.ApiClient;
import com.cylero.user.ohi.Interface.ApiInterface;
import com.cylero.user.ohi.PojoModel.CreditHistoryModel;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.StorageManager.DatabaseHelper;
import com.cylero.user.ohi.Utils.NetworkStatus;
import com.cylero.user.ohi.Utils.SharedPreferencesUtility;
import com.cylero.user.ohi.Utils.ToastDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class OHICreditsFragment extends Fragment {

    DatabaseHelper mHelper;
    private ToastDialog toastDialog;
    private SharedPreferencesUtility sharedPreferencesUtility;
    ProgressDialog progressDialog;
    ApiInterface apiService;
    /**
     * Kept across requests and cleared only when a reply brings entries, so an empty reply leaves
     * the earlier list displayed.
     */
    private ArrayList<CreditHistoryModel> arrCreditHistory = new ArrayList<>();
    OhiCreditHistoryAdapter ohiCreditHistoryAdapter;
    @BindView(R.id.recyclerView_credits)
    RecyclerView recyclerViewCredits;
    /**
     * Not bound by ButterKnife, because the view sits in the activity's layout rather than this
     * fragment's.
     */
    AppCompatTextView txtRedemption;
    @BindView(R.id.btn_total_earning)
    AppCompatButton btnTotalEarning;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ohi_credits, container,  false);
        ButterKnife.bind(this, v);
        // findViewById returns null if the activity's layout lacks txt_redemption, which would
        // make init throw.
        txtRedemption = (AppCompatTextView) getActivity().findViewById(R.id.txt_redemption);
        return v;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These objects must exist before onResume calls getCreditHistoryList, and onResume comes
        // after onActivityCreated in the lifecycle.
        apiService = ApiClient.getClient().create(ApiInterface.class);
        toastDialog = new ToastDialog(getActivity());
        sharedPreferencesUtility = new SharedPreferencesUtility(getActivity());
        mHelper = new DatabaseHelper(getActivity());
        init();
    }

    private void init() {

        txtRedemption.setVisibility(View.VISIBLE);
        recyclerViewCredits.setHasFixedSize(true);
        recyclerViewCredits.setLayoutManager(new LinearLayoutManager(getActivity()));

    }
    @Override
    public void onResume() {
        super.onResume();
        Log.e("TAG_RESUME", "Resume");
        // With no connection nothing is requested and nothing is shown, so the previous list
        // remains.
        if(NetworkStatus.getConnectivityStatus(getActivity())){
            getCreditHistoryList();
        }
    }
    private void getCreditHistoryList() {
        try {
            // The progress bar is hidden again on each callback path: success, caught exception
            // and failure.
            progressBar.setVisibility(View.VISIBLE);
            Call<JsonObject> myCall = this.apiService.referral_history_list(this.sharedPreferencesUtility.getuser_id(),sharedPreferencesUtility.getauth_token());
            myCall.enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {

                        progressBar.setVisibility(View.GONE);
                        // A reply with an error status has no body, so toString throws here and
                        // the catch below hides the progress bar.
                        String response_obj = response.body().toString();
                        JSONObject jsonObject = new JSONObject(response_obj);

                        // Both status "1" and success "true" are required. optString returns ""
                        // for a missing key, so a missing key counts as failure and shows the
                        // message, which is also "" if absent.
                        if (jsonObject.optString("status").equalsIgnoreCase("1") && jsonObject.optString("success").equalsIgnoreCase("true")) {
                            JSONObject jsonObj_pay = jsonObject.getJSONObject("payload");
                            JSONArray jsonObjArray = jsonObj_pay.getJSONArray("history_list");

                            if (jsonObjArray.length() > 0) {
                                // Clearing before refilling keeps repeated onResume calls from
                                // adding the same entries twice.
                                arrCreditHistory.clear();
                                for (int i = 0; i < jsonObjArray.length(); i++) {
                                    JSONObject jsonHistoryDetail = jsonObjArray.getJSONObject(i);
                                    CreditHistoryModel creditHistoryModel = new CreditHistoryModel();
                                    // optString returns "" for absent fields, so a partial entry
                                    // still yields a model.
                                    creditHistoryModel.setWalletId(jsonHistoryDetail.optString("wallet_id"));
                                    creditHistoryModel.setWalletStatus(jsonHistoryDetail.optString("wallet_status"));
                                    creditHistoryModel.setStatus(jsonHistoryDetail.optString("status"));
                                    creditHistoryModel.setAmount(jsonHistoryDetail.optString("amount"));
                                    creditHistoryModel.setExpiryTime(jsonHistoryDetail.optString("expiry_time"));
                                    creditHistoryModel.setCreatedDate(jsonHistoryDetail.optString("created_date"));
                                    creditHistoryModel.setInitiateDate(jsonHistoryDetail.optString("initiate_date"));
                                    creditHistoryModel.setRefType(jsonHistoryDetail.optString("ref_type"));
                                    creditHistoryModel.setFirstName(jsonHistoryDetail.optString("firstname"));
                                    creditHistoryModel.setMobile(jsonHistoryDetail.optString("mobile"));
                                    creditHistoryModel.setImage(jsonHistoryDetail.optString("image"));
                                    arrCreditHistory.add(creditHistoryModel);
                                }
                                // A new adapter is built on every successful load, with a click
                                // listener that does nothing.
                                ohiCreditHistoryAdapter = new OhiCreditHistoryAdapter(getActivity(), arrCreditHistory,
                                        new OhiCreditHistoryAdapter.BtnClickListener() {
                                            @Override
                                            public void onBtnClick(int id) {
                                            }
                                        });
                                recyclerViewCredits.setAdapter(ohiCreditHistoryAdapter);
                            } else {
                                toastDialog.showAlertDialog("OHI Credit History", "No Credit History!");
                            }

                            // Runs for both empty and non-empty histories; left_point "120" gives
                            // "120 Points", and a missing value gives " Points".
                            btnTotalEarning.setText(jsonObj_pay.optString("left_point")+" Points");
                        } else {
                            toastDialog.ShowToastMessage(jsonObject.optString("message"));
                        }
                    } catch (Exception e) {
                        Log.e("Exception", e.toString());
                        progressBar.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // String.valueOf turns a null message into the text "null".
                    Log.e("onFailure", String.valueOf(t.getMessage()));
                    progressBar.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
