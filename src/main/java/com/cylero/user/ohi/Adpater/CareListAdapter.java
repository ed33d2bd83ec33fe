/*
 * Shows care entries, each a map with "care_name", "care_number", "care_time" and "languages"
 * values, in rows inflated from a layout the caller supplies. getView follows the ViewHolder-tag
 * recycling pattern: it inflates and looks up the four text views only when no view is recycled.
 * Each call then writes all four texts for position i. convertDate is a separate helper that
 * formats a Date in a fixed GMT+10 zone; getView does not call it.
 */
package com.cylero.user.ohi.Adpater;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.Global_Typeface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class CareListAdapter extends BaseAdapter {
    private Global_Typeface global_typeface;
    private Activity activity;
    /**
     * The caller's list, held by reference; its size drives getCount.
     */
    private ArrayList<HashMap> _arr_careList;
    /**
     * Layout resource inflated for new rows; it must contain the four text view ids looked up in
     * getView.
     */
    int ResourceId;


    public interface BtnClickListener {
        void onBtnClick(int pos, String action, String from);
    }

    private BtnClickListener mClickListener = null;

    public CareListAdapter(Activity act, int ResId, ArrayList<HashMap> _arrCareList, BtnClickListener clickListener) {
        this.activity = act;
        this.ResourceId = ResId;
        this._arr_careList = _arrCareList;
        this.mClickListener = clickListener;
        global_typeface = new Global_Typeface(activity);
    }

    @Override
    public int getCount() {
        return _arr_careList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the row map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public class ViewHolder {
        /**
         * Filled in getView with txt_location taking "care_name" and txt_mobile taking
         * "care_number", as the code maps them.
         */
        AppCompatTextView txt_mobile, txt_location, txtTime, txtLanguages;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = ((LayoutInflater) (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(ResourceId, viewGroup, false);
            holder.txt_mobile = (AppCompatTextView) view.findViewById(R.id.txt_mobile);
            holder.txt_location = (AppCompatTextView) view.findViewById(R.id.txt_location);
            holder.txtTime = (AppCompatTextView) view.findViewById(R.id.txt_time);
            holder.txtLanguages = (AppCompatTextView) view.findViewById(R.id.txt_languages);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Each value must be present in the map, since toString on a missing key's null throws.
        holder.txt_location.setText(_arr_careList.get(i).get("care_name").toString());
        holder.txt_mobile.setText(_arr_careList.get(i).get("care_number").toString());
        holder.txtTime.setText(_arr_careList.get(i).get("care_time").toString());
        holder.txtLanguages.setText(_arr_careList.get(i).get("languages").toString());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return view;
    }

    /**
     * Builds a new SimpleDateFormat on every call, so no formatter state is shared between calls.
     * The result uses a 12-hour hh with an AM/PM marker, so an instant at 23:30 UTC is returned as
     * "09:30 AM" on the following calendar day.
     */
    public String convertDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        String actual = dateFormat.format(date);
        // The zone is set only after the first format, so actual uses the device's zone and only
        // converted uses GMT+10; only converted is returned.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+10"));
        String converted = dateFormat.format(date);
        System.out.println("actual : " + actual + "  converted " + converted);
        return converted;


    }
}
