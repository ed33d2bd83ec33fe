/*
 * Runs a support chat screen: it loads the whole conversation from support_connect, turns each
 * message into a chat bubble, and reloads everything whenever a message is sent or a
 * support_message event arrives on the socket. Sending goes through support_message and, when the
 * reply has status "1" and a non-empty payload, starts the same full reload instead of adding the
 * message locally. Two lists are shared by the reload, the clear action and the view: the raw
 * key-value maps and the built Message objects. Both are rebuilt from scratch on each successful
 * reply. The socket listener is attached in setContent and removed in onDestroy.
 */
package com.cylero.user.ohi.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.bassaer.chatmessageview.models.Message;
import com.github.bassaer.chatmessageview.models.User;
import com.github.bassaer.chatmessageview.views.MessageView;
import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.R;

import io.socket.emitter.Emitter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The socket, API service, preference store, typefaces and toast helper used throughout are
 * inherited fields, since none is declared in this class.
 */
public class UserSupportActivity extends BaseActivity {
    @BindView(R.id.message_view)
    MessageView messageView;
    @BindView(R.id.edt_send_msg)
    EditText _edt_send_msg;
    @BindView(R.id.img_send)
    ImageView _img_send;
    @BindView(R.id.layout_header)
    RelativeLayout _layout_header;
    @BindView(R.id.img_back)
    AppCompatImageView _img_back;
    @BindView(R.id.txt_support)
    AppCompatTextView _txt_support;
    @BindView(R.id.txt_msg_clear)
    AppCompatTextView _txt_msg_clear;


    /**
     * One map per message, holding every key of the message JSON with each value in string form;
     * bubbles are built from its sender_id, message and created_date entries.
     */
    private ArrayList<HashMap<String, String>> _arrChatList = new ArrayList<>();
    /**
     * Chat bubbles handed to messageView.init, built in the same order as _arrChatList.
     */
    private ArrayList<Message> messages = new ArrayList<>();


    /**
     * Full avatar URLs, each formed by putting the image host in front of a relative path.
     */
    String userIcon,driverIcon;
    /**
     * Relative image path of the other party, set only when a reply has messages and a non-empty
     * send_user_info, so otherwise it keeps the last value seen.
     */
    String stDriverImageURL;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_support);
        ButterKnife.bind(this);
        hideKeyboard(this);
        // setContent must run after ButterKnife.bind, because it reads the bound views straight
        // away.
        setContent();
    }

    private void setContent() {

        // Dropping this screen's earlier handler first leaves it a single listener on the shared
        // socket, so one push does not trigger several reloads.
        mSocket.off("support_message", onSupport);
        mSocket.on("support_message", onSupport);

        _txt_support.setTypeface(global_typeface.Sansation_Bold());
        _edt_send_msg.setTypeface(global_typeface.Sansation_Regular());
        _txt_msg_clear.setTypeface(global_typeface.Sansation_Regular());

        // Starts the first full load; the reply is handled later, asynchronously, by
        // SetMessageData.
        GetAllMessages();


        _txt_msg_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The local lists and the view are emptied only when the reply has status "1" and
                // success "true", so any other reply leaves the conversation on screen.
                apiService.support_message_clear(preferencesUtility.getuser_id(), "1").enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            Log.e("response", response.body().toString());

                            // A null body or a missing key throws here, and the catch below only
                            // logs it, leaving the screen unchanged.
                            JSONObject object = new JSONObject(response.body().toString());
                            if (object.getString("status").equalsIgnoreCase("1")) {

                                if (object.getString("success").equalsIgnoreCase("true")) {
                                    _arrChatList.clear();
                                    messages.clear();
                                    // Initialising the view with the now-empty list removes the
                                    // bubbles; SetMessageData shows the clear link again once
                                    // messages exist.
                                    messageView.init(messages);
                                    _txt_msg_clear.setVisibility(View.GONE);
                                }

                            }
                        } catch (Exception e) {
                            Log.e("error", e.toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                    }
                });
            }
        });

        _img_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an exactly empty field is skipped, so text made only of spaces is still
                // sent.
                if (!_edt_send_msg.getText().toString().equalsIgnoreCase("")) {

                    if (Global_ServiceApi.isInternetOn(getApplicationContext())) {

                        try {
                            apiService.support_message(preferencesUtility.getuser_id(), "1",
                                    _edt_send_msg.getText().toString(), "1", mSocket.id()).enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                    try {
                                        JSONObject object = new JSONObject(response.body().toString());
                                        if (object.getString("status").equalsIgnoreCase("1")) {
                                            JSONArray arrPayload = object.getJSONArray("payload");
                                            if (arrPayload.length() > 0) {
                                                JSONObject object1 = arrPayload.getJSONObject(0);
                                                Iterator<String> iterKeys = object1.keys();
                                                HashMap<String, String> hashValues = new HashMap<String, String>();
                                                while (iterKeys.hasNext()) {
                                                    String currentKey = iterKeys.next();
                                                    try {
                                                        hashValues.put(currentKey, object1.get(currentKey).toString());
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                // The reply's payload is read into a map but not
                                                // shown; the whole conversation is fetched again, so
                                                // the view shows the server's copy.
                                                GetAllMessages();

                                            }
                                        }
                                    } catch (Exception e) {
                                        Log.e("error", e.toString());
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    Log.e("error", t.toString());
                                }
                            });


                            // The field is cleared as soon as the request is queued, before any
                            // reply, so the text is gone even if the send then fails.
                            _edt_send_msg.setText("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        toastDialog.ShowToastMessage(getString(R.string.st_internet_not_available));
                    }


                }
            }
        });

        _img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(UserSupportActivity.this);
                finish();
            }
        });
    }


    // Only this screen's listener goes: the socket is shared with the other chat screens.
    @Override
    protected void onDestroy() {
        mSocket.off("support_message", onSupport);
        super.onDestroy();
    }

    /**
     * Socket events arrive off the main thread, so the handling is posted with runOnUiThread
     * before it touches any views or starts a reload.
     */
    private Emitter.Listener onSupport = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The first argument is taken as the event's JSON text; an event with no
                        // arguments or with text that is not JSON throws, and the catch only
                        // prints it.
                        String mmessage = args[0].toString();
                        Log.e("TAG_MSGLIST", mmessage);
                        JSONObject object = new JSONObject(mmessage);

                        // Status "1" reloads only when the payload array has at least one entry,
                        // status "2" reloads without any check, and any other status is ignored.
                        if (object.getString("status").equalsIgnoreCase("1")) {
                            JSONArray arrPayload = object.getJSONArray("payload");
                            if (arrPayload.length() > 0) {
                                JSONObject object1 = arrPayload.getJSONObject(0);
                                Iterator<String> iterKeys = object1.keys();
                                HashMap<String, String> hashValues = new HashMap<String, String>();
                                while (iterKeys.hasNext()) {
                                    String currentKey = iterKeys.next();
                                    try {
                                        hashValues.put(currentKey, object1.get(currentKey).toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                GetAllMessages();
                            }
                        } else if (object.getString("status").equalsIgnoreCase("2")) {
                            GetAllMessages();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };


    /**
     * Fetches the full conversation and passes the body as text to SetMessageData. A network
     * failure does nothing. A null body turns into the text "null", which fails to parse as an
     * object, so SetMessageData just prints the exception.
     */
    private void GetAllMessages() {
        try {

            apiService.support_connect(preferencesUtility.getuser_id(),
                    "1",
                    mSocket.id()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Log.e("GetAllMessages", String.valueOf(response.body()));

                    SetMessageData(String.valueOf(response.body()));
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds both lists from a reply shaped as status plus payload with messages and
     * send_user_info arrays, then initialises the view. Any status other than "1" leaves the lists
     * and the view as they were. A message whose sender_id equals the stored user id is drawn on
     * the right with the user's avatar; every other message is drawn on the left as one shared
     * other party.
     */
    private void SetMessageData(String data) {

        try {
            Log.e("TAG_REsult", data);
            JSONObject json = new JSONObject(data);

            if (json.getString("status").equalsIgnoreCase("1")) {
                JSONObject obj = json.getJSONObject("payload");
                JSONArray arrMessages = obj.getJSONArray("messages");
                // The lists are cleared on every reply and refilled from its messages.
                _arrChatList.clear();
                messages.clear();
                if (arrMessages.length() > 0) {
                    // The clear link is shown here only when the reply holds messages; this method
                    // never hides it.
                    _txt_msg_clear.setVisibility(View.VISIBLE);

                    for (int i = 0; i < arrMessages.length(); i++) {

                        JSONObject object1 = arrMessages.getJSONObject(i);
                        Iterator<String> iterKeys = object1.keys();
                        HashMap<String, String> hashValues = new HashMap<String, String>();
                        while (iterKeys.hasNext()) {
                            String currentKey = iterKeys.next();
                            try {
                                // Values are stored as their string form, so a numeric sender_id
                                // of 42 becomes "42", which the id comparison further down depends
                                // on.
                                hashValues.put(currentKey, object1.get(currentKey).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        _arrChatList.add(hashValues);
                    }


                    // Only the first entry's image is used, for every message the user did not
                    // send.
                    JSONArray arrDriver = obj.getJSONArray("send_user_info");
                    if (arrDriver.length() > 0) {
                        stDriverImageURL = arrDriver.getJSONObject(0).getString("image");
                    }


                }
                // The stored user id must parse as an int; if it does not, the exception ends the
                // rebuild before the view is initialised.
                final int user_id = Integer.parseInt(preferencesUtility.getuser_id());
                try {
                    userIcon = Global_ServiceApi.API_IMAGE_HOST + preferencesUtility.getimage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The other party's User takes its id from the first message's sender_id.
                int driver_id = Integer.parseInt(_arrChatList.get(0).get("sender_id"));
                try {
                    driverIcon = Global_ServiceApi.API_IMAGE_HOST + stDriverImageURL;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Create user object

                User you = new User(user_id, "", userIcon);
                User driver = new User(driver_id, "", driverIcon);

                Log.e("Size",_arrChatList.size()+"--");
                // Create Message object
                for (int i = 0; i < _arrChatList.size(); i++) {

                    // created_date is read as an ISO-8601 UTC time with milliseconds and a literal
                    // Z; a value in any other shape throws ParseException, and the outer catch
                    // then drops the whole rebuild.
                    SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    input.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date date = input.parse(_arrChatList.get(i).get("created_date").toString());
                    input.setTimeZone(TimeZone.getDefault());
                    // The parsed instant is formatted in the device's default time zone to the
                    // minute, so seconds and milliseconds do not appear in the bubble time.
                    @SuppressLint("SimpleDateFormat") String strdate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format( date);


                    // Ownership is a case-insensitive comparison of the stored user id string with
                    // the message's sender_id string.
                    if (preferencesUtility.getuser_id().toString().equalsIgnoreCase(_arrChatList.get(i).get("sender_id"))) {
                        final Message message = new Message.Builder()
                                .setUser(you)
                                .setMessageText(_arrChatList.get(i).get("message"))
                                .setMessageDateTime(strdate)
                                .setRightMessage(true)
                                .build();

                        messages.add(message);
                    } else {
                        final Message message = new Message.Builder()
                                .setUser(driver)
                                .setMessageText(_arrChatList.get(i).get("message"))
                                .setMessageDateTime(strdate)
                                .setRightMessage(false)
                                .build();

                        messages.add(message);

                    }
                }

                // The view gets the rebuilt list in one call, after every bubble is built; the
                // clear action uses the same call with an empty list.
                messageView.init(messages);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
