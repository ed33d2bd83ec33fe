/*
 * Binds a list of in-progress bookings, each a map of string fields, to rows of an adapter-backed
 * list, reusing inflated rows through a ViewHolder kept in the row's tag. For each row, getView
 * sets the booking id, service name and pickup address, shows the UTC pickup timestamp in local
 * time, loads the vehicle icon through Glide and chooses a status drawable from booking_status.
 * Tapping the row reports the position, booking id and is_taxi to the caller's BtnClickListener.
 */
package com.cylero.user.ohi.Adpater;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.Global_Typeface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class RunningBookingListAdapter extends BaseAdapter {

    private Activity activity;
    int ResourceId;
    /**
     * Kept by reference, not copied, so the caller must notify the adapter after changing it. Each
     * map is read for pickup_address, service_name, booking_id, pickup_date, icon, booking_status
     * and is_taxi.
     */
    private ArrayList<HashMap<String, String>> _arr_BookingList;
    private Global_Typeface global_typeface;
    /**
     * May be null, in which case row taps are ignored.
     */
    private BtnClickListener mClickListener = null;


    /**
     * Receives the tapped row's position, booking id and is_taxi value, both as the raw map
     * strings.
     */
    public interface BtnClickListener{
        void onBtnClick(int position, String bookingId, String is_taxi);
    }

    public RunningBookingListAdapter(Activity activity, int ResourceId, ArrayList<HashMap<String, String>> _arr_BookingList,
            BtnClickListener clickListener) {
        this.activity = activity;
        this.ResourceId = ResourceId;
        this._arr_BookingList = _arr_BookingList;
        this.mClickListener = clickListener;
        this.global_typeface = new Global_Typeface(this.activity);
    }

    @Override
    public int getCount() {
        // The size is read live from the shared list on each call.
        return _arr_BookingList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Holds one row's looked-up child views so recycling skips findViewById.
     */
    public class  ViewHolder {
        AppCompatTextView tv_date_time, txt_status, txt_ride_id, txt_from, txt_ride_from_address;
        AppCompatImageView img_car_type, img_alert, img_ride_status;
        RelativeLayout layout_ride_row;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means nothing can be recycled: inflate without attaching, so the list
        // widget adds the row itself, then tag the new holder on it.
        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(ResourceId, parent, false);

            holder.tv_date_time = (AppCompatTextView)convertView.findViewById(R.id.tv_date_time);
            holder.txt_status = (AppCompatTextView) convertView.findViewById(R.id.txt_status);
            holder.txt_ride_id = (AppCompatTextView) convertView.findViewById(R.id.txt_ride_id);
            holder.txt_from = (AppCompatTextView) convertView.findViewById(R.id.txt_from);
            holder.txt_ride_from_address = (AppCompatTextView) convertView.findViewById(R.id.txt_ride_from_address);

            holder.img_car_type = (AppCompatImageView) convertView.findViewById(R.id.img_car_type);
            holder.img_ride_status = (AppCompatImageView) convertView.findViewById(R.id.img_ride_status);
            holder.img_alert = (AppCompatImageView) convertView.findViewById(R.id.img_alert);

            holder.layout_ride_row = (RelativeLayout) convertView.findViewById(R.id.layout_ride_row);

            convertView.setTag(holder);
        }else{
            // Rows only ever come from the branch above, so this cast always finds a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        // Calling toString on a missing pickup_address throws before the rest of the row is bound.
        holder.txt_ride_from_address.setText(_arr_BookingList.get(position).get("pickup_address").toString());
        holder.txt_status.setText(_arr_BookingList.get(position).get("service_name"));
        holder.txt_ride_id.setText("#"+_arr_BookingList.get(position).get("booking_id"));

        // The value is parsed as UTC, and a new formatter renders it in the device's zone as
        // dd/MM/yyyy hh:mm with a lowercased marker. For example, a stamp ending T09:05:00.000Z
        // reads "... 09:05 am" on a UTC device with an English locale. If parsing fails, the
        // exception is printed and the old text stays.
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date convertedDate = simpleDateFormat.parse(_arr_BookingList.get(position).get("pickup_date").toString());
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            String date = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.getDefault()).format(convertedDate);

            holder.tv_date_time.setText(date.toString().toLowerCase());
        } catch (Exception e) {
            e.printStackTrace();
        }



        // The image URL is API_IMAGE_HOST joined with the row's icon path, cached on disk and
        // cross-faded in. A later load into a recycled view replaces the earlier one.
        Glide.with(activity)
                .load(Global_ServiceApi.API_IMAGE_HOST + _arr_BookingList.get(position).get("icon").toString())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.img_car_type);
        // Only "0" through "4" are mapped. Any other status keeps the drawable already in the
        // view, and a missing booking_status throws on the null value.
        if(_arr_BookingList.get(position).get("booking_status").equalsIgnoreCase("0")) {
            holder.img_ride_status.setImageResource(R.drawable.ic_pending);
        }
        else if(_arr_BookingList.get(position).get("booking_status").equalsIgnoreCase("1")) {
            holder.img_ride_status.setImageResource(R.drawable.ic_accepted);
        }
        else if(_arr_BookingList.get(position).get("booking_status").equalsIgnoreCase("2")) {
            holder.img_ride_status.setImageResource(R.drawable.ic_go_user);
        }
        else if(_arr_BookingList.get(position).get("booking_status").equalsIgnoreCase("3")) {
            holder.img_ride_status.setImageResource(R.drawable.ic_wait_user);
        }
        else if(_arr_BookingList.get(position).get("booking_status").equalsIgnoreCase("4")) {
            holder.img_ride_status.setImageResource(R.drawable.ic_started);
        }

        // Re-registered on every bind because the row may have been recycled. The captured
        // position is used to read booking_id and is_taxi when the tap occurs.
        holder.layout_ride_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) {
                    mClickListener.onBtnClick(position, _arr_BookingList.get(position).get("booking_id"), _arr_BookingList.get(position).get("is_taxi"));
                }
            }
        });

        holder.img_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Fonts are applied each time a row is bound, including txt_from, whose text is not set
        // here.
        holder.txt_status.setTypeface(global_typeface.Sansation_Bold());
        holder.txt_ride_id.setTypeface(global_typeface.Sansation_Bold());
        holder.tv_date_time.setTypeface(global_typeface.Sansation_Regular());
        holder.txt_ride_from_address.setTypeface(global_typeface.Sansation_Regular());
        holder.txt_from.setTypeface(global_typeface.Sansation_Regular());

        return convertView;
    }

}
