/*
 * Fills a ListView-style list of rental packages, each a HashMap holding a duration, a minimum
 * distance and a minimum fare. getView inflates the layout id given to the constructor, caches its
 * views in a ViewHolder kept as the row's tag, and reuses that tag for recycled rows. Duration
 * minutes go through rideTimeDifference before display. A tap on the row or on its radio button
 * goes to the same BtnClickListener with the package's service_id. The adapter does not check or
 * uncheck the button itself; that is left to the listener, which receives the RadioButton.
 */
package com.cylero.user.ohi.Adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.Global_Typeface;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles Rental Price display - Uses a RadioButton for Selection.
 */
public class RentalPriceAdapter extends BaseAdapter {
    private BtnClickListener mClickListener = null;
    private int selected_position = -1;
    /**
     * Each map must hold rental_time, minimum_km and minimum_fair, because these are read with
     * toString and a missing key throws while binding; service_id is read more leniently.
     */
    ArrayList<HashMap> _arr_RentalPackages;
    private Context activity;
    View mLastView;
    int ResourceId;
    private Global_Typeface global_typeface;

    public RentalPriceAdapter(Context activity, int resource_id,
                              ArrayList<HashMap> arr_RentalPackages, BtnClickListener btnClickListener) {
        this.activity = activity;
        this.ResourceId = resource_id;
        this._arr_RentalPackages = arr_RentalPackages;
        this.mClickListener = btnClickListener;
        global_typeface = new Global_Typeface(activity);
    }

    public class ViewHolder {

        RadioButton radioButton;
        TextView txt_time, txt_km, txt_price;
    }


    @Override
    public int getCount() {
        return _arr_RentalPackages.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself, not the package map, so callers look the map up in the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View your_view = null;
        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // holder stored as the tag; otherwise the holder is read back from that tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            your_view = layoutInflater.inflate(ResourceId, parent, false);
            viewHolder.txt_time = (TextView) your_view.findViewById(R.id.txt_time);
            viewHolder.txt_km = (TextView) your_view.findViewById(R.id.txt_km);
            viewHolder.txt_price = (TextView) your_view.findViewById(R.id.txt_price);
            viewHolder.radioButton = (RadioButton) your_view.findViewById(R.id.radioButton);
            your_view.setTag(viewHolder);

        } else {
            your_view = convertView;
            viewHolder = (ViewHolder) your_view.getTag();
        }

        // rental_time must be a whole number of minutes written as text: "90" becomes "01hr:30m",
        // while "1.5" throws NumberFormatException.
        int rentalTime = Integer.parseInt(_arr_RentalPackages.get(position).get("rental_time").toString());
        String time = rideTimeDifference(rentalTime);
        viewHolder.txt_time.setText(time);
        viewHolder.txt_km.setText(_arr_RentalPackages.get(position).get("minimum_km").toString() + " KM");
        // The fare text is the currency string resource, a space, then the raw minimum_fair value.
        String rupee = activity.getResources().getString(R.string.st_rupee);
        viewHolder.txt_price.setText(rupee + " " +
                _arr_RentalPackages.get(position).get("minimum_fair").toString());

        // Listeners are set again on every bind, so a recycled row reports its current position
        // and not the one it was first built for.
        your_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) {
                    // rental_pack_type is passed as an empty string in both calls. service_id goes
                    // through String.valueOf, so a missing key arrives as "null" instead of
                    // throwing.
                    mClickListener.onBtnClick(position, String.valueOf(_arr_RentalPackages.get(position).get("service_id")), "", viewHolder.radioButton);
                }

            }
        });
        viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) {
                    mClickListener.onBtnClick(position, String.valueOf(_arr_RentalPackages.get(position).get("service_id")), "", viewHolder.radioButton);
                }
            }
        });

        return your_view;
    }

    public interface BtnClickListener {
        /**
         * The convertView argument receives the row's RadioButton, not the whole row.
         */
        void onBtnClick(int position, String service_id, String rental_pack_type, View convertView);
    }

    /**
     * Formats minutes as "HHhr:MMm", whole days counted as hours: 90 gives "01hr:30m", 1500
     * (1 day 1 hr) gives "25hr:00m". The product is computed in int, so inputs above 35791
     * minutes wrap before widening to long.
     */
    private String rideTimeDifference(int totalTime) {
        long totalMillisec = totalTime * 60 * 1000;

        try {
            // The divisors fit in int, since a day is 86,400,000 ms, which is below the int limit.
            long days = totalMillisec / (60 * 60 * 1000 * 24);
            long remainingMillisecond = totalMillisec % (60 * 60 * 1000 * 24);
            long hours = remainingMillisecond / (60 * 60 * 1000);
            remainingMillisecond = remainingMillisecond % (60 * 60 * 1000);
            long minutes = remainingMillisecond / (60 * 1000);
            remainingMillisecond = remainingMillisecond % (60 * 1000);
            long second = (remainingMillisecond / 1000);

            // Seconds always come out as 0 because the input is whole minutes. This line only
            // writes the breakdown to standard output.
            System.out.printf("%d days, %d hours, %d minutes, %d seconds%n",
                    days, hours, minutes, second);
            return String.format("%02dhr:%02dm", days * 24 + hours, minutes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
