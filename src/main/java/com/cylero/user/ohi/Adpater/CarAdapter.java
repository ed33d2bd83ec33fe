/*
 * Backs a list of service types, where each row of the supplied list is a map. Its "service_name"
 * value becomes the row label, and its "icon" value, appended to the shared image host, is loaded
 * into a Fresco drawee view. getView inflates the given layout only when no recycled view is
 * passed, and keeps the found child views in a ViewHolder stored as the view's tag. On each call
 * it rebinds the text and image for the requested position.
 */
package com.cylero.user.ohi.Adpater;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontTextView;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.Global_Typeface;

import java.util.ArrayList;
import java.util.HashMap;

public class CarAdapter extends BaseAdapter {
    private Global_Typeface global_typeface;
    private Context activity;
    /**
     * Held by reference, not copied, so getCount and getView always read the caller's current
     * list.
     */
    ArrayList<HashMap> _arr_CarModels;
    /**
     * Layout inflated for each new row; it must contain the lyvehicle, tvname, imgvehicle and
     * img_task_image ids looked up in getView.
     */
    int ResourceId;
    private BtnClickListener mClickListener = null;
    private int selected_position = -1;
    View mLastView;

    public CarAdapter(Context act, int ResId, ArrayList<HashMap> arr_CarModels, BtnClickListener clickListener) {
        this.activity = act;
        this.ResourceId = ResId;
        this._arr_CarModels = arr_CarModels;
        this.mClickListener = clickListener;
        global_typeface = new Global_Typeface(activity);

    }

    public interface BtnClickListener {
        void onBtnClick(int position, String type, String id);
    }

    @Override
    public int getCount() {
        return _arr_CarModels.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    /**
     * Caches the findViewById results so a recycled row skips the lookups.
     */
    public class ViewHolder {
        ImageView img_car_type;
        CustomRegularFontTextView txt_car_service_type;
        SimpleDraweeView draweeView;
        LinearLayout lyvehicle;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = ((LayoutInflater) (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(ResourceId, viewGroup, false);
            holder.lyvehicle = view.findViewById(R.id.lyvehicle);
            holder.txt_car_service_type = (CustomRegularFontTextView) view.findViewById(R.id.tvname);
            holder.img_car_type = (ImageView) view.findViewById(R.id.imgvehicle);
            holder.draweeView = view.findViewById(R.id.img_task_image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A map without "service_name" yields null, and toString then throws here, outside the try
        // below.
        holder.txt_car_service_type.setText(_arr_CarModels.get(i).get("service_name").toString());
        try {
            // A missing "icon" value is appended as the text "null" rather than throwing; any
            // exception from parsing or loading is caught and printed, so the row is still
            // returned.
            Uri imageUri = Uri.parse(Global_ServiceApi.API_IMAGE_HOST + _arr_CarModels.get(i).get("icon"));
            holder.draweeView.setImageURI(imageUri);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

}
