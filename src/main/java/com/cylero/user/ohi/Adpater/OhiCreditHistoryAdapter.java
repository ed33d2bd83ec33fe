/*
 * Fills each credit row from a CreditHistoryModel list. onCreateViewHolder inflates
 * cell_credit_history, and the holder looks up its four text views once. onBindViewHolder then
 * writes the labelled points, the friend and two dates, formatting both dates through convertDate.
 * A tap on a row is passed to the optional listener as its position.
 */
package com.cylero.user.ohi.Adpater;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cylero.user.ohi.PojoModel.CreditHistoryModel;
import com.cylero.user.ohi.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Binds referral credit rows: points, the friend they came from, and the earned and expiry dates.
 */
public class OhiCreditHistoryAdapter extends RecyclerView.Adapter<OhiCreditHistoryAdapter.MyViewHolder> {
    private Activity mActivity;
    /**
     * The caller's list is kept by reference, not copied, so its edits show once the caller
     * notifies the adapter.
     */
    private ArrayList<CreditHistoryModel> arrCreditHistory;
    private BtnClickListener mClickListener = null;

    /**
     * Its int argument is the adapter position of the tapped row.
     */
    public interface BtnClickListener {
        public void onBtnClick(int id);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView txtCreditPoints;
        public AppCompatTextView txtCreditFriend;
        public AppCompatTextView txtCreditDate;
        public AppCompatTextView txtCreditExpiry;

        public MyViewHolder(View view) {
            super(view);
            txtCreditPoints = (AppCompatTextView) view.findViewById(R.id.txt_credit_points);
            txtCreditFriend = (AppCompatTextView) view.findViewById(R.id.txt_credit_friend);
            txtCreditDate = (AppCompatTextView) view.findViewById(R.id.txt_credit_date);
            txtCreditExpiry = (AppCompatTextView) view.findViewById(R.id.txt_credit_expiry);
        }
    }

    /**
     * The listener may be null, and taps are then ignored.
     */
    public OhiCreditHistoryAdapter(Activity mActivity, ArrayList<CreditHistoryModel> arrCreditHistory, BtnClickListener btnClickListener) {
        this.mActivity = mActivity;
        this.arrCreditHistory = arrCreditHistory;
        mClickListener = btnClickListener;
    }

    @androidx.annotation.NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_credit_history, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull MyViewHolder holder, final int position) {
        CreditHistoryModel credit = arrCreditHistory.get(position);
        holder.txtCreditPoints.setText("Points: " + credit.getAmount());
        // String concatenation turns a null name or mobile into the text null.
        holder.txtCreditFriend.setText(credit.getFirstName() + " " + credit.getMobile());
        holder.txtCreditDate.setText("Date: " + convertDate(credit.getCreatedDate()));
        holder.txtCreditExpiry.setText("Expires On: " + convertDate(credit.getExpiryTime()));
        // A fresh listener is set on every bind, so a recycled holder reports the position it was
        // last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onBtnClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrCreditHistory.size();
    }

    /**
     * UTC ISO timestamp to dd/MM/yyyy in the device zone, as the redemption adapter shows dates.
     */
    private String convertDate(String utcTime) {
        // A null or malformed timestamp makes parse throw and yields an empty string, so the row
        // reads just "Date: ". A time of 20:00 UTC shown on a UTC+5:30 device falls on the next
        // day's date.
        try {
            // A new formatter on each call keeps rows from sharing parser state.
            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = utcFormat.parse(utcTime);
            return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date);
        } catch (Exception e) {
            return "";
        }
    }
}
