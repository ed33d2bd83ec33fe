/*
 * Loads one terms text from the server, picked by the type passed in the intent, and renders its
 * HTML into a text view; the back icon just finishes the screen. When there is no connection, the
 * call is skipped and a toast is shown. Otherwise a progress dialog covers the call and is
 * dismissed on both success and failure.
 */
package com.cylero.user.ohi.Activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.R;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the terms of the type given in the "term_type" extra ("2": monthly spend) from the server.
 */
public class MonthlySpendingTermsActivity extends BaseActivity {

    @BindView(R.id.txt_terms)
    TextView _txt_terms;
    @BindView(R.id.img_back)
    ImageView _img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_spending_terms);
        ButterKnife.bind(this);

        _img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Returning here leaves the text empty; the back icon still works because it was wired
        // first.
        if (!Global_ServiceApi.isInternetOn(this)) {
            toastDialog.ShowToastMessage(getString(R.string.st_internet_not_available));
            return;
        }
        progressDialog.show();
        apiService.term_and_condition(getIntent().getStringExtra("term_type")).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                try {
                    // For a non-2xx reply Retrofit's body() is null, so building the JSONObject
                    // throws. The catch then leaves the text empty and shows no message.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    // Status "1" means the HTML is in payload.description. Any other status shows
                    // the server's message instead.
                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                        _txt_terms.setText(Html.fromHtml(jsonObject.getJSONObject("payload").getString("description")));
                    } else {
                        toastDialog.ShowToastMessage(jsonObject.getString("message"));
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
    }
}
