package com.cylero.user.ohi.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.cylero.user.ohi.Adpater.CareListAdapter;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.StorageManager.DatabaseHelper;

/**
 * The care centres that the splash stored from the server (DatabaseHelper.GetCareList): name,
 * number, hours and languages, one row each.
 */
public class CareListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setAdapter(new CareListAdapter(getActivity(), R.layout.layout_care_row, new DatabaseHelper(getActivity()).GetCareList(), null));
        return list;
    }
}
