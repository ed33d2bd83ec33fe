/*
 * Shows a card entry form and saves the card to the server. The save button runs IsValidate, then
 * a connection check, then SaveCard; the first failing step toasts its message and stops. SaveCard
 * parses the expiry with static helpers from AddCardFragment, puts the fields into a JSON object,
 * encrypts its text with Global_ServiceApi.EncryptCard and sends it with the user id and card
 * type. A reply with status "1" clears the whole form for the next card.
 */
package com.cylero.user.ohi.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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

import java.util.Calendar;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The card form alone: saves a card the way AddCardFragment does, without the list.
 */
public class SaveCardFragment extends Fragment {

    /**
     * Bound by ButterKnife in onCreateView; every field is null until then.
     */
    @BindView(R.id.edt_card_number)
    EditText _edt_card_number;
    @BindView(R.id.edt_card_owner)
    EditText _edt_card_owner;
    @BindView(R.id.edt_month_year)
    EditText _edt_month_year;
    @BindView(R.id.edt_card_cvv)
    EditText _edt_card_cvv;
    @BindView(R.id.rgroup_card_type)
    RadioGroup _rgroup_card_type;
    @BindView(R.id.rbtn_personal_card)
    RadioButton _rbtn_personal_card;
    @BindView(R.id.rbtn_work_card)
    RadioButton _rbtn_work_card;
    @BindView(R.id.btn_save_card)
    Button _btn_save_card;

    private ToastDialog toastDialog;
    private SharedPreferencesUtility sharedPreferencesUtility;
    private ProgressDialog progressDialog;
    ApiInterface apiService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_save_card, container, false);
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
        // Not cancelable, so only the callbacks in SaveCard close it; both do.
        progressDialog.setCancelable(false);

        _btn_save_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null means every field is filled; anything else is the message for the first
                // empty one.
                String stError = IsValidate();
                if (stError != null) {
                    toastDialog.ShowToastMessage(stError);
                } else if (!Global_ServiceApi.isInternetOn(getContext())) {
                    toastDialog.ShowToastMessage(getString(R.string.st_internet_not_available));
                } else {
                    SaveCard();
                }
            }
        });
    }

    private void SaveCard() {
        // Building and sending share one try, so an exception while building stops before the
        // dialog is shown and before any request goes out.
        try {
            // "0828" or "08/28" gives month 8 and year 2028, as in AddCardFragment.
            String[] monthYear = AddCardFragment.separateDateStringParts(_edt_month_year.getText().toString().replaceAll("/", ""));
            JSONObject cardDetail = new JSONObject();
            cardDetail.put("card_number", _edt_card_number.getText().toString());
            cardDetail.put("card_name", _edt_card_owner.getText().toString());
            // parseInt drops a leading zero, so "08" is sent as "8"; a non-numeric part throws and
            // ends in the catch below.
            cardDetail.put("card_expiry_month", "" + Integer.parseInt(monthYear[0]));
            // The current Calendar is passed to AddCardFragment's converter as the reference for
            // turning the two-digit year into four digits.
            cardDetail.put("card_expiry_year", "" + AddCardFragment.convertTwoDigitYearToFour(Integer.parseInt(monthYear[1]), Calendar.getInstance()));
            cardDetail.put("cvc", _edt_card_cvv.getText().toString());
            // "1" only for the work button; IsValidate already requires a choice, so any other
            // checked button means "0".
            String stCardType = _rgroup_card_type.getCheckedRadioButtonId() == R.id.rbtn_work_card ? "1" : "0";

            progressDialog.show();
            // The card details leave the device only as the encrypted text of cardDetail, produced
            // with the "user_save_card" argument; the user id and card type travel beside it.
            apiService.user_save_card(sharedPreferencesUtility.getuser_id(), Global_ServiceApi.EncryptCard(cardDetail.toString(), "user_save_card"), stCardType).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    progressDialog.dismiss();
                    try {
                        // A null body makes toString throw; the catch below swallows it and the
                        // form keeps its values.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        toastDialog.ShowToastMessage(jsonObject.getString("message"));
                        if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                            _edt_card_owner.setText("");
                            _edt_card_number.setText("");
                            _edt_card_cvv.setText("");
                            _edt_month_year.setText("");
                            // clearCheck sets the group back to -1, so the next save must choose a
                            // card type again.
                            _rgroup_card_type.clearCheck();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            // Any exception in the block, whatever threw it, shows the expiry-month message.
            toastDialog.ShowToastMessage(getString(R.string.st_no_expiry_month));
        }
    }

    /**
     * The first empty field's message, or null when every field is filled.
     */
    private String IsValidate() {
        // Fields are checked in the order owner, number, expiry, CVV, type, and only for emptiness
        // after trimming; format errors surface later in SaveCard's parsing.
        if (_edt_card_owner.getText().toString().trim().equals(""))
            return getString(R.string.st_no_card_name);
        else if (_edt_card_number.getText().toString().trim().equals(""))
            return getString(R.string.st_no_card_number);
        else if (_edt_month_year.getText().toString().trim().equals(""))
            return getString(R.string.st_no_expiry_month);
        else if (_edt_card_cvv.getText().toString().trim().equals(""))
            return getString(R.string.st_no_card_cvc);
        else if (_rgroup_card_type.getCheckedRadioButtonId() == -1)
            return getString(R.string.st_select_card);
        return null;
    }
}
