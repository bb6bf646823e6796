/*
 * Shows the home screen as a list built from a promotion slider, a category list and categories
 * with their shops, loaded through a chain of Retrofit calls whose replies are read into models
 * with Gson. onCreateView wires the views, reads the stored user and country values and then
 * starts the chain. loadHomeSlider fills the slider model, and its success calls loadHomeData for
 * the categories, whose success calls getHomeCategoryWithShops; that call's success rebuilds the
 * static homeRecyclerList for the adapter. A user discount request updates the slider model and
 * restarts the chain. Arguments and static state can also open a saving screen, a shop detail
 * screen or a message dialog, and dismiss() reports the push notification setting.
 */
package com.ralrilor.isavesmart.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.ralrilor.isavesmart.Adapters.HomeRecyclerAdapter;
import com.ralrilor.isavesmart.Adapters.OurPickAdapter;
import com.ralrilor.isavesmart.CountryActivity;
import com.ralrilor.isavesmart.Interface.SearchInterface;
import com.ralrilor.isavesmart.MainActivity;
import com.ralrilor.isavesmart.Models.Category;
import com.ralrilor.isavesmart.Models.CategoryModel;
import com.ralrilor.isavesmart.Models.HomeSliderModel;
import com.ralrilor.isavesmart.Models.MerchantRecentlyJoinModel;
import com.ralrilor.isavesmart.Models.PromotionListModel;
import com.ralrilor.isavesmart.Models.TotalDiscountHeaderResponse;
import com.ralrilor.isavesmart.Models.home.CategoryWithShopModelResponse;
import com.ralrilor.isavesmart.Models.home.HomeCategoryModelResponse;
import com.ralrilor.isavesmart.Network.NetworkUtil;
import com.ralrilor.isavesmart.Network.RetrofitInterface;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.holder.OurPicksAdapterModel;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.ResponseBody;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements DialogInterface so it can be passed to the push notification dialog built in
 * displayPushNotificationSetting; of the two interface methods, only dismiss() has a body.
 */
public class HomeFragment extends Fragment implements DialogInterface {

    /**
     * Set by the host before a search is made; until then performSearch only switches the bottom
     * tab.
     */
    public void setSearchInterface(SearchInterface searchInterface) {
        this.searchInterface = searchInterface;
    }

    private static final String TAG = "HomeFragment";
    private EditText searchEditText;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView homeRecycler;
    private HomeRecyclerAdapter homeRecyclerAdapter;

    private Toolbar toolbar;

    ImageView filterImageView;
    private ImageView collapseImageView;
    private AppBarLayout appBarLayout;
    public SharedPreferences mySharedPreferences;
    /**
     * Static, so its contents outlive this fragment's view and instances: the guest branch of
     * whichToLoad shows whatever the last load left here instead of loading again. A pull to
     * refresh swaps in a new empty list to force a reload.
     */
    private static List<Object> homeRecyclerList = new ArrayList<>();
    FragmentActivity activity = getActivity();

    private OurPickAdapter ourPickAdapter;
    CircleImageView logo;
    KProgressHUD hud;
    /**
     * Read from preferences as text; getHomeCategoryWithShops sends it as is and loadSlider2
     * parses it as a number.
     */
    String countryID = "";
    private RetrofitInterface mAPIService;
    PromotionListModel promotionModel;
    CategoryModel categoryModel;
    MerchantRecentlyJoinModel merchantRecentlyJoinModel;
    private final MerchantRecentlyJoinModel recentlyJoin = new MerchantRecentlyJoinModel();
    String counterylogo;
    ImageView promotion_icon;
    private List<OurPicksAdapterModel> ourPicksAdapterModelList = new ArrayList<>();
    private SearchInterface searchInterface;
    private String messageText = "";
    private String userId;
    private final HomeSliderModel homeSliderModel = new HomeSliderModel();
    /**
     * Set once a SavingFragment has been opened over this screen; the loaders then skip showing
     * the progress HUD.
     */
    private boolean showedSavingFragment = false;
    /**
     * Filled by loadHomeData; its colors are copied onto the matching entries in
     * categoryWithShopList.
     */
    private final List<Category> categoryList = new ArrayList<>();
    /**
     * Final, so the same list object stays in homeRecyclerList across loads; it is cleared and
     * refilled in place.
     */
    private final List<HomeCategoryModelResponse> categoryWithShopList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_layout, container, false);
        // The order below matters: views and the adapter must exist before anything fills them,
        // preferences must be read before userId and mySharedPreferences are used, the API service
        // and HUD must exist before the first request, and showSavingFragment runs before
        // whichToLoad so its flag already suppresses the HUD.
        initView(view);
        getDataFromSharedPreference();
        mAPIService = NetworkUtil.getRetrofit();
        progress();
        showSavingFragment();
        setClickOnSeeAll();
        checkIfFirstLogin();
        getDataFromNotification();
        setOnSearchEditorActionListener();
        setOnClickFilterImage();
        whichToLoad();
        goToDetailsFromDeepLinking();
        return view;
    }

    private void showSavingFragment() {
        if (getArguments() != null){
           if (getArguments().containsKey("savingKey")){
               String json = getArguments().getString("savingKey");
               // Removing the key from this fragment's arguments keeps a later onCreateView, such
               // as after coming back from the back stack, from opening the saving screen again.
               getArguments().remove("savingKey");
               SavingFragment savingFragment = new SavingFragment();
               Bundle bundle = new Bundle();
               bundle.putString("savingKey", json);
               savingFragment.setArguments(bundle);
               // With no fragment manager the saving screen is not opened and the flag stays
               // false, so the HUD still shows during loading.
               if (getFragmentManager() != null){
                   showedSavingFragment = true;
                   getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout,
                           savingFragment).addToBackStack(null).commit();
               }
           }
        }
    }

    /**
     * Every path starts loadHomeSlider(-1). That call chains into loadHomeData() and then
     * getHomeCategoryWithShops(), so a call here can set off several parallel chains that each
     * rebuild the shared list when they end.
     */
    private void whichToLoad() {
        loadHomeSlider(-1);
        getUserTotalDiscount();
        // Logged in means the stored id is neither empty, its default when absent, nor -1.
        if (!userId.equals("") && !userId.equals("-1")) { //logged in users
            getUserTotalDiscount();
        } else {
            // Reuses a list left by an earlier load, even one made by another instance, because
            // homeRecyclerList is static.
            if (homeRecyclerList.size() > 0) {
                homeRecyclerAdapter.setObject(homeRecyclerList);
            }else {
                loadHomeSlider(-1);
            }
        }
    }

    private void setOnSearchEditorActionListener() {
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is consumed; returning false for other actions
            // leaves their default handling in place.
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                performSearch();
                return true;
            }
            return false;
        });
    }

    private void performSearch() {
        // Switches the bottom navigation to the shop tab first, then hands over the typed text,
        // which may be empty.
        MainActivity.bottomNavigationView.setSelectedItemId(R.id.shop_navigation);
        if (searchInterface != null) {
            searchInterface.doSearch(searchEditText.getText().toString());
        }
    }

    private void getHomeCategoryWithShops() {
        // The HUD stays hidden while a saving screen covers this one, but every exit of the
        // request still dismisses it.
        if (!showedSavingFragment)
            hud.show();
        // Sent with the country id read from preferences, while the other loaders use
        // Constant.COUNTRY_ID.
        mAPIService.getHomeCategoryWithShops(countryID, "web", "123")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        try {
                            String body = Constant.parseXML(response.body().string());
                            CategoryWithShopModelResponse categoryWithShopModelResponse = new Gson().fromJson(body,
                                    CategoryWithShopModelResponse.class);
                            // Cleared in place so the list object held by homeRecyclerList stays
                            // the same.
                            if (categoryWithShopList.size() > 0){
                                categoryWithShopList.clear();
                            }
                            //copy the colors of each category onto its matching response entry
                            for (Category category : categoryList){
                                for (HomeCategoryModelResponse categoryWithShop : categoryWithShopModelResponse.getCategoryList()){
                                    // Category ids are strings and response ids are numbers, so
                                    // the number is turned into text: a category with id "7"
                                    // matches an entry whose id is 7. The first match wins, and
                                    // entries with no matching category get no colors set here.
                                    if (category.getId().equals(String.valueOf(categoryWithShop.getId()))){
                                        categoryWithShop.setCategoryColor(category.getColor());
                                        categoryWithShop.setBackgroundColor(category.getBackgroundColor());
                                        break;
                                    }
                                }
                            }
                            // Only entries that still have shops are kept, so a category with an
                            // empty shop list is dropped from the screen.
                            categoryWithShopList.addAll(configList(
                                    categoryWithShopModelResponse.getCategoryList()));
                            // Reached only when all three requests of the chain have succeeded, so
                            // the shared list is rebuilt only then.
                            setListToAdapter();
                            hud.dismiss();
                        } catch (Exception e) {
                            // An error status (no body) or a reply that does not parse ends here.
                            e.printStackTrace();
                            hud.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        t.printStackTrace();
                        hud.dismiss();
                    }
                });
    }

    private void setListToAdapter() {
        if (homeRecyclerList.size() > 0){
            homeRecyclerList.clear();
        }
        // The three slots are fixed: slider model, then category list, then categories with shops.
        // The list holds the field objects themselves, so a later clear of categoryList or
        // categoryWithShopList empties those slots too until they are refilled.
        homeRecyclerList.add(homeSliderModel);
        homeRecyclerList.add(categoryList);
        homeRecyclerList.add(categoryWithShopList);
        homeRecyclerAdapter.setObject(homeRecyclerList);
    }

    /**
     * Keeps entries whose shop list is non-null and non-empty, in their original order; for
     * entries with 3, 0 and null shops only the first survives. An empty input gives an empty
     * list.
     */
    private List<HomeCategoryModelResponse> configList(List<HomeCategoryModelResponse> categoryList) {
        List<HomeCategoryModelResponse> list = new ArrayList<>();
        for (HomeCategoryModelResponse responseCategory : categoryList){
            if (responseCategory.getShopList() != null && responseCategory.getShopList().size() > 0){
                list.add(responseCategory);
            }
        }
        return list;
    }


    private void getDataFromNotification() {
        if (getArguments() != null){
            if (getArguments().containsKey("messageData")){
                messageText = getArguments().getString("messageData");
                // Removed once read, so the message shows only once for these arguments.
                getArguments().remove("messageData");
                showDialogOfMessage(messageText);
            }
        }
    }

    private void showDialogOfMessage(String messageText) {
        // Shown through the child fragment manager, so the dialog belongs to this fragment rather
        // than the activity.
        new TwoButtonDialogFragment(messageText, true).show(getChildFragmentManager(), TAG);
    }

    private void getUserTotalDiscount() {
        // Sent with Constant.COUNTRY_ID rather than the stored countryID.
        mAPIService.getUserTotalDiscount(userId,
                Constant.COUNTRY_ID, "web", "123")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                String body = Constant.parseXML(response.body().string());
                                Gson gson = new Gson();
                                TotalDiscountHeaderResponse discountResponse = gson.fromJson(body, TotalDiscountHeaderResponse.class);
                                // Only en and ar pick a total; with any other language nothing
                                // changes and the slider chain is not restarted from here.
                                if (Constant.language.equals("en")) {
                                    // get(0) throws on an empty discount list and the catch below
                                    // swallows it, so the slider keeps its previous discount name.
                                    setHasDiscount(discountResponse.getDiscountList().get(0).getDiscountTotalEn());
                                } else if (Constant.language.equals("ar")){
                                    setHasDiscount(discountResponse.getDiscountList().get(0).getDiscountTotalAr());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    private void goToDetailsFromDeepLinking() {
        // Constant.detailsId is static state; it is cleared just before the transaction, so the
        // link opens once. With no fragment manager it stays set and the next onCreateView tries
        // again.
        if (Constant.detailsId != null){
            final ShopDetails shopDetails = new ShopDetails();
            Bundle bundle = new Bundle();
            bundle.putString("MerchantID", Constant.detailsId);
            shopDetails.setArguments(bundle);
            if (getFragmentManager() != null) {
                Constant.detailsId = null;
                // Added to the back stack under "home", so going back returns to this screen.
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container_home_layout, shopDetails)
                        .addToBackStack("home")
                        .commit();
            }
        }

    }

    /**
     * Also clears any pending deep link id, so a shop opened directly keeps a stale link from
     * opening on the next onCreateView.
     */
    public void goToDetails(final String merchant) {
        final ShopDetails shopDetails = new ShopDetails();
        Bundle bundle = new Bundle();
        bundle.putString("MerchantID", merchant);
        shopDetails.setArguments(bundle);
        if (getFragmentManager() != null) {
            Constant.detailsId = null;
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container_home_layout, shopDetails)
                    .addToBackStack("home")
                    .commit();
        }
    }

    /**
     * An empty total is stored as null rather than as empty text, and a null value throws here and
     * ends in the caller's catch. For non-null input, loadHomeSlider(-1) then restarts the whole
     * chain so the new name reaches the list.
     */
    private void setHasDiscount(String value) {
        if (!value.isEmpty()) {
            homeSliderModel.setDiscountName(value);
        } else {
            homeSliderModel.setDiscountName(null);
        }
        loadHomeSlider(-1);
    }

    private void getDataFromSharedPreference() {
        // Needs the fragment to be attached, since getActivity() is used directly. Every value
        // falls back to empty text, so userId is never null in whichToLoad.
        mySharedPreferences = getActivity()
                .getSharedPreferences("DarPriorityShared", Context.MODE_PRIVATE);
        counterylogo = mySharedPreferences
                .getString("counterylogo", "");
        countryID = mySharedPreferences
                .getString("getLocation", "");
        userId = mySharedPreferences.getString("UserID", "");
    }


    private void initView(View view) {
        collapseImageView = view.findViewById(R.id.slider_image_inside_collapsing_tool_bar);
        homeRecycler = view.findViewById(R.id.home_recycler);
        // The adapter gets this fragment as its second argument and stays empty until
        // setListToAdapter or the guest branch of whichToLoad hands it the list.
        homeRecyclerAdapter = new HomeRecyclerAdapter(getContext(), this);
        homeRecycler.setAdapter(homeRecyclerAdapter);
        filterImageView = view.findViewById(R.id.filter_image_view_home);
        setOnClickFilterImage();
        searchEditText = view.findViewById(R.id.home_search_edit_text);
        swipeRefreshLayout = view.findViewById(R.id.swipe_to_refresh_home);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    private final SwipeRefreshLayout
            .OnRefreshListener onRefreshListener = () -> {
        // A fresh empty list makes the guest branch of whichToLoad fall through to a new load
        // instead of reusing the old contents. The refresh spinner is turned off at once, and the
        // HUD shows progress instead.
        homeRecyclerList = new ArrayList<>();
        swipeRefreshLayout.setRefreshing(false);
        whichToLoad();
    };

    private void setOnClickFilterImage() {
        filterImageView.setOnClickListener(v ->{
            FilterDialogFragment filterDialogFragment = new FilterDialogFragment();
            filterDialogFragment.show(getFragmentManager(), TAG);
        });
    }

    private void progress() {
        // Only builds the HUD; the loaders show and dismiss it.
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);
    }

    private void setClickOnSeeAll() {
    }

    private void setClickOnLogo() {
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CountryActivity.class);
                startActivity(intent);
            }
        });
    }

    private void checkIfFirstLogin() {
        // A missing key reads as 0, so the dialog appears on the first run and the stored 1 keeps
        // it from appearing again.
        int numberOfTime = mySharedPreferences.getInt("isFirstTimeLogin", 0);
        if (numberOfTime == 0){
            mySharedPreferences.edit().putInt("isFirstTimeLogin", 1).apply();
            displayPushNotificationSetting();
        }
    }

    private void displayPushNotificationSetting() {
        if (getFragmentManager() != null){
            // Passes this fragment as the DialogInterface, together with the "notificationDialog"
            // text.
            new TwoButtonDialogFragment(getString(R.string.push_notifiction_message),
                    "notificationDialog", HomeFragment.this)
                    .show(getChildFragmentManager(), TAG);
        }
    }

    private void editPushNotificationState(boolean value){
        // Stores the flag that dismiss() reads and sends to the server.
        mySharedPreferences.edit().putBoolean("pushNotificationState",
                value).apply();
    }

    public void loadHomeData() {
        if (!showedSavingFragment)
            hud.show();
        // Constant.COUNTRY_ID must be numeric text; it is parsed before the request is queued.
        int countryId = Integer.parseInt(Constant.COUNTRY_ID);
        // Fixed arguments: -1, a literal date string and 0, plus the same "web" and "123" pair the
        // other requests send.
        mAPIService.getCategory(-1, countryId, "6/26/2018", 0, "web", "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // Unlike the other calls, this response goes through showResponse(), which
                        // fills categoryModel as a side effect. If parsing fails, categoryModel
                        // keeps its previous value, or stays null, and the catch below ends the load.
                        showResponse(response.body().string());
                        if (categoryList.size() > 0) {
                            categoryList.clear();
                        }
                        // Arrays.asList wraps the model's array; a null array throws here, and the
                        // catch dismisses the HUD.
                        categoryList.addAll(Arrays.asList(categoryModel.getCategory()));
                        // Next link of the chain; the HUD stays up until that request ends.
                        getHomeCategoryWithShops();
                    } catch (Exception e) {
                        e.printStackTrace();
                        hud.dismiss();
                    }
                } else {
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                hud.dismiss();
            }
        });
    }

    public void showResponse(String response) {
        String rowData = "";
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // refuse DOCTYPE declarations so no external entities get resolved
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            InputSource inputSource = new InputSource();
            inputSource.setCharacterStream(new StringReader(response));
            Document doc = builder.parse(inputSource);
            // Takes the text of the first string element as the JSON payload. With no such
            // element, item(0) is null and the NullPointerException is not caught here, so it
            // reaches loadHomeData's catch.
            rowData = doc.getElementsByTagName("string").item(0).getTextContent();
            Log.i("1", rowData);
            Gson gson = new Gson();
            // Gson errors are unchecked and likewise pass to the caller; only parser setup, XML
            // syntax and read errors are caught and printed here.
            categoryModel = gson.fromJson(rowData, CategoryModel.class);
            Log.i("1", categoryModel.toString());
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point of the load chain: slider, then categories, then categories with shops, after
     * which setListToAdapter() rebuilds the shared list.
     */
    public void loadHomeSlider(int id) {
        mAPIService.getPromotionForTopSliderInHome(id,
                Integer.parseInt(Constant.COUNTRY_ID), "web", "123")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                String body = Constant.parseXML(response.body().string());
                                Gson gson = new Gson();
                                promotionModel = gson.fromJson(body, PromotionListModel.class);
                                Log.d("HomeDebug",new Gson().toJson(promotionModel));
                                // The slider list is set before loadHomeData runs, so it is ready
                                // when setListToAdapter places homeSliderModel in the first slot.
                                homeSliderModel.setSliderList(Arrays.asList(promotionModel.getPromotion()));
                                // Starts the next link only after the promotions have parsed.
                                loadHomeData();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        hud.dismiss();
                    }
                });
    }

    public void loadSlider2(int id, int id2, int countryId) {
        // The request uses -1 for both ids and the stored countryID text, which must be numeric.
        mAPIService.getOurPickForYou(-1, -1, Integer.parseInt(countryID), "6/26/2018",
                "web", "123")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                String body = Constant.parseXML(response.body().string());
                                Gson gson = new Gson();
                                merchantRecentlyJoinModel = new MerchantRecentlyJoinModel();
                                merchantRecentlyJoinModel = gson.fromJson(body, MerchantRecentlyJoinModel.class);
                                // A new list for each reply, so merchants from an earlier reply
                                // are not kept.
                                ourPicksAdapterModelList = new ArrayList<>();
                                if (merchantRecentlyJoinModel.getMerchant() != null) {
                                    for (int i = 0; i < merchantRecentlyJoinModel.getMerchant().size(); i++) {
                                        // Left-to-right layouts use the English fields for en and
                                        // the language3 fields for ru, and add no entry for any
                                        // other language. Right-to-left layouts use the Arabic
                                        // fields.
                                        if (Constant.isLTR(Locale.getDefault())) {
                                            if (Constant.language.equals("en")) {
                                                ourPicksAdapterModelList.add(new OurPicksAdapterModel(
                                                        merchantRecentlyJoinModel.getMerchant().get(i).getLogoimage(),
                                                        merchantRecentlyJoinModel.getMerchant().get(i).getFirstdiscountvalue(),
                                                        merchantRecentlyJoinModel.getMerchant().get(i).getNameenglish(),
                                                        merchantRecentlyJoinModel.getMerchant().get(i).getCategorynameen(),
                                                        merchantRecentlyJoinModel.getMerchant().get(i).getStartdate(),
                                                        merchantRecentlyJoinModel.getMerchant().get(i).getProfileimg(),
                                                        merchantRecentlyJoinModel.getMerchant().get(i).getId()
                                                ));
                                            } else if (Constant.language.equals("ru")) {
                                                ourPicksAdapterModelList.add(new OurPicksAdapterModel(
                                                        merchantRecentlyJoinModel.getMerchant().get(i).getLogoimage(),
                                                        merchantRecentlyJoinModel.getMerchant().get(i).getFirstdiscountvalue(),
                                                        merchantRecentlyJoinModel.getMerchant().get(i).getNamelanguage3(),
                                                        merchantRecentlyJoinModel.getMerchant().get(i).getCategorynamelanguage3(),
                                                        merchantRecentlyJoinModel.getMerchant().get(i).getStartdate(),
                                                        merchantRecentlyJoinModel.getMerchant().get(i).getProfileimg(),
                                                        merchantRecentlyJoinModel.getMerchant().get(i).getId()
                                                ));
                                            }
                                        } else {
                                            ourPicksAdapterModelList.add(new OurPicksAdapterModel(
                                                    merchantRecentlyJoinModel.getMerchant().get(i).getLogoimage(),
                                                    merchantRecentlyJoinModel.getMerchant().get(i).getFirstdiscountvalue(),
                                                    merchantRecentlyJoinModel.getMerchant().get(i).getNamearabic(),
                                                    merchantRecentlyJoinModel.getMerchant().get(i).getCategorynamear(),
                                                    merchantRecentlyJoinModel.getMerchant().get(i).getStartdate(),
                                                    merchantRecentlyJoinModel.getMerchant().get(i).getProfileimg(),
                                                    merchantRecentlyJoinModel.getMerchant().get(i).getId()
                                            ));
                                        }
                                    }
                                    // A new adapter is built for each reply and given the freshly
                                    // built list.
                                    ourPickAdapter = new OurPickAdapter(getContext(), HomeFragment.this);
                                    ourPickAdapter.setOurPicksAdapterModelList(ourPicksAdapterModelList);
                                    hud.dismiss();
                                } else {
                                    hud.dismiss();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        hud.dismiss();
                    }
                });
    }

    public void setImg(String path, ImageView view) {
        try {
            // Loads the path into the view, fitted to the view's size, with the app icon as
            // placeholder; any exception is swallowed.
            Picasso.with(getContext())
                    .load(path)
                    .fit()
                    .placeholder(R.drawable.app_icon)
                    .fit()
                    .into(view);

        } catch (Exception e) {
        }
    }

    @Override
    public void dismiss() {
        // Sends the stored push flag as the text "true" or "false", false when never set, along
        // with the stored notification token; a failed request is ignored.
        String isEnabled = mySharedPreferences.getBoolean("pushNotificationState", false)?"true":"false";
        mAPIService.setNotificationState(Constant.notificationToken, isEnabled, "web", 123)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        // The HUD is dismissed only on a successful reply.
                        if (response.isSuccessful()){
                            hud.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the status bar color each time the screen resumes.
        Constant.changeWindowStateBar(getActivity(), R.color.new_background_color);
    }

    private void checkItemThenRemove(boolean value, Object item) {
    }

    private void loadNewestData() {
    }

    @Override
    public void cancel() {

    }

}
