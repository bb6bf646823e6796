/*
 * Robolectric tests that walk the app's account flows: log in, register, activate, renew, reset a
 * password, edit the profile, redeem a merchant code and list history. Each step goes through
 * AppHost, which launches activities, taps and types into views by id, and runs the app until a
 * condition holds. Replies come from WebServiceStub. Tests name calls in its FAILING set or put
 * bodies in BODIES to reach error paths, and lock host.server to hold a reply back while leaving a
 * screen. Helpers at the end chain into longer paths, such as openLogin, then loggedIn, then
 * openProfile.
 */
package com.ralrilor.isavesmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.android.material.textfield.TextInputLayout;
import com.ralrilor.isavesmart.fragments.Activation;
import com.ralrilor.isavesmart.fragments.ForgotPassword1;
import com.ralrilor.isavesmart.fragments.MyHistoryFragment;
import com.ralrilor.isavesmart.fragments.QrFragment;
import com.ralrilor.isavesmart.fragments.Renew;
import com.ralrilor.isavesmart.fragments.ShopDetails;
import com.ralrilor.isavesmart.fragments.UserLogin;
import com.ralrilor.isavesmart.fragments.UserRegister;
import com.ralrilor.isavesmart.fragments.WebFragment;
import com.ralrilor.isavesmart.fragments.update;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.webservice.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Each test gets a fresh AppHost, because JUnit builds a new instance for each test method;
     * stop() shuts it down after each test.
     */
    private final AppHost host = new AppHost();
    /**
     * Count of toasts that nextToast has already consumed. Each call waits for a toast shown after
     * the previous call instead of returning an old one.
     */
    private int toastsRead;

    @After
    public void stop() {
        host.stop();
    }

    /**
     * Covers all three login outcomes, one account each. Also checks that remember-me saves the
     * credentials only while the box is ticked.
     */
    @Test
    public void logInAnswersEachOutcomeAndRemembersMe() {
        openLogin();
        // The account exists but the password is wrong. The invalid-credentials toast shows, and
        // no password key is written to the preferences.
        logIn("55123456", "wrong12");
        assertEquals(str(R.string.user_name_or_password_are_invalid), nextToast());
        assertFalse(AppHost.prefs().contains("passwordShared"));
        ((CheckBox) host.view(R.id.remember_me_check_box_login)).setChecked(true);
        // With remember-me ticked, this not-yet-activated account lands on Activation. Reopening
        // the profile tab must then show the login form prefilled with the same pair.
        logIn("99123456", "pass123");
        host.runUntil(() -> host.screen() instanceof Activation);
        host.back();
        host.tap(R.id.profile_navigation);
        host.runUntil(() -> host.screen() instanceof UserLogin);
        assertEquals("99123456", host.text(R.id.user_name_or_email_edit_text));
        assertEquals("pass123", host.text(R.id.password_edit_text));
        // This account's membership has lapsed, so login routes to Renew instead of the QR screen.
        logIn("66123456", "pass123");
        host.runUntil(() -> host.screen() instanceof Renew);
        host.back();
        host.runUntil(() -> host.screen() instanceof UserLogin);
        ((CheckBox) host.view(R.id.remember_me_check_box_login)).setChecked(false);
        // With the box cleared, a successful login must leave neither saved-password key in the
        // preferences.
        logIn("55123456", "pass123");
        host.runUntil(() -> host.screen() instanceof QrFragment);
        assertEquals("Ahmad Ali", host.text(R.id.shop_name_text_view_fragment_qr));
        assertFalse(AppHost.prefs().contains("passwordShared") || AppHost.prefs().contains("rememberMePasswordAsUser"));
    }

    /**
     * The form checks run in a fixed order, one error per tap: empty user name, then empty
     * password, then a short password.
     */
    @Test
    public void logInChecksTheForm() {
        openLogin();
        host.tap(R.id.login_btn);
        assertEquals(str(R.string.email_or_user_name_can_not_be_empty), host.error(R.id.user_name_or_email_edit_text));
        host.type(R.id.user_name_or_email_edit_text, "55123456");
        host.tap(R.id.login_btn);
        assertEquals(str(R.string.password_can_not_be_empty), host.error(R.id.password_edit_text));
        host.type(R.id.password_edit_text, "pass");
        host.tap(R.id.login_btn);
        // "pass" has four characters, under the length the message asks for, so the password field
        // gets that error.
        assertEquals(str(R.string.password_must_be_more_than_6_charcters), host.error(R.id.password_edit_text));
    }

    /**
     * Each login-side screen must hide its progress spinner when its call fails; each part passes
     * once the spinner has gone.
     */
    @Test
    public void loginScreensCloseTheSpinnerOnAServerError() {
        openLogin();
        // The login call fails for the active account, so the spinner must close while the login
        // form stays.
        WebServiceStub.FAILING.add("WS_Login");
        logIn("55123456", "pass123");
        host.runUntil(() -> !AppHost.hudShowing());
        host.tap(R.id.forgot_password_text_view);
        host.runUntil(() -> host.screen() instanceof ForgotPassword1);
        WebServiceStub.FAILING.add("WS_ForgetPassword");
        host.type(R.id.phone_number_edit_text_forget_password, "55123456");
        host.type(R.id.email_edit_text_forget_password, "ahmad@example.com");
        host.tap(R.id.submit_btn_write_to_us);
        host.runUntil(() -> !AppHost.hudShowing());
        host.back();
        // Clearing first keeps the earlier failures out of this part. Activation and the
        // payment-type list now both fail; the payment-type failure is met on Renew below.
        WebServiceStub.FAILING.clear();
        WebServiceStub.FAILING.addAll(List.of("WS_UserActivation", "WS_GetPaymentTypeByCountry"));
        logIn("99123456", "pass123");
        host.runUntil(() -> host.screen() instanceof Activation);
        host.type(R.id.activation_code_edit_text, "4321");
        host.tap(R.id.submit_btn_write_to_us);
        host.runUntil(() -> !AppHost.hudShowing());
        host.back();
        host.tap(R.id.profile_navigation);
        host.runUntil(() -> host.screen() instanceof UserLogin);
        logIn("66123456", "pass123");
        // Renew loads payment types on open. With that call failing, the test waits for the
        // spinner to go, not for a payment value.
        host.runUntil(() -> host.screen() instanceof Renew && !AppHost.hudShowing());
        host.back();
        // Now only the renew submission fails, so the payment types load and Cash shows before
        // submit is tapped.
        WebServiceStub.FAILING.clear();
        WebServiceStub.FAILING.add("WS_Renew");
        logIn("66123456", "pass123");
        host.runUntil(() -> host.screen() instanceof Renew && host.text(R.id.drop_down_payment_renew).equals("Cash"));
        host.tap(R.id.submit_btn_write_to_us);
        host.runUntil(() -> !AppHost.hudShowing());
    }

    /**
     * Taps each submit and leaves before the reply. Then checks that the late reply does not move
     * the app to a screen of its own.
     */
    @Test
    public void leavingLoginScreensBeforeTheReply() {
        openLogin();
        host.type(R.id.user_name_or_email_edit_text, "55123456");
        host.type(R.id.password_edit_text, "wrong12");
        leaveBeforeReply(R.id.login_btn);
        host.tap(R.id.profile_navigation);
        host.runUntil(() -> host.screen() instanceof UserLogin);
        host.tap(R.id.forgot_password_text_view);
        host.runUntil(() -> host.screen() instanceof ForgotPassword1);
        host.type(R.id.phone_number_edit_text_forget_password, "55123456");
        host.type(R.id.email_edit_text_forget_password, "sara@example.com");
        leaveBeforeReply(R.id.submit_btn_write_to_us);
        // The forgot-password reply arrives after that screen is gone, and the app must still be
        // on login.
        assertTrue(host.screen() instanceof UserLogin);
        logIn("99123456", "pass123");
        host.runUntil(() -> host.screen() instanceof Activation);
        host.type(R.id.activation_code_edit_text, "1234");
        leaveBeforeReply(R.id.submit_btn_write_to_us);
        host.tap(R.id.profile_navigation);
        host.runUntil(() -> host.screen() instanceof UserLogin);
        logIn("66123456", "pass123");
        host.runUntil(() -> host.screen() instanceof Renew && host.text(R.id.drop_down_payment_renew).equals("Cash"));
        leaveBeforeReply(R.id.submit_btn_write_to_us);
        // Leaving Renew falls back to login once the held reply has been let through.
        host.runUntil(() -> host.screen() instanceof UserLogin);
        host.tap(R.id.sign_up_relative_layout);
        host.runUntil(() -> host.screen() instanceof UserRegister);
        fillRegister("55123456", "25/12/1990");
        host.tap(R.id.member_ship_relative_layout);
        clickRow(dialog(), "Gold Yearly");
        pick(R.id.drop_down_payment_user_register, "Cash");
        leaveBeforeReply(R.id.submit_btn_write_to_us);
        // The late registration reply must also leave the app on login.
        assertTrue(host.screen() instanceof UserLogin);
    }

    /**
     * Runs the same leave-before-reply check for the profile screen's three calls: opening it,
     * saving it and changing the password.
     */
    @Test
    public void leavingTheProfileBeforeTheReply() {
        loggedIn();
        // Opening the profile starts its loads. Going back inside the lock means those loads
        // answer only after the screen is gone.
        synchronized (host.server) {
            host.tap(R.id.update_profile_text_view);
            host.back();
        }
        // Gives the held replies time to land on the screen already closed.
        host.run(500);
        openProfileFromQr();
        leaveBeforeReply(R.id.save_btn_update_screen);
        openProfileFromQr();
        host.tap(R.id.reset_password_relative_layout);
        // The change-password dialog. Its save and the back press share one lock, so the reply
        // comes after the profile is gone.
        Dialog dialog = ShadowDialog.getLatestDialog();
        synchronized (host.server) {
            changePassword(dialog, "pass123", "newpass1", "newpass1");
            host.back();
        }
        host.run(500);
        // After all three late replies, the app must still show the QR screen.
        assertTrue(host.screen() instanceof QrFragment);
    }

    /**
     * Registers with cash payment. The app activates the account and logs in, shows the activation
     * toast, and keeps the entered birth date.
     */
    @Test
    public void subscribeWithCashLandsLoggedInOnQr() {
        openRegister();
        fillRegister("55999888", "25/12/1990");
        pick(R.id.drop_down_country_user_register, "Bahrain");
        pick(R.id.drop_down_city_user_register, "Manama");
        host.tap(R.id.member_ship_relative_layout);
        clickRow(dialog(), "Gold Yearly");
        // After Bahrain is picked, the membership row shows its price in that country's currency:
        // 20 BD here, while the default country in other tests gives 25 KD.
        assertEquals("Gold Yearly - 20 BD", host.text(R.id.member_ship_relative_layout));
        pick(R.id.drop_down_payment_user_register, "Cash");
        // Once a membership and a payment are chosen, the membership-required marker is hidden.
        assertEquals(View.GONE, host.view(R.id.member_ship_required_text_view_user_register).getVisibility());
        host.tap(R.id.submit_btn_write_to_us);
        host.runUntil(() -> host.screen() instanceof QrFragment);
        assertEquals("Your account is activated", nextToast());
        assertEquals("Lina Saad", host.text(R.id.shop_name_text_view_fragment_qr));
        host.tap(R.id.update_profile_text_view);
        // The birth date typed at sign-up reaches the profile screen unchanged.
        assertEquals("25/12/1990", host.text(R.id.birth_date_edit_text));
    }

    /**
     * Register validation. Text-field errors are checked right after typing, with no submit, so
     * they follow the text as it changes. Payment and membership are checked only on submit.
     */
    @Test
    public void subscribeChecksTheForm() {
        openRegister();
        host.tap(R.id.submit_btn_write_to_us);
        assertEquals(str(R.string.required_message_validation), layoutError(R.id.phone_number_text_input_layout_user_register));
        host.type(R.id.phone_number_edit_text_user_register, "45999888");
        // 45999888 is refused as a mobile number, while 55123456 on the next line passes.
        assertEquals(str(R.string.mobile_number_validation), layoutError(R.id.phone_number_text_input_layout_user_register));
        host.type(R.id.phone_number_edit_text_user_register, "55123456");
        host.type(R.id.password_edit_text_user_register, "abc");
        assertEquals(str(R.string.password_validation), layoutError(R.id.password_text_input_layout_user_register));
        host.type(R.id.password_edit_text_user_register, "secret1");
        host.type(R.id.confirm_password_edit_text_user_register, "secret2");
        assertEquals(str(R.string.password_not_matach), layoutError(R.id.confirm_password_text_input_layout_user_register));
        host.type(R.id.confirm_password_edit_text_user_register, "secret1");
        host.tap(R.id.submit_btn_write_to_us);
        // With no payment picked, the payment-required marker shows and the form stays.
        assertEquals(View.VISIBLE, host.view(R.id.payment_required_text_view_user_register).getVisibility());
        pick(R.id.drop_down_payment_user_register, "Cash");
        host.tap(R.id.submit_btn_write_to_us);
        // With a payment but no membership, the app stops with a toast.
        assertEquals(str(R.string.please_select_member_ship_type), nextToast());
        host.tap(R.id.member_ship_relative_layout);
        clickRow(dialog(), "Gold Yearly");
        host.tap(R.id.submit_btn_write_to_us);
        // A valid form reaches the server, which refuses 55123456 because that number already has
        // an account.
        assertEquals("This mobile number is already registered", nextToast());
    }

    /**
     * Register error paths. FAILING is never cleared here, so each later step runs with every
     * earlier failure still in force.
     */
    @Test
    public void registerClosesTheSpinnerOnServerErrors() {
        WebServiceStub.FAILING.add("WS_PostMemberShipRequest");
        openRegister();
        fillRegister("55999888", "25/12/1990");
        host.tap(R.id.member_ship_relative_layout);
        clickRow(dialog(), "Gold Yearly");
        pick(R.id.drop_down_payment_user_register, "Cash");
        host.tap(R.id.submit_btn_write_to_us);
        host.runUntil(() -> !AppHost.hudShowing());
        host.back();
        // no payment types yet: a membership can still be picked
        WebServiceStub.FAILING.add("WS_GetPaymentTypeByCountry");
        host.tap(R.id.sign_up_relative_layout);
        host.runUntil(() -> host.screen() instanceof UserRegister && !AppHost.hudShowing());
        host.tap(R.id.member_ship_relative_layout);
        clickRow(dialog(), "Gold Yearly");
        // With payment types failing, the membership dialog still works and shows the default
        // country's price, 25 KD.
        assertEquals("Gold Yearly - 25 KD", host.text(R.id.member_ship_relative_layout));
        host.back();
        // Now the country list and the membership types fail as well. The register screen must
        // still open and hide its spinner.
        WebServiceStub.FAILING.addAll(List.of("WS_GetCountry", "WS_GetMemberShipTypeMasterByCountry"));
        host.tap(R.id.sign_up_relative_layout);
        host.runUntil(() -> host.screen() instanceof UserRegister && !AppHost.hudShowing());
    }

    /**
     * Activation flow. An empty code gives the required error and a wrong code gives a server
     * toast. The right code returns to login, and the same account then logs in to the QR screen.
     */
    @Test
    public void activateWithTheCode() {
        openLogin();
        logIn("99123456", "pass123");
        host.runUntil(() -> host.screen() instanceof Activation);
        host.tap(R.id.submit_btn_write_to_us);
        assertEquals(str(R.string.required), host.error(R.id.activation_code_edit_text));
        host.type(R.id.activation_code_edit_text, "1234");
        host.tap(R.id.submit_btn_write_to_us);
        assertEquals("The activation code is not correct", nextToast());
        host.type(R.id.activation_code_edit_text, "4321");
        host.tap(R.id.submit_btn_write_to_us);
        host.runUntil(() -> host.screen() instanceof UserLogin);
        assertEquals("Your account is activated", nextToast());
        logIn("99123456", "pass123");
        host.runUntil(() -> host.screen() instanceof QrFragment);
    }

    /**
     * Online payment on sign-up. The first attempt is cancelled on the bank page. The second, with
     * a new mobile number, is paid and ends logged in.
     */
    @Test
    public void payOnlineThenGetLoggedInAutomatically() throws IOException {
        signUpByKNetAndCancel();
        // The cancelled attempt returns to the register form with its fields kept, so only the
        // mobile number changes before resubmitting.
        host.type(R.id.phone_number_edit_text_user_register, "55999777");
        host.tap(R.id.submit_btn_write_to_us);
        host.runUntil(() -> host.screen() instanceof WebFragment);
        paymentPage(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn_success_paid).performClick();
        host.runUntil(() -> host.screen() instanceof QrFragment);
        assertEquals("Lina Saad", host.text(R.id.shop_name_text_view_fragment_qr));
        // The new mobile number is what the app stores after the automatic login.
        assertEquals("55999777", AppHost.prefs().getString("mobile", ""));
    }

    /**
     * The account made by the cancelled online sign-up was never paid. Logging in with it routes
     * to Renew with the online method preselected, and paying there ends on the QR screen.
     */
    @Test
    public void renewAMembershipNeverPaidOnline() throws IOException {
        signUpByKNetAndCancel();
        host.tap(R.id.login_relative_layout);
        host.runUntil(() -> host.screen() instanceof UserLogin);
        logIn("55999888", "secret1");
        host.runUntil(() -> host.screen() instanceof Renew && host.text(R.id.drop_down_payment_renew).equals("K-Net"));
        host.tap(R.id.submit_btn_write_to_us);
        host.runUntil(() -> host.screen() instanceof WebFragment);
        paymentPage(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn_success_paid).performClick();
        host.runUntil(() -> host.screen() instanceof QrFragment);
    }

    /**
     * Renews an expired account. The last membership and payment are preselected and a different
     * type is chosen; after logging in again, the new type shows on the QR screen.
     */
    @Test
    public void renewAnExpiredMembership() {
        openLogin();
        logIn("66123456", "pass123");
        host.runUntil(() -> host.screen() instanceof Renew);
        // Both preselections fill in after the screen opens, so each one is awaited before
        // tapping.
        host.runUntil(() -> host.text(R.id.member_ship_name_text_view_renew).equals("Gold Yearly - 25 KD"));
        host.runUntil(() -> host.text(R.id.drop_down_payment_renew).equals("Cash"));
        host.tap(R.id.member_ship_layout_renew);
        clickRow(dialog(), "Free Basic");
        host.tap(R.id.submit_btn_write_to_us);
        host.runUntil(() -> host.screen() instanceof UserLogin);
        // The toast ends in a date, so only its prefix is compared.
        assertTrue(nextToast().startsWith("Your membership is renewed till "));
        logIn("66123456", "pass123");
        host.runUntil(() -> host.screen() instanceof QrFragment);
        assertTrue(host.text(R.id.description_shop_text_view_fragment_qr).startsWith("Free Basic - valid till "));
    }

    /**
     * Renew when no membership can be preselected: the screen must flag the membership as required
     * until one is chosen.
     */
    @Test
    public void renewFromATypeNoLongerOffered() {
        openLogin();
        // the member's last type (9) is not in the country's list any more
        WebServiceStub.BODIES.put("WS_Login", "<string>{\"Result\":\"Renew\",\"CountryID\":\"6\",\"UserID\":\"2\",\"SubId\":\"9\",\"PayId\":\"1\",\"PkId\":\"2\"}</string>");
        logIn("66123456", "pass123");
        // Waits until the payment is filled and the membership-required marker shows, since no
        // listed type matches the member's last one.
        host.runUntil(() -> host.screen() instanceof Renew && host.text(R.id.drop_down_payment_renew).equals("Cash")
                && host.view(R.id.required_text_view_member_ship_renew).getVisibility() == View.VISIBLE);
        host.tap(R.id.member_ship_layout_renew);
        clickRow(dialog(), "Free Basic");
        host.tap(R.id.submit_btn_write_to_us);
        host.runUntil(() -> host.screen() instanceof UserLogin);
        assertTrue(nextToast().startsWith("Your membership is renewed till "));
    }

    /**
     * Forgot password. Phone and e-mail are checked on the screen, and a mismatched pair gets a
     * server toast. A matching pair returns to login with the new password in a toast.
     */
    @Test
    public void forgotPasswordGivesANewOne() {
        openLogin();
        host.tap(R.id.forgot_password_text_view);
        host.runUntil(() -> host.screen() instanceof ForgotPassword1);
        host.tap(R.id.submit_btn_write_to_us);
        assertEquals(str(R.string.phone_number_can_not_be_empty), host.error(R.id.phone_number_edit_text_forget_password));
        host.type(R.id.phone_number_edit_text_forget_password, "55123456");
        // "ahmad@" has no domain, so the e-mail check fails before any call is made.
        host.type(R.id.email_edit_text_forget_password, "ahmad@");
        host.tap(R.id.submit_btn_write_to_us);
        assertEquals(str(R.string.email_is_invalid), host.error(R.id.email_edit_text_forget_password));
        host.type(R.id.email_edit_text_forget_password, "sara@example.com");
        host.tap(R.id.submit_btn_write_to_us);
        assertEquals("The mobile number and the e-mail do not match", nextToast());
        host.type(R.id.email_edit_text_forget_password, "ahmad@example.com");
        host.tap(R.id.submit_btn_write_to_us);
        host.runUntil(() -> host.screen() instanceof UserLogin);
        // The new password is the toast text minus its fixed prefix; logging in with it shows the
        // reset took effect.
        logIn("55123456", nextToast().replace("Your new password is ", ""));
        host.runUntil(() -> host.screen() instanceof QrFragment);
    }

    /**
     * QR screen for the active account. Name and description are there at once, while the savings
     * total and the QR image arrive later and are awaited.
     */
    @Test
    public void myQrShowsNameCodeDescriptionAndSavings() {
        loggedIn();
        assertEquals("Ahmad Ali", host.text(R.id.shop_name_text_view_fragment_qr));
        assertTrue(host.text(R.id.description_shop_text_view_fragment_qr).startsWith("Gold Yearly - valid till "));
        // Savings show with three decimals followed by the currency.
        host.runUntil(() -> host.text(R.id.saving_text_view).equals("14.500 KD"));
        ImageView qr = host.view(R.id.qr_code_image_view);
        // Picasso loads the QR bitmap, so the test waits until the image view holds Picasso's
        // drawable.
        host.runUntil(() -> qr.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
    }

    /**
     * Redeem by code. Every box is required, an unknown code gets a server message, and a known
     * code with a discount adds that discount to the savings total.
     */
    @Test
    public void redeemByTypingAMerchantCode() {
        loggedIn();
        host.tap(R.id.redeem);
        assertEquals(str(R.string.required), host.error(R.id.edit_txt1));
        // Four digits fill boxes one to four and leave the fifth empty, which is the box that gets
        // flagged.
        typeCode("1111");
        host.tap(R.id.redeem);
        assertEquals(str(R.string.required), host.error(R.id.edit_txt5));
        // A full five-digit code that matches no merchant.
        typeCode("11119");
        host.tap(R.id.redeem);
        assertEquals("Unknown merchant", closeMessage());
        typeCode("11111");
        host.type(R.id.note, "Lunch");
        host.type(R.id.discount_value_edit_text, "3");
        host.tap(R.id.redeem);
        assertEquals("Saved: 3.000 KD discount at Burger Hub", closeMessage());
        // 14.500 KD before, plus the 3 just redeemed, gives 17.500 KD.
        host.runUntil(() -> host.text(R.id.saving_text_view).equals("17.500 KD"));
    }

    /**
     * Redeem error paths: a discount that is not a number, a failing call, a reply that is not the
     * expected body, and the app sent to the background mid-call.
     */
    @Test
    public void redeemWithADiscountThatIsNoNumberAFailingServerOrTheAppLeftBeforeTheReply() {
        loggedIn();
        typeCode("11111");
        // A lone dot is not a number, so it is rejected before any call.
        host.type(R.id.discount_value_edit_text, ".");
        host.tap(R.id.redeem);
        assertEquals(str(R.string.discount_value_invalid), host.error(R.id.discount_value_edit_text));
        host.type(R.id.discount_value_edit_text, "3");
        WebServiceStub.FAILING.add("WS_PostMerchantTransactionWithMrchantCode");
        host.tap(R.id.redeem);
        host.runUntil(() -> !AppHost.hudShowing());
        WebServiceStub.FAILING.clear();
        // This body is not in the <string>-wrapped JSON form that the login reply elsewhere uses,
        // and the spinner must still close.
        WebServiceStub.BODIES.put("WS_PostMerchantTransactionWithMrchantCode", "<html/>");
        host.tap(R.id.redeem);
        host.runUntil(() -> !AppHost.hudShowing());
        // Clearing BODIES gives the call its normal reply again for the background case.
        WebServiceStub.BODIES.clear();
        // The app goes to the background before the reply comes.
        host.view(R.id.redeem).performClick();
        // Pauses and stops the top activity while its call is out, then after a run restarts and
        // resumes it. The QR screen must still show and the spinner must be gone.
        host.stack.get(host.stack.size() - 1).pause().stop();
        host.run(500);
        host.stack.get(host.stack.size() - 1).restart().resume();
        host.step();
        assertTrue(host.screen() instanceof QrFragment);
        assertFalse(AppHost.hudShowing());
    }

    /**
     * Profile edit round trip. Name, birth date and nationality are changed and saved, then read
     * back after logging out and in.
     */
    @Test
    public void editMyProfile() {
        openProfile();
        Spinner nationality = host.view(R.id.nationality_spinner);
        // The spinner starts on the account's stored nationality.
        assertEquals("Kuwaiti", nationality.getSelectedItem());
        host.type(R.id.name_edit_text, "Ahmad Saleh");
        pickDate(R.id.birth_date_edit_text, "25/12/1991");
        nationality.setSelection(position(nationality, "Egyptian"));
        // Lets the spinner's selection change be handled before saving.
        host.step();
        host.tap(R.id.save_btn_update_screen);
        assertEquals("Sucess", nextToast());
        logOutAndIn("55123456", "pass123");
        host.tap(R.id.update_profile_text_view);
        // The reopened profile waits for the nationality list to load before the saved values are
        // read.
        host.runUntil(() -> ((Spinner) host.view(R.id.nationality_spinner)).getCount() > 1);
        assertEquals("Ahmad Saleh", host.text(R.id.name_edit_text));
        assertEquals("25/12/1991", host.text(R.id.birth_date_edit_text));
        assertEquals("Egyptian", ((Spinner) host.view(R.id.nationality_spinner)).getSelectedItem());
    }

    /**
     * Profile validation runs in order: name, then birth-date year, then e-mail.
     */
    @Test
    public void editProfileChecksTheForm() {
        openProfile();
        host.type(R.id.name_edit_text, "");
        host.tap(R.id.save_btn_update_screen);
        assertEquals(str(R.string.required), host.error(R.id.name_edit_text));
        host.type(R.id.name_edit_text, "Ahmad Ali");
        // A year in the future is refused with one message.
        pickDate(R.id.birth_date_edit_text, "01/01/2100");
        host.tap(R.id.save_btn_update_screen);
        assertEquals(str(R.string.this_year_invalid), layoutError(R.id.date_of_birth_text_input_layout));
        // A date five years back gets a different message. The year is computed from today, so the
        // case holds whenever the test runs.
        pickDate(R.id.birth_date_edit_text, "01/01/" + (Calendar.getInstance().get(Calendar.YEAR) - 5));
        host.tap(R.id.save_btn_update_screen);
        assertEquals(str(R.string.year_error_message), layoutError(R.id.date_of_birth_text_input_layout));
        // 1990 passes both date checks, so the e-mail check gets to run.
        pickDate(R.id.birth_date_edit_text, "01/01/1990");
        host.type(R.id.email_edit_text, "ahmad@");
        host.tap(R.id.save_btn_update_screen);
        assertEquals(str(R.string.email_is_invalid), host.error(R.id.email_edit_text));
    }

    /**
     * The profile screen must hide its spinner even when the nationality list fails.
     */
    @Test
    public void profileClosesTheSpinnerOnAServerError() {
        loggedIn();
        WebServiceStub.FAILING.add("WS_GetNationality");
        host.tap(R.id.update_profile_text_view);
        host.runUntil(() -> host.screen() instanceof update && !AppHost.hudShowing());
    }

    /**
     * Change password. An empty old password, a short new password and a mismatched confirmation
     * are caught in the dialog, and a wrong old password gets a server toast. Then the change
     * succeeds and the new password logs in.
     */
    @Test
    public void changeMyPasswordThenLogOutAndInWithIt() {
        openProfile();
        host.tap(R.id.reset_password_relative_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        changePassword(dialog, "", "", "");
        assertEquals(str(R.string.password_can_not_be_empty), dialogError(dialog, R.id.old_password_edit_text));
        changePassword(dialog, "pass123", "abc", "abc");
        assertEquals(str(R.string.password_must_be_more_than_6_charcters), dialogError(dialog, R.id.new_password_edit_text));
        changePassword(dialog, "pass123", "newpass1", "newpass2");
        assertEquals(str(R.string.password_not_matach), dialogError(dialog, R.id.new_password_edit_text));
        changePassword(dialog, "wrong12", "newpass1", "newpass1");
        assertEquals("The old password is not correct", nextToast());
        // The dialog is opened again for the next attempt, and the latest dialog is used rather
        // than the one held above.
        host.tap(R.id.reset_password_relative_layout);
        changePassword(ShadowDialog.getLatestDialog(), "pass123", "newpass1", "newpass1");
        assertEquals("Your password has been changed", nextToast());
        logOutAndIn("55123456", "newpass1");
    }

    /**
     * Favourites show only saved shops, and tapping a row opens that shop's details.
     */
    @Test
    public void myFavouritesListTheSavedShops() {
        openProfile();
        host.tap(R.id.favourite_offer_relative_layout);
        host.runUntil(() -> host.texts().contains("Sushi Bay"));
        // A shop that is not a favourite must be absent from the list.
        assertFalse(host.texts().contains("Burger Hub"));
        clickRow(host.view(R.id.favourite_offer_recycler), "Sushi Bay");
        host.runUntil(() -> host.screen() instanceof ShopDetails);
    }

    /**
     * A failing favourites call must not leave the spinner up. A fixed run is used because there
     * is no list to wait for.
     */
    @Test
    public void myFavouritesDropTheSpinnerOnAServerError() {
        openProfile();
        WebServiceStub.FAILING.add("WS_GetMyFavouritListByCountry");
        host.tap(R.id.favourite_offer_relative_layout);
        host.run(1000);
        assertFalse(AppHost.hudShowing());
    }

    /**
     * A bottom-sheet picker that is open when the activity is recreated must not come back with
     * the new screen.
     */
    @Test
    public void aPickerOpenWhenTheScreenIsMadeAgainCloses() {
        openRegister();
        host.tap(R.id.drop_down_gender_user_register);
        // While open, the gender picker is a child fragment of the register screen.
        assertFalse(host.screen().getChildFragmentManager().getFragments().isEmpty());
        // Recreates the top activity, as a configuration change would.
        host.stack.get(host.stack.size() - 1).recreate();
        host.run(500);
        assertTrue(host.screen() instanceof UserRegister);
        assertTrue(host.screen().getChildFragmentManager().getFragments().isEmpty());
    }

    /**
     * History lists each saving. Each expected entry is one row's texts as host.texts() reports
     * them, with lines joined by newlines.
     */
    @Test
    public void myHistoryListsTheSavings() {
        openProfile();
        host.tap(R.id.my_history_relative_layout);
        host.runUntil(() -> host.texts().contains("Style House"));
        assertTrue(host.texts().contains("Style House\nKuwait City, Qibla\n"));
        // A row with a saving also carries its total-discount line.
        assertTrue(host.texts().contains("Total discount: 12.000 KD\nBurger Hub\nKuwait City, Sharq\n"));
    }

    /**
     * History under three failures in turn: a failing call, a body not in the expected form, and
     * the server stopped. Each time the spinner must go and back must return to the profile.
     */
    @Test
    public void myHistoryWhenTheServerFails() {
        openProfile();
        WebServiceStub.FAILING.add("WS_GetUserHistoryByCountry");
        openHistory();
        WebServiceStub.FAILING.clear();
        WebServiceStub.BODIES.put("WS_GetUserHistoryByCountry", "<html/>");
        openHistory();
        // Stopping the server comes last, because no later call in this test could be answered.
        host.server.stop();
        openHistory();
    }

    // ---- helpers ----

    /** From the profile screen, opens my history, waits for its spinner to go, and goes back. */
    private void openHistory() {
        host.tap(R.id.my_history_relative_layout);
        host.runUntil(() -> host.screen() instanceof MyHistoryFragment);
        host.runUntil(() -> !AppHost.hudShowing());
        host.back();
        // Back must land on the profile with no spinner left over from the history screen.
        host.runUntil(() -> host.screen() instanceof update && !AppHost.hudShowing());
    }

    /**
     * Starts the app with a chosen location and English, passes the intro screen, and reaches the
     * login form on the main activity.
     */
    private void openLogin() {
        // Written before launch so the app starts with both values already set.
        AppHost.prefs().edit().putString("getLocation", "6").putString("language", "en").apply();
        // Waits for the intro screen before tapping its login button.
        host.launch(null).until(HowItWork.class);
        host.tap(R.id.login_email_btn);
        host.until(MainActivity.class);
        host.runUntil(() -> host.screen() instanceof UserLogin);
    }

    /** Taps the button and leaves the screen before the web service answers. */
    private void leaveBeforeReply(int button) {
        // While the server's monitor is held, the reply cannot be delivered between the click and
        // the back press.
        synchronized (host.server) {
            host.view(button).performClick();
            host.back();
        }
        // After the lock is released, gives the late reply time to arrive on the screen already
        // left.
        host.run(500);
    }

    /**
     * Types both fields and taps login. Waiting for the result is left to the caller.
     */
    private void logIn(String user, String password) {
        host.type(R.id.user_name_or_email_edit_text, user);
        host.type(R.id.password_edit_text, password);
        host.tap(R.id.login_btn);
    }

    /** Waits for a toast after the last one read here and returns its text. */
    private String nextToast() {
        // Example: after two toasts, toastsRead is 2; this waits until a third shows, stores 3 and
        // returns that toast. If two toasts appear together, only the later one is returned.
        host.runUntil(() -> ShadowToast.shownToastCount() > toastsRead);
        toastsRead = ShadowToast.shownToastCount();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Logs in the active account and waits for its QR screen.
     */
    private void loggedIn() {
        openLogin();
        logIn("55123456", "pass123");
        host.runUntil(() -> host.screen() instanceof QrFragment);
    }

    private void openProfile() {
        loggedIn();
        openProfileFromQr();
    }

    private void openProfileFromQr() {
        host.tap(R.id.update_profile_text_view);
        host.runUntil(() -> host.screen() instanceof update);
        // The nationality list has loaded once the spinner holds more than one entry; tests read
        // the form only after that.
        host.runUntil(() -> ((Spinner) host.view(R.id.nationality_spinner)).getCount() > 1);
    }

    /** Logs out on the profile screen, then logs in again from the new main screen's profile tab. */
    private void logOutAndIn(String user, String password) {
        // Logout starts a new activity. The test waits for the current one to change, then checks
        // the stored user id is reset to "-1".
        Activity before = host.current();
        host.tap(R.id.logout_btn);
        host.runUntil(() -> host.current() != before);
        assertEquals("-1", AppHost.prefs().getString("UserID", ""));
        host.tap(R.id.profile_navigation);
        host.runUntil(() -> host.screen() instanceof UserLogin);
        logIn(user, password);
        host.runUntil(() -> host.screen() instanceof QrFragment);
    }

    /**
     * Sets the three dialog fields, saves, and steps once so errors or toasts are in place for the
     * caller.
     */
    private void changePassword(Dialog dialog, String old, String password, String confirm) {
        ((EditText) dialog.findViewById(R.id.old_password_edit_text)).setText(old);
        ((EditText) dialog.findViewById(R.id.new_password_edit_text)).setText(password);
        ((EditText) dialog.findViewById(R.id.confirm_password_edit_text)).setText(confirm);
        dialog.findViewById(R.id.save_btn_change_password).performClick();
        host.step();
    }

    private static String dialogError(Dialog dialog, int id) {
        // String.valueOf turns a missing error into "null", so a failed check shows as an
        // assertEquals mismatch rather than an exception.
        return String.valueOf(((EditText) dialog.findViewById(id)).getError());
    }

    private void typeCode(String code) {
        // Types one character per box. A code shorter than five leaves the rest of the boxes
        // empty, and characters past the fifth are ignored.
        int[] boxes = {R.id.edit_txt1, R.id.edit_txt2, R.id.edit_txt3, R.id.edit_txt4, R.id.edit_txt5};
        for (int i = 0; i < boxes.length; i++) {
            host.type(boxes[i], i < code.length() ? code.substring(i, i + 1) : "");
        }
    }

    /** The message of the message dialog, which it then closes with OK. */
    private String closeMessage() {
        // Waits for a showing dialog that has the message view, so a different dialog is not read
        // by mistake.
        host.runUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.message_text_view) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.message_text_view)).getText().toString();
        // Closes with OK and steps, so the next action starts with the dialog gone.
        dialog.findViewById(R.id.positive_btn).performClick();
        host.step();
        return message;
    }

    /**
     * Does the browser's part on the payment page the app opened: loads it, or pays (posts its
     * form), and hands the app the console message that the page's Cancel button or script logs.
     */
    private void paymentPage(boolean pay) throws IOException {
        // The URL comes from the WebFragment's "Url" argument, and the test fetches it directly in
        // place of the WebView.
        String url = host.screen().getArguments().getString("Url");
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (pay) {
            // Paying is a POST with an empty body; a plain GET only loads the page.
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().close();
        }
        // Finds the first console.log('word') call in the page and keeps the word. The dot in the
        // pattern matches any character, and \w+ matches only letters, digits and underscores.
        Matcher log = Pattern.compile("console.log\\('(\\w+)'\\)").matcher(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // A page with no such call fails the test here.
        assertTrue(log.find());
        // Passes the word to the app's WebChromeClient as a console message, the way the WebView
        // would.
        shadowOf((WebView) host.view(R.id.web_view_fragment)).getWebChromeClient()
                .onConsoleMessage(new ConsoleMessage(log.group(1), url, 1, ConsoleMessage.MessageLevel.LOG));
        host.step();
    }

    private void pickDate(int field, String ddMMyyyy) {
        host.tap(field);
        // Example: "25/12/1990" becomes updateDate(1990, 11, 25). The month is lowered by one
        // because DatePicker months count from 0.
        String[] dmy = ddMMyyyy.split("/");
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(Integer.parseInt(dmy[2]), Integer.parseInt(dmy[1]) - 1, Integer.parseInt(dmy[0]));
        // Confirms with the dialog's positive button, then steps so the field shows the date.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.step();
    }

    /**
     * Matches each item with equals and returns -1 when the item is absent; pick uses that to wait
     * until the list is filled.
     */
    private static int position(AdapterView<?> list, String item) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).equals(item)) {
                return i;
            }
        }
        return -1;
    }

    private static View dialog() {
        // The decor view holds the dialog's whole view tree, so find can search all of it.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private String layoutError(int id) {
        // Same "null" handling as dialogError, applied to a TextInputLayout's error.
        return String.valueOf(((TextInputLayout) host.view(id)).getError());
    }

    private void openRegister() {
        openLogin();
        host.tap(R.id.sign_up_relative_layout);
        host.runUntil(() -> host.screen() instanceof UserRegister);
    }

    /** Signs up for Gold Yearly paying by K-Net, and cancels on the bank's page. */
    private void signUpByKNetAndCancel() throws IOException {
        openRegister();
        fillRegister("55999888", "25/12/1990");
        host.tap(R.id.member_ship_relative_layout);
        clickRow(dialog(), "Gold Yearly");
        pick(R.id.drop_down_payment_user_register, "K-Net");
        host.tap(R.id.submit_btn_write_to_us);
        host.runUntil(() -> host.screen() instanceof WebFragment);
        // Loads the payment page without paying, so the cancel message goes to the app and it
        // returns to the register form.
        paymentPage(false);
        host.runUntil(() -> host.screen() instanceof UserRegister);
    }

    /** Fills the register form but for country, city, membership and payment. */
    private void fillRegister(String mobile, String birthDate) {
        host.type(R.id.name_edit_text_user_register, "Lina Saad");
        host.type(R.id.phone_number_edit_text_user_register, mobile);
        host.type(R.id.email_edit_text_user_register, "lina@example.com");
        pickDate(R.id.date_of_birth_edit_text_user_register, birthDate);
        host.type(R.id.password_edit_text_user_register, "secret1");
        host.type(R.id.confirm_password_edit_text_user_register, "secret1");
        pick(R.id.drop_down_gender_user_register, "Female");
    }

    /** Opens a bottom sheet, taps the item once it is listed, and saves. */
    private void pick(int opener, String item) {
        host.tap(opener);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Every bottom sheet's wheel is looked up by the same id. The test waits until the item is
        // listed, since a list can fill after the sheet opens.
        WheelPicker wheel = sheet.findViewById(R.id.wheel_picker_country);
        host.runUntil(() -> position(wheel, item) >= 0);
        // Selects the item as a tap would; Save then applies it.
        wheel.performItemClick(null, position(wheel, item), 0);
        sheet.findViewById(R.id.save_text_view).performClick();
        host.step();
    }

    /** Taps the row of a list that shows the given text. */
    private void clickRow(View root, String text) {
        // find returns null when no view shows the text, and the climb below then throws.
        View v = find(root, text);
        // Climbs until the parent is a RecyclerView, so the click lands on the whole row view, not
        // just its text.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        host.step();
    }

    /**
     * Depth-first search in child order. Returns the first TextView, including subclasses such as
     * buttons and edit texts, whose whole text equals the string; otherwise null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String str(int id) {
        // Reads a string resource through the running application, so expected messages follow the
        // app's current strings.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
