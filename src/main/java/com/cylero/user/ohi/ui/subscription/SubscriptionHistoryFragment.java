/*
 * Shows the signed-in user's subscription purchase history in a list and opens a details screen
 * for a tapped entry. onCreate builds the helpers and the API service, onCreateView inflates the
 * layout and binds the RecyclerView, and onActivityCreated sets up the progress dialog and layout
 * manager before it starts the load, an order the load depends on. getSubscriptionHistory sends
 * the request asynchronously, and its callback hands the parsed reply to setSubscriptionHistory,
 * which rebuilds the shared list and sets a new adapter on the RecyclerView. The progress dialog
 * is dismissed on a response, on a failure, and when starting the call throws.
 */
package com.cylero.user.ohi.ui.subscription;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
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

public class SubscriptionHistoryFragment extends Fragment {

  /**
   * Filled by ButterKnife.bind in onCreateView and null before that call.
   */
  @BindView(R.id.recyclerView_history) RecyclerView recyclerViewHistory;

  private SharedPreferencesUtility sharedPreferencesUtility;
  private Global_Typeface global_typeface;
  private RecyclerView.LayoutManager mLayoutManager;

  /**
   * Cleared and filled again by every successful load.
   */
  private ArrayList<SubscriptionHistoryModel> arrSubscriptionHistory = new ArrayList<>();
  /**
   * Created in onActivityCreated and shown and dismissed around each request, so
   * getSubscriptionHistory needs it to exist first.
   */
  private ProgressDialog progressDialog;
  private ApiInterface apiService;
  private ToastDialog toastDialog;


  /**
   * Builds the toast helper, fonts, stored preferences and the Retrofit API service once per
   * fragment instance, before any view exists. The load later reads the user id and auth token
   * from these preferences.
   */
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    toastDialog = new ToastDialog(getActivity());
    global_typeface = new Global_Typeface(getActivity());
    sharedPreferencesUtility = new SharedPreferencesUtility(getActivity());
    apiService = ApiClient.getClient().create(ApiInterface.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    View view = inflater.inflate(R.layout.fragment_subscription_history, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  /**
   * Runs after onCreateView, so recyclerViewHistory is already bound here. The dialog and layout
   * manager are set before the load so the request can show the dialog and the list can lay out
   * the adapter.
   */
  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    progressDialog = new ProgressDialog(getActivity());
    progressDialog.setMessage("Please wait...");
    progressDialog.setCancelable(false);

    recyclerViewHistory.setHasFixedSize(true);
    mLayoutManager = new LinearLayoutManager(getActivity());
    recyclerViewHistory.setLayoutManager(mLayoutManager);
    getSubscriptionHistory();
  }

  private void getSubscriptionHistory() {
    // When the device is offline nothing is sent and no message is shown, so the list stays empty.
    if (Global_ServiceApi.isInternetOn(getActivity())) {
      try {
        progressDialog.show();
        // Sends the stored user id and auth token with the fixed argument "0". enqueue runs the
        // call off the main thread and delivers the callbacks back to it.
        Call<JsonObject> userCall = apiService.subscription_history(sharedPreferencesUtility.getuser_id(),
            sharedPreferencesUtility.getauth_token(), "0");
        userCall.enqueue(new Callback<JsonObject>() {
          @Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            try {
              progressDialog.dismiss();
              // A null body covers error status codes as well as an empty reply, and both get the
              // same generic toast.
              if (response.body() == null) {
                toastDialog.ShowToastMessage("Sorry, something went wrong. Please try again.");
                return;
              }
              // The Gson object is turned back into text and reparsed as an org.json object, the
              // type setSubscriptionHistory reads.
              JSONObject jsonObject = new JSONObject(response.body().toString());
              setSubscriptionHistory(jsonObject);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }

          // A network or conversion failure only closes the dialog; no message is shown and the
          // list is left as it was.
          @Override public void onFailure(Call<JsonObject> call, Throwable t) {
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
   * Builds one model per payload entry, so a payload of 3 entries gives list positions 0, 1 and 2
   * and three rows.
   */
  private void setSubscriptionHistory(JSONObject jsonObject) {
    try {
      // optString gives an empty string for a missing status, which fails this test and shows the
      // no-records alert, as does any value other than "1".
      if (jsonObject.optString("status").equalsIgnoreCase("1")) {
        // getJSONArray throws when payload is absent or not an array. The catch below then only
        // prints the error, and because the clear has not run yet, the previous list and adapter
        // stay in place.
        JSONArray jsonArray = jsonObject.getJSONArray("payload");
        // A reload of the same fragment (its view made again) lists the entries once.
        arrSubscriptionHistory.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
          JSONObject object = jsonArray.getJSONObject(i);
          SubscriptionHistoryModel historyModel = new SubscriptionHistoryModel();
          // Each field uses optString, so a missing key becomes an empty string rather than an
          // error.
          historyModel.setSub_buy_id(object.optString("sub_buy_id"));
          historyModel.setPlan_id(object.optString("plan_id"));
          historyModel.setActive_date(object.optString("active_date"));
          historyModel.setPayment_type(object.optString("payment_type"));
          historyModel.setAmount(object.optString("amount"));
          historyModel.setPlan_name(object.optString("plan_name"));
          historyModel.setDetails(object.optString("details"));
          historyModel.setDays(object.optString("days"));
          historyModel.setMax_ride(object.optString("max_ride"));
          historyModel.setMax_discount(object.optString("max_discount"));
          historyModel.setDiscount_per(object.optString("discount_per"));
          historyModel.setImage(object.optString("image"));
          historyModel.setTerm_and_condition(object.optString("term_and_condition"));
          historyModel.setExpiry_date(object.optString("expiry_date"));
          historyModel.setStatus(object.optString("status"));
          historyModel.setService_name(object.optString("service_name"));
          // The whole entry is kept as JSON text so the details screen can read any field,
          // including ones not copied above.
          historyModel.setSubscriptionDetails(object.toString());


          arrSubscriptionHistory.add(historyModel);

        }

        // A new adapter is set on each successful load. A click passes that entry's JSON text to
        // the details activity, together with the "History" marker under "subscription_history".
        SubscriptionHistoryAdapter mAdapter = new SubscriptionHistoryAdapter(getActivity(), arrSubscriptionHistory, new SubscriptionHistoryAdapter.BtnClickListener() {
          @Override public void onBtnClick(int position, String sub_details) {
            Intent intent = new Intent(getActivity(),SubscriptionDetailsActivity.class);
            intent.putExtra("subscription_details",sub_details);
            intent.putExtra("subscription_history","History");
            startActivity(intent);
          }
        });
        recyclerViewHistory.setAdapter(mAdapter);

      } else {
        toastDialog.showAlertDialog("No Records Found", "No more subscription data.");
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }


}
