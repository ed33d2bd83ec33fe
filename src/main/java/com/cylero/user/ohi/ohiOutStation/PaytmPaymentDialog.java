/*
 * Shows a booking's id and upfront amount in a dialog and lets the user pay it through the Paytm
 * checkout. A tap on pay asks the server for signed order parameters and hands them to the Paytm
 * production service. The transaction result then goes back to the server as a success report or a
 * failure report. The fields holding the booking id, transaction id, order id and result payloads
 * carry data from the Paytm callback into those report calls, so they are set before the calls
 * run. The API client and preferences are created in onViewCreated, so paying works only once the
 * view exists.
 */
package com.cylero.user.ohi.ohiOutStation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.Client.ApiClient;
import com.cylero.user.ohi.Interface.ApiInterface;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.SharedPreferencesUtility;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads four arguments from its bundle: booking_id, upfront_amount, and the flags notAlertDialog
 * and fullScreen, which pick the dialog form and the theme.
 */
public class PaytmPaymentDialog extends DialogFragment {

    /**
     * Created in onViewCreated; generateChecksum and both report calls use it, so none of them may
     * run before the view is made.
     */
    public ApiInterface apiService;
    public SharedPreferencesUtility preferencesUtility;
    /**
     * All start empty and are overwritten by each Paytm result. TXNID is copied only when a result
     * has it, so a result without it keeps the id from an earlier attempt, or the empty string.
     */
    String stPaytmTransactionID     = "", stOrderID = "", stFailPayload  = "", stSuccessPayload  = "";
    /**
     * Set only when the booking_id argument is non-empty; both report calls send it, while the pay
     * button reads the argument directly.
     */
    String stBookingId;

    /**
     * The host activity must implement this, because the report callbacks cast getActivity() to it
     * before calling onFinishEditDialog.
     */
    public interface DialogListener {
        void onFinishEditDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With notAlertDialog true, the plain dialog from the base class is used. With no
        // arguments or the flag false, an AlertDialog with a fixed title and message is built, and
        // both of its buttons just dismiss.
        if (getArguments() != null && getArguments().getBoolean("notAlertDialog")) {
             return super.onCreateDialog(savedInstanceState);
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle("Alert Dialog");
            alertDialogBuilder.setMessage("Alert Dialog inside DialogFragment");
            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismiss();
                }
            });
            alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismiss();
                }
            });
            return alertDialogBuilder.create();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout holding the booking id, amount, close icon, note and pay button that
        // onViewCreated looks up.
        return inflater.inflate(R.layout.fragment_paytm_dailog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apiService = ApiClient.getClient().create(ApiInterface.class);
        preferencesUtility = new SharedPreferencesUtility(getActivity());
        AppCompatTextView txt_booking_id = (AppCompatTextView) view.findViewById(R.id.txt_booking_id);
        AppCompatTextView txt_upfront_amount = (AppCompatTextView) view.findViewById(R.id.txt_upfront_amount);
        AppCompatImageView img_close = (AppCompatImageView) view.findViewById(R.id.img_close);
        AppCompatButton btn_pay = (AppCompatButton) view.findViewById(R.id.btn_pay);
        AppCompatTextView txt_note = (AppCompatTextView) view.findViewById(R.id.txt_note);
        // Fetch arguments from bundle and show them
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("booking_id"))) {
            // A booking id of 42 is shown as #42.
            txt_booking_id.setText("#"+getArguments().getString("booking_id"));
            stBookingId = getArguments().getString("booking_id");
        }
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("upfront_amount"))) {
            // The amount gets the rupee sign and a space in front, so 500 shows as the rupee sign
            // followed by 500.
            txt_upfront_amount.setText("\u20B9"+" "+getArguments().getString("upfront_amount"));
        }

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            dismiss();
            }
        });

        txt_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the booking_id argument as the booking to pay for; the outcome returns
                // later through the Paytm callback inside generateChecksum.
                generateChecksum(getArguments().getString("booking_id"));

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the window is kept at full width while its height wraps the
        // content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // the screen's width
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Use a fullscreen theme when requested.
        boolean fullscreen = (getArguments() != null) ? getArguments().getBoolean("fullScreen") : false;
        if(fullscreen) {
            // setStyle is called here in onCreate because it has to come before the dialog is
            // created; STYLE_NORMAL keeps the standard frame, now with the black full-screen
            // theme.
            int style = DialogFragment.STYLE_NORMAL, theme = 0;
                theme = android.R.style.Theme_Black_NoTitleBar_Fullscreen;
            setStyle(style, theme);
        }
    }


    @Override
    public void onDestroyView() {
         super.onDestroyView();
    }

    /**
     * Without a connection, it only shows the no-internet message. Otherwise it sends the user id,
     * auth token and booking id to the checksum endpoint, and on a good reply it starts the Paytm
     * checkout. Everything after the request runs in Retrofit callbacks, so this method returns
     * before payment begins.
     */
    private void generateChecksum(final String bookingID) {
        if (Global_ServiceApi.isInternetOn(getActivity())) {
            // The production service is obtained up front and captured by the callback that later
            // starts the transaction.
            final PaytmPGService Service = PaytmPGService.getProductionService();
            Call<JsonObject> call = apiService.upfront_generate_checksum(preferencesUtility.getuser_id(), preferencesUtility.getauth_token(), bookingID);
            call.enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {

                        // A null body makes toString throw; the outer catch turns that into the
                        // generic retry message.
                        JSONObject resp = new JSONObject(response.body().toString());
                        // Both flags must match, ignoring case. optString also turns a JSON
                        // boolean true into "true", so {"success":true,"status":1} passes, while a
                        // status of "0" leads to the internal server error message.
                        if (resp.optString("success").equalsIgnoreCase("true") && resp.optString("status").equalsIgnoreCase("1")) {

                            JSONObject paydata = resp.optJSONObject("payload");

                            HashMap<String, String> paramMap = new HashMap<String, String>();
                            // getString throws on a missing required key. The outer catch then
                            // ends the handler with a message before any checkout starts.
                            paramMap.put("MID", paydata.getString("MID"));      //MID provided by paytm
                            paramMap.put("ORDER_ID", paydata.getString("ORDER_ID"));
                            paramMap.put("CUST_ID",  paydata.getString("CUST_ID"));
                            paramMap.put("INDUSTRY_TYPE_ID",  paydata.getString("INDUSTRY_TYPE_ID"));
                            paramMap.put("CHANNEL_ID",  paydata.getString("CHANNEL_ID"));
                            paramMap.put("TXN_AMOUNT",  paydata.getString("TXN_AMOUNT"));
                            paramMap.put("WEBSITE",  paydata.getString("WEBSITE"));
                            paramMap.put("CALLBACK_URL", paydata.getString("CALLBACK_URL"));
                            // EMAIL and MOBILE_NO are optional and go into the map only when the
                            // payload has them.
                            if(paydata.has("EMAIL")) {
                                paramMap.put("EMAIL", paydata.getString("EMAIL"));
                            }
                            if(paydata.has("MOBILE_NO")) {
                                paramMap.put("MOBILE_NO", paydata.getString("MOBILE_NO"));
                            }
                            paramMap.put("CHECKSUMHASH",paydata.getString("CHECKSUMHASH"));


                            // The map becomes the order, which initialize binds to the service
                            // before startPaymentTransaction opens the checkout.
                            PaytmOrder Order = new PaytmOrder(paramMap);
                            Service.initialize(Order, null);

                            Service.startPaymentTransaction(getActivity(), true, true, new PaytmPaymentTransactionCallback() {

                                @Override
                                public void onTransactionResponse(Bundle bundle) {
                                    try {
                                        // Only an exact, case-sensitive TXN_SUCCESS counts as
                                        // success; any other status takes the failure branch. A
                                        // bundle without STATUS makes this line throw, the catch
                                        // below only prints it, and neither report is sent.
                                        if (bundle.getString("STATUS").equals("TXN_SUCCESS")) {
                                            JSONObject jsonObject = new JSONObject();
                                            // Each bundle entry is wrapped into the JSON payload;
                                            // an entry that put rejects is skipped, so the
                                            // remaining entries are still recorded.
                                            for (String key : bundle.keySet()) {
                                                try {
                                                    jsonObject.put(key, JSONObject.wrap(bundle.get(key)));
                                                } catch (JSONException e) {
                                                }
                                            }
                                            stSuccessPayload = jsonObject.toString();
                                            if(bundle.containsKey("TXNID")) {
                                                stPaytmTransactionID  = bundle.getString("TXNID").toString();
                                            }
                                            // The order id and payload are stored in fields before
                                            // the report call, because that call reads them from
                                            // the fields rather than taking arguments.
                                            stOrderID     = bundle.getString("ORDERID").toString();
                                            upFrontAmountPaymentServiceCall();
                                        }
                                        else {

                                            JSONObject jsonObject = new JSONObject();
                                            for (String key : bundle.keySet()) {
                                                try {
                                                    jsonObject.put(key, JSONObject.wrap(bundle.get(key)));
                                                } catch (JSONException e) {
                                                }
                                            }
                                            // Same collection as the success branch, but kept in
                                            // stFailPayload for failServiceCall.
                                            stFailPayload = jsonObject.toString();
                                            if(bundle.containsKey("TXNID")) {
                                                stPaytmTransactionID = bundle.getString("TXNID").toString();
                                            }
                                            stOrderID = bundle.getString("ORDERID").toString();
                                            failServiceCall();
                                        }


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void networkNotAvailable() {
                                    //If network is not available, then this method gets called.
                                    Log.d("LOG", "UI Error Occur.");
                                    Toast.makeText(getActivity(), " UI Error Occur. ", Toast.LENGTH_LONG).show();

                                }

                                @Override
                                public void clientAuthenticationFailed(String s) {
                                    Log.d("LOG", "clientAuthenticationFailed.");
                                    // The text passed in by Paytm is added to the message.
                                    Toast.makeText(getActivity(), " Sever-side Error " + s, Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void someUIErrorOccurred(String s) {
                                    // This handler, the page-load error and the back-press cancel
                                    // only log; the dialog stays open and the server is not told.
                                    Log.d("LOG", "UI Error Occur.");
                                }

                                @Override
                                public void onErrorLoadingWebPage(int i, String s, String s1) {
                                    Log.d("LOG", "onErrorLoadingWebPage.");
                                }

                                @Override
                                public void onBackPressedCancelTransaction() {
                                    Log.d("LOG", "onBackPressedCancelTransaction");
                                }

                                @Override
                                public void onTransactionCancel(String s, Bundle bundle) {
                                    Log.d("LOG", "Payment_Transaction_Failed " + bundle);
                                    // A cancel shows a toast but sends no failure report, unlike a
                                    // non-success result above.
                                    Toast.makeText(getActivity(), "Payment Transaction Failed ", Toast.LENGTH_LONG).show();
                                }

                            });

                        }
                        else {
                            // Reached when the two flags do not both match; no checkout is
                            // started.
                            ShowToast("Internal server error! Please try again later");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ShowToast("Sorry, something went wrong. Please try again.");
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    ShowToast("Sorry, something went wrong. Please try again.");
                }

            });

        }
        else {
            ShowToast(getString(R.string.st_internet_not_available));
        }
    }

    /**
     * Sends the failure payload with the booking, transaction and order ids, without the user id
     * or auth token. Any response, whatever its body, notifies the host and closes the dialog; a
     * network failure only prints the error and leaves the dialog open.
     */
    private void failServiceCall() {
        Call<JsonObject> call = apiService.paytm_payment_fail(stBookingId, stFailPayload, stPaytmTransactionID, stOrderID);
        call.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                DialogListener activity = (DialogListener)getActivity();
                activity.onFinishEditDialog();
                dismiss();

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
            }

        });
    }

    /**
     * Reports the successful payment together with the user credentials. Only status "1" shows the
     * server message, notifies the host and closes the dialog. Any other status leaves the dialog
     * open with no message; a failed call leaves it open with one.
     */
    private void upFrontAmountPaymentServiceCall() {
        try {
            // Reads the fields set by the Paytm callback, so it must run only after they are
            // stored.
            Call<JsonObject> call = apiService.upfront_payment(preferencesUtility.getuser_id(),preferencesUtility.getauth_token(),stBookingId,  stPaytmTransactionID, stSuccessPayload, stOrderID);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // A null body throws here and ends in the generic retry message below.
                        String body = response.body().toString();
                        JSONObject jsonObject = new JSONObject(body);
                        // getString throws when status is missing, which also lands in the catch.
                        if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                            ShowToast(jsonObject.getString("message"));
                            DialogListener activity = (DialogListener)getActivity();
                            activity.onFinishEditDialog();
                            dismiss();
                        }
                    } catch (Exception e) {
                        Log.e("Exception", e.toString());
                        e.printStackTrace();
                        ShowToast("Sorry, something went wrong. Please try again.");
                    }
                }
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.e("onFailure", String.valueOf(t.getMessage()));
                    ShowToast(getString(R.string.network_lost));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void ShowToast(String message) {
        // Empty messages are dropped, so an empty server message shows no toast.
        if (message.length() > 0) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

}
