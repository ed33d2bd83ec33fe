package com.cylero.user.ohi.Fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.cylero.user.ohi.Activity.BookingActivity;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.ExpandableHeightListView;

/**
 * The older form of the home page, on the same layout: its binding fills these fields (and the
 * ride buttons and offer pager of DashBoardFragment). It hands them to DashBoardFragment, which
 * does the job, and books a regular ride on the older booking screen, BookingActivity.
 */
public class DashBoardBackupFragment extends DashBoardFragment {
    ExpandableHeightListView _list_user_booking_history_0, _list_user_booking_history_1, _list_user_booking_history_2;
    ScrollView _scrollview_list;
    TextView _txt_Separator_running, _txt_Separator_next, _txt_Separator_schedule;
    View _view101, _view102, _view103, _view104, _view105, _view106, _view107;
    AppCompatButton _btn_ride_later, _btn_ride_now;
    ImageButton _imgfab;
    LinearLayout _layout_ride;

    @Override
    void setViews(View view) {
        listUserBookingHistory0 = _list_user_booking_history_0;
        listUserBookingHistory1 = _list_user_booking_history_1;
        listUserBookingHistory2 = _list_user_booking_history_2;
        txtSeparatorRunning = _txt_Separator_running;
        txtSeparatorNext = _txt_Separator_next;
        txtSeparatorSchedule = _txt_Separator_schedule;
        btnRideLater = _btn_ride_later;
        btnRideNow = _btn_ride_now;
        layoutRide = _layout_ride;
        llExclusiveOffer = view.findViewById(R.id.ll_ExclusiveOffer);
        bookingScreen = BookingActivity.class.getName();
        super.setViews(view);
    }
}
