/*
 * Shows the near-me category chips and reports taps to NearMeFragment. Row 0 always shows an "All"
 * label and icon in place of its element's own name and image. Other rows show a name chosen by
 * Constant.language and a remote image. A tap stores the tapped row in shopsPosition and rebinds
 * every row so only that one gets the selected background. It then clears the first element's
 * click-from-home flag and asks the fragment to place markers for the tapped category's id. No
 * rows appear until setCategoryList supplies a list.
 */
package com.ralrilor.isavesmart.Adapters;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.isavesmart.Models.Category;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.fragments.NearMeFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoryAdapterForNearMe extends RecyclerView.Adapter<CategoryAdapterForNearMe.ViewHolder> {

    private List<Category> categoryList;
    /**
     * Index of the highlighted row; it starts at 0, so the "All" row is selected when the list
     * first appears.
     */
    private int shopsPosition = 0;
    private boolean isFirstTimeOpen = true;

    private NearMeFragment nearMeFragment;

    public CategoryAdapterForNearMe(NearMeFragment nearMeFragment) {
        this.nearMeFragment = nearMeFragment;
    }

    public void setCategoryList(List<Category> categoryList) {
        this.categoryList = categoryList;
        notifyDataSetChanged();
    }

    @Override
    public CategoryAdapterForNearMe.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_shops_item_rv, parent, false);
        return new CategoryAdapterForNearMe.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryAdapterForNearMe.ViewHolder holder, int position) {


        // Row 0 ignores its element's name and image, but a tap on it still sends that element's
        // id to the fragment.
        if (position == 0) {
            holder.shopNameTextView.setText(nearMeFragment.getString(R.string.All_txt));
            holder.shopImageView.setImageResource(R.drawable.all_icon);
        } else {
            // If the language is not "ar", "en" or "ru", no text is set, and a recycled row keeps
            // the name from its last bind.
            if (Constant.language.equals("ar")) {
                holder.shopNameTextView.setText(categoryList.get(position).getNamearabic());
            } else if (Constant.language.equals("en"))
                holder.shopNameTextView.setText(categoryList.get(position).getNameenglish());
            else if (Constant.language.equals("ru"))
                holder.shopNameTextView.setText(categoryList.get(position).getNamelanguage3());


            // A null image URL falls back to the "All" icon; otherwise Picasso loads the URL into
            // the view asynchronously.
            if (categoryList.get(position).getMainimage() != null) {
                setImg(categoryList.get(position).getMainimage(), holder.shopImageView);
            } else
                holder.shopImageView.setImageResource(R.drawable.all_icon);

        }


        // The listener captures the bound position. Order matters here: the full rebind moves the
        // highlight first, then the flag is cleared, and then the id string is parsed with
        // Integer.valueOf, which throws on a non-numeric id.
        holder.shopsLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopsPosition = position;
                isFirstTimeOpen = false;
                notifyDataSetChanged();
                removeFirstElementInList();
                nearMeFragment.setToMapMarker(Integer.valueOf(categoryList.get(shopsPosition).getId()));

            }
        });

        // Set RecyclerView Item Background color(selected/un selected)
        if (shopsPosition == position) {
            // Both branches apply the same white tint and white text; only the background drawable
            // tells selected from unselected.
            holder.shopsLinearLayout.setBackground(nearMeFragment.getResources().getDrawable(R.drawable.shop_category_selected_color));
            holder.shopImageView.setColorFilter(ContextCompat.getColor(nearMeFragment.getContext(), R.color.white), PorterDuff.Mode.SRC_IN);
            holder.shopNameTextView.setTextColor(nearMeFragment.getResources().getColor(R.color.white));

        } else {
            holder.shopsLinearLayout.setBackground(nearMeFragment.getResources().getDrawable(R.drawable.shop_category_un_select_color));
            holder.shopImageView.setColorFilter(ContextCompat.getColor(nearMeFragment.getContext(), R.color.white), PorterDuff.Mode.SRC_IN);
            holder.shopNameTextView.setTextColor(nearMeFragment.getResources().getColor(R.color.white));

        }

        // Only the last row hides its separator, so no divider trails the list.
        if (position == getItemCount() - 1)
            holder.separator.setVisibility(View.GONE);
        else
            holder.separator.setVisibility(View.VISIBLE);

    }

    /**
     * Runs only from a tap, so the list holds at least one element when this executes.
     */
    private void removeFirstElementInList() {
        categoryList.get(0).setClickFromHome(false);
    }

    @Override
    public int getItemCount() {
        return categoryList != null ? categoryList.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView shopImageView;
        private TextView shopNameTextView;
        private ConstraintLayout shopsLinearLayout;
        private RelativeLayout separator;

        public ViewHolder(View itemView) {
            super(itemView);

            shopsLinearLayout = itemView.findViewById(R.id.shop_item_rv_back_ground_linear_layout);
            shopNameTextView = itemView.findViewById(R.id.shop_name_category_item_rv);
            shopImageView = itemView.findViewById(R.id.shop_category_image_item_rv);
            separator = itemView.findViewById(R.id.category_separator);

        }

    }

    /**
     * Loads the URL with the app icon as placeholder, sized to the view by fit(); any exception
     * while building the request is swallowed and the image is left as it was.
     */
    public void setImg(String url, ImageView imgview) {

        try {
            Picasso.with(nearMeFragment.getContext()).load(url).placeholder(R.drawable.app_icon).fit().into(imgview);
        } catch (Exception e) {

        }
    }
}
