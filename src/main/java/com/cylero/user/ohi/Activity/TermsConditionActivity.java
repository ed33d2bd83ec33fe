/*
 * Picks a term type from the "link" extra, asks api/term_and_condition for that document, and
 * shows the returned title in the header and the description as HTML in the web view. Offline, it
 * shows a toast and makes no call. A response with a status other than "1" shows the server's
 * message. An unsuccessful HTTP response or a failed call only dismisses the progress dialog and
 * leaves the page empty.
 */
package com.cylero.user.ohi.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.R;

import im.delight.android.webview.AdvancedWebView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the terms the server keeps (api/term_and_condition): the terms and conditions, or the
 * disclaimer when the extra "link" is "disclaimer".
 */
public class TermsConditionActivity extends BaseActivity {

    /** The server's term_type of each document. */
    static final String TERMS = "1", DISCLAIMER = "3";

    @BindView(R.id.webview_terms_condition)
    AdvancedWebView _webview_terms_condition;
    @BindView(R.id.img_back)
    ImageView _img_back;
    @BindView(R.id.txt_header)
    TextView _txt_header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_condition);
        ButterKnife.bind(this);

        _img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        GetTerms(termType());
    }

    /**
     * Any link value other than "disclaimer", including a missing extra, yields TERMS. A link of
     * "disclaimer" sends "3", and no extra sends "1".
     */
    String termType() {
        return "disclaimer".equals(getIntent().getStringExtra("link")) ? DISCLAIMER : TERMS;
    }

    private void GetTerms(String termType) {
        if (Global_ServiceApi.isInternetOn(getApplicationContext())) {
            progressDialog.show();
            apiService.term_and_condition(termType).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    progressDialog.dismiss();
                    // Only successful HTTP responses are read. Any other response leaves the page
                    // blank with no message.
                    if (response.isSuccessful()) {
                        JsonObject jsonObject = response.body();
                        if (jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
                            JsonObject payload = jsonObject.getAsJsonObject("payload");
                            _txt_header.setText(payload.get("title").getAsString());
                            // With a null base URL the HTML is loaded as plain data, so relative
                            // links or images in it have no base to resolve against.
                            _webview_terms_condition.loadDataWithBaseURL(null, payload.get("description").getAsString(), "text/html", "UTF-8", null);
                        } else {
                            toastDialog.ShowToastMessage(jsonObject.get("message").getAsString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progressDialog.dismiss();
                    // A failed call is only logged, and the user sees an empty page.
                    Log.e("error", t.toString());
                }
            });
        } else {
            toastDialog.ShowToastMessage(getString(R.string.st_internet_not_available));
        }
    }
}
