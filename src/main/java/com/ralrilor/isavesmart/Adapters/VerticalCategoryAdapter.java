/*
 * Shows category tiles sized from the screen width, for either a ShopFragment or a NearMeFragment
 * depending on which constructor is used; only that one fragment field is set. Row 0 is a fixed
 * "All" tile. Other rows show the localized name in the category's color, plus a Picasso-loaded
 * image that is tinted the same color once it arrives. A tap records the position, redraws all
 * rows, and then either asks ShopFragment to load that category by id and label or asks
 * NearMeFragment to set map markers for that id.
 */
package com.ralrilor.isavesmart.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.isavesmart.Models.Category;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.CircleTransform;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.fragments.NearMeFragment;
import com.ralrilor.isavesmart.fragments.ShopFragment;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VerticalCategoryAdapter extends RecyclerView.Adapter<VerticalCategoryAdapter.ViewHolder> {
  private List<Category> categoryList;
  private final Context context;
  /**
   * Position of the last tapped tile, starting at 0; it is updated by taps and by
   * setShopsPosition.
   */
  private int shopsPosition = 0;
  private ShopFragment shopFragment;
  private NearMeFragment nearMeFragment;

  public VerticalCategoryAdapter(NearMeFragment nearMeFragment, Context context) {
    this.nearMeFragment = nearMeFragment;
    this.context = context;
  }

  public VerticalCategoryAdapter(ShopFragment shopFragment, Context context) {
    this.shopFragment = shopFragment;
    this.context = context;
  }

  public void setCategoryList(List<Category> categoryList) {
    this.categoryList = categoryList;
    this.notifyDataSetChanged();
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_category_item, parent, false);

    return new ViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
    // Row 0 shows the "All" text and icon without a custom text color, yet a tap on it sends the
    // id of the Category at index 0.
    if (position == 0) {
      holder.categoryText.setText(context.getString(R.string.All_txt));
      holder.fab.setImageResource(R.drawable.all_icon_color_accent);

    } else {
      // Only "ar", "en" and "ru" choose a name field.
      if (Constant.language.equals("ar"))
        holder.categoryText.setText(categoryList.get(position).getNamearabic());
      else if (Constant.language.equals("en"))
        holder.categoryText.setText(categoryList.get(position).getNameenglish());
      else if (Constant.language.equals("ru"))
        holder.categoryText.setText(categoryList.get(position).getNamelanguage3());

      // With an image URL the icon is loaded and then tinted; without one the accent "All" icon is
      // used.
      if (categoryList.get(position).getMainimage() != null) {
        setImg(categoryList.get(position).getMainimage(), holder.fab, categoryList.get(position).getColor());
      } else {
        holder.fab.setImageResource(R.drawable.all_icon_color_accent);
      }
      // The color string must be in a form Color.parseColor accepts, such as "#FF8800", or the
      // bind throws IllegalArgumentException.
      holder.categoryText.setTextColor(Color.parseColor(categoryList.get(position).getColor()));
    }

    setClickOnCategory(holder, position);
  }

  void setClickOnCategory(@NonNull final ViewHolder holder, final int position) {

    // The non-null fragment decides the target: ShopFragment gets the numeric id and the tile
    // label, otherwise NearMeFragment gets the id. A non-numeric id throws NumberFormatException.
    holder.categoryItem.setOnClickListener(view -> {
      shopsPosition = position;
      notifyDataSetChanged();
      if (shopFragment != null) {
        shopFragment.setCustomLoadCategory(Integer.parseInt(categoryList.get(shopsPosition).getId()), holder.categoryText.getText().toString());
      } else {
        nearMeFragment.setToMapMarker(Integer.valueOf(categoryList.get(shopsPosition).getId()));
      }
    });
  }

  @Override
  public int getItemCount() {
    if (categoryList != null)
      return categoryList.size();
    else return 0;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    final ImageView fab;
    final TextView categoryText;
    final ConstraintLayout categoryItem;


    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      fab = itemView.findViewById(R.id.shop_category_image);
      categoryText = itemView.findViewById(R.id.shop_category_text);
      DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
      int width = displayMetrics.widthPixels;
      int height = displayMetrics.heightPixels;
      // Item and icon sizes are derived from the screen width
      categoryItem = itemView.findViewById(R.id.category_item);
      // On a 1080-pixel-wide screen the tile is 360 + 120 = 480 pixels wide and 480 / 4 = 120
      // pixels tall.
      categoryItem.getLayoutParams().width = width / 3 + width / 9;
      categoryItem.getLayoutParams().height = categoryItem.getLayoutParams().width / 4;
      // The icon then gets 480 / 3.7 = 129 pixels of width and 120 / 2.5 = 48 pixels of height,
      // truncated by the int cast.
      fab.getLayoutParams().width = (int) (categoryItem.getLayoutParams().width / 3.7);
      fab.getLayoutParams().height = (int) (categoryItem.getLayoutParams().height / 2.5);
    }
  }

  /**
   * Sets the stored position without notifying the adapter.
   */
  public void setShopsPosition(int catPosition) {
    shopsPosition = catPosition;
  }

  /**
   * After a successful load the drawable is tinted with the category color. A load error triggers
   * nothing more, and exceptions while building the request are ignored.
   */
  public void setImg(String profilePicUrl, ImageView image, String color) {
    try {
      Picasso.with(context).load(profilePicUrl).transform(new CircleTransform()).centerInside().placeholder(R.drawable.app_icon).fit().into(image, new Callback() {
        @Override
        public void onSuccess() {
          DrawableCompat.setTint(image.getDrawable(), Color.parseColor(color));
        }

        @Override
        public void onError() {
        }
      });
    } catch (Exception e) {

    }
  }
}
