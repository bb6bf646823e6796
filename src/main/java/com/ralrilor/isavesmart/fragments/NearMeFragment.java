/*
 * Shows merchant locations for one country as markers on a map, with a slide-in category panel and
 * a search box that both query the server again. onCreateView builds the map and panel and starts
 * loadCategoryData, whose first response calls mapMarkers with category -1 and empty text.
 * mapMarkers fetches addresses, showResponse unwraps the XML reply into
 * getMerchantAddressByCatgeoyrModel, and initOfMaps draws the markers and records one MarkerInfo
 * per marker. Tapping a marker opens a dialog filled by matching the marker id against
 * markerInfoList. From that dialog the user can open shop details, start navigation or switch to
 * the profile tab.
 */
package com.ralrilor.isavesmart.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.ralrilor.isavesmart.Adapters.VerticalCategoryAdapter;
import com.ralrilor.isavesmart.MainActivity;
import com.ralrilor.isavesmart.Models.Address;
import com.ralrilor.isavesmart.Models.AroundmeModel;
import com.ralrilor.isavesmart.Models.Category;
import com.ralrilor.isavesmart.Models.CategoryModel;
import com.ralrilor.isavesmart.Models.GetMerchantAddressByCatgeoyrModel;
import com.ralrilor.isavesmart.Models.MarkerInfo;
import com.ralrilor.isavesmart.Network.NetworkUtil;
import com.ralrilor.isavesmart.Network.RetrofitInterface;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

public class NearMeFragment extends Fragment {

    AroundmeModel aroundmeModel;
    private final int LOCATION_PERMISSION_code = 0;
    private KProgressHUD hud;
    public SharedPreferences mySharedPreferences;
    MapView mMapView;
    private RecyclerView verticalCategoryRecycler;
    private final List<Category> categoryList = new ArrayList<>();
    private VerticalCategoryAdapter verticalCategoryAdapter;
    private GoogleMap googleMap;
    private CategoryModel categoryModel = new CategoryModel();
    private RetrofitInterface mAPIService;
    /**
     * Read from preferences in onCreateView, default "0", and parsed as an int on every mapMarkers
     * call, so it must hold digits.
     */
    private String countryId;
    /**
     * Gains one entry per drawn marker; setDataToView finds an entry by the map's marker id.
     */
    private final List<MarkerInfo> markerInfoList = new ArrayList<>();
    private final List<Address> addressSearchList = new ArrayList<>();
    /**
     * Filled from address replies only while isFirstTimeOpen is still true.
     */
    private final List<Address> addressTempList = new ArrayList<>();
    private SearchView searchView;
    /**
     * Overwritten by every initGoogleMapMarker call, so it holds the info of the last marker
     * built.
     */
    private MarkerInfo markerInfo = new MarkerInfo();
    AlertDialog.Builder builder;
    AlertDialog dialog;
    /**
     * Stays true until initOfMaps has drawn once; it gates the automatic first marker load and the
     * copy into addressTempList.
     */
    private boolean isFirstTimeOpen = true;
    /**
     * Together with categoryId this is the last query, replayed by onResume: a non-empty
     * searchText wins, otherwise categoryId is used, which starts at -1 like the placeholder
     * category.
     */
    private String searchText = "";
    /**
     * Set by onPause; onResume only reloads once it is set, because onCreateView already resumed
     * the map on the first show.
     */
    private boolean isPaused = false;
    private int categoryId = -1;
    private ConstraintLayout categoryLayout;
    /**
     * Latest parsed address reply, written by showResponse and read by the mapMarkers callback and
     * onRequestPermissionsResult; null until the first successful parse.
     */
    GetMerchantAddressByCatgeoyrModel getMerchantAddressByCatgeoyrModel;
    private Animation visibleAnim;
    private Animation goneAnim;
    private TextView redeemTextView;
    private TextView shopNameTextView;
    private TextView shopCategoryTextView;
    private CircleImageView shopImageFab;
    private Button detailsBtn;
    private Button navigateBtn;
    private ImageButton closeImageBtn;
    private TextView discountTextView;
    /**
     * Set by setDataToView from the tapped marker and passed on by goToShopDetails.
     */
    private String merchantId;
    private Marker marker;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.near_me_layout, container, false);
        // The HUD must exist before loadCategoryData runs, because that method shows it at once.
        progress();
        mMapView = view.findViewById(R.id.mapView);
        searchView = view.findViewById(R.id.search_view_near_me);
        setClickOnSearchView();
        initRecycler(view);
        mAPIService = NetworkUtil.getRetrofit();
        mySharedPreferences = getActivity().getSharedPreferences("DarPriorityShared", Context.MODE_PRIVATE);
        countryId = mySharedPreferences.getString("getLocation", "0");
        // MapView needs its lifecycle forwarded by hand; onCreate and onResume are called here,
        // and the later onResume override only forwards after a pause.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();

        setClickOnSearchImageView();

        try {
            // A failure to initialise maps is only printed; getMapAsync is still used later.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Started last, after mAPIService and countryId are set, because its response may call
        // mapMarkers.
        loadCategoryData();

        return view;

    }

    private void setClickOnSearchView() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // An empty submit only shows a toast and leaves searchText and the markers as they
                // were.
                if (s.isEmpty()) {

                    Toast.makeText(getContext(), getString(R.string.searach_is_required), Toast.LENGTH_SHORT).show();
                } else {

                    // The text is queried with category -1 and kept so onResume can repeat the
                    // same search.
                    searchText = s;
                    mapMarkers(-1, s);
                }
                // Returning true marks the query as handled, so the SearchView does not run its
                // own default action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // Clearing the box reloads markers for category -1 with no text.
                if (s.isEmpty()) {

                    mapMarkers(-1, "");
                }
                return true;
            }
        });

    }

    /**
     * Builds a new Address from every getter of element i of the given list and appends it to
     * addressSearchList; i must be a valid index or get throws.
     */
    private void setDataToSearchList(int i, List<Address> addressTempList) {

        Address address = new Address(addressTempList.get(i).getCategorynameen(), addressTempList.get(i).getFirstdiscountvalue()
                , addressTempList.get(i).getFirstdiscountnamelanguage3(), addressTempList.get(i).getFirstdiscountnameen(),
                addressTempList.get(i).getDescriptionlanguage3(), addressTempList.get(i).getNamelanguage3(),
                addressTempList.get(i).getNamelanguage4(), addressTempList.get(i).getCategorynamear(),
                addressTempList.get(i).getFulladdressar(), addressTempList.get(i).getFirstdiscountnamear(),
                addressTempList.get(i).getCountrynamear(), addressTempList.get(i).getLong(),
                addressTempList.get(i).getFulladdressen(), addressTempList.get(i).getAreaid(),
                addressTempList.get(i).getAreanamear(), addressTempList.get(i).getLogoimage(),
                addressTempList.get(i).getId(), addressTempList.get(i).getText(), addressTempList.get(i).getNamearabic(),
                addressTempList.get(i).getCitynamelanguage4(), addressTempList.get(i).getLat(),
                addressTempList.get(i).getCitynamelanguage3(), addressTempList.get(i).getAreanamelanguage3(),
                addressTempList.get(i).getCountrynamelanguage3(), addressTempList.get(i).getFulladdresslanguage4(),
                addressTempList.get(i).getCountrynamelanguage4(), addressTempList.get(i).getFulladdresslanguage3(),
                addressTempList.get(i).getAreaname(), addressTempList.get(i).getAreanamelanguage4(), addressTempList.get(i).getTextar(),
                addressTempList.get(i).getCityname(), addressTempList.get(i).getCountryname(),
                addressTempList.get(i).getMobile(), addressTempList.get(i).getCityid(),
                addressTempList.get(i).getCountryid(), addressTempList.get(i).getMerchantid(), addressTempList.get(i).getCitynamear(),
                addressTempList.get(i).getDescriptionlanguage4(), addressTempList.get(i).getFirstdiscountnamelanguage4(), addressTempList.get(i).getNameenglish(),
                addressTempList.get(i).getTextlanguage3(), addressTempList.get(i).getTextlanguage4()
        );
        this.addressSearchList.add(address);
    }


    /**
     * Binds the views of a freshly inflated marker dialog; setDataToView and the click setters use
     * these fields, so this must run first for each dialog.
     */
    private void initItemView(View view) {
        redeemTextView = view.findViewById(R.id.redeem_text_view_custom_near_me_shop_dialog);
        shopNameTextView = view.findViewById(R.id.shop_name_text_view_custom_near_me_shop_dialog);
        shopCategoryTextView = view.findViewById(R.id.shop_category_text_view_custom_near_me_shop_dialog);
        shopImageFab = view.findViewById(R.id.circle_image_custom_image_view_custom_near_me_shop_dialog);
        detailsBtn = view.findViewById(R.id.details_btn_custom_near_me_shop_dialog);
        navigateBtn = view.findViewById(R.id.navigate_btn_custom_near_me_shop_dialog);
        closeImageBtn = view.findViewById(R.id.close_image_button_custom_near_me_shop_dialog);
        discountTextView = view.findViewById(R.id.discount_text_view_near_me_dialog);


    }

    private void setClickOnDetails() {
        detailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is closed before this fragment is replaced; goToShopDetails dismisses
                // it again.
                dialog.dismiss();
                goToShopDetails();
            }
        });
    }

    /**
     * Scans markerInfoList for the entry whose stored marker id equals the tapped marker's id and
     * fills the dialog from the first match; with no match the dialog keeps its layout defaults
     * and merchantId keeps its previous value.
     */
    private void setDataToView(Marker marker) {

        for (int i = 0; i < markerInfoList.size(); i++) {

            if (marker.getId().equals(markerInfoList.get(i).getMarkerId())) {

                setImg(markerInfoList.get(i).getShopImageUrl(), shopImageFab);
                shopNameTextView.setText(markerInfoList.get(i).getShopName());
                shopCategoryTextView.setText(markerInfoList.get(i).getShopCategory());

                // An empty discount hides the discount label; otherwise the value is shown
                // trimmed, e.g. " 20% " becomes "20%".
                if (markerInfoList.get(i).getFirstDiscountValue().equals("")) {
                    discountTextView.setVisibility(View.GONE);
                } else {
                    discountTextView.setText(markerInfoList.get(i).getFirstDiscountValue().trim());
                }
                merchantId = markerInfoList.get(i).getMerchantId();
                break;
            }
        }
    }

    /**
     * Passes merchantId to ShopDetails under "MerchantID" and adds the swap to the back stack, so
     * Back returns to this map; with no fragment manager attached only the dialog is closed.
     */
    private void goToShopDetails() {

        dialog.dismiss();
        Fragment fragment = new ShopDetails();
        Bundle bundle = new Bundle();
        bundle.putString("MerchantID", merchantId);
        fragment.setArguments(bundle);
        if (getFragmentManager() != null)
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container_home_layout, fragment)
                    .addToBackStack(null)
                    .commit();
    }

    private void setClickOnRedeemBtn() {

        redeemTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Switches tabs through the static bottom navigation view held by MainActivity,
                // which must already exist.
                MainActivity.bottomNavigationView.setSelectedItemId(R.id.profile_navigation);
            }
        });
    }

    /**
     * The position is captured when the dialog is built, so the button routes to the marker that
     * opened it.
     */
    private void setClickOnNavigationBtn(LatLng marker) {

        navigateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doNavigation(marker);
            }
        });

    }

    private void setClickOnCloseImageButton() {

        closeImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void initRecycler(View view) {

        categoryLayout = view.findViewById(R.id.vertical_category_layout);
        verticalCategoryRecycler = view.findViewById(R.id.vertical_category_recycler);
        verticalCategoryAdapter = new VerticalCategoryAdapter(this, getContext());
        verticalCategoryRecycler.setAdapter(verticalCategoryAdapter);
        verticalCategoryRecycler.setAdapter(verticalCategoryAdapter);
        // The outer category label opens the panel; the label inside it and the grey backdrop both
        // close it.
        view.findViewById(R.id.category_text_view).setOnClickListener(v -> showCategoryLayout());
        view.findViewById(R.id.category_inside_text_view).setOnClickListener(v -> hideCategoryLayout());
        view.findViewById(R.id.category_gray_transparent_layout).setOnClickListener(v -> hideCategoryLayout());
        // Animations are loaded here so that showCategoryLayout and hideCategoryLayout never get
        // null ones.
        loadAnim();
    }


    private void showCategoryLayout() {
        categoryLayout.startAnimation(visibleAnim);
        categoryLayout.setVisibility(View.VISIBLE);
    }


    private void hideCategoryLayout() {
        categoryLayout.startAnimation(goneAnim);
        categoryLayout.setVisibility(View.GONE);
    }

    private void loadAnim() {
        // The language code "ar" gets its own pair of animations; every other language uses
        // pop_enter and exit.
        if (Constant.language.equals("ar")) {
            visibleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.enter);
            goneAnim = AnimationUtils.loadAnimation(getContext(), R.anim.pop_exit);
        } else {
            visibleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.pop_enter);
            goneAnim = AnimationUtils.loadAnimation(getContext(), R.anim.exit);
        }
    }

    /**
     * Built once and shared by both network calls; every callback path dismisses it, including
     * failures and parse errors.
     */
    private void progress() {
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);
    }


    /**
     * Adds the first category entry: id "-1", the same value mapMarkers is sent when no category
     * is chosen, with empty texts and the click-from-home flag set.
     */
    private void setAllToCategoryModel() {

        Category category = new Category();
        category.setNameenglish("");
        category.setDescar("");
        category.setId("-1");
        category.setShopscount("");
        category.setNamelanguage4("");
        category.setNamelanguage3("");
        category.setMainimage("");
        category.setParentid("");
        category.setNamearabic("");
        category.setDescen("");
        category.setClickFromHome(true);
        categoryList.add(category);
    }


    private void loadCategoryData() {

        hud.show();
        // A view made again from the back stack starts from an empty list, not the last one.
        categoryList.clear();
        setAllToCategoryModel();

        // The country comes from Constant.COUNTRY_ID, not from the preference used for markers,
        // and must parse as an int or this throws before any request is sent.
        Call<ResponseBody> call = mAPIService.getCategory(-1,
                Integer.parseInt(Constant.COUNTRY_ID), "5/23/2018", 0, "web", "123");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {

                    try {

                        // The body goes through Constant.parseXML and the result is read by Gson;
                        // a null body, a read error or bad JSON lands in the catch, which only
                        // hides the HUD, before the adapter gets the list.
                        final String json = Constant.parseXML(response.body().string());
                        final Gson gson = new Gson();
                        categoryModel = gson.fromJson(json, CategoryModel.class);
                        categoryList.addAll(Arrays.asList(categoryModel.getCategory()));
                        verticalCategoryAdapter.setCategoryList(categoryList);
                        // After the first draw, a view made again gets its markers from the
                        // onResume reload instead of from here.
                        if (isFirstTimeOpen) {

                            mapMarkers(-1, "");
                        }
                        hud.dismiss();


                    } catch (Exception ignored) {
                        hud.dismiss();
                    }
                } else {
                    hud.dismiss();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hud.dismiss();
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume, since onCreateView already resumed the map and
        // loadCategoryData requests the markers.
        if (isPaused) {
            isPaused = true;
            mMapView.onResume();
            // Replays the last query, e.g. after picking category 7 and leaving, markers for
            // category 7 load again; saved search text instead queries with category -1.
            if (searchText.equals("")) {
                mapMarkers(categoryId, "");
            } else {
                mapMarkers(-1, searchText);
            }

        }

    }


    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        mMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view has its own MapView, so each one is destroyed with its view.
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /**
     * Requests merchant addresses for a category and search text in the preference country, then
     * parses and draws them; countryId must be numeric or parseInt throws before the request.
     */
    public void mapMarkers(int categoryId, String searchText) {
        hud.show();
        Call<ResponseBody> call = mAPIService.getMerchantAddress(categoryId, -1,
                -1, Integer.parseInt(countryId), searchText, "web"
                , "123");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {

                        // showResponse stores its result in a field rather than returning it; if
                        // it hits a parse error the field keeps the previous reply, which is drawn
                        // again, and if the field is still null the next read throws into the
                        // catch.
                        showResponse(response.body().string());
                        if (isFirstTimeOpen) {

                            // Appends rather than replaces, so each reply that arrives while the
                            // flag is set adds its addresses again.
                            addressTempList.addAll(Arrays.asList(getMerchantAddressByCatgeoyrModel.getAddress()));
                        }
                        // Arrays.asList wraps the parsed array, so the drawn list is the reply's
                        // addresses in their order.
                        initOfMaps(Arrays.asList(getMerchantAddressByCatgeoyrModel.getAddress()));
                        hud.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                        hud.dismiss();
                    }
                } else {
                    hud.dismiss();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hud.dismiss();

            }
        });

    }

    /**
     * Parses the reply as XML, takes the text of the first <string> element as JSON and stores the
     * Gson result; parser, SAX and IO errors are only printed and leave the field as it was, while
     * a reply with no <string> element throws a NullPointerException to the caller.
     */
    public void showResponse(String response) {

        Document doc = null;
        try {

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            DocumentBuilder documentBuilder = factory.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(response));
            doc = documentBuilder.parse(is);
            String json = doc.getElementsByTagName("string").item(0).getTextContent();
            Log.i("1", json);
            Gson gson = new Gson();
            getMerchantAddressByCatgeoyrModel = gson.fromJson(json, GetMerchantAddressByCatgeoyrModel.class);

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Draws markers for the given addresses once the map is ready. On API 23 and above this only
     * happens when location permission is already granted. Otherwise checkPermission asks for it
     * and onRequestPermissionsResult calls this method again with the addresses from the latest
     * response once it is granted. isFirstTimeOpen is cleared only after a pass that actually
     * draws, so the first full result is still copied into addressTempList until then.
     */
    public void initOfMaps(List<Address> addresses) {

        // Filled inside the map callback, which runs after getMapAsync returns, so the camera is
        // fitted there as well.
        final List<LatLng> latLngs = new ArrayList<>();

        mMapView.getMapAsync(googleMap -> {
            this.googleMap = googleMap;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // checkPermission returns false when the permission is missing and starts the
                // request itself; in that case nothing is cleared or drawn and the camera stays
                // put.
                if (new UtilityLocation().checkPermission(getContext())) {
                    this.googleMap.setMyLocationEnabled(true);
                    // Clearing removes the markers of earlier passes before this reply is drawn.
                    this.googleMap.clear();
                    for (int i = 0; i < addresses.size(); i++) {

                        try {
                            final LatLng latLng;
                            // Latitude and longitude arrive as strings; an address whose values
                            // are null or do not parse throws here and is skipped without a
                            // marker.
                            latLng = new LatLng(Double.parseDouble(addresses.get(i).getLat())
                                    , Double.parseDouble(addresses.get(i).getLong()));
                            latLngs.add(latLng);
                            initGoogleMapMarker(latLng, i, addresses);
                            // The same marker listener is set again for each drawn address; only
                            // the last setting is kept.
                            setClickOnGoogleMap();
                        } catch (Exception ignored) {
                        }
                    }
                    isFirstTimeOpen = false;
                }
            } else {

                // Below API 23 location permission is granted at install time, so drawing here
                // needs no check.
                this.googleMap.setMyLocationEnabled(true);
                this.googleMap.clear();
                for (int i = 0; i < addresses.size(); i++) {

                    try {
                        final LatLng latLng;
                        latLng = new LatLng(Double.parseDouble(addresses.get(i).getLat())
                                , Double.parseDouble(addresses.get(i).getLong()));
                        latLngs.add(latLng);
                        initGoogleMapMarker(latLng, i, addresses);

                        setClickOnGoogleMap();
                    } catch (Exception ignored) {
                    }
                }
                isFirstTimeOpen = false;
            }

            // LatLngBounds.Builder.build throws when no point was added, so the camera is fitted
            // only when at least one address parsed.
            if (latLngs.size() > 0) {

                //Center Camera in marker
                centerCameraInMarker(latLngs);

            }
        });

    }

    /**
     * Fits the camera around every given point with 100 pixels of padding and animates to it; any
     * exception, such as newLatLngBounds being used before the map has a size, is only logged.
     */
    public void centerCameraInMarker(List<LatLng> latLngs) {

        try {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng marker : latLngs) {

                builder.include(marker);

            }
            LatLngBounds bounds = builder.build();
            int padding = 100;
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            googleMap.animateCamera(cu);


        } catch (Exception e) {
            Log.e("centerCameraInMarker: ", e.getMessage());
        }
    }

    /**
     * Builds the MarkerInfo for address i in the current language and adds a shop-icon marker at
     * latLng. The two are linked both ways: the marker's tag holds the info, and the info stores
     * the marker id for setDataToView.
     */
    private void initGoogleMapMarker(LatLng latLng, int i, List<Address> addresses) {

        markerInfo = new MarkerInfo();
        // "en" and "ar" both take the English discount name, "ar" uses Arabic shop and category
        // names, and "ru" uses the language3 fields with the English category. Any other language
        // leaves these three fields as a new MarkerInfo has them.
        if (Constant.language.equals("en")) {

            markerInfo.setFirstDiscountValue(addresses.get(i).getFirstdiscountnameen());
            markerInfo.setShopName(addresses.get(i).getNameenglish());
            markerInfo.setShopCategory(addresses.get(i).getCategorynameen());

        } else if (Constant.language.equals("ar")) {

            markerInfo.setFirstDiscountValue(addresses.get(i).getFirstdiscountnameen());
            markerInfo.setShopName(addresses.get(i).getNamearabic());
            markerInfo.setShopCategory(addresses.get(i).getCategorynamear());
        } else if (Constant.language.equals("ru")) {

            markerInfo.setFirstDiscountValue(addresses.get(i).getFirstdiscountnamelanguage3());
            markerInfo.setShopName(addresses.get(i).getNamelanguage3());
            markerInfo.setShopCategory(addresses.get(i).getCategorynameen());
        }

        markerInfo.setMerchantId(addresses.get(i).getMerchantid());
        markerInfo.setShopImageUrl(addresses.get(i).getLogoimage());
        markerInfo.setPosition(latLng);

        marker = googleMap.addMarker(new MarkerOptions()
                .position(latLng).snippet(markerInfo.getMerchantId()));
        marker.setTag(markerInfo);
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.shop_icon));
        markerInfo.setMarkerId(marker.getId());
        markerInfoList.add(markerInfo);
    }

    private void setClickOnGoogleMap() {

        // Every marker tap builds a new dialog from a freshly inflated layout; initItemView must
        // run before the data and click setters that use its fields.
        googleMap.setOnMarkerClickListener(marker -> {

            LatLng position = marker.getPosition();
            builder = new AlertDialog.Builder(getContext());
            View view = getLayoutInflater().inflate(R.layout.custom_near_me_shop_dialog, null);
            initItemView(view);
            setDataToView(marker);
            setClickOnCloseImageButton();
            setClickOnNavigationBtn(position);
            setClickOnDetails();
            setClickOnRedeemBtn();
            builder.setView(view);
            dialog = builder.create();
            dialog.show();
            // Returning false lets the map also run its default marker behaviour after the dialog
            // opens.
            return false;
        });
    }

    private void setClickOnSearchImageView() {


    }

    /**
     * Opens a Google Maps directions address whose destination parameter is "latitude,longitude",
     * e.g. 25.2 and 55.3 give "25.2,55.3"; the empty path segment adds a slash after dir, and
     * startActivity throws if no app handles ACTION_VIEW for it.
     */
    private void doNavigation(LatLng destination) {

        Double latitude = destination.latitude;
        Double longitude = destination.longitude;
        Uri.Builder builder = new Uri.Builder()
                .scheme("https").authority("www.google.com")
                .appendPath("maps").appendPath("dir").appendPath("")
                .appendQueryParameter("api", "1")
                .appendQueryParameter("destination", latitude + "," + longitude);
        startActivity(new Intent(Intent.ACTION_VIEW, builder.build()));

    }


    /**
     * Same parse as showResponse, but the JSON is read as a CategoryModel into categoryModel and
     * then logged; the same errors are printed and leave categoryModel unchanged.
     */
    public void showResponse1(String response) {

        Document doc = null;
        try {

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            DocumentBuilder documentBuilder = factory.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(response));
            doc = documentBuilder.parse(is);
            String json = doc.getElementsByTagName("string").item(0).getTextContent();
            Log.i("1", json);
            Gson gson = new Gson();
            categoryModel = gson.fromJson(json, CategoryModel.class);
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
     * Loads the image into the view with the app icon as placeholder, scaled to fit the view's
     * size; any exception raised while starting the load is ignored.
     */
    public void setImg(String imgUrl, ImageView img) {
        try {
            Picasso.with(getContext()).load(imgUrl).placeholder(R.drawable.app_icon).fit().into(img);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Redraws with the last loaded addresses once the user has allowed the location; asking
        // from the map pass itself would ask again on every pass.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Reads the last parsed reply, so one must have been parsed before the permission
            // answer arrives.
            initOfMaps(Arrays.asList(getMerchantAddressByCatgeoyrModel.getAddress()));
        }
    }

    /**
     * Remembers the chosen category so onResume can reload it, requests its markers with no search
     * text and closes the panel.
     */
    public void setToMapMarker(Integer id) {

        categoryId = id;
        mapMarkers(id, "");
        hideCategoryLayout();

    }

    /**
     * Runtime location-permission check; as an inner class its requestPermissions calls go through
     * this fragment, so the answer arrives in onRequestPermissionsResult here.
     */
    public class UtilityLocation {
        public static final int MY_PERMISSIONS_REQUEST_LOCATION = 123;

        /**
         * Returns true below API 23 or when fine location is granted. Otherwise it asks for the
         * permission, after a rationale dialog when the system says one should be shown, and
         * returns false without waiting for the answer. The context must be an Activity because of
         * the cast.
         */
        public boolean checkPermission(final Context context) {
            int currentAPIVersion = android.os.Build.VERSION.SDK_INT;
            if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                        final androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
                        alertBuilder.setCancelable(true);
                        alertBuilder.setTitle("Permission necessary");
                        alertBuilder.setMessage("Location permission is necessary");
                        alertBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                alertBuilder.setCancelable(true);
                            }
                        });
                        alertBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Only the OK button requests the permission; cancel just closes
                                // the rationale dialog.
                                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}
                                        , MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        });
                        androidx.appcompat.app.AlertDialog alert = alertBuilder.create();
                        alert.show();
                    } else {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}
                                , MY_PERMISSIONS_REQUEST_LOCATION);
                    }
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
    }

}
