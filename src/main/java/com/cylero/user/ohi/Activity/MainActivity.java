/*
 * Builds the drawer menu at runtime from three parallel lists filled by addEntries. Each entry's
 * item id is its list index, and Logout takes the id one past the end. Choosing an item closes the
 * drawer and then either logs out or calls OpenEntry, which starts an activity or swaps a fragment
 * into main_container while switching the shared toolbar views. onCreate also registers a connect
 * listener on the socket, so the socket id is sent again on each connection, and it posts the push
 * token once.
 */
package com.cylero.user.ohi.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.Fragment.AboutUsFragment;
import com.cylero.user.ohi.Fragment.AddCardFragment;
import com.cylero.user.ohi.Fragment.CareListFragment;
import com.cylero.user.ohi.Fragment.DashBoardFragment;
import com.cylero.user.ohi.Fragment.InviteFragment;
import com.cylero.user.ohi.Fragment.MonthlySpendFragment;
import com.cylero.user.ohi.Fragment.NotificationFragment;
import com.cylero.user.ohi.Fragment.OHICreditsFragment;
import com.cylero.user.ohi.Fragment.ProfileFragment;
import com.cylero.user.ohi.Fragment.ReferEarnFragment;
import com.cylero.user.ohi.Fragment.ReferralFragment;
import com.cylero.user.ohi.Fragment.RewardFragment;
import com.cylero.user.ohi.Fragment.RideHistoryFragment;
import com.cylero.user.ohi.Fragment.SaveCardFragment;
import com.cylero.user.ohi.Fragment.SupportFragment;
import com.cylero.user.ohi.Fragment.UserPromoFragment;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.ui.subscription.ExclusiveHistoryFragment;
import com.cylero.user.ohi.ui.subscription.SubscriptionActivity;
import com.cylero.user.ohi.ui.subscription.SubscriptionHistoryFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home screen after sign-in: a drawer menu with one entry per page it hosts (fragments) or
 * screen it opens (activities), and Logout. It tells the server this app's socket id
 * (api/UpdateSocket and the socket event of the same name) and push id (api/update_token).
 */
public class MainActivity extends BaseActivity {

    /**
     * Toolbar views that only some pages use. OpenEntry hides all of them before it shows the ones
     * listed for the chosen entry, so a view shown for one page does not carry over to the next.
     */
    private static final int[] HOST_VIEWS = {R.id.baseFloatingActionButton, R.id.img_cal, R.id.txt_redemption, R.id.txt_msg_clear};

    /**
     * These three lists are indexed by menu position and must stay the same length. addEntry
     * appends to all three together, so one index names the same title, screen and host views in
     * each. The index is also the menu item id.
     */
    private final ArrayList<String> menuTitles = new ArrayList<>();
    private final ArrayList<Class<?>> menuScreens = new ArrayList<>();
    private final ArrayList<int[]> menuHostViews = new ArrayList<>();

    DrawerLayout drawerLayout;
    NavigationView navigationView;
    TextView txtTitle;

    /**
     * Fires on each connect event of the socket, reconnects included, so the server always gets
     * the current socket id. onDestroy removes exactly this listener instance.
     */
    private final Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            UpdateSocket();
        }
    };

    /**
     * The menu, one line per page or screen, in the order shown; the first entry is the page shown
     * on start. A page that needs some of the HOST_VIEWS shown names them after its class.
     */
    private void addEntries() {
        addEntry("Home", DashBoardFragment.class);
        addEntry("Your Rides", RideHistoryFragment.class);
        addEntry("Profile", ProfileFragment.class);
        addEntry("Notifications", NotificationFragment.class);
        addEntry("Change Password", ChangePasswordActivity.class);
        addEntry("Suggestion", SuggestionActivity.class);
        addEntry("Subscriptions", SubscriptionActivity.class);
        addEntry("Subscription History", SubscriptionHistoryFragment.class);
        addEntry("Exclusive Offers", ExclusiveHistoryFragment.class);
        addEntry("Support", SupportFragment.class);
        addEntry("Support Chat", UserSupportActivity.class);
        addEntry("About Us", AboutUsFragment.class);
        addEntry("Customer Care", CareListFragment.class);
        addEntry("Saved cards", AddCardFragment.class, R.id.baseFloatingActionButton);
        addEntry("Add card", SaveCardFragment.class);
        addEntry("Refer & Earn", ReferEarnFragment.class);
        addEntry("Referral", ReferralFragment.class);
        addEntry("Invite", InviteFragment.class);
        addEntry("Rewards", RewardFragment.class);
        addEntry("OHI Credits", OHICreditsFragment.class, R.id.txt_redemption);
        addEntry("Monthly spend", MonthlySpendFragment.class, R.id.img_cal);
        addEntry("Promo code", UserPromoFragment.class);
    }

    /**
     * hostViews is an empty array when no ids are passed, so OpenEntry's second loop shows nothing
     * for that entry.
     */
    private void addEntry(String title, Class<?> screen, int... hostViews) {
        menuTitles.add(title);
        menuScreens.add(screen);
        menuHostViews.add(hostViews);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        txtTitle = (TextView) findViewById(R.id.txt_main_title);
        txtTitle.setTypeface(global_typeface.Sansation_Bold());

        // Must run before the menu is built and before OpenEntry, because both read the lists.
        addEntries();
        Menu menu = navigationView.getMenu();
        for (int i = 0; i < menuTitles.size(); i++) {
            // The item id equals the list index, which the selection listener passes straight to
            // OpenEntry.
            menu.add(Menu.NONE, i, Menu.NONE, menuTitles.get(i));
        }
        // Logout's id is menuTitles.size(), one past the last entry index, so it cannot collide
        // with an entry. With the 22 entries listed above, the entries take ids 0 to 21 and Logout
        // takes 22.
        menu.add(Menu.NONE, menuTitles.size(), Menu.NONE, "Logout");
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                drawerLayout.closeDrawer(GravityCompat.START);
                if (item.getItemId() == menuTitles.size()) {
                    Logout();
                } else {
                    OpenEntry(item.getItemId());
                }
                return true;
            }
        });

        findViewById(R.id.txt_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // OHICreditsFragment shows this text and leaves its click to the host.
        findViewById(R.id.txt_redemption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent().setClassName(MainActivity.this, "com.cylero.user.ohi.Activity.RedemptionListActivity"));
            }
        });

        // Only a fresh start opens the first entry. After recreation the fragment manager restores
        // the fragment that was showing.
        if (savedInstanceState == null) {
            OpenEntry(0);
        }

        // The listener covers later connections. If the socket is already connected, the connect
        // event has already passed, so the id is sent right away instead.
        mSocket.on(Socket.EVENT_CONNECT, onConnect);
        if (mSocket.connected()) {
            UpdateSocket();
        }
        // Sent once per creation of this activity, whatever the socket state.
        UpdateToken();
    }

    @Override
    protected void onDestroy() {
        // Removes only this activity's listener, so socket connects no longer call into a
        // destroyed activity.
        mSocket.off(Socket.EVENT_CONNECT, onConnect);
        super.onDestroy();
    }

    /**
     * A fragment replaces the page, with the host views it needs shown and the others hidden (the
     * fragments show some themselves and never hide them); an activity is started.
     */
    private void OpenEntry(int position) {
        Class<?> screen = menuScreens.get(position);
        // Any screen class that is not a subclass of the androidx Fragment is started as an
        // activity.
        if (!Fragment.class.isAssignableFrom(screen)) {
            startActivity(new Intent(this, screen));
            return;
        }
        try {
            // newInstance needs a public no-argument constructor. If it throws, no view, title or
            // fragment has changed yet, and the catch below only logs the error.
            Fragment fragment = (Fragment) screen.newInstance();
            // Hide all, then show the entry's own. For "Monthly spend", the FAB, txt_redemption
            // and txt_msg_clear end up gone and only img_cal is visible.
            for (int id : HOST_VIEWS) {
                findViewById(id).setVisibility(View.GONE);
            }
            for (int id : menuHostViews.get(position)) {
                findViewById(id).setVisibility(View.VISIBLE);
            }
            txtTitle.setText(menuTitles.get(position));
            // replace without addToBackStack, so Back does not step through earlier pages.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The socket event carries this socket's id (emit adds socket_id), so the server can send this
     * user's ride events to it; api/UpdateSocket checks the session.
     */
    private void UpdateSocket() {
        try {
            JSONObject json = new JSONObject();
            json.put("user_id", preferencesUtility.getuser_id());
            json.put("auth_token", preferencesUtility.getauth_token());
            // The socket id travels as a separate argument to emit; the JSON itself carries only
            // the user id and token.
            appDelegate.emit("UpdateSocket", json.toString(), mSocket.id());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same ids also go to the REST endpoint. Both callbacks are empty, so success and
        // failure are ignored alike.
        apiService.UpdateSocket(preferencesUtility.getuser_id(), preferencesUtility.getauth_token()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Sends the push id (the OneSignal player id kept as token_id) to api/update_token.
     */
    private void UpdateToken() {
        // Both listeners are null, so the response and any error are dropped. Volley calls
        // getParams when it builds the POST body, so the preference values are read at send time,
        // not at construction.
        StringRequest request = new StringRequest(Request.Method.POST, Global_ServiceApi.UPDATE_ONE_SIGNAL_ID, null, null) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", preferencesUtility.getuser_id());
                params.put("device_token", preferencesUtility.gettoken());
                return params;
            }
        };
        // Creates a new request queue on each call.
        Volley.newRequestQueue(this).add(request);
    }
}
