/*
 * Shows a chat thread with one other party and keeps it in step with the server. The other party's
 * id comes from the launching intent. Loading, sending and clearing each call a separate API with
 * the user id and that id, and a push event on a shared socket also triggers a reload. Each reload
 * goes through GetAllMessages and SetMessageData, which rebuild the two lists from the whole
 * server reply and hand them to the message view. The socket listener is attached before the first
 * load and detached in onDestroy.
 */
package com.cylero.user.ohi.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import retrofit2.Response;

public class UserDriverSupportActivity extends BaseActivity {
    @BindView(R.id.message_view)
    MessageView messageView;
    @BindView(R.id.edt_send_msg)
    EditText _edt_send_msg;
    @BindView(R.id.img_send)
    ImageView _img_send;
    @BindView(R.id.img_back)
    ImageView _img_back;
    @BindView(R.id.txt_support)
    TextView _txt_support;
    @BindView(R.id.txt_msg_clear)
    AppCompatTextView _txt_msg_clear;

    /**
     * Raw messages as string maps, in reply order; rebuilt on every successful load, and read by
     * SetMessageData when it builds the displayed messages.
     */
    private ArrayList<HashMap<String, String>> _arrChatList = new ArrayList<HashMap<String,String>>();
    /**
     * Display messages built from _arrChatList; the message view is given this list on each init.
     */
    private ArrayList<Message> messages = new ArrayList<>();
    /**
     * Replaced only when a reply has messages and a send_user_info entry; otherwise the previous
     * value is kept across reloads.
     */
    String stDriverImageURL;
    String stDriverID;
    /**
     * Full image addresses, made by putting the image host before the stored path.
     */
    String userIcon,driverIcon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_driver_support);
        // Must follow setContentView, because binding looks up the annotated views in the content
        // that has just been set.
        ButterKnife.bind(this);
        hideKeyboard(this);

        setContent();
    }

    private void setContent()
    {
        // Off before on drops this screen's earlier listener (the socket is shared with the other
        // chat screens), so each push starts only one reload.
        mSocket.off("support_message", onSupport);
        mSocket.on("support_message", onSupport);

        _edt_send_msg.setTypeface(global_typeface.Sansation_Regular());
        _txt_support.setTypeface(global_typeface.Sansation_Regular());
        _txt_msg_clear.setTypeface(global_typeface.Sansation_Regular());
        _img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Missing extras give null, which is logged and then passed as is to the load, send and
        // clear calls.
        stDriverID=getIntent().getStringExtra("driverID");
        Log.e("stDriverID",stDriverID+"--");
        // The first load; after this, a send or a socket push is what refreshes the thread.
        GetAllMessages();
        _txt_msg_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On status "1" with success "true", both lists are emptied, the view is given an
                // empty list and the clear link is hidden. Any other reply, or a network failure,
                // leaves the screen unchanged.
                apiService.support_message_clear(preferencesUtility.getuser_id(),stDriverID).enqueue(new retrofit2.Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        try {

                            // On an unsuccessful HTTP reply the body is null, so this throws and
                            // ends in the catch below.
                            Log.e("response",response.body().toString());
                            JSONObject objJson = new JSONObject(response.body().toString());
                            if(objJson.getString("status").equalsIgnoreCase("1")) {
                                if(objJson.getString("success").equalsIgnoreCase("true")){

                                    _arrChatList.clear();
                                    messages.clear();
                                    messageView.init(messages);
                                    _txt_msg_clear.setVisibility(View.GONE);
                                }

                            }

                        }
                        catch (Exception e)
                        {
                            Log.e("error",e.toString());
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
                try
                {
                    // Sends the typed text together with the socket id. The "1" is passed through
                    // unchanged.
                    apiService.support_message(preferencesUtility.getuser_id(),stDriverID,_edt_send_msg.getText().toString(),"1",mSocket.id()).enqueue(new retrofit2.Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                            try {

                                String results = response.body().toString();

                                JSONObject obj = new JSONObject(results);

                                if(obj.getString("status").equalsIgnoreCase("1")){

                                    JSONArray arrArray = obj.getJSONArray("payload");

                                    // Only a status "1" reply whose payload array has at least one
                                    // entry starts a full reload; the map built below from that
                                    // entry is not read afterwards.
                                    if(arrArray.length() > 0)
                                    {
                                        JSONObject objJson = arrArray.getJSONObject(0);
                                        Iterator<String> iterator = objJson.keys();
                                        HashMap<String, String> linkedHashMap = new HashMap<String, String>();

                                        while (iterator.hasNext()) {
                                            String key = iterator.next();

                                            try {
                                                linkedHashMap.put(key, objJson.get(key).toString());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        GetAllMessages();
                                    }
                                }
                            }
                            catch (Exception ex)
                            {ex.printStackTrace();}
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {

                            Log.e("onFailure",String.valueOf(t.getMessage()));
                        }
                    });

                    // Emptied as soon as the request is queued, before any reply arrives, whatever
                    // the outcome.
                    _edt_send_msg.setText("");

                }
                catch (Exception ex)
                {ex.printStackTrace();}


            }
        });
    }

    /**
     * Loads the whole thread, passing the socket id with the two user ids. A null body becomes the
     * text "null", which fails to parse in SetMessageData, so the screen stays as it was; failures
     * are ignored.
     */
    private void GetAllMessages()
    {
        try
        {
            apiService.support_connect(preferencesUtility.getuser_id(),stDriverID,mSocket.id()).enqueue(new retrofit2.Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    SetMessageData(String.valueOf(response.body()));
                }
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                }
            });
        }
        catch (Exception ex)
        {ex.printStackTrace();}
    }
    /**
     * Parses a full thread reply and rebuilds both lists and the view. Any exception from the
     * steps below ends the method before messageView.init, so the view keeps what it showed
     * before.
     */
    private void SetMessageData(String results)
    {
        try
        {
            JSONObject obj = new JSONObject(results);
            if(obj.getString("status").equalsIgnoreCase("1"))
            {
                JSONObject jsonPayload = obj.getJSONObject("payload");
                JSONArray jsonMessage = jsonPayload.getJSONArray("messages");

                // The stored lists are cleared on every reply and refilled from its messages.
                _arrChatList.clear();
                messages.clear();
                // A non-empty thread shows the clear link; an empty one does not hide it here.
                if (jsonMessage.length() > 0) {
                    _txt_msg_clear.setVisibility(View.VISIBLE);
                    for (int intI = 0; intI < (jsonMessage.length()); intI++) {

                        JSONObject objChat = jsonMessage.getJSONObject(intI);
                        Iterator<String> iterator = objChat.keys();
                        HashMap<String,String> linkedHashMap = new HashMap<>();

                        while (iterator.hasNext()) {
                            String key = iterator.next();

                            try {
                                linkedHashMap.put(key,objChat.get(key).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                        _arrChatList.add(linkedHashMap);
                    }
                    // Only the first send_user_info entry is used; it supplies the image for the
                    // other party.
                    JSONArray arrUseInfo = jsonPayload.getJSONArray("send_user_info");

                    if(arrUseInfo.length()>0){
                        JSONObject objUserInfo = arrUseInfo.getJSONObject(0);
                        stDriverImageURL = objUserInfo.getString("image");
                    }
                }


                // A user id that is not an integer throws here, so nothing is shown.
                int userID = Integer.parseInt(preferencesUtility.getuser_id());

                try {
                    userIcon = Global_ServiceApi.API_IMAGE_HOST + preferencesUtility.getimage();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The other party's id is taken from the sender of the first message. With no
                // messages, get(0) throws and the view is not refreshed.
                int driverUserID = Integer.parseInt(_arrChatList.get(0).get("sender_id"));
                try {
                    driverIcon = Global_ServiceApi.API_IMAGE_HOST + stDriverImageURL;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                User meUser = new User(userID, "", userIcon);
                // The two users differ only in id and icon; names are left empty.
                User driverUser = new User(driverUserID, "", driverIcon);

                for(int intI = 0; intI < _arrChatList.size(); intI++)
                {
                    // Parses server timestamps with milliseconds and a literal 'Z' as UTC, shown
                    // in the device zone. Output drops seconds. One bad date aborts the whole
                    // rebuild.
                    SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                    utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date messageDate = utcFormat.parse(_arrChatList.get(intI).get("created_date").toString());
                    String formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(messageDate);

                    // The sender is compared with the user's id as text, ignoring case. With user
                    // id "42", a sender_id of "42" shows the message on the right with the user's
                    // icon; "17" shows it on the left with the other party's icon.
                    if(preferencesUtility.getuser_id().toString().equalsIgnoreCase(_arrChatList.get(intI).get("sender_id")))
                    {
                        Message message = new Message.Builder()
                                .setUser(meUser)
                                .setMessageText(_arrChatList.get(intI).get("message"))
                                .setMessageDateTime(formattedDate)
                                .setRightMessage(true)
                                .build();
                        messages.add(message);
                    }
                    else
                    {

                        Message message = new Message.Builder()
                                .setUser(driverUser)
                                .setMessageText(_arrChatList.get(intI).get("message"))
                                .setMessageDateTime(formattedDate)
                                .setRightMessage(false)
                                .build();
                        messages.add(message);
                    }
                }

                // Replaces the view's content with the rebuilt list; it is not appended to what
                // was shown before.
                messageView.init(messages);
            }
        }
        catch (Exception e)
        {e.printStackTrace();}
    }

    // Only this screen's listener goes: the socket is shared with the other chat screens.
    @Override
    protected void onDestroy() {
        mSocket.off("support_message", onSupport);
        super.onDestroy();
    }

    /**
     * Socket events arrive off the main thread, so the parsing and reload are posted to the UI
     * thread.
     */
    private Emitter.Listener onSupport = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            UserDriverSupportActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // Only the first event argument is read, as JSON text.
                        String results = args[0].toString();
                        Log.e("TAG_MSGLIST", results);

                        JSONObject obj = new JSONObject(results);

                        // Status "1" reloads only when the payload array is non-empty, status "2"
                        // always reloads, and any other status is ignored.
                        if(obj.getString("status").equalsIgnoreCase("1")){

                            JSONArray arrArray = obj.getJSONArray("payload");

                            if(arrArray.length() > 0)
                            {
                                JSONObject objJson = arrArray.getJSONObject(0);
                                Iterator<String> iterator = objJson.keys();
                                HashMap<String, String> linkedHashMap = new HashMap<String, String>();

                                while (iterator.hasNext()) {
                                    String key = iterator.next();

                                    try {
                                        linkedHashMap.put(key, objJson.get(key).toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                GetAllMessages();
                            }

                        }
                        else if(obj.getString("status").equalsIgnoreCase("2")){


                            GetAllMessages();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
}
