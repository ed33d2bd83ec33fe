/*
 * Lists the user's rewards in a one-column grid. Once the activity exists it builds the helpers
 * and the list's layout, then, if online, requests the reward list for the stored user id. The
 * reply body is turned into a string and handed to setRewardsData. That method parses each payload
 * entry into a RewardsModel and attaches a new adapter when at least one was read, or shows the
 * server message when status is "0". Offline, only a toast is shown and no request is made.
 */
package com.cylero.user.ohi.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.cylero.user.ohi.Adpater.RewardsListAdapter;
import com.cylero.user.ohi.Client.ApiClient;
import com.cylero.user.ohi.Interface.ApiInterface;
import com.cylero.user.ohi.PojoModel.RewardsModel;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.NetworkStatus;
import com.cylero.user.ohi.Utils.SharedPreferencesUtility;
import com.cylero.user.ohi.Utils.ToastDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardFragment extends Fragment {

    @BindView(R.id.list_rewards)
    RecyclerView listRewards;
    @BindView(R.id.txt_nodata)
    AppCompatTextView _txtNoData;

    ApiInterface apiService;
    ProgressDialog progressDialog;
    private SharedPreferencesUtility preferencesUtility;
    /**
     * The rows of the last reply: setRewardsData clears it first, as the fragment may load again.
     */
    private ArrayList<RewardsModel> arrRewardsList = new ArrayList<RewardsModel>();
    private ToastDialog toastDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewLayout = inflater.inflate(R.layout.fragment_reward, container, false);
        ButterKnife.bind(this, viewLayout);
        return viewLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.st_please_wait));
        progressDialog.setCancelable(false);
        // The helpers are created here because getActivity() and getResources() need the fragment
        // attached to an activity.
        apiService = ApiClient.getClient().create(ApiInterface.class);
        toastDialog = new ToastDialog(getActivity());
        preferencesUtility = new SharedPreferencesUtility(getActivity());
        listRewards.setItemAnimator(new DefaultItemAnimator());
        // setHasFixedSize tells RecyclerView that content changes won't change its own size, so it
        // can skip a relayout when the adapter changes.
        listRewards.setHasFixedSize(true);
        // A span count of 1 lays items out as a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        listRewards.setLayoutManager(gridLayoutManager);
        if (NetworkStatus.getConnectivityStatus(getActivity())) {
            getRewardsList();
        } else {
            toastDialog.ShowToastMessage(getResources().getString(R.string.st_internet_not_available));
        }
    }

    private void getRewardsList() {
        try {
            // Only the user id is sent. The callbacks run on the main thread, so setRewardsData
            // can touch the views directly.
            Call<JsonObject> call = apiService.user_reward_list(preferencesUtility.getuser_id());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // When body() is null, the toString call below throws, and the catch shows
                        // the generic toast.
                        JsonObject jsonBody = response.body();
                        Log.e("RES_Reward", jsonBody.toString());
                        String jsonResponse = jsonBody.toString();
                        setRewardsData(jsonResponse);
                    } catch (Exception e) {
                        // An error status has no body.
                        e.printStackTrace();
                        toastDialog.ShowToastMessage("Sorry, something went wrong. Please try again.");
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setRewardsData(String jsonResponse) {
        try {
            arrRewardsList.clear();
            JSONObject jsonObject = new JSONObject(jsonResponse);
            // getString throws JSONException if success is missing. The catch only prints it, so
            // the list and no-data text stay as they were.
            if (jsonObject.getString("success").equalsIgnoreCase("true")) {
                JSONArray jsonArrayPayload = jsonObject.getJSONArray("payload");
                int sSize = jsonArrayPayload.length();
                // An empty payload adds no rows, so no adapter is set below and the no-data text
                // is left untouched.
                if (sSize > 0) {
                    for (int i = 0; i < sSize; i++) {
                        JSONObject jsonObjdata = jsonArrayPayload.getJSONObject(i);
                        RewardsModel rewardsModel = new RewardsModel();
                        // Each of the nine keys is read with getString, so one missing key throws
                        // and ends the loop. Rows added before it stay in arrRewardsList, but the
                        // adapter step below is skipped.
                        rewardsModel.setReward_user_id(jsonObjdata.getString("reward_user_id"));
                        rewardsModel.setInitated_date(jsonObjdata.getString("initated_date"));
                        rewardsModel.setReference_no(jsonObjdata.getString("reference_no"));
                        rewardsModel.setPeriod_start(jsonObjdata.getString("period_start"));
                        rewardsModel.setPeriod_end(jsonObjdata.getString("period_end"));
                        rewardsModel.setAmount(jsonObjdata.getString("amount"));
                        rewardsModel.setReason(jsonObjdata.getString("reason"));
                        rewardsModel.setTerm_and_condition(jsonObjdata.getString("term_and_condition"));
                        rewardsModel.setCreated_date(jsonObjdata.getString("created_date"));
                        arrRewardsList.add(rewardsModel);
                    }
                }
            } else if (jsonObject.getString("status").equalsIgnoreCase("0")) {
                _txtNoData.setText(jsonObject.getString("message"));
                _txtNoData.setVisibility(View.VISIBLE);
            }
            // A new adapter is built over the same list object on each reply; for example, a
            // payload of 3 entries gives 3 rows.
            if (arrRewardsList.size() > 0) {
                RewardsListAdapter rewardsListAdapter = new RewardsListAdapter(getActivity(), arrRewardsList);
                listRewards.setAdapter(rewardsListAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
