/*
 * Shows the signed-in user's favourite merchants in a vertical list. initRecyclerView sets up the
 * list and adapter, and also opens the shared preferences that getUserId reads, so it must run
 * before the user check. For a stored user id other than "0", getFavouriteList requests the list
 * for that user and the current Constant.COUNTRY_ID. It turns the reply into
 * MerchantRecentlyJoinModel and hands its merchants to the adapter, with the HUD shown until the
 * call ends either way.
 */
package com.ralrilor.isavesmart.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralrilor.isavesmart.Adapters.shopAdapter;
import com.ralrilor.isavesmart.Models.MerchantRecentlyJoinModel;
import com.ralrilor.isavesmart.Network.NetworkUtil;
import com.ralrilor.isavesmart.Network.RetrofitInterface;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.kaopiz.kprogresshud.KProgressHUD;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouriteOfferFragment extends Fragment
{
    private RecyclerView favouriteOfferRecycler;
    private shopAdapter shopAdapter;
    private SharedPreferences preferences;
    private RetrofitInterface retrofitInterface;
    private KProgressHUD hud;
    private MerchantRecentlyJoinModel myFavouriteList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view= inflater.inflate(R.layout.fragment_favourite_offer,container,false);
        initRecyclerView(view);
        progress();
        // "0" is the default when no UserID is stored. In that case no request is made, no HUD is
        // shown, and the list stays empty.
        if(!getUserId().equals("0"))
        {
            retrofitInterface= NetworkUtil.getRetrofit();
            // The only call passes -1 as the last merchant id.
            getFavouriteList(-1);
        }
        return view;
    }
    private void progress() {
        hud = KProgressHUD.create(getContext()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f).setMaxProgress(100);
    }


    private void getFavouriteList(int lastMerchantID)
    {
        hud.show();
        // The stored id and Constant.COUNTRY_ID must be decimal strings. Otherwise Integer.valueOf
        // or Integer.parseInt throws before the call is queued, after the HUD is already shown.
        retrofitInterface.getMyFavouriteList(Integer.valueOf(getUserId()),lastMerchantID,Integer.parseInt(Constant.COUNTRY_ID),"web",123).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if(response.isSuccessful()){
                   // Any failure while reading, unwrapping or parsing the reply is swallowed, so
                   // the adapter keeps whatever list it had.
                   try {
                       String Json= Constant.parseXML(response.body().string());
                       Gson gson=new Gson();
                       myFavouriteList=gson.fromJson(Json,MerchantRecentlyJoinModel.class);
                       shopAdapter.setMerchantList(myFavouriteList.getMerchant());
                   }
                    catch (Exception e)
                    {
                        //empty
                    }
                }

                //Stop the Progress
                hud.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
               //Stop the Progress
                hud.dismiss();
            }
        });

    }


    private String getUserId()
    {
        return  preferences.getString("UserID","0");
    }
    private void initRecyclerView(View view)
    {
        favouriteOfferRecycler=view.findViewById(R.id.favourite_offer_recycler);
        favouriteOfferRecycler.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        // prefs is set here rather than in onCreateView, and getUserId depends on it, so this
        // method must run before the user check.
        preferences=getActivity().getSharedPreferences("DarPriorityShared", Context.MODE_PRIVATE);
        shopAdapter=new shopAdapter(FavouriteOfferFragment.this);
        favouriteOfferRecycler.setAdapter(shopAdapter);

    }
}
