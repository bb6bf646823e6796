package com.ralrilor.isavesmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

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
        host.launch(null).until(CountryActivity.class);
        RecyclerView list = host.view(R.id.Recycler_comments);
        host.runUntil(() -> list.getAdapter().getItemCount() > 0);
        System.out.println(host.texts());
    }
}
