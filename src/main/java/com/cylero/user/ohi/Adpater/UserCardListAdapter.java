/*
 * Fills list rows for saved payment cards from a list of CardModel objects. getView inflates the
 * given layout or reuses a recycled row through its ViewHolder tag. It then shows the owner name,
 * a prefixed card number and a personal or work label, and applies fonts. The list reference is
 * kept as passed, so later changes to it appear when rows are next bound.
 */
package com.cylero.user.ohi.Adpater;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.cylero.user.ohi.PojoModel.CardModel;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.Global_Typeface;

import java.util.ArrayList;

public class UserCardListAdapter extends BaseAdapter {

    ArrayList<CardModel> _arr_CardModels;
    private Activity activity;
    int ResourceId;
    private BtnClickListener mClickListener = null;

    private Global_Typeface global_typeface;

    public UserCardListAdapter(Activity activity, int ResourceId, ArrayList<CardModel> _arr_CardModels, BtnClickListener mBtnClickListener) {

        this.activity = activity;
        this.ResourceId = ResourceId;
        this._arr_CardModels = _arr_CardModels;
        this.mClickListener = mBtnClickListener;

        global_typeface = new Global_Typeface(activity);


    }

    public int getCount() {
        return _arr_CardModels.size();
    }

    /**
     * Returns the position, not the CardModel, so callers index the list themselves.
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

        // Inflates and caches the child views only when no recycled row is offered. A recycled row
        // brings its ViewHolder back through getTag.
        if (convertView == null) {

            //---Creating View Holder for First time Loading----//
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            rowView = inflater.inflate(ResourceId, parent, false);
            holder.txt_card_owner_name = rowView.findViewById(R.id.txt_card_owner_name);
            holder.txt_cardnumber = rowView.findViewById(R.id.txt_cardnumber);
            holder.txt_card_type = rowView.findViewById(R.id.txt_card_type);
            holder.layout_payment_card = rowView.findViewById(R.id.layout_payment_card);

            rowView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }


        holder.txt_card_owner_name.setText(_arr_CardModels.get(position).getCard_name());
        // Four bullet dots and two spaces go before the stored number, so a stored value of 4242
        // shows as ● ● ● ●  4242. The number text is otherwise shown exactly as stored.
        holder.txt_cardnumber.setText("● ● ● ●  "+_arr_CardModels.get(position).getCard_number().toString());
        // A card_type of 0 gives the personal-card label. Every other value, including an empty
        // string, gives the work-card label.
        if(_arr_CardModels.get(position).getCard_type().equalsIgnoreCase("0"))
        {
            holder.txt_card_type.setText(activity.getResources().getString(R.string.st_personal_card));
        }
        else
        {
            holder.txt_card_type.setText(activity.getResources().getString(R.string.st_work_card));
        }

        // Fonts are set on every bind, so recycled rows keep the same styling.
        holder.txt_card_owner_name.setTypeface(global_typeface.Sansation_Bold());
        holder.txt_cardnumber.setTypeface(global_typeface.Sansation_Regular());
        holder.txt_card_type.setTypeface(global_typeface.Sansation_Regular());


        return rowView;
    }


    /**
     * Callback carrying a card's list position, id and type to the host.
     */
    public interface BtnClickListener {
        void onBtnClick(int position, String card_id,String card_type);
    }


    /**
     * Holds a row's views so recycled rows skip findViewById.
     */
    public class ViewHolder {

        AppCompatTextView txt_card_owner_name, txt_cardnumber,txt_card_type;
        RelativeLayout layout_payment_card;

    }
}
