/*
 * An activity that lets the user enter a card and shows the cards already saved. onCreate binds
 * the views, wires the back icon and the save button, and starts the first list load. SaveCard
 * checks the form, sends the card, and on a status "1" reply clears the form and calls GetCardList
 * again. GetCardList refills the shared arrCardList and builds a new adapter over it. Both the
 * header back icon and the system back key go through onBackPressed, so leaving always sets the
 * same result.
 */
package com.cylero.user.ohi.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.Adpater.UserCardListAdapter;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontEditText;
import com.cylero.user.ohi.PojoModel.CardModel;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.ExpandableHeightListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a payment card (api/user_save_card) and lists the saved ones (api/user_save_card_list).
 * Each list is also handed on as the "User_Card_List" broadcast, which the booking screen keeps
 * for its payment dialog. Leaving returns result 1993 with ADD_CARD "Finish", so the booking
 * screen opens that dialog again.
 */
public class AddCardActivity extends BaseActivity {

    @BindView(R.id.layout_add_card)
    LinearLayout _layout_add_card;
    @BindView(R.id.txt_new_card)
    TextView _txt_new_card;
    @BindView(R.id.txt_save_card)
    TextView _txt_save_card;
    @BindView(R.id.edt_card_number)
    CustomRegularFontEditText _edt_card_number;
    @BindView(R.id.edt_card_owner)
    CustomRegularFontEditText _edt_card_owner;
    @BindView(R.id.edt_month_year)
    CustomRegularFontEditText _edt_month_year;
    @BindView(R.id.edt_card_cvv)
    CustomRegularFontEditText _edt_card_cvv;
    @BindView(R.id.rgroup_card_type)
    RadioGroup _rgroup_card_type;
    @BindView(R.id.rbtn_personal_card)
    RadioButton _rbtn_personal_card;
    @BindView(R.id.rbtn_work_card)
    RadioButton _rbtn_work_card;
    @BindView(R.id.btn_save_card)
    Button _btn_save_card;
    @BindView(R.id.list_card)
    ExpandableHeightListView _list_card;
    @BindView(R.id.layout_header)
    RelativeLayout _layout_header;
    @BindView(R.id.img_back)
    ImageView _img_back;
    @BindView(R.id.txt_header)
    TextView _txt_header;

    /**
     * Shared by every list load: GetCardList clears and refills it, then wraps it in a new
     * adapter, so the list on screen always matches the last reply.
     */
    private ArrayList<CardModel> arrCardList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        ButterKnife.bind(this);
        _list_card.setExpanded(true);
        _img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        _btn_save_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveCard();
            }
        });
        // The list loads on start, before any save, so cards already on the account show at once.
        GetCardList();
    }

    /**
     * The card goes encrypted (Global_ServiceApi.EncryptCard), its type as "0" personal or "1"
     * work.
     */
    private void SaveCard() {
        // The expiry is split before validation so that the check and the JSON below use the same
        // parts. For example, "7/25" gives ["7","25"] and passes, but "07/2025" fails because the
        // year part must be exactly two digits.
        String[] monthYear = _edt_month_year.getText().toString().trim().split("/");
        String stError = "";
        // The checks run in this order and only the first failure is shown. A field that is blank
        // after trimming counts as empty.
        if (_edt_card_owner.getText().toString().trim().equals("")) {
            stError = getString(R.string.st_no_card_name);
        } else if (_edt_card_number.getText().toString().trim().equals("")) {
            stError = getString(R.string.st_no_card_number);
        } else if (monthYear.length != 2 || !monthYear[0].matches("\\d{1,2}") || !monthYear[1].matches("\\d{2}")) {
            stError = getString(R.string.st_no_expiry_month);
        } else if (_edt_card_cvv.getText().toString().trim().equals("")) {
            stError = getString(R.string.st_no_card_cvc);
        } else if (_rgroup_card_type.getCheckedRadioButtonId() == -1) {
            stError = getString(R.string.st_select_card);
        }
        // Any error stops here, so no progress dialog is shown and no request goes out.
        if (!stError.equals("")) {
            toastDialog.ShowToastMessage(stError);
            return;
        }
        try {
            JSONObject cardDetail = new JSONObject();
            cardDetail.put("card_number", _edt_card_number.getText().toString().trim());
            cardDetail.put("card_name", _edt_card_owner.getText().toString().trim());
            // The regex above guarantees digits, so parseInt cannot throw. It drops a leading zero
            // ("07" becomes "7"), and the year gets "20" in front ("25" becomes "2025").
            cardDetail.put("card_expiry_month", "" + Integer.parseInt(monthYear[0]));
            cardDetail.put("card_expiry_year", "20" + monthYear[1]);
            cardDetail.put("cvc", _edt_card_cvv.getText().toString().trim());
            // Validation already ensured a radio is checked: the work card sends "1" and the
            // personal card sends "0".
            String stCardType = _rbtn_work_card.isChecked() ? "1" : "0";
            progressDialog.show();
            apiService.user_save_card(preferencesUtility.getuser_id(), Global_ServiceApi.EncryptCard(cardDetail.toString(), "user_save_card"), stCardType).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    progressDialog.dismiss();
                    try {
                        // The server message is toasted whatever the status. A null body throws
                        // here, is caught and logged, and the dialog has already been dismissed.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        toastDialog.ShowToastMessage(jsonObject.getString("message"));
                        // Only a successful save clears the form and reloads, so a failed attempt
                        // keeps the user's input for a retry.
                        if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                            _edt_card_owner.setText("");
                            _edt_card_number.setText("");
                            _edt_month_year.setText("");
                            _edt_card_cvv.setText("");
                            _rgroup_card_type.clearCheck();
                            GetCardList();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progressDialog.dismiss();
                    toastDialog.ShowToastMessage("Sorry, something went wrong. Please try again.");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void GetCardList() {
        apiService.user_save_card_list(preferencesUtility.getuser_id()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    String stResult = response.body().toString();
                    // The raw reply is broadcast before it is parsed, so listeners get it even
                    // when the status is not "1" or parsing below fails.
                    LocalBroadcastManager.getInstance(AddCardActivity.this).sendBroadcast(new Intent("User_Card_List").putExtra("user_card_list", stResult));
                    JSONObject jsonObject = new JSONObject(stResult);
                    // The list is cleared before the status check, so a reply other than status
                    // "1" leaves the list on screen empty.
                    arrCardList.clear();
                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                        JSONArray payload = jsonObject.getJSONArray("payload");
                        for (int i = 0; i < payload.length(); i++) {
                            JSONObject card = payload.getJSONObject(i);
                            CardModel cardModel = new CardModel();
                            cardModel.setCard_id(card.getString("card_id"));
                            cardModel.setCard_type(card.getString("card_type"));
                            cardModel.setCard_name(card.getString("card_name"));
                            // The server sends only the last digits, and that is what the model
                            // holds as the card number.
                            cardModel.setCard_number(card.getString("last_digit"));
                            arrCardList.add(cardModel);
                        }
                    }
                    _list_card.setAdapter(new UserCardListAdapter(AddCardActivity.this, R.layout.layout_card_row, arrCardList, null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is set on every exit, whether or not a card was added, so the caller always
        // gets 1993 with ADD_CARD "Finish".
        setResult(1993, new Intent().putExtra("ADD_CARD", "Finish"));
        finish();
    }
}
