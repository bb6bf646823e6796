/*
 * End-to-end Robolectric tests that drive the app through AppHost: each test seeds shared
 * preferences, launches with an optional intent, waits for a given activity or condition, then
 * taps views, tabs and Back. Results are checked against preferences, the current screen and
 * fragment, dialogs, toasts, posted notifications and rows kept by the web service stub behind
 * host.server. Push messages are handed straight to FireBaseMessageService and the resulting
 * notification is tapped through its PendingIntent. Static state such as
 * MainActivity.bottomNavigationView, Constant.notificationToken and Constant.isAppOpen, and the
 * shadow dialog list, is read across the app.
 */
package com.ralrilor.isavesmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.widget.CompoundButton;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.ralrilor.isavesmart.Adapters.promotionModelRecycler;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.fragments.HomeFragment;
import com.ralrilor.isavesmart.fragments.NearMeFragment;
import com.ralrilor.isavesmart.fragments.PromotionList;
import com.ralrilor.isavesmart.fragments.QrFragment;
import com.ralrilor.isavesmart.fragments.SettingFragment;
import com.ralrilor.isavesmart.fragments.ShopDetails;
import com.ralrilor.isavesmart.fragments.ShopFragment;
import com.ralrilor.isavesmart.fragments.UserLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.webservice.WebServiceStub;

/** Choosing a country, the tutorial, notifications and moving around the app. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobsTest {

    /**
     * JUnit makes a new test-class instance for every test method, so each test starts with its
     * own AppHost.
     */
    private final AppHost host = new AppHost();

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void chooseCountryAndLanguage() {
        // Nothing is saved under getLocation here, so launching lands on the country list; other
        // tests save "6" first and reach the tutorial instead.
        host.launch(null).until(CountryActivity.class);
        RecyclerView list = host.view(R.id.Recycler_comments);
        host.runUntil(() -> list.getAdapter().getItemCount() > 1);
        host.tap(R.id.start_btn_activity_country_list);
        // Tapping Start with no country chosen only shows a toast and stays on the country list.
        assertEquals(host.current().getString(R.string.please_select_country), ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof CountryActivity);

        // The Arabic option of the second row; the asserts below show it saves country 7 and
        // language "ar".
        list.getChildAt(1).findViewById(R.id.linear_ar).performClick();
        host.tap(R.id.start_btn_activity_country_list);
        host.until(StartActivity.class);
        assertEquals("7", AppHost.prefs().getString("getLocation", ""));
        assertEquals("ar", AppHost.prefs().getString("language", ""));
        assertTrue(AppHost.prefs().getString("counterylogo", "").startsWith("http"));
        // The device token row appears on the server later than the preference writes, so this
        // polls until it exists.
        host.runUntil(() -> token() != null);
        assertEquals("7", str(token(), "CountryID"));
        host.until(HowItWork.class);
    }

    @Test
    public void countryListServerErrorClosesTheSpinner() {
        // Naming the country service in FAILING makes its call fail; after half a second the
        // progress HUD must be gone.
        WebServiceStub.FAILING.add("WS_GetCountry");
        host.launch(null).until(CountryActivity.class);
        host.run(500);
        assertFalse(AppHost.hudShowing());
    }

    @Test
    public void tutorialSkipAndLogin() {
        AppHost.prefs().edit().putString("getLocation", "6").apply();
        host.launch(null).until(HowItWork.class);
        host.tap(R.id.skip_btn_how_it_work);
        host.until(MainActivity.class);
        // Skip opens the main screen on its home fragment.
        host.runUntil(() -> host.screen() instanceof HomeFragment);

        // A second launch over the same preferences returns to the tutorial, this time to test the
        // email login path.
        host.launch(null).until(HowItWork.class);
        host.tap(R.id.login_email_btn);
        host.until(MainActivity.class);
        host.runUntil(() -> host.screen() instanceof UserLogin);
        assertEquals(R.id.profile_navigation, MainActivity.bottomNavigationView.getSelectedItemId());
    }

    @Test
    public void googleAndFacebookGiveNoAccount() {
        AppHost.prefs().edit().putString("getLocation", "6").apply();
        // Recording starts before launch so FacebookActivity is captured when it opens.
        List<String> screens = screens();
        HowItWork tutorial = host.launch(null).until(HowItWork.class);
        host.tap(R.id.login_google_btn);
        // host.outside collects intents that leave the app; the first one here is the Google
        // sign-in request.
        Intent signIn = host.outside.get(0);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        // Feeding back a cancelled result must close the progress dialog the sign-in opened.
        shadowOf(tutorial).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        host.step();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        host.tap(R.id.login_facebook_btn);
        host.run(500);
        assertTrue(screens.toString(), screens.contains("FacebookActivity"));
        assertTrue(host.current() instanceof HowItWork);
        // FacebookActivity's cancel reaches the tutorial's Facebook callback
        assertTrue(ShadowLog.getLogsForTag("HowItWork").stream().anyMatch(log -> log.msg.equals("onCancel() called")));
    }

    @Test
    public void deepLinkOpensTheShop() {
        AppHost.prefs().edit().putString("getLocation", "6").apply();
        // A shop link marked as coming from Chrome; after the tutorial the app opens shop 3, which
        // the server data names Style House.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://isavesmart.example/shop?id=3"))
                .putExtra(Browser.EXTRA_APPLICATION_ID, "com.android.chrome");
        host.launch(link).until(HowItWork.class);
        host.tap(R.id.skip_btn_how_it_work);
        host.until(MainActivity.class);
        host.runUntil(() -> host.screen() instanceof ShopDetails && host.texts().contains("Style House"));
    }

    @Test
    public void pushMessageOpensThePromotion() {
        loggedIn();
        // The notification is looked up by the numeric message id, so id "2" means notification 2.
        Notification n = push("newPromotion", "2", "New offer", "All offers now");
        assertEquals("New offer", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("All offers now", n.extras.getString(Notification.EXTRA_TEXT));
        List<String> screens = screens();
        tap(n);
        host.runUntil(() -> host.screen() instanceof PromotionList && !promotions().isEmpty());
        // With the app closed, the tap goes NotificationActivity, then StartActivity, then
        // MainActivity.
        assertEquals("[NotificationActivity, StartActivity, MainActivity]", screens.toString());
        assertTrue(promotions().get(0).promotionLogo.contains("promo_link"));
        // the saving screen closes and the list is made again, each promotion once
        host.run(5000);
        // After five seconds the list still holds two promotions, not a doubled list, and the
        // settings tab stays selected.
        assertEquals(2, promotions().size());
        assertEquals(R.id.setting_navigation, MainActivity.bottomNavigationView.getSelectedItemId());

        // the user moves on, then turns the phone: the screen stays where the user is
        host.tab(R.id.shop_navigation);
        // Recreating the top activity must keep the shop tab rather than reopening the promotion
        // the push pointed to.
        host.stack.get(host.stack.size() - 1).recreate();
        host.run(500);
        assertTrue(host.screen() instanceof ShopFragment);
    }

    @Test
    public void pushWhileOpenShopAndGeneral() {
        loggedIn();
        // The app is already open, so the route from the tap below skips StartActivity.
        host.launch(null).until(MainActivity.class);
        List<String> screens = screens();
        // Posted but never tapped; only the Burger shop (id 1) must open.
        push("NewShopDetails", "4", "Shop", "Spa");
        tap(push("NewShopDetails", "1", "Shop", "Burger"));
        host.runUntil(() -> host.screen() instanceof ShopDetails && host.texts().contains("Burger Hub"));
        assertEquals("[NotificationActivity, MainActivity]", screens.toString());
        // A general push shows its text in a dialog over the home fragment.
        tap(push("general", "5", "Hello", "Welcome to iSaveSmart"));
        host.runUntil(() -> dialogText().equals("Welcome to iSaveSmart"));
        assertTrue(host.screen() instanceof HomeFragment);

        // A message without a "view" key must post no notification under its id 9.
        Map<String, String> noView = new HashMap<>();
        noView.put("id", "9");
        Robolectric.buildService(FireBaseMessageService.class).create().get().onMessageReceived(new RemoteMessage(noView));
        assertNull(shadowOf(notifications()).getNotification(9));
    }

    @Test
    public void pushGeneralWhileClosedShowsTheMessageOnce() {
        loggedIn();
        tap(push("general", "5", "Hello", "Welcome to iSaveSmart"));
        host.runUntil(() -> host.screen() instanceof HomeFragment && dialogText().equals("Welcome to iSaveSmart"));
        // Five more seconds must not add a second copy of the message dialog.
        host.run(5000);
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.message_text_view) != null).count());
    }

    @Test
    public void pushOnFromHomeOffFromSettings() {
        loggedIn();
        // Removing isFirstTimeLogin makes the main screen ask about push notifications on launch.
        AppHost.prefs().edit().remove("isFirstTimeLogin").apply();
        host.launch(null).until(MainActivity.class);
        host.runUntil(() -> dialogText().equals(host.current().getString(R.string.push_notifiction_message)));
        dialogView(R.id.positive_btn).performClick();
        // Yes sends the state to the server; the token row turns "true" and the preference
        // follows.
        host.runUntil(() -> "true".equals(str(token(), "notificationstate")));
        assertTrue(AppHost.prefs().getBoolean("pushNotificationState", false));

        host.tab(R.id.setting_navigation);
        // The settings switch starts on, matching the saved state, and turning it off sends
        // "false".
        CompoundButton push = host.view(R.id.notification_switch);
        assertTrue(push.isChecked());
        push.performClick();
        host.runUntil(() -> "false".equals(str(token(), "notificationstate")));
        assertFalse(AppHost.prefs().getBoolean("pushNotificationState", true));
    }

    @Test
    public void languageAndCountryFromSettings() {
        loggedIn();
        host.launch(null).until(MainActivity.class);
        host.tab(R.id.setting_navigation);
        host.tap(R.id.language);
        Activity before = host.current();
        // Item 0 of the language list is Arabic, as the asserts show; the app then restarts to a
        // single new activity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        host.runUntil(() -> host.stack.size() == 1 && host.current() != before);
        assertEquals("ar", AppHost.prefs().getString("language", ""));
        assertEquals("ar", host.current().getResources().getConfiguration().getLocales().get(0).getLanguage());
        // the app's own labels read in Arabic, and the screen mirrors
        assertEquals("الإعدادات", MainActivity.bottomNavigationView.getMenu().findItem(R.id.setting_navigation).getTitle().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, host.current().getWindow().getDecorView().getLayoutDirection());

        host.tab(R.id.setting_navigation);
        host.tap(R.id.country);
        host.until(CountryActivity.class);
        RecyclerView list = host.view(R.id.Recycler_comments);
        host.runUntil(() -> list.getAdapter().getItemCount() > 1);
        // The English option of the first row, then Start.
        list.getChildAt(0).findViewById(R.id.linear_en).performClick();
        host.tap(R.id.start_btn_activity_country_list);
        // Start closes every screen of the app; Yes on the close-app question then leaves it closed
        host.until(MainActivity.class);
        // After Start only one activity remains on the stack.
        assertEquals(1, host.stack.size());
        host.runUntil(() -> host.screen() instanceof HomeFragment);
        // Back on home asks whether to close; Yes empties the stack and clears Constant.isAppOpen.
        host.back();
        dialogView(R.id.positive_btn).performClick();
        host.run(1000);
        assertTrue(host.stack.isEmpty());
        assertFalse(Constant.isAppOpen);
    }

    @Test
    public void movingAround() {
        // isFirstTimeLogin 1 keeps the push question away, and location permission is granted
        // before launch so the near-me tab already holds it.
        AppHost.prefs().edit().putString("getLocation", "6").putInt("isFirstTimeLogin", 1).apply();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        host.launch(null).until(HowItWork.class);
        host.tap(R.id.skip_btn_how_it_work);
        host.until(MainActivity.class);
        host.tab(R.id.near_me_navigation);
        assertTrue(host.screen() instanceof NearMeFragment);
        host.tab(R.id.shop_navigation);
        assertTrue(host.screen() instanceof ShopFragment);
        host.tab(R.id.profile_navigation);
        assertTrue(host.screen() instanceof UserLogin);
        host.tab(R.id.setting_navigation);
        assertTrue(host.screen() instanceof SettingFragment);
        // Back from any tab other than home returns to home instead of closing.
        host.back();
        assertTrue(host.screen() instanceof HomeFragment);

        host.tab(R.id.setting_navigation);
        // The tutorial opened from settings returns to settings on Back.
        host.tap(R.id.how_it_work);
        host.until(HowItWork.class);
        host.back();
        host.until(MainActivity.class);
        host.runUntil(() -> host.screen() instanceof SettingFragment);
        host.back();
        assertTrue(host.screen() instanceof HomeFragment);

        // Back on home asks the close-app question, and Yes closes every screen.
        host.back();
        assertEquals(host.current().getString(R.string.close_app_message), dialogText());
        dialogView(R.id.positive_btn).performClick();
        host.step();
        assertTrue(host.stack.isEmpty());
    }

    @Test
    public void closePromptIsClosedWhenTheScreenIsRecreated() {
        AppHost.prefs().edit().putString("getLocation", "6").putInt("isFirstTimeLogin", 1).apply();
        host.launch(null).until(HowItWork.class);
        host.tap(R.id.skip_btn_how_it_work);
        host.until(MainActivity.class);
        host.back();
        assertEquals(host.current().getString(R.string.close_app_message), dialogText());
        // Recreating while the close prompt is showing must not bring back the fragment tagged
        // "MainActivity".
        host.stack.get(host.stack.size() - 1).recreate();
        host.step();
        assertNull(((MainActivity) host.current()).getSupportFragmentManager().findFragmentByTag("MainActivity"));
        assertTrue(host.screen() instanceof HomeFragment);
    }

    @Test
    public void profileTabWhenLoggedIn() {
        // Logged in, the profile tab shows the QR screen; logged out it shows UserLogin.
        loggedIn();
        host.launch(null).until(MainActivity.class);
        host.runUntil(() -> host.screen() instanceof HomeFragment);
        host.tab(R.id.profile_navigation);
        assertTrue(host.screen() instanceof QrFragment);
    }

    /** What a login leaves (UserLogin) after the first home visit. */
    private void loggedIn() {
        // UserID "1" marks the user as logged in and isFirstTimeLogin 1 skips the push question.
        AppHost.prefs().edit().putString("getLocation", "6").putString("language", "en").putString("UserID", "1")
                .putInt("isFirstTimeLogin", 1).apply();
    }

    /** The screens the host reaches from now on. */
    private List<String> screens() {
        List<String> screens = new ArrayList<>();
        // Replaces any earlier callback, so only the last list returned keeps growing.
        host.onScreen = a -> screens.add(a.getClass().getSimpleName());
        return screens;
    }

    /** The message of the last TwoButtonDialogFragment shown, or "". */
    private static String dialogText() {
        TextView text = dialogView(R.id.message_text_view);
        // Returns "" rather than null when no dialog has a message view yet, so runUntil can
        // compare it safely.
        return text == null ? "" : text.getText().toString();
    }

    /** A view of the last dialog shown that has one with this id. */
    private static <V extends View> V dialogView(int id) {
        // Walks newest to oldest and returns the first dialog holding the id; null if none does,
        // which callers then dereference.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            V view = ShadowDialog.getShownDialogs().get(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static NotificationManager notifications() {
        // The app's NotificationManager, whose shadow keeps posted notifications by id.
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A data message as FCM hands it to the service; returns the notification it posted. */
    private static Notification push(String view, String id, String title, String text) {
        Map<String, String> data = new HashMap<>();
        data.put("view", view);
        data.put("id", id);
        data.put("title", title);
        data.put("text", text);
        // Every push carries badge "1".
        data.put("badge", "1");
        Robolectric.buildService(FireBaseMessageService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // id must be numeric or parseInt throws; null comes back if the service posted nothing
        // under that id.
        return shadowOf(notifications()).getNotification(Integer.parseInt(id));
    }

    /** Taps the notification. */
    private void tap(Notification n) {
        try {
            // Sending the notification's PendingIntent acts like a tap; a cancelled intent fails
            // the test.
            n.contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        // One step lets the started activity come up before the caller checks it.
        host.step();
    }

    /** This device's row in the stand-in's tokens (WS_AddTokenByCountry, WS_UpdateDeviceNoticationState). */
    private JsonObject token() {
        // The first row whose tokenid matches Constant.notificationToken, or null until the app
        // has registered this device.
        return host.server.rows("tokens").stream()
                .filter(t -> Constant.notificationToken.equals(str(t, "tokenid"))).findFirst().orElse(null);
    }

    private static String str(JsonObject o, String key) {
        // Null for a missing row or missing key, so polls such as "true".equals(str(...)) just
        // keep waiting.
        return o == null || !o.has(key) ? null : o.get(key).getAsString();
    }

    /** The rows PromotionList shows, in order. */
    @SuppressWarnings("unchecked")
    private List<promotionModelRecycler> promotions() {
        try {
            // Reads the private originalList by reflection; renaming that field breaks this with a
            // RuntimeException, and host.screen() must be a PromotionList.
            java.lang.reflect.Field f = PromotionList.class.getDeclaredField("originalList");
            f.setAccessible(true);
            return (List<promotionModelRecycler>) f.get(host.screen());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
