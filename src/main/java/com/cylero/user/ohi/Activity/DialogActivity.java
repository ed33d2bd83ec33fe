/*
 * Shows a popup screen whose header and message come from the starting intent's "header" and
 * "message" string extras. The header is drawn in the bold Sansation face and the message in the
 * regular one; OK finishes the activity, returning to the screen below.
 */
package com.cylero.user.ohi.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cylero.user.ohi.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * A message over the current screen: the title and message handed in as the extras "header" and
 * "message", closed with OK.
 */
public class DialogActivity extends BaseActivity {

    @BindView(R.id.txt_popup_header)
    TextView txt_popup_header;
    @BindView(R.id.txt_popup_message)
    TextView txt_popup_message;
    @BindView(R.id.btn_ok)
    Button btn_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_popup);
        ButterKnife.bind(this);

        // A missing extra yields null, which TextView.setText shows as empty text.
        txt_popup_header.setText(getIntent().getStringExtra("header"));
        txt_popup_message.setText(getIntent().getStringExtra("message"));
        txt_popup_header.setTypeface(global_typeface.Sansation_Bold());
        txt_popup_message.setTypeface(global_typeface.Sansation_Regular());

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
