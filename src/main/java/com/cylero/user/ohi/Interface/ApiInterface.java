/*
 * Declares the app's HTTP API as a Retrofit service interface, covering account, booking, payment,
 * referral, subscription, saved-location and support calls. Retrofit generates the implementation
 * at runtime, and each method resolves its relative path against the base URL that the Retrofit
 * instance was built with. Every method returns an unstarted Call<JsonObject>, so the caller
 * decides whether to run it synchronously with execute() or asynchronously with enqueue(). The
 * Retrofit instance must have a converter that can produce a Gson JsonObject, and callers read the
 * server's reply as untyped JSON.
 */
package com.cylero.user.ohi.Interface;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * This is the only method that declares explicit Accept and Content-Type headers. The whole
     * signup payload travels as one string in the "user" field, so the caller must serialize it
     * before the call.
     */
    @POST("api/users/register")
    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "Content-Type: application/x-www-form-urlencoded"
    })
    Call<JsonObject> user_signup(@Field("user") String user);

    /**
     * The login body pairs the credential (email_or_mobile plus password) with the device_token,
     * device_source and socket_id. The server therefore receives push and socket identifiers
     * together with the credentials.
     */
    @FormUrlEncoded
    @POST("api/login")
    Call<JsonObject> user_login(@Field("device_token") String device_token, @Field("device_source") String device_source, @Field("email_or_mobile") String email_or_mobile, @Field("password") String password, @Field("user_type") String user_type,@Field("socket_id") String socket_id);

    /**
     * This call starts a reset for one email and user_type. The follow-up call below needs a
     * user_id and a forgot_code, and it sends no email.
     */
    @FormUrlEncoded
    @POST("api/forgot_password")
    Call<JsonObject> user_forgot_password(@Field("user_type") String user_type, @Field("email") String email);

    @FormUrlEncoded
    @POST("api/forgot_new_password")
    Call<JsonObject> forgot_new_password(@Field("user_id") String user_id, @Field("forgot_code") String forgot_code, @Field("new_password") String new_password);

    /**
     * The Java parameter named phone is sent under the key "mobile". Anyone searching the server
     * contract for "phone" will not find it.
     */
    @FormUrlEncoded
    @POST("api/profile_update")
    Call<JsonObject> profile_update(@Field("user_id") String user_id, @Field("gender") String gender, @Field("firstname") String firstname, @Field("lastname") String lastname,@Field("user_type") String user_type,@Field("zone_id") String zone_id,@Field("mobile") String phone);

    @FormUrlEncoded
    @POST("api/change_password")
    Call<JsonObject> change_password(@Field("user_id") String user_id, @Field("old_password") String old_password, @Field("new_password") String new_password);

    /**
     * Logout identifies the session with "auth_token", not the "access_token" key that many calls
     * further down use. These are separate form keys and cannot be swapped.
     */
    @FormUrlEncoded
    @POST("api/user_logout")
    Call<JsonObject> logout(@Field("user_id") String user_id, @Field("auth_token") String auth_token);

    @FormUrlEncoded
    @POST("api/referral")
    Call<JsonObject> referral(@Field("user_id") String user_id, @Field("refer_code") String refer_code);

    @FormUrlEncoded
    @POST("api/otp_verify")
    Call<JsonObject> otp_verify(@Field("user_id") String user_id, @Field("otp_code") String otp_code, @Field("user_type") String user_type);

    @FormUrlEncoded
    @POST("api/resend_otp")
    Call<JsonObject> otp_resend(@Field("user_id") String user_id,@Field("user_type") String user_type);

    @POST("api/offer_list")
    Call<JsonObject> offer_list();

    @FormUrlEncoded
    @POST("api/near_by_driver")
    Call<JsonObject> near_by_driver(@Field("latitude") String latitude, @Field("longitude") String longitude,@Field("service_id") String service_id);

    @POST("api/zone_list")
    Call<JsonObject> getZoneList();

    @FormUrlEncoded
    @POST("api/resend_email_signup")
    Call<JsonObject> resend_email_signup(@Field("user_id") String user_id);

    /**
     * The parameter last_date goes out under the key "last_datetime". Its format is whatever
     * string the caller builds, because this method does no conversion.
     */
    @FormUrlEncoded
    @POST("api/server_last_data")
    Call<JsonObject> server_last_data(@Field("last_datetime") String last_date);

    /**
     * This call and social_new_user below share device_token, device_source, email, social_id,
     * social_type, name and socket_id. social_new_user also adds "mobile". user_truecaller_login
     * and user_truecaller_new_login post to these same two paths with different field sets.
     */
    @FormUrlEncoded
    @POST("api/social_login")
    Call<JsonObject> social_login(@Field("device_token") String device_token,@Field("device_source") String device_source,@Field("email") String email,@Field("social_id") String social_id,@Field("social_type") String social_type,@Field("name") String name,@Field("socket_id") String socket_id);

    @FormUrlEncoded
    @POST("api/social_new_user")
    Call<JsonObject> social_new_user(@Field("device_token") String device_token,@Field("device_source") String device_source,@Field("email") String email,@Field("social_id") String social_id,@Field("social_type") String social_type,@Field("name") String name,@Field("mobile") String mobile,@Field("socket_id") String socket_id);

    /**
     * The wire keys here come from the annotations. The parameter scoket_id still sends
     * "socket_id", and refer_code and zone_id travel in the same request.
     */
    @FormUrlEncoded
    @POST("api/register")
    Call<JsonObject> user_register(@Field("firstname") String firstname,@Field("lastname") String lastname,@Field("email") String email,@Field("gender") String gender,@Field("mobile") String mobile,@Field("password") String password,@Field("user_type") String user_type,@Field("device_token") String device_token,@Field("device_source") String device_source,@Field("refer_code") String refer_code,@Field("socket_id") String scoket_id,@Field("zone_id") String zone_id);

    @FormUrlEncoded
    @POST("api/tracking")
    Call<JsonObject> tracking(@Field("user_id") String user_id, @Field("track_user_id") String track_user_id, @Field("booking_id") String booking_id, @Field("booking_status") String booking_status, @Field("user_type") String user_type);

    /**
     * This call sends nineteen string fields in parameter order. The parameter seat is sent as
     * "book_seat". Flags such as is_now and is_subscription are plain strings, so the caller
     * chooses their exact text. A null card_id, for example on a cash payment, is omitted from the
     * body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("api/booking")
    Call<JsonObject> user_booking(@Field("user_id") String user_id,@Field("service_id") String service_id,@Field("price_id") String price_id,@Field("pickup_latitude") String pickup_latitude,
                                  @Field("pickup_longitude") String pickup_longitude,@Field("pickup_address") String pickup_address,@Field("drop_latitude") String drop_latitude,@Field("drop_longitude") String drop_longitude,
                                  @Field("drop_address") String drop_address,@Field("pickup_date") String pickup_date,@Field("payment_type") String payment_type,@Field("is_now") String is_now,@Field("card_id") String card_id,
                                  @Field("book_seat") String seat,@Field("est_total_distance") String est_total_distance,@Field("est_duration") String est_duration,@Field("amount") String amount,
                                  @Field("discount_amount") String discount_amount,@Field("is_subscription") String is_subscription);

    /**
     * Unlike user_booking, this call sends access_token and has no card_id, book_seat, is_now or
     * discount_amount fields. price_id also sits later in the parameter list, so positional
     * arguments copied from user_booking would land on the wrong keys.
     */
    @FormUrlEncoded
    @POST("api/booking_outstation")
    Call<JsonObject> booking_outstation(@Field("user_id") String user_id,@Field("service_id") String service_id,@Field("access_token") String access_token,@Field("pickup_latitude") String pickup_latitude,
                                        @Field("pickup_longitude") String pickup_longitude,@Field("pickup_address") String pickup_address,@Field("drop_latitude") String drop_latitude,@Field("drop_longitude") String drop_longitude,
                                        @Field("drop_address") String drop_address,@Field("pickup_date") String pickup_date,@Field("payment_type") String payment_type,@Field("price_id") String price_id,
                                        @Field("est_total_distance") String est_total_distance,@Field("est_duration") String est_duration,@Field("amount") String amount,@Field("is_subscription") String is_subscription);

    @FormUrlEncoded
    @POST("api/suggestion")
    Call<JsonObject> suggestion(@Field("email") String email,@Field("title") String title,@Field("message") String message);

    /**
     * The seven keys here are the same as in ride_paytm_payment below, but the order differs. Here
     * is_toll_accept comes fifth, before success_payload and order_id. In ride_paytm_payment it
     * comes last, so reusing an argument list between the two shifts the values onto the wrong
     * keys.
     */
    @FormUrlEncoded
    @POST("api/ride_stop_tip")
    Call<JsonObject> ride_stop_tip(@Field("booking_id") String booking_id,@Field("user_id") String user_id,@Field("tip_amount") String tip_amount,@Field("paytm_transaction_id") String paytm_transaction_id,
                                   @Field("is_toll_accept") String is_toll_accept,@Field("success_payload") String success_payload,@Field("order_id") String order_id);

    /**
     * Here is_toll_accept is the final parameter. Swapping calls with ride_stop_tip without
     * reordering would send, for example, the order id under "is_toll_accept".
     */
    @FormUrlEncoded
    @POST("api/ride_paytm_payment")
    Call<JsonObject> ride_paytm_payment(@Field("booking_id") String booking_id,@Field("user_id") String user_id,@Field("tip_amount") String tip_amount,@Field("paytm_transaction_id") String paytm_transaction_id
            , @Field("success_payload") String success_payload,@Field("order_id") String order_id,@Field("is_toll_accept") String is_toll_accept);

    @FormUrlEncoded
    @POST("api/ride_rating")
    Call<JsonObject> ride_rating(@Field("user_id") String user_id,@Field("booking_id") String booking_id,@Field("user_type") String user_type,@Field("rating") String rating,@Field("comment") String comment);

    @FormUrlEncoded
    @POST("api/user_reward_list")
    Call<JsonObject> user_reward_list(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("api/referral_history_list")
    Call<JsonObject> referral_history_list(@Field("user_id") String user_id,@Field("access_token") String access_token);

    @FormUrlEncoded
    @POST("api/referral_plan_list")
    Call<JsonObject> referral_plan_list(@Field("user_id") String user_id,@Field("access_token") String access_token);

    @FormUrlEncoded
    @POST("api/referral_redemption")
    Call<JsonObject> referral_redemption(@Field("user_id") String user_id,@Field("access_token") String access_token);

    @FormUrlEncoded
    @POST("api/buy_user_subscription_on_referral_point")
    Call<JsonObject> buy_user_subscription_on_referral_point(@Field("user_id") String user_id,@Field("access_token") String access_token,@Field("plan_id") String plan_id);

    @FormUrlEncoded
    @POST("api/invite")
    Call<JsonObject> invite(@Field("email") String email,@Field("name") String name,@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("api/invite_detail")
    Call<JsonObject> invite_detail(@Field("user_type") String user_type);

    @FormUrlEncoded
    @POST("api/user_current_booking_list")
    Call<JsonObject> user_current_booking_list(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("api/user_all_ride_list")
    Call<JsonObject> user_all_ride_list(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("api/booking_detail")
    Call<JsonObject> booking_detail(@Field("booking_id") String booking_id,@Field("user_type") String user_type);


    /**
     * start_date and end_date are passed through unchanged. Their format and range checks are left
     * to the server.
     */
    @FormUrlEncoded
    @POST("api/user_monthly_spend")
    Call<JsonObject> user_monthly_spend(@Field("user_id") String user_id,@Field("start_date") String start_date,@Field("end_date") String end_date);

    /**
     * "data" is one opaque string, and card_type sits beside it. Any structure inside the card
     * data must be encoded by the caller.
     */
    @FormUrlEncoded
    @POST("api/user_save_card")
    Call<JsonObject> user_save_card(@Field("user_id") String user_id,@Field("data") String data,@Field("card_type") String card_type);

    @FormUrlEncoded
    @POST("api/user_save_card_list")
    Call<JsonObject> user_save_card_list(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("api/user_save_card_delete")
    Call<JsonObject> user_save_card_delete(@Field("user_id") String user_id,@Field("card_id") String card_id );

    /**
     * The parameter car_no is sent as "car_number", even though the method is named for applying a
     * promo code.
     */
    @FormUrlEncoded
    @POST("api/user_promo")
    Call<JsonObject> applyPromoCode(@Field("user_id") String user_id, @Field("car_number") String car_no);

    /**
     * This call sends the same user_id, access_token and booking_id as upfront_generate_checksum.
     * It adds the transaction id, success_payload and order_id that come back from the payment
     * step.
     */
    @FormUrlEncoded
    @POST("api/upfront_payment")
    Call<JsonObject> upfront_payment(@Field("user_id") String user_id,@Field("access_token") String access_token,@Field("booking_id") String booking_id,@Field("paytm_transaction_id") String paytm_transaction_id
            ,@Field("success_payload") String success_payload,@Field("order_id") String order_id);


    @FormUrlEncoded
    @POST("api/upfront_generate_checksum")
    Call<JsonObject> upfront_generate_checksum(@Field("user_id") String user_id,@Field("access_token") String access_token,@Field("booking_id") String booking_id);

    @FormUrlEncoded
    @POST("api/support_connect")
    Call<JsonObject> support_connect(@Field("user_id") String user_id,@Field("send_id") String send_id,@Field("socket_id") String socket_id);

    @FormUrlEncoded
    @POST("api/support_message")
    Call<JsonObject> support_message(@Field("user_id") String user_id,@Field("send_id") String send_id,@Field("message") String message,@Field("user_type") String user_type,@Field("socket_id") String socket_id);


    @FormUrlEncoded
    @POST("api/support_message_clear")
    Call<JsonObject> support_message_clear(@Field("user_id") String user_id,@Field("send_id") String send_id);


    @FormUrlEncoded
    @POST("api/term_and_condition")
    Call<JsonObject> term_and_condition(@Field("term_type") String termsType);

    @FormUrlEncoded
    @POST("api/subscription_plan_list")
    Call<JsonObject> subscriptionPlanList(@Field("user_id") String userId, @Field("user_type") String userType);

    @FormUrlEncoded
    @POST("api/subscription_history")
    Call<JsonObject> subscription_history(@Field("user_id") String user_id,@Field("access_token") String access_token,@Field("is_exclusive") String is_exclusive);


    /**
     * This method and check_subscription_eligible both send user_id and access_token. This one
     * checks by plan_id, while the other sends price_id, amount and discount_amount for a ride.
     */
    @FormUrlEncoded
    @POST("api/buy_user_subscription_check")
    Call<JsonObject> checkUserSubscription(@Field("user_id") String userId,@Field("access_token") String accessToken, @Field("plan_id") String planId);

    @FormUrlEncoded
    @POST("api/check_subscription_eligible")
    Call<JsonObject> check_subscription_eligible(@Field("user_id") String user_id, @Field("access_token") String access_token,@Field("price_id") String price_id, @Field("amount") String amount,@Field("discount_amount") String discount_amount);

    /**
     * This matches check_subscription_eligible except for the last key. The parameter paytype is
     * sent as "payment_type" in place of "discount_amount".
     */
    @FormUrlEncoded
    @POST("api/check_subscription_outstation_eligible")
    Call<JsonObject> check_subscription_outstation_eligible(@Field("user_id") String user_id, @Field("access_token") String access_token,@Field("price_id") String price_id, @Field("amount") String amount,@Field("payment_type") String paytype);

    @FormUrlEncoded
    @POST("api/UpdateSocket")
    Call<JsonObject> UpdateSocket(@Field("user_id") String user_id, @Field("auth_token") String auth_token);

    @FormUrlEncoded
    @POST("api/user_ride_route")
    Call<JsonObject> user_ride_route(@Field("user_id") String user_id, @Field("driver_id") String driver_id);


    /**
     * The parameter paytmid is sent as "sub_buy_id". Its sibling paytm_subscription_fail keeps the
     * same keys except that the payload goes under "fail_payload" instead of "success_payload".
     */
    @FormUrlEncoded
    @POST("api/subscription_paytm_payment_done")
    Call<JsonObject> paytm_subscription_sucess(@Field("user_id") String user_id, @Field("access_token") String access_token , @Field("sub_buy_id") String paytmid , @Field("success_payload") String payload , @Field("paytm_transaction_id") String transaction_id,
                                               @Field("order_id") String order_id);

    /**
     * The payload key is "fail_payload". Passing a success payload here would still post to the
     * failure path, because the URL alone decides the outcome reported.
     */
    @FormUrlEncoded
    @POST("api/subscription_paytm_payment_fail")
    Call<JsonObject> paytm_subscription_fail(@Field("user_id") String user_id, @Field("access_token") String access_token , @Field("sub_buy_id") String paytmid , @Field("fail_payload") String payload , @Field("paytm_transaction_id") String transaction_id,
                                             @Field("order_id") String order_id);

    @FormUrlEncoded
    @POST("api/paytm_payment_fail")
    Call<JsonObject> paytm_payment_fail(@Field("booking_id") String booking_id, @Field("fail_payload") String payload , @Field("paytm_transaction_id") String transaction_id,
                                        @Field("order_id") String order_id);

    /**
     * Both amount and tip_amount are sent as separate strings. Any summing of the two happens
     * outside this method.
     */
    @FormUrlEncoded
    @POST("api/generate_checksum")
    Call<JsonObject> generate_checksum(@Field("booking_id") String booking_id,@Field("user_id") String user_id,@Field("amount") String amount,@Field("tip_amount") String tip_amount);

    @FormUrlEncoded
    @POST("api/user_ride_force_cancel")
    Call<JsonObject> user_ride_force_cancel(@Field("booking_id") String booking_id, @Field("user_id") String user_id);


    /**
     * This differs from user_ride_force_cancel only by the extra "booking_status" field, and it
     * posts to a different path.
     */
    @FormUrlEncoded
    @POST("api/user_ride_cancel")
    Call<JsonObject> user_ride_cancel(@Field("booking_id") String booking_id, @Field("user_id") String user_id, @Field("booking_status") String booking_status);

    @FormUrlEncoded
    @POST("api/user_location_list")
    Call<JsonObject> user_location_list(@Field("user_id") String user_id, @Field("access_token") String access_token);

    @FormUrlEncoded
    @POST("api/user_location_delete")
    Call<JsonObject> user_location_delete(@Field("user_id") String user_id, @Field("access_token") String access_token, @Field("location_id") String location_id);


    /**
     * This is the only method with non-string fields. Retrofit converts lati and longi with their
     * string form, so 12.5 is sent as "12.5" and very large or small values may appear in exponent
     * form, such as "1.0E-5".
     */
    @FormUrlEncoded
    @POST("api/user_location_add")
    Call<JsonObject> user_location_add(@Field("user_id") String user_id, @Field("access_token") String access_token, @Field("tag_name") String tag_name, @Field("address") String address,
                                       @Field("lati") double lati, @Field("longi") double longi);

    /**
     * This posts to the same "api/social_login" path as social_login, but it sends mobile and
     * user_type and leaves out social_id and social_type. The server has to tell the two shapes
     * apart from the keys present.
     */
    @FormUrlEncoded
    @POST("api/social_login")
    Call<JsonObject> user_truecaller_login(@Field("name") String name,
                                          @Field("email") String email,
                                          @Field("mobile") String mobile,
                                          @Field("user_type") String user_type,
                                          @Field("device_source") String device_source,
                                          @Field("device_token") String device_token,
                                          @Field("socket_id") String socket_id);

    /**
     * This shares "api/social_new_user" with social_new_user but adds password, zone_id and
     * refer_code. Its parameter order (name, email, mobile first) differs from that method, so
     * keep the argument order aligned with this signature.
     */
    @FormUrlEncoded
    @POST("api/social_new_user")
    Call<JsonObject> user_truecaller_new_login(@Field("name") String name,
                                               @Field("email") String email,
                                               @Field("mobile") String mobile,
                                               @Field("user_type") String user_type,
                                               @Field("password") String password, @Field("device_source") String device_source,@Field("device_token") String device_token,@Field("socket_id") String socket_id,@Field("zone_id") String zone_id,@Field("refer_code") String refer_code);

    /**
     * This call takes only user_id, with no access_token or auth_token field.
     */
    @FormUrlEncoded
    @POST("api/wallet")
    Call<JsonObject> wallet(@Field("user_id") String user_id);

}
