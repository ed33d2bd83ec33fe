package com.cylero.user.ohi.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cylero.user.ohi.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Shown instead of the home screen while the stored session says the account is blocked
 * (is_block); the only way on is to log out.
 */
public class BlockUserActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView _toolbar_title;

    @BindView(R.id.txt_msg)
    TextView _txt_msg;

    @BindView(R.id.txt_logout)
    TextView _txt_logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_user);
        ButterKnife.bind(this);

        _txt_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logout();
            }
        });
    }
}
