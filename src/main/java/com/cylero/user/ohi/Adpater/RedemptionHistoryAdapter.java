/*
 * Shows a list of point-redemption records in a RecyclerView, one cell_redemption_list row per
 * RedemptionModel. onCreateViewHolder inflates a row and MyViewHolder caches its six text views.
 * onBindViewHolder then fills them, choosing a redeemed or an expired layout from the record's
 * expiry flag. Timestamps pass through convertDate, which turns a UTC string into a local
 * dd/MM/yyyy date. The constructor keeps the caller's list, and getItemCount reads its size each
 * time.
 */
package com.cylero.user.ohi.Adpater;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cylero.user.ohi.PojoModel.RedemptionModel;
import com.cylero.user.ohi.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RedemptionHistoryAdapter extends RecyclerView.Adapter<RedemptionHistoryAdapter.MyViewHolder> {
    private Activity mActivity;
    private ArrayList<RedemptionModel> arrRedemptionList;
    private BtnClickListener mClickListener = null;

    public interface BtnClickListener {
        public void onBtnClick(int position);
    }

    /**
     * Holds the row's text views, looked up once per inflated row so that rebinding a recycled row
     * needs no further findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView txtRedeemPoints;
        public AppCompatTextView txtExpiryDate;
        public AppCompatTextView txtPlanName;
        public AppCompatTextView txtCity;
        public AppCompatTextView txtInitiatedDate;
        public AppCompatTextView txtExpireOn;

        public MyViewHolder(View view) {
            super(view);
            txtRedeemPoints = (AppCompatTextView) view.findViewById(R.id.txt_redeem_points);
            txtExpiryDate = (AppCompatTextView) view.findViewById(R.id.txt_expiry_date);
            txtPlanName = (AppCompatTextView) view.findViewById(R.id.txt_plan_name);
            txtCity = (AppCompatTextView) view.findViewById(R.id.txt_city);
            txtInitiatedDate = (AppCompatTextView) view.findViewById(R.id.txt_initiated_date);
            txtExpireOn = (AppCompatTextView) view.findViewById(R.id.txt_expire_on);

        }
    }

    public RedemptionHistoryAdapter(Activity mActivity, ArrayList<RedemptionModel> arrRedemptionList, BtnClickListener btnClickListener) {
        this.mActivity = mActivity;
        this.arrRedemptionList = arrRedemptionList;
        mClickListener = btnClickListener;
    }

    @androidx.annotation.NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_redemption_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull MyViewHolder holder, final int position) {

        // An isExpired of "0" (case ignored) selects the redeemed layout, and any other value,
        // such as "1", selects the expired one; a null flag throws. Both branches set all four
        // toggled views because a recycled holder keeps whatever visibility the row it last showed
        // left behind.
        if (arrRedemptionList.get(position).getIsExpired().equalsIgnoreCase("0")) {
            holder.txtRedeemPoints.setText("Redeemed Points: " + arrRedemptionList.get(position).getRedeemAmount());
            holder.txtInitiatedDate.setVisibility(View.GONE);
            holder.txtExpireOn.setVisibility(View.GONE);
            holder.txtCity.setVisibility(View.VISIBLE);
            holder.txtPlanName.setVisibility(View.VISIBLE);
        } else {
            holder.txtRedeemPoints.setText("Expired Points: " + arrRedemptionList.get(position).getRedeemAmount());
            holder.txtInitiatedDate.setVisibility(View.VISIBLE);
            holder.txtExpireOn.setVisibility(View.VISIBLE);
            holder.txtCity.setVisibility(View.GONE);
            holder.txtPlanName.setVisibility(View.GONE);
        }
        // Both this line and the "Expires On" line read the expiry time. A time that cannot be
        // parsed shows as the bare label, e.g. "Date: ".
        holder.txtExpiryDate.setText("Date: " + convertDate(arrRedemptionList.get(position).getExpiryTime()));
        // Hidden views still get their text here, so switching a recycled row between the two
        // layouts needs only the visibility changes above.
        holder.txtInitiatedDate.setText("Initiated On: " + convertDate(arrRedemptionList.get(position).getInitiateDate()));
        holder.txtExpireOn.setText("Expires On: " + convertDate(arrRedemptionList.get(position).getExpiryTime()));
        holder.txtPlanName.setText("Plan: " + arrRedemptionList.get(position).getPlanName());
        holder.txtCity.setText("City: " + arrRedemptionList.get(position).getZoneName());

    }

    @Override
    public int getItemCount() {
        return arrRedemptionList.size();
    }

    /**
     * Turns a UTC timestamp into a dd/MM/yyyy date in the device time zone, e.g.
     * "2021-03-05T20:30:00.000Z" gives "06/03/2021" on a UTC+05:30 device. Returns an empty text if
     * the input is null or does not match the pattern.
     */
    private String convertDate(String utcTime) {
        // This fallback is returned when parsing fails, so the caller always gets a non-null text
        // to append.
        String reformattedStr = "";
        try {
            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            // The .SSS part and the literal Z are both required: "2021-03-05T20:30:00Z", without
            // milliseconds, fails here and ends in the catch.
            Date date = utcFormat.parse(utcTime);

            utcFormat.setTimeZone(TimeZone.getDefault());

            // This formatter keeps the device's default time zone, so it is what moves the parsed
            // UTC instant into local time before the date is taken from it.
            SimpleDateFormat postFormater = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

            return postFormater.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return reformattedStr;
    }
}
