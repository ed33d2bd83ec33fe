/*
 * Supplies rows for a zone spinner from a list of raw maps, each needing zone_name and zone_id
 * entries. getView inflates the given layout or reuses a recycled row through its ViewHolder tag.
 * It then writes the zone name into the text view and stores the zone id as that view's tag, so a
 * selected row's view carries its id.
 */
package com.cylero.user.ohi.Adpater;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylero.user.ohi.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ZoneSpinnerAdapter extends BaseAdapter {
    ArrayList<HashMap> _arrZoneList;
    Activity activity;
    int ResouceID;

    public ZoneSpinnerAdapter(Activity activity, int ResouceID, ArrayList<HashMap> _arrZoneList) {
        this.activity = activity;
        this.ResouceID = ResouceID;
        this._arrZoneList = _arrZoneList;
    }

    @Override
    public int getCount() {
        return _arrZoneList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the index, not the map.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        final ViewHolder holder;
        View rowView = null;

        if (view == null) {

            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(ResouceID, viewGroup, false);
            // The zone name goes into the view with id txt_cartypename, so the layout passed in
            // must contain that id.
            holder.txt_zone_name = rowView.findViewById(R.id.txt_cartypename);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            rowView = view;

        }
        holder.txt_zone_name.setText(_arrZoneList.get(i).get("zone_name").toString());
        // Tagging the view with zone_id lets code holding the view read the id without going back
        // to the list.
        holder.txt_zone_name.setTag(_arrZoneList.get(i).get("zone_id").toString());

        return rowView;
    }

    public class ViewHolder {
        TextView txt_zone_name;

    }
}
