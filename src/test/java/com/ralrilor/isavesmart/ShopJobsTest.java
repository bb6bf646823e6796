/*
 * Robolectric tests that drive the whole app through one AppHost: each test seeds shared
 * preferences, launches the app, taps and scrolls real views, and waits on the looper until a
 * screen, list or map shows what the stub web service served. The stub's static knobs are changed
 * inside the tests to force slow, failing, unparsable or altered replies, or smaller pages: PAGE
 * sets the page size, BODIES overrides a reply, and FAILING makes a service fail. Intents that
 * leave the app are read from host.outside. The helpers at the bottom find views by their shown
 * text, read lists by binding every adapter row, and post forms straight to the same server.
 */
package com.ralrilor.isavesmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.material.tabs.TabLayout;
import com.ralrilor.isavesmart.fragments.FilterDialogFragment;
import com.ralrilor.isavesmart.fragments.HomeFragment;
import com.ralrilor.isavesmart.fragments.NearMeFragment;
import com.ralrilor.isavesmart.fragments.PromotionList;
import com.ralrilor.isavesmart.fragments.ShopDetails;
import com.ralrilor.isavesmart.fragments.ShopFragment;
import com.ralrilor.isavesmart.fragments.UserLogin;
import com.ralrilor.isavesmart.fragments.WebFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.webservice.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    /**
     * A fresh AppHost per test, since JUnit builds a new instance of the class for each test
     * method.
     */
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        // PAGE is static on the stub and so outlives a test; two tests set it to 4, and this puts
        // it back at 20 before the next test starts.
        WebServiceStub.PAGE = 20;
        host.stop();
    }

    @Test
    public void homeShowsSliderCategoriesShopsAndSavingAndRefreshReloads() throws Exception {
        // With user 1 stored, home also shows that user's total saving, which the wait below keys
        // on.
        home("1");
        // The list texts are joined with newlines, so the asserts below check both which labels
        // appear and the order in which they appear.
        host.runUntil(() -> host.texts().contains("Total discount: 14.500 KD"));
        assertEquals(2, ((RecyclerView) host.view(R.id.slider_recycler)).getAdapter().getItemCount());
        String texts = host.texts();
        assertTrue(texts.contains("Restaurants\nFashion\nHealth & Beauty\nEntertainment\nRESTAURANTS"));
        assertTrue(texts.contains("20% off the bill\nBurger Hub") && texts.contains("ENTERTAINMENT\nEntertainment\nView all\n10% off game cards\nFun Zone"));

        // A merchant transaction for user 1 with a discount of 10, sent as another device would,
        // moves the total from 14.500 to 14.500 + 10 = 24.500 once home reloads.
        post("WS_PostMerchantTransaction", "MerchantID=1&UserID=1&BillValue=50&DiscountValue=10&Notes=");
        pull(host.view(R.id.swipe_to_refresh_home));
        host.runUntil(() -> host.texts().contains("Total discount: 24.500 KD"));
    }

    @Test
    public void homeTakesAOneColourCategoryLeavingStopsTheSliderAndAShopRowShowsItsOwnOffer() throws Exception {
        // Fetches the stub's usual category reply and stores it as an override in which one
        // category's pair of colour values is cut down to a single value.
        WebServiceStub.BODIES.put("WS_GetCategoryByCountry",
                post("WS_GetCategoryByCountry", "Categoryid=-1&CountryID=6&LastModifyDate=6/26/2018&RequestType=0").replace("E53935,1AE53935", "E53935"));
        // Timer threads that already exist are noted, so that removing them later leaves only the
        // timers started while home was shown, which are the slider's.
        List<Thread> before = timers();
        home("1");
        List<Thread> slider = timers();
        slider.removeAll(before);
        assertFalse(slider.isEmpty());
        // Moving to the shops tab leaves home, and by the time its list fills, every slider timer
        // must have stopped running.
        host.tab(R.id.shop_navigation);
        host.runUntil(() -> shops().size() > 1);
        assertTrue(slider.stream().noneMatch(Thread::isAlive));

        // a search's reply whose first shop has no offer text reuses the row that showed one
        RecyclerView list = host.view(R.id.shops_recycler);
        // Before the search, the first row shows its own offer text.
        assertEquals("20% off the bill", ((TextView) row(list, 0).findViewById(R.id.discount_shop_row)).getText().toString());
        // The search reply is overridden with the offer text emptied, so after the search the
        // first row has no offer text of its own.
        WebServiceStub.BODIES.put("WS_SearchPagging", post("WS_SearchPagging",
                "KeyWord=burger&Category=-1&Area=-1&DiscountFrom=0&DiscountTo=100&Address=&CountryID=6&LastRow=-1").replace("20% off the bill", ""));
        ((SearchView) host.view(R.id.search_view_shop_layout)).setQuery("burger", true);
        // The reply arrives asynchronously; half a second of looper time lets it arrive and rebind
        // the rows.
        host.run(500);
        assertEquals("none", ((TextView) row(list, 0).findViewById(R.id.discount_shop_row)).getText().toString());
    }

    @Test
    public void sliderBannerOpensItsShopOrItsLink() {
        // A null user launches as a guest, who first passes the tutorial.
        home(null);
        // The first banner leads to a shop, so shop details must open with that shop's name.
        row(host.view(R.id.slider_recycler), 0).performClick();
        host.runUntil(() -> host.screen() instanceof ShopDetails && shopName().equals("Burger Hub"));

        host.back();
        host.runUntil(() -> host.screen() instanceof HomeFragment && host.texts().contains("View all"));
        // The second banner carries a link, so it leaves the app with a view intent and the screen
        // stays on home.
        row(host.view(R.id.slider_recycler), 1).performClick();
        host.run(100);
        assertEquals("https://www.example.com/offers", last().getDataString());
        assertTrue(host.screen() instanceof HomeFragment);
    }

    @Test
    public void categoryOpensShopsTabForItAndABlockShopOpensDetails() {
        home(null);
        // Tapping a category on home switches to the shops tab, filtered to that category.
        tap("Fashion");
        host.runUntil(() -> host.screen() instanceof ShopFragment && shops().equals(List.of("Style House")));
        assertEquals("Fashion", host.text(R.id.selected_category_text_view));
        // The bottom bar is read through MainActivity's static field; the shops item must be the
        // selected one.
        assertEquals(R.id.shop_navigation, MainActivity.bottomNavigationView.getSelectedItemId());

        host.back();
        host.runUntil(() -> host.screen() instanceof HomeFragment && host.texts().contains("View all"));
        // The first section's View all opens the shops tab filtered to that section's category,
        // which is Restaurants with its two shops.
        host.view(R.id.view_all_text_view).performClick();
        host.runUntil(() -> host.screen() instanceof ShopFragment && shops().equals(List.of("Burger Hub", "Sushi Bay")));
        assertEquals("Restaurants", host.text(R.id.selected_category_text_view));

        host.back();
        host.runUntil(() -> host.screen() instanceof HomeFragment && host.texts().contains("View all"));
        tap("Sushi Bay");
        host.runUntil(() -> host.screen() instanceof ShopDetails && shopName().equals("Sushi Bay"));
    }

    @Test
    public void shopsTabPagesSearchesAndPicksACategoryAndHomeSearchOpensIt() {
        // With pages of four, the stub's five shops need two pages: the first load shows four and
        // only a scroll to the end fetches the fifth.
        WebServiceStub.PAGE = 4;
        home(null);
        EditText homeSearch = host.view(R.id.home_search_edit_text);
        homeSearch.setText("sushi");
        // The search action on the keyboard sends the home search to the shops tab, which also
        // fills its own search field with the same words.
        homeSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.runUntil(() -> host.screen() instanceof ShopFragment && shops().equals(List.of("Sushi Bay")));
        assertEquals("sushi", ((SearchView) host.view(R.id.search_view_shop_layout)).getQuery().toString());

        host.back();
        host.runUntil(() -> host.screen() instanceof HomeFragment);
        host.tab(R.id.shop_navigation);
        host.runUntil(() -> shops().size() == 4);
        RecyclerView list = host.view(R.id.shops_recycler);
        SearchView search = host.view(R.id.search_view_shop_layout);
        // a search's next page keeps every category; a cleared search pages on as the plain list
        search.setQuery("a", true);
        host.run(300);
        // A short scroll and then a long one take the list to its end, which is where the next
        // page is asked for.
        list.scrollBy(0, 40);
        list.scrollBy(0, 2000);
        host.runUntil(() -> shops().contains("Fun Zone"));
        // Clearing the query without submitting it returns the list to the plain listing; it is
        // scrolled back to the top before paging on again.
        search.setQuery("", false);
        host.run(300);
        list.scrollToPosition(0);
        host.run(100);
        list.scrollBy(0, 40);
        list.scrollBy(0, 2000);
        host.runUntil(() -> shops().contains("Fun Zone"));
        // After both rounds of paging, each shop appears once and in the server's order.
        assertEquals(List.of("Burger Hub", "Style House", "Sushi Bay", "Glow Spa", "Fun Zone"), shops());

        // The category label opens a vertical list of categories in place.
        click(host.view(R.id.category_text_view));
        assertEquals(View.VISIBLE, host.view(R.id.vertical_category_layout).getVisibility());
        tap("Entertainment");
        host.runUntil(() -> shops().equals(List.of("Fun Zone")));
        assertEquals("Entertainment", host.text(R.id.selected_category_text_view));

        search.setQuery("spa", true);
        host.runUntil(() -> shops().equals(List.of("Glow Spa")));
    }

    @Test
    public void filterShowsTheMatchingShopsAndClearShowsAll() throws Exception {
        home(null);
        host.tab(R.id.shop_navigation);
        host.runUntil(() -> shops().size() == 5);
        host.view(R.id.filter_image_view).performClick();
        FilterDialogFragment filter = dialog(FilterDialogFragment.class);
        View f = filter.getView();
        RecyclerView categories = f.findViewById(R.id.category_recycler_view);
        // The filter loads its categories from the server; four rows means the reply has been
        // bound.
        host.runUntil(() -> categories.getAdapter().getItemCount() == 4);
        // each of the four narrows it: without one, Glow Spa, Burger Hub, Style House or Fun Zone would show too
        row(categories, 0).performClick();
        row(categories, 1).performClick();
        row(categories, 3).performClick();
        // Opening the area drop-down adds a child fragment inside the filter dialog, so the wait
        // is on the dialog's child fragment manager.
        f.findViewById(R.id.area_drop_down_constraint).performClick();
        host.runUntil(() -> !filter.getChildFragmentManager().getFragments().isEmpty());
        View areas = filter.getChildFragmentManager().getFragments().get(0).getView();
        // A short run lets the area rows bind before they are searched for by text.
        host.run(100);
        click(find(areas, "Qibla"));
        click(find(areas, "Salmiya"));
        areas.findViewById(R.id.save_btn_search).performClick();
        // Sets the discount range to 0 to 28 and reports it as a finished drag would.
        drag(f.findViewById(R.id.discount_range_seek_bar), 0, 28);
        ((EditText) f.findViewById(R.id.key_word_edit_text)).setText("s");
        // Done applies the categories, the two areas, the discount range and the keyword "s"
        // together; only one shop passes all of them.
        f.findViewById(R.id.done_button).performClick();
        host.runUntil(() -> host.screen() instanceof ShopFragment && shops().equals(List.of("Sushi Bay")));

        // an area unticked on a later visit no longer filters
        host.view(R.id.filter_image_view).performClick();
        FilterDialogFragment again = dialog(FilterDialogFragment.class);
        again.getView().findViewById(R.id.area_drop_down_constraint).performClick();
        host.runUntil(() -> !again.getChildFragmentManager().getFragments().isEmpty());
        host.run(100);
        click(find(again.getChildFragmentManager().getFragments().get(0).getView(), "Salmiya"));
        again.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.save_btn_search).performClick();
        ((EditText) again.getView().findViewById(R.id.key_word_edit_text)).setText("");
        // Done replaces the screen, so the old screen is held to make the wait below pass only on
        // the new list and not on the old one.
        Fragment filtered = host.screen();
        again.getView().findViewById(R.id.done_button).performClick();
        host.runUntil(() -> host.screen() != filtered && !shops().isEmpty());
        assertEquals(List.of("Fun Zone"), shops());

        host.view(R.id.filter_image_view).performClick();
        // Clear drops every filter and brings back all five shops.
        dialog(FilterDialogFragment.class).getView().findViewById(R.id.clear_button).performClick();
        host.runUntil(() -> host.screen() instanceof ShopFragment && shops().size() == 5);
    }

    @Test
    public void shopDetailsShowTheShopItsPhotosBranchesAndSimilarShops() {
        // Location is granted before launch; without it the branch map in details stays empty.
        allowLocation();
        home(null);
        host.tab(R.id.shop_navigation);
        host.runUntil(() -> shops().size() == 5);
        tap("Burger Hub");
        host.runUntil(() -> host.screen() instanceof ShopDetails && shopName().equals("Burger Hub"));
        assertEquals("Restaurants", host.text(R.id.explanation_about_shop_text_view_shop_details));
        assertEquals("20% off the bill", host.text(R.id.discount_shop_details_text_view));
        assertEquals("Valid till 31/12/2030", host.text(R.id.valid_till_text_view));
        WebView about = host.view(R.id.about_offer_shop_details_web_view);
        // The about text goes into a WebView through loadDataWithBaseURL, and the shadow keeps the
        // last data it loaded.
        assertTrue(shadowOf(about).getLastLoadDataWithBaseURL().data.contains("Burgers grilled to order"));
        // Two photos give two slider rows and two indicator tabs.
        assertEquals(2, count(R.id.details_slider_rec));
        assertEquals(2, ((TabLayout) host.view(R.id.slider_indicator_tab_layout)).getTabCount());
        assertEquals("Sharq", host.text(R.id.counteryName_txt));
        // One branch gives one marker; a delta of 0 asks for the exact stored latitude.
        assertEquals(1, map(R.id.mapView).getMarkers().size());
        assertEquals(29.3759, map(R.id.mapView).getMarkers().get(0).getPosition().latitude, 0);
        assertEquals(1, count(R.id.more_for_you_recycler_shop_details));

        // Tapping a similar shop reloads details in place with that shop's branch and its single
        // photo.
        click(find(host.view(R.id.more_for_you_recycler_shop_details), "Sushi Bay"));
        host.runUntil(() -> shopName().equals("Sushi Bay"));
        assertEquals("Salmiya", host.text(R.id.counteryName_txt));
        assertEquals(1, ((TabLayout) host.view(R.id.slider_indicator_tab_layout)).getTabCount());
    }

    @Test
    public void shopDetailsShareCallLinksTermsDirectionsAndBranchInfo() {
        allowLocation();
        home(null);
        tap("Burger Hub");
        host.runUntil(() -> host.screen() instanceof ShopDetails && shopName().equals("Burger Hub"));
        // Share sends a chooser; the text the user would share sits in the chooser's wrapped
        // EXTRA_INTENT.
        click(host.view(R.id.share_image_view_shop_details));
        assertEquals("20% off at Burger Hub with iSaveSmart ", last().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        click(host.view(R.id.call_icon_shop_details));
        assertEquals("tel://22223333", last().getDataString());

        // call_icon asks for CALL_PHONE, and once allowed it dials
        click(host.view(R.id.call_icon));
        // allow() grants the request and returns the request intent; taking it out of the recorded
        // intents makes the dial sent after the grant the last one.
        host.outside.remove(allow());
        assertEquals("tel:22223333", last().getDataString());

        // The more icon reveals the side menu that holds the social links.
        click(host.view(R.id.more_icon_shop_details));
        assertEquals(View.VISIBLE, host.view(R.id.side_menu_layout).getVisibility());
        click(host.view(R.id.facebook_icon_dialog));
        assertEquals("https://facebook.com/burgerhub", last().getDataString());
        click(host.view(R.id.insta_icon_shop_details));
        assertEquals("https://instagram.com/burgerhub", last().getDataString());
        click(host.view(R.id.snap_chat_shop_details));
        assertEquals("https://snapchat.com/add/burgerhub", last().getDataString());

        // Directions open a maps URL with the branch's latitude and longitude, the comma between
        // them encoded as %2C.
        click(host.view(R.id.getDirection));
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=29.3759%2C47.9774", last().getDataString());
        click(host.view(R.id.info_text_view));
        Dialog info = ShadowDialog.getLatestDialog();
        // Branch info shows as a dialog whose message has the phone number on one line and the
        // address on the next.
        assertEquals("22223333\nSharq, Block 2, Street 10", ((TextView) info.findViewById(android.R.id.message)).getText().toString());
        info.dismiss();

        // The web icon opens the in-app web screen with the shop's site passed in the "Url"
        // argument.
        click(host.view(R.id.web_icon));
        host.runUntil(() -> host.screen() instanceof WebFragment);
        assertEquals("https://burgerhub.example", host.screen().getArguments().getString("Url"));
        host.back();
        host.runUntil(() -> host.screen() instanceof ShopDetails && shopName().equals("Burger Hub"));
        // The terms open the same web screen, with HTML loaded as data rather than a URL.
        click(host.view(R.id.terms_and_condition_relative_layout));
        host.runUntil(() -> host.screen() instanceof WebFragment);
        assertTrue(shadowOf((WebView) host.view(R.id.web_view_fragment)).getLastLoadDataWithBaseURL().data.contains("Dine-in only."));
    }

    @Test
    public void aShopTheServerDoesNotKnowShowsNoDataFoundAndItsDetailsClose() {
        allowLocation();
        // A link opened from outside the app for shop id 99, which the stub does not have; the app
        // must show a toast and fall back to home.
        launch(null, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.isavesmart.example/shop?id=99")).putExtra("from", "browser"));
        host.runUntil(() -> "No data found".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        host.runUntil(() -> host.screen() instanceof HomeFragment);
    }

    @Test
    public void favouriteAddsOrRemovesTheShownShopAndTheHeartFollows() throws Exception {
        // User 1's favourites start as the second shop only, so the first shop's heart starts
        // empty.
        home("1");
        tap("Burger Hub");
        host.runUntil(() -> host.screen() instanceof ShopDetails && shopName().equals("Burger Hub"));
        assertFalse(heartFilled());
        click(host.view(R.id.favourite_image_view_shop_details));
        host.runUntil(this::heartFilled);
        // The favourite list is read back from the server, so the asserts check what was stored
        // and not just the icon.
        assertEquals(List.of("Burger Hub", "Sushi Bay"), favourites());
        click(host.view(R.id.favourite_image_view_shop_details));
        host.runUntil(() -> !heartFilled());
        assertEquals(List.of("Sushi Bay"), favourites());

        // a similar shop, then the heart acts on it
        click(find(host.view(R.id.more_for_you_recycler_shop_details), "Sushi Bay"));
        host.runUntil(() -> shopName().equals("Sushi Bay") && heartFilled());
        click(host.view(R.id.favourite_image_view_shop_details));
        host.runUntil(() -> !heartFilled());
        assertEquals("Sushi Bay", shopName());
        assertEquals(List.of(), favourites());
    }

    @Test
    public void favouriteSendsAGuestToTheProfileTab() {
        home(null);
        tap("Burger Hub");
        host.runUntil(() -> host.screen() instanceof ShopDetails && shopName().equals("Burger Hub"));
        // A guest's tap on the heart switches to the profile tab's login screen.
        click(host.view(R.id.favourite_image_view_shop_details));
        host.runUntil(() -> host.screen() instanceof UserLogin);
        assertEquals(R.id.profile_navigation, MainActivity.bottomNavigationView.getSelectedItemId());
    }

    @Test
    public void settingsOpenThePromotionsList() {
        home(null);
        host.tab(R.id.setting_navigation);
        host.runUntil(() -> host.view(R.id.promotion) != null);
        click(host.view(R.id.promotion));
        // The promotions list comes from the server; two rows means its reply has been bound.
        host.runUntil(() -> host.screen() instanceof PromotionList && count(R.id.Recycler) == 2);
    }

    @Test
    public void nearMeShowsBranchesByCategoryOrKeywordAndAMarkerOpensItsShop() {
        allowLocation();
        home(null);
        host.tab(R.id.near_me_navigation);
        // The map object is taken once; the markers are then awaited on that same object as
        // replies arrive.
        GoogleMap map = map(R.id.mapView);
        // The first MapView is kept so that after leaving and coming back the test can check that
        // it no longer answers.
        MapView first = host.view(R.id.mapView);
        // Six markers are all branches; five categories are listed; picking one category leaves
        // two markers, and the keyword "fun" leaves one.
        host.runUntil(() -> map.getMarkers().size() == 6);
        host.runUntil(() -> count(R.id.vertical_category_recycler) == 5);
        click(host.view(R.id.category_text_view));
        tap("Health & Beauty");
        host.runUntil(() -> map.getMarkers().size() == 2);
        ((SearchView) host.view(R.id.search_view_near_me)).setQuery("fun", true);
        host.runUntil(() -> map.getMarkers().size() == 1);

        map.clickMarker(map.getMarkers().get(0));
        host.run(100);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // find() throws when a text is missing, so these three calls check the marker dialog's
        // name, category and offer.
        find(dialog, "Fun Zone");
        find(dialog, "Entertainment");
        find(dialog, "10% off game cards");
        click(dialog.findViewById(R.id.navigate_btn_custom_near_me_shop_dialog));
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=29.365%2C47.96", last().getDataString());
        click(dialog.findViewById(R.id.details_btn_custom_near_me_shop_dialog));
        host.runUntil(() -> host.screen() instanceof ShopDetails && shopName().equals("Fun Zone"));

        host.back();
        host.runUntil(() -> host.screen() instanceof NearMeFragment);
        // the categories show once, and the map of the left view is destroyed
        host.run(300);
        assertEquals(5, count(R.id.vertical_category_recycler));
        boolean[] firstAnswers = {false};
        first.getMapAsync(m -> firstAnswers[0] = true);
        host.run(100);
        assertFalse(firstAnswers[0]);
        GoogleMap again = map(R.id.mapView);
        host.runUntil(() -> !again.getMarkers().isEmpty());
        again.clickMarker(again.getMarkers().get(0));
        host.run(100);
        // Redeem in the marker dialog sends a guest to login.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.redeem_text_view_custom_near_me_shop_dialog));
        host.runUntil(() -> host.screen() instanceof UserLogin);
    }

    @Test
    public void homeDropsTheSpinnerOnAServerErrorOrABadReply() throws Exception {
        // FAILING makes the named service fail, so home's shops call errors while the spinner is
        // up.
        WebServiceStub.FAILING.add("WS_GetCategoryWithMerchantList");
        launch(null, null);
        host.runUntil(() -> host.screen() instanceof HomeFragment);
        host.run(1000);
        // hudShowing reports whether the progress spinner is still on screen; it must be gone
        // after the error.
        assertFalse(AppHost.hudShowing());
        WebServiceStub.FAILING.clear();
        // A reply that is HTML instead of the expected data must also take the spinner down on
        // refresh.
        WebServiceStub.BODIES.put("WS_GetCategoryByCountry", "<html/>");
        pull(host.view(R.id.swipe_to_refresh_home));
        host.run(1000);
        assertFalse(AppHost.hudShowing());
    }

    @Test
    public void shopsDropTheSpinnerOnAServerErrorOrABadReply() {
        home(null);
        // the category reply does not parse, the category call fails, the shops call fails
        WebServiceStub.BODIES.put("WS_GetCategoryByCountry", "<html/>");
        host.tab(R.id.shop_navigation);
        host.run(1000);
        assertFalse(AppHost.hudShowing());
        WebServiceStub.BODIES.clear();
        WebServiceStub.FAILING.add("WS_GetCategoryByCountry");
        // Going to home and back rebuilds the shops screen, so it asks for its data again under
        // the new failure.
        host.tab(R.id.home_navigation);
        host.tab(R.id.shop_navigation);
        host.run(1000);
        assertFalse(AppHost.hudShowing());
        WebServiceStub.FAILING.clear();
        WebServiceStub.FAILING.add("WS_SearchPagging");
        host.tab(R.id.home_navigation);
        host.tab(R.id.shop_navigation);
        host.run(1000);
        assertFalse(AppHost.hudShowing());
    }

    @Test
    public void promotionsAndNearMeDropTheSpinnerOnAServerError() {
        home(null);
        WebServiceStub.FAILING.add("WS_GetPromotionHomeByCountry");
        host.tab(R.id.setting_navigation);
        host.runUntil(() -> host.view(R.id.promotion) != null);
        click(host.view(R.id.promotion));
        host.runUntil(() -> host.screen() instanceof PromotionList);
        host.run(1000);
        assertFalse(AppHost.hudShowing());

        // Near me asks for categories when it opens; with that call failing, its spinner must
        // still be taken down.
        WebServiceStub.FAILING.add("WS_GetCategoryByCountry");
        host.tab(R.id.near_me_navigation);
        host.runUntil(() -> host.screen() instanceof NearMeFragment);
        host.run(1000);
        assertFalse(AppHost.hudShowing());
    }

    @Test
    public void aHomeSearchPagesOnWithItsKeyword() {
        WebServiceStub.PAGE = 4;
        home(null);
        EditText homeSearch = host.view(R.id.home_search_edit_text);
        homeSearch.setText("s");
        homeSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The home search opens the shops tab with the first page of four matches.
        host.runUntil(() -> host.screen() instanceof ShopFragment && shops().size() == 4);
        host.run(300);
        RecyclerView list = host.view(R.id.shops_recycler);
        list.scrollBy(0, 40);
        list.scrollBy(0, 2000);
        host.run(500);
        // Scrolling to the end asks for the next page with the same keyword, so the fifth shop is
        // not added to the list.
        assertEquals(List.of("Burger Hub", "Style House", "Sushi Bay", "Glow Spa"), shops());
    }

    @Test
    public void leavingShopDetailsBeforeItsReplyComesKeepsTheAppRunning() {
        home(null);
        // The shop is found by its text and the nearest clickable parent is used, because the tap
        // is handled by the row and not by the label.
        View shop = find(host.current().getWindow().getDecorView(), "Burger Hub");
        while (!shop.hasOnClickListeners()) {
            shop = (View) shop.getParent();
        }
        shop.performClick();
        ((MainActivity) host.current()).getSupportFragmentManager().executePendingTransactions();
        assertTrue(host.screen() instanceof ShopDetails);
        // Back is pressed at once; the second of looper time then lets the late reply arrive after
        // details is gone, and home must still be showing.
        host.current().onBackPressed();
        host.run(1000);
        assertTrue(host.screen() instanceof HomeFragment);
    }

    @Test
    public void filterCategoriesThatDoNotParseLeaveTheListEmptyAndTheAreaListClosesWhenMadeAgain() {
        home(null);
        host.tab(R.id.shop_navigation);
        host.runUntil(() -> shops().size() == 5);
        // Both an HTML reply and text that is not XML must leave the filter's category list with
        // zero rows, and the dialog is closed each time.
        for (String reply : new String[]{"<html/>", "not xml"}) {
            WebServiceStub.BODIES.put("WS_GetCategoryByCountry", reply);
            host.view(R.id.filter_image_view).performClick();
            FilterDialogFragment filter = dialog(FilterDialogFragment.class);
            host.run(500);
            assertEquals(0, ((RecyclerView) filter.getView().findViewById(R.id.category_recycler_view)).getAdapter().getItemCount());
            filter.getView().findViewById(R.id.close_image_view_filter).performClick();
            host.run(200);
        }

        // the area list is open when the screen is made again (a rotation)
        WebServiceStub.BODIES.clear();
        host.view(R.id.filter_image_view).performClick();
        FilterDialogFragment filter = dialog(FilterDialogFragment.class);
        filter.getView().findViewById(R.id.area_drop_down_constraint).performClick();
        host.runUntil(() -> !filter.getChildFragmentManager().getFragments().isEmpty());
        // Recreating the top activity acts like a rotation; the filter dialog comes back, but
        // without the area list that was open.
        host.stack.get(host.stack.size() - 1).recreate();
        host.run(500);
        FilterDialogFragment again = dialog(FilterDialogFragment.class);
        assertTrue(again.getChildFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void nearMeAsksForTheLocationOnceAndDrawsWhenAllowed() {
        home(null);
        host.tab(R.id.near_me_navigation);
        host.run(1000);
        GoogleMap map = map(R.id.mapView);
        // Without a location grant the map has no markers, and exactly one permission request has
        // left the app.
        assertEquals(0, map.getMarkers().size());
        assertEquals(1, host.outside.stream().filter(i -> "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())).count());
        // Granting the request lets the map draw all six branches.
        allow();
        host.runUntil(() -> map.getMarkers().size() == 6);
    }

    // helpers

    /** Launches the app with a country picked, as the given user (or a guest, who skips the tutorial), until home shows its rows. */
    private void home(String userId) {
        // Home counts as ready only once its section rows show a View all.
        launch(userId, null);
        host.runUntil(() -> host.screen() instanceof HomeFragment && host.texts().contains("View all"));
    }

    private void launch(String userId, Intent intent) {
        // Picks country 6, the same country id the posts below send, English, and a flag the app
        // keeps in isFirstTimeLogin.
        SharedPreferences.Editor e = AppHost.prefs().edit().putString("getLocation", "6")
                .putString("language", "en").putInt("isFirstTimeLogin", 1);
        if (userId != null) {
            e.putString("UserID", userId);
        }
        e.commit();
        host.launch(intent);
        if (userId == null) {
            // A guest gets the tutorial, which this skips; then the wait is for the main activity.
            host.until(HowItWork.class).findViewById(R.id.skip_btn_how_it_work).performClick();
        }
        host.until(MainActivity.class);
    }

    /** The user has let the app see the location (else the maps stay empty). */
    private static void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @SuppressWarnings("unchecked")
    private <T extends DialogFragment> T dialog(Class<T> type) {
        // Lets the dialog fragment attach before the fragment manager is searched.
        host.run(200);
        for (Fragment f : ((MainActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        // Fails the test when no dialog of that type is attached.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private int count(int id) {
        return ((RecyclerView) host.view(id)).getAdapter().getItemCount();
    }

    private GoogleMap map(int id) {
        // The map is handed over in a callback, so a one-slot array holds it; after the run,
        // map[0] stays null if no callback came.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) host.view(id)).getMapAsync(m -> map[0] = m);
        host.run(100);
        return map[0];
    }

    private boolean heartFilled() {
        ImageView heart = host.view(R.id.favourite_image_view_shop_details);
        // The heart counts as filled only when its filter equals a red SRC_IN filter; any other
        // filter, or none, counts as empty.
        return new PorterDuffColorFilter(ContextCompat.getColor(heart.getContext(), R.color.red_color), PorterDuff.Mode.SRC_IN)
                .equals(heart.getColorFilter());
    }

    /** The user 1's favourite shops, as the server keeps them. */
    private List<String> favourites() throws Exception {
        // The reply is matched against five known names and these are returned in that fixed
        // order, not in the reply's order.
        String reply = post("WS_GetMyFavouritListByCountry", "UserID=1&CountryID=6&LastRowID=-1");
        List<String> names = new ArrayList<>();
        for (String name : new String[]{"Burger Hub", "Sushi Bay", "Style House", "Glow Spa", "Fun Zone"}) {
            if (reply.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

    private String shopName() {
        return host.text(R.id.shop_name_text_view_shop_details);
    }

    /** The shop names in the Shops tab's list, in order, as its rows show them. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<String> shops() {
        // A missing list or adapter gives an empty list, which lets waits poll before the screen
        // is built.
        List<String> names = new ArrayList<>();
        RecyclerView list = host.view(R.id.shops_recycler);
        RecyclerView.Adapter a = list == null ? null : list.getAdapter();
        for (int i = 0; a != null && i < a.getItemCount(); i++) {
            // Every position is bound into a fresh holder of view type 0, so rows scrolled off
            // screen are counted too.
            RecyclerView.ViewHolder row = a.createViewHolder(list, 0);
            a.bindViewHolder(row, i);
            names.add(((TextView) row.itemView.findViewById(R.id.shop_name_shop_row)).getText().toString());
        }
        return names;
    }

    /** The app's live timer threads. */
    private static List<Thread> timers() {
        List<Thread> timers = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its thread "Timer-" followed by a number, which is how the
            // slider's timers are picked out.
            if (t.getName().startsWith("Timer-")) {
                timers.add(t);
            }
        }
        return timers;
    }

    /** The row at the position, scrolled into view. */
    private View row(RecyclerView list, int position) {
        // Scrolling is retried in each poll until layout has produced a holder for that position.
        host.runUntil(() -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // The holder is fetched again after the wait, since it is only known to exist once the
        // wait has passed.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the first visible text on screen. */
    private void tap(String text) {
        // The first match is the first in depth-first order in the current window.
        click(find(host.current().getWindow().getDecorView(), text));
    }

    /** Clicks a view, or the nearest parent that takes clicks, as a finger on it would. */
    private void click(View v) {
        // Climbs to the nearest ancestor with a click listener; a CompoundButton stops the climb
        // because performClick toggles it even without a listener.
        while (!v.hasOnClickListeners() && !(v instanceof CompoundButton) && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Lets what the click started run before the caller checks the result.
        host.run(200);
    }

    private static View find(View root, String text) {
        View found = findIn(root, text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" on screen");
        }
        return found;
    }

    private static View findIn(View root, String text) {
        // Only views on screen with exactly this text match; hidden views and partial text do not.
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findIn(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Intent last() {
        // The last intent that left the app, such as a dial, a share or a link.
        return host.outside.get(host.outside.size() - 1);
    }

    /** Answers the system's permission dialog with Allow; returns its intent. */
    private Intent allow() {
        // Picks the latest permission request among the recorded intents.
        Intent ask = null;
        for (Intent i : host.outside) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
                ask = i;
            }
        }
        String[] names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        // The result array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so every
        // permission asked for comes back allowed.
        shadowOf(host.current()).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
        host.run(200);
        return ask;
    }

    /** Pulls the list down: what SwipeRefreshLayout does at the end of a pull (its animation does not run here). */
    private void pull(SwipeRefreshLayout swipe) throws Exception {
        // Reads SwipeRefreshLayout's private listener field by reflection and calls its onRefresh,
        // as a finished pull does.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        // Lets the reload started by the refresh run.
        host.run(300);
    }

    /** Drags the range bar's thumbs to min..max: what the bar reports when its thumbs are let go (it draws no thumbs here). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void drag(org.florescu.android.rangeseekbar.RangeSeekBar bar, int min, int max) throws Exception {
        // The bar keeps its listener in a private field; the values are set first so that the bar
        // and the listener agree.
        java.lang.reflect.Field f = bar.getClass().getDeclaredField("listener");
        f.setAccessible(true);
        bar.setSelectedMinValue(min);
        bar.setSelectedMaxValue(max);
        ((org.florescu.android.rangeseekbar.RangeSeekBar.OnRangeSeekBarChangeListener) f.get(bar)).onRangeSeekBarValuesChanged(bar, min, max);
    }

    /** A form POST to the web service, as another phone (a merchant's) would send it. */
    private String post(String ws, String form) throws Exception {
        // Sends the form to the same server base URL the app uses, so changes made here are seen
        // by the app.
        HttpURLConnection c = (HttpURLConnection) new URL(host.server.baseUrl() + ws).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Each form is prefixed with the web service's user name and password fields before the
        // caller's own fields.
        c.getOutputStream().write(("WebService_UserName=web&WebService_UserPassword=123&" + form).getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            // Returns the whole reply body decoded as UTF-8; the try-with-resources closes the
            // input stream.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
