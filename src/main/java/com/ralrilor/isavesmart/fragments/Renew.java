/*
 * Lets a user renew a subscription. It reads the country, user, membership, payment and key values
 * from its arguments, then loads the membership types and payment types for that country in two
 * requests that run at the same time. It preselects the membership and payment that came in the
 * arguments. The user can change the membership through a full-screen dialog, whose adapter calls
 * back into setMemberShipId, and the payment through a drop-down. Submit sends the renew request
 * once the membership "required" label is hidden and the payment drop-down passes validation. A
 * cash or free renewal shows the server message and swaps in the login screen, and a bank renewal
 * opens the returned URL in a web fragment.
 */
package com.ralrilor.isavesmart.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.dropdownview.DropDownView;
import com.asksira.dropdownview.OnDropDownSelectionListener;
import com.google.gson.Gson;
import com.ralrilor.isavesmart.Adapters.MemberShipTypeAdapter;
import com.ralrilor.isavesmart.Models.MemberShipModel;
import com.ralrilor.isavesmart.Models.MemberShipTypeMaster.GetMemberShipTypeMasterByCountry;
import com.ralrilor.isavesmart.Models.PaymentModel;
import com.ralrilor.isavesmart.Models.RenewModel;
import com.ralrilor.isavesmart.Network.NetworkUtil;
import com.ralrilor.isavesmart.Network.RetrofitInterface;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.Utills.Validation;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Renew extends Fragment {
    private TextView memberShipTextView;
    /**
     * Starts as the membershipID argument and is replaced when the user picks an entry in the
     * dialog; submit sends its current value.
     */
    private int memberShipId;
    private LinearLayout memberShipLayout;
    private Dialog dialog;
    private RecyclerView memberShipRecycler;
    private MemberShipTypeAdapter memberShipTypeAdapter;
    private TextView memberShipRequiredTextView;
    int position;
    Button submit;
    private DropDownView paymentDropDown;
    private TextView paymentRequiredTextView;
    String key;
    String pay_ID;
    String[] PaymentTypeID;
    String[] membership_ID;
    /**
     * Starts as the paymentID argument and is used to preselect a drop-down position, then follows
     * the user's drop-down selection; submit sends its current value.
     */
    private int paymentId;
    private ArrayList<String> MemberShip = new ArrayList<>();
    private RetrofitInterface mAPIService;
    String user_id;
    String memb_ID;
    String member_id = "";
    String payment_id = "";
    String Countery_ID;
    MemberShipModel memberShipModel;
    /**
     * Holds a default instance until the membership response replaces it with the parsed types;
     * the dialog reads from it each time it opens.
     */
    private GetMemberShipTypeMasterByCountry memberShipTypeByMaster = new GetMemberShipTypeMasterByCountry();
    private ArrayAdapter<String> Payment_adapter;
    private ArrayList<String> paymentList = new ArrayList<>();
    /**
     * One progress HUD shared by the two loading requests and the renew request.
     */
    KProgressHUD hud;
    RenewModel renewModel;
    PaymentModel paymentModel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_renew, container, false);
        // Arguments are read first because initView parses Countery_ID and the submit handler
        // parses user_id and key.
        getDataFromArgent();
        // The HUD must exist before initView, which starts the loading requests that show it.
        progress(view);
        // The dialog and its adapter are built here so they exist before the membership response
        // attaches the click listener that opens them.
        initMemberShipDialog();
        // The service must be set before initView, whose call to membership uses it.
        mAPIService = NetworkUtil.getRetrofit();
        initView(view);
        setClickOnSubmit();
        setSelectionOnPaymentSpinner();
        return view;
    }

    private void setClickOnSubmit() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The membership label is hidden only after a preset match or a dialog pick, so
                // submit needs a known membership; validateDropDownView decides for the payment
                // drop-down. user_id and key are parsed here and must be numeric strings.
                if (memberShipRequiredTextView.getVisibility() == View.GONE && Validation.validateDropDownView(paymentDropDown, paymentRequiredTextView)) {
                    renewSubscription(Integer.parseInt(user_id), memberShipId,paymentId,Integer.parseInt(key));

                }


            }
        });
    }

    private void initView(View view) {
        memberShipTextView = view.findViewById(R.id.member_ship_name_text_view_renew);
        memberShipLayout = view.findViewById(R.id.member_ship_layout_renew);
        paymentDropDown = view.findViewById(R.id.drop_down_payment_renew);
        submit = view.findViewById(R.id.submit_btn_write_to_us);
        memberShipRequiredTextView = view.findViewById(R.id.required_text_view_member_ship_renew);
        paymentRequiredTextView = view.findViewById(R.id.required_text_view_payment_renew);
        // The loads start only after every view above is found, because the callbacks write to
        // those views. Countery_ID must be a numeric string.
        membership(Integer.parseInt(Countery_ID));


    }

    /**
     * Builds the HUD without showing it; membership and renewSubscription show it.
     */
    private void progress(View view) {
        hud = KProgressHUD.create(view.getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);
    }


    private void setClickOnMemberShip() {
        memberShipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the dialog, then hands the adapter the current membership types.
                initDialogView();
                memberShipTypeAdapter.setMemberShipList(memberShipTypeByMaster.getMembershipType());
            }
        });
    }

    /**
     * With no arguments every value stays null and the later parseInt throws, so the fragment must
     * be created with a Bundle. membershipID and paymentID must be numeric strings, or
     * Integer.valueOf throws NumberFormatException.
     */
    private void getDataFromArgent() {
        if (getArguments() != null) {
            Countery_ID = getArguments().getString("countryId");
            user_id = getArguments().getString("userID");
            memberShipId = Integer.valueOf(getArguments().getString("membershipID"));
            paymentId = Integer.valueOf(getArguments().getString("paymentID"));
            key = getArguments().getString("key");
        }
    }

    /**
     * Both requests share one hud, which is shown once here. The payment response dismisses it,
     * and either request's failure dismisses it. On success, membership only marks the
     * field required and then preselects the matching entry.
     */
    public void membership(int countryId) {

        ArrayList<String> membershipArraylist = new ArrayList<>();
        membershipArraylist.add(getString(R.string.select));
        hud.show();
        // The payment request starts first and runs alongside the membership request; its returned
        // list is not used here.
        payment(countryId);

        mAPIService.GetMemberShipTypeByCountryForRenew(countryId,"web","123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String finalString = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        memberShipTypeByMaster = gson.fromJson(finalString, GetMemberShipTypeMasterByCountry.class);
                        // Shown first, so it stays visible when no entry matches memberShipId, and
                        // submit is then blocked until the user picks one.
                        memberShipRequiredTextView.setVisibility(View.VISIBLE);
                        setSelectOnMemberShip();
                        // Attached only now, so a tap before this response arrives does nothing.
                        setClickOnMemberShip();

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
    /**
     * Scans every detail of every membership type for one whose numeric ID equals memberShipId.
     * For example, with memberShipId 7 and the first type's details having IDs 3 and 7, the match
     * is at j = 1. The label then shows that entry's name for the current language: en, ar, or
     * language3 for any other.
     */
    private void setSelectOnMemberShip() {
        for (int i = 0; i < memberShipTypeByMaster.getMembershipType().size(); i++) {
            for (int j = 0; j < memberShipTypeByMaster.getMembershipType().get(i).getDetials().size(); j++) {
                if (memberShipId == Integer.valueOf(memberShipTypeByMaster.getMembershipType().get(i).getDetials().get(j).getID())) {
                    memberShipRequiredTextView.setVisibility(View.GONE);
                    if (Constant.language.equals("en")) {
                        memberShipTextView.setText(memberShipTypeByMaster.getMembershipType().get(i).getDetials().get(j).getConcateNameEn());
                    } else if (Constant.language.equals("ar")) {
                        memberShipTextView.setText(memberShipTypeByMaster.getMembershipType().get(i).getDetials().get(j).getConcateNameAr());
                    } else {
                        memberShipTextView.setText(memberShipTypeByMaster.getMembershipType().get(i).getDetials().get(j).getConcateNameLanguage3());

                    }

                    // Leaves only the inner loop; the outer loop goes on through the remaining
                    // types.
                    break;
                }
            }
        }

    }
    private void initMemberShipDialog() {
        initDialogItemView(getActivity().getLayoutInflater().inflate(R.layout.member_ship_type_dialog, null));
        memberShipRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets this fragment so it can call setMemberShipId when the user picks an
        // entry.
        memberShipTypeAdapter = new MemberShipTypeAdapter(this, true);
        memberShipRecycler.setAdapter(memberShipTypeAdapter);

    }
    private void initDialogItemView(View dialogView) {
        memberShipRecycler = dialogView.findViewById(R.id.member_ship_recycler);
        // A full-screen, top-anchored dialog that is built once here and reused on every open.
        dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(dialogView);

    }
    private void initDialogView(){
        dialog.show();

    }

    /**
     * The returned list is still empty when this method returns, because enqueue is asynchronous;
     * the callback fills it and gives that same list to the drop-down.
     */
    public ArrayList<String> payment(int countryId) {
        ArrayList<String> paymentArrayList = new ArrayList<>();
        mAPIService.WS_GetPaymentTypeByCountry(countryId,"web","123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String finalString = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        paymentModel = gson.fromJson(finalString, PaymentModel.class);
                        PaymentTypeID = new String[paymentModel.getPaymentType().length+1];

                        // Names are added in the same order as the payment type array, so a
                        // drop-down position is also an index into getPaymentType().
                        setDataToArrayOfPayment(paymentArrayList);
                        setDataToPaymentSpinner(paymentArrayList);
                        // This is where the HUD shown by membership is dismissed on the success
                        // path, because the membership callback does not dismiss it on success.
                        hud.dismiss();

                    } catch (IOException e) {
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


        return paymentArrayList;
    }
    /**
     * Preselects the first position whose type ID equals paymentId. For IDs 2, 5 and 9 with
     * paymentId 5 it selects position 1. With no match, nothing is preselected.
     */
    private void setDataToPaymentSpinner(ArrayList<String> paymentArrayList) {
        paymentDropDown.setDropDownListItem(paymentArrayList);
        for (int i = 0; i < paymentModel.getPaymentType().length; i++) {
            if (paymentId == Integer.valueOf(paymentModel.getPaymentType()[i].getId())) {
                paymentDropDown.setSelectingPosition(i);
                break;
            }
        }
    }
    private void setSelectionOnPaymentSpinner() {
        paymentDropDown.setOnSelectionListener(new OnDropDownSelectionListener() {
            @Override
            public void onItemSelected(DropDownView dropDownView, int s) {
                paymentRequiredTextView.setVisibility(View.GONE);
                // The position maps straight into the payment type array. paymentModel is assigned
                // before the drop-down gets any items, so it is loaded when a selection arrives.
                paymentId = Integer.valueOf(paymentModel.getPaymentType()[s].getId());

            }
        });
    }
    /**
     * Adds a name only for en, ar or ru; for any other language the list stays empty and the
     * drop-down has no items.
     */
    private void setDataToArrayOfPayment(ArrayList<String> paymentArralist) {
        for (int i = 0; i < paymentModel.getPaymentType().length; i++) {
            if (Constant.language.equals("en")) {
                paymentArralist.add(paymentModel.getPaymentType()[i].getNameenglish());
            } else if (Constant.language.equals("ar")) {
                paymentArralist.add(paymentModel.getPaymentType()[i].getNamearabic());
            } else if (Constant.language.equals("ru")) {
                paymentArralist.add(paymentModel.getPaymentType()[i].getNamelanguage3());
            }

        }
    }
    /**
     * Shows the HUD and posts the renewal; every branch after the activity check below dismisses
     * the HUD.
     */
    public void renewSubscription(int userId,int membershipId,int paymentID, int key) {
        hud.show();

        mAPIService.get_Renew(userId,membershipId,paymentID,key,"web","123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // the reply can come after the user has left this screen
                if (getActivity() == null) return;
                if(response.isSuccessful()){
                    try {
                        String finalString = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        renewModel = gson.fromJson(finalString, RenewModel.class);
                        // The result string is compared exactly as it is written here; any other
                        // value shows the server message in a toast.
                        if(renewModel.getResult().equals("Sucess")){
                            hud.dismiss();
                            // Cash or free needs no further step, so the message is shown and the
                            // login screen replaces this one. A pay type other than cash, free or
                            // bank does nothing more once the HUD is dismissed.
                            if(renewModel.getPayType().equals("cash") || renewModel.getPayType().equals("free")){
                                Toast.makeText(getActivity(),renewModel.getMessage(), Toast.LENGTH_LONG).show();
                                clearBackStack();

                            }else if(renewModel.getPayType().equals("bank")){
                                String url =renewModel.getUrl();
                                Bundle bundle = new Bundle();
                                bundle.putString("Url", url);
                                WebFragment webFragment = new WebFragment();
                                webFragment.setArguments(bundle);
                                // addToBackStack lets Back return to this screen from the payment
                                // page.
                                if (getFragmentManager() != null) {
                                    getFragmentManager().beginTransaction()
                                            .replace(R.id.fragment_container_home_layout, webFragment)
                                            .addToBackStack(null)
                                            .commit();
                                }
                            }
                        }else{
                            hud.dismiss();
                            Toast.makeText(getActivity(),renewModel.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } catch (IOException e) {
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
     * Replaces the container with the login screen without adding the transaction to the back
     * stack.
     */
    private void clearBackStack() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container_home_layout, new UserLogin())
                    .commit();
        }
    }

    /**
     * The membership dialog adapter calls this method. ID must be numeric. The pick hides the
     * "required" label, so submit can go on.
     */
    public void setMemberShipId(String ID, String txt) {
        // Overwrites the preset membership, and submit sends this value.
        memberShipId = Integer.valueOf(ID);
        memberShipRequiredTextView.setVisibility(View.GONE);
        memberShipTextView.setText(txt);
        // Closes the dialog that the membership layout click opened.
        dialog.dismiss();
    }

}
