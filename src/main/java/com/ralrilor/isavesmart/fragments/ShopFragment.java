/*
 * Shows a paged, searchable list of merchants with a slide-in category panel and a filter dialog.
 * onCreateView binds the views, reads the country id from shared preferences, builds the progress
 * HUD and requests the categories. The category callback then starts the first merchant query,
 * unless arguments have already started a search or filter. Every merchant query goes through
 * loadShops, whose callback appends rows to merchantList and passes them to the adapter. Four
 * isLoaded flags record which kind of query filled the list, so the scroll listener can ask for
 * the next page with the same parameters.
 */
package com.ralrilor.isavesmart.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralrilor.isavesmart.Adapters.ShopsCategoryAdapter;
import com.ralrilor.isavesmart.Adapters.VerticalCategoryAdapter;
import com.ralrilor.isavesmart.Adapters.shopAdapter;
import com.ralrilor.isavesmart.Models.Category;
import com.ralrilor.isavesmart.Models.CategoryModel;
import com.ralrilor.isavesmart.Models.Merchant;
import com.ralrilor.isavesmart.Models.SearchPaggingModel;
import com.ralrilor.isavesmart.Network.NetworkUtil;
import com.ralrilor.isavesmart.Network.RetrofitInterface;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.Utills.Helper;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopFragment extends Fragment {

    private static final String TAG = "ShopFragment: ";
    private RecyclerView shopsRecycler;
    private shopAdapter shopAdapter;
    private SearchView searchView;
    private ImageView filterImageView;
    private ShopsCategoryAdapter shopsCategoryAdapter;
    private RecyclerView verticalCategoryRecycler;
    private VerticalCategoryAdapter verticalCategoryAdapter;
    private ConstraintLayout categoryLayout;
    private Animation visibleAnim,goneAnim;
    private TextView allCategoryText;
    /**
     * Replaced by the parsed category response; only its category array is read afterwards.
     */
    private CategoryModel categoryModel = new CategoryModel();
    private RetrofitInterface retrofitInterface;
    private SharedPreferences prefs;
    private KProgressHUD hud;
    /**
     * Holds the last response page that had at least one merchant.
     */
    private SearchPaggingModel searchPaggingModel = new SearchPaggingModel();
    /**
     * Filled in the category callback: a placeholder entry with id "-1" first, then the server
     * categories.
     */
    private final List<Category> categoryList = new ArrayList<>();
    private int countryId;
    /**
     * Together with tempSearchPaggingModel, keeps the first merchant response of any kind so
     * onQueryTextChange can restore it later.
     */
    private boolean isFirstTimeOpenSearchFragment = true;
    private SearchPaggingModel tempSearchPaggingModel = new SearchPaggingModel();
    /**
     * Discount bounds are sent only by filter queries; every other query sends empty strings for
     * them.
     */
    private int minDiscountValue = 0;
    private int maxDiscountValue = 100;
    /**
     * Both id lists are joined by configList before a request; clearing them always leaves the
     * single value -1.
     */
    private List<Integer>categoryListId = new ArrayList<>();
    private List<Integer>areaListId = new ArrayList<>();
    /**
     * The paths that start a first-page query set these flags; checkWhichToLoad reads them to
     * repeat the same kind of query for the next page, and takes its final branch when all are
     * false.
     */
    private boolean isLoadedFromFilter = false;
    private boolean isLoadedFromClicked = false;
    private boolean isLoadedNormally = false;
    private boolean isLoadedFromSearch = false;
    /**
     * Category id passed in the arguments; findCategoryPosition uses it to show that category's
     * name.
     */
    private int clickOnCategoryFromHomeId;
    /**
     * Set when arguments asked for a search or filter; they stop the category callback from
     * clearing merchantList or starting its own first query.
     */
    private boolean isFromHomeSearch,isFromHomeFilter;

    private String searchString;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.shop_layout,container,false);
        initView(root);
        setClickOnSearchView();
        // Must be assigned before loadCategoryWithShops and getSearchDataFromArgument send
        // requests.
        retrofitInterface = NetworkUtil.getRetrofit();

        getDataFromShared();
        // The HUD has to exist before loadCategoryWithShops calls hud.show().
        progress();
        // Creates shopsLinearLayoutManger, which the scroll listener added by loadMoreShops reads.
        initRecyclerView();
        loadCategoryWithShops();
        setClickOnSearchImageView();
        setOnSearchEditTextChange();
        setClickOnFilterImageView();
        loadMoreShops();
        Log.d(TAG, "countryId: " +countryId);
        // Runs after the category request is enqueued. Retrofit delivers Android callbacks on the
        // main thread, so the flags set here are in place before the category callback runs.
        getSearchDataFromArgument();
        return root;
    }

    private void getSearchDataFromArgument() {
        if (getArguments() != null){
            if (getArguments().getBoolean("isForSearch")){
                isFromHomeSearch = getArguments().getBoolean("isForSearch");
                // The key is removed so the same arguments do not start the search again when the
                // view is created again.
                getArguments().remove("isForSearch");
            if (isFromHomeSearch){
                // doSearchFromHome submits the text through the SearchView, so the query itself is
                // started by onQueryTextSubmit.
                doSearchFromHome(getArguments().getString("search"));
            }
            }
            else if (getArguments().getBoolean("isForFilter")){
                isFromHomeFilter = true;
                isLoadedFromFilter = true;
                isLoadedFromSearch = false;
                isLoadedNormally = false;
                isLoadedFromClicked = false;
                searchString = getArguments().getString("keyword");
                categoryListId = getArguments().getIntegerArrayList("categoryId");
                areaListId = getArguments().getIntegerArrayList("areaId");
                // Bundle.getInt returns 0 when a key is absent, so a missing bound becomes 0.
                minDiscountValue = getArguments().getInt("minValue");
                maxDiscountValue = getArguments().getInt("maxValue");
                // A page number of -1 requests the first page.
                loadShops(searchString,categoryListId,areaListId,String.valueOf(minDiscountValue),String.valueOf(maxDiscountValue),"",-1 );

            }
        }
    }

    /**
     * Armed by any downward scroll that ends short of the bottom, and disarmed when a load starts.
     * This allows one next-page request per arrival at the bottom; a fling that reaches the bottom
     * before any arming scroll loads nothing.
     */
    private boolean loaded;
    private int pastVisibleItems, visibleItemCount, totalItemCount;
    private void loadMoreShops() {
        shopsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0){
                    visibleItemCount = shopsLinearLayoutManger.getChildCount();
                    totalItemCount = shopsLinearLayoutManger.getItemCount();
                    pastVisibleItems = shopsLinearLayoutManger.findFirstVisibleItemPosition();
                    // Example: 5 visible rows starting at position 15 of 20 gives 5 + 15 >= 20, so
                    // the last row is on screen.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount){

                        if (loaded){
                            loaded = false;
                            checkWhichToLoad();
                        }
                    }else {
                        loaded = true;
                    }
                }
            }
        });
    }

    /**
     * Set by any response page that has merchants and not reset in this class; a next-page request
     * that returns no merchants leaves the list as it was.
     */
    private boolean hasMoreShops = false;
    private void checkWhichToLoad() {

        if (hasMoreShops){
            // The rownum of the last shown merchant is sent as the page number, e.g. a last row of
            // "20" requests rows after 20.
            int lastRowNum = Integer.parseInt(merchantList.get(merchantList.size() -1).getRownum());
            hud.show();
            // A category pick keeps its categories and resets only the areas; normal and search
            // queries reset both lists, and filter paging reuses every filter value.
            if (isLoadedFromClicked){
                clearAllSelectedAreaAndAddCurrent(-1);
                loadShops("", categoryListId,areaListId,"","","",lastRowNum);
            }
            else if (isLoadedNormally){
                clearAllSelectedCategoryAndAddCurrent(-1);
                clearAllSelectedAreaAndAddCurrent(-1);
                loadShops("", categoryListId,areaListId,"","","",lastRowNum);
            }
            else if (isLoadedFromSearch){
                clearAllSelectedCategoryAndAddCurrent(-1);
                clearAllSelectedAreaAndAddCurrent(-1);
                loadShops(searchString, categoryListId,areaListId,"","","",lastRowNum);
            }
            else if (isLoadedFromFilter){
                loadShops(searchString, categoryListId,areaListId,String.valueOf(minDiscountValue),String.valueOf(maxDiscountValue),"",lastRowNum);
            }
            else {
                clearAllSelectedAreaAndAddCurrent(-1);
                loadShops("", categoryListId,areaListId,"","","",lastRowNum);
            }

        }
    }

    private void getDataFromShared() {
        prefs = getActivity().getSharedPreferences("DarPriorityShared",Context.MODE_PRIVATE);
        // Integer.valueOf throws on text that is not a number; a missing key gives country 0.
        // Merchant queries send this value, while the category request uses Constant.COUNTRY_ID.
        countryId = Integer.valueOf(prefs.getString("getLocation","0"));
    }

    private void loadCategoryWithShops() {
        hud.show();
        // The category request runs first, and its callback starts the first merchant query.
        retrofitInterface.getCategory(-1,Integer.parseInt(Constant.COUNTRY_ID),"5/23/2018",0,"web","123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    try {
                        // The body goes through Constant.parseXML, and Gson reads the resulting
                        // text as JSON.
                        String result = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();

                        categoryModel = gson.fromJson(result,CategoryModel.class);
                        // The placeholder with id -1 always comes before the server categories.
                        categoryList.add(new Category(String.valueOf(-1)));
                        categoryList.addAll(Arrays.asList(categoryModel.getCategory()));
                        verticalCategoryAdapter.setCategoryList(categoryList);
                        // merchantList is cleared before the first query so its results are not
                        // appended to old rows; a home search or filter has already started its
                        // own query, whose rows may be in it by now.
                        if (!isFromHomeSearch && !isFromHomeFilter)
                            merchantList.clear();
                        // True only when arguments carry a category picked on the home screen;
                        // that id has then been added to categoryListId.
                        if (getDataFromBundle()){
                            findCategoryPosition();
                            // This also clears the isLoadedFromClicked set by getDataFromBundle,
                            // so paging takes checkWhichToLoad's final branch, which keeps the
                            // categories as the clicked branch does.
                            isLoadedNormally = isLoadedFromClicked = isLoadedFromFilter = isLoadedFromSearch =false;
                            if (! isFromHomeSearch && ! isFromHomeFilter) {
                                clearAllSelectedAreaAndAddCurrent(-1);
                            }
                            loadShops("",categoryListId,areaListId,"","","",-1);
                        }else {
                            // The horizontal category adapter is given the list only when no home
                            // category was picked.
                            shopsCategoryAdapter.setCategoryList(categoryList);
                            // After a home search or filter, the flag set in
                            // getSearchDataFromArgument is left as it is, so paging continues with
                            // the search or filter.
                            if (! isFromHomeSearch && ! isFromHomeFilter) {
                                isLoadedNormally = true;
                                isLoadedFromClicked = isLoadedFromFilter = isLoadedFromSearch = false;
                            }
                            if (! isFromHomeSearch && ! isFromHomeFilter) {
                                clearAllSelectedCategoryAndAddCurrent(-1);
                                clearAllSelectedAreaAndAddCurrent(-1);
                                loadShops("", categoryListId, areaListId, "", "", "", -1);
                            }
                        }
                    }catch (Exception e){
                        // A parse error dismisses the HUD, and no merchant query is started.
                        e.printStackTrace();
                        hud.dismiss();
                    }

                }else {
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hud.dismiss();
            }
        });
    }

    private void findCategoryPosition() {
        for (int i = 0; i < categoryList.size(); i++) {
            // Ids are compared as strings; if none matches, the text view keeps its current text.
            if (categoryList.get(i).getId().equals(String.valueOf(clickOnCategoryFromHomeId))){
                Helper helper = new Helper();
                // Helper picks the Arabic, English or third-language name.
                allCategoryText.setText(helper.returnStringDependOnLanguage(categoryList.get(i).getNamearabic(),
                        categoryList.get(i).getNameenglish(),
                        categoryList.get(i).getNamelanguage3()));
                break;
            }
        }
    }

    private boolean getDataFromBundle() {
        Bundle b = this.getArguments();
        if (b != null) {
            if (b.getBoolean("isFromHome")) {
                 clickOnCategoryFromHomeId = b.getInt("categoryId");
                 categoryListId.add(clickOnCategoryFromHomeId);
                // Keys are removed so the home category is applied only once per argument bundle.
                b.remove("isFromHome");
                b.remove("categoryId");
                isLoadedFromClicked =  true;
                return true;

            }
        }

        return false;
    }

    private LinearLayoutManager shopsLinearLayoutManger;
    private void initRecyclerView() {
        shopsLinearLayoutManger =  new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        shopsRecycler.setLayoutManager(shopsLinearLayoutManger);
        shopsCategoryAdapter = new ShopsCategoryAdapter(this);
        shopAdapter = new shopAdapter(this);
        shopsRecycler.setAdapter(shopAdapter);
    }

    private void progress() {
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);
    }

    private void initView(View root) {
        filterImageView = root.findViewById(R.id.filter_image_view);
        shopsRecycler = root.findViewById(R.id.shops_recycler);
        searchView = root.findViewById(R.id.search_view_shop_layout);
        verticalCategoryRecycler = root.findViewById(R.id.vertical_category_recycler);
        // The vertical adapter gets this fragment, so it can call back into it, e.g.
        // setCustomLoadCategory.
        verticalCategoryAdapter = new VerticalCategoryAdapter(this,getContext());
        verticalCategoryRecycler.setAdapter(verticalCategoryAdapter);

        categoryLayout = root.findViewById(R.id.vertical_category_layout);
        allCategoryText = root.findViewById(R.id.selected_category_text_view);
        // The outer label opens the panel; the inner label and the dimmed background close it.
        root.findViewById(R.id.category_text_view).setOnClickListener(v -> showCategoryLayout());
        root.findViewById(R.id.category_inside_text_view).setOnClickListener(v -> hideCategory());
        root.findViewById(R.id.category_gray_transparent_layout).setOnClickListener(v -> hideCategory());
        loadAnim();
    }

    private void hideCategory() {
        // The animation starts before the visibility change, so the panel animates as it appears
        // or disappears.
        categoryLayout.startAnimation(goneAnim);
        categoryLayout.setVisibility(View.GONE);
    }

    private void showCategoryLayout() {
        categoryLayout.startAnimation(visibleAnim);
        categoryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts the list from the first page for the given category, replacing any search, filter
     * or area selection.
     */
    public void setCustomLoadCategory(int categoryId,String categoryName){
        hud.show();
        allCategoryText.setText(categoryName);
        merchantList.clear();
        isLoadedFromClicked = true;
        categoryLayout.setVisibility(View.GONE);
        isLoadedNormally = isLoadedFromSearch = isLoadedFromFilter = false;
        clearAllSelectedCategoryAndAddCurrent(categoryId);
        clearAllSelectedAreaAndAddCurrent(-1);
        loadShops("",categoryListId,areaListId,"","","",-1);
    }

    private final List<Merchant> merchantList = new ArrayList<>();
    /**
     * pageNo -1 requests the first page; a later page number is the last rownum already shown.
     * Rows are appended, so callers that start a new query clear merchantList first.
     */
    private void loadShops(String keyName,List<Integer>categoryId,List<Integer>areaId,String minDiscount,String maxDiscount,String givaWay,int pageNo) {

        retrofitInterface.getSearchPagging(keyName,configList(categoryId),configList(areaId),minDiscount,maxDiscount,givaWay,countryId,pageNo,"web","123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    // The HUD is dismissed before parsing, so a parse error does not leave it
                    // showing.
                    hud.dismiss();
                    try {

                        String result = Constant.parseXML(response.body().string());

                        Gson gson = new Gson();
                        SearchPaggingModel paggingModel = gson.fromJson(result,SearchPaggingModel.class);

                        // A missing merchant array throws here; the exception is swallowed and the
                        // list stays as it was.
                        if (paggingModel.getMerchant().length>0){
                            searchPaggingModel = paggingModel;
                            merchantList.addAll(Arrays.asList(searchPaggingModel.getMerchant()));
                            hasMoreShops = true;
                            shopAdapter.setMerchantList(merchantList);
                        }
                        else {
                            // An empty page keeps existing rows; with no rows at all, the adapter
                            // is given null.
                            if (merchantList.size() > 0){
                                shopAdapter.setMerchantList(merchantList);
                            }else {
                                shopAdapter.setMerchantList(null);
                            }
                        }

                        // Only the first response is stored, even when it holds no merchants.
                        if (isFirstTimeOpenSearchFragment){
                            isFirstTimeOpenSearchFragment =false;
                            tempSearchPaggingModel = paggingModel;
                        }
                    }catch (Exception ignored){

                    }
                }else {
                    hud.dismiss();
                    Log.e("onResponse: ", response.message() );
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                hud.dismiss();

            }
        });
    }

    /**
     * @param list (List of categorys or areas)integer
     * @return a string like this (1,2,3)
     */
    private String configList(List<Integer>list){
        // An empty list is sent as "-1".
        if (list.size() == 0){
            return String.valueOf(-1);
        }

        StringBuilder sBuilder = new StringBuilder();
        // A leading -1 is dropped when real ids follow, which also changes the caller's list.
        // Example: [-1, 4, 7] becomes [4, 7] and is sent as "4,7"; [-1] alone is sent as "-1".
        if (list.get(0) == -1 && list.size()>1){
            list.remove(0);
        }
        for (Integer item: list) {
            // The first item is written without a comma; each later item is written after one.
            if (sBuilder.toString().isEmpty()){
                sBuilder.append(item);
            }
            else {
                sBuilder.append(",").append(item);
            }


        }

        return sBuilder.toString();
    }

    /**
     * Afterwards the list always holds exactly one id, the one given.
     */
    private void clearAllSelectedCategoryAndAddCurrent(int id){
        if (categoryListId.size() > 0){
            categoryListId.clear();
        }
        categoryListId.add(id);

    }
    private void clearAllSelectedAreaAndAddCurrent(int id){
        if (areaListId.size() > 0){
            areaListId.clear();
        }
        areaListId.add(id);
    }

    private void setClickOnSearchView(){
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submit only shows a toast and starts no query.
                if (query.isEmpty()){
                    Toast.makeText(getContext(),getString(R.string.searach_is_required),Toast.LENGTH_SHORT).show();
                }else {
                    hud.show();
                    // A new search replaces the rows and sends only the keyword, with categories
                    // and areas reset.
                    merchantList.clear();
                   isLoadedFromSearch = true;
                   isLoadedNormally = isLoadedFromFilter = isLoadedFromClicked = false;
                    searchString = query;
                    clearAllSelectedCategoryAndAddCurrent(-1);
                    clearAllSelectedAreaAndAddCurrent(-1);
                    loadShops(query, categoryListId,areaListId,"","","",-1);

                }
                // Returning true marks the submit as handled by this listener.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The stored first page is reapplied only when the adapter already shows items. In
                // that case it replaces the rows, paging goes on as for the plain list, and the
                // event is reported as handled.
                if (shopAdapter.getItemCount() > 0) {
                    merchantList.clear();
                    merchantList.addAll(Arrays.asList(tempSearchPaggingModel.getMerchant()));
                    shopAdapter.setMerchantList(merchantList);
                    isLoadedNormally = true;
                    isLoadedFromSearch = isLoadedFromFilter = isLoadedFromClicked = false;
                    return true;
                }
                return false;
            }
        });
    }

    private void doSearchFromHome(String newText) {
        // The flags and searchString are set before the query is submitted, so paging repeats this
        // keyword.
        isLoadedFromSearch = true;
        isLoadedFromFilter = false;
        isLoadedNormally = false;
        isLoadedFromClicked = false;
        searchString = newText;
        // With submit true, SearchView passes the text to onQueryTextSubmit, which clears the list
        // and starts the search.
        searchView.setQuery(newText,true);
    }

    private void setClickOnSearchImageView(){}
    private void setOnSearchEditTextChange(){}

    private void setClickOnFilterImageView(){
        filterImageView.setOnClickListener(v -> {
            // The dialog is shown only when the fragment manager is available.
            if (getFragmentManager() != null) {
                FilterDialogFragment filterDialogFragment = new FilterDialogFragment();
                filterDialogFragment.show(getFragmentManager(),TAG);
            }
        });
    }

    private void loadAnim() {
        // Arabic uses a different enter and exit animation pair from other languages.
        if (Constant.language.equals("ar")){
            visibleAnim = AnimationUtils.loadAnimation(getContext(),R.anim.enter);
            goneAnim =AnimationUtils.loadAnimation(getContext(),R.anim.pop_exit);
        }else {
            visibleAnim =AnimationUtils.loadAnimation(getContext(),R.anim.pop_enter);
            goneAnim =AnimationUtils.loadAnimation(getContext(),R.anim.exit);
        }
    }
}
