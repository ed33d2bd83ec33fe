/*
 * Robolectric tests that drive the subscription screens and the support chat against the server
 * started by BackendStandIn, mixing UI clicks with direct ApiInterface calls that check what the
 * server recorded. Before each test, signIn starts the server, registers a new account and writes
 * its id, mobile, token and refer code into SharedPreferencesUtility, so the screens act as that
 * user. MainActivity is built lazily by menu on first use and then reused for the rest of the
 * test. Drawer items then swap fragments into its main container or start separate activities,
 * which are rebuilt from the recorded intents. Results that arrive asynchronously are polled with
 * BackendStandIn.waitFor instead of being asserted at once.
 */
package com.cylero.user.ohi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cylero.user.ohi.Activity.MainActivity;
import com.cylero.user.ohi.Activity.UserSupportActivity;
import com.cylero.user.ohi.Client.ApiClient;
import com.cylero.user.ohi.Fragment.SupportFragment;
import com.cylero.user.ohi.Interface.ApiInterface;
import com.cylero.user.ohi.Utils.SharedPreferencesUtility;
import com.cylero.user.ohi.ui.subscription.ExclusiveHistoryFragment;
import com.cylero.user.ohi.ui.subscription.SubscriptionActivity;
import com.cylero.user.ohi.ui.subscription.SubscriptionDetailsActivity;
import com.cylero.user.ohi.ui.subscription.SubscriptionHistoryFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.paytm.pgsdk.PaytmPGService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

/** Subscriptions and the support chat (JOBS J25, J26) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built from the same ApiClient the screens use, so calls made by the test and by the app go
     * to the same server.
     */
    private final ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
    private SharedPreferencesUtility prefs;
    /**
     * Null at the start of each test, since JUnit makes a new instance per test method; menu or
     * the test itself builds it.
     */
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        // Must come first, because newUser below already calls the server.
        BackendStandIn.start();
        prefs = new SharedPreferencesUtility(app);
        // An empty refer code signs up without a referrer.
        JsonObject p = newUser("");
        // These preference values are what the screens read to identify the signed-in user.
        prefs.setuser_id(p.get("user_id").getAsString());
        prefs.setmobile(p.get("mobile").getAsString());
        prefs.setauth_token(p.get("auth_token").getAsString());
        prefs.setrefer_code(p.get("refer_code").getAsString());
        prefs.setLogedin(true);
    }

    /** A signed-up account, referred by referCode if not empty. */
    private JsonObject newUser(String referCode) throws Exception {
        // nextInt(899999999) yields 0..899999998, so the tail runs from 100000000 to 999999998 and
        // the mobile is always ten digits starting with 8; the email is derived from it, so both
        // differ per account.
        String mobile = "8" + (100000000 + new Random().nextInt(899999999));
        // Only the payload object is returned; signIn and the tests read user_id, mobile,
        // auth_token and refer_code from it.
        return api.user_truecaller_new_login("Ravi Iyer", mobile + "@mail.example", mobile, "1", "secret1", "Android", "", null, "2",
                referCode).execute().body().getAsJsonObject("payload");
    }

    /**
     * The wait accepts any fragment of the wanted class, including one that was already shown, so
     * reopening the current page returns it at once without a refetch.
     */
    private <T extends Fragment> T open(String title, Class<T> page) throws Exception {
        menu(title);
        BackendStandIn.waitFor(() -> page.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.main_container)));
        return page.cast(main.getSupportFragmentManager().findFragmentById(R.id.main_container));
    }

    /**
     * Every menu item whose title matches is triggered, and a title with no match triggers
     * nothing.
     */
    private void menu(String title) {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
    }

    /**
     * Only the latest toast is compared, so a toast with the same text left over from an earlier
     * step also satisfies it; ShadowToast.reset() is needed before waiting for a repeat.
     */
    private static void toast(String expected) throws Exception {
        BackendStandIn.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps SUBSCRIPTION on the plan's page of the plan list and opens the details screen it starts. */
    private SubscriptionDetailsActivity plan(String name) throws Exception {
        // A new SubscriptionActivity is built for each call, and its pager pages are filled
        // asynchronously, hence the polling below.
        SubscriptionActivity plans = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        ViewPager pager = plans.findViewById(R.id.viewPager);
        // One-slot array so the lambda can hand the matching page out; a lambda can only capture
        // effectively final locals.
        View[] page = new View[1];
        BackendStandIn.waitFor(() -> {
            // Only pages currently attached as children of the ViewPager are scanned, so a plan on
            // a page it has not created yet is never found.
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (text(pager.getChildAt(i), R.id.txt_subscription_title).equals(name)) page[0] = pager.getChildAt(i);
            }
            return page[0] != null;
        });
        page[0].findViewById(R.id.btn_subscription).performClick();
        // Robolectric records started activities instead of launching them, so the recorded intent
        // is replayed into a new SubscriptionDetailsActivity.
        return Robolectric.buildActivity(SubscriptionDetailsActivity.class, shadowOf(plans).getNextStartedActivity()).setup().get();
    }

    /** The first row of a history list, as its adapter binds it. */
    private static View firstRow(RecyclerView list) {
        // The holder is created with view type 0 and bound for position 0 by hand; callers first
        // wait for an item count of 1 so the bind has a row to use.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        return row.itemView;
    }

    /** The status of api/check_subscription_eligible for a ride of the price row. */
    private String eligible(String priceId) throws Exception {
        // Returns the raw status string; the tests expect "1" when the user may use the price row
        // and "0" when not.
        return api.check_subscription_eligible(prefs.getuser_id(), prefs.getauth_token(), priceId, "300", "0").execute().body()
                .get("status").getAsString();
    }

    /**
     * left_point in the wallet payload is the number of referral points still unspent.
     */
    private String pointsLeft() throws Exception {
        return api.wallet(prefs.getuser_id()).execute().body().getAsJsonObject("payload").get("left_point").getAsString();
    }

    @Test
    public void planBoughtWithReferralPointsIsActiveAndInTheHistory() throws Exception {
        newUser(prefs.getrefer_code()); // a friend signs up with the user's code: 100 points
        SubscriptionDetailsActivity details = plan("Sedan Weekly");
        details.findViewById(R.id.btn_referral_point).performClick();
        // The friend's sign-up gave 100 points and the plan costs 99, so the wallet must show 1
        // left afterwards.
        toast("Your subscription is active: 99 referral points used");
        // A successful purchase closes the details screen.
        assertTrue(details.isFinishing());
        assertEquals("1", pointsLeft());
        assertEquals("1", eligible("13")); // a Sedan ride in Surat

        // This is the first drawer use in this test, so MainActivity is built here.
        RecyclerView list = open("Subscription History", SubscriptionHistoryFragment.class).getView().findViewById(R.id.recyclerView_history);
        BackendStandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        View row = firstRow(list);
        assertEquals("Sedan Weekly", text(row, R.id.txt_plan_name));
        assertEquals("Active", text(row, R.id.txt_status));
        // Tapping the row starts a details screen for the bought plan, which is rebuilt from the
        // intent MainActivity recorded.
        row.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        SubscriptionDetailsActivity bought = Robolectric.buildActivity(SubscriptionDetailsActivity.class, next).setup().get();
        // For a bought plan the details screen shows how it was paid and hides the referral-point
        // button.
        assertEquals("Referral Points Redeem", text(bought.getWindow().getDecorView(), R.id.txt_pay_type));
        assertEquals(View.GONE, bought.findViewById(R.id.btn_referral_point).getVisibility());
    }

    @Test
    public void tooFewReferralPointsBuyNothing() throws Exception {
        // No friend signed up here, so the account holds 0 points against the plan's 99.
        plan("Sedan Weekly").findViewById(R.id.btn_referral_point).performClick();
        toast("You need 99 referral points for this plan; you have 0");
        assertEquals("0", eligible("13"));

        // With nothing bought, the history page reports the server's empty-list message in a popup
        // dialog.
        open("Subscription History", SubscriptionHistoryFragment.class);
        BackendStandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_popup_message) != null); // not the progress dialog
        assertEquals("No more subscription data.", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_popup_message));
    }

    @Test
    public void paytmPurchaseEndsUnpaidAndIsReportedAsFailed() throws Exception {
        SubscriptionDetailsActivity details = plan("Mini Monthly");
        // No paid answer is prepared in this test, and the purchase is expected to fail and leave
        // the screen open.
        details.findViewById(R.id.btn_pay_paytm).performClick();
        toast("Payment failed: your subscription is not active");
        assertFalse(details.isFinishing());
        assertEquals("0", eligible("1")); // a Mini ride in Ahmedabad
        // The failed purchase still leaves a history row, read straight from the API; the test
        // requires its status to be "2".
        JsonObject row = api.subscription_history(prefs.getuser_id(), prefs.getauth_token(), "0").execute().body()
                .getAsJsonArray("payload").get(0).getAsJsonObject();
        assertEquals("2", row.get("status").getAsString());
    }

    @Test
    public void paidAnswerActivatesThePlan() throws Exception {
        Bundle paid = new Bundle();
        paid.putString("STATUS", "TXN_SUCCESS");
        paid.putString("TXNID", "TXN42");
        // A static field on PaytmPGService supplies the payment answer; it is set before the
        // details screen is built so the payment flow returns TXN_SUCCESS with this transaction
        // id.
        PaytmPGService.testPaidResponse = paid;
        SubscriptionDetailsActivity details = plan("Mini Monthly");
        details.findViewById(R.id.btn_pay_paytm).performClick();
        toast("Your subscription is active");
        assertTrue(details.isFinishing());
        assertEquals("1", eligible("1"));
    }

    @Test
    public void exclusiveOfferFromTheOperatorShowsInItsOwnHistory() throws Exception {
        // The operator grants the offer on the server side; polling eligibility ensures it has
        // been applied before the page is opened.
        BackendStandIn.operator("offer " + prefs.getuser_id() + " 1");
        BackendStandIn.waitFor(() -> eligible("1").equals("1"));
        RecyclerView list = open("Exclusive Offers", ExclusiveHistoryFragment.class).getView().findViewById(R.id.recyclerView_history);
        BackendStandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Mini Monthly", text(firstRow(list), R.id.txt_plan_name));
        // The offer shows only in the exclusive list; the ordinary history answer keeps status
        // "0".
        assertEquals("0", api.subscription_history(prefs.getuser_id(), prefs.getauth_token(), "0").execute().body().get("status").getAsString());
    }

    @Test
    public void serverErrorsOnTheSubscriptionScreensShowAMessage() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home page asks for the exclusive offers first.
        BackendStandIn.waitFor(() -> ((ViewPager) main.findViewById(R.id.viewpager_offer)).getAdapter() != null);
        // Armed only after the home page's own request has been answered, so the failure is met by
        // the history page and not by the home page.
        BackendStandIn.operator("fail subscription_history");
        open("Subscription History", SubscriptionHistoryFragment.class);
        toast("Sorry, something went wrong. Please try again.");
        // Both pages show the same error text, and toast() checks only the latest toast, so
        // without the reset the second wait would pass at once.
        ShadowToast.reset();
        // Armed again because the exclusive page also requests subscription_history.
        BackendStandIn.operator("fail subscription_history");
        open("Exclusive Offers", ExclusiveHistoryFragment.class);
        toast("Sorry, something went wrong. Please try again.");

        BackendStandIn.operator("fail subscription_plan_list");
        SubscriptionActivity plans = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // When the plan list fails, SubscriptionActivity finishes itself, so the test waits for
        // that.
        BackendStandIn.waitFor(plans::isFinishing);
    }

    /** The rows of the chat view stand-in (a column inside the scroll view). */
    private static ViewGroup rows(View chat) {
        // The message view holds one child column whose children are the chat rows; the tests
        // count and inspect those.
        return (ViewGroup) ((ViewGroup) chat.findViewById(R.id.message_view)).getChildAt(0);
    }

    private static boolean mine(View row) {
        // Own messages are laid out with END gravity and the operator's are not; the cast throws
        // if a row's layout params are not LinearLayout.LayoutParams.
        return ((LinearLayout.LayoutParams) row.getLayoutParams()).gravity == Gravity.END;
    }

    @Test
    public void supportMessageIsSentAndTheOperatorAnswerArrivesOverTheSocket() throws Exception {
        View chat = open("Support", SupportFragment.class).getView();
        EditText field = chat.findViewById(R.id.edt_send_msg);
        chat.findViewById(R.id.img_send).performClick(); // empty: not sent
        field.setText("   ");
        chat.findViewById(R.id.img_send).performClick(); // blank: refused by the server
        field.setText("My driver was late");
        chat.findViewById(R.id.img_send).performClick();
        // Only the third send may add a row, so exactly one row shows that the empty and blank
        // sends added none.
        BackendStandIn.waitFor(() -> rows(chat).getChildCount() == 1);
        assertTrue(mine(rows(chat).getChildAt(0)));

        // The socket is bound to MainActivity, which hosts the support page, so the operator's
        // answer arrives as a push.
        BackendStandIn.bindSocket(main, prefs.getuser_id(), prefs.getauth_token());
        BackendStandIn.operator("chat " + prefs.getuser_id() + " 1 Sorry, we will look into it");
        BackendStandIn.waitFor(() -> rows(chat).getChildCount() == 2);
        // Compared with startsWith, so the row may show more after the message text.
        assertTrue(((TextView) rows(chat).getChildAt(1)).getText().toString().startsWith("Sorry, we will look into it"));
        assertFalse(mine(rows(chat).getChildAt(1)));

        // The clear control belongs to the activity, not the fragment; after use it empties the
        // rows and hides itself.
        main.findViewById(R.id.txt_msg_clear).performClick();
        BackendStandIn.waitFor(() -> rows(chat).getChildCount() == 0);
        assertEquals(View.GONE, main.findViewById(R.id.txt_msg_clear).getVisibility());
    }

    @Test
    public void supportChatScreenShowsTheChatAndTheAnswer() throws Exception {
        // Posted through the API before the screen opens, so the screen must load it from the
        // server.
        api.support_message(prefs.getuser_id(), "1", "Where is my invoice?", "1", null).execute();
        menu("Support Chat");
        // Support Chat starts UserSupportActivity instead of swapping a fragment, so it is rebuilt
        // from the recorded intent.
        UserSupportActivity screen = Robolectric.buildActivity(UserSupportActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View chat = screen.getWindow().getDecorView();
        BackendStandIn.waitFor(() -> rows(chat).getChildCount() == 1);
        BackendStandIn.bindSocket(screen, prefs.getuser_id(), prefs.getauth_token());
        BackendStandIn.operator("chat " + prefs.getuser_id() + " 1 It is in your mail");
        BackendStandIn.waitFor(() -> rows(chat).getChildCount() == 2);
        assertFalse(mine(rows(chat).getChildAt(1)));
        screen.findViewById(R.id.img_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void supportChatScreenOutlivesAServerErrorAndShowsNoMessageTwice() throws Exception {
        api.support_message(prefs.getuser_id(), "1", "Where is my invoice?", "1", null).execute();
        // The screen's first request to support_connect fails.
        BackendStandIn.operator("fail support_connect");
        menu("Support Chat");
        UserSupportActivity screen = Robolectric.buildActivity(UserSupportActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View chat = screen.getWindow().getDecorView();
        BackendStandIn.serverLine("(POST /api/support_connect \\{[^}]*user_id=" + prefs.getuser_id() + "[,}])");
        // A push of status "2" makes the screen load the chat again.
        Runnable push = () -> {
            // The screen's support_message listeners are called directly with the payload, without
            // going through the socket.
            for (io.socket.emitter.Emitter.Listener l : screen.mSocket.listeners("support_message")) l.call("{\"status\":\"2\"}");
        };
        push.run();
        BackendStandIn.waitFor(() -> rows(chat).getChildCount() == 1);

        // The chat is cleared on the server before the second push makes the screen reload.
        api.support_message_clear(prefs.getuser_id(), "1").execute();
        push.run();
        // Sleeping and then idling the main looper lets the reload answer arrive and be shown;
        // afterwards exactly one row must remain.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, rows(chat).getChildCount());
    }

    @Test
    public void supportChatWorksAfterAServerErrorOnItsHistory() throws Exception {
        BackendStandIn.operator("fail support_connect");
        // Loading the history fails, yet sending must still add the user's own row.
        View chat = open("Support", SupportFragment.class).getView();
        ((EditText) chat.findViewById(R.id.edt_send_msg)).setText("Is anyone there?");
        chat.findViewById(R.id.img_send).performClick();
        BackendStandIn.waitFor(() -> rows(chat).getChildCount() == 1);
    }
}
