/*
 * Fills list rows showing scheduled bookings from a list of string maps, one map per row. getView
 * reuses a recycled row through its ViewHolder tag or inflates the given layout. It then writes
 * the pickup address, service name, booking id, a reformatted pickup time, a remote vehicle icon
 * and a status icon, and applies fonts. Tapping a row hands its position, booking_id and is_taxi
 * to the BtnClickListener given to the constructor. The adapter keeps the caller's list reference,
 * so changes to that list show on the next getView.
 */
package com.cylero.user.ohi.Adpater;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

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

public class ScheduledBookingListAdapter extends BaseAdapter {

    private Activity activity;
    int ResourceId;
    /**
     * Each map is read for pickup_address, service_name, booking_id, pickup_date, icon,
     * booking_status and is_taxi. getView calls toString or equalsIgnoreCase on several of these,
     * so those entries need to be present.
     */
    private ArrayList<HashMap<String, String>> _arr_BookingList;
    /**
     * May be null, in which case row taps are ignored.
     */
    private BtnClickListener mClickListener = null;
    private Global_Typeface global_typeface;
    public ScheduledBookingListAdapter(Activity activity, int ResourceId, ArrayList<HashMap<String, String>> _arr_BookingList, BtnClickListener mBtnClickListener) {

        this.activity = activity;
        this.ResourceId = ResourceId;
        this._arr_BookingList = _arr_BookingList;
        this.mClickListener = mBtnClickListener;

        // Created once per adapter so it is not rebuilt on each getView call.
        global_typeface = new Global_Typeface(activity);


    }

    public int getCount() {
        return _arr_BookingList.size();
    }

    /**
     * Returns the position itself, not the booking map, so callers must look the map up in the
     * list by index.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        View rowView = null;

        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are cached in a ViewHolder stored as the tag. Otherwise the holder from the
        // earlier inflation is reused and findViewById is skipped.
        if (convertView == null) {

            //---Creating View Holder for First time Loading----//
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            rowView = inflater.inflate(ResourceId, parent, false);
            holder.tv_date_time = rowView.findViewById(R.id.tv_date_time);
            holder.txt_status = rowView.findViewById(R.id.txt_status);
            holder.txt_ride_id = rowView.findViewById(R.id.txt_ride_id);
            holder.txt_from = rowView.findViewById(R.id.txt_from);
            holder.txt_ride_from_address = rowView.findViewById(R.id.txt_ride_from_address);
            holder.img_car_type = rowView.findViewById(R.id.img_car_type);
            holder.img_ride_status = rowView.findViewById(R.id.img_ride_status);
            holder.img_alert = rowView.findViewById(R.id.img_alert);

            rowView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }
        holder.txt_ride_from_address.setText((_arr_BookingList.get(position).get("pickup_address").toString()));
        holder.txt_status.setText(_arr_BookingList.get(position).get("service_name"));
        // The booking id is shown with a leading #, so a booking_id of 57 becomes #57.
        holder.txt_ride_id.setText("#" + _arr_BookingList.get(position).get("booking_id"));

        SimpleDateFormat input = null;
        try {
            // pickup_date is parsed as a UTC timestamp with milliseconds and a literal Z. The
            // output formatter gets no zone, so it shows day/month/year and 12-hour time in the
            // device's default zone and locale. For example, 14:05 UTC on a device at UTC+2 shows
            // as 04:05 pm, since lowercasing turns the AM/PM marker into am/pm. If parsing fails,
            // the stack trace is printed and the date text is left as it was.
            input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            input.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date d = null;
            d = input.parse(_arr_BookingList.get(position).get("pickup_date").toString());
            input.setTimeZone(TimeZone.getDefault());
            SimpleDateFormat output = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.getDefault());
            String formatted = output.format(d);
            holder.tv_date_time.setText(formatted.toString().toLowerCase());

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }


        // The icon value is appended to the image host prefix. Glide loads it asynchronously with
        // a cross-fade, caches both the original and transformed images on disk, and replaces any
        // earlier request on this recycled ImageView.
        Glide.with(activity).load(Global_ServiceApi.API_IMAGE_HOST + _arr_BookingList.get(position).get("icon").toString()).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.img_car_type);

        // booking_status codes 0 to 4 pick the ic_pending, ic_accepted, ic_go_user, ic_wait_user
        // and ic_started drawables in that order. Any other value sets no image, so the ImageView
        // keeps what it showed before.
        if (_arr_BookingList.get(position).get("booking_status").equalsIgnoreCase("0")) {
            holder.img_ride_status.setImageResource(R.drawable.ic_pending);
        } else if (_arr_BookingList.get(position).get("booking_status").equalsIgnoreCase("1")) {
            holder.img_ride_status.setImageResource(R.drawable.ic_accepted);
        } else if (_arr_BookingList.get(position).get("booking_status").equalsIgnoreCase("2")) {
            holder.img_ride_status.setImageResource(R.drawable.ic_go_user);
        } else if (_arr_BookingList.get(position).get("booking_status").equalsIgnoreCase("3")) {
            holder.img_ride_status.setImageResource(R.drawable.ic_wait_user);
        } else if (_arr_BookingList.get(position).get("booking_status").equalsIgnoreCase("4")) {
            holder.img_ride_status.setImageResource(R.drawable.ic_started);
        }
        // A new listener is set on every bind, so a recycled row reports its current position and
        // that row's booking_id and is_taxi, not those of the row it first showed.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener == null)
                    return;
                mClickListener.onBtnClick(position,
                        _arr_BookingList.get(position).get("booking_id"),
                        _arr_BookingList.get(position).get("is_taxi"));
            }
        });


        // Fonts are reapplied on every bind, not only when the row is inflated.
        holder.txt_status.setTypeface(global_typeface.Sansation_Bold());
        holder.txt_ride_id.setTypeface(global_typeface.Sansation_Bold());
        holder.tv_date_time.setTypeface(global_typeface.Sansation_Regular());
        holder.txt_ride_from_address.setTypeface(global_typeface.Sansation_Regular());

        holder.txt_from.setTypeface(global_typeface.Sansation_Regular());

        return rowView;
    }


    /**
     * Implemented by the host to react to a tapped booking. bookingId and isTaxi come straight
     * from the row's map and are null if those keys are absent.
     */
    public interface BtnClickListener {
        void onBtnClick(int position, String bookingId, String isTaxi);
    }


    /**
     * Caches a row's child views so findViewById runs once per inflated row.
     */
    public class ViewHolder {

        AppCompatTextView tv_date_time, txt_status, txt_ride_id, txt_from, txt_ride_from_address;
        AppCompatImageView img_car_type, img_ride_status, img_alert;

    }
}
