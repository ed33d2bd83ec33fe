package com.cylero.user.ohi.Activity;

import android.os.Bundle;

import com.cylero.user.ohi.R;

/**
 * The home screen after sign-in.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
