/*
 * Shows promotion main images in a vertical RecyclerView, loaded through Retrofit for
 * Constant.COUNTRY_ID. The XML reply is converted to JSON and read by Gson into
 * PromotionListModel, and initOFRecycler then rebuilds originalList. When the arguments carry a
 * "messageId" equal to a promotion id, that promotion is placed first and flagged true, and the
 * rest follow flagged false. getNotification runs after the request is queued. Because the
 * callback comes on the main thread, which is still busy in onCreateView, messageId is always set
 * before initOFRecycler runs.
 */
package com.ralrilor.isavesmart.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralrilor.isavesmart.Adapters.promotionAdapter;
import com.ralrilor.isavesmart.Adapters.promotionModelRecycler;
import com.ralrilor.isavesmart.Models.PromotionListModel;
import com.ralrilor.isavesmart.Network.NetworkUtil;
import com.ralrilor.isavesmart.Network.RetrofitInterface;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromotionList  extends Fragment {
    KProgressHUD hud;
    private RetrofitInterface mAPIService;
    RecyclerView mRecyclerView;
    promotionAdapter madapter;
    PromotionListModel promotionListModel;
    /**
     * The same list instance is given to the adapter's constructor and to update, and it is
     * rebuilt in place.
     */
    private ArrayList<promotionModelRecycler> originalList = new ArrayList<>();
    /**
     * An empty string means no promotion is selected. setViewToFirst keeps it non-null.
     */
    private  String messageId = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.promotion_list, container, false);
        mRecyclerView = view.findViewById(R.id.Recycler);
        madapter = new promotionAdapter(originalList, getContext());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(madapter);
        mAPIService = NetworkUtil.getRetrofit();
        progress();
        getPromotionList();
        // Called after the request is queued, but its value is still in place before the reply is
        // handled.
        getNotification();
        return view;
    }

    /**
     * read the message id passed in the arguments
     */

    private void getNotification() {
        Bundle args = getArguments();
        if (args != null) {
            // This local shadows the field; setViewToFirst is what stores it into the field.
            String messageId =  args.getString("messageId");
            setViewToFirst(messageId);

        }
    }

    private void setViewToFirst(String messageId) {
        // A missing argument becomes "", so the equals calls in initOFRecycler never run on null.
        this.messageId = messageId != null ? messageId : "";
    }

    /**
     * loading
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

    /**
     * load promotions
     */

    public void getPromotionList() {

        hud.show();
        mAPIService.getPromotionList(
                -1, Integer.parseInt(Constant.COUNTRY_ID), "web", "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {
                        // Constant.parseXML turns the XML body into JSON text for Gson.
                        String json = Constant.parseXML(response.body().string());

                        Gson gson = new Gson();
                        promotionListModel = gson.fromJson(json, PromotionListModel.class);
                        // The list is rebuilt before the spinner closes. An IOException skips it
                        // and only closes the spinner.
                        initOFRecycler();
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
    }

    /**
     * fill the list with promotion images,
     * the promotion matching the message id comes first and is marked
     */
    public void initOFRecycler() {
        // Cleared so a repeated load does not duplicate the rows.
        originalList.clear();
        ArrayList<promotionModelRecycler> arrayListOthers = new ArrayList<>();
        ArrayList<promotionModelRecycler> arrayListSelected = new ArrayList<>();
        if (promotionListModel.getPromotion().length != 0) {
            for (int i = 0; i < promotionListModel.getPromotion().length; i++) {
                // With no messageId, every promotion goes to the others list unflagged, in server
                // order.
                if(!messageId.equals("") ) {
                    // Ids are compared as strings, and every promotion with a matching id is
                    // selected. For example, messageId "7" with ids "3", "7", "9" gives the order
                    // 7 (flagged), 3, 9.
                    if( messageId.equals(promotionListModel.getPromotion()[i].getId())) {
                        arrayListSelected.add(new promotionModelRecycler(
                                promotionListModel.getPromotion()[i].getMainimage(),true)
                        );
                    } else {
                        arrayListOthers.add(new promotionModelRecycler(
                                promotionListModel.getPromotion()[i].getMainimage(),false)
                        );
                    }
                } else {
                    arrayListOthers.add(new promotionModelRecycler(
                            promotionListModel.getPromotion()[i].getMainimage(),false)
                    );
                }
            }
        }
        // The selected entries go first, followed by the others, each group keeping server order.
        if(!messageId.equals("")) {
            arrayListSelected.addAll(arrayListOthers);
            originalList.addAll(arrayListSelected);
        } else {
            originalList.addAll(arrayListOthers);
        }
        // Passes the rebuilt shared list back to the adapter to refresh the rows.
        madapter.update(originalList);
    }
}
