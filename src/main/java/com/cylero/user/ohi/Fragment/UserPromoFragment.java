/*
 * Lets the user submit a promo code. onCreate builds the helpers, onCreateView binds the input
 * field and button, and onActivityCreated sets up a progress dialog and the submit handler. A
 * click passes only for one fixed code; then, if the network is up, the dialog is shown and the
 * code is sent with the stored user id. Every reply, failure and exception path dismisses the
 * dialog again.
 */
package com.cylero.user.ohi.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.cylero.user.ohi.Client.ApiClient;
import com.cylero.user.ohi.Interface.ApiInterface;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.NetworkStatus;
import com.cylero.user.ohi.Utils.SharedPreferencesUtility;
import com.cylero.user.ohi.Utils.ToastDialog;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserPromoFragment extends Fragment {

    @BindView(R.id.edt_car_number)
    AppCompatEditText edtCarNumber;
    @BindView(R.id.btn_submit)
    AppCompatButton btnSubmit;

    private SharedPreferencesUtility preferencesUtility;
    ToastDialog toastDialog;
    ApiInterface apiService;
    ProgressDialog progressDialog;

    public UserPromoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferencesUtility = new SharedPreferencesUtility(getActivity());
        toastDialog = new ToastDialog(getActivity());
        apiService = ApiClient.getClient().create(ApiInterface.class);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_user_promo, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The dialog is built here, after the view exists. The user cannot cancel it, so it stays
        // until a reply, a failure or an exception dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.st_please_wait));
        progressDialog.setCancelable(false);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text must equal the fixed code, ignoring case. Anything else, including an
                // empty field, only shows a toast and sends nothing.
                if (!edtCarNumber.getText().toString().equalsIgnoreCase("OHI100")){
                    toastDialog.ShowToastMessage("Please Enter valid PromoCode!");
                }else {
                    if (NetworkStatus.getConnectivityStatus(getActivity())) {
                        progressDialog.show();
                        getPromoFromDriver();
                    } else {
                        toastDialog.ShowToastMessage(getResources().getString(R.string.st_internet_not_available));
                    }
                }
            }
        });
    }

    private void getPromoFromDriver() {

        try {
            // Sends the stored user id and the entered code. Retrofit delivers the callbacks on
            // the main thread, so they can change the dialog and the field directly.
            apiService.applyPromoCode(preferencesUtility.getuser_id(),edtCarNumber.getText().toString()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        progressDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        // Both branches show the server's own message and empty the field, so
                        // success and refusal differ only in the text shown.
                        if (jsonObject.getString("status").equalsIgnoreCase("1")){
                            toastDialog.ShowToastMessage(jsonObject.getString("message"));
                            edtCarNumber.setText("");

                        }else {
                            toastDialog.ShowToastMessage(jsonObject.getString("message"));
                            edtCarNumber.setText("");
                        }
                    }catch (Exception e){
                        // An error status has no body.
                        e.printStackTrace();
                        progressDialog.dismiss();
                        toastDialog.ShowToastMessage("Sorry, something went wrong. Please try again.");
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A network failure only closes the dialog; no message is shown.
                    progressDialog.dismiss();
                }
            });
        }catch (Exception e){
            // If building or queueing the call throws, the dialog is closed so the screen is not
            // left blocked.
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

}
