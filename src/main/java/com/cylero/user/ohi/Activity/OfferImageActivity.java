/*
 * Shows an offer image at full size in a WebView. It loads the image host followed by the
 * offer_image extra as a URL, and the back arrow closes the screen.
 */
package com.cylero.user.ohi.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.R;

/**
 * An offer's picture at full size (extra offer_image, a file under the server's images).
 */
public class OfferImageActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.img_back)
    ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_image);
        ButterKnife.bind(this);
        // With overview mode and a wide viewport, the WebView starts zoomed out, so a large image
        // fits the screen width instead of opening at its natural size.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl(Global_ServiceApi.API_IMAGE_HOST + getIntent().getStringExtra("offer_image"));
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
