/*
 * Shows one merchant's details screen. The fragment reads the merchant id from its arguments and
 * the user id from shared preferences, fetches the merchant from the API, and on each successful
 * reply stores the parsed ShopDetailsModelResponse and rebuilds every view from it. The photo
 * slider is a RecyclerView kept in step with an indicator TabLayout by two listeners and advanced
 * by a java.util.Timer whose task posts to the UI thread. Addresses feed both a location list and
 * markers on an embedded map, which is filled once the map is ready. Click handlers read the
 * latest stored response at click time, and a favourite toggle or a getShopData call reloads the
 * whole screen.
 */
package com.ralrilor.isavesmart.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ralrilor.isavesmart.Adapters.DetailsSliderAdapter;
import com.ralrilor.isavesmart.Adapters.MoreForYouAdapter;
import com.ralrilor.isavesmart.Adapters.discountModelRecycler;
import com.ralrilor.isavesmart.Adapters.getLocationAdapter;
import com.ralrilor.isavesmart.Adapters.getLocationModelRecycler;
import com.ralrilor.isavesmart.MainActivity;
import com.ralrilor.isavesmart.Models.ShopDetailsModel.ShopDetailsModelAddressesResponse;
import com.ralrilor.isavesmart.Models.ShopDetailsModel.ShopDetailsModelMerchantResponse;
import com.ralrilor.isavesmart.Models.ShopDetailsModel.ShopDetailsModelPhotoResponse;
import com.ralrilor.isavesmart.Models.ShopDetailsModel.ShopDetailsModelResponse;
import com.ralrilor.isavesmart.Network.NetworkUtil;
import com.ralrilor.isavesmart.Network.RetrofitInterface;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.Utills.Helper;
import com.ralrilor.isavesmart.holder.CustomMapView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the slider-click callback only to satisfy the interface; its handler near the bottom
 * does nothing.
 */
public class ShopDetails extends Fragment implements BaseSliderView.OnSliderClickListener {
    private static final String TAG = "shopDetails: ";
    AppBarLayout appBarLayout;
    /**
     * MerchantID holds the id as text, from the fragment arguments or from getShopData; every
     * request parses it to an int, so a missing or non-numeric value throws NumberFormatException.
     */
    String MerchantID, Descr;
    CircleImageView logo;
    TextView name, categoryname, discount;
    private TextView redeemBtn, validTillTextView;
    private WebView descriptionWebView;
    private ImageView shopeImageView, Insta, call, moreIcon;
    /**
     * Latest parsed reply. It is null until the first successful load, and every click handler
     * reads it when clicked, not when installed.
     */
    ShopDetailsModelResponse shopDetailsModelResponse;
    private getLocationAdapter adapter;
    private RecyclerView locationRecycler;
    private ImageView webUrlImageView, instgramImageView, twitterImageView,
            faceBookImageView, snapChatImageView, favouriteImageView, shareImageView;
    private ImageView phone, callImageView, website, arrowIamgeSideMenu, snapChat;
    RecyclerView detailsSliderRecycler;
    private TabLayout sliderTabs;
    private RetrofitInterface mAPIService;
    private RelativeLayout termsAndConditionRelativeLayout;
    /**
     * The terms click and the website click share one WebFragment and one Bundle; each click
     * overwrites "Url" and sets the same arguments again before replacing the container.
     */
    private final WebFragment webFragment = new WebFragment();
    /**
     * Replaced rather than reused in initTimerWithSliderRecycler, because a cancelled
     * java.util.Timer cannot schedule new tasks.
     */
    private Timer timer = new Timer();
    private final Bundle bundle = new Bundle();
    RecyclerView moreForYouRecycler;
    KProgressHUD hud;
    private MoreForYouAdapter moreForYouAdapter;
    private final ArrayList<discountModelRecycler> originalList = new ArrayList<>();
    /**
     * Backing list handed to the location adapter; it is cleared and refilled on each load.
     */
    private final ArrayList<getLocationModelRecycler> locationList = new ArrayList<>();
    private RelativeLayout sideMenuLayout;
    private NestedScrollView nestedScrollView;
    private SharedPreferences preferences;
    /**
     * countryId comes from preferences and is only logged; the request sends Constant.COUNTRY_ID
     * instead. selectedSliderPosition is written by the scroll listener and read by SliderTimer to
     * pick the next page.
     */
    private int countryId, selectedSliderPosition;
    private DetailsSliderAdapter detailsSliderAdapter;
    /**
     * The text "-1", which is also the preference default, marks a user who is not signed in.
     */
    private String userId;
    private Animation visibleAnim, rotateClockWise, rotateAntiClockWise, goneAnim;
    CustomMapView mMapView;
    private GoogleMap googleMap;
    private String[] imagesUrl;

    public ShopDetails() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.changeWindowStateBar(getActivity(), R.color.new_background_color);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shop_details, container, false);
        // initView must run first: it reads MerchantID from the arguments and binds every view
        // that the later steps use.
        initView(view, inflater.inflate(R.layout.shop_layout, container, false));
        // Loads userId before the first request needs it.
        getDataFromSharedPreferences();
        // Also creates mAPIService, so it must come before loadSlider1.
        initAdapterWithRecycler();
        // hud must exist before loadSlider1 calls show().
        initProgress();

        initProgress();
        // The MapView needs onCreate forwarded to it before getMapAsync or onResume is called on
        // it.
        mMapView.onCreate(savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // First load; its reply drives the rest of the setup.
        loadSlider1(Integer.parseInt(MerchantID), userId);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        // Asks for fine location on API 23 and above if it is not yet granted; getContext() must
        // be an Activity, because checkPermission casts it.
        new UtilityLocation().checkPermission(getContext());

        mMapView.onResume();
        try {
            // Exceptions from map initialisation are printed and ignored, so the view is still
            // returned.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void getDataFromSharedPreferences() {
        // Reads the user and country from the private preferences file; countryId goes through
        // Integer.valueOf, so a stored non-numeric value throws.
        preferences = getActivity().getSharedPreferences("DarPriorityShared",
                Context.MODE_PRIVATE);
        userId = preferences.getString("UserID", "-1");
        countryId = Integer.valueOf(preferences.getString("getLocation", "0"));
    }

    private void initProgress() {
        // Builds an indeterminate spinner dialog with 50% dim. Each call replaces hud, and
        // loadSlider1 and addOfferToFavourite show and dismiss it.
        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);
    }

    public void scrollToTop() {
        // Public hook that jumps the scroll view back to the top.
        nestedScrollView.scrollTo(0, 0);
    }

    public void initializationsOFMaps() {

        // Map readiness is asynchronous, so markers are added only when the callback fires; by
        // then shopDetailsModelResponse must be set, because the loop reads its addresses.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                ShopDetails.this.googleMap = googleMap;

                // Applies the raw JSON style resource to the map.
                ShopDetails.this.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.style_json));
                // Either fine or coarse location is enough to show the user's position and the
                // shop markers; with neither, no markers are drawn.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Without any location permission the map is left empty
                } else {
                    ShopDetails.this.googleMap.setMyLocationEnabled(true);
                    // Clears markers from any earlier load, so reloading the shop does not stack
                    // duplicates.
                    ShopDetails.this.googleMap.clear();

                    // For each address the code parses lat/long, adds a marker titled with the
                    // city and moves the camera, so the camera ends on the last address that
                    // parsed, at zoom 12.
                    for (int i = 0; i < shopDetailsModelResponse.getAddress().size(); i++) {
                        try {
                            // Double.parseDouble throws on null or non-numeric text; the catch
                            // below then skips only this address.
                            LatLng latLng = new LatLng(Double.parseDouble(shopDetailsModelResponse.getAddress().get(i).getLat()), Double.parseDouble(shopDetailsModelResponse.getAddress().get(i).getLong()));

                            Marker marker = ShopDetails.this.googleMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .title(shopDetailsModelResponse.getAddress().get(i).getCityname())
                                    .snippet(""));
                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.shop_icon));
                            CameraPosition cameraPosition = new CameraPosition.Builder()
                                    .target(latLng).zoom(12)
                                    .build();
                            ShopDetails.this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                            // The directions listener is installed only here. The location list's
                            // direction button therefore works only after the map is ready,
                            // permission is held and at least one address reaches this line; each
                            // pass of the loop sets the same lambda again.
                            adapter.setBtnLocationListener((view, position) -> {
                                // Uses the tapped row's position as an index into the response's
                                // addresses, so the rows must be in getAddress() order.
                                Double latitude = Double.parseDouble(shopDetailsModelResponse.getAddress().get(position).getLat());
                                Double longitude = Double.parseDouble(shopDetailsModelResponse.getAddress().get(position).getLong());
                                // Builds a google.com maps/dir URL with api=1 and destination
                                // "lat,long"; for example, 25.2 and 55.3 give the destination
                                // value 25.2,55.3.
                                Uri gmmIntentUri = new Uri.Builder()
                                        .scheme("https")
                                        .authority("www.google.com")
                                        .appendPath("maps")
                                        .appendPath("dir")
                                        .appendPath("")
                                        .appendQueryParameter("api", "1")
                                        .appendQueryParameter("destination",  latitude + "," + longitude)
                                        .build();
                                // ACTION_VIEW lets whichever app handles the https link open the
                                // route.
                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                startActivity(mapIntent);
                            });

                        } catch (Exception e) {
                        }
                    }

                }
            }
        });

    }

    public void getShopData(String merchantId) {
        // Lets a caller switch this screen to another merchant; the id is stored so that later
        // favourite reloads use it.
        MerchantID = merchantId;
        // Integer.valueOf throws on a non-numeric id, before any request is sent.
        loadSlider1(Integer.valueOf(merchantId), userId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView does not receive the fragment lifecycle on its own, so each callback here is
        // forwarded to it.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }


    /**
     * Tapping an indicator tab scrolls the slider to the photo with the same index; tab i is photo
     * i because setDataToSlider adds one tab per photo.
     */
    TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            detailsSliderRecycler.smoothScrollToPosition(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * As the slider scrolls, the first visible page becomes the current position and its tab is
     * selected, which keeps the indicator and SliderTimer in step with manual swipes.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager)
                    detailsSliderRecycler.getLayoutManager();
            // In the middle of a swipe from page 1 to page 2 this still reports 1 until page 1 has
            // left the screen.
            selectedSliderPosition = layoutManager.findFirstVisibleItemPosition();
            // Selecting the tab fires onTabSelected, which scrolls the slider to the same
            // position.
            sliderTabs.getTabAt(selectedSliderPosition).select();
        }
    };

    private void initAdapterWithRecycler() {
        // Both sliders snap one page at a time through PagerSnapHelper.
        detailsSliderAdapter = new DetailsSliderAdapter(getContext());
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(detailsSliderRecycler);
        detailsSliderRecycler.setAdapter(detailsSliderAdapter);

        moreForYouAdapter = new MoreForYouAdapter(getContext(), this);
        // The location adapter is given locationList, which initionilizationOFRecycle_GetDirection
        // later clears and refills.
        adapter = new getLocationAdapter(locationList, getContext(), getFragmentManager());
        // The Retrofit client is set only here, and every request needs it.
        mAPIService = NetworkUtil.getRetrofit();
        PagerSnapHelper mStartSnapHelper = new PagerSnapHelper();
        mStartSnapHelper.attachToRecyclerView(moreForYouRecycler);
        moreForYouRecycler.setItemAnimator(new DefaultItemAnimator());
        moreForYouRecycler.setAdapter(moreForYouAdapter);
        moreForYouRecycler.setVisibility(View.VISIBLE);
        locationRecycler.setItemAnimator(new DefaultItemAnimator());
        locationRecycler.setAdapter(adapter);
    }

    @SuppressLint("SetTextI18n")
    private void setValidTillTextView() {
        // Called only from loadSlider1, after the merchant list has already been indexed at 0
        // there.
        validTillTextView.setText(getString(R.string.valid_till) + " " + shopDetailsModelResponse.getMerchant().get(0).getExpireDate());
    }

    private void loadAnim() {
        // Constant.language picks the slide animations for the side menu: "en" uses enter and
        // pop_exit, and every other language uses pop_enter and exit.
        if (Constant.language.equals("en")) {
            visibleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.enter);
            goneAnim = AnimationUtils.loadAnimation(getContext(), R.anim.pop_exit);
        } else {
            visibleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.pop_enter);
            goneAnim = AnimationUtils.loadAnimation(getContext(), R.anim.exit);
        }
        rotateClockWise = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clock_wise);
        rotateAntiClockWise = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anti_clock_wise);
    }

    private void setClickOnItemsOfDialog() {
        // Wires the side menu's icons. Each handler reads the stored response at click time, so
        // after a reload it uses the new merchant's links.
        Helper helper = new Helper();

        faceBookImageView.setOnClickListener(view -> helper.customTab(
                shopDetailsModelResponse.getMerchant().get(0).getFacebook()
                ,getContext()));
        twitterImageView.setOnClickListener(view -> helper.customTab(
                shopDetailsModelResponse.getMerchant().get(0).getTwitter()
                ,getContext()));
        instgramImageView.setOnClickListener(view -> helper.customTab(
                shopDetailsModelResponse.getMerchant().get(0).getInstgram()
                ,getContext()));
        webUrlImageView.setOnClickListener(view -> helper.customTab(
                shopDetailsModelResponse.getMerchant().get(0).getWebsite()
                ,getContext()));
        snapChatImageView.setOnClickListener(view -> helper.customTab(
                shopDetailsModelResponse.getMerchant().get(0).getSnapChat()
                ,getContext()));
        callImageView.setOnClickListener(view -> helper.doCall(
                shopDetailsModelResponse.getMerchant().get(0).getMobile()
                ,getContext()));

        // Both the arrow and a tap on the menu layout slide the menu out with goneAnim; the layout
        // tap closes it only while it is visible.
        arrowIamgeSideMenu.setOnClickListener(view -> {
            sideMenuLayout.startAnimation(goneAnim);
            sideMenuLayout.setVisibility(View.GONE);
        });
        sideMenuLayout.setOnClickListener(view -> {
            if (sideMenuLayout.getVisibility() == View.VISIBLE) {
                sideMenuLayout.startAnimation(goneAnim);
                sideMenuLayout.setVisibility(View.GONE);
            }
        });
    }

    private void setClickOnSnapChat() {
        // An empty getSnapChat link does nothing; a non-empty one opens through Helper.customTab.
        if (!shopDetailsModelResponse.getMerchant().get(0).getSnapChat().isEmpty()) {
            Helper helper = new Helper();
            helper.customTab(shopDetailsModelResponse.getMerchant().get(0).getSnapChat(), getContext());
        }
    }

    private void setClickOnFavourite() {
        favouriteImageView.setOnClickListener(view -> {
            // "-1" means no signed-in user, so that user is sent to the profile tab instead;
            // Integer.valueOf throws on any other non-numeric id.
            if (Integer.valueOf(userId)!=-1) {
                final boolean isAdd;
                // isAdd is true when isfavourit is not "1", so tapping an unmarked shop sends
                // isAdd = true and tapping a marked shop sends false.
                isAdd = !shopDetailsModelResponse.getMerchant().get(0).getIsfavourit().equals("1");
                Log.d(TAG, "setClickOnFavourite() called: " +"  " + isAdd);
                addOfferToFavourite(isAdd);
            } else {
                MainActivity.bottomNavigationView.setSelectedItemId(R.id.profile_navigation);
            }

        });
    }

    private void addOfferToFavourite(boolean isAdd) {
        // The spinner covers the screen until the server answers or the call fails.
        hud.show();
        mAPIService.addOrRemoveFromFavourite(userId, Integer.valueOf(MerchantID),
                isAdd, "web", "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hud.dismiss();
                if (response.isSuccessful()) {
                    // A successful toggle reloads the whole merchant, which redraws the favourite
                    // icon from the new isfavourit value and rebinds every click; an unsuccessful
                    // response only dismisses the spinner.
                    loadSlider1(Integer.valueOf(MerchantID), userId);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On network failure the icon is left as it was.
                hud.dismiss();
            }
        });
    }


    private void setFavouriteIcon(boolean fill) {
        // true shows the filled favourite drawable tinted red; false changes only the tint, to the
        // accent colour, and keeps the current drawable.
        if (fill) {
            favouriteImageView.setImageDrawable(getResources().getDrawable(R.drawable.favourite_filed_icon));
            favouriteImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.red_color), android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            favouriteImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent), android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    private void setClickOnRedeem() {
        redeemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Redeem only switches the bottom navigation to the profile tab, through
                // MainActivity's static navigation view.
                MainActivity.bottomNavigationView.setSelectedItemId(R.id.profile_navigation);
            }
        });
    }

    private void setClickOnShare() {
        shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Chooses the share text by Constant.language: en, ar or ru. Any other language
                // shares an empty message, to which a trailing space is added below.
                String shareMessage = Constant.language.equals("en")
                        ? shopDetailsModelResponse.getMerchant().get(0).getSharemessageen() :
                        Constant.language.equals("ar")
                                ? shopDetailsModelResponse.getMerchant().get(0).getSharemessagear()
                                : Constant.language.equals("ru")
                                ? shopDetailsModelResponse.getMerchant().get(0).getSharemessagelanguage3()
                                : "";

                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage + " ");
                // The chooser lets the user pick the app that receives the text.
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share_using)));
            }
        });
    }

    private void setClickOnTermAndCondition() {
        termsAndConditionRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts empty, so any language other than en, ar or ru falls through to the
                // no-data toast.
                String urlFromShopDetails = "";
                if (Constant.language.equals("en")) {
                    urlFromShopDetails = shopDetailsModelResponse.getMerchant().get(0).getPoliceen();
                } else if (Constant.language.equals("ar")) {
                    urlFromShopDetails = shopDetailsModelResponse.getMerchant().get(0).getPolicear();
                } else if (Constant.language.equals("ru")) {
                    urlFromShopDetails = shopDetailsModelResponse.getMerchant().get(0).getPoliceslanguage3();
                }

                // A null or empty policy URL shows the no-data toast instead of opening the web
                // screen.
                if (urlFromShopDetails != null && !urlFromShopDetails.equals("")) {
                    bundle.putString("Url", urlFromShopDetails);
                    // Tells WebFragment that the page was opened from this screen.
                    bundle.putString("isFromShopDetails", "true");
                    webFragment.setArguments(bundle);
                    if (getFragmentManager() != null) {
                        // Replaces the home container and adds the change to the back stack, so
                        // Back returns here.
                        getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout,
                                webFragment).addToBackStack(null).commit();
                    }
                } else {
                    Toast.makeText(getContext(), R.string.no_data_found, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void initView(View view, View inflate) {
        mMapView = view.findViewById(R.id.mapView);
        detailsSliderRecycler = view.findViewById(R.id.details_slider_rec);
        redeemBtn = view.findViewById(R.id.redeem_btn_shop_details);
        shareImageView = view.findViewById(R.id.share_image_view_shop_details);
        favouriteImageView = view.findViewById(R.id.favourite_image_view_shop_details);
        shopeImageView = view.findViewById(R.id.shop_profile_image_shop_details);
        discount = view.findViewById(R.id.discount_shop_details_text_view);
        name = view.findViewById(R.id.shop_name_text_view_shop_details);
        categoryname = view.findViewById(R.id.explanation_about_shop_text_view_shop_details);
        descriptionWebView = new WebView(getContext());
        descriptionWebView = view.findViewById(R.id.about_offer_shop_details_web_view);
        call = view.findViewById(R.id.call_icon_shop_details);
        Insta = view.findViewById(R.id.insta_icon_shop_details);
        moreIcon = view.findViewById(R.id.more_icon_shop_details);
        website = view.findViewById(R.id.web_icon);
        phone = view.findViewById(R.id.call_icon);

        // The fragment must be created with arguments; a null bundle throws here, and a missing
        // "MerchantID" fails at the first parse in onCreateView.
        MerchantID = getArguments().getString("MerchantID");
        termsAndConditionRelativeLayout = view.findViewById(R.id.terms_and_condition_relative_layout);
        moreForYouRecycler = view.findViewById(R.id.more_for_you_recycler_shop_details);
        locationRecycler = view.findViewById(R.id.Recycler_location);

        snapChat = view.findViewById(R.id.snap_chat_shop_details);
        callImageView = view.findViewById(R.id.call_icon_dialog);
        snapChatImageView = view.findViewById(R.id.snap_chat_dialog);
        webUrlImageView = view.findViewById(R.id.web_icon_dialog);
        instgramImageView = view.findViewById(R.id.instgram_icon_dialog);
        twitterImageView = view.findViewById(R.id.twitter_icon_dialog);
        faceBookImageView = view.findViewById(R.id.facebook_icon_dialog);
        // setClickOnMoreIcon shows this side menu and setClickOnItemsOfDialog hides it.
        sideMenuLayout = view.findViewById(R.id.side_menu_layout);
        arrowIamgeSideMenu = view.findViewById(R.id.arrow_icon_dialog);
        validTillTextView = view.findViewById(R.id.valid_till_text_view);
        nestedScrollView = view.findViewById(R.id.nested_scroll_view_details);
        sliderTabs = view.findViewById(R.id.slider_indicator_tab_layout);
        // The animations are loaded now, so the menu handlers have them before any click.
        loadAnim();
    }

    /**
     * Fetches the merchant and, on success, redraws the whole screen. It is called when the view
     * is first created, after a favourite toggle and from getShopData.
     */
    public void loadSlider1(int id, String userId) {

        hud.show();
        // An empty id is sent as "-1", the same marker used for a signed-out user.
        if (userId.equals("") || userId.equals("-1")) {
            userId = String.valueOf(-1);
        }
        Log.e(TAG, "PromotionID: " + id);
        Log.e(TAG, "userId: " + userId);
        Log.e(TAG, "countryId: " + countryId);
        // The country sent comes from Constant.COUNTRY_ID, parsed on each call, not from the
        // countryId field logged above.
        mAPIService.getshopDetailSlider(id, userId, Integer.parseInt(Constant.COUNTRY_ID), "web", "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed first, so the spinner never outlives the call even when the fragment
                // is gone.
                hud.dismiss();
                // The user may have left the screen before the reply came.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    try {
                        // The body is read once as a string and passed through Constant.parseXML,
                        // and Gson then parses the result; reading the body can throw IOException,
                        // which is caught below.
                        String json = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        shopDetailsModelResponse = gson.fromJson(json, ShopDetailsModelResponse.class);
                        // A reply without a similar-merchants list counts as no merchant: a toast
                        // shows and this screen is popped from the back stack.
                        if (shopDetailsModelResponse.getMerchantSimilar() != null) {
                            moreForYouAdapter.setMoreSimilarList(shopDetailsModelResponse.getMerchantSimilar());
                            // Handlers are bound again on every load, and each replaces the
                            // previous listener on its view.
                            setClickOnCallImage();
                            setClickOnInsta();
                            setClickOnMoreIcon();
                            setClickOnShare();
                            setClickOnItemsOfDialog();
                            setClickOnWebSite();
                            snapChat.setOnClickListener(view -> setClickOnSnapChat());
                            setClickOnPhoneCall();
                            setClickOnTermAndCondition();
                            setClickOnFavourite();
                            Log.d(TAG, "onResponse() called  response = [" + shopDetailsModelResponse.getMerchant().get(0).getIsfavourit().equals("1") + "]");
                            // Any isfavourit value other than "1" is shown as not favourite.
                            setFavouriteIcon(shopDetailsModelResponse.getMerchant().get(0).getIsfavourit().equals("1"));
                            initionilizationOFRecycle_GetDirection();
                            // Requests the map again; its callback clears the markers and draws
                            // them from this response.
                            initializationsOFMaps();
                            setDataToView();
                            setDataToSlider();
                            setClickOnRedeem();
                             setValidTillTextView();
                            hud.dismiss();
                        } else {
                            Toast.makeText(getContext(), getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                            if (getFragmentManager() != null) {
                                getFragmentManager().popBackStackImmediate();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hud.dismiss();

            }
        });
    }

    private void setDataToSlider() {
        // The adapter gets the photo list before the tabs are rebuilt, so there is one tab for
        // every page.
        detailsSliderAdapter.setList(shopDetailsModelResponse.getMerchantPhotos());

        // The old tabs go, then one indicator tab is added per photo, so tab positions line up
        // with adapter positions.
        sliderTabs.removeAllTabs();
        for (ShopDetailsModelPhotoResponse photoResponse : shopDetailsModelResponse.getMerchantPhotos()) {
            sliderTabs.addTab(sliderTabs.newTab());
        }
        // Removing the listener first keeps a single scroll listener across reloads; otherwise
        // each reload would register it again.
        detailsSliderRecycler.removeOnScrollListener(onScrollListener);
        detailsSliderRecycler.addOnScrollListener(onScrollListener);
        sliderTabs.addOnTabSelectedListener(onTabSelectedListener);
        // Restarts autoplay for the new set of photos.
        initTimerWithSliderRecycler();
    }

    private void initTimerWithSliderRecycler() {
        // Stops the previous timer before replacing it, so only one autoplay runs.
        timer.cancel();
        timer = new Timer();
        // The first step comes after 4 s, then one every 6 s; scheduleAtFixedRate measures the
        // spacing from the planned start times.
        timer.scheduleAtFixedRate(new SliderTimer(), 4000, 6000);
    }

    /**
     * Autoplay task. It runs on the timer's background thread and posts the scroll to the UI
     * thread, where the RecyclerView may be touched.
     */
    private class SliderTimer extends TimerTask {
        @Override
        public void run() {
            try {
                // If the fragment has no activity, getActivity() returns null; the exception this
                // causes is caught below, so the timer keeps running.
                getActivity().runOnUiThread(() -> {
                    // Advances one page and wraps: with 3 photos lastPos is 2, so position 0 goes
                    // to 1, 1 goes to 2, and 2 goes back to 0.
                    int lastPos = detailsSliderAdapter.getItemCount() - 1;
                    if (selectedSliderPosition < lastPos) {
                        // scrollToPosition jumps without animation; the layout that follows calls
                        // onScrolled, which updates selectedSliderPosition and the tab.
                        detailsSliderRecycler.scrollToPosition(selectedSliderPosition + 1);
                    } else {
                        detailsSliderRecycler.scrollToPosition(0);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops autoplay together with the view, so the task no longer posts scrolls to it.
        timer.cancel();
        // Each view has its own MapView, so each one is destroyed with its view.
        mMapView.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    private void setDataToView() {

        // Shows the logo in the large shop image view, with the app icon as the placeholder.
        setImg(
                shopDetailsModelResponse.getMerchant().get(0).getLogoimage(),
                shopeImageView
        );
        // Helper is given the Arabic, English and third-language discount names and returns one of
        // them; an empty result hides the discount view.
        String discountfirstAndSecondDiscount = new Helper().returnStringDependOnLanguage(shopDetailsModelResponse.getMerchant().get(0).getFirstdiscountnamear(),
                shopDetailsModelResponse.getMerchant().get(0).getFirstdiscountnameen(),
                shopDetailsModelResponse.getMerchant().get(0).getFirstdiscountnamelanguage3());

        if (!discountfirstAndSecondDiscount.equals("")) {
            discount.setText(discountfirstAndSecondDiscount);
        } else {
            discount.setVisibility(View.GONE);
        }

        // Two sources choose the text: the device locale's direction first, then
        // Constant.language. An LTR locale with "en" uses the English fields, an LTR locale with
        // any other language uses the third-language fields, and an RTL locale uses the Arabic
        // fields.
        if (Constant.isLTR(Locale.getDefault())) {
            if (Constant.language.equals("en")) {
                name.setText(shopDetailsModelResponse.getMerchant().get(0).getNameenglish());
                categoryname.setText(shopDetailsModelResponse.getMerchant().get(0).getCategorynameen());
                setDescriptionToWebView(shopDetailsModelResponse.getMerchant().get(0).getDescen());
            } else {
                name.setText(shopDetailsModelResponse.getMerchant().get(0).getNamelanguage3());
                categoryname.setText(shopDetailsModelResponse.getMerchant().get(0).getCategorynamelanguage3());
                setDescriptionToWebView(shopDetailsModelResponse.getMerchant().get(0).getDesclanguage3());
            }
        } else {
            name.setText(shopDetailsModelResponse.getMerchant().get(0).getNamearabic());
            categoryname.setText(shopDetailsModelResponse.getMerchant().get(0).getCategorynamear());
            setDescriptionToWebView(shopDetailsModelResponse.getMerchant().get(0).getDescar());
        }
    }

    private void setDescriptionToWebView(String description) {
        // The asset base URL makes relative references in the HTML resolve against assets/html.
        // The direction is rtl for every language except "en", so "ru" also gets dir="rtl".
        descriptionWebView.loadDataWithBaseURL("file:///android_asset/html/container.html",
                getHtmlDirection(
                        description,
                        !Constant.language.equals("en")),
                "text/html",
                "UTF-8",
                null);
        descriptionWebView.setBackgroundColor(getResources().getColor(R.color.new_background_color));
    }

    /**
     * Inserts the description unchanged, so its tags render; for example, "<b>Hi</b>" with isRtl
     * false gives <html dir="ltr" lang=""><body><b>Hi</b></body></html>.
     */
    String getHtmlDirection(String description, boolean isRtl) {
        return isRtl ? "<html dir=\"rtl\" lang=\"\"><body>" + description + "</body></html>"
                : "<html dir=\"ltr\" lang=\"\"><body>" + description + "</body></html>";
    }

    private void setClickOnPhoneCall() {
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below API 23 permissions are granted at install time, so the call goes ahead
                // directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    phoneCall();

                } else {

                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        phoneCall();
                    } else {
                        // Request code 9 must match the constant in onRequestPermissionsResult,
                        // which acts only on that code; the fragment's requestPermissions sends
                        // the result to that method.
                        final String[] PERMISSIONS_CALL = {Manifest.permission.CALL_PHONE};
                        final int REQUEST_CALL = 9;
                        requestPermissions(PERMISSIONS_CALL, REQUEST_CALL);
                    }

                }

            }
        });
    }

    private void setClickOnWebSite() {
        website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty website shows the no-data toast; otherwise the page opens in
                // WebFragment inside this screen's container. The side menu's web icon opens the
                // same link through Helper.customTab instead.
                String webSiteFromShopDetails = shopDetailsModelResponse.getMerchant().get(0).getWebsite();

                if (webSiteFromShopDetails != null && !webSiteFromShopDetails.equals("")) {
                    bundle.putString("Url",
                            webSiteFromShopDetails);
                    webFragment.setArguments(bundle);
                    if (getFragmentManager() != null) {
                        getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout,
                                webFragment).addToBackStack(null).commit();
                    }
                } else {
                    Toast.makeText(getContext(), getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void setClickOnMoreIcon() {
        moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows the side menu with the language-dependent entry animation from loadAnim.
                sideMenuLayout.startAnimation(visibleAnim);
                sideMenuLayout.setVisibility(View.VISIBLE);

            }
        });


    }

    private void setClickOnInsta() {
        Insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                 // Opens the getInstgram link through Helper.customTab.
                 String instagram = shopDetailsModelResponse.getMerchant().get(0).getInstgram();
                Helper helper = new Helper();
                helper.customTab(instagram,getContext());
            }
        });
    }

    private void setClickOnCallImage() {
        ShopDetails.this.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty number shows the no-data toast; otherwise the number is handed to
                // Helper.doCall.
                String mobile = shopDetailsModelResponse.getMerchant().get(0).getMobile();
                if (mobile.equals("")) {
                    Toast.makeText(getContext(), getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                } else {
                    Helper helper = new Helper();
                    helper.doCall(mobile, getContext());
                }
            }
        });
    }

    public void setImg(String imgUrl, ImageView img) {
        // Picasso scales the image to the view's size and shows the app icon until it arrives;
        // exceptions thrown while starting the load are ignored.
        try {
            Picasso.with(getContext())
                    .load(imgUrl)
                    .fit()
                    .placeholder(R.drawable.app_icon)
                    .fit()
                    .into(img);
        } catch (Exception e) {
        }

    }

    /**
     * Rebuilds the location rows in the same order as the response's addresses, so row positions
     * match the getAddress() indices used by the directions listener.
     */
    public void initionilizationOFRecycle_GetDirection() {
        // Cleared first, so a reload replaces the rows instead of appending to them.
        locationList.clear();

        ArrayList<getLocationModelRecycler> city = new ArrayList<>();


        // A null or empty address list leaves the rows empty.
        if (shopDetailsModelResponse.getAddress() != null) {
            if (shopDetailsModelResponse.getAddress().size() > 0) {

                for (int i = 0; i < shopDetailsModelResponse.getAddress().size(); i++) {

                    // Uses the same text choice as setDataToView, except that an LTR locale with a
                    // language other than "en" or "ru" adds no row for the address.
                    if (Constant.isLTR(Locale.getDefault())) {
                        if (Constant.language.equals("en")) {

                            city.add(new getLocationModelRecycler(
                                    shopDetailsModelResponse.getAddress().get(i).getAreaname(),

                                    shopDetailsModelResponse.getAddress().get(i).getLat(),
                                    shopDetailsModelResponse.getAddress().get(i).getLong()
                                    , shopDetailsModelResponse.getAddress().get(i).getFulladdressen()

                                    , shopDetailsModelResponse.getAddress().get(i).getMobile()
                            ));


                        } else if (Constant.language.equals("ru")) {


                            city.add(new getLocationModelRecycler(
                                    shopDetailsModelResponse.getAddress().get(i).getAreanamelanguage3(),

                                    shopDetailsModelResponse.getAddress().get(i).getLat(),
                                    shopDetailsModelResponse.getAddress().get(i).getLong()
                                    , shopDetailsModelResponse.getAddress().get(i).getFulladdresslanguage3()
                                    , shopDetailsModelResponse.getAddress().get(i).getMobile()
                            ));

                        }
                    } else {

                        city.add(new getLocationModelRecycler(
                                shopDetailsModelResponse.getAddress().get(i).getAreanamear(),

                                shopDetailsModelResponse.getAddress().get(i).getLat(),
                                shopDetailsModelResponse.getAddress().get(i).getLong(),
                                shopDetailsModelResponse.getAddress().get(i).getFulladdressar()
                                , shopDetailsModelResponse.getAddress().get(i).getMobile()));
                    }
                }
            }
        }
        locationList.addAll(city);
        // Gives the refreshed list to the adapter so it redraws the rows.
        adapter.update(locationList);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, final @NonNull String[] permissions, final @NonNull
            int[] grantResults) {
        // Must equal the request code used in setClickOnPhoneCall.
        final int REQUEST_CALL = 9;
        // Counts as granted only for code 9 with a first result of GRANTED; a cancelled request
        // arrives with empty results and counts as denied.
        final boolean isGranted = requestCode == REQUEST_CALL && grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED;

        if (isGranted) {
            // Call after permission is granted.
            phoneCall();
        } else {
            // Any other outcome, including other request codes, shows this fixed toast.
            Toast.makeText(getActivity(), "You don't assign permission.", Toast.LENGTH_SHORT).show();
        }
    }

    private void phoneCall() {
        // Checks the permission again, then uses ACTION_DIAL with a tel: URI built from the
        // merchant's mobile, which opens the dialer with the number filled in.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            String phone = shopDetailsModelResponse.getMerchant().get(0)
                    .getMobile();
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
            startActivity(callIntent);
        } else {
            Toast.makeText(getContext(), "You don't assign permission.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Required by the slider interface; slider clicks do nothing.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    public interface OnFragmentInteractionListener {
    }

    /**
     * An inner, non-static class, so its dialog callbacks can call initializationsOFMaps on this
     * fragment.
     */
    public class UtilityLocation {

        /**
         * Used with the activity's permission request, so the result goes to the activity's
         * callback, not this fragment's onRequestPermissionsResult.
         */
        public static final int MY_PERMISSIONS_REQUEST_LOCATION = 123;

        /**
         * Returns true when no request is needed (below API 23, or fine location already granted)
         * and false after starting a request; the context must be an Activity, since it is cast
         * for the rationale check and the request.
         */
        @TargetApi(23)
        public boolean checkPermission(final Context context) {
            int currentAPIVersion = Build.VERSION.SDK_INT;
            if (currentAPIVersion >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {

                    // If the user denied the permission before, a dialog explains first, and its
                    // OK button makes the request.
                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                        alertBuilder.setCancelable(true);
                        alertBuilder.setTitle("Permission necessary");
                        alertBuilder.setMessage("Location permission is necessary");
                        alertBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only sets the builder's cancelable flag again; the button
                                // itself closes the dialog.
                                alertBuilder.setCancelable(true);
                            }
                        });
                        alertBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions((Activity) context,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        MY_PERMISSIONS_REQUEST_LOCATION);
                                // The map is set up at once, without waiting for the answer;
                                // onMapReady checks the permission itself, so markers appear only
                                // if it is granted by then.
                                initializationsOFMaps();

                            }
                        });

                        AlertDialog alert = alertBuilder.create();
                        alert.show();
                    } else {
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                MY_PERMISSIONS_REQUEST_LOCATION);
                        // Same as the dialog path: the request is started and the map is set up
                        // without waiting for the result.
                        initializationsOFMaps();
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
