/*
 * Shows home-screen category sections, each with a header card, image, name and a nested list of
 * shops fed by a child adapter. Every holder owns one HomeCategoryShopChildAdapter built with the
 * same context and home fragment. Each bind attaches that adapter to the nested RecyclerView and
 * hands it the section's shop list. Taps on the view-all text or the category card open the shop
 * screen for that category. Exceptions from binding are reported to Firebase Crashlytics instead
 * of being thrown.
 */
package com.ralrilor.isavesmart.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ralrilor.isavesmart.MainActivity;
import com.ralrilor.isavesmart.Models.home.HomeCategoryModelResponse;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.fragments.HomeFragment;
import com.ralrilor.isavesmart.fragments.ShopFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeCategoryParentAdapter extends RecyclerView.Adapter<HomeCategoryParentAdapter.ViewHolder> {

    private final Context context;
    private final HomeFragment homeFragment;
    private List<HomeCategoryModelResponse> list;

    public HomeCategoryParentAdapter(Context context, HomeFragment homeFragment) {
        this.context = context;
        this.homeFragment=homeFragment;
    }

    public void setHomeCategoryModelResponse(List<HomeCategoryModelResponse> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public HomeCategoryParentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.home_category_shop_parent_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeCategoryParentAdapter.ViewHolder holder, int position) {
        // Any exception in bind is recorded, and the rest of that bind is skipped. Examples are
        // Color.parseColor rejecting a malformed color, or toUpperCase on a null name. The row may
        // then show partly updated or recycled content.
        try {
            holder.bind(list.get(position));
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private final ImageView categoryImage;
        private final TextView categoryDesc;
        private final TextView viewAll;
        private final TextView categoryName;
        private final RecyclerView childRecycler;
        private final CardView homeCategoryCard;
        private final TextView homeCategoryTextView;
        private final CardView shopsCard;
        /**
         * One child adapter per holder, so a recycled holder keeps it; the shop list it shows is
         * replaced on each bind.
         */
        private final HomeCategoryShopChildAdapter childAdapter=new HomeCategoryShopChildAdapter(context,homeFragment);

        ViewHolder(View itemView) {
            super(itemView);
            categoryImage = itemView.findViewById(R.id.category_image);
            categoryDesc = itemView.findViewById(R.id.category_desc_text_view);
            viewAll = itemView.findViewById(R.id.view_all_text_view);
            categoryName = itemView.findViewById(R.id.category_name_text_view);
            childRecycler = itemView.findViewById(R.id.home_child_recycler);
            homeCategoryCard = itemView.findViewById(R.id.category_card);
            homeCategoryTextView = itemView.findViewById(R.id.category_text_view_home);
            shopsCard = itemView.findViewById(R.id.shops_card);
            viewAll.setOnClickListener(this);
            homeCategoryCard.setOnClickListener(this);

        }
        /**
         * App icon as placeholder, image fitted to the view; exceptions during request setup are
         * printed.
         */
        public void setImg(String url, ImageView image) {
            try {
                Picasso.with(context).load(url).placeholder(R.drawable.app_icon).fit().into(image);

            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        void bind(HomeCategoryModelResponse response){
            // The plain name and an upper-cased copy for the card come from the same language
            // branch. For a language other than ar, en or ru, neither text is changed.
            if ((Constant.language).equals("ar")) {
                categoryName.setText(response.getNameAr());
                homeCategoryTextView.setText(response.getNameAr().toUpperCase());
            }else if ((Constant.language).equals("en")){
                categoryName.setText(response.getNameEn());
                homeCategoryTextView.setText(response.getNameEn().toUpperCase());
            }else if ((Constant.language).equals("ru")){
                categoryName.setText(response.getNameLanguage3());
                homeCategoryTextView.setText(response.getNameLanguage3().toUpperCase());
            }
            setImg(response.getImg(),categoryImage);
            childRecycler.setAdapter(childAdapter);
            // The category color fills the header card and the background color fills the shops
            // card. Both strings go through Color.parseColor.
            homeCategoryCard.setCardBackgroundColor(Color.parseColor(response.getCategoryColor()));
            childAdapter.setHomeShopModelResponse(response.getShopList());
            shopsCard.setCardBackgroundColor(Color.parseColor(response.getBackgroundColor()));
        }

        @Override
        public void onClick(View v) {
            // Both clickable views share this handler, and only these two ids navigate. The
            // category id is read from the row at its current adapter position.
            if (v.getId() == R.id.view_all_text_view ||v.getId()==R.id.category_card) {
                ShopFragment shopFragment = new ShopFragment();
                Bundle b = new Bundle();
                b.putInt("categoryId", list.get(getAdapterPosition()).getId());
                b.putBoolean("isFromHome", true);
                shopFragment.setArguments(b);
                // Navigation happens only while the home fragment has a fragment manager. The shop
                // tab is selected before the container is replaced, and the transaction is not
                // added to the back stack.
                if (homeFragment.getFragmentManager() != null) {
                    MainActivity.bottomNavigationView.setSelectedItemId(R.id.shop_navigation);

                    homeFragment.getFragmentManager().beginTransaction().
                            replace(R.id.fragment_container_home_layout, shopFragment).
                            commit();
                }
            }
        }
    }
}
