/*
 * Checks where start-up leads under Robolectric against the locally started backend. The splash
 * screen stores server data in the local database and opens intro, home or the block notice,
 * chosen by the signed-in and block flags in shared preferences. Intro starts the disclaimer only
 * on its first run. nextScreen polls until an activity has been started, then takes that intent.
 */
package com.cylero.user.ohi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylero.user.ohi.Activity.BlockUserActivity;
import com.cylero.user.ohi.Activity.DisclaimerActivity;
import com.cylero.user.ohi.Activity.IntroActivity;
import com.cylero.user.ohi.Activity.MainActivity;
import com.cylero.user.ohi.Activity.SplashActivity;
import com.cylero.user.ohi.Fragment.CareListFragment;
import com.cylero.user.ohi.StorageManager.DatabaseHelper;
import com.cylero.user.ohi.Utils.SharedPreferencesUtility;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void server() throws Exception {
        BackendStandIn.start();
    }

    private static Intent nextScreen(Activity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // peek leaves the intent queued while polling; getNextStartedActivity then removes it, so
        // a later call waits for a new start.
        BackendStandIn.waitFor(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    @Test
    public void splashLoadsTheServerDataAndOpensIntro() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextScreen(splash);

        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        // The zone list comes from the server through the splash screen into the local database.
        assertFalse(new DatabaseHelper(splash).GetZoneListFromDB().isEmpty());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, intro.findViewById(R.id.btnlogin).getVisibility());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.btnregister).getVisibility());
        assertEquals("20", new DatabaseHelper(splash).GetPriceData("8").get(0).get("token_per")); // an outstation row keeps its token share
    }

    @Test
    public void splashOpensHomeOrTheBlockNoticeForASignedInUser() throws Exception {
        SharedPreferencesUtility prefs = new SharedPreferencesUtility(RuntimeEnvironment.getApplication());
        // Both flags are set before the splash screen is built: signed in and block "0" leads to
        // MainActivity.
        prefs.setLogedin(true);
        prefs.setis_block("0");
        assertEquals(MainActivity.class.getName(),
                nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get()).getComponent().getClassName());

        // The care centres it stored show on the menu's care page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // The care item is found by its title and triggered by its id, which swaps
            // CareListFragment into main_container.
            if (menu.getItem(i).getTitle().toString().equals("Customer Care")) menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
        }
        BackendStandIn.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof CareListFragment);
        // The fragment's own view is the list; it holds the two care centres stored earlier.
        ListView care = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
        assertEquals(2, care.getAdapter().getCount());
        View row = care.getAdapter().getView(0, null, care);
        assertEquals("Ahmedabad Care Centre", ((TextView) row.findViewById(R.id.txt_location)).getText().toString());
        assertEquals("Gujarati, Hindi, English", ((TextView) row.findViewById(R.id.txt_languages)).getText().toString());

        // With the same signed-in flag, block "1" leads a new splash screen to BlockUserActivity.
        prefs.setis_block("1");
        assertEquals(BlockUserActivity.class.getName(),
                nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get()).getComponent().getClassName());
    }

    @Test
    public void disclaimerShowsOnTheFirstRunOnly() {
        // The first intro instance of the test starts DisclaimerActivity; the second in the same
        // test starts nothing, so the first run must be remembered between instances.
        IntroActivity first = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals(DisclaimerActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        IntroActivity second = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}
