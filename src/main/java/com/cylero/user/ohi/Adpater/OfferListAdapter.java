/*
 * A RecyclerView adapter for offers that can be narrowed by zone name. Two references hold the
 * data: _arr_allOffers is the caller's full list, and _arr_shownOffers is what binding, counting
 * and clicks read. Both start as the same list. The Filter from getFilter builds a new list of
 * matches from the full list, and publishResults swaps it in as the shown list and refreshes; an
 * empty query restores the full list. Tapping a card passes the shown row's zone, title,
 * description and image to the listener.
 */
package com.cylero.user.ohi.Adpater;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cylero.user.ohi.PojoModel.OfferModel;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.Global_Typeface;

import java.util.ArrayList;

public class OfferListAdapter extends RecyclerView.Adapter<OfferListAdapter.MyViewHolder> implements Filterable {
    private Global_Typeface global_typeface;
    private Activity activity;
    /**
     * The source list the filter always searches; it is never replaced.
     */
    private ArrayList<OfferModel> _arr_allOffers;
    /**
     * The list currently displayed; it is replaced wholesale by publishResults, so binding and
     * clicks always index this one.
     */
    private ArrayList<OfferModel> _arr_shownOffers;
    int ResourceId;


    public interface BtnClickListener {
        void onBtnClick(int pos, String zoneName, String offerTitle, String offerDesc, String offerImage);
    }

    private BtnClickListener mClickListener = null;

    public OfferListAdapter(Activity act, int ResId, ArrayList<OfferModel> _arrOffers, BtnClickListener clickListener) {
        this.activity = act;
        this.ResourceId = ResId;
        this._arr_allOffers = _arrOffers;
        this._arr_shownOffers = _arrOffers;
        this.mClickListener = clickListener;
        global_typeface = new Global_Typeface(activity);
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Always inflates layout_offer_row for every row.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_offer_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Binds from the shown list, so after filtering, position refers to the filtered order.
        holder.txt_city.setText(_arr_shownOffers.get(position).getZone_name());
        holder.txt_offer.setText(_arr_shownOffers.get(position).getOffer_title());
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may be null, in which case taps do nothing.
                if (mClickListener != null) {
                    // The position captured at bind time indexes the shown list as it is when the
                    // tap happens.
                    mClickListener.onBtnClick(position, _arr_shownOffers.get(position).getZone_name(), _arr_shownOffers.get(position).getOffer_title(), _arr_shownOffers.get(position).getDescription(), _arr_shownOffers.get(position).getImage());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the shown list, so the RecyclerView sees the filtered size.
        return _arr_shownOffers.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView txt_city, txt_offer;
        CardView card_view;

        public MyViewHolder(View v) {
            super(v);
            txt_city = (AppCompatTextView) v.findViewById(R.id.txt_city);
            txt_offer = (AppCompatTextView) v.findViewById(R.id.txt_offer);
            card_view = v.findViewById(R.id.card_view);

        }
    }

    // Filters offers by zone name, case-insensitively
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Filter calls performFiltering off the main thread, so the shown list is only
                // swapped in publishResults, on the main thread, before notifying.
                FilterResults filterResults = new FilterResults();
                if (charString.isEmpty()) {
                    // An empty query hands back the full list itself, not a copy, so both fields
                    // point at the same list again.
                    filterResults.values = _arr_allOffers;
                } else {
                    ArrayList<OfferModel> filteredList = new ArrayList<>();
                    for (OfferModel row : _arr_allOffers) {
                        // Both sides are lowercased before the substring test, so the query "MUM"
                        // matches the zone "Navi Mumbai" because "mum" occurs in "navi mumbai"; a
                        // row with a null zone name would throw here.
                        if ((row.getZone_name().toLowerCase()).contains(charString.toLowerCase())) {
                            filteredList.add(row);
                            Log.e("row", charString + "--" + row.getZone_name() + "--" + row.getOffer_id());
                        }
                    }

                    filterResults.values = filteredList;
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering only ever stores an ArrayList of
                // OfferModel in values.
                _arr_shownOffers = (ArrayList<OfferModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
