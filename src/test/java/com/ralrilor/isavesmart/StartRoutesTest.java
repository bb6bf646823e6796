package com.ralrilor.isavesmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.isavesmart.fragments.SavingFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartRoutesTest {

    private final AppHost host = new AppHost();

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void noCountryGoesToTheCountryList() {
        host.launch(null).run(3000);
        assertTrue(host.current() instanceof StartActivity);
        host.until(CountryActivity.class);
        assertEquals("en", AppHost.prefs().getString("language", ""));
        RecyclerView list = host.view(R.id.Recycler_comments);
        host.runUntil(() -> list.getAdapter().getItemCount() > 0);
        System.out.println(host.texts());
    }

    @Test
    public void countryWithoutUserGoesToTheTutorial() {
        AppHost.prefs().edit().putString("getLocation", "6").apply();
        host.launch(null).run(3000);
        assertTrue(host.current() instanceof StartActivity);
        host.until(HowItWork.class);
    }

    @Test
    public void loggedInUserSeesHisSavingOnHome() {
        AppHost.prefs().edit().putString("getLocation", "6").putString("language", "en").putString("UserID", "1").apply();
        MainActivity main = host.launch(null).until(MainActivity.class);
        host.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container_home_layout) instanceof SavingFragment);
        TextView saving = host.view(R.id.saving_text_view_saving_fragment);
        assertTrue(saving.getText().toString(), saving.getText().toString().startsWith("You have saved "));
    }
}
