/*
 * Lists notifications, each a map whose "date" and "message" values appear as text in rows
 * inflated from the caller's layout resource. getView creates the two text views and caches them
 * in a tagged ViewHolder only for new rows, then rewrites both texts on every call.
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

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * The caller's list, held by reference; getCount and getView read it directly.
     */
    private ArrayList<HashMap> _arr_NotificationList;
    int ResourceId;

    public NotificationAdapter(Activity act, int ResId, ArrayList<HashMap> arrayList) {
        this.activity = act;
        this.ResourceId = ResId;
        this._arr_NotificationList = arrayList;

    }

    @Override
    public int getCount() {
        return _arr_NotificationList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the notification map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public class ViewHolder {
        AppCompatTextView txt_notification_time,txt_notification_message;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = ((LayoutInflater) (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(ResourceId, viewGroup, false);
            holder.txt_notification_message = (AppCompatTextView) view.findViewById(R.id.txt_notification_message);
            holder.txt_notification_time = (AppCompatTextView) view.findViewById(R.id.txt_notification_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The date string is shown exactly as stored, with no formatting; a missing "date" or
        // "message" key makes toString throw.
        holder.txt_notification_time.setText(_arr_NotificationList.get(i).get("date").toString());
        holder.txt_notification_message.setText(_arr_NotificationList.get(i).get("message").toString());

        return view;
    }
}
