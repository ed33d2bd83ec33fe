/*
 * Draws a vertical route timeline in a ListView, one row per HashMap that holds a display_message
 * and a booking_status. getView inflates the constructor's layout id and keeps the row's views in
 * a ViewHolder tag for recycling. It then sets the message and picks drawables for the connecting
 * line and the status dot. The first row gets its own line drawable, and the dot is orange or
 * green depending on booking_status.
 */
package com.cylero.user.ohi.Adpater;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.Global_Typeface;

import java.util.ArrayList;
import java.util.HashMap;

public class RouteAdapter extends BaseAdapter{


    private Activity activity;
    /**
     * Every map needs both display_message and booking_status, since getView throws a
     * NullPointerException if either is missing.
     */
    private ArrayList<HashMap<String, String>> _arr_RouteList;
    int ResourceId;
    private Global_Typeface global_typeface;
    private BtnClickListener mClickListener=null;




    public RouteAdapter(Activity activity, int resource_id,
                        ArrayList<HashMap<String, String>> arr_RouteList, BtnClickListener btnClickListener)
    {
        this.activity = activity;
        this.ResourceId = resource_id;
        this._arr_RouteList = arr_RouteList;
        this.mClickListener = btnClickListener;
        global_typeface= new Global_Typeface(this.activity);
    }







    public class ViewHolder {
        AppCompatTextView tv_msg;
        ImageView img_circle;
        View img_line;
    }


    @Override
    public int getCount()
    {
        return _arr_RouteList.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the index, not the row map.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View your_view = null;
        // Only a fresh inflate creates a holder; recycled rows reuse the one stored as the view's
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            your_view = layoutInflater.inflate(ResourceId, parent, false);

            viewHolder.tv_msg=(AppCompatTextView) your_view.findViewById(R.id.tv_msg);
            viewHolder.img_line = your_view.findViewById(R.id.img_line);
            viewHolder.img_circle = (ImageView) your_view.findViewById(R.id.img_circle);

            your_view.setTag(viewHolder);
        } else {
            your_view = convertView;
            viewHolder = (ViewHolder) your_view.getTag();

        }

        viewHolder.tv_msg.setText(_arr_RouteList.get(position).get("display_message").toString());

        // Both drawables are set on every bind because a recycled row may have come from position
        // 0 or from a row with a different status.
        if (position == 0) {
            viewHolder.img_line.setBackground(activity.getResources().getDrawable(R.drawable.rectangle_verticle_first));
        } else {
            viewHolder.img_line.setBackground(activity.getResources().getDrawable(R.drawable.rectangle_verticle));
        }  if (_arr_RouteList.get(position).get("booking_status").equals("4")) {
            viewHolder.img_circle.setBackground(activity.getResources().getDrawable(R.drawable.circle_orange_route));
        } else {
            viewHolder.img_circle.setBackground(activity.getResources().getDrawable(R.drawable.circle_green_route));
        }

        return your_view;
    }

    public interface BtnClickListener {
        public void onBtnClick(int position,String code_score);
    }
    
}
