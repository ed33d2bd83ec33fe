/*
 * Runs the support chat screen: it shows the user's message history, sends new messages, clears
 * the history and refreshes when the server pushes an update over a socket that the application
 * object shares. New, pushed and initial messages are all shown the same way, by refetching the
 * full history in GetAllMessages and rebuilding the list in SetMessageData instead of patching it.
 * Clearing instead empties the lists locally once the server confirms. The socket listener is
 * added when the view is built and removed when it is destroyed. Retrofit replies and socket
 * events both reach the main thread before any view is touched.
 */
package com.cylero.user.ohi.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.bassaer.chatmessageview.models.Message;
import com.github.bassaer.chatmessageview.models.User;
import com.github.bassaer.chatmessageview.views.MessageView;
import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.Application.OhiApplication;
import com.cylero.user.ohi.Client.ApiClient;
import com.cylero.user.ohi.Interface.ApiInterface;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.Global_Typeface;
import com.cylero.user.ohi.Utils.SharedPreferencesUtility;
import com.cylero.user.ohi.Utils.ToastDialog;

import io.socket.client.Socket;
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

public class SupportFragment extends Fragment {

    @BindView(R.id.message_view)
    MessageView messageView;
    @BindView(R.id.edt_send_msg)
    EditText _edt_send_msg;
    @BindView(R.id.img_send)
    ImageView _img_send;

    TextView _txt_msg_clear;

    private ToastDialog toastDialog;
    private Global_Typeface global_typeface;

    private SharedPreferencesUtility preferencesUtility;
    /**
     * Raw key/value copy of each message from the last history reply, in server order.
     * SetMessageData builds the displayed messages from it, and the clear action empties it
     * together with messages.
     */
    private ArrayList<HashMap<String, String>> _arrChatList = new ArrayList<HashMap<String,String>>();
    /**
     * Chat items handed to messageView. They are rebuilt from _arrChatList when a reload returns
     * messages.
     */
    private ArrayList<Message>  messages = new ArrayList<>();

    private Socket mSocket;
    OhiApplication appDelegate;
    ApiInterface apiService;

    /**
     * Image path of the other party from the last reply that had a send_user_info entry. It keeps
     * its value across reloads that lack one.
     */
    String stDriverImageURL;
    String userIcon,driverIcon;
    public SupportFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toastDialog = new ToastDialog(getActivity());
        global_typeface = new Global_Typeface(getActivity());

        preferencesUtility = new SharedPreferencesUtility(getActivity());
        apiService = ApiClient.getClient().create(ApiInterface.class);

        // The socket comes from the application, so this is the same connection other screens use.
        // connect starts here in onCreate, before setContent sends the socket id with its
        // requests.
        appDelegate = (OhiApplication) getActivity().getApplication();
        mSocket = appDelegate.getSocket();
        mSocket.connect();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_support, container, false);
        ButterKnife.bind(this, root);
        setContent();
        return root;
    }

    private void setContent(){

        // Removing this page's earlier listener first keeps one handler registered when the view
        // is recreated, so a single event does not start two reloads.
        mSocket.off("support_message", onSupport);
        mSocket.on("support_message", onSupport);
        _edt_send_msg.setTypeface(global_typeface.Sansation_Regular());

        // This is called before _txt_msg_clear is looked up below. That works because the Retrofit
        // reply is delivered later on the main thread, after setContent has returned.
        GetAllMessages();

        // The clear link is looked up among the host activity's views, not this fragment's root,
        // so the host layout must contain that id.
        _txt_msg_clear = (TextView)getActivity().findViewById(R.id.txt_msg_clear);
        _txt_msg_clear.setTypeface(global_typeface.Sansation_Regular());

        _txt_msg_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the server to clear this user's history. Only a reply with status "1" and
                // success "true" empties both lists, resets the view to no messages and hides the
                // link. Any other reply, a parse error or a network failure leaves the screen as
                // it was.
                apiService.support_message_clear(preferencesUtility.getuser_id(),"1").enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            Log.e("response",response.body().toString());
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            if (jsonObject.getString("status").equalsIgnoreCase("1") && jsonObject.getString("success").equalsIgnoreCase("true"))
                            {
                                _arrChatList.clear();
                                messages.clear();
                                messageView.init(messages);
                                _txt_msg_clear.setVisibility(View.GONE);
                            }
                        }catch (Exception e){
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
                // An empty box sends nothing, but text made only of spaces still passes this
                // check.
                if (!_edt_send_msg.getText().toString().equalsIgnoreCase("")){

                    if (Global_ServiceApi.isInternetOn(getContext())) {
                        try {

                            // Sends the text with the user id and the socket id. The text is read
                            // here, when the call is built, so emptying the box below does not
                            // change what is sent.
                            apiService.support_message(preferencesUtility.getuser_id(),"1",_edt_send_msg.getText().toString(),"1",mSocket.id()).enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                    try {

                                        JSONObject jsonObject = new JSONObject(response.body().toString());
                                        if (jsonObject.getString("status").equalsIgnoreCase("1"))
                                        {
                                            JSONArray jsonarray = jsonObject.getJSONArray("payload");
                                            if(jsonarray.length() > 0) {
                                                JSONObject jsonobject = jsonarray.getJSONObject(0);
                                                Iterator<String> iterator = jsonobject.keys();
                                                HashMap<String, String> data = new HashMap<String, String>();
                                                while (iterator.hasNext()) {
                                                    String key = iterator.next();
                                                    try {
                                                        data.put(key, jsonobject.get(key).toString());
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                // The sent text is not appended locally. The whole
                                                // history is reloaded, so what is shown comes from
                                                // the server's copy.
                                                GetAllMessages();
                                            }
                                        }
                                    }catch (Exception e){
                                        Log.e("error",e.toString());
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    Log.e("error",t.toString());
                                }
                            });

                            // The box is emptied as soon as the call is queued, before any reply,
                            // so it is cleared even if the send later fails.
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
    }

    // Only this page's listener goes: the socket is shared with the other chat screens.
    @Override
    public void onDestroyView() {
        mSocket.off("support_message", onSupport);
        super.onDestroyView();
    }

    private Emitter.Listener onSupport = new Emitter.Listener() {
        @Override
        public void call(final Object... args){
            // Socket callbacks arrive off the main thread. Views may only be touched on the UI
            // thread, so parsing and reloading run there; a page already left ignores the event.
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // Only the first argument is read. An event with no arguments or with text
                        // that is not JSON throws here and is caught below, leaving the screen
                        // unchanged.
                        String newmessage = args[0].toString();
                        Log.e("TAG_MSGLIST",newmessage);
                        JSONObject jsonObject = new JSONObject(newmessage);
                        // A status "1" event with a non-empty payload, or any status "2" event,
                        // triggers a full reload. Other statuses and an empty payload are ignored.
                        if (jsonObject.getString("status").equalsIgnoreCase("1"))
                        {
                            JSONArray jsonarray = jsonObject.getJSONArray("payload");
                            if(jsonarray.length() > 0) {
                                JSONObject jsonobject = jsonarray.getJSONObject(0);
                                Iterator<String> iterator = jsonobject.keys();
                                HashMap<String, String> data = new HashMap<String, String>();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    try {
                                        data.put(key, jsonobject.get(key).toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                GetAllMessages();
                            }
                        }else if (jsonObject.getString("status").equalsIgnoreCase("2")){
                            GetAllMessages();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Fetches the whole history for this user with the current socket id. The reply is rendered by
     * SetMessageData, and a failed call or an error status changes nothing on screen.
     */
    private void GetAllMessages(){

        try {

            // The reply arrives on the main thread, where SetMessageData may update views
            // directly.
            apiService.support_connect(preferencesUtility.getuser_id(),"1",mSocket.id()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.body() == null) {
                        return;
                    }
                    Log.e("GetAllMessages",response.body().toString());
                    SetMessageData(response.body().toString());
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void SetMessageData(String result) {

        try {
            Log.e("TAG_REsult",result);
            JSONObject jsonObject = new JSONObject(result);
            // Any status other than "1" leaves the lists and the view untouched. So does a parse
            // failure, which the outer catch absorbs.
            if (jsonObject.getString("status").equalsIgnoreCase("1"))
            {
                JSONObject childObject = jsonObject.getJSONObject("payload");
                JSONArray jsonarray = childObject.getJSONArray("messages");

                // Only a non-empty message array replaces the stored lists and shows the clear
                // link. Each message object is flattened into a map from its keys to string
                // values.
                if(jsonarray.length() > 0) {
                    _txt_msg_clear.setVisibility(View.VISIBLE);
                    _arrChatList.clear();
                    messages.clear();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject contentObj = jsonarray.getJSONObject(i);
                        Iterator<String> iterator = contentObj.keys();
                        HashMap<String, String> data = new HashMap<String, String>();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            try {
                                data.put(key, contentObj.get(key).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        _arrChatList.add(data);
                    }

                    JSONArray sendUserInfo = childObject.getJSONArray("send_user_info");

                    if(sendUserInfo.length() > 0) {

                        // The other party's image is the "image" field of the first send_user_info
                        // entry.
                        stDriverImageURL = sendUserInfo.getJSONObject(0).getString("image");
                    }

                }

                // The stored user id is parsed as an int for the chat User. A non-numeric id
                // throws, and the outer catch then skips rendering.
                int userId = Integer.parseInt(preferencesUtility.getuser_id());
                try {
                    // Icon URLs are the image host followed by the stored image path.
                    userIcon = Global_ServiceApi.API_IMAGE_HOST + preferencesUtility.getimage();
                }catch (Exception e){
                    e.printStackTrace();
                }

                // The other party's id is the sender_id of the first stored message. With no
                // stored messages, get(0) throws and nothing is rendered.
                int driverId = Integer.parseInt(_arrChatList.get(0).get("sender_id"));
                try {
                    driverIcon = Global_ServiceApi.API_IMAGE_HOST + stDriverImageURL;
                }catch (Exception e){
                    e.printStackTrace();
                }

                final User user = new User(userId, "", userIcon);
                final User driver = new User(driverId, "", driverIcon);
                Log.e("Size",_arrChatList.size()+"--");

                for (int i = 0; i < _arrChatList.size(); i++) {
                    // Each created_date is parsed as UTC in ISO form with milliseconds, then
                    // reformatted to the minute in the device's zone. For example, 10:30:15.250
                    // UTC shows as 16:00 on a device at UTC+5:30.
                    SimpleDateFormat dateFormatGmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    dateFormatGmt.setTimeZone(TimeZone.getTimeZone("UTC"));

                    Date date = null;
                    date = dateFormatGmt.parse(_arrChatList.get(i).get("created_date").toString());
                    dateFormatGmt.setTimeZone(TimeZone.getDefault());
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                    String strDate = formatter.format(date);

                    // A message goes on the right with the user's icon when its sender_id matches
                    // the stored user id, compared as text ignoring case. Every other message goes
                    // on the left with the other party's icon.
                    if(preferencesUtility.getuser_id().toString().equalsIgnoreCase(_arrChatList.get(i).get("sender_id"))) {
                        Message message = new Message.Builder().setUser(user).setMessageText(_arrChatList.get(i).get("message")).setMessageDateTime(strDate).setRightMessage(true).build();
                        messages.add(message);
                    }
                    else {
                        Message message = new Message.Builder().setUser(driver).setMessageText(_arrChatList.get(i).get("message")).setMessageDateTime(strDate).setRightMessage(false).build();
                        messages.add(message);
                    }

                }
                // The whole rebuilt list is handed to the view in a single call.
                messageView.init(messages);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
