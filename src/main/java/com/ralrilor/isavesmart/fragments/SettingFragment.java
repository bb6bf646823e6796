/*
 * Builds the app's settings screen. It inflates the layout, binds each row and social icon, and
 * loads one settings record from the web service through Retrofit. That record, held in
 * settingResponse, supplies the external links, share texts, phone number and invite URL, so those
 * taps do nothing until the load succeeds. Navigation either replaces the fragment in
 * fragment_container_home_layout and adds a back-stack entry, or starts an activity. The
 * DarPriorityShared preferences hold the location, merchant id, push state and language, and
 * Constant.language sets the arrow direction and which localized text is opened.
 */
package com.ralrilor.isavesmart.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.ralrilor.isavesmart.CountryActivity;
import com.ralrilor.isavesmart.HowItWork;
import com.ralrilor.isavesmart.MainActivity;
import com.ralrilor.isavesmart.Models.Setting.SettingResponse;
import com.ralrilor.isavesmart.Network.NetworkUtil;
import com.ralrilor.isavesmart.Network.RetrofitInterface;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.Utills.Helper;
import com.kaopiz.kprogresshud.KProgressHUD;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every fragment transaction here replaces the content of fragment_container_home_layout, so the
 * hosting activity's layout must contain a view with that id.
 */
public class SettingFragment extends Fragment {

    private RelativeLayout countryRelativeLayout,
            callUsLayout;
    /**
     * The arrow images are found in initView and turned 180 degrees by
     * checkLanguageAndModifyDesign when the language is Arabic.
     */
    private ImageView languageArrow;
    private RelativeLayout languageRelativeLayout;
    private ImageView promotionListArrow;



    private RelativeLayout promotionListRelativeLayout;


    private RelativeLayout NotificationRelativeLayout;


    private ImageView merchantRegisterArrow;



    private RelativeLayout MerchantRegisterRelativeLayout;


    private ImageView aboutUsArrow;

    private RelativeLayout howItWorksRelativeLayout;

    private RelativeLayout termsAndConditionRelativeLayout;

    private ImageView twitterImageView;
    private ImageView facebookImageView;
    private ImageView instagramImageView;
    private ImageView webSiteImageView;

    private ImageView countryArrow;

    private ImageView contactUsArrow;

    private ImageView howItWorkArrow;

    private ImageView termAndConditionArrow;
    /**
     * Its checked state starts from the "pushNotificationState" preference, and each user toggle
     * writes that preference again.
     */
    private SwitchCompat notificationSwitch;


    /**
     * Assigned in onCreateView before any method that reads or writes preferences runs.
     */
    public SharedPreferences mySharedPreferences;

    /**
     * Set in onCreateView before getSettingData is called, because both network methods use it to
     * build their calls.
     */
    private RetrofitInterface retrofitInterface;


    /**
     * Starts as an empty instance so hasSetting can be called before the network reply arrives. A
     * successful parse in getSettingData replaces it.
     */
    private SettingResponse settingResponse = new SettingResponse();
    /**
     * One WebFragment shared by the About Us, Terms and social links. Its arguments are rewritten
     * before each replaceFragment call.
     */
    private WebFragment webFragment = new WebFragment();
    /**
     * Shared arguments bundle for webFragment. Keys persist between taps, so the two
     * butDataInBundleForWebView overloads set or remove "isFromShopDetails" on every use.
     */
    private Bundle bundle = new Bundle();
    /**
     * Built in progress() but not shown there. getSettingData and updateNotification show it, and
     * their callbacks dismiss it.
     */
    KProgressHUD hud;
    /**
     * Raw "getLocation" preference string. It is converted with Integer.valueOf before it is sent
     * as the settings request id.
     */
    private String countryId;
    private RelativeLayout aboutUsRelativeLayout;

    private ImageView inviteFriendImageView;
    private RelativeLayout inviteFriendRelativeLayout;
    private ImageView snapChatImageView;


    // variables that to do the call to scan Qr Code
    String MerchantID;
    private RelativeLayout contactUsRelativeLayout;
    private RelativeLayout shareLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The steps below depend on their order. Views must be bound before the arrows are rotated
        // and the listeners attached. The preferences must be loaded before setSwitchData reads
        // them. hud must exist before getSettingData shows it.
        View view = inflater.inflate(R.layout.setting_fragmnet, container, false);
        initView(view);
        checkLanguageAndModifyDesign();
        retrofitInterface = NetworkUtil.getRetrofit();

        mySharedPreferences = getActivity().getSharedPreferences("DarPriorityShared", Context.MODE_PRIVATE);
        countryId = mySharedPreferences.getString("getLocation", "");
        MerchantID = mySharedPreferences.getString("MerchantID", "");
        // Runs before setClickOnItems attaches the checked-change listener, so restoring the saved
        // state does not trigger a notification request.
        setSwitchData();
        progress();
        setClickOnItems();
        // The user name "web" and password "123" are sent as fixed request parameters. The request
        // runs asynchronously and the view is returned before the reply arrives.
        getSettingData(Integer.valueOf(countryId), "web", "123");


        return view;
    }

    private void setSwitchData() {
        boolean notificationSwitchValue = mySharedPreferences.getBoolean("pushNotificationState", false);
        notificationSwitch.setChecked(notificationSwitchValue);
    }

    private void setClickOnItems() {
        setClickOnCountry();
        setClickOnLanguage();
        setClickOnNotification();
        setClickOnPromotionList();
        setClickOnMerchantRegister();
        setClickOnHowItWorks();
        setClickOnTermsAndCondition();
        setClickOnFaceBook();
        setClickOnInstgram();
        setClickOnTwitter();
        setClickOnWebSite();
        setClickOnInviteFriend();
        seClickOnContactUs();
        setClickOnAboutUs();
        setClickOnSnapChat();
        // Unlike the other rows, this one uses a lambda and has its guard inside setClickOnCallUs
        // instead of in the listener.
        callUsLayout.setOnClickListener(v -> setClickOnCallUs());

    }

    private void setClickOnCallUs() {
        Helper helper = new Helper();
        // The number comes from the first settings entry, so nothing happens until
        // getSettingData has loaded one.
        if (!hasSetting()) {
            return;
        }
        // Helper.doCall receives the call-us phone string from the first settings entry and the
        // current context.
        helper.doCall(settingResponse.getSetting().get(0).getCallusphone(),getContext());

    }

    private void setClickOnSnapChat() {
        snapChatImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hasSetting()) {
                    return;
                }
                // Snapchat opens in a Chrome Custom Tab, while the other social icons open inside
                // webFragment.
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                        .build();
                customTabsIntent.launchUrl(getContext()
                        , Uri.parse(settingResponse.getSetting().get(0).getSnapChat()));
            }
        });
    }

    private void setClickOnAboutUs() {
        aboutUsRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hasSetting()) {
                    return;
                }
                // The "ar", "en" and "ru" languages each pick their own About Us URL. Any other
                // language leaves the bundle as an earlier tap left it before replaceFragment
                // runs.
                if (Constant.language.equals("ar"))
                {
                    butDataInBundleForWebView(settingResponse.getSetting().get(0).getAboutusar(),true);
                }else if (Constant.language.equals("en"))
                {
                    butDataInBundleForWebView(settingResponse.getSetting().get(0).getAboutusen(),true);
                }else if (Constant.language.equals("ru"))
                {
                    butDataInBundleForWebView(settingResponse.getSetting().get(0).getAboutuslanguage3(),true);
                }

                replaceFragment();
            }
        });
    }

    private void setClickOnInviteFriend() {
        inviteFriendRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks both the fragment manager and the loaded settings, because the invite
                // link comes from the first settings entry.
                if (getFragmentManager() != null && hasSetting()) {
                    inviteFriends inviteFriends = new inviteFriends();
                    // A new local bundle is used here, not the shared field, so the webFragment
                    // arguments stay unchanged.
                    Bundle bundle = new Bundle();
                    bundle.putString("shareInviteFriendLink",settingResponse.getSetting().get(0).getShareurl());
                    inviteFriends.setArguments(bundle);
                    getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout,
                            inviteFriends).addToBackStack(null).commit();
                }
            }
        });
    }

    /**
     * Loads the settings record that every link, share and call action reads from. Until this
     * returns, settingResponse is the empty instance made at field init, so those taps check
     * hasSetting() first.
     */
    private void getSettingData(Integer id, String webServiceUserName, String webServicePassword) {
        hud.show();
        Call<ResponseBody> getSetting = retrofitInterface.getSettings(id, webServiceUserName,
                webServicePassword);


        getSetting.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)

            {
                // The HUD is dismissed whatever the HTTP status. A failed or unreadable reply
                // leaves settingResponse without an entry.
                if (response.isSuccessful()) {
                    String parsedXml;
                    try {
                        // The body is consumed once with string(). Constant.parseXML turns it into
                        // the JSON text that Gson maps to SettingResponse.
                        parsedXml = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        // A parse error is swallowed by the empty catch and leaves the previous
                        // settingResponse in place. hasSetting also guards against a null result.
                        settingResponse = gson.fromJson(parsedXml, SettingResponse.class);
                    } catch (Exception e)
                    {

                    }

                }
                hud.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hud.dismiss();
            }
        });
    }

    /** True once getSettingData has loaded a settings entry. */
    private boolean hasSetting() {
        return settingResponse != null && settingResponse.getSetting() != null && !settingResponse.getSetting().isEmpty();
    }

    private void seClickOnContactUs() {
        contactUsRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getFragmentManager returns null once the fragment is detached, so the
                // transaction is skipped in that case.
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout,
                            new write_To_Us()).addToBackStack(null).commit();
                }
            }
        });
    }


    private void setClickOnHowItWorks() {
        howItWorksRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "isFromSetting" extra is set to true for HowItWork. The hosting activity is
                // then finished, so this screen is not on the stack behind it.
                Intent intent = new Intent(getActivity(), HowItWork.class);
                intent.putExtra("isFromSetting", true);
                startActivity(intent);
                getActivity().finish();
            }
        });
    }

    private void setClickOnMerchantRegister() {
        MerchantRegisterRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MerchantID is read only once in onCreateView. An empty value opens MerchantLogin
                // and any other value opens the QR scanner. A login made while this view exists is
                // not seen until the view is rebuilt.
                if (MerchantID.equals("")) {
                    MerchantLogin merchantLogin = new MerchantLogin();
                    getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout, merchantLogin).addToBackStack(null).commit();
                } else {
                    scanQR scanQR = new scanQR();
                    getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout, scanQR).addToBackStack(null).commit();

                }


            }
        });
    }

    private void setClickOnPromotionList() {
        promotionListRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PromotionList promotionList = new PromotionList();
                getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout, promotionList).addToBackStack(null).
                        commit();

            }
        });
    }

    private void setClickOnNotification() {
        // Guarded because findViewById returns null when the layout has no notification_switch.
        // setSwitchData, however, calls setChecked without this check.
        if (notificationSwitch != null) {
            notificationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    // The state is sent as the string "true" or "false" with the global
                    // notification token. The preference is saved right away, without waiting for
                    // the server reply.
                    updateNotification(Constant.notificationToken, "true");
                    editPushNotificationState(true);

                }
                else {
                    updateNotification(Constant.notificationToken, "false");
                    editPushNotificationState(false);

                }

            });
        }
    }

    private void updateNotification(String token, String state) {
        hud.show();
        // Here the password is passed as the int 123, while getSettings receives the string "123".
        // Each value follows the parameter type of the interface method it is passed to.
        Call<ResponseBody> updateNotification = retrofitInterface.setNotificationState(token, state, "web", 123);
        updateNotification.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // As with the settings call, the HUD closes whatever the HTTP status.
                hud.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hud.dismiss();
            }
        });
    }

    private void editPushNotificationState(boolean value) {
        // apply() writes the preference asynchronously. The value is read back only by
        // setSwitchData the next time the view is created.
        mySharedPreferences.edit().putBoolean("pushNotificationState", value).apply();
    }

    private void setClickOnLanguage() {
        languageRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogOfLanguages();
            }
        });
    }

    private void setClickOnTermsAndCondition() {
        termsAndConditionRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hasSetting()) {
                    return;
                }
                // The checks are "en" first, then "ar", and every other language, including "ru",
                // falls to the third-language terms URL.
                if (Constant.language.equals("en")) {
                    butDataInBundleForWebView(settingResponse.getSetting().get(0).getTermconditionen(),true);
                    replaceFragment();
                } else if (Constant.language.equals("ar")) {
                    butDataInBundleForWebView(settingResponse.getSetting().get(0).getTermconditionar(),true);
                    replaceFragment();
                } else {
                    butDataInBundleForWebView(settingResponse.getSetting().get(0).getTermconditionlanguage3(),true);
                    replaceFragment();
                }

            }
        });
    }

    private void setClickOnFaceBook() {
        facebookImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hasSetting()) {
                    return;
                }
                // The one-argument overload is used, so any "isFromShopDetails" left by About Us
                // or Terms is removed before the Facebook page opens.
                butDataInBundleForWebView(settingResponse.getSetting().get(0).getFacebook());
                replaceFragment();
            }
        });
    }


    private void setClickOnInstgram() {
        instagramImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hasSetting()) {
                    return;
                }
                // Same flow as Facebook, using the Instagram URL from the first settings entry.
                butDataInBundleForWebView(settingResponse.getSetting().get(0).getInstagram());
                replaceFragment();
            }
        });
    }

    private void setClickOnTwitter() {
        twitterImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hasSetting()) {
                    return;
                }
                // Same flow as Facebook, using the Twitter URL from the first settings entry.
                butDataInBundleForWebView(settingResponse.getSetting().get(0).getTwitter());
                replaceFragment();
            }
        });
    }

    private void setClickOnWebSite() {
        webSiteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hasSetting()) {
                    return;
                }
                // Same flow as Facebook, using the website URL from the first settings entry.
                butDataInBundleForWebView(settingResponse.getSetting().get(0).getWebsite());
                replaceFragment();
            }
        });
    }

    /**
     * The same webFragment and bundle instances are reused on every tap. Each link sets the keys
     * that WebFragment reads.
     */
    private void replaceFragment() {
        if (getFragmentManager() != null) {
            // addToBackStack(null) lets Back return to the settings screen from the web page.
            getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout, webFragment).addToBackStack(null).commit();
        }
    }

    /**
     * Sets "Url" and drops an "isFromShopDetails" value put there by an earlier About Us or Terms
     * tap, so the link opens as a web page.
     */
    private void butDataInBundleForWebView(String url) {
        bundle.remove("isFromShopDetails");
        bundle.putString("Url", url);
        webFragment.setArguments(bundle);
    }
    /**
     * The boolean argument is not read. The stored value is always the string "yes", and that
     * marks the URL as coming from About Us or Terms.
     */
    private void butDataInBundleForWebView(String url,boolean isFromShopDetails) {
        bundle.putString("isFromShopDetails","yes");
        bundle.putString("Url", url);
        webFragment.setArguments(bundle);
    }

    private void setClickOnCountry() {
        countryRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CountryActivity is started without finishing the host, so Back returns here.
                Intent countryIntent = new Intent(getActivity(), CountryActivity.class);
                startActivity(countryIntent);

            }
        });
    }


    private void checkLanguageAndModifyDesign() {
        // Only "ar" mirrors the arrows. "en", "ru" and any other value keep the layout's default
        // direction.
        if (Constant.language.equals("ar")) {
            countryArrow.setRotation(180);
            languageArrow.setRotation(180);
            promotionListArrow.setRotation(180);
            merchantRegisterArrow.setRotation(180);
            aboutUsArrow.setRotation(180);
            contactUsArrow.setRotation(180);
            howItWorkArrow.setRotation(180);
            termAndConditionArrow.setRotation(180);
            inviteFriendImageView.setRotation(180);


        }
    }

    private void progress() {
        // The dim amount of 0.5 darkens the screen by half behind the spinner. The max progress
        // has no visible effect with the indeterminate style.
        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);
    }

    private void initView(View view) {
        countryRelativeLayout = view.findViewById(R.id.country);
        languageRelativeLayout = view.findViewById(R.id.language);
        NotificationRelativeLayout = view.findViewById(R.id.notification);
        promotionListRelativeLayout = view.findViewById(R.id.promotion);
        MerchantRegisterRelativeLayout = view.findViewById(R.id.merchant);
        howItWorksRelativeLayout = view.findViewById(R.id.how_it_work);
        termsAndConditionRelativeLayout = view.findViewById(R.id.terms);
        facebookImageView = view.findViewById(R.id.facebook);
        instagramImageView = view.findViewById(R.id.instagram);
        twitterImageView = view.findViewById(R.id.twitter);
        webSiteImageView = view.findViewById(R.id.web_site);
        countryArrow = view.findViewById(R.id.country_arrow_image);
        languageArrow = view.findViewById(R.id.language_arrow_image);
        notificationSwitch = view.findViewById(R.id.notification_switch);
        promotionListArrow = view.findViewById(R.id.promotion_list_arrow_image);
        merchantRegisterArrow = view.findViewById(R.id.merchant_register_arrow_image);
        aboutUsArrow = view.findViewById(R.id.about_us_arrow_image);
        contactUsArrow = view.findViewById(R.id.contact_us_arrow_image);
        howItWorkArrow = view.findViewById(R.id.how_it_work_arrow_image);
        termAndConditionArrow = view.findViewById(R.id.terms_and_condition_arrow_image);
        inviteFriendRelativeLayout = view.findViewById(R.id.invite_friend_relative_layout);
        contactUsRelativeLayout = view.findViewById(R.id.contact_us_relative_layout);
        aboutUsRelativeLayout = view.findViewById(R.id.about_us_relative_layout);
        inviteFriendImageView = view.findViewById(R.id.invite_friend_arrow_image);
        snapChatImageView = view.findViewById(R.id.snap_chat);
        shareLayout = view.findViewById(R.id.share_layout_settings);
        callUsLayout = view.findViewById(R.id.call_us_relative_layout);
        // The share row gets its listener here, not in setClickOnItems. setClickOnShareApp is
        // checked only when the row is tapped.
        shareLayout.setOnClickListener(v-> setClickOnShareApp());

    }

    private void setClickOnShareApp() {
        Helper helper = new Helper();
        if (!hasSetting()) {
            return;
        }

        // All four localized share messages from the first entry go to Helper.shareMessage in the
        // order Arabic, English, third language and fourth language.
        helper.shareMessage(settingResponse.getSetting().get(0).getSharemessagear()
                ,settingResponse.getSetting().get(0).getSharemessageen()
                ,settingResponse.getSetting().get(0).getSharemessagelanguage3()
                ,settingResponse.getSetting().get(0).getSharemessagelanguage4(), getContext());

    }




    // show dialogOfLanguages
    private void showDialogOfLanguages() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The array index matches the list order: 0 is Arabic, 1 is English and 2 is Russian.
        final CharSequence[] optionLanguages = {getString(R.string.arabic), getString(R.string.english), getString(R.string.russian)};


        builder.setTitle(getString(R.string.language_app_message));
        builder.setItems(optionLanguages, new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The match is made by comparing the chosen label with the string resources, not
                // by the index. Any label that is neither English nor Arabic selects "ru".
                if (optionLanguages[which].equals(getString(R.string.english))) {
                    dialog.dismiss();
                    setAppLanguage("en");

                } else if (optionLanguages[which].equals(getString(R.string.arabic))) {
                    dialog.dismiss();
                    setAppLanguage("ar");

                } else  {
                    dialog.dismiss();
                    setAppLanguage("ru");

                }

            }
        });
        builder.show();
    }

    // set All application Language
    private void setAppLanguage(String language) {
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        // The choice is stored under "language" and copied to Constant.language, so code that runs
        // before the restart already sees the new value.
        editor.putString("language", language);
        Constant.language = language;
        editor.apply();
        // MainActivity is started again and the current activity is finished, so the screens are
        // rebuilt with the new Constant.language.
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
    }
}
