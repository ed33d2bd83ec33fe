/*
 * Builds the referral screen after the host activity exists: shows the invite code stored in
 * preferences, wires the redeem and invite buttons, then loads the wallet points. Each button
 * checks its fields and the connection in turn, shows the shared non-cancelable progress dialog
 * and sends its call with a ReplyCallback. That callback closes the dialog, toasts the server's
 * message and, on status "1", empties the field it was given and calls GetWallet again, so the
 * points text follows every successful action. The views are bound in onCreateView, so
 * onActivityCreated must run after it.
 */
package com.cylero.user.ohi.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.Client.ApiClient;
import com.cylero.user.ohi.Interface.ApiInterface;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.SharedPreferencesUtility;
import com.cylero.user.ohi.Utils.ToastDialog;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the user's own invite code and referral points, invites a friend by e-mail and redeems a
 * friend's referral code.
 */
public class ReferralFragment extends Fragment {

    @BindView(R.id.txt_d_ref_invite_message)
    TextView _txt_d_ref_invite_message;
    @BindView(R.id.edt_frnd_name)
    AppCompatEditText _edt_frnd_name;
    @BindView(R.id.edt_frnd_email)
    AppCompatEditText _edt_frnd_email;
    @BindView(R.id.edt_promo_code)
    AppCompatEditText _edt_promo_code;
    @BindView(R.id.btn_invite)
    AppCompatButton _btn_invite;
    @BindView(R.id.btn_redeem)
    AppCompatButton _btn_redeem;
    @BindView(R.id.txt_invite_code)
    TextView _txt_invite_code;
    @BindView(R.id.txt_reward_amount)
    TextView _txt_reward_amount;
    @BindView(R.id.txt_reward)
    TextView _txt_reward;
    @BindView(R.id.tv_invite_code)
    TextView _tv_invite_code;
    @BindView(R.id.txt_message_1)
    TextView _txt_message_1;

    /**
     * Created in onActivityCreated and shared by both click listeners, GetWallet and
     * ReplyCallback, so none of them can run before that method.
     */
    private ToastDialog toastDialog;
    private SharedPreferencesUtility sharedPreferencesUtility;
    private ProgressDialog progressDialog;
    ApiInterface apiService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_referral, container, false);
        // Fills every @BindView field from the inflated layout; onActivityCreated reads these
        // views directly and would get null without this step.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toastDialog = new ToastDialog(getActivity());
        sharedPreferencesUtility = new SharedPreferencesUtility(getActivity());
        apiService = ApiClient.getClient().create(ApiInterface.class);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.st_please_wait));
        // With cancel turned off, only a callback can close the dialog, which is why ReplyCallback
        // dismisses it in both onResponse and onFailure.
        progressDialog.setCancelable(false);

        // The user's own code comes from local preferences, so it shows with no network call, even
        // offline.
        _txt_invite_code.setText(sharedPreferencesUtility.getrefer_code());

        _btn_redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so a code of spaces only counts as empty and never reaches the
                // server.
                String stCode = _edt_promo_code.getText().toString().trim();
                if (stCode.equals("")) {
                    toastDialog.ShowToastMessage("Please enter a referral code");
                } else if (Global_ServiceApi.isInternetOn(getContext())) {
                    progressDialog.show();
                    // The promo field is handed to the callback, so only that field is emptied on
                    // success.
                    apiService.referral(sharedPreferencesUtility.getuser_id(), stCode).enqueue(new ReplyCallback(_edt_promo_code));
                } else {
                    toastDialog.ShowToastMessage(getString(R.string.st_internet_not_available));
                }
            }
        });

        _btn_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stName = _edt_frnd_name.getText().toString().trim();
                String stEmail = _edt_frnd_email.getText().toString().trim();
                // Checks run in order (name, then e-mail, then connection) and the first failure
                // toasts and stops, so an empty name is reported even when the e-mail is bad too.
                if (stName.equals("")) {
                    toastDialog.ShowToastMessage("Please enter your friend's name");
                } else if (!Global_ServiceApi.isValidEmail(stEmail)) {
                    toastDialog.ShowToastMessage("Please enter a valid e-mail");
                } else if (Global_ServiceApi.isInternetOn(getContext())) {
                    progressDialog.show();
                    // Arguments go as e-mail, name, user id; the e-mail field is the one cleared
                    // on success.
                    apiService.invite(stEmail, stName, sharedPreferencesUtility.getuser_id()).enqueue(new ReplyCallback(_edt_frnd_email));
                } else {
                    toastDialog.ShowToastMessage(getString(R.string.st_internet_not_available));
                }
            }
        });

        // Runs once after both listeners are attached; later reloads come only from ReplyCallback.
        GetWallet();
    }

    /**
     * Shows the left referral points in the reward text.
     */
    private void GetWallet() {
        // Offline the method returns with no dialog or message, and the reward text keeps whatever
        // it last showed.
        if (!Global_ServiceApi.isInternetOn(getContext())) {
            return;
        }
        apiService.wallet(sharedPreferencesUtility.getuser_id()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // Retrofit gives a null body for an unsuccessful HTTP reply; toString then
                    // throws and the catch below swallows it, leaving the text unchanged.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                        // A left_point of "120" shows as "120 Points"; any status other than "1"
                        // changes nothing.
                        _txt_reward_amount.setText(jsonObject.getJSONObject("payload").getString("left_point") + " Points");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure is ignored and the old points stay on screen.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Toasts the server's message; on status "1" clears the field and reloads the points.
     */
    private class ReplyCallback implements Callback<JsonObject> {
        /**
         * The field to empty once the server answers with status "1"; each button passes its own
         * field.
         */
        private final AppCompatEditText edtDone;

        ReplyCallback(AppCompatEditText edtDone) {
            this.edtDone = edtDone;
        }

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            // Dismissed before parsing, so a null body or bad JSON still closes the dialog.
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response.body().toString());
                // The message is toasted for every status; a reply without "message" throws here
                // and skips the status check.
                toastDialog.ShowToastMessage(jsonObject.getString("message"));
                if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                    edtDone.setText("");
                    // Reloads the points after a successful redeem or invite so the reward text
                    // shows the new total.
                    GetWallet();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            // Only the dialog closes; the user gets no toast when the call fails.
            progressDialog.dismiss();
        }
    }
}
