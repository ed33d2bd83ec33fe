/*
 * Lets the user list, add and delete saved payment cards. A floating button from the hosting
 * activity opens and closes an entry form. Saving validates the fields, passes a JSON card record
 * through Global_ServiceApi.EncryptCard and posts it, then fetches the list again. GetCardList()
 * never parses its reply itself: it broadcasts the JSON locally under the action "User_Card_List",
 * and GetCardList(String) receives it only while the receiver registered in onResume is active.
 * Each rebuilt adapter sends a row's "Delete" action to a confirmation dialog, which deletes the
 * card on the server and fetches the list again.
 */
package com.cylero.user.ohi.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.Adpater.PaymentCardListAdapter;
import com.cylero.user.ohi.Client.ApiClient;
import com.cylero.user.ohi.Interface.ApiInterface;
import com.cylero.user.ohi.PojoModel.CardModel;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.ExpandableHeightListView;
import com.cylero.user.ohi.Utils.Global_Typeface;
import com.cylero.user.ohi.Utils.SharedPreferencesUtility;
import com.cylero.user.ohi.Utils.ToastDialog;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Needs an activity whose layout holds a FloatingActionButton with id baseFloatingActionButton,
 * because onActivityCreated calls a method on it directly.
 */
public class AddCardFragment extends Fragment {

    /**
     * ButterKnife.bind in onCreateView fills these view fields through
     * AddCardFragment_ViewBinding. They are package-visible so that class can assign them.
     */
    @BindView(R.id.layout_add_card)
    LinearLayout _layout_add_card;
    @BindView(R.id.txt_new_card)
    TextView _txt_new_card;
    @BindView(R.id.txt_save_card)
    TextView _txt_save_card;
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
    @BindView(R.id.list_card)
    ExpandableHeightListView _list_card;
    @BindView(R.id.txt_no_data)
    AppCompatTextView _txt_no_data;

    /**
     * Belongs to the activity layout, not to this page, and is looked up each time
     * onActivityCreated runs.
     */
    private FloatingActionButton floatingActionButton;
    /**
     * True while the entry form is open. Only expandFabMenu and collapseFabMenu change it, and the
     * button click uses it to choose which of them to call.
     */
    private boolean isFabMenuOpen = false;

    private ToastDialog toastDialog;
    private Global_Typeface global_typeface;
    private SharedPreferencesUtility sharedPreferencesUtility;
    /**
     * Created in onActivityCreated, so the save handlers can use it only after that. It can't be
     * cancelled and is shown only while a save request is pending.
     */
    ProgressDialog progressDialog;


    /**
     * Shared backing list for every adapter built in GetCardList(String). Each card-list reply
     * replaces its entries.
     */
    private ArrayList<CardModel> _arr_CardList = new ArrayList<CardModel>();
    /**
     * "0" for a personal card and "1" for a work card. The radio group listener sets it and each
     * save sends it; it is null until a button is first checked.
     */
    private String selected_card_type;
    private String stCard;
    /**
     * Retrofit service, built once in onCreate and used by every list, save and delete request.
     */
    ApiInterface apiService;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toastDialog = new ToastDialog(getActivity());
        global_typeface = new Global_Typeface(getActivity());
        sharedPreferencesUtility = new SharedPreferencesUtility(getActivity());
        apiService = ApiClient.getClient().create(ApiInterface.class);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_card, container, false);
        ButterKnife.bind(this, view);

        // Hides the soft keyboard as the page opens. When nothing in the activity has focus, a new
        // View supplies the window token.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view_edt = getActivity().getCurrentFocus();
        if (view_edt == null) {
            view_edt = new View(getActivity());
        }
        imm.hideSoftInputFromWindow(view_edt.getWindowToken(), 0);


        _list_card.setExpanded(true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        // Starts the first list fetch. Its reply comes back through the local broadcast, not
        // through a direct call.
        GetCardList();

        _txt_new_card.setTypeface(global_typeface.Sansation_Bold());
        _txt_save_card.setTypeface(global_typeface.Sansation_Bold());
        _edt_card_number.setTypeface(global_typeface.Sansation_Regular());
        _edt_card_owner.setTypeface(global_typeface.Sansation_Regular());
        _edt_month_year.setTypeface(global_typeface.Sansation_Regular());
        _edt_card_cvv.setTypeface(global_typeface.Sansation_Regular());
        _rbtn_personal_card.setTypeface(global_typeface.Sansation_Regular());
        _rbtn_work_card.setTypeface(global_typeface.Sansation_Regular());
        _btn_save_card.setTypeface(global_typeface.Sansation_Bold());

        // setOnClickListener replaces any listener already set on the activity's button, so from
        // here on this page owns its clicks.
        floatingActionButton = (FloatingActionButton) getActivity().findViewById(R.id.baseFloatingActionButton);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the form shows the "no data" text only when the list holds no cards.
                // Opening the form always hides that text.
                if (isFabMenuOpen) {
                    collapseFabMenu();
                    if (_arr_CardList.size() > 0) {
                        _txt_no_data.setVisibility(View.GONE);
                    } else {
                        _txt_no_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    expandFabMenu();
                    _txt_no_data.setVisibility(View.GONE);
                }
            }
        });

        // Inserts the slash as the expiry is typed, so "1225" typed digit by digit shows as
        // "12/25".
        _edt_month_year.addTextChangedListener(new MaskWatcher("##/##"));

        _rgroup_card_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clearing the group after a save fires this listener with -1. That matches no
                // case, so the last value stays; IsValidate still rejects any save where no button
                // is checked.
                switch (checkedId) {

                    case R.id.rbtn_personal_card:
                        selected_card_type = "0";
                        break;
                    case R.id.rbtn_work_card:
                        selected_card_type = "1";
                        break;
                }
            }
        });


        _btn_save_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // IsValidate returns the literal "true" when every field passes and otherwise
                    // the message to show. The one string is both the result and the error text.
                    String _IsValidate = IsValidate();

                    if (_IsValidate.equalsIgnoreCase("true")) {

                        JSONObject cardDetail = new JSONObject();
                        cardDetail.put("card_number", _edt_card_number.getText());
                        cardDetail.put("card_name", _edt_card_owner.getText().toString());
                        // getValidDateFields runs once for each of these two fields; for "12/25"
                        // it gives month 12 and the four-digit form of 25. If a part is not a
                        // number it returns null, the indexing throws, and the outer catch only
                        // dismisses the dialog, with no message.
                        cardDetail.put("card_expiry_month", "" + getValidDateFields(_edt_month_year.getText().toString())[0]);
                        cardDetail.put("card_expiry_year", "" + getValidDateFields(_edt_month_year.getText().toString())[1]);
                        cardDetail.put("cvc", _edt_card_cvv.getText().toString());


                        // With no connection only a toast is shown, and the form keeps its
                        // entries.
                        if (Global_ServiceApi.isInternetOn(getContext())) {
                            progressDialog.show();


                            // Sends the stored user id, the card JSON passed through EncryptCard
                            // with the tag "user_save_card", and the selected card type.
                            apiService.user_save_card(sharedPreferencesUtility.getuser_id(), Global_ServiceApi.EncryptCard(cardDetail.toString(), "user_save_card"), selected_card_type).enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                    // A null body makes toString throw inside the try. The catch
                                    // then only dismisses the dialog and skips the refresh.
                                    progressDialog.dismiss();
                                    try {
                                        String JSonStr = response.body().toString();
                                        Log.e("TAG_CArd", JSonStr);
                                        JSONObject jsonObject = new JSONObject(JSonStr);

                                        if (jsonObject.getString("status").equalsIgnoreCase("1")) {

                                            toastDialog.ShowToastMessage(jsonObject.getString("message"));

                                            progressDialog.dismiss();
                                            _edt_card_owner.setText("");
                                            _edt_card_number.setText("");
                                            _edt_card_cvv.setText("");
                                            _edt_month_year.setText("");
                                            // The form is emptied only on status "1"; with any
                                            // other status the entries stay.
                                            _rgroup_card_type.clearCheck();


                                        } else {
                                            toastDialog.ShowToastMessage(jsonObject.getString("message"));
                                        }

                                        // The list is fetched again after a reply with either
                                        // status. A transport failure reaches onFailure instead
                                        // and fetches nothing.
                                        GetCardList();

                                    } catch (Exception e) {
                                        progressDialog.dismiss();
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    progressDialog.dismiss();
                                }
                            });


                        } else {
                            toastDialog.ShowToastMessage(getString(R.string.st_internet_not_available));
                        }

                    } else {

                        toastDialog.ShowToastMessage(_IsValidate);
                        progressDialog.dismiss();

                    }

                } catch (Exception ex) {
                    progressDialog.dismiss();
                }


            }
        });
    }

    /**
     * Fetches the saved cards for the stored user id and hands the reply's JSON text to
     * GetCardList(String) through a local broadcast. With no connection only a toast is shown and
     * the list keeps its entries. A network failure is ignored.
     */
    private void GetCardList() {

        if (Global_ServiceApi.isInternetOn(getContext())) {

            try {


                apiService.user_save_card_list(sharedPreferencesUtility.getuser_id()).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // An error status has no body: the list stays as it is.
                        if (response.body() == null) {
                            return;
                        }
                        String JSonStr = response.body().toString();

                        Intent intent = new Intent("User_Card_List");
                        intent.putExtra("user_card_list", JSonStr);
                        // sendBroadcast queues delivery on the main thread, so the parsing runs in
                        // a later message. Only receivers registered for "User_Card_List" get the
                        // reply.
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            toastDialog.ShowToastMessage(getString(R.string.st_internet_not_available));
        }
    }

    /**
     * Connects the broadcast to the parser. It is registered in onResume and removed in onPause,
     * so replies that arrive while the page is paused never reach the list.
     */
    private BroadcastReceiver mMessageReceiver_UserCardList = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String StrCardListResponse = intent.getStringExtra("user_card_list");
            GetCardList(StrCardListResponse);
        }
    };


    @Override
    public void onResume() {
        super.onResume();


        // Paired with the unregister in onPause: card-list replies reach the parser only between
        // these two calls.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                mMessageReceiver_UserCardList, new IntentFilter("User_Card_List"));


    }

    @Override
    public void onPause() {
        super.onPause();


        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver_UserCardList);


    }

    /**
     * Parses a card-list reply and rebinds the list; the previous entries go. On any status other
     * than "1", the list is hidden and the server message goes into the "no data" text. That text
     * is visible only while the add form is closed.
     */
    private void GetCardList(String StrCardListResponse) {

        try {
            JSONObject jsonObject = new JSONObject(StrCardListResponse);
            // Cleared before the status check, so a reply with a failure status also empties the
            // list, and the adapter built below shows nothing.
            _arr_CardList.clear();

            if (jsonObject.getString("status").equalsIgnoreCase("1")) {

                _list_card.setVisibility(View.VISIBLE);
                _txt_no_data.setVisibility(View.GONE);

                // With status "1" and an empty payload, the list stays visible but empty and the
                // "no data" text stays hidden.
                JSONArray Mainlayer = jsonObject.getJSONArray("payload");

                if (Mainlayer.length() > 0) {

                    for (int index = 0; index < Mainlayer.length(); index++) {

                        JSONObject obj = Mainlayer.getJSONObject(index);
                        CardModel cardModel = new CardModel();

                        cardModel.setCard_id(obj.getString("card_id"));
                        cardModel.setUser_id(obj.getString("user_id"));
                        cardModel.setCard_type(obj.getString("card_type"));
                        cardModel.setCreated_date(obj.getString("created_date"));
                        cardModel.setStatus(obj.getString("status"));
                        cardModel.setCard_expiry_month(obj.getString("card_expiry_month"));
                        cardModel.setCard_expiry_year(obj.getString("card_expiry_year"));
                        cardModel.setCard_name(obj.getString("card_name"));
                        // The model's card number receives the server's "last_digit" value.
                        cardModel.setCard_number(obj.getString("last_digit"));
                        cardModel.setStripeCardID(obj.getString("stripe_card_id"));
                        _arr_CardList.add(cardModel);

                    }

                }

            } else {
                _list_card.setVisibility(View.GONE);
                if (_layout_add_card.getVisibility() == View.VISIBLE) {
                    _txt_no_data.setVisibility(View.GONE);
                } else {
                    _txt_no_data.setVisibility(View.VISIBLE);
                }
                _txt_no_data.setText(jsonObject.getString("message"));
            }


            // A new adapter is built on every reply over the same list. A row's "Delete" action
            // passes its value to showAlertDialog as the card id.
            PaymentCardListAdapter adapter = new PaymentCardListAdapter(getActivity(), R.layout.layout_card_row, _arr_CardList, new PaymentCardListAdapter.BtnClickListener() {
                @Override
                public void onBtnClick(int position, String StrValue, String StrAction) {
                    if (StrAction.equalsIgnoreCase("Delete")) {
                        showAlertDialog(StrValue);

                    }
                }
            });

            _list_card.setAdapter(adapter);
            adapter.notifyDataSetChanged();



        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Checks the fields in a fixed order and returns the message for the first empty one: owner,
     * number, expiry, CVV, then card type. Input made only of spaces counts as empty. Format and
     * length are not checked here.
     */
    private String IsValidate() {

        if (_edt_card_owner.getText().toString().trim().equals(""))
            return getResources().getString(R.string.st_no_card_name);

        else if (_edt_card_number.getText().toString().trim().equals(""))
            return getResources().getString(R.string.st_no_card_number);

        else if (_edt_month_year.getText().toString().trim().equals(""))
            return getResources().getString(R.string.st_no_expiry_month);

        else if (_edt_card_cvv.getText().toString().trim().equals(""))
            return getResources().getString(R.string.st_no_card_cvc);

        else if (_rgroup_card_type.getCheckedRadioButtonId() == -1)
            return getResources().getString(R.string.st_select_card);


        return "true";
    }

    /**
     * Shows a confirmation popup for deleting the given card. The delete request runs only from
     * its button, and backing out just closes the popup.
     */
    public Dialog showAlertDialog(final String StrCardId) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_popup);

        dialog.setTitle("");
        dialog.setCancelable(true);

        TextView txt_popup_header = dialog.findViewById(R.id.txt_popup_header);
        TextView txt_popup_message = dialog.findViewById(R.id.txt_popup_message);
        TextView btn_delete = dialog.findViewById(R.id.btn_delete);

        txt_popup_header.setTypeface(global_typeface.Sansation_Bold());
        txt_popup_message.setTypeface(global_typeface.Sansation_Regular());
        btn_delete.setTypeface(global_typeface.Sansation_Regular());



        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // The reply's success and status fields lead to no action. Once any reply
                    // arrives while the page is attached, the list is fetched again.
                    apiService.user_save_card_delete(sharedPreferencesUtility.getuser_id(), StrCardId).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                            // The page was left: there is no list to refresh.
                            if (!isAdded()) {
                                return;
                            }

                            try {

                                Log.e("response", response.body().toString());
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject.getString("success").equals("true")) {
                                    if (jsonObject.getString("status").equals("1")) {

                                    } else {

                                    }
                                } else {

                                }
                            } catch (Exception ex) {
                            }


                            GetCardList();
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {

                        }
                    });


                    GetCardList();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                // The popup closes as soon as the request is queued, without waiting for the
                // server.
                dialog.dismiss();
            }
        });

        dialog.show();

        return null;
    }

    /**
     * Opens the entry form: the button turns 45 degrees over 300 ms with a strong overshoot. The
     * form becomes visible at once while its rotation animates to 0.
     */
    private void expandFabMenu() {
        ViewCompat.animate(floatingActionButton).rotation(45.0F).withLayer().setDuration(300).setInterpolator(new OvershootInterpolator(10.0f)).start();

        ViewCompat.animate(_layout_add_card).rotation(0.0F).withLayer().setDuration(500).setInterpolator(new OvershootInterpolator(10.0f)).start();
        _layout_add_card.setVisibility(View.VISIBLE);
        isFabMenuOpen = true;
    }

    private void collapseFabMenu() {
        // Turns the button back to 0 degrees. The form's own animation is not seen, because the
        // form is hidden at once.
        ViewCompat.animate(floatingActionButton).rotation(0.0F).withLayer().setDuration(300).setInterpolator(new OvershootInterpolator(10.0f)).start();

        ViewCompat.animate(_layout_add_card).rotation(0.0F).withLayer().setDuration(500).setInterpolator(new OvershootInterpolator(10.0f)).start();
        _layout_add_card.setVisibility(View.GONE);
        isFabMenuOpen = false;
    }


    /**
     * Splits an "MM/YY" entry into a month and a four-digit year. "12/25" becomes "1225", which
     * gives month 12 and convertTwoDigitYearToFour(25). The month is not range-checked, so "13/25"
     * gives 13. Fewer than three digits leave an empty year part, and the method then returns
     * null.
     */
    public int[] getValidDateFields(String userInput) {
        userInput = userInput.replaceAll("/", "");
        String[] monthAndYearStrings = separateDateStringParts(userInput);
        int[] monthAndYear = new int[2];
        try {
            monthAndYear[0] = Integer.parseInt(monthAndYearStrings[0]);
            monthAndYear[1] = convertTwoDigitYearToFour(Integer.parseInt(monthAndYearStrings[1]), Calendar.getInstance());
        } catch (NumberFormatException numEx) {
            return null;
        }
        return monthAndYear;
    }

    /**
     * The first two characters become the month and the rest the year. "1225" gives "12" and "25",
     * and "125" gives "12" and "5". With fewer than two characters the whole input is the month
     * and the year is "".
     */
    public static String[] separateDateStringParts(String userInput) {
        String[] dateStringParts = new String[2];
        if (userInput.length() >= 2) {
            dateStringParts[0] = userInput.substring(0, 2);
            dateStringParts[1] = userInput.substring(2);
        } else {

            dateStringParts[0] = userInput;
            dateStringParts[1] = "";
        }
        return dateStringParts;
    }

    // Picks the century closest to the current year for a two-digit year
    static int convertTwoDigitYearToFour(int yearInt, Calendar calendar) {
        // Only the last two digits of the current year matter. With thisYear/100 at 20 and
        // thisDecade at 85, yearInt 5 moves to the next century: 21*100+5 = 2105. With thisDecade
        // at 10, yearInt 95 moves back: 19*100+95 = 1995. Both comparisons are strict, so a
        // thisDecade of exactly 80 or 20 never shifts.
        int thisYear = calendar.get(Calendar.YEAR);
        int centuryStart = (thisYear / 100);
        int thisDecade = thisYear % 100;
        if (thisDecade > 80 && yearInt < 20) {
            centuryStart += 1;
        } else if (thisDecade < 20 && yearInt > 80) {
            centuryStart -= 1;
        }

        return centuryStart * 100 + yearInt;
    }

    /**
     * Adds the mask's fixed characters as text is entered forward. isDeleting comes from each
     * change's counts and skips the whole pass on deletions, so a backspace over the slash is not
     * undone. isRunning keeps the watcher from reacting to its own append or insert, which fire
     * the callbacks again.
     */
    private class MaskWatcher implements TextWatcher {
        private boolean isRunning = false;
        private boolean isDeleting = false;
        private final String mask;

        public MaskWatcher(String mask) {
            this.mask = mask;
        }

        MaskWatcher buildCpf() {
            return new MaskWatcher("##/##");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            isDeleting = count > after;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isRunning || isDeleting) {
                return;
            }
            isRunning = true;
            int editableLength = s.length();

            // Acts only while the text is shorter than the mask. If the next mask position is
            // fixed, that character is appended, so "12" becomes "12/". If the last character sits
            // where a fixed one belongs, the fixed one is inserted before it, so "123" (after the
            // slash was deleted and typing went on) becomes "12/3".
            if (editableLength < mask.length()) {
                if (mask.charAt(editableLength) != '#') {
                    s.append(mask.charAt(editableLength));
                } else if (mask.charAt(editableLength - 1) != '#') {
                    s.insert(editableLength - 1, mask, editableLength - 1, editableLength);
                }
            }
            isRunning = false;
        }
    }


    private void getAnimations() {

    }


}
