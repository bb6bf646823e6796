/*
 * Robolectric tests of which screen follows StartActivity, driven only by saved preferences and
 * WebServiceStub replies. Each test seeds preferences, launches through AppHost, then waits for an
 * activity or polls until the expected fragment shows. The last test launches again after each
 * change to the saving reply.
 */
package com.ralrilor.isavesmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.isavesmart.fragments.HomeFragment;
import com.ralrilor.isavesmart.fragments.SavingFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.webservice.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class StartRoutesTest {

    private final AppHost host = new AppHost();

    @After
    public void stop() {
        // JUnit runs this after every test, including failing ones, so no host outlives its test.
        host.stop();
    }

    @Test
    public void noCountryGoesToTheCountryList() {
        host.launch(null).run(3000);
        assertTrue(host.current() instanceof StartActivity);
        host.until(CountryActivity.class);
        assertEquals("en", AppHost.prefs().getString("language", ""));
        RecyclerView list = host.view(R.id.Recycler_comments);
        // The list fills after the activity appears, so this polls until the adapter holds at
        // least one row before printing the screen's texts.
        host.runUntil(() -> list.getAdapter().getItemCount() > 0);
        System.out.println(host.texts());
    }

    @Test
    public void countryWithoutUserGoesToTheTutorial() {
        // A country is saved but no UserID, and the test expects the tutorial rather than the
        // country list.
        AppHost.prefs().edit().putString("getLocation", "6").apply();
        host.launch(null).run(3000);
        assertTrue(host.current() instanceof StartActivity);
        host.until(HowItWork.class);
    }

    @Test
    public void loggedInUserSeesHisSavingOnHome() {
        MainActivity main = savingScreen();
        TextView saving = host.view(R.id.saving_text_view_saving_fragment);
        assertTrue(saving.getText().toString(), saving.getText().toString().startsWith("You have saved "));
        // After four more seconds, the saving screen is expected to have given way to the home
        // fragment.
        host.run(4000);
        assertTrue(home(main) instanceof HomeFragment);
    }

    @Test
    public void leavingTheAppDuringTheSavingScreen() {
        MainActivity main = savingScreen();
        // Home, then back to the app after the screen's 4 s.
        host.stack.get(0).pause().stop();
        host.run(4000);
        host.stack.get(0).restart().resume();
        // Back in the app, the skip link still has to lead home.
        host.view(R.id.skip_text_view).performClick();
        host.step();
        assertTrue(home(main) instanceof HomeFragment);
    }

    @Test
    public void loggedInUserLeavesTheSplashWhateverTheSavingReply() {
        loggedIn("en");
        // First round: the saving call fails outright.
        WebServiceStub.FAILING.add("WS_GetUserTotalDiscountAmountByCountry");
        MainActivity main = host.launch(null).until(MainActivity.class);
        host.runUntil(() -> home(main) instanceof HomeFragment);

        WebServiceStub.FAILING.clear();
        // Second round: the call answers with a body that is not the expected data.
        WebServiceStub.BODIES.put("WS_GetUserTotalDiscountAmountByCountry", "<html/>");
        MainActivity afterBadReply = host.launch(null).until(MainActivity.class);
        host.runUntil(() -> home(afterBadReply) instanceof HomeFragment);

        WebServiceStub.BODIES.clear();
        // Third round: normal replies again with Russian saved, and the saving screen is expected,
        // as savingScreen expects for English.
        loggedIn("ru");
        MainActivity russian = host.launch(null).until(MainActivity.class);
        host.runUntil(() -> home(russian) instanceof SavingFragment);

        // Last round: no server at all, and the app must still reach home.
        host.server.stop();
        MainActivity offline = host.launch(null).until(MainActivity.class);
        host.runUntil(() -> home(offline) instanceof HomeFragment);
    }

    private static void loggedIn(String language) {
        AppHost.prefs().edit().putString("getLocation", "6").putString("language", language).putString("UserID", "1")
                .putInt("isFirstTimeLogin", 1).apply();
    }

    /** A logged-in user's start, up to the saving screen. */
    private MainActivity savingScreen() {
        loggedIn("en");
        MainActivity main = host.launch(null).until(MainActivity.class);
        host.runUntil(() -> home(main) instanceof SavingFragment);
        return main;
    }

    /**
     * This is null until a fragment is put in the container, so the instanceof checks stay false
     * and runUntil keeps polling.
     */
    private static Fragment home(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container_home_layout);
    }
}
