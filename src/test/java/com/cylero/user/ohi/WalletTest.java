/*
 * Robolectric tests that drive the wallet pages of MainActivity: saved cards, referral and
 * refer-and-earn, credits and redemptions, rewards, monthly spend, promo codes and invite. Each
 * test checks both what the screen shows and, through direct ApiInterface calls, what the server
 * started by BackendStandIn stored. signIn registers a new account for each test and stores its
 * identity, first name and zone in SharedPreferencesUtility before any screen is built. open
 * builds MainActivity on first use, triggers the drawer item with the given title and waits for a
 * new fragment of the wanted class; the text, type and toast helpers then read and fill views of
 * that activity. Operator commands change server state or make a named endpoint fail, and answered
 * drains pending HTTP calls before a test asserts.
 */
package com.cylero.user.ohi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cylero.user.ohi.Activity.MainActivity;
import com.cylero.user.ohi.Activity.MonthlySpendingTermsActivity;
import com.cylero.user.ohi.Activity.PaytmTermsActivity;
import com.cylero.user.ohi.Activity.RedemptionListActivity;
import com.cylero.user.ohi.Client.ApiClient;
import com.cylero.user.ohi.Fragment.AddCardFragment;
import com.cylero.user.ohi.Fragment.InviteFragment;
import com.cylero.user.ohi.Fragment.MonthlySpendFragment;
import com.cylero.user.ohi.Fragment.OHICreditsFragment;
import com.cylero.user.ohi.Fragment.ReferEarnFragment;
import com.cylero.user.ohi.Fragment.ReferralFragment;
import com.cylero.user.ohi.Fragment.RewardFragment;
import com.cylero.user.ohi.Fragment.SaveCardFragment;
import com.cylero.user.ohi.Fragment.UserPromoFragment;
import com.cylero.user.ohi.Interface.ApiInterface;
import com.cylero.user.ohi.Utils.SharedPreferencesUtility;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/** Cards, referral, rewards and credits, monthly spend and promo codes (JOBS J20-J24) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built from the same ApiClient the screens use, so test calls and page calls reach the same
     * server.
     */
    private final ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
    private SharedPreferencesUtility prefs;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        // Must come first, because newUser below already calls the server.
        BackendStandIn.start();
        prefs = new SharedPreferencesUtility(app);
        JsonObject p = newUser("");
        prefs.setuser_id(p.get("user_id").getAsString());
        prefs.setfirstname(p.get("firstname").getAsString());
        prefs.setmobile(p.get("mobile").getAsString());
        prefs.setauth_token(p.get("auth_token").getAsString());
        prefs.setrefer_code(p.get("refer_code").getAsString());
        // The zone id comes from the sign-up payload too, so pages that read it see this account's
        // zone.
        prefs.setZoneId(p.get("zone_id").getAsString());
        prefs.setLogedin(true);
    }

    /** A signed-up account (the Truecaller sign-up form), referred by referCode if not empty. */
    private JsonObject newUser(String referCode) throws Exception {
        // The tail runs from 100000000 to 999999998, giving a ten-digit mobile that starts with 9;
        // the email is derived from it.
        String mobile = "9" + (100000000 + new Random().nextInt(899999999));
        return api.user_truecaller_new_login("Mira Rao", mobile + "@mail.example", mobile, "1", "secret1", "Android", "", null, "2",
                referCode).execute().body().getAsJsonObject("payload");
    }

    private <T extends Fragment> T open(String title, Class<T> page) throws Exception {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        // Remembered so that the wait below accepts only a replaced fragment; reopening the page
        // already shown waits for a new instance, which fetches its data again.
        Fragment before = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Every item whose title matches is triggered, and an unknown title triggers nothing.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
        BackendStandIn.waitFor(() -> {
            Fragment now = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
            // A reference comparison, so the old fragment never counts even if it is of the wanted
            // class.
            return now != before && page.isInstance(now);
        });
        return page.cast(main.getSupportFragmentManager().findFragmentById(R.id.main_container));
    }

    private void type(int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void toast(String expected) throws Exception {
        // Only the latest toast is compared, so a leftover toast with the same text also satisfies
        // the wait.
        BackendStandIn.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private String cardList() throws Exception {
        // The whole answer is returned as JSON text, so tests search it for fields and statuses
        // instead of parsing it.
        return api.user_save_card_list(prefs.getuser_id()).execute().body().toString();
    }

    @Test
    public void cardIsSavedEncryptedListedAndDeleted() throws Exception {
        open("Saved cards", AddCardFragment.class);
        // No card yet: the server's message shows.
        BackendStandIn.waitFor(() -> text(R.id.txt_no_data).equals("No saved cards"));
        // The floating button shows the add-card form, which the test checks is visible before
        // filling it.
        main.findViewById(R.id.baseFloatingActionButton).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_add_card).getVisibility());
        type(R.id.edt_card_owner, "Mira Rao");
        type(R.id.edt_card_number, "4111111111111111");
        // Typed as month/year with a slash; the stored record must later report card_expiry_year
        // 2030.
        type(R.id.edt_month_year, "08/30");
        type(R.id.edt_card_cvv, "123");
        // Choosing Work here is what makes the saved row show the type Work.
        main.findViewById(R.id.rbtn_work_card).performClick();
        main.findViewById(R.id.btn_save_card).performClick();
        toast("Card saved");

        ListView cards = main.findViewById(R.id.list_card);
        BackendStandIn.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
        // Row 0 is rendered by calling getView directly with no view to recycle.
        View row = cards.getAdapter().getView(0, null, cards);
        assertEquals("Mira Rao", ((TextView) row.findViewById(R.id.txt_card_owner_name)).getText().toString());
        // Only the ending is compared, so the rest of the number may be masked on screen.
        assertTrue(((TextView) row.findViewById(R.id.txt_cardnumber)).getText().toString().endsWith("1111"));
        assertEquals("Work", ((TextView) row.findViewById(R.id.txt_card_type)).getText().toString());
        // The server got the card only encrypted and keeps no number or CVV, only the last digits.
        String stored = cardList();
        assertFalse(stored.contains("4111111111111111"));
        assertTrue(stored.contains("\"last_digit\":\"1111\"") && stored.contains("\"card_expiry_year\":\"2030\""));
        // The form is cleared, the card type too.
        assertEquals(-1, ((android.widget.RadioGroup) main.findViewById(R.id.rgroup_card_type)).getCheckedRadioButtonId());

        // Tapping the card opens a dialog whose delete button removes it; the list is hidden once
        // it has no cards.
        row.findViewById(R.id.layout_payment_card).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        BackendStandIn.waitFor(() -> cards.getVisibility() == View.GONE);
        // With the only card deleted, the list endpoint answers status "0".
        assertTrue(cardList().contains("\"status\":\"0\""));
        // The deleted card is gone from the page too: closing the form shows the server's message.
        main.findViewById(R.id.baseFloatingActionButton).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_no_data).getVisibility());
        assertEquals("No saved cards", text(R.id.txt_no_data));
    }

    @Test
    public void anEmptyCardFieldIsRefusedOnTheDevice() throws Exception {
        // The owner and CVV are filled but the number is left empty.
        open("Saved cards", AddCardFragment.class);
        main.findViewById(R.id.baseFloatingActionButton).performClick();
        type(R.id.edt_card_owner, "Mira Rao");
        type(R.id.edt_card_cvv, "123");
        main.findViewById(R.id.btn_save_card).performClick();
        // The app's own string resource is expected, and the server's list must still be empty
        // afterwards.
        toast(app.getString(R.string.st_no_card_number));
        assertTrue(cardList().contains("\"status\":\"0\""));
    }

    @Test
    public void saveCardPageSavesACard() throws Exception {
        open("Add card", SaveCardFragment.class);
        type(R.id.edt_card_owner, "Mira Rao");
        type(R.id.edt_card_number, "5500000000000004");
        // Typed without a slash on this page, unlike the add-card form.
        type(R.id.edt_month_year, "1229");
        type(R.id.edt_card_cvv, "321");
        main.findViewById(R.id.rbtn_personal_card).performClick();
        main.findViewById(R.id.btn_save_card).performClick();
        toast("Card saved");
        assertTrue(cardList().contains("\"last_digit\":\"0004\""));
        // The number field must be emptied after a successful save.
        assertEquals("", text(R.id.edt_card_number));
    }

    @Test
    public void friendsCodeRedeemedGivesPointsAndAnInviteGoesOut() throws Exception {
        // A second account whose mobile number is redeemed below as a referral code.
        JsonObject friend = newUser("");
        open("Referral", ReferralFragment.class);
        assertEquals(prefs.getrefer_code(), text(R.id.txt_invite_code));
        // A new account starts with 0 points.
        BackendStandIn.waitFor(() -> text(R.id.txt_reward_amount).equals("0 Points"));
        // The code a friend shares is his mobile number (Refer & Earn).
        type(R.id.edt_promo_code, friend.get("mobile").getAsString());
        main.findViewById(R.id.btn_redeem).performClick();
        toast("Referral code applied: 50 points added");
        BackendStandIn.waitFor(() -> text(R.id.txt_reward_amount).equals("50 Points"));
        // Redeeming gives this user 50 points, while the friend whose code was used must hold 100.
        assertEquals("100", api.wallet(friend.get("user_id").getAsString()).execute().body()
                .getAsJsonObject("payload").get("left_point").getAsString());

        type(R.id.edt_frnd_name, "Anil");
        type(R.id.edt_frnd_email, "anil@mail.example");
        main.findViewById(R.id.btn_invite).performClick();
        toast("Invitation sent to anil@mail.example");
    }

    @Test
    public void aReferralCodeThatDoesNotExistIsRefused() throws Exception {
        open("Referral", ReferralFragment.class);
        // An unknown code and then the user's own code are each refused with a different message.
        type(R.id.edt_promo_code, "NOBODY1");
        main.findViewById(R.id.btn_redeem).performClick();
        toast("This referral code does not exist");
        type(R.id.edt_promo_code, prefs.getrefer_code());
        main.findViewById(R.id.btn_redeem).performClick();
        toast("You cannot use your own referral code");
    }

    @Test
    public void referAndEarnShowsThePlanSharesTheCodeAndOpensTheTerms() throws Exception {
        open("Refer & Earn", ReferEarnFragment.class);
        BackendStandIn.waitFor(() -> text(R.id.txt_refer_title).equals("Refer & Earn"));
        main.findViewById(R.id.btn_invite).performClick();
        // The share goes through a chooser, so the real share intent is the EXTRA_INTENT inside
        // the started one.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The user's mobile is expected as the code, and the double space is part of the expected
        // text.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("referral code " + prefs.getmobile() + "  and get 50"));
        main.findViewById(R.id.txt_terms_condition).performClick();
        Intent terms = shadowOf(main).getNextStartedActivity();
        assertEquals(PaytmTermsActivity.class.getName(), terms.getComponent().getClassName());
        // The terms screen receives the refer conditions as an extra instead of loading them
        // itself.
        assertTrue(terms.getStringExtra("refer_condition").contains("points"));
    }

    @Test
    public void creditsListTheReferralAndTheHostOpensTheRedemptions() throws Exception {
        // A friend signs up with this user's code, which must yield one credit row and 100 points.
        newUser(prefs.getrefer_code());
        open("OHI Credits", OHICreditsFragment.class);
        RecyclerView credits = main.findViewById(R.id.recyclerView_credits);
        BackendStandIn.waitFor(() -> credits.getAdapter() != null && credits.getAdapter().getItemCount() == 1);
        assertEquals("100 Points", text(R.id.btn_total_earning));
        main.findViewById(R.id.txt_redemption).performClick();
        assertEquals(RedemptionListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The started intent is only recorded, so RedemptionListActivity is built separately; with
        // no redemptions it toasts and shows 0 Points.
        RedemptionListActivity redemptions = Robolectric.buildActivity(RedemptionListActivity.class).setup().get();
        toast("No Records Found!");
        assertEquals("0 Points", ((TextView) redemptions.findViewById(R.id.btn_total_earning)).getText().toString());
    }

    @Test
    public void redemptionsOfAServerInTroubleSaySoAndListNothing() throws Exception {
        // The failed redemption request must leave the list without an adapter.
        BackendStandIn.operator("fail referral_redemption");
        RedemptionListActivity redemptions = Robolectric.buildActivity(RedemptionListActivity.class).setup().get();
        toast("Sorry, something went wrong. Please try again.");
        assertEquals(null, ((RecyclerView) redemptions.findViewById(R.id.recyclerView_redemption)).getAdapter());
    }

    @Test
    public void promoCodeIsCheckedOnTheDeviceThenAcceptedOnce() throws Exception {
        open("Promo code", UserPromoFragment.class);
        // SAVE50 is refused on the device; lowercase ohi100 is then accepted and reported
        // upper-cased, and a second use is refused by the server.
        type(R.id.edt_car_number, "SAVE50");
        main.findViewById(R.id.btn_submit).performClick();
        toast("Please Enter valid PromoCode!");
        type(R.id.edt_car_number, "ohi100");
        main.findViewById(R.id.btn_submit).performClick();
        toast("Promo code OHI100 applied: 100 off your next ride");
        // The field is emptied after an accepted code.
        assertEquals("", text(R.id.edt_car_number));
        type(R.id.edt_car_number, "OHI100");
        main.findViewById(R.id.btn_submit).performClick();
        toast("You have already used this promo code");
    }

    /** The row's text views, bound as the list binds them. */
    private static View row(RecyclerView list, int position) {
        // Every position is bound into a holder of view type 0.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rewardsShowTheServersMessageThenTheRewardGiven() throws Exception {
        open("Rewards", RewardFragment.class);
        // Before any reward the page shows the server's empty-list message.
        BackendStandIn.waitFor(() -> text(R.id.txt_nodata).equals("No rewards yet"));
        BackendStandIn.operator("reward " + prefs.getuser_id() + " 250 Top rider of the month");
        // Polls the API until the operator's reward is listed, so the page opened next is sure to
        // fetch it.
        BackendStandIn.waitFor(() -> "1".equals(api.user_reward_list(prefs.getuser_id()).execute().body().get("status").getAsString()));
        // Reopened so that a new fragment fetches again; open waits for a new instance.
        open("Rewards", RewardFragment.class);
        RecyclerView list = main.findViewById(R.id.list_rewards);
        BackendStandIn.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("Top rider of the month", text(row, R.id.txt_rewards_title));
        // Shown as the rupee sign, a space and the amount as given.
        assertEquals("\u20b9 250", text(row, R.id.txt_amount));
    }

    @Test
    public void monthlySpendSumsThePaidRidesOfTheChosenRange() throws Exception {
        String userId = prefs.getuser_id();
        // Books one ride through the API; the returned booking_id is what the operator commands
        // act on.
        String booking = api.user_booking(userId, "1", "1", "23.0268", "72.5601", "Law Garden, Ahmedabad", "23.0262", "72.6008",
                "Ahmedabad Railway Station", "", "4", "1", null, "1", "5.4", "00:13", "100", "0", "0")
                .execute().body().getAsJsonObject("payload").get("booking_id").getAsString();
        // The operator moves the ride through accept, arrive, start and complete, in that order.
        for (String verb : new String[]{"accept", "arrive", "start", "complete"}) {
            BackendStandIn.operator("ride " + verb + " " + booking);
        }
        // Waits until the last step has landed on the server before the fare is read.
        BackendStandIn.waitFor(() -> ride(userId).get("booking_status").getAsString().equals("5"));
        // The expected text is the rupee sign directly followed by the server's amount, with no
        // space, as the spend page shows it.
        String fare = "\u20b9" + ride(userId).get("amount").getAsString();

        // This month so far, then a range that ended before today.
        open("Monthly spend", MonthlySpendFragment.class);
        // The default range is this month so far, so today's paid ride is counted once as a cash
        // ride.
        BackendStandIn.waitFor(() -> text(R.id.txt_total).equals(fare));
        assertEquals(fare, text(R.id.txt_cash_ride));
        assertEquals("1", text(R.id.txt_trip_count));
        main.findViewById(R.id.img_cal).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        CalendarPickerView calendar = picker.findViewById(R.id.calendar_view);
        Calendar day = Calendar.getInstance();
        // Minus nine days, then plus five, gives a range from nine days ago to four days ago,
        // which ends before today and so excludes the ride booked today.
        day.add(Calendar.DATE, -9);
        Date from = day.getTime();
        day.add(Calendar.DATE, 5);
        calendar.selectDate(from);
        calendar.selectDate(day.getTime());
        picker.findViewById(R.id.btn_done).performClick();
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
        // The page shows the chosen range as two yyyy-MM-dd dates joined by " TO ".
        BackendStandIn.waitFor(() -> text(R.id.txt_date).equals(ymd.format(from) + " TO " + ymd.format(day.getTime())));
        // No paid rides fall in that range, so the total is ₹0.0 and the trip count 0.
        assertEquals("\u20b90.0", text(R.id.txt_total));
        assertEquals("0", text(R.id.txt_trip_count));

        main.findViewById(R.id.txt_terms).performClick();
        Intent terms = shadowOf(main).getNextStartedActivity();
        assertEquals("2", terms.getStringExtra("term_type"));
        // The terms screen is rebuilt from the recorded intent and loads text that must start with
        // "Monthly Spending".
        MonthlySpendingTermsActivity screen = Robolectric.buildActivity(MonthlySpendingTermsActivity.class, terms).setup().get();
        BackendStandIn.waitFor(() -> ((TextView) screen.findViewById(R.id.txt_terms)).getText().toString().startsWith("Monthly Spending"));
    }

    private JsonObject ride(String userId) throws Exception {
        // Element 0 of the payload array; with a single booking in the test, that is the ride
        // booked above.
        return api.user_all_ride_list(userId).execute().body().getAsJsonArray("payload").get(0).getAsJsonObject();
    }

    @Test
    public void inviteSharesTheTextWithTheBannerPicture() throws Exception {
        open("Invite", InviteFragment.class);
        BackendStandIn.waitFor(() -> text(R.id.txt_title).equals("Ride together"));
        // The invite button works once the banner has loaded.
        BackendStandIn.waitFor(() -> {
            main.findViewById(R.id.btn_invite).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Ride together\n\nInvite your friends"));
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is shared through the app's provider authority and must be readable through
        // the content resolver.
        assertEquals("com.cylero.user.ohi.provider", picture.getAuthority());
        assertTrue(app.getContentResolver().openInputStream(picture).read() >= 0);
    }

    /** Runs the main looper until every call of the app is answered and its callback has run. */
    private static void answered() throws Exception {
        // The client's call factory is cast to OkHttpClient to reach its dispatcher; waiting for
        // zero running calls and then idling the main looper lets every answer's callback run
        // before a test asserts.
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        BackendStandIn.waitFor(() -> calls.runningCallsCount() == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesOutliveAServerErrorAndAReplyAfterTheyWereLeft() throws Exception {
        // An error status comes without a body: the page stays as it was.
        BackendStandIn.operator("fail invite_detail");
        open("Invite", InviteFragment.class);
        answered();
        // After the failed invite_detail request the title stays empty.
        assertEquals("", text(R.id.txt_title));
        BackendStandIn.operator("fail user_monthly_spend");
        open("Monthly spend", MonthlySpendFragment.class);
        answered();
        BackendStandIn.operator("fail user_save_card_list");
        open("Saved cards", AddCardFragment.class);
        answered();
        // The user deletes a card and moves on before the deletion and the monthly spend are answered.
        api.user_save_card(prefs.getuser_id(), com.cylero.user.ohi.API.Global_ServiceApi.EncryptCard("{\"card_number\":\"4111111111111111\","
                + "\"card_name\":\"Mira Rao\",\"card_expiry_month\":\"8\",\"card_expiry_year\":\"2030\",\"cvc\":\"123\"}", "user_save_card"), "0").execute();
        // A card is saved straight through the API with EncryptCard, and the page is reopened so
        // its list shows that card.
        open("Saved cards", AddCardFragment.class);
        answered();
        ListView cards = main.findViewById(R.id.list_card);
        // The delete is tapped and, before its answer arrives, the user moves on to Monthly spend
        // and then to Rewards.
        cards.getAdapter().getView(0, null, cards).findViewById(R.id.layout_payment_card).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (String title : new String[]{"Monthly spend", "Rewards"}) {
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).getTitle().toString().equals(title)) {
                    menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                }
            }
            // Runs the pending transaction so each page is really shown before the next one
            // replaces it.
            main.getSupportFragmentManager().executePendingTransactions();
        }
        answered();
        // Rewards, the last page opened, must show its empty message even though answers for pages
        // already left arrived afterwards.
        assertEquals("No rewards yet", text(R.id.txt_nodata));
    }
}
