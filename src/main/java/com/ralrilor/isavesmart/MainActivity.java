/*
 * Hosts the app's main screens in one fragment container that is driven by a bottom navigation
 * bar, and picks the first screen from the launch intent extras and the stored user ID. Each tab
 * handler swaps in a new fragment through replaceFragment. Five click flags make a tap on the tab
 * already showing pop the back stack instead of rebuilding the fragment, and selecting a tab
 * clears the other four flags. Search and filter results from HomeFragment and
 * FilterDialogFragment come back through doSearch and filter, which open ShopFragment with its
 * mode in the arguments. Notification extras forwarded by NotificationActivity or SavingActivity
 * open promotion or home content after the first screen is chosen.
 */
package com.ralrilor.isavesmart;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralrilor.isavesmart.Interface.FilterInterface;
import com.ralrilor.isavesmart.Interface.SearchInterface;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.fragments.FilterDialogFragment;
import com.ralrilor.isavesmart.fragments.HomeFragment;
import com.ralrilor.isavesmart.fragments.NearMeFragment;
import com.ralrilor.isavesmart.fragments.PromotionList;
import com.ralrilor.isavesmart.fragments.QrFragment;
import com.ralrilor.isavesmart.fragments.SettingFragment;
import com.ralrilor.isavesmart.fragments.ShopDetails;
import com.ralrilor.isavesmart.fragments.ShopFragment;
import com.ralrilor.isavesmart.fragments.TwoButtonDialogFragment;
import com.ralrilor.isavesmart.fragments.UserLogin;
import com.ralrilor.isavesmart.fragments.UserRegister;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Screen host that also receives search and filter callbacks from its child fragments and the
 * ShopDetails interaction callback.
 */
public class

MainActivity extends AppCompatActivity implements

ShopDetails.OnFragmentInteractionListener,
        SearchInterface, FilterInterface,

View.OnClickListener
{
    private static final String TAG = "MainActivity";
    /**
     * Each flag marks the tab whose fragment is currently shown, and at most one is true at a
     * time: every tab handler, doSearch and filter set one flag and clear the rest, and
     * onBackPressed clears all five.
     */
    boolean clickOnHome = false;
    boolean clickedOnNearMe = false;
    boolean clickedOnSettings = false;
    boolean clickedOnProfile = false;
    boolean clickedOnShops = false;


    /**
     * userID comes from the preference key UserID; "-1" or an empty string means no user is logged
     * in, which decides between the login and QR screens.
     */
    String counteryID, userID = "", language = "";
    /**
     * Static, so it refers to the bar of the most recently created MainActivity.
     */
    public static BottomNavigationView bottomNavigationView;
    public SharedPreferences mySharedPreferences;
    /**
     * Fetched during construction; it is the same manager that getSupportFragmentManager returns
     * later, so replaceFragment and the back-stack helpers act on one manager.
     */
    private final FragmentManager fm = getSupportFragmentManager();
    private static MainActivity mainActivity;
 KProgressHUD hud;
    String counterylogo;

    /**
     * Returns the most recently created activity as set in onCreate, or null before any onCreate
     * has run.
     */
    public MainActivity getInstance() {
        return mainActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        changeWindowStateBar(R.color.colorAccentLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mainActivity = this;
        bottomNavigationView = findViewById(R.id.home_nav);
        // Missing keys give empty strings, so counteryID, counterylogo and userID are never null.
        mySharedPreferences = getSharedPreferences("DarPriorityShared", Context.MODE_PRIVATE);
        counteryID = mySharedPreferences.getString("getLocation", "");
        counterylogo = mySharedPreferences.getString("counterylogo", "");
        userID = mySharedPreferences.getString("UserID", "");
        // Builds the progress HUD without showing it.
        progress();
        // Must be registered before checkWhich: setSelectedItemId there runs this listener, which
        // is what loads the selected tab's fragment.
        onNaveItemSelected();
        // On recreation the fragment manager restores the previous fragment, so the initial
        // fragment, and the tab or notification screen the intent asks for, are only chosen on a
        // fresh start. The tab flags then stay false, so the first tab tap after a restore always
        // replaces the fragment.
        if (savedInstanceState == null) {
            checkWhich();
            // These run after the initial fragment is chosen, so a notification fragment
            // replaces the one checkWhich picked.
            getDataFromIntent();
            getNotification();
        }
    }

    /**
     * Wires this activity as the search and filter callback as each of those fragments attaches,
     * and changes the status bar when ShopDetails attaches.
     */
    @Override
    public void onAttachFragment( Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof HomeFragment) {
            HomeFragment homeFragment = (HomeFragment) fragment;
            homeFragment.setSearchInterface(this);
        } else if (fragment instanceof FilterDialogFragment) {
            FilterDialogFragment filterDialogFragment = (FilterDialogFragment) fragment;
            filterDialogFragment.setFilterInterface(this);
        } else if(fragment instanceof ShopDetails){
            Constant.disableLightStateBar(this);
        }

    }

    /**
     * Chooses the first screen. For a logged-in user, register or login requests only show a
     * toast; home then opens, carrying savingKey when present, unless isBackedFromSetting selects
     * the settings tab. A logged-out user gets the settings tab, the register screen or the login
     * screen as requested, and home otherwise.
     */
    private void checkWhich() {
        Log.d("Jordan", "checkWhich");

        if ((!userID.equals("-1") && (!userID.equals("")))) {
            if (getIntent().hasExtra("goRegister") || getIntent().hasExtra("goLogin")) {
                Toast.makeText(getApplicationContext(), getString(R.string.all_ready_login), Toast.LENGTH_SHORT).show();
            }

            if (getIntent().hasExtra("isBackedFromSetting")) {
                bottomNavigationView.setSelectedItemId(R.id.setting_navigation);
            } else {
                if (getSavingText() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("savingKey", getSavingText());
                    replaceFragment(new HomeFragment(), bundle);
                } else {
                    replaceFragment(new HomeFragment());
                }
                // Set so that a later tap on Home pops the back stack instead of loading a second
                // HomeFragment.
                clickOnHome = true;
            }

        } else if (getIntent().hasExtra("isBackedFromSetting")) {
            bottomNavigationView.setSelectedItemId(R.id.setting_navigation);
        } else if (getIntent().hasExtra("goRegister")) {
            // Selecting the tab runs the listener, which queues UserLogin. The UserRegister
            // replace is committed after it, so register is the screen that ends up shown.
            bottomNavigationView.setSelectedItemId(R.id.profile_navigation);
            replaceFragment(new UserRegister());
        } else if (getIntent().hasExtra("goLogin")) {
            bottomNavigationView.setSelectedItemId(R.id.profile_navigation);
            replaceFragment(new UserLogin());
            clickedOnProfile = true;
        } else {
            replaceFragment(new HomeFragment());
            clickOnHome = true;
        }
    }

    private void getNotification() {
        // idKey marks a launch from a notification tap.
        if (getIntent().hasExtra("idKey")) {
            String messageData = getIntent().getStringExtra("messageData");
            String dataId = getIntent().getStringExtra("messageId");
            openContentUsingMessageData(messageData, dataId);
        }
    }

    /**
     * Clears the launcher badge count, then opens content by message type; an unknown type only
     * clears the badge. messageData must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    private void openContentUsingMessageData(String messageData, String detailsId) {
        Bundle bundle = new Bundle();
        ShortcutBadger.applyCount(getApplicationContext(), 0);
        switch (messageData) {
            case "newPromotion":
                PromotionList promotionList = new PromotionList();
                bundle.putString("messageId", detailsId);
                // The settings listener queues SettingFragment and sets clickedOnSettings; the
                // PromotionList replace is committed afterwards and wins, and a later settings tap
                // pops the back stack instead of reloading.
                bottomNavigationView.setSelectedItemId(R.id.setting_navigation);
                promotionList.setArguments(bundle);
                replaceFragment(promotionList);
                break;
            case "NewShopDetails":
                // The id goes into the static Constant.detailsId rather than into fragment
                // arguments.
                Constant.detailsId = detailsId;
                replaceFragment(new HomeFragment());
                break;
            case "general":
                HomeFragment homeFragment = new HomeFragment();
                bundle.putString("messageData", getIntent().getStringExtra("messageTxtForGeneral"));
                homeFragment.setArguments(bundle);
                replaceFragment(homeFragment);
                break;

        }
    }

    private void getDataFromIntent() {
        // Selecting the profile tab makes the listener reread UserID and show the QR or login
        // screen.
        if (getIntent().hasExtra("isLogged")) {
            bottomNavigationView.setSelectedItemId(R.id.profile_navigation);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // The base context is replaced by whatever LocaleManger.updateResources returns, before
        // this activity looks up any resources.
        super.attachBaseContext(LocaleManger.updateResources(newBase));

    }

    /**
     * Returns null rather than an empty string when savingKey is absent, and checkWhich relies on
     * that to skip the arguments bundle.
     */
    private String getSavingText() {
        if (getIntent().hasExtra("savingKey")) {
            return getIntent().getStringExtra("savingKey");
        }
        return null;
    }

    private void onNaveItemSelected() {
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Returning true marks the item as selected, while the default branch returns
                // false and leaves the selection unchanged. For example, with Home showing and one
                // back-stack entry, a second Home tap finds clickOnHome true and pops that entry;
                // with no entries, it does nothing.
                switch (menuItem.getItemId()) {

                    case R.id.home_navigation:
                        changeWindowStateBar(R.color.new_background_color);

                        if (!clickOnHome) {
                            clickOnHome = true;
                            clickedOnShops = false;
                            clickedOnSettings = false;
                            clickedOnProfile = false;
                            clickedOnNearMe = false;
                            replaceFragment(new HomeFragment());
                        } else {
                            if (isHasBack()) {
                                popBack();
                            }

                        }

                        break;
                    case R.id.near_me_navigation:
                        changeWindowStateBar(R.color.dark_black);
                        if (!clickedOnNearMe) {
                            clickedOnNearMe = true;
                            clickedOnShops = false;
                            clickedOnSettings = false;
                            clickedOnProfile = false;
                            clickOnHome = false;
                            replaceFragment(new NearMeFragment());
                        } else {
                            if (isHasBack()) {
                                popBack();
                            }
                        }

                        break;
                    case R.id.profile_navigation:
                        changeWindowStateBar(R.color.light_gray_color);
                        if (!clickedOnProfile) {
                              // Reread here because the stored UserID may have changed since
                              // onCreate, for example after a login.
                              userID = mySharedPreferences.getString("UserID", "");
                            clickedOnProfile = true;
                            clickedOnShops = false;
                            clickedOnNearMe = false;
                            clickedOnSettings = false;
                            clickOnHome = false;

                            // Unlike the other tabs, a repeat tap on Profile does nothing, not
                            // even a back-stack pop.
                            if (userID.equals("-1") || userID.equals("")) {
                                replaceFragment(new UserLogin());
                            } else {
                                replaceFragment(new QrFragment());

                            }
                        }

                        break;
                    case R.id.setting_navigation:
                        changeWindowStateBar(R.color.light_gray_color);
                        if (!clickedOnSettings) {
                            clickedOnSettings = true;
                            clickedOnShops = false;
                            clickedOnNearMe = false;
                            clickedOnProfile = false;
                            clickOnHome = false;
                            replaceFragment(new SettingFragment());
                        }
                        else {
                            if (isHasBack()) {
                                popBack();
                            }
                        }

                        break;
                    case R.id.shop_navigation:
                        changeWindowStateBar(R.color.new_background_color);
                        if (!clickedOnShops) {
                            clickedOnShops = true;
                            clickedOnNearMe = false;
                            clickedOnSettings = false;
                            clickedOnProfile = false;
                            clickOnHome = false;
                            replaceFragment(new ShopFragment());
                        } else {
                            if (isHasBack()) {
                                popBack();
                            }
                        }


                        break;
                    default:
                        return false;

                }
                return true;
            }
        });
    }

    private void changeWindowStateBar(int color) {
        Constant.changeWindowStateBar(this, color);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUI();
        }
    }

    private void hideSystemUI() {
    }

    /**
     * Lets other code refresh the cached userID after the stored UserID changes; checkWhich uses
     * this cached value.
     */
    public void updateUserId() {
        getUserIdFromShared();
    }

    private void getUserIdFromShared() {
        userID = mySharedPreferences.getString("UserID", "");
    }

    private void replaceFragment(Fragment fragment) {
        // The replace is not added to the back stack, so switching tabs leaves no entries for
        // onBackPressed or popBack. commit is asynchronous, and queued replaces run in call order,
        // so the last one wins.
        fm.beginTransaction().replace(R.id.fragment_container_home_layout, fragment).commit();

    }

    private void replaceFragment(Fragment fragment, Bundle bundle) {
        // Overwrites any arguments already set on the fragment.
        fragment.setArguments(bundle);
        fm.beginTransaction().replace(R.id.fragment_container_home_layout, fragment).commit();

    }


    private void progress(){
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(.5f)
                .setMaxProgress(100);
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void onBackPressed() {

        // Back-stack entries are popped first. On a non-home tab with an empty stack, back returns
        // to Home, and on Home it asks before closing.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
        } else if (bottomNavigationView.getSelectedItemId() == R.id.profile_navigation
                || bottomNavigationView.getSelectedItemId() == R.id.setting_navigation
                || bottomNavigationView.getSelectedItemId() == R.id.shop_navigation
                || bottomNavigationView.getSelectedItemId() == R.id.near_me_navigation) {
            // Clearing clickOnHome makes the Home listener replace the fragment with a new
            // HomeFragment rather than try to pop.
            clickedOnShops = false;
            clickedOnNearMe = false;
            clickedOnSettings = false;
            clickOnHome = false;
            clickedOnProfile = false;
            bottomNavigationView.setSelectedItemId(R.id.home_navigation);
        } else {

            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                // The dialog is given the message text and the "closeApp" key and is shown under
                // the tag "MainActivity".
                TwoButtonDialogFragment twoButtonDialogFragment = new TwoButtonDialogFragment(getString(R.string.close_app_message), "closeApp");
                twoButtonDialogFragment.show(getSupportFragmentManager(), "MainActivity");
            } else {
                getSupportFragmentManager().popBackStackImmediate();

            }
        }
    }

    private boolean isHasBack() {
        return getSupportFragmentManager().getBackStackEntryCount() > 0;
    }

    private void popBack() {

        // Runs the pop synchronously, so the previous fragment is back before the tab listener
        // returns.
        getSupportFragmentManager().popBackStackImmediate();

    }

    @Override
    public void doSearch(String search) {
        // Marks Shops as current so that a later Shops tap pops the back stack instead of dropping
        // the search results; the bar's selected item is left unchanged.
        clickedOnShops = true;
        clickedOnSettings = false;
        clickedOnProfile = false;
        clickedOnNearMe = false;
        clickOnHome = false;
        Bundle bundle = new Bundle();
        bundle.putString("search", search);
        bundle.putBoolean("isForSearch", true);
        bundle.putBoolean("isForFilter", false);
        replaceFragment(new ShopFragment(), bundle);
    }

    /**
     * Opens ShopFragment in filter mode. A null keyword is stored as an empty string. The lists
     * are copied into ArrayLists because Bundle stores only that type, so null lists throw
     * NullPointerException.
     */
    @Override
    public void filter(String keyWord, List<Integer> category, List<Integer> area, int minValue, int maxValue) {

        clickedOnShops = true;
        clickedOnSettings = false;
        clickedOnProfile = false;
        clickedOnNearMe = false;
        clickOnHome = false;

        Bundle bundle = new Bundle();
        bundle.putBoolean("isForFilter", true);
        bundle.putBoolean("isForSearch", false);
        if (keyWord == null) {
            bundle.putString("keyword", "");
        } else {
            bundle.putString("keyword", keyWord);

        }
        bundle.putIntegerArrayList("categoryId", new ArrayList<>(category));
        bundle.putIntegerArrayList("areaId", new ArrayList<>(area));
        bundle.putInt("minValue", minValue);
        bundle.putInt("maxValue", maxValue);
        // clickedOnShops is already true here, so the listener only changes the status bar colour
        // and pops any back-stack entry. It queues no second ShopFragment, which leaves the
        // filtered one below as the fragment shown.
        bottomNavigationView.setSelectedItemId(R.id.shop_navigation);
        replaceFragment(new ShopFragment(), bundle);
    }



}
