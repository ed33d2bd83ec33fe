/*
 * Connects the booking-details activity to the views in its window. The constructors look up each
 * view id under a root view, check the view's type and store it in a matching field of the
 * activity; unbind() later sets every one of those fields back to null. The one-argument
 * constructor uses the window's decor view as the root and hands off to the two-argument one, so
 * all lookups happen in one pass at construction. The binding holds the activity in target between
 * construction and unbind(), which may run only once per binding. An id missing from the layout,
 * or bound to a view of another class, makes construction throw instead of leaving a field null.
 */
package com.cylero.user.ohi.ohiOutStation;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.CustomWidgets.CustomRegularFontTextView;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.CircularImageView;

/**
 * Implements ButterKnife's Unbinder; its unbind() is the only way this class releases the
 * activity's view references.
 */
public class OutStationBookingDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is non-null from construction until unbind(), which
     * uses null here to mark the binding as already unbound.
     */
    private OutStationBookingDetailsActivity target;

    public OutStationBookingDetailsActivity_ViewBinding(OutStationBookingDetailsActivity target) {
        // Searches the whole window, so it must run after the activity's content view is set.
        // Before that, the required ids are not under the decor view and the lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Assigns the activity's fields directly, so every bound field must be visible from this
     * package (not private) and must have a type the found view can be cast to.
     */
    public OutStationBookingDetailsActivity_ViewBinding(OutStationBookingDetailsActivity target, View source) {
        // Stored before any lookup so that unbind() has the activity to clear. If a lookup below
        // throws, the constructor never returns and there is no binding object to unbind.
        this.target = target;

        // Each findRequiredViewAsType call finds the id under source and casts the view to the
        // given class. The quoted text only names the field in the IllegalStateException that
        // ButterKnife throws when the id is absent or the view has another type.
        target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", CircularImageView.class);
        target.imgRideStatus = Utils.findRequiredViewAsType(source, R.id.img_ride_status, "field 'imgRideStatus'", AppCompatImageView.class);
        target.imgCarType = Utils.findRequiredViewAsType(source, R.id.img_car_type, "field 'imgCarType'", AppCompatImageView.class);
        target.txtRideStatus = Utils.findRequiredViewAsType(source, R.id.txt_ride_status, "field 'txtRideStatus'", AppCompatTextView.class);
        target.txtCode = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'txtCode'", AppCompatTextView.class);
        target.txtRideDateTime = Utils.findRequiredViewAsType(source, R.id.txt_ride_date_time, "field 'txtRideDateTime'", AppCompatTextView.class);
        target.txtRideID = Utils.findRequiredViewAsType(source, R.id.txt_ride_id, "field 'txtRideID'", AppCompatTextView.class);
        target.txtCarType = Utils.findRequiredViewAsType(source, R.id.txt_car_type, "field 'txtCarType'", AppCompatTextView.class);
        target.txtDriverName = Utils.findRequiredViewAsType(source, R.id.txt_driver_name, "field 'txtDriverName'", AppCompatTextView.class);
        target.txtDriverMobileNo = Utils.findRequiredViewAsType(source, R.id.txt_driver_mobile_no, "field 'txtDriverMobileNo'", AppCompatTextView.class);
        target.txtDriverCarNumber = Utils.findRequiredViewAsType(source, R.id.txt_driver_car_number, "field 'txtDriverCarNumber'", AppCompatTextView.class);
        target.txtRidePrice = Utils.findRequiredViewAsType(source, R.id.txt_ride_price, "field 'txtRidePrice'", AppCompatTextView.class);
        target.txtRideDistance = Utils.findRequiredViewAsType(source, R.id.txt_ride_distance, "field 'txtRideDistance'", AppCompatTextView.class);
        target.txtRideDuration = Utils.findRequiredViewAsType(source, R.id.txt_ride_duration, "field 'txtRideDuration'", AppCompatTextView.class);
        target.txtPickupAddress = Utils.findRequiredViewAsType(source, R.id.txt_pickup_address, "field 'txtPickupAddress'", AppCompatTextView.class);
        target.txtDropAddress = Utils.findRequiredViewAsType(source, R.id.txt_drop_address, "field 'txtDropAddress'", AppCompatTextView.class);
        target.txtCall = Utils.findRequiredViewAsType(source, R.id.txt_call, "field 'txtCall'", AppCompatTextView.class);
        target.txtCancelRide = Utils.findRequiredViewAsType(source, R.id.txt_cancel_ride, "field 'txtCancelRide'", AppCompatTextView.class);
        target.txtSupport = Utils.findRequiredViewAsType(source, R.id.txt_support, "field 'txtSupport'", AppCompatTextView.class);
        target.layoutCancelRide = Utils.findRequiredViewAsType(source, R.id.layout_cancel_ride, "field 'layoutCancelRide'", LinearLayout.class);
        target.layoutCall = Utils.findRequiredViewAsType(source, R.id.layout_call, "field 'layoutCall'", LinearLayout.class);
        target.layoutSupport = Utils.findRequiredViewAsType(source, R.id.layout_support, "field 'layoutSupport'", LinearLayout.class);
        target.imgCall = Utils.findRequiredViewAsType(source, R.id.img_call, "field 'imgCall'", AppCompatImageView.class);
        target.imgCancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'imgCancel'", AppCompatImageView.class);
        target.imgSupport = Utils.findRequiredViewAsType(source, R.id.img_support, "field 'imgSupport'", AppCompatImageView.class);
        target.txtRideMessage = Utils.findRequiredViewAsType(source, R.id.txt_ride_message, "field 'txtRideMessage'", AppCompatTextView.class);
        target.layoutPickupAddress = Utils.findRequiredViewAsType(source, R.id.layout_pickup_address, "field 'layoutPickupAddress'", RelativeLayout.class);
        target.layoutDropAddress = Utils.findRequiredViewAsType(source, R.id.layout_drop_address, "field 'layoutDropAddress'", RelativeLayout.class);
        target.layoutDriverInfo = Utils.findRequiredViewAsType(source, R.id.layout_driver_info, "field 'layoutDriverInfo'", RelativeLayout.class);
        target.layoutRideTimeDetails = Utils.findRequiredViewAsType(source, R.id.layout_ride_time_details, "field 'layoutRideTimeDetails'", RelativeLayout.class);
        // Bound from the layout_ride_price id, not from an id named after the field. A rename on
        // either side, in the layout or in the activity, has to be mirrored here.
        target.layoutRideTollPrice = Utils.findRequiredViewAsType(source, R.id.layout_ride_price, "field 'layoutRideTollPrice'", RelativeLayout.class);
        // findRequiredView returns a plain View with no cast, so the layout may use any view class
        // for this id; only the view's presence is checked.
        target.viewTollTip = Utils.findRequiredView(source, R.id.view_toll_tip, "field 'viewTollTip'");
        target.layoutDriverName = Utils.findRequiredViewAsType(source, R.id.layout_driver_name, "field 'layoutDriverName'", LinearLayout.class);
        target.layoutDriverCall = Utils.findRequiredViewAsType(source, R.id.layout_driver_call, "field 'layoutDriverCall'", LinearLayout.class);
        target.layoutDriverVehicalNo = Utils.findRequiredViewAsType(source, R.id.layout_driver_vehical_no, "field 'layoutDriverVehicalNo'", LinearLayout.class);
        target.txtRideTollPrice = Utils.findRequiredViewAsType(source, R.id.txt_ride_toll_price, "field 'txtRideTollPrice'", AppCompatTextView.class);
        target.tvPickupLocation = Utils.findRequiredViewAsType(source, R.id.tv_pickup_location, "field 'tvPickupLocation'", AppCompatTextView.class);
        target.tvDropLocation = Utils.findRequiredViewAsType(source, R.id.tv_drop_location, "field 'tvDropLocation'", AppCompatTextView.class);
        target.txtPaymentType = Utils.findRequiredViewAsType(source, R.id.txt_payment_type, "field 'txtPaymentType'", AppCompatTextView.class);
        // These four buttons must be ImageButton instances in the layout. A plain ImageView with
        // the same id would fail the type check and abort the binding.
        target.imgFabShare = Utils.findRequiredViewAsType(source, R.id.imgfab_share, "field 'imgFabShare'", ImageButton.class);
        target.imgHelp = Utils.findRequiredViewAsType(source, R.id.img_help, "field 'imgHelp'", ImageButton.class);
        target.imgFab = Utils.findRequiredViewAsType(source, R.id.imgfab, "field 'imgFab'", ImageButton.class);
        target.imgRefresh = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'imgRefresh'", ImageButton.class);
        target.txtCarBrand = Utils.findRequiredViewAsType(source, R.id.txt_car_brand, "field 'txtCarBrand'", AppCompatTextView.class);
        target.txtCarModel = Utils.findRequiredViewAsType(source, R.id.txt_car_model, "field 'txtCarModel'", AppCompatTextView.class);
        target.txtCarColor = Utils.findRequiredViewAsType(source, R.id.txt_car_color, "field 'txtCarColor'", AppCompatTextView.class);
        target.layoutWaitingPayment = Utils.findRequiredViewAsType(source, R.id.layout_waiting_payment, "field 'layoutWaitingPayment'", RelativeLayout.class);
        // This one field uses the app's own CustomRegularFontTextView type, so the layout element
        // for txt_pay must be that class or a subclass, not just an AppCompatTextView.
        target.txtPay = Utils.findRequiredViewAsType(source, R.id.txt_pay, "field 'txtPay'", CustomRegularFontTextView.class);
        target.txtRefundInitiated = Utils.findRequiredViewAsType(source, R.id.txt_refund_initiated, "field 'txtRefundInitiated'", AppCompatTextView.class);
        target.txtRefundPending = Utils.findRequiredViewAsType(source, R.id.txt_refund_pending, "field 'txtRefundPending'", AppCompatTextView.class);
        target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", AppCompatTextView.class);
        target.txtPriceTNC = Utils.findRequiredViewAsType(source, R.id.txt_price_t_n_c, "field 'txtPriceTNC'", AppCompatTextView.class);
        // This field reads the txt_waiting_payment id, which sits with layoutWaitingPayment above,
        // not a payment id of its own.
        target.txtPaytmPayment = Utils.findRequiredViewAsType(source, R.id.txt_waiting_payment, "field 'txtPaytmPayment'", AppCompatTextView.class);
        // The rl fields map to ids whose names differ from the field names (layout_car_details,
        // layout_on_address, layout_return_address). Trace a view back to the layout by its id,
        // not by the field name.
        target.rlCarBrandDetails = Utils.findRequiredViewAsType(source, R.id.layout_car_details, "field 'rlCarBrandDetails'", RelativeLayout.class);
        target.rlOnTripAddress = Utils.findRequiredViewAsType(source, R.id.layout_on_address, "field 'rlOnTripAddress'", RelativeLayout.class);
        target.rlReturnAddress = Utils.findRequiredViewAsType(source, R.id.layout_return_address, "field 'rlReturnAddress'", RelativeLayout.class);
        target.txtReturnTrip = Utils.findRequiredViewAsType(source, R.id.txt_return_trip, "field 'txtReturnTrip'", AppCompatTextView.class);
        target.txtGoPickupAddress = Utils.findRequiredViewAsType(source, R.id.txt_go_pickup_address, "field 'txtGoPickupAddress'", AppCompatTextView.class);
        target.txtGoDropAddress = Utils.findRequiredViewAsType(source, R.id.txt_go_drop_address, "field 'txtGoDropAddress'", AppCompatTextView.class);
        // These two fields are bound from ids ending in _location, like tvPickupLocation and
        // tvDropLocation, even though their names end in Address.
        target.tvGoPickupAddress = Utils.findRequiredViewAsType(source, R.id.tv_go_pickup_location, "field 'tvGoPickupAddress'", AppCompatTextView.class);
        target.tvGoDropAddress = Utils.findRequiredViewAsType(source, R.id.tv_go_drop_location, "field 'tvGoDropAddress'", AppCompatTextView.class);
        // These four view_ ids are fetched as plain View again, so only their existence in the
        // layout is required.
        target.viewBrandDivider = Utils.findRequiredView(source, R.id.view_brand, "field 'viewBrandDivider'");
        target.viewRideDetails = Utils.findRequiredView(source, R.id.view_ride_details, "field 'viewRideDetails'");
        target.viewOnAddress = Utils.findRequiredView(source, R.id.view_on_address, "field 'viewOnAddress'");
        target.viewRidePrice = Utils.findRequiredView(source, R.id.view_ride_price, "field 'viewRidePrice'");
        // Last lookup. Adding a binding means a new line here and a matching null assignment in
        // unbind(); without it, the activity keeps that view after unbinding.
        target.lldriverDetails = Utils.findRequiredViewAsType(source, R.id.ll_driverDetails, "field 'lldriverDetails'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so that the guard and the clearing below use one reference while
        // this.target is reset.
        OutStationBookingDetailsActivity target = this.target;
        // A second unbind() on the same binding finds null here and throws, so callers must call
        // it at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the binding no longer references the activity, and any
        // later unbind() hits the guard above.
        this.target = null;

        // Sets every field bound in the constructor to null, in the same order, so the activity
        // holds no view from the old layout. Activity code that runs after this sees null in each
        // of these fields.
        target.imgProfile = null;
        target.imgRideStatus = null;
        target.imgCarType = null;
        target.txtRideStatus = null;
        target.txtCode = null;
        target.txtRideDateTime = null;
        target.txtRideID = null;
        target.txtCarType = null;
        target.txtDriverName = null;
        target.txtDriverMobileNo = null;
        target.txtDriverCarNumber = null;
        target.txtRidePrice = null;
        target.txtRideDistance = null;
        target.txtRideDuration = null;
        target.txtPickupAddress = null;
        target.txtDropAddress = null;
        target.txtCall = null;
        target.txtCancelRide = null;
        target.txtSupport = null;
        target.layoutCancelRide = null;
        target.layoutCall = null;
        target.layoutSupport = null;
        target.imgCall = null;
        target.imgCancel = null;
        target.imgSupport = null;
        target.txtRideMessage = null;
        target.layoutPickupAddress = null;
        target.layoutDropAddress = null;
        target.layoutDriverInfo = null;
        target.layoutRideTimeDetails = null;
        target.layoutRideTollPrice = null;
        target.viewTollTip = null;
        target.layoutDriverName = null;
        target.layoutDriverCall = null;
        target.layoutDriverVehicalNo = null;
        target.txtRideTollPrice = null;
        target.tvPickupLocation = null;
        target.tvDropLocation = null;
        target.txtPaymentType = null;
        target.imgFabShare = null;
        target.imgHelp = null;
        target.imgFab = null;
        target.imgRefresh = null;
        target.txtCarBrand = null;
        target.txtCarModel = null;
        target.txtCarColor = null;
        target.layoutWaitingPayment = null;
        target.txtPay = null;
        target.txtRefundInitiated = null;
        target.txtRefundPending = null;
        target.txtPrice = null;
        target.txtPriceTNC = null;
        target.txtPaytmPayment = null;
        target.rlCarBrandDetails = null;
        target.rlOnTripAddress = null;
        target.rlReturnAddress = null;
        target.txtReturnTrip = null;
        target.txtGoPickupAddress = null;
        target.txtGoDropAddress = null;
        target.tvGoPickupAddress = null;
        target.tvGoDropAddress = null;
        target.viewBrandDivider = null;
        target.viewRideDetails = null;
        target.viewOnAddress = null;
        target.viewRidePrice = null;
        // Ends the list that must stay in step with the constructor. A field that is bound there
        // but missing here keeps its view after unbinding.
        target.lldriverDetails = null;
    }
}
