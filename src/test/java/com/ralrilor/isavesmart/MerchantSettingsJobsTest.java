/*
 * Robolectric tests that drive the merchant screens, the Settings tab and its pages through
 * AppHost, tapping views and typing into fields as a user would. Each test seeds the shared
 * preferences the app reads at start, launches the app and moves to Settings. It then polls in 100
 * ms steps of looper time until MainActivity shows the expected fragment, resumed. The stub web
 * service answers every call. Before the tap that sends a call, a test can make chosen methods
 * fail through the stub's static FAILING set, or replace a reply body through BODIES. Intents for
 * other apps land in the host's outside list, where the link, dial and share tests read them.
 */
package com.ralrilor.isavesmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralrilor.isavesmart.fragments.MerchantLogin;
import com.ralrilor.isavesmart.fragments.MyHistoryFragment;
import com.ralrilor.isavesmart.fragments.QrFragment;
import com.ralrilor.isavesmart.fragments.SettingFragment;
import com.ralrilor.isavesmart.fragments.Subscribe;
import com.ralrilor.isavesmart.fragments.WebFragment;
import com.ralrilor.isavesmart.fragments.inviteFriends;
import com.ralrilor.isavesmart.fragments.scanQR;
import com.ralrilor.isavesmart.fragments.update;
import com.ralrilor.isavesmart.fragments.userDetails;
import com.ralrilor.isavesmart.fragments.write_To_Us;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stubs.webservice.WebServiceStub;

/** The merchant's side and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class MerchantSettingsJobsTest {

    /**
     * JUnit builds a new test-class instance for every test method, so each test gets its own
     * host: a fresh stub server, reset app statics and newly created manifest providers.
     */
    private final AppHost host = new AppHost();

    /**
     * Runs after each test, also when the test fails, so the open screens are torn down and the
     * stub server is stopped before the next test starts its own.
     */
    @After
    public void stop() {
        host.stop();
    }

    /**
     * Logs in with remember-me ticked, logs out and checks that the login form is filled from what
     * was remembered. The second login shows that the box shown ticked keeps remembering; the
     * third shows that unticking it clears the form.
     */
    @Test
    public void merchantLogsInAndIsRemembered() {
        openSettings();
        host.tap(R.id.merchant);
        waitFor(MerchantLogin.class);
        host.type(R.id.user_name_edit_text_merchant_login, "50000001");
        host.type(R.id.password_edit_text_merchant_login, "merchant1");
        // The box starts unticked, so this tap ticks it; the assertion after logout confirms it.
        host.tap(R.id.remember_me_check_box_merchant_login);
        host.tap(R.id.login_btn_merchant_login);
        waitFor(scanQR.class);
        // The toast text is compared exactly as the app shows it; the two labels are merchant 1's
        // branch and offer.
        assertEquals("Sucess", ShadowToast.getTextOfLatestToast());
        assertEquals("Sharq branch", host.text(R.id.branch_name_text_view));
        assertEquals("20% off the bill", host.text(R.id.offer_details_text_view));

        host.tap(R.id.logout_btn);
        waitFor(MerchantLogin.class);
        // After logout the form is prefilled with the remembered number and password, and the box
        // is shown ticked.
        assertEquals("50000001", host.text(R.id.user_name_edit_text_merchant_login));
        assertEquals("merchant1", host.text(R.id.password_edit_text_merchant_login));
        assertTrue(((CheckBox) host.view(R.id.remember_me_check_box_merchant_login)).isChecked());

        // the box shown ticked keeps remembering: another merchant logs in on this phone
        host.type(R.id.user_name_edit_text_merchant_login, "50000004");
        // The box is left as shown, ticked, without a tap.
        host.type(R.id.password_edit_text_merchant_login, "merchant4");
        host.tap(R.id.login_btn_merchant_login);
        waitFor(scanQR.class);
        assertEquals("Salmiya spa", host.text(R.id.branch_name_text_view));
        host.tap(R.id.logout_btn);
        waitFor(MerchantLogin.class);
        assertEquals("50000004", host.text(R.id.user_name_edit_text_merchant_login));

        // unticked, the box forgets them
        host.tap(R.id.remember_me_check_box_merchant_login);
        // The fields still hold merchant 4's remembered number and password, so this login
        // succeeds with the box now unticked.
        host.tap(R.id.login_btn_merchant_login);
        waitFor(scanQR.class);
        host.tap(R.id.logout_btn);
        waitFor(MerchantLogin.class);
        // Because the box was unticked at login, logout leaves the password empty and the box
        // unticked.
        assertEquals("", host.text(R.id.password_edit_text_merchant_login));
        assertFalse(((CheckBox) host.view(R.id.remember_me_check_box_merchant_login)).isChecked());
    }

    /**
     * Walks the form's checks one field at a time; each tap is matched against the error of the
     * next field that should fail, and only the last attempt reaches the web service.
     */
    @Test
    public void merchantLoginChecksAndRefusal() {
        openSettings();
        host.tap(R.id.merchant);
        waitFor(MerchantLogin.class);
        assertEquals("", host.text(R.id.user_name_edit_text_merchant_login));
        host.tap(R.id.login_btn_merchant_login);
        assertEquals("Required", host.error(R.id.user_name_edit_text_merchant_login));
        host.type(R.id.user_name_edit_text_merchant_login, "50000001");
        host.tap(R.id.login_btn_merchant_login);
        assertEquals("Password can not be empty", host.error(R.id.password_edit_text_merchant_login));
        // Five characters, so the length rule rejects it before any call is made.
        host.type(R.id.password_edit_text_merchant_login, "merch");
        host.tap(R.id.login_btn_merchant_login);
        assertEquals("Password must be more than 6 characters", host.error(R.id.password_edit_text_merchant_login));
        // A well-formed password that does not belong to this number, so the stub refuses the
        // pair.
        host.type(R.id.password_edit_text_merchant_login, "merchant4");
        host.tap(R.id.login_btn_merchant_login);
        // The refusal comes back asynchronously, so the test waits for a toast instead of reading
        // one at once; Robolectric starts each test with no toast.
        host.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertTrue(host.screen() instanceof MerchantLogin);
        // No MerchantID is left in the preferences, so a refused login leaves the phone logged out
        // as a merchant.
        assertEquals("", AppHost.prefs().getString("MerchantID", ""));
    }

    /**
     * Each merchant-side server call either fails at the stub or is left before its reply. In
     * every case the spinner must go away, and the user must stay where they are or where back led
     * them.
     */
    @Test
    public void merchantLoginAndJoinSurviveServerErrors() {
        openSettings();
        host.tap(R.id.merchant);
        waitFor(MerchantLogin.class);
        // Added before the tap, so the login call itself gets the stub's failure reply.
        WebServiceStub.FAILING.add("WS_MerchantLogin");
        host.type(R.id.user_name_edit_text_merchant_login, "50000001");
        host.type(R.id.password_edit_text_merchant_login, "merchant1");
        host.tap(R.id.login_btn_merchant_login);
        // The spinner going away shows the failed reply was handled; the next tap shows the login
        // screen is still usable.
        host.runUntil(() -> !AppHost.hudShowing());
        host.tap(R.id.sign_up_relative_layout_merchant_login);
        waitFor(Subscribe.class);
        // Gives the join screen 500 ms of app time to settle and take its first replies before the
        // drop-downs are used.
        host.run(500);
        pick(R.id.drop_down_country_merchant_register, 0);
        pick(R.id.drop_down_category_merchant_register, 1);
        host.type(R.id.name_edit_text_merchant_register, "New Shop");
        host.type(R.id.phone_number_edit_text_merchant_register, "22446688");
        host.type(R.id.email_edit_text_merchant_register, "owner@newshop.example");
        WebServiceStub.FAILING.add("WS_PostMerchantRequest");
        host.tap(R.id.submit_btn_merchant_register);
        host.runUntil(() -> !AppHost.hudShowing());
        // FAILING is static, so it is cleared before the next calls, which must get normal
        // replies.
        WebServiceStub.FAILING.clear();
        // The join reply arrives after the screen has been left; the app must stay on the merchant
        // login that back returned to.
        leaveBeforeReply(R.id.submit_btn_merchant_register);
        assertTrue(host.screen() instanceof MerchantLogin);
        host.type(R.id.user_name_edit_text_merchant_login, "50000001");
        host.type(R.id.password_edit_text_merchant_login, "merchant1");
        // The same for login: the reply lands after back has shown Settings, and Settings must
        // remain.
        leaveBeforeReply(R.id.login_btn_merchant_login);
        assertTrue(host.screen() instanceof SettingFragment);
    }

    /**
     * A purchase post first fails at the stub, and the spinner must go. It is then sent again and
     * left before the reply, and the late reply must not move the user off the scan screen.
     */
    @Test
    public void postingAPurchaseAfterAServerErrorOrLeaving() {
        openScanQR();
        clickScan();
        // SCAN_RESULT and SCAN_RESULT_FORMAT are the extras the scanner returns; the text is
        // member 1's code, read from the stub's QR image.
        deliverScan(Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", memberQr()).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        waitFor(userDetails.class);
        host.type(R.id.bill_value_edit_text_user_details, "20");
        WebServiceStub.FAILING.add("WS_PostMerchantTransaction");
        host.tap(R.id.submit_btn_write_to_us);
        host.runUntil(() -> !AppHost.hudShowing());
        WebServiceStub.FAILING.clear();
        leaveBeforeReply(R.id.submit_btn_write_to_us);
        assertTrue(host.screen() instanceof scanQR);
    }

    /**
     * Country row 0 and category row 1 give Kuwait and Fashion from the stub's lists. The labels
     * show that saving the sheet wrote the choice back to the drop-down.
     */
    @Test
    public void asksToJoinAsMerchant() {
        openSubscribe();
        pick(R.id.drop_down_country_merchant_register, 0);
        pick(R.id.drop_down_category_merchant_register, 1);
        assertEquals("Kuwait", host.text(R.id.drop_down_country_merchant_register));
        assertEquals("Fashion", host.text(R.id.drop_down_category_merchant_register));
        host.type(R.id.name_edit_text_merchant_register, "New Shop");
        host.type(R.id.phone_number_edit_text_merchant_register, "22446688");
        host.type(R.id.email_edit_text_merchant_register, "owner@newshop.example");
        host.type(R.id.description_edit_text_merchant_register, "Shoes");
        host.tap(R.id.submit_btn_merchant_register);
        // A successful request returns to the merchant login with the success toast.
        waitFor(MerchantLogin.class);
        assertEquals("Sucess", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Country is checked first and reported through a separate text view rather than a field
     * error; that view hides again once a country is picked.
     */
    @Test
    public void joinAsMerchantChecks() {
        openSubscribe();
        host.tap(R.id.submit_btn_merchant_register);
        assertEquals(View.VISIBLE, host.view(R.id.country_required_text_view_merchant_register).getVisibility());
        pick(R.id.drop_down_country_merchant_register, 0);
        assertEquals(View.GONE, host.view(R.id.country_required_text_view_merchant_register).getVisibility());
        host.tap(R.id.submit_btn_merchant_register);
        assertEquals("Required", host.error(R.id.name_edit_text_merchant_register));
        host.type(R.id.name_edit_text_merchant_register, "New Shop");
        host.tap(R.id.submit_btn_merchant_register);
        assertEquals("Phone number can not be empty", host.error(R.id.phone_number_edit_text_merchant_register));
        // Seven digits, one short of the eight that the message asks for.
        host.type(R.id.phone_number_edit_text_merchant_register, "2244668");
        host.tap(R.id.submit_btn_merchant_register);
        assertEquals("Phone number length must be 8", host.error(R.id.phone_number_edit_text_merchant_register));
        host.type(R.id.phone_number_edit_text_merchant_register, "22446688");
        host.tap(R.id.submit_btn_merchant_register);
        assertEquals("Required", host.error(R.id.email_edit_text_merchant_register));
        // It has an at sign, so it is rejected as invalid rather than as empty.
        host.type(R.id.email_edit_text_merchant_register, "owner@");
        host.tap(R.id.submit_btn_merchant_register);
        assertEquals("Email is invalid", host.error(R.id.email_edit_text_merchant_register));
        host.type(R.id.email_edit_text_merchant_register, "owner@newshop.example");
        host.tap(R.id.submit_btn_merchant_register);
        // Category is checked last, after every field passes, again through its own text view.
        assertEquals(View.VISIBLE, host.view(R.id.category_required_text_view_merchant_register).getVisibility());
        // After the wait, no request was sent: the join screen is still showing and no toast
        // appeared.
        host.run(500);
        assertTrue(host.screen() instanceof Subscribe);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Scans member 1 and posts a bill of 20 with a discount of 4. The result is checked in the
     * confirmation dialog, then on the member's own profile and purchase history.
     */
    @Test
    public void merchantScansMemberAndPostsPurchase() {
        openScanQR();
        clickScan();
        deliverScan(Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", memberQr()).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        waitFor(userDetails.class);
        assertEquals("Ahmad Ali", host.text(R.id.name_edit_text_user_details));
        assertEquals("Gold Yearly", host.text(R.id.member_ship_type_edit_text_user_details));
        host.type(R.id.bill_value_edit_text_user_details, "20");
        host.type(R.id.discount_edit_text_user_details, "4");
        host.tap(R.id.submit_btn_write_to_us);
        // The confirmation is a DialogFragment added to the current screen's child fragment
        // manager; its arrival marks the post's reply as handled.
        host.runUntil(() -> !host.screen().getChildFragmentManager().getFragments().isEmpty());
        Dialog dialog = ((DialogFragment) host.screen().getChildFragmentManager().getFragments().get(0)).getDialog();
        // The discount of 4 is shown with three decimals, 4.000 KD, together with the merchant's
        // name.
        assertEquals("Saved: 4.000 KD discount at Burger Hub", ((TextView) dialog.findViewById(R.id.message_text_view)).getText().toString());
        dialog.findViewById(R.id.positive_btn).performClick();
        // One step lets the dialog close and the app return to the scan screen.
        host.step();
        assertTrue(host.screen() instanceof scanQR);

        // the member's total (seed 14.5 + 4) and history on the member's profile
        host.tap(R.id.profile_navigation);
        waitFor(QrFragment.class);
        // The total comes from the service, so the test polls until the label shows it.
        host.runUntil(() -> host.text(R.id.saving_text_view).equals("18.500 KD"));
        host.tap(R.id.update_profile_text_view);
        waitFor(update.class);
        host.run(500);
        host.tap(R.id.my_history_relative_layout);
        waitFor(MyHistoryFragment.class);
        RecyclerView history = host.view(R.id.history_recycler);
        // The adapter holds three rows once the reply is in. The 200 ms after that let the
        // RecyclerView lay out its children before child 0 is read.
        host.runUntil(() -> history.getAdapter().getItemCount() == 3);
        host.run(200);
        StringBuilder row = new StringBuilder();
        AppHost.collect(history.getChildAt(0), row);
        String first = row.toString();
        // The first row is the new purchase: merchant name, bill 20.000 KD and discount 4.000 KD.
        // The row text is passed as the failure message.
        assertTrue(first, first.contains("Burger Hub") && first.contains("20.000 KD") && first.contains("4.000 KD"));
    }

    /**
     * Covers three ways the user-info lookup can fail: the stub's error reply, an HTML body in
     * place of the expected reply, and no server at all. After each scan the spinner must go and
     * the scan screen must stay.
     */
    @Test
    public void scanWhenTheServerFails() {
        openScanQR();
        // Read once, up front, because memberQr downloads the QR image from the stub server, which
        // is stopped before the third scan.
        String qr = memberQr();
        WebServiceStub.FAILING.add("WS_GetUserInfo");
        scanMember(qr);
        WebServiceStub.FAILING.clear();
        // Puts this body in place of the method's normal reply.
        WebServiceStub.BODIES.put("WS_GetUserInfo", "<html/>");
        scanMember(qr);
        host.server.stop();
        scanMember(qr);
    }

    @Test
    public void cancelledScanShowsNothingScanned() {
        openScanQR();
        clickScan();
        // A cancelled scan comes back with no data intent; the screen only shows a toast and
        // stays.
        deliverScan(Activity.RESULT_CANCELED, null);
        assertEquals("Nothing scanned", ShadowToast.getTextOfLatestToast());
        assertTrue(host.screen() instanceof scanQR);
    }

    /**
     * Shows the merchant state is gone after logout. Going back to Settings and tapping merchant
     * again leads to the login form, whereas openScanQR's keys had led straight to the scan
     * screen.
     */
    @Test
    public void merchantLogsOut() {
        openScanQR();
        assertEquals("Sharq branch", host.text(R.id.branch_name_text_view));
        host.tap(R.id.logout_btn);
        waitFor(MerchantLogin.class);
        host.back();
        host.back();
        waitFor(SettingFragment.class);
        host.run(300);
        host.tap(R.id.merchant);
        waitFor(MerchantLogin.class);
    }

    /**
     * About-us and terms are loaded into the WebView as HTML text. The social page gets its
     * address as the Url argument and loads no HTML text. The other link and the call entry leave
     * the app as intents collected in outside.
     */
    @Test
    public void settingsPagesLinksAndCall() {
        openSettings();
        host.tap(R.id.about_us_relative_layout);
        waitFor(WebFragment.class);
        WebView web = host.view(R.id.web_view_fragment);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("iSaveSmart gives members discounts"));
        host.back();
        waitFor(SettingFragment.class);
        host.tap(R.id.terms);
        waitFor(WebFragment.class);
        assertTrue(shadowOf((WebView) host.view(R.id.web_view_fragment)).getLastLoadDataWithBaseURL().data.contains("One card per member"));
        host.back();
        waitFor(SettingFragment.class);
        host.tap(R.id.facebook);
        waitFor(WebFragment.class);
        assertEquals("https://facebook.com/isavesmart", host.screen().getArguments().getString("Url"));
        assertEquals(null, shadowOf((WebView) host.view(R.id.web_view_fragment)).getLastLoadDataWithBaseURL());
        host.back();
        waitFor(SettingFragment.class);
        host.tap(R.id.snap_chat);
        assertEquals("https://snapchat.com/add/isavesmart", lastOutside().getDataString());
        host.tap(R.id.call_us_relative_layout);
        assertEquals(Intent.ACTION_DIAL, lastOutside().getAction());
        // The dial intent carries the number as a tel data string, which is checked exactly.
        assertEquals("tel://22000000", lastOutside().getDataString());
    }

    /**
     * Recreating the activity, as a rotation does, must bring back the terms page with its text
     * and no spinner. An SSL error on a web page must then be refused.
     */
    @Test
    public void settingsWebPagesStayOnRecreationAndRefuseABadCertificate() {
        openSettings();
        host.tap(R.id.terms);
        waitFor(WebFragment.class);
        // recreate destroys and rebuilds the top activity through its controller; the fragment
        // must come back resumed.
        host.stack.get(host.stack.size() - 1).recreate();
        waitFor(WebFragment.class);
        assertTrue(shadowOf((WebView) host.view(R.id.web_view_fragment)).getLastLoadDataWithBaseURL().data.contains("One card per member"));
        assertFalse(AppHost.hudShowing());
        host.back();
        waitFor(SettingFragment.class);
        host.tap(R.id.facebook);
        waitFor(WebFragment.class);
        WebView web = host.view(R.id.web_view_fragment);
        List<String> calls = new ArrayList<>();
        // Calls the page's WebViewClient directly, with a handler that records which of its two
        // methods is used; the test passes null as the SslError.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void proceed() {
                calls.add("proceed");
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }
        }, null);
        // The app asks through an alert dialog; even its positive button leads to cancel, and
        // proceed is never called.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.step();
        assertEquals("[cancel]", calls.toString());
    }

    /**
     * The settings call fails from the first load, so taps on entries that need its data must
     * leave Settings in place. A failing notification update must then still end with the spinner
     * gone.
     */
    @Test
    public void settingsWhenTheServerFails() {
        // Added before launch, so the very first settings request fails.
        WebServiceStub.FAILING.add("WS_GetAppSetting");
        openSettings();
        host.runUntil(() -> !AppHost.hudShowing());
        host.tap(R.id.call_us_relative_layout);
        host.tap(R.id.share_layout_settings);
        host.tap(R.id.terms);
        host.tap(R.id.facebook);
        assertTrue(host.screen() instanceof SettingFragment);
        WebServiceStub.FAILING.add("WS_UpdateDeviceNoticationState");
        ((CompoundButton) host.view(R.id.notification_switch)).toggle();
        host.runUntil(() -> !AppHost.hudShowing());
    }

    @Test
    public void contactUs() {
        openSettings();
        host.tap(R.id.contact_us_relative_layout);
        waitFor(write_To_Us.class);
        fillContactForm();
        host.tap(R.id.submit_btn_write_to_us);
        waitFor(SettingFragment.class);
        assertEquals("Sucess", ShadowToast.getTextOfLatestToast());
    }

    /**
     * First the stub's failure reply, then an HTML body in place of the expected reply; after
     * each, the spinner goes and the form stays.
     */
    @Test
    public void contactUsWhenTheServerFails() {
        openSettings();
        host.tap(R.id.contact_us_relative_layout);
        waitFor(write_To_Us.class);
        fillContactForm();
        WebServiceStub.FAILING.add("WS_PostContactUsRequest");
        host.tap(R.id.submit_btn_write_to_us);
        host.runUntil(() -> !AppHost.hudShowing());
        WebServiceStub.FAILING.clear();
        WebServiceStub.BODIES.put("WS_PostContactUsRequest", "<html/>");
        host.tap(R.id.submit_btn_write_to_us);
        host.runUntil(() -> !AppHost.hudShowing());
        assertTrue(host.screen() instanceof write_To_Us);
    }

    /**
     * Checks the fields in the form's order: name, phone, empty email, malformed email, subject,
     * message. The final assertions show nothing was sent.
     */
    @Test
    public void contactUsChecks() {
        openSettings();
        host.tap(R.id.contact_us_relative_layout);
        waitFor(write_To_Us.class);
        host.tap(R.id.submit_btn_write_to_us);
        assertEquals("Required", host.error(R.id.name_value_edit_text_write_to_us));
        host.type(R.id.name_value_edit_text_write_to_us, "Ahmad Ali");
        host.tap(R.id.submit_btn_write_to_us);
        assertEquals("Phone number can not be empty", host.error(R.id.phone_number_value_edit_text_write_to_us));
        host.type(R.id.phone_number_value_edit_text_write_to_us, "55123456");
        host.tap(R.id.submit_btn_write_to_us);
        assertEquals("Required", host.error(R.id.email_edit_text_write_to_us));
        host.type(R.id.email_edit_text_write_to_us, "ahmad");
        host.tap(R.id.submit_btn_write_to_us);
        assertEquals("Email is invalid", host.error(R.id.email_edit_text_write_to_us));
        host.type(R.id.email_edit_text_write_to_us, "ahmad@example.com");
        host.tap(R.id.submit_btn_write_to_us);
        assertEquals("Required", host.error(R.id.subject_edit_text_user_write_to_us));
        host.type(R.id.subject_edit_text_user_write_to_us, "Hello");
        host.tap(R.id.submit_btn_write_to_us);
        assertEquals("Required", host.error(R.id.message_edit_text_write_to_us));
        host.run(500);
        assertTrue(host.screen() instanceof write_To_Us);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invitesFriendsAndSharesApp() {
        openSettings();
        host.tap(R.id.share_layout_settings);
        // Share opens a chooser, and the actual send intent sits in its EXTRA_INTENT, as
        // Intent.createChooser packs it.
        Intent share = lastOutside().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Save at the places you love with iSaveSmart ", share.getStringExtra(Intent.EXTRA_TEXT));
        host.tap(R.id.invite_friend_relative_layout);
        waitFor(inviteFriends.class);
        host.tap(R.id.inviteFriend);
        Intent invite = lastOutside().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        // The invite link carries user 1, the UserID that openSettings stores.
        assertEquals("https://www.isavesmart.example/invite?user=1", invite.getStringExtra(Intent.EXTRA_TEXT));

        // in Arabic the app shares the Arabic message
        host.back();
        waitFor(SettingFragment.class);
        host.tap(R.id.language);
        // Kept to tell the restarted MainActivity from the old one.
        Activity before = host.current();
        // Item 0 of the language dialog switches the app to Arabic, after which a new MainActivity
        // comes up.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        host.runUntil(() -> host.current() instanceof MainActivity && host.current() != before);
        host.tap(R.id.setting_navigation);
        waitFor(SettingFragment.class);
        host.run(300);
        host.tap(R.id.share_layout_settings);
        share = lastOutside().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("وفّر في أماكنك المفضلة مع آي سيف سمارت ", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    // ---- helpers ----

    private void fillContactForm() {
        // These values pass every check exercised in contactUsChecks.
        host.type(R.id.name_value_edit_text_write_to_us, "Ahmad Ali");
        host.type(R.id.phone_number_value_edit_text_write_to_us, "55123456");
        host.type(R.id.email_edit_text_write_to_us, "ahmad@example.com");
        host.type(R.id.subject_edit_text_user_write_to_us, "Hello");
        host.type(R.id.message_edit_text_write_to_us, "More shops please");
    }

    /** Scans this code; the spinner goes and the scan screen stays. */
    private void scanMember(String qr) {
        clickScan();
        deliverScan(Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", qr).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        // The spinner going away shows the reply, good or bad, was handled.
        host.runUntil(() -> !AppHost.hudShowing());
        assertTrue(host.screen() instanceof scanQR);
    }

    /** Starts the app as member 1 in Kuwait (the keys country pick and login leave) and opens the Settings tab. */
    private void openSettings() {
        // apply() updates the in-memory preferences at once, so the app sees these keys when it is
        // launched below. The QR key swaps the stub's service path for qr/1.png on the same base,
        // so the stub serves the member's QR image.
        AppHost.prefs().edit().putString("getLocation", "6").putString("language", "en").putString("UserID", "1").putString("birthdate", "05/05/1990")
                .putString("QR", host.server.baseUrl().replace("ASMX_WebServices/ASMX_AvenuesServices.asmx/", "qr/1.png")).apply();
        // StartActivity hands over to MainActivity. The 300 ms after that let the bottom bar and
        // first tab settle before the tap.
        host.launch(null).until(MainActivity.class);
        host.run(300);
        host.tap(R.id.setting_navigation);
        waitFor(SettingFragment.class);
        host.run(300);
    }

    private void openSubscribe() {
        openSettings();
        host.tap(R.id.merchant);
        waitFor(MerchantLogin.class);
        host.tap(R.id.sign_up_relative_layout_merchant_login);
        waitFor(Subscribe.class);
        host.run(500);
    }

    /** As merchant 1 (the keys a merchant login leaves), Settings → merchant. */
    private void openScanQR() {
        // With these keys set, tapping merchant opens the scan screen directly instead of the
        // login form.
        AppHost.prefs().edit().putString("MerchantID", "1").putString("BranchEN", "Sharq branch")
                .putString("offerEn", "20% off the bill").apply();
        openSettings();
        host.tap(R.id.merchant);
        waitFor(scanQR.class);
    }

    /** Taps scan; the scanner opens. */
    private void clickScan() {
        host.tap(R.id.scan_btn);
        host.run(200);
        // The scanner is an activity in the app's own package, so the host starts it on its stack
        // instead of adding it to outside.
        assertEquals("com.ralrilor.isavesmart.holder.CaptureActivityAnyOrientation", host.current().getClass().getName());
    }

    /** The scanner (a device here) closes with the result, which the host hands to the screen that asked for it. */
    private void deliverScan(int resultCode, Intent data) {
        // Sets the result on the current activity, the scanner, and finishes it. The first step
        // removes it and hands the result to the screen that started it for a result; the second
        // gives the result handling more looper time.
        Activity scanner = host.current();
        scanner.setResult(resultCode, data);
        scanner.finish();
        host.step();
        host.step();
    }

    /** The text of member 1's QR code, read from the image the member's phone shows. */
    private static String memberQr() {
        try {
            // Fetches the PNG that the QR key points at and decodes it with ZXing. Any failure,
            // from a stopped server to an unreadable code, becomes a RuntimeException.
            BufferedImageLuminanceSource image = new BufferedImageLuminanceSource(ImageIO.read(new URL(AppHost.prefs().getString("QR", ""))));
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(image))).getText();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Taps the drop-down, picks a row of the sheet and saves. */
    private void pick(int dropDown, int row) {
        host.tap(dropDown);
        host.step();
        // The picker sheet is a DialogFragment tagged Subscribe in the screen's child fragment
        // manager; country and category share it and its list id.
        Dialog sheet = ((DialogFragment) host.screen().getChildFragmentManager().findFragmentByTag("Subscribe")).getDialog();
        ListView list = sheet.findViewById(R.id.wheel_picker_country);
        // getChildAt counts only rows laid out on screen, so row must be a visible position; both
        // the position and the id are passed as row.
        list.performItemClick(list.getChildAt(row), row, row);
        sheet.findViewById(R.id.save_text_view).performClick();
        host.step();
    }

    /** Taps the button and leaves the screen before the web service answers. */
    private void leaveBeforeReply(int button) {
        // The click and the back press run while the test holds the stub server object's monitor.
        // Any stub code synchronized on that object therefore waits until the screen has been
        // left. The 500 ms after the block let the late reply arrive and be handled.
        synchronized (host.server) {
            host.view(button).performClick();
            host.back();
        }
        host.run(500);
    }

    private void waitFor(Class<? extends Fragment> type) {
        // The fragment must be resumed as well as of the right type, so its views exist before the
        // test reads or taps them. runUntil gives up after 150 steps with an AssertionError.
        host.runUntil(() -> host.current() instanceof MainActivity && type.isInstance(host.screen()) && host.screen().isResumed());
    }

    private Intent lastOutside() {
        // Throws if no outside intent has been recorded yet.
        return host.outside.get(host.outside.size() - 1);
    }

}
