/*
 * Lists subscription history entries from a SubscriptionHistoryModel list. onCreateViewHolder
 * inflates layout_subscription_history_row, and the holder finds its four text views once.
 * onBindViewHolder fills the plan name, the rupee amount, a coloured status and a validity range
 * whose two ends go through convertDate. The row's model is captured at bind time, so a tap
 * reports that position and that model's subscription details string to the optional listener.
 */
package com.cylero.user.ohi.Adpater;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cylero.user.ohi.PojoModel.SubscriptionHistoryModel;
import com.cylero.user.ohi.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Rows of the subscription history: plan, amount, status and validity. A tap hands the row's JSON
 * to the listener.
 */
public class SubscriptionHistoryAdapter extends RecyclerView.Adapter<SubscriptionHistoryAdapter.MyViewHolder> {
    private Activity mActivity;
    private ArrayList<SubscriptionHistoryModel> arrSubscriptionHistory;
    private BtnClickListener mClickListener = null;

    public interface BtnClickListener {
        public void onBtnClick(int position, String subscriptionDetails);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView txtPlanName;
        public AppCompatTextView txtAmount;
        public AppCompatTextView txtStatus;
        public AppCompatTextView txtValidity;

        public MyViewHolder(View view) {
            super(view);
            txtPlanName = (AppCompatTextView) view.findViewById(R.id.txt_plan_name);
            txtAmount = (AppCompatTextView) view.findViewById(R.id.txt_amount);
            txtStatus = (AppCompatTextView) view.findViewById(R.id.txt_status);
            txtValidity = (AppCompatTextView) view.findViewById(R.id.txt_validity);
        }
    }

    public SubscriptionHistoryAdapter(Activity mActivity, ArrayList<SubscriptionHistoryModel> arrSubscriptionHistory, BtnClickListener btnClickListener) {
        this.mActivity = mActivity;
        // The list is stored by reference, so changes the caller makes appear after it notifies
        // the adapter.
        this.arrSubscriptionHistory = arrSubscriptionHistory;
        mClickListener = btnClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_subscription_history_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final SubscriptionHistoryModel history = arrSubscriptionHistory.get(position);
        holder.txtPlanName.setText(history.getPlan_name());
        holder.txtAmount.setText("Rs. " + history.getAmount());
        // The same status names and colours as SubscriptionDetailsActivity.
        if (history.getStatus().equals("1")) {
            holder.txtStatus.setText("Active");
            holder.txtStatus.setTextColor(mActivity.getResources().getColor(R.color.colorGreen));
        } else if (history.getStatus().equals("2")) {
            holder.txtStatus.setText("Payment Fail");
            holder.txtStatus.setTextColor(mActivity.getResources().getColor(R.color.colorRed));
        } else {
            holder.txtStatus.setText("End");
            holder.txtStatus.setTextColor(mActivity.getResources().getColor(R.color.colorGrey));
        }
        // Shows the active day, a spaced dash, then the expiry day. An unreadable active date
        // becomes empty, leaving only " - " and the expiry day.
        holder.txtValidity.setText(convertDate(history.getActive_date()) + " - " + convertDate(history.getExpiry_date()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onBtnClick(position, history.getSubscriptionDetails());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrSubscriptionHistory.size();
    }

    /** A server date (UTC, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") as a local day; "" when unreadable. */
    private String convertDate(String date) {
        try {
            // Locale.US fixes how the digits and pattern are read, whatever the device locale. The
            // output uses the device locale and zone.
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date d = utc.parse(date);
            return new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(d);
        } catch (Exception e) {
            // Covers a null date as well as a parse failure.
            return "";
        }
    }
}
