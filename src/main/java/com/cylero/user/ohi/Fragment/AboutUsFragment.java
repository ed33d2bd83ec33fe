package com.cylero.user.ohi.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cylero.user.ohi.CustomWidgets.CustomRegularFontTextView;
import com.cylero.user.ohi.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The "About us" page: a title and a few lines about the service, as written in its layout.
 */
public class AboutUsFragment extends Fragment {

    @BindView(R.id.txt_title)
    CustomRegularFontTextView txt_title;
    @BindView(R.id.txt_subtitle)
    CustomRegularFontTextView txt_subtitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
