/*
 * Shows a category strip for ShopFragment. Row 0 is a fixed "All" entry, and the other rows take a
 * localized name and an image from the Category list. shopsPosition holds the selected row: a tap
 * stores it, rebinds every row so that only that row gets the selected background, and asks the
 * fragment to load shops for that category's numeric id with the row's label. The last row hides
 * its separator.
 */
package com.ralrilor.isavesmart.Adapters;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.isavesmart.Models.Category;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.fragments.ShopFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShopsCategoryAdapter extends RecyclerView.Adapter<ShopsCategoryAdapter.ViewHolder> {
  private List<Category> categoryList;
  private final ShopFragment shopFragment;

  /**
   * Index of the highlighted row, starting at the "All" entry at 0; it is set by taps or by
   * setShopsPosition.
   */
  private int shopsPosition = 0;

  public ShopsCategoryAdapter(ShopFragment shopFragment) {
    this.shopFragment = shopFragment;
  }

  public void setCategoryList(List<Category> categoryList) {
    this.categoryList = categoryList;
    this.notifyDataSetChanged();
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_shops_item_rv, parent, false);

    return new ViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
    // Row 0 ignores its Category's names and image and always shows the "All" label and icon, but
    // a tap on it still sends that Category's id.
    if (position == 0) {
      holder.shopNameTextView.setText(shopFragment.getString(R.string.All_txt));
      holder.shopImageView.setImageResource(R.drawable.all_icon);
    } else {
      // Picks the name field that matches Constant.language; only "ar", "en" and "ru" set the
      // text.
      if (Constant.language.equals("ar"))
        holder.shopNameTextView.setText(categoryList.get(position).getNamearabic());
      else if (Constant.language.equals("en"))
        holder.shopNameTextView.setText(categoryList.get(position).getNameenglish());
      else if (Constant.language.equals("ru"))
        holder.shopNameTextView.setText(categoryList.get(position).getNamelanguage3());

      // A category without a main image falls back to the "All" icon.
      if (categoryList.get(position).getMainimage() != null) {
        setImg(categoryList.get(position).getMainimage(), holder.shopImageView);
      } else {
        holder.shopImageView.setImageResource(R.drawable.all_icon);
      }
    }
    // Each tap stores the position, redraws all rows to move the highlight, then passes the
    // category id and the displayed label to the fragment. The id must be numeric text, or
    // Integer.parseInt throws.
    holder.shopsLinearLayout.setOnClickListener(view -> {
      shopsPosition = position;
      notifyDataSetChanged();
      shopFragment.setCustomLoadCategory(Integer.parseInt(categoryList.get(shopsPosition).getId()), holder.shopNameTextView.getText().toString());
    });

    // Only the selected row gets the selected background drawable. This runs on every bind, so a
    // recycled row drops a stale highlight.
    if (shopsPosition == position) {
      holder.shopsLinearLayout.setBackground(shopFragment.getResources().getDrawable(R.drawable.shop_category_selected_color));
      holder.shopImageView.setColorFilter(ContextCompat.getColor(shopFragment.getContext(), R.color.white), PorterDuff.Mode.SRC_IN);
      holder.shopNameTextView.setTextColor(shopFragment.getResources().getColor(R.color.white));

    } else {
      holder.shopsLinearLayout.setBackground(shopFragment.getResources().getDrawable(R.drawable.shop_category_un_select_color));
      holder.shopImageView.setColorFilter(ContextCompat.getColor(shopFragment.getContext(), R.color.white), PorterDuff.Mode.SRC_IN);
      holder.shopNameTextView.setTextColor(shopFragment.getResources().getColor(R.color.white));
    }

    // Hides the separator after the final row, for example row 4 of 5.
    if (position == getItemCount() - 1)
      holder.separator.setVisibility(View.GONE);
    else
      holder.separator.setVisibility(View.VISIBLE);
  }

  /**
   * Resets the clickFromHome flag on every category; the list must be non-null.
   */
  private void clearAllIsClickedFromHome() {
    for (int i = 0; i < categoryList.size(); i++) {
      categoryList.get(i).setClickFromHome(false);
    }
  }

  @Override
  public int getItemCount() {
    if (categoryList != null)
      return categoryList.size();
    else return 0;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    private final TextView shopNameTextView;
    private final ImageView shopImageView;
    private final ConstraintLayout shopsLinearLayout;
    private final RelativeLayout separator;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      shopsLinearLayout = itemView.findViewById(R.id.shop_item_rv_back_ground_linear_layout);
      shopNameTextView = itemView.findViewById(R.id.shop_name_category_item_rv);
      shopImageView = itemView.findViewById(R.id.shop_category_image_item_rv);
      separator = itemView.findViewById(R.id.category_separator);
    }
  }

  /**
   * Changes the highlight without notifying the adapter, so the caller must refresh it for rows
   * already on screen to change.
   */
  public void setShopsPosition(int catPosition) {
    shopsPosition = catPosition;
  }


  /**
   * Loads the image with the app icon as a placeholder and fits it to the view; exceptions while
   * building the request are ignored.
   */
  public void setImg(String profilePicUrl, ImageView image) {
    try {
      Picasso.with(shopFragment.getContext()).load(profilePicUrl).placeholder(R.drawable.app_icon).fit().into(image);
    } catch (Exception e) {

    }
  }
}
