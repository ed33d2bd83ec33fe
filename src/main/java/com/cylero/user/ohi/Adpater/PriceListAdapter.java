/*
 * Shows rental-duration options as single-choice radio rows, each a map with "rental_time",
 * "price", "eta", "price_id", "paytm_offer" and "max_offer_amount" entries. selectedPosition alone
 * decides which row is checked. Binding checks only the row equal to it, and a tap stores the
 * tapped row's adapter position and rebinds all rows, so the previous choice unchecks. The tap
 * then reports the row's parsed eta, id, price and offer values to the listener.
 */
package com.cylero.user.ohi.Adpater;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cylero.user.ohi.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PriceListAdapter extends RecyclerView.Adapter<PriceListAdapter.MyViewHolder> {

    private static AppCompatRadioButton lastChecked;
    ArrayList<HashMap> arrPriceList;
    private int lastCheckedPos = 0;
    /**
     * -1 means no row is checked until the first tap.
     */
    private int selectedPosition = -1;
    private Activity mActivity;


    public interface BtnClickListener {
        void onBtnClick(int Pos, double eta, String price_id, long price, String paytm_offer, String max_offer_amount);
    }

    private BtnClickListener mClickListener = null;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView txtRidePrice;
        public AppCompatRadioButton rBtnDuration;

        public MyViewHolder(View view) {
            super(view);
            rBtnDuration = (AppCompatRadioButton) view.findViewById(R.id.rBtnDuration);
            txtRidePrice = (AppCompatTextView) view.findViewById(R.id.txt_price);
        }
    }

    public PriceListAdapter(Activity mActivity, ArrayList<HashMap> arrPriceList, BtnClickListener clickListener) {
        this.mActivity = mActivity;
        this.arrPriceList = arrPriceList;
        this.mClickListener = clickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_row_outstation_price, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.rBtnDuration.setText(arrPriceList.get(position).get("rental_time").toString());
        // The price is appended to the rupee sign by string concatenation, so a missing key shows
        // as "₹null".
        holder.txtRidePrice.setText("₹" + arrPriceList.get(position).get("price"));
        // Set on every bind because holders are recycled; without it, a reused radio button could
        // keep a stale checked state.
        holder.rBtnDuration.setChecked(selectedPosition == position);

        holder.rBtnDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = holder.getAdapterPosition();
                // Rebinding every row is what unchecks the previously selected radio button.
                notifyDataSetChanged();
                if (mClickListener != null) {
                    // The eta is parsed from its string form, so "2.5" gives 2.5; a non-numeric
                    // value throws NumberFormatException before the listener is called.
                    double eta = Double.parseDouble(arrPriceList.get(position).get("eta").toString());
                    // The price object must be a Long for this cast to succeed; any other number
                    // type throws ClassCastException, and a missing price throws when unboxed.
                    mClickListener.onBtnClick(position, eta, arrPriceList.get(position).get("price_id").toString(),
                            (Long) arrPriceList.get(position).get("price"),
                            arrPriceList.get(position).get("paytm_offer").toString(),
                            arrPriceList.get(position).get("max_offer_amount").toString());
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // The count is the full price list; this adapter does no filtering.
        return arrPriceList.size();
    }
}
