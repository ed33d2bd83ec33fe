/*
 * Lists saved payment cards from CardModel objects in rows inflated from a layout the caller
 * supplies. getView reuses recycled rows through a tagged ViewHolder. On every call it sets the
 * owner name, a masked number, a card-type label and Sansation typefaces from the Global_Typeface
 * helper built in the constructor. Tapping a row's card layout reports the position and card id to
 * the listener with the action "Delete", and the listener carries out whatever follows.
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

public class PaymentCardListAdapter extends BaseAdapter {
    private Global_Typeface global_typeface;
    private Activity activity;
    /**
     * The caller's card list, held by reference.
     */
    ArrayList<CardModel> _arr_CardModels;
    int ResourceId;


    public interface BtnClickListener {
        void onBtnClick(int pos, String cardId, String type);
    }

    private BtnClickListener mClickListener = null;

    public PaymentCardListAdapter(Activity act, int ResId, ArrayList<CardModel> _arrCards, BtnClickListener clickListener) {
        this.activity = act;
        this.ResourceId = ResId;
        this._arr_CardModels = _arrCards;
        this.mClickListener = clickListener;
        // Created once and reused by every getView call to set the typefaces.
        global_typeface = new Global_Typeface(activity);
    }

    @Override
    public int getCount() {
        return _arr_CardModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the CardModel.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public class ViewHolder {
        AppCompatTextView txt_card_owner_name, txt_cardnumber, txt_card_type;
        RelativeLayout layout_payment_card;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = ((LayoutInflater) (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(ResourceId, viewGroup, false);
            holder.txt_card_owner_name = (AppCompatTextView) view.findViewById(R.id.txt_card_owner_name);
            holder.txt_cardnumber = (AppCompatTextView) view.findViewById(R.id.txt_cardnumber);
            holder.txt_card_type = (AppCompatTextView) view.findViewById(R.id.txt_card_type);
            holder.layout_payment_card = (RelativeLayout) view.findViewById(R.id.layout_payment_card);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.txt_card_owner_name.setText(_arr_CardModels.get(i).getCard_name());
        // Four U+25CF circles and two spaces come before whatever getCard_number returns, so a
        // value of "1234" shows as "● ● ● ●  1234".
        holder.txt_cardnumber.setText("\u25CF \u25CF \u25CF \u25CF  " + _arr_CardModels.get(i).getCard_number().toString());

        // A card type of "0" (ignoring case) shows the personal-card label; any other value,
        // including an empty one, shows the work-card label.
        if (_arr_CardModels.get(i).getCard_type().equalsIgnoreCase("0")) {
            holder.txt_card_type.setText(activity.getResources().getString(R.string.st_personal_card));
        } else {
            holder.txt_card_type.setText(activity.getResources().getString(R.string.st_work_card));
        }

        // Typefaces are set on every bind, so a recycled row always carries the same fonts.
        holder.txt_card_owner_name.setTypeface(global_typeface.Sansation_Bold());
        holder.txt_cardnumber.setTypeface(global_typeface.Sansation_Regular());
        holder.txt_card_type.setTypeface(global_typeface.Sansation_Regular());

        // A new listener replaces the previous one each time a recycled layout is rebound, so the
        // captured i always matches the row's current data.
        holder.layout_payment_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mClickListener != null) {
                    mClickListener.onBtnClick(i, _arr_CardModels.get(i).getCard_id(), "Delete");
                }

            }
        });

        return view;
    }

}
