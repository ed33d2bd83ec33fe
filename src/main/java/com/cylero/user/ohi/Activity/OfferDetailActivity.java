/*
 * Shows one offer from intent extras: the zone name, title and description, plus an image that
 * Glide loads from the image host followed by the offer_image file name. Tapping the image passes
 * that same file name on to the full-size viewer, and the back arrow closes the screen.
 */
package com.cylero.user.ohi.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.R;

/**
 * One offer of the dashboard's offer list (extras zone_name, offer_title, offer_desc,
 * offer_image); the picture opens OfferImageActivity.
 */
public class OfferDetailActivity extends BaseActivity {
    @BindView(R.id.txt_city_name)
    TextView txt_city_name;
    @BindView(R.id.txt_offer)
    TextView txt_offer;
    @BindView(R.id.txt_offer_details)
    TextView txt_offer_details;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.img_offer)
    ImageView img_offer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_detail);
        ButterKnife.bind(this);
        txt_city_name.setText(getIntent().getStringExtra("zone_name"));
        txt_offer.setText(getIntent().getStringExtra("offer_title"));
        txt_offer_details.setText(getIntent().getStringExtra("offer_desc"));
        // The extra is only a path under API_IMAGE_HOST, so the host is put in front of it here.
        Glide.with(this).load(Global_ServiceApi.API_IMAGE_HOST + getIntent().getStringExtra("offer_image")).into(img_offer);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw file name is passed on instead of the full URL, because
                // OfferImageActivity adds the host itself.
                startActivity(new Intent(OfferDetailActivity.this, OfferImageActivity.class).putExtra("offer_image", getIntent().getStringExtra("offer_image")));
            }
        });
    }
}
