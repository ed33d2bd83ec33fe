package com.cylero.user.ohi.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylero.user.ohi.R;

/**
 * Shows a terms HTML handed over by the caller: the referral terms ("refer_condition") or a
 * subscription plan's terms ("subscribe_term_condition"). Either may be null.
 */
public class PaytmTermsActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.img_back)
    ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm_terms);
        ButterKnife.bind(this);

        String stTerms = getIntent().hasExtra("refer_condition") ? getIntent().getStringExtra("refer_condition")
                : getIntent().getStringExtra("subscribe_term_condition");
        webView.loadDataWithBaseURL(null, stTerms == null ? "" : stTerms, "text/html", "utf-8", null);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
