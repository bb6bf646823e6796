/*
 * Shows the branch name and offer stored for the logged-in merchant, lets the merchant scan a
 * member's QR code, and opens a member-details screen for that member. onCreateView links the
 * views, the Retrofit service, the stored preferences and a progress overlay before it attaches
 * the click handlers, because the handlers and the request depend on all of them. A scan opens the
 * ZXing capture screen. onActivityResult splits the returned key=value text into fields, then
 * getUserInfo looks up the member by ID and sends those fields, plus the fetched name, to
 * userDetails in a Bundle. Logout clears the stored merchant ID and replaces this screen with
 * MerchantLogin.
 */
package com.ralrilor.isavesmart.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ralrilor.isavesmart.Models.UserInfoModelResponse;
import com.ralrilor.isavesmart.Network.NetworkUtil;
import com.ralrilor.isavesmart.Network.RetrofitInterface;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.Utills.Helper;
import com.ralrilor.isavesmart.holder.CaptureActivityAnyOrientation;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class scanQR extends Fragment {
    String scanContent;

    String scanFormat;
    Button scan;
    TextView branchTextView;
    private String branchNameAr;
    private String branchNameEn;
    private String branchNameRu;
    ImageView logoutBtn;
    public SharedPreferences mySharedPreferences;
    private TextView offerTextView;

    ArrayList<String> QR_scan_reslut = new ArrayList<>();
    /**
     * Set from the key=value pairs of a scan and null until a scan sets them. A key missing from a
     * later scan leaves the value from an earlier scan in place.
     */
    String Name,ID,Expire_date,memberShipType,code;
    private RetrofitInterface mAPIService;

    public scanQR() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.qr_scan, container, false);
        // initView must run before the methods below that fill its views, and the preferences must
        // be opened before getDataFromShared reads them.
        initView(view);
        mAPIService = NetworkUtil.getRetrofit();
        mySharedPreferences = getActivity().getSharedPreferences("DarPriorityShared", Context.MODE_PRIVATE);
        getDataFromShared();
        setDataToView();
        progress();
        setClickOnScanBtn();
        setClickOnLogout();

        return view;
    }

    private void setDataToView() {
        // Only "en", "ru" and "ar" set the branch text; any other language code leaves the
        // layout's text as it is. Keys that are not stored read as empty strings.
        if (Constant.language.equals("en")){
            branchTextView.setText(branchNameEn);
        }else if (Constant.language.equals("ru")){
            branchTextView.setText(branchNameRu);
        }else if(Constant.language.equals("ar")){
            branchTextView.setText(branchNameAr);
        }
    }

    private void initView(View view) {
        branchTextView = view.findViewById(R.id.branch_name_text_view);
        logoutBtn = view.findViewById(R.id.logout_btn);
        scan = view.findViewById(R.id.scan_btn);
        offerTextView = view.findViewById(R.id.offer_details_text_view);
    }

    private void getDataFromShared() {
        branchNameAr = mySharedPreferences.getString("BranchAR", "");
        branchNameEn = mySharedPreferences.getString("BranchEN", "");
        branchNameRu = mySharedPreferences.getString("BranchRu", "");
        Helper helper = new Helper();

        // Helper picks one of the three stored offer texts by the current language.
        offerTextView.setText(helper.returnStringDependOnLanguage(mySharedPreferences.getString("offerAr", ""),
                mySharedPreferences.getString("offerEn", ""), mySharedPreferences.getString("offerLanguage3", "")));


    }

    private void setClickOnScanBtn() {
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // forSupportFragment sends the scan result back to this fragment's
                // onActivityResult and not to the host activity's.
                IntentIntegrator integrator = IntentIntegrator.forSupportFragment(scanQR.this);
                integrator.setPrompt("Scan");
                integrator.setBeepEnabled(true);
                integrator.setCaptureActivity(CaptureActivityAnyOrientation.class);
                integrator.setOrientationLocked(true);
                integrator.setBarcodeImageEnabled(true);
                integrator.initiateScan();
            }
        });
    }

    private void setClickOnLogout() {
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences.Editor editor = mySharedPreferences.edit();
                // An empty MerchantID is what logout leaves behind. The back-stack entry means
                // pressing Back returns to this screen.
                editor.putString("MerchantID", "");
                editor.apply();
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout, new MerchantLogin())
                            .addToBackStack(null)
                            .commit();
                }

            }
        });
    }
    KProgressHUD hud ;
    /**
     * Built once here and shown only in getUserInfo; every response and failure path below
     * dismisses it.
     */
    private void progress() {

        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        // Null contents means the scan was cancelled or read nothing, which shows the toast and
        // sends no request.
        if (result.getContents() != null) {

            if (result.getContents() != null) {
                scanContent = result.getContents();
                scanFormat = result.getFormatName();
            }
            // the QR content is a list of key=value pairs joined by '&'
            String fullQRstring = scanContent;

            String QR_diviider_string = "\\&";
            String Name_ID_value_string = "\\=";

            // For example, "Name=Ann&ID=42&Code=7" splits into "Name=Ann", "ID=42" and "Code=7",
            // and each part is then split on '=' into a key and a value.
            String[] User_data = fullQRstring.split(QR_diviider_string);

            for (String content : User_data) {
                String[] Name_ID_value = content.split(Name_ID_value_string);

                // Keys are matched case-sensitively, and unknown keys are ignored. A part such as
                // "ID=" splits into just ["ID"], so the length check skips it. In "Code=a=b" only
                // "a" is kept as the value.
                if (Name_ID_value[0].equals("Name")) {
                    if (Name_ID_value.length > 1) {
                        this.Name = Name_ID_value[1];

                    }
                }else if (Name_ID_value[0].equals("ID")) {
                    if (Name_ID_value.length > 1) {
                        this.ID=Name_ID_value[1];
                    }
                }else if (Name_ID_value[0].equals("MemberShipType")) {
                    if (Name_ID_value.length > 1) {

                        this.memberShipType=Name_ID_value[1];
                    }
                }else if (Name_ID_value[0].equals("Code")) {
                    if (Name_ID_value.length > 1) {

                        this.code=Name_ID_value[1];
                    }
                }else if (Name_ID_value[0].equals("EndDate")) {
                    if (Name_ID_value.length > 1) {

                        this.Expire_date=Name_ID_value[1];
                    }
                }
            }
            // The lookup uses whatever ID holds at this point, whether this scan set it or not.
            getUserInfo();

        } else {
            Toast.makeText(getActivity(), "Nothing scanned", Toast.LENGTH_SHORT).show();
        }

    }


    private void getUserInfo() {
        hud.show();
        // The call runs asynchronously, and Retrofit delivers its callbacks on Android's main
        // thread, so the overlay and the fragment transaction can be changed here.
        mAPIService.getUserInfo(ID,"web","123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body text goes through Constant.parseXML, and Gson reads the result
                        // as JSON into UserInfoModelResponse. Only the name of the first user-info
                        // entry is used. All other fields come from the scan.
                        String json = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        UserInfoModelResponse userInfoModelResponse = gson.fromJson(json, UserInfoModelResponse.class);
                        userDetails user_details = new userDetails();
                        Bundle bundle = new Bundle();
                        bundle.putString("userID", ID);
                        bundle.putString("nameEditText",userInfoModelResponse.getUserInfo()[0].getName());
                        bundle.putString("Expire", Expire_date);
                        bundle.putString("memberShipType", memberShipType);
                        bundle.putString("code", code);
                        // The overlay is dismissed before the screen changes. getFragmentManager
                        // is null once the fragment is detached, and then no screen is opened.
                        hud.dismiss();
                        user_details.setArguments(bundle);
                        if (getFragmentManager() != null) {
                            getFragmentManager().beginTransaction()
                                    .replace(R.id.fragment_container_home_layout, user_details)
                                    .addToBackStack(null)
                                    .commit();
                        }
                    } catch (Exception e) {
// Any exception here, including a null body or an empty user-info array, dismisses the overlay and
// leaves the merchant on this screen without a message.
e.printStackTrace();
                        hud.dismiss();
                    }
                } else {
                    // A non-success HTTP status only dismisses the overlay. No error is shown.
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failures also just dismiss the overlay.
                hud.dismiss();
            }
        });

    }

}
