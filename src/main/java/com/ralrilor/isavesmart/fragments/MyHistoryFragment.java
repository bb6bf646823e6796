/*
 * Loads the payment history of the user whose id is stored under "UserID" in the
 * "DarPriorityShared" preferences and shows it in a RecyclerView. After the view exists, initView
 * shows a spinner and starts the Retrofit request with Constant.COUNTRY_ID. The reply goes from
 * XML to JSON and into HistoryHeaderResponse, and each entry becomes a HistoryModel with its city
 * and area chosen by Constant.language. The filled list is handed to HistoryAdapter, and the
 * spinner is closed on every outcome.
 */
package com.ralrilor.isavesmart.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralrilor.isavesmart.Adapters.HistoryAdapter;
import com.ralrilor.isavesmart.Models.HistoryHeaderResponse;
import com.ralrilor.isavesmart.Models.HistoryModel;
import com.ralrilor.isavesmart.Network.NetworkUtil;
import com.ralrilor.isavesmart.Network.RetrofitInterface;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyHistoryFragment extends Fragment {

    private RecyclerView historyRecycler;
    private HistoryAdapter historyAdapter;
    /**
     * One list instance is kept for the screen. It is cleared before each fill and passed to the
     * adapter.
     */
    private List<HistoryModel> historyModelList = new ArrayList<>();
    private KProgressHUD hud;
    private RetrofitInterface mAPIService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_history, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before initView, which sends the request straight away.
        mAPIService = NetworkUtil.getRetrofit();
        initView(view);
    }

    /**
     * initial
     */
    private void initView(View view) {
        historyAdapter = new HistoryAdapter(getContext());
        historyRecycler = view.findViewById(R.id.history_recycler);
        // The adapter starts empty; the rows arrive when the request returns.
        historyRecycler.setAdapter(historyAdapter);
        // The spinner is shown at once and stays up until the callback closes it.
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.loading))
                .setDetailsLabel(getString(R.string.please_wait))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100)
                .show();
        SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("DarPriorityShared", Context.MODE_PRIVATE);
        // With no stored id the default is "", and the request is still sent with that empty id.
        String user_id = mySharedPreferences.getString("UserID", "");
        getHistoryPayment(user_id);
    }

    /**
     * load payment history of the user
     *
     * @param user_id
     */
    private void getHistoryPayment(String user_id) {
        mAPIService.getHistoryPaymentList(
                user_id,
                Constant.COUNTRY_ID,
                "web", "123"
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-success HTTP status only closes the spinner, and the list stays empty.
                if (response.isSuccessful()) {
                    try {
                        String xmlModel = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        HistoryHeaderResponse historyHeaderResponse = gson.fromJson(xmlModel, HistoryHeaderResponse.class);
                        // On success the spinner is closed inside setHistoryModelList, not here.
                        setHistoryModelList(historyHeaderResponse.getHistoryList());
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
                t.printStackTrace();
                hud.dismiss();
            }
        });
    }

    /**
     * set history to list
     * @param historyModelResponses
     */
    private void setHistoryModelList(List<HistoryHeaderResponse.HistoryModelResponse> historyModelResponses) {
        // Cleared first, so a repeated load replaces the rows instead of adding to them.
        historyModelList.clear();
        // A null history list throws here. The catch in onResponse then closes the spinner.
        for (HistoryHeaderResponse.HistoryModelResponse historyModelResponse : historyModelResponses) {
            // Only "en" and "ar" add rows. With any other language value, such as "ru", no entry
            // is added and the list stays empty.
            if (Constant.language.equals("en")) {
                historyModelList.add(new HistoryModel(
                        historyModelResponse.getLogoImage(),
                        historyModelResponse.getShopName(),
                        historyModelResponse.getCityNameEn() + ", " + historyModelResponse.getAreaNameEn(),
                        historyModelResponse.getDate(),
                        historyModelResponse.getAmount(),
                        historyModelResponse.getDiscountPercent(),
                        historyModelResponse.getDiscountTotal()));
            } else if (Constant.language.equals("ar")) {
                historyModelList.add(new HistoryModel(
                        historyModelResponse.getLogoImage(),
                        historyModelResponse.getShopName(),
                        historyModelResponse.getCityNameAr() + ", " + historyModelResponse.getAreaNameAr(),
                        historyModelResponse.getDate(),
                        historyModelResponse.getAmount(),
                        historyModelResponse.getDiscountPercent(),
                        historyModelResponse.getDiscountTotal()));
            }
        }
        // The adapter receives the same list instance that this fragment keeps and clears.
        historyAdapter.setHistoryModel(historyModelList);
        hud.dismiss();
    }
}
