/*
 * Supplies ViewPager pages for exclusive offers. instantiateItem inflates cell_exclusive_offfer
 * for a position and fills the image, title and description from the ExclusiveOfferModel there. It
 * then adds the page to the container and returns the view itself as the page key, so
 * isViewFromObject matches by identity and destroyItem removes that same view. Offers whose
 * is_offer value is not "1" get a click handler that opens SubscriptionDetailsActivity with the
 * offer's detail object.
 */
package com.cylero.user.ohi.Adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.PojoModel.ExclusiveOfferModel;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.ui.subscription.SubscriptionDetailsActivity;

import java.util.ArrayList;

public class ExclusiveOfferPagerAdapter extends PagerAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<ExclusiveOfferModel> arrExclusiveOffer;
    public ExclusiveOfferPagerAdapter(Context context, ArrayList<ExclusiveOfferModel> arrExclusiveOffer) {
        mContext = context;
        this.arrExclusiveOffer=arrExclusiveOffer;
        // A single inflater, created from the context once and reused for every page.
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Inflated with attachToRoot false, so the addView call below is the only attach;
        // attaching here as well would give the view a parent before addView.
        View view = inflater.inflate(R.layout.cell_exclusive_offfer, container, false);

        AppCompatImageView iv_offer = (AppCompatImageView) view.findViewById(R.id.img_offer);
        AppCompatTextView txt_offer_title = (AppCompatTextView) view.findViewById(R.id.txt_offer_title);
        AppCompatTextView txt_offer_desc = (AppCompatTextView) view.findViewById(R.id.txt_offer_desc);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_offer_detail);

        // The image URL is the shared host followed by the model's image path; Glide loads it into
        // the page's image view asynchronously.
        Glide.with(mContext).load(Global_ServiceApi.API_IMAGE_HOST + arrExclusiveOffer.get(position).getImage())
                .into(iv_offer);

        txt_offer_desc.setText(arrExclusiveOffer.get(position).getDetails());
        txt_offer_title.setText(arrExclusiveOffer.get(position).getPlan_name());

        String subscriptionDetail = arrExclusiveOffer.get(position).getExclusiveOfferDetail().toString();


        // Only offers whose flag is not "1" (ignoring case) become clickable; a "1" page gets no
        // listener and does nothing on tap.
        if(!arrExclusiveOffer.get(position).getIs_offer().equalsIgnoreCase("1")) {
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i1 = new Intent(mContext, SubscriptionDetailsActivity.class);
                    // The position is captured as final, so each page's listener always opens the
                    // detail of the offer it was built for.
                    i1.putExtra("subscription_details", arrExclusiveOffer.get(position).getExclusiveOfferDetail());
                    i1.putExtra("subscription_history", "History");
                    mContext.startActivity(i1);
                }
            });
        }
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem, so removing it undoes the addView there.
        container.removeView((View) object);
    }
    @Override
    public int getCount() {
        return arrExclusiveOffer.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }
}
