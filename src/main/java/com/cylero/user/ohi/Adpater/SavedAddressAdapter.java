/*
 * Shows saved addresses in a RecyclerView, one cell_address_book row per SavedAddressModel, with
 * its tag name and address text. onBindViewHolder fills each row and attaches two handlers. A tap
 * on the row sends the location id, the parsed coordinates and the address to BtnClickListener. A
 * tap on the delete icon sends the position and location id to DeleteLocationListener. Either
 * listener may be null, and then that tap does nothing.
 */
package com.cylero.user.ohi.Adpater;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cylero.user.ohi.PojoModel.SavedAddressModel;
import com.cylero.user.ohi.R;

import java.util.ArrayList;

public class SavedAddressAdapter extends RecyclerView.Adapter<SavedAddressAdapter.MyViewHolder> {
    private Activity mActivity;
    ArrayList<SavedAddressModel> arrSavedAddress;
    private BtnClickListener mClickListener = null;
    private DeleteLocationListener mDeleteLocationListener = null;

    public interface BtnClickListener {
        /**
         * Latitude and longitude arrive as doubles, already parsed from the model's text values.
         */
        public void onBtnClick(int position, String locationID, double latitude, double longitude, String address);
    }

    public interface DeleteLocationListener {
        public void onDeleteClick(int position, String locationID);
    }

    /**
     * Caches the row container, both text views and the delete icon.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView txtAddressType;
        public AppCompatTextView txtAddress;
        public AppCompatImageView imgDelete;
        public RelativeLayout rlAddressBook;

        public MyViewHolder(View view) {
            super(view);
            rlAddressBook = (RelativeLayout) view.findViewById(R.id.rl_address_book);
            txtAddressType = (AppCompatTextView) view.findViewById(R.id.txt_address_type);
            txtAddress = (AppCompatTextView) view.findViewById(R.id.txt_address);
            imgDelete = (AppCompatImageView) view.findViewById(R.id.img_delete);

        }
    }


    public SavedAddressAdapter(Activity mActivity, ArrayList<SavedAddressModel> arrSavedAddress, BtnClickListener btnListener, DeleteLocationListener deleteLocationListener) {
        this.mActivity = mActivity;
        this.arrSavedAddress = arrSavedAddress;
        this.mClickListener = btnListener;
        this.mDeleteLocationListener = deleteLocationListener;
    }

    @androidx.annotation.NonNull
    @Override
    public SavedAddressAdapter.MyViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_address_book, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull SavedAddressAdapter.MyViewHolder holder, final int position) {
        holder.txtAddressType.setText(arrSavedAddress.get(position).getTagName());
        holder.txtAddress.setText(arrSavedAddress.get(position).getAddress());

        // Listeners are replaced on each bind and use the position captured then, so the reported
        // index is the row's position as of its last bind.
        holder.rlAddressBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates are parsed only when the row is tapped: a non-numeric latitude
                // throws NumberFormatException from the click, and a null one throws
                // NullPointerException.
                if (mClickListener != null)
                    mClickListener.onBtnClick(position, arrSavedAddress.get(position).getLocationID(), Double.parseDouble(arrSavedAddress.get(position).getLatitude()),
                            Double.parseDouble(arrSavedAddress.get(position).getLongitude()), arrSavedAddress.get(position).getAddress());
            }
        });
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting is left to the listener; this adapter's list changes only if the caller
                // changes it and notifies the adapter.
                if (mDeleteLocationListener != null)
                    mDeleteLocationListener.onDeleteClick(position, arrSavedAddress.get(position).getLocationID());
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrSavedAddress.size();
    }
}
