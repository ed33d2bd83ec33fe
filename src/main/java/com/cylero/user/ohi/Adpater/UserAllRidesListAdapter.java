/*
 * Binds a list of a user's rides, each a map of string fields, to rows of an adapter-backed list,
 * reusing inflated rows through a ViewHolder kept in the row's tag. For each row, getView fills
 * the id, service name, pickup and drop addresses and the pickup time converted from UTC to local
 * time. It hides the drop-address block when is_taxi is "3", maps booking_status "0" to "7" to a
 * status drawable and loads the vehicle icon with Glide. A tap anywhere on the row reports the
 * position, booking id, status and is_taxi to the caller. A separate convertDate helper formats a
 * Date in two time zones.
 */
package com.cylero.user.ohi.Adpater;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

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

public class UserAllRidesListAdapter extends BaseAdapter {

    private Activity activity;
    int ResourceId;
    /**
     * Kept by reference, not copied, so changes made by the caller show after
     * notifyDataSetChanged. Maps are read for service_name, booking_id, is_taxi, pickup_date,
     * booking_status, icon, pickup_address and drop_address.
     */
    private ArrayList<HashMap<String, String>> _arr_userBookedRides;
    private Global_Typeface global_typeface;
    /**
     * Optional; with a null listener, taps on rows do nothing.
     */
    private BtnClickListener mClickListener = null;


    /**
     * Passes the tapped row's booking id, booking_status and is_taxi as the raw strings from its
     * map.
     */
    public interface BtnClickListener{
        void onBtnClick(int position, String bookingId, String status, String is_taxi);
    }

    public UserAllRidesListAdapter(Activity activity, int ResourceId, ArrayList<HashMap<String, String>> arr_userBookedRides,
            BtnClickListener clickListener) {
        this.activity = activity;
        this.ResourceId = ResourceId;
        this._arr_userBookedRides = arr_userBookedRides;
        this.mClickListener = clickListener;
        this.global_typeface = new Global_Typeface(this.activity);
    }

    @Override
    public int getCount() {
        // The count follows the shared list's current size.
        return _arr_userBookedRides.size();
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
     * Caches one row's child views, so a recycled row is rebound without findViewById.
     */
    public class  ViewHolder {
        AppCompatTextView tv_date_time, txt_status, txt_ride_id, txt_from_address,  txt_to_address;
        AppCompatImageView img_car_type, img_alert, img_ride_status;
        LinearLayout layout_to_address;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // When no row is offered for reuse, inflate one without attaching it to the parent, then
        // look up and cache its children in a new holder.
        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(ResourceId, parent, false);

            holder.tv_date_time = (AppCompatTextView)convertView.findViewById(R.id.tv_date_time);
            holder.txt_status = (AppCompatTextView) convertView.findViewById(R.id.txt_status);
            holder.txt_ride_id = (AppCompatTextView) convertView.findViewById(R.id.txt_ride_id);
            holder.txt_from_address = (AppCompatTextView) convertView.findViewById(R.id.txt_from_address);
            holder.txt_to_address = (AppCompatTextView) convertView.findViewById(R.id.txt_to_address);

            holder.img_car_type = (AppCompatImageView) convertView.findViewById(R.id.img_car_type);
            holder.img_ride_status = (AppCompatImageView) convertView.findViewById(R.id.img_ride_status);

            holder.layout_to_address = (LinearLayout) convertView.findViewById(R.id.layout_to_address);

            convertView.setTag(holder);
        }else{
            // Every reused row came from the branch above, so its tag is a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txt_status.setText(_arr_userBookedRides.get(position).get("service_name"));
        holder.txt_ride_id.setText("#"+_arr_userBookedRides.get(position).get("booking_id"));

        // Both branches set the visibility, because a recycled row may still carry the other
        // state. A missing is_taxi throws on the null value.
        if(_arr_userBookedRides.get(position).get("is_taxi").equalsIgnoreCase("3")) {
            holder.layout_to_address.setVisibility(View.GONE);
        }
        else {
            holder.layout_to_address.setVisibility(View.VISIBLE);
        }


        // The parse uses UTC, and a separate formatter prints the result in the device's zone,
        // then lowercases it. For example, a stamp ending T18:45:00.000Z becomes "... 06:45 pm" on
        // a UTC device in an English locale. On a parse failure, the exception is printed and the
        // text is left as before.
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date convertedDate = simpleDateFormat.parse(_arr_userBookedRides.get(position).get("pickup_date").toString());

            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            String date = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.getDefault()).format(convertedDate);

            holder.tv_date_time.setText(date.toString().toLowerCase());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Eight statuses, "0" through "7", each select one drawable, matched ignoring case. Any
        // other value keeps the drawable already shown, and a missing booking_status throws.
        if(_arr_userBookedRides.get(position).get("booking_status").equalsIgnoreCase("0")) {
            holder.img_ride_status.setImageResource(R.drawable.ic_pending);
        }
        else if(_arr_userBookedRides.get(position).get("booking_status").equalsIgnoreCase("1")) {
            holder.img_ride_status.setImageResource(R.drawable.ic_accepted);
        }
        else if(_arr_userBookedRides.get(position).get("booking_status").equalsIgnoreCase("2")) {
            holder.img_ride_status.setImageResource(R.drawable.ic_go_user);
        }
        else if(_arr_userBookedRides.get(position).get("booking_status").equalsIgnoreCase("3")) {
            holder.img_ride_status.setImageResource(R.drawable.ic_wait_user);
        }
        else if(_arr_userBookedRides.get(position).get("booking_status").equalsIgnoreCase("4")) {
            holder.img_ride_status.setImageResource(R.drawable.ic_started);
        }
        else if(_arr_userBookedRides.get(position).get("booking_status").equalsIgnoreCase("5")) {
            holder.img_ride_status.setImageResource(R.drawable.ic_completed);
        }
        else if(_arr_userBookedRides.get(position).get("booking_status").equalsIgnoreCase("6")) {
            holder.img_ride_status.setImageResource(R.drawable.ic_cancelled);
        }
        else if(_arr_userBookedRides.get(position).get("booking_status").equalsIgnoreCase("7")) {
            holder.img_ride_status.setImageResource(R.drawable.ic_auto_rejected);
        }

        // The URL joins API_IMAGE_HOST with the row's icon path, and Glide caches it on disk and
        // cross-fades it in. A new load into a recycled view supersedes the old one.
        Glide.with(activity)
                .load(Global_ServiceApi.API_IMAGE_HOST + _arr_userBookedRides.get(position).get("icon").toString())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.img_car_type);

        // These addresses are set without toString, so a missing key yields null text instead of
        // an exception.
        holder.txt_from_address.setText(_arr_userBookedRides.get(position).get("pickup_address"));
        holder.txt_to_address.setText(_arr_userBookedRides.get(position).get("drop_address"));

        holder.tv_date_time.setTypeface(global_typeface.Sansation_Regular());
        holder.txt_status.setTypeface(global_typeface.Sansation_Regular());
        holder.txt_ride_id.setTypeface(global_typeface.Sansation_Regular());
        holder.txt_from_address.setTypeface(global_typeface.Sansation_Regular());
        holder.txt_to_address.setTypeface(global_typeface.Sansation_Regular());

        // The listener goes on the whole row and is set again on every bind. The final position is
        // captured, and the map values are read at tap time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) {
                    mClickListener.onBtnClick(position, _arr_userBookedRides.get(position).get("booking_id"), _arr_userBookedRides.get(position).get("booking_status"), _arr_userBookedRides.get(position).get("is_taxi"));
                }
            }
        });

        return convertView;
    }

    /**
     * Formats the same instant twice with one formatter, first in the default zone and then in the
     * zone with ID GMT+10. It prints both results and returns the second.
     */
    public String convertDate(Date date) {
        //creating SimpleDateFormat
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");

        //get the date in String
        String actual = simpleDateFormat.format(date);
        //change the timezone
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+10"));
        //get the date in String
        String converted = simpleDateFormat.format(date);
        System.out.println("actual : " + actual + "  converted " + converted);
        return converted;
    }

}
