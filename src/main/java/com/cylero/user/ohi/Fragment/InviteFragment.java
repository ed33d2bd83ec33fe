/*
 * Shows an invite offer fetched from the server and lets the user share it with its banner image.
 * onCreate prepares the helpers, the Retrofit service and a non-cancelable progress dialog; once
 * the activity exists, a request fills the title, details and note and passes the image address to
 * Glide. When the banner is decoded, the invite button gets a listener that saves the bitmap as a
 * PNG in app-specific external storage and shares it with the text through a FileProvider uri. The
 * button only gets this listener after the banner loads.
 */
package com.cylero.user.ohi.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.Client.ApiClient;
import com.cylero.user.ohi.Interface.ApiInterface;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.Global_Typeface;
import com.cylero.user.ohi.Utils.SharedPreferencesUtility;
import com.cylero.user.ohi.Utils.ToastDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteFragment extends Fragment {

    /**
     * Filled by ButterKnife in onCreateView and null before it.
     */
    @BindView(R.id.btn_invite)
    Button _btn_invite;

    @BindView(R.id.txt_title)
    TextView _txt_title;

    @BindView(R.id.txt_details)
    TextView _txt_details;

    @BindView(R.id.txt_note)
    TextView _txt_note;

    @BindView(R.id.img_offer)
    ImageView _img_offer;

    private ToastDialog toastDialog;
    private SharedPreferencesUtility sharedPreferencesUtility;
    private Global_Typeface global_typeface;
    private ProgressDialog progressDialog;

    ApiInterface apiService;

    private String stImageUri = "";


    /**
     * Inflates without attaching to container, because the fragment system adds the returned root
     * itself, then binds the annotated fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_invite, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Runs before onCreateView and onActivityCreated, so the dialog and service exist by the time
     * inviteDetails runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toastDialog=new ToastDialog(getActivity());
        global_typeface=new Global_Typeface(getActivity());
        sharedPreferencesUtility=new SharedPreferencesUtility(getActivity());
        apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // Non-cancelable, so back does not close it; only the two callbacks in inviteDetails
        // dismiss it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.st_please_wait));
        progressDialog.setCancelable(false);
    }

    /**
     * The request starts here, after onCreateView has bound the views the response writes to.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inviteDetails();
    }


    /**
     * Requests the invite details only when Global_ServiceApi reports a connection; otherwise no
     * dialog appears and no view changes. The call is asynchronous: the method returns at once and
     * the views change later in onResponse.
     */
    private void inviteDetails() {
        if (Global_ServiceApi.isInternetOn(getContext())) {
            try {
                progressDialog.show();
                Call<JsonObject> responseCall = apiService.invite_detail("1");

                responseCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        try {
                            // Dismissed before any parsing, so the dialog closes even when the
                            // body is missing or the JSON is malformed.
                            progressDialog.dismiss();
                            // An error status has no body: the views are left as they are.
                            if (response.body() == null) {
                                return;
                            }
                            Log.e("RES_invite", response.body().toString());
                            // Gson's JsonObject is written back to JSON text and parsed again with
                            // org.json. A missing key throws JSONException, caught below, which
                            // can leave the views partly filled; for example, title and details
                            // are set but note is unchanged when note is absent.
                            JSONObject jsonObject1 = new JSONObject(response.body().toString());
                            // Only the status text "1", in any case, fills the views; any other
                            // status is ignored without a message.
                            if (jsonObject1.getString("status").equalsIgnoreCase("1")) {
                                JSONObject payload_js = jsonObject1.getJSONObject("payload");

                                _txt_title.setText(payload_js.getString("title"));
                                _txt_details.setText(payload_js.getString("details"));
                                _txt_note.setText(payload_js.getString("note"));
                                // The image value is appended to API_IMAGE_HOST as is, with no
                                // separator added between them.
                                stImageUri= Global_ServiceApi.API_IMAGE_HOST+payload_js.getString("image");
                                setBannerImage(Uri.parse(Global_ServiceApi.API_IMAGE_HOST+payload_js.getString("image")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A network or conversion failure only closes the dialog; the views keep
                        // their layout contents.
                        progressDialog.dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Set Banner Image
     * @param imagePath banner image uri
     */
    private void setBannerImage(final Uri imagePath){
        // Caches both source and transformed data on disk and skips the fade; the listener does
        // the extra work once the image is decoded.
        try {
            final RequestOptions requestOptions = new RequestOptions();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this)
                    .load(imagePath)
                    .apply(requestOptions.dontAnimate())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide, and the invite
                            // button gets no listener from this class.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(final Drawable resource, Object model,
                                                       Target<Drawable> target, DataSource dataSource,
                                                       boolean isFirstResource) {
                            // get Bitmap from Drawable; an animated banner gives its first frame
                            final Bitmap banner = resource instanceof GifDrawable ? ((GifDrawable) resource).getFirstFrame() : ((BitmapDrawable) resource).getBitmap();
                            // The bitmap is set here, and because false is returned below, Glide
                            // also places the drawable into the same view.
                            _img_offer.setImageBitmap(banner);
                                // Each successful load replaces the listener, so a click shares
                                // the banner loaded most recently.
                                _btn_invite.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    prepareShareIntent(banner);
                                }
                            });
                            return false;
                        }
                    })
                    .into(_img_offer);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Prepare Banner Image For Share
     * @param bmImg Share Image
     */
    private void prepareShareIntent(Bitmap bmImg){
        // Any exception, including FileProvider rejecting the path, is only printed, and no
        // chooser appears.
        try{
            Uri bmpUri = getLocalBitmapUri(bmImg);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);

            // The text is the title, details and note separated by blank lines, followed by the
            // store listing address built from this app's package name.
            shareIntent.putExtra(Intent.EXTRA_TEXT, _txt_title.getText().toString() + "\n\n" +_txt_details.getText().toString()+ "\n\n" + _txt_note.getText().toString() +
                    "\n\n" + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            shareIntent.setType("image/*");
            // Lets the app picked in the chooser read the content uri from this app's
            // FileProvider.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Invite to User"));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Save Image To App External Pictures Dir And Get Its Uri
     * @param bmpImage Image Bitmap
     * @return Uri
     */
    private Uri getLocalBitmapUri(Bitmap bmpImage) {
        Uri bmpUri = null;
        // A new name per call, share_image_<millis>.png, so separate shares write separate files
        // in the app's external Pictures directory.
        File file =  new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so compress ignores the quality value 90.
            bmpImage.compress(Bitmap.CompressFormat.PNG, 90, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The authority is the package name plus ".provider"; it must match a provider
            // declared in the manifest whose paths include this directory, or getUriForFile throws
            // IllegalArgumentException.
            bmpUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file);
        } catch (FileNotFoundException e) {
            // If the file cannot be opened, null is returned and the share intent carries a null
            // stream.
            e.printStackTrace();
        }
        return bmpUri;
    }

}
