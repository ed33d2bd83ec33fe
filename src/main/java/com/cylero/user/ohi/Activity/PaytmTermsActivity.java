package com.cylero.user.ohi.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylero.user.ohi.R;

/**
 * Terms handed in as HTML: a plan's (extra subscribe_term_condition) or the referral plan's
 * (extra refer_condition).
 */
public class PaytmTermsActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.img_back)
    ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_image);
        ButterKnife.bind(this);
        String html = getIntent().hasExtra("subscribe_term_condition") ? getIntent().getStringExtra("subscribe_term_condition")
                : getIntent().getStringExtra("refer_condition");
        webView.loadData(html == null ? "" : html, "text/html", "UTF-8");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
