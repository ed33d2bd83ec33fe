/*
 * Lists rewards in a RecyclerView, one layout_rewards_cell row per RewardsModel, showing a date
 * range, a reason, a rupee amount, an initiation date and a reference number. onCreateViewHolder
 * inflates a row, MyViewHolder finds its text views, and onBindViewHolder fills them, sending each
 * timestamp through convertDate. Each reward's terms text is stored on a view tag, and a tap
 * passes it to a terms activity as an Intent extra.
 */
package com.cylero.user.ohi.Adpater;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cylero.user.ohi.Activity.PaytmTermsActivity;
import com.cylero.user.ohi.PojoModel.RewardsModel;
import com.cylero.user.ohi.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RewardsListAdapter extends RecyclerView.Adapter<RewardsListAdapter.MyViewHolder> {
    private Activity mActivity;
    ArrayList<RewardsModel> arrRewardsList;

    /**
     * Caches the row's text views, so a recycled row is rebound without new lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView txtRewardDate;
        public AppCompatTextView txtRewardTitle;
        public AppCompatTextView txtAmount;
        public AppCompatTextView txtInitiatedDate;
        public AppCompatTextView txtReferenceNo;
        public AppCompatTextView txtTermCondition;
        public CardView card_view;
        public LinearLayout layout_car_info;
        public RelativeLayout layout_count;
        public View view_divider;
        public View view_divider_bottom;

        public MyViewHolder(View view) {
            super(view);
            txtRewardDate = (AppCompatTextView) view.findViewById(R.id.txt_rewards_date);
            txtRewardTitle = (AppCompatTextView) view.findViewById(R.id.txt_rewards_title);
            txtAmount = (AppCompatTextView) view.findViewById(R.id.txt_amount);
            txtInitiatedDate = (AppCompatTextView) view.findViewById(R.id.txt_initial_date);
            txtReferenceNo = (AppCompatTextView) view.findViewById(R.id.txt_reference_no);
            txtTermCondition = (AppCompatTextView) view.findViewById(R.id.txt_terms_condition);

        }
    }


    public RewardsListAdapter(Activity mActivity, ArrayList<RewardsModel> arrRewardsList) {
        this.mActivity = mActivity;
        this.arrRewardsList = arrRewardsList;
    }

    @androidx.annotation.NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_rewards_cell, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull MyViewHolder holder, int position) {
        // Each end of the period is converted separately. If one end fails to parse it shows as
        // empty, e.g. "05/03/2021 To ".
        holder.txtRewardDate.setText(convertDate(arrRewardsList.get(position).getPeriod_start())
                + " To " + convertDate(arrRewardsList.get(position).getPeriod_end()));
        holder.txtRewardTitle.setText(arrRewardsList.get(position).getReason());
        holder.txtAmount.setText("\u20b9 " + arrRewardsList.get(position).getAmount());
        holder.txtInitiatedDate.setText(convertDate(arrRewardsList.get(position).getInitated_date()));
        holder.txtReferenceNo.setText(arrRewardsList.get(position).getReference_no());
        // Terms are kept as the view's tag, not its text, so whatever shows them must read
        // getTag(): a tap shows them.
        holder.txtTermCondition.setTag(arrRewardsList.get(position).getTerm_and_condition());
        // A new listener is set on each bind and reads the terms from the clicked view's tag at
        // tap time, so a recycled row opens the terms of the reward it currently shows.
        holder.txtTermCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must be a String or null for this cast. The terms travel under the extra
                // key refer_condition.
                mActivity.startActivity(new Intent(mActivity, PaytmTermsActivity.class).putExtra("refer_condition", (String) v.getTag()));
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrRewardsList.size();
    }


    /**
     * Turns a UTC timestamp that has milliseconds and a literal Z into a device-local dd/MM/yyyy
     * date, e.g. "2021-01-31T23:00:00.000Z" gives "31/01/2021" on a UTC-05:00 device. Null or
     * malformed input prints a stack trace and returns an empty string.
     */
    private String convertDate(String utcTime) {
        String reformattedStr = "";
        try {
            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date date = utcFormat.parse(utcTime);

            utcFormat.setTimeZone(TimeZone.getDefault());

            // The output formatter uses the device's default zone, and this is where the date
            // shifts from UTC to local time.
            SimpleDateFormat postFormater = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

            return postFormater.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return reformattedStr;
    }


}
