/*
 * Loads the signed-in user's subscription history from the server and lists it, with each row
 * opening a details screen. onCreate builds the toast helper, preferences and API client.
 * onCreateView inflates the layout and binds the list view, and onActivityCreated then sets up the
 * progress dialog and layout manager before it starts the fetch, so the list view already exists
 * by then. The reply is parsed into models kept in arrSubscriptionHistory, and a new adapter over
 * that list is set on every successful load.
 */
package com.cylero.user.ohi.ui.subscription;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.Adpater.SubscriptionHistoryAdapter;
import com.cylero.user.ohi.Client.ApiClient;
import com.cylero.user.ohi.Interface.ApiInterface;
import com.cylero.user.ohi.PojoModel.SubscriptionHistoryModel;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.Global_Typeface;
import com.cylero.user.ohi.Utils.SharedPreferencesUtility;
import com.cylero.user.ohi.Utils.ToastDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExclusiveHistoryFragment extends Fragment {
    /**
     * Filled by ButterKnife.bind in onCreateView, so it is null before that call.
     */
    @BindView(R.id.recyclerView_history)
    RecyclerView recyclerViewHistory;

    private RecyclerView.LayoutManager mLayoutManager;
    private ProgressDialog progressDialog;
    /**
     * Owned by the fragment and handed to each new adapter; setSubscriptionHistory clears it and
     * fills it again.
     */
    private ArrayList<SubscriptionHistoryModel> arrSubscriptionHistory = new ArrayList<>();

    private ToastDialog toastDialog;
    private Global_Typeface global_typeface;
    private ApiInterface apiService;
    private SharedPreferencesUtility sharedPreferencesUtility;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toastDialog=new ToastDialog(getActivity());
        global_typeface=new Global_Typeface(getActivity());
        sharedPreferencesUtility=new SharedPreferencesUtility(getActivity());
        apiService = ApiClient.getClient().create(ApiInterface.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscription_history, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so the user waits until a response or a failure dismisses it.
        progressDialog.setCancelable(false);

        recyclerViewHistory.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewHistory.setLayoutManager(mLayoutManager);

        getSubscriptionHistory();
    }

    /**
     * Runs only when there is a connection; offline it does nothing and shows no message. The user
     * id and auth token come from preferences, and the literal "1" is sent as it stands.
     */
    private void getSubscriptionHistory() {

        if (Global_ServiceApi.isInternetOn(getActivity())) {
            try {
                progressDialog.show();
                Call<JsonObject> call = apiService.subscription_history(sharedPreferencesUtility.getuser_id(),sharedPreferencesUtility.getauth_token(),"1");
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                       try{
                           // Dismissed first, so every later path, including the early return and
                           // parse errors, leaves no spinner.
                           progressDialog.dismiss();
                           if (response.body() == null) {
                               toastDialog.ShowToastMessage("Sorry, something went wrong. Please try again.");
                               return;
                           }
                            // A body that is not valid JSON is caught below and only printed, so
                            // the list stays as it was.
                            JSONObject resp = new JSONObject(response.body().toString());
                            setSubscriptionHistory(resp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A network failure only hides the spinner; no message is shown.
                        progressDialog.dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
    }
    /**
     * Status "1" rebuilds the list from payload; any other status, or none at all, shows a
     * no-records alert. A missing or non-array payload throws and is only printed.
     */
    private void setSubscriptionHistory(JSONObject resp) {

        try {
          if (resp.optString("status").equalsIgnoreCase("1"))
          {
                JSONArray arr = resp.getJSONArray("payload");
                // A reload of the same fragment (its view made again) lists the entries once.
                arrSubscriptionHistory.clear();

                // optString gives an empty string for any missing field, so a partial entry still
                // becomes a row; for example, an entry without amount gets an empty amount.
                for (int i=0;i<arr.length(); i++)
                {
                    JSONObject jsonObject = arr.getJSONObject(i);
                    SubscriptionHistoryModel  subscriptionHistoryModel= new SubscriptionHistoryModel();

                    subscriptionHistoryModel.setSub_buy_id(jsonObject.optString("sub_buy_id"));
                    subscriptionHistoryModel.setPlan_id(jsonObject.optString("plan_id"));
                    subscriptionHistoryModel.setActive_date(jsonObject.optString("active_date"));
                    subscriptionHistoryModel.setPayment_type(jsonObject.optString("payment_type"));
                    subscriptionHistoryModel.setAmount(jsonObject.optString("amount"));
                    subscriptionHistoryModel.setPlan_name(jsonObject.optString("plan_name"));
                    subscriptionHistoryModel.setDetails(jsonObject.optString("details"));
                    subscriptionHistoryModel.setDays(jsonObject.optString("days"));
                    subscriptionHistoryModel.setMax_ride(jsonObject.optString("max_ride"));
                    subscriptionHistoryModel.setMax_discount(jsonObject.optString("max_discount"));
                    subscriptionHistoryModel.setDiscount_per(jsonObject.optString("discount_per"));
                    subscriptionHistoryModel.setImage(jsonObject.optString("image"));
                    subscriptionHistoryModel.setTerm_and_condition(jsonObject.optString("term_and_condition"));
                    subscriptionHistoryModel.setExpiry_date(jsonObject.optString("expiry_date"));
                    subscriptionHistoryModel.setStatus(jsonObject.optString("status"));
                    subscriptionHistoryModel.setService_name(jsonObject.optString("service_name"));
                    // The whole entry is kept as JSON text, so the details screen gets every
                    // field, not only the ones copied above.
                    subscriptionHistoryModel.setSubscriptionDetails(jsonObject.toString());
                    arrSubscriptionHistory.add(subscriptionHistoryModel);
                }

                // The click handler receives that JSON text and opens SubscriptionDetailsActivity
                // with it, with subscription_history set to History.
                final SubscriptionHistoryAdapter subscriptionHistoryAdapter=new SubscriptionHistoryAdapter(getActivity(), arrSubscriptionHistory, new SubscriptionHistoryAdapter.BtnClickListener() {
                    @Override
                    public void onBtnClick(int position, String subscriptionDetails) {
                        Intent intent=new Intent(getActivity(), SubscriptionDetailsActivity.class);
                        intent.putExtra("subscription_details", subscriptionDetails);
                        intent.putExtra("subscription_history","History");
                        startActivity(intent);
                    }
                });
                recyclerViewHistory.setAdapter(subscriptionHistoryAdapter);
            }
            else
            {
                toastDialog.showAlertDialog("No Records Found", "No more offers are available.");
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
