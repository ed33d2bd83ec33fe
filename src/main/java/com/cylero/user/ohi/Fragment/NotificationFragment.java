/*
 * Lists the push notifications stored in the local database. onCreate creates the DatabaseHelper,
 * onCreateView inflates and binds the layout and hides the soft keyboard, and onActivityCreated
 * loads the stored rows. It then either attaches an adapter to the list or shows the empty-state
 * layout.
 */
package com.cylero.user.ohi.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylero.user.ohi.Adpater.NotificationAdapter;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.StorageManager.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 */
public class NotificationFragment extends Fragment {

    @BindView(R.id.list_notification)
    ListView _list_notification;
    @BindView(R.id.layout_no_notification)
    LinearLayout _layout_no_notification;
    NotificationAdapter notificationAdapter;
    private DatabaseHelper mDbHelper;
    /**
     * Raw rows from the database, one HashMap each; the list is replaced wholesale in
     * onActivityCreated.
     */
    private ArrayList<HashMap> _arr_notificationData = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDbHelper = new DatabaseHelper(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notification, container,  false);
        ButterKnife.bind(this, v);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view has focus, so a new detached view is used and
        // getWindowToken can be called without a null check.
        View view = getActivity().getCurrentFocus();
        if (view == null) {
            view = new View(getActivity());
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
         // Runs each time the activity-created step repeats for this fragment, reading the
         // database on the main thread.
         _arr_notificationData = mDbHelper.GetPushNotificationFromDB();
        // With no rows the list gets no adapter and only the empty-state layout is shown;
        // otherwise each row uses layout_notification_row.
        if (_arr_notificationData.size() > 0) {
            notificationAdapter = new NotificationAdapter(getActivity(), R.layout.layout_notification_row, _arr_notificationData);
            _list_notification.setAdapter(notificationAdapter);
            _layout_no_notification.setVisibility(View.GONE);

        } else {
            _layout_no_notification.setVisibility(View.VISIBLE);
        }
    }
}
