/*
 * Shows home-screen categories as fixed-width tiles, each with a circular tinted image and a
 * colored name. Tapping a tile opens the shop screen for that category. The name text is picked by
 * Constant.language from three values. The image tint and the text color both come from the
 * category's color string. A tap builds a ShopFragment with the category id and an isFromHome
 * flag, switches the bottom navigation to the shop item, and replaces the home container through
 * the home fragment's fragment manager.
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

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.isavesmart.MainActivity;
import com.ralrilor.isavesmart.Models.Category;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.CircleTransform;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.fragments.HomeFragment;
import com.ralrilor.isavesmart.fragments.ShopFragment;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeCategoryAdapter extends RecyclerView.Adapter<HomeCategoryAdapter.ViewHolder> {

    private final Context mContext;
    private List<Category> categoryList;
    /**
     * Its fragment manager is used to swap in the shop screen when a tile is tapped.
     */
    private final HomeFragment homeFragment;

    public HomeCategoryAdapter(Context context, HomeFragment homeFragment) {
        mContext=context;
        this.homeFragment=homeFragment;

    }

    public void setCategoryList(List<Category> categoryList) {
        this.categoryList = categoryList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.home_category_item_rv,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the codes ar, en and ru set the text. For any other value the view keeps whatever
        // text it had from an earlier bind.
        if ((Constant.language).equals("ar")) {
            holder.cateogryNameTextView.setText(categoryList.get(position).getNamearabic());
        }else if ((Constant.language).equals("en")){
            holder.cateogryNameTextView.setText(categoryList.get(position).getNameenglish());
        }else if ((Constant.language).equals("ru")){
            holder.cateogryNameTextView.setText(categoryList.get(position).getNamelanguage3());
        }
        // The listener is set on every bind, replacing the one left from the holder's previous
        // item.
        holder.itemView.setOnClickListener(v -> {
            ShopFragment shopFragment=new ShopFragment();
            Bundle b= new Bundle();
            b.putInt("categoryId",Integer.valueOf(categoryList.get(position).getId()));
            b.putBoolean("isFromHome",true);
            shopFragment.setArguments(b);
            // The shop tab is selected first and then the container is replaced. The transaction
            // is not added to the back stack, so pressing back does not undo it.
            if (homeFragment.getFragmentManager() != null) {
                MainActivity.bottomNavigationView.setSelectedItemId(R.id.shop_navigation);

                homeFragment.getFragmentManager().beginTransaction().
                        replace(R.id.fragment_container_home_layout,shopFragment).
                        commit();
            }
        });
        // One color string feeds both the image tint and the name text color. Color.parseColor
        // accepts forms such as #RRGGBB and throws IllegalArgumentException for anything it cannot
        // parse.
        String color=categoryList.get(position).getColor();
        setImg(categoryList.get(position).getMainimage(),holder.categoryFabImageView,color);
       holder.cateogryNameTextView.setTextColor(Color.parseColor(color));
    }


    @Override
    public int getItemCount() {
        if (categoryList !=null){
            return categoryList.size();
        }else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView cateogryNameTextView;
        ImageView categoryFabImageView;

        public ViewHolder(View itemView) {
            super(itemView);

            // Sets each tile to the screen width divided by 3.9, so about 3.9 tiles fit across. On
            // a 1080-pixel-wide screen the width is (int)(1080 / 3.9) = 276 pixels.
            double width = mContext.getResources().getDisplayMetrics().widthPixels;
            itemView.getLayoutParams().width = (int) (width / 3.9);
            cateogryNameTextView=itemView.findViewById(R.id.home_category_name_text_view_item_rv);
            categoryFabImageView=itemView.findViewById(R.id.fab_category_image_item_rv);

        }
    }
    /**
     * Crops the image to a circle and tints the loaded drawable with the category color. The tint
     * is applied only in onSuccess, after Picasso has set the loaded image on the view. Load
     * errors do nothing here.
     */
    public void setImg(String url, ImageView img,String color) {
        try {
            Picasso.with(mContext).load(url).transform(new CircleTransform()).placeholder(R.drawable.app_icon).fit().into(img, new Callback() {
                @Override public void onSuccess() {
                    DrawableCompat.setTint(img.getDrawable(),Color.parseColor(color));
                }



                @Override
                public void onError() {

                }
            });
        } catch (Exception e) {

        }
    }
}
