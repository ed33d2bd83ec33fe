/*
 * Pages through subscription plans in a ViewPager, one layout_subscription page per
 * SubscriptionModel, with a plan image, a name, details and two buttons. instantiateItem inflates
 * a fresh page, loads the image with Glide and sets the buttons from the plan's is_offer and
 * is_buy flags. It then adds the page to the container and returns it as the page key. destroyItem
 * and isViewFromObject take that same view back as a RelativeLayout. The subscribe button reports
 * the plan's details and flags to BtnClickListener, and the OK button reports the fixed action
 * "Finish" to BtnOKClickListener.
 */
package com.cylero.user.ohi.Adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.PojoModel.SubscriptionModel;
import com.cylero.user.ohi.R;

import java.util.ArrayList;

public class SubscriptionListAdapter extends PagerAdapter {

    /**
     * The constructor replaces this initial empty list with its argument, so passing null makes
     * getCount throw.
     */
    private ArrayList<SubscriptionModel> arrSubscriptions = new ArrayList<>();
    private Context context;
    private LayoutInflater mLayoutInflater;
    private BtnClickListener mClickListener = null;
    private BtnOKClickListener mOKClickListener = null;


    public interface BtnClickListener {
        public void onBtnSubscribeClick(int position, String subscriptionDetails, String isOffer, String isBuy);
    }
    public interface BtnOKClickListener {
        public void onBtnOKClick(String action);
    }

    public SubscriptionListAdapter(final Context context, float scale, ArrayList<SubscriptionModel> arrSubscription,
                                   BtnClickListener btnClickListener, BtnOKClickListener btnOKClickListener) {
        this.context = context;
        this.arrSubscriptions = arrSubscription;
        this.mClickListener = btnClickListener;
        this.mOKClickListener = btnOKClickListener;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view that instantiateItem returned, so the page layout's root must be a
        // RelativeLayout or this cast throws ClassCastException.
        RelativeLayout mRelativeLayout = (RelativeLayout) object;
        container.removeView(mRelativeLayout);
    }

    @Override
    public int getCount() {
        return arrSubscriptions.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This is an identity comparison: a page matches only the exact view that instantiateItem
        // returned for it.
        return view == ((RelativeLayout) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Each page is inflated fresh rather than recycled, so states set below, such as a
        // disabled button, cannot carry over to another page.
        View itemView = mLayoutInflater.inflate(R.layout.layout_subscription, container, false);
        AppCompatImageView subImage = (AppCompatImageView) itemView.findViewById(R.id.img_subscription);
        AppCompatTextView subTitle = (AppCompatTextView) itemView.findViewById(R.id.txt_subscription_title);
        AppCompatTextView subDes = (AppCompatTextView) itemView.findViewById(R.id.txt_subscription_details);
        AppCompatButton btnSubscription = (AppCompatButton) itemView.findViewById(R.id.btn_subscription);
        AppCompatButton btnOK = (AppCompatButton) itemView.findViewById(R.id.btn_ok);

        // The image URL is the API image host followed by the plan's image path.
        // DiskCacheStrategy.ALL keeps both the downloaded and the resized image on disk, and the
        // cross-fade blends the image in once it has loaded.
        Glide.with(context)
                .load(Global_ServiceApi.API_IMAGE_HOST + arrSubscriptions.get(position).getPlan_image().toString())
                .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder().build()))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(subImage);

        // The flags are compared as text, ignoring case. An offer of "0" with a buy of "1" gives
        // an active subscribe button and hides OK. An offer of "0" with a buy of "0" dims and
        // disables subscribe and leaves OK as the layout sets it. Any other offer value hides
        // subscribe and shows OK. A null flag throws.
        if (arrSubscriptions.get(position).getIs_offer().equalsIgnoreCase("0") && arrSubscriptions.get(position).getIs_buy().equalsIgnoreCase("1")) {
            btnSubscription.setText("SUBSCRIPTION");
            btnSubscription.setAlpha(1);
            btnOK.setVisibility(View.GONE);
        } else if (arrSubscriptions.get(position).getIs_offer().equalsIgnoreCase("0") && arrSubscriptions.get(position).getIs_buy().equalsIgnoreCase("0")) {
            btnSubscription.setEnabled(false);
            btnSubscription.setText("SUBSCRIPTION");
            btnSubscription.setAlpha(.5f);
        } else {
            btnSubscription.setVisibility(View.GONE);
            btnOK.setVisibility(View.VISIBLE);
        }

        // A disabled or hidden button delivers no clicks, so this fires only for pages in the
        // first branch above.
        btnSubscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Arguments go in as details, is_offer, is_buy, filling subscriptionDetails,
                // isOffer and isBuy in that order.
                if (mClickListener != null)
                    mClickListener.onBtnSubscribeClick(position, arrSubscriptions.get(position).getSubscriptionDetails(), arrSubscriptions.get(position).getIs_offer(), arrSubscriptions.get(position).getIs_buy());
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOKClickListener != null)
                    mOKClickListener.onBtnOKClick("Finish");
            }
        });

        subTitle.setText(arrSubscriptions.get(position).getPlan_name());
        subDes.setText(arrSubscriptions.get(position).getDetails());

        // The pager shows only views that have been added to the container, so the page is added
        // here before it is returned as its key.
        container.addView(itemView);
        return itemView;

    }
}
