/*
 * Binds a list of merchant records to shop rows in a RecyclerView hosted by a home fragment. The
 * list arrives later through setRecentlyJoinList, which rebinds every row; until then the adapter
 * reports zero items. Each row shows a logo loaded with Picasso, a name and category picked by the
 * global Constant.language, and an optional discount badge. Tapping the redeem label switches the
 * activity's bottom navigation to the profile tab, while tapping the row opens a ShopDetails
 * fragment for that merchant in the home container.
 */
package com.ralrilor.isavesmart.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.isavesmart.MainActivity;
import com.ralrilor.isavesmart.Models.ShopDetailsModel.ShopDetailsModelMerchantResponse;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.fragments.HomeFragment;
import com.ralrilor.isavesmart.fragments.ShopDetails;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewestAdapter extends RecyclerView.Adapter<NewestAdapter.ViewHolder> {

    /**
     * Stays null until setRecentlyJoinList is called; getItemCount checks for this so an empty
     * adapter can be attached first.
     */
    private List<ShopDetailsModelMerchantResponse> recentlyJoinList;
    private HomeFragment homeFragment;
    private Context context;

    public NewestAdapter(HomeFragment homeFragment,Context context) {
        this.homeFragment = homeFragment;
        this.context = context;
    }

    /**
     * Keeps the caller's list reference and rebinds all rows; passing null makes the adapter show
     * nothing.
     */
    public void setRecentlyJoinList(List<ShopDetailsModelMerchantResponse> recentlyJoinList) {
        this.recentlyJoinList = recentlyJoinList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shop_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        setImg(recentlyJoinList.get(position).getLogoimage(), holder.merchantImage);

        // Only "en", "ru" and "ar" set the text, so any other language leaves the name and
        // category the layout or a recycled row already held.
        if (Constant.language.equals("en")) {
            holder.merchantNameTextView.setText(recentlyJoinList.get(position).getNameenglish());
            holder.categoryNameTextView.setText(recentlyJoinList.get(position).getCategorynameen());

        } else if (Constant.language.equals("ru")) {
            holder.merchantNameTextView.setText(recentlyJoinList.get(position).getNamelanguage3());
            holder.categoryNameTextView.setText(recentlyJoinList.get(position).getCategorynamelanguage3());
        } else if (Constant.language.equals("ar")) {
            holder.merchantNameTextView.setText(recentlyJoinList.get(position).getNamearabic());
            holder.categoryNameTextView.setText(recentlyJoinList.get(position).getCategorynamear());
        }

        // A null or empty discount hides the badge; a value shows it again, as a recycled row may
        // have hidden it.
        if (recentlyJoinList.get(position).getFirstdiscountvalue() == null || recentlyJoinList.get(position).getFirstdiscountvalue().isEmpty()){
            holder.discountValueTextView.setVisibility(View.INVISIBLE);
        }else {
            // Trims before adding the percent sign, so a value of " 15 " shows as "15%".
            holder.discountValueTextView.setText(recentlyJoinList.get(position).getFirstdiscountvalue().trim() + "%");
            holder.discountValueTextView.setVisibility(View.VISIBLE);

        }

        holder.redeemTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through a static field on MainActivity, so that activity must have set its
                // bottom navigation view before the label is tapped.
                MainActivity.bottomNavigationView.setSelectedItemId(R.id.profile_navigation);
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time and reads the list when the tap happens,
                // so the id comes from whatever list is current at that index.
                String id = recentlyJoinList.get(position).getId();

                Fragment fragment = new ShopDetails();

                Bundle bundle = new Bundle();
                // ShopDetails receives the merchant id under the key "MerchantID".
                bundle.putString("MerchantID", id);

                fragment.setArguments(bundle);

                FragmentManager manager = homeFragment.getFragmentManager();


                // Adds the transaction to the back stack as "home", so pressing back returns to
                // the home list instead of leaving the screen.
                manager.beginTransaction().replace(R.id.fragment_container_home_layout, fragment).addToBackStack("home").commit();


            }
        });


    }

    @Override
    public int getItemCount() {
        if (recentlyJoinList != null) {
            return recentlyJoinList.size();
        } else {
            return 0;
        }
    }

    /**
     * Looks up the row's views once, so binding a recycled row does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView merchantNameTextView, categoryNameTextView, discountValueTextView, redeemTextView;
        ImageView merchantImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            merchantNameTextView = itemView.findViewById(R.id.shop_name_shop_row);
            merchantImage = itemView.findViewById(R.id.merchant_image_shop_row);
            categoryNameTextView = itemView.findViewById(R.id.category_name_shop_row);
            discountValueTextView = itemView.findViewById(R.id.discount_shop_row);
            redeemTextView = itemView.findViewById(R.id.redeem_text_view_shop_row);

        }
    }

    /**
     * Shows the app icon while loading and scales the image to fit the view; any exception Picasso
     * throws is logged rather than passed on to the bind.
     */
    private void setImg(String url, ImageView image) {
        try {
            Picasso.with(context).load(url).placeholder(R.drawable.app_icon).fit().into(image);
        } catch (Exception e) {
            Log.e("setImg: ", e.getMessage());
        }
    }
}
