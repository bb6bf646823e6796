/*
 * Binds a list of Promotion items to slider pages, each an image one third of the screen height
 * loaded through Picasso. A tap on a page acts on its promotion type: type "1" opens merchant
 * details through HomeFragment.goToDetails, and type "2" opens its link through Helper.customTab.
 * Other types do nothing. setList swaps the list and redraws all pages.
 */
package com.ralrilor.isavesmart.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralrilor.isavesmart.Models.Promotion;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Helper;
import com.ralrilor.isavesmart.fragments.HomeFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderViewHolder> {
  private List<Promotion> list;
  private final HomeFragment homeFragment;
  private final Context context;

  public SliderAdapter(HomeFragment homeFragment, Context context) {
    this.homeFragment = homeFragment;
    this.context = context;
  }




  public void setList(List<Promotion> list) {
    this.list = list;
    notifyDataSetChanged();
  }

  @NonNull
  @Override
  public SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new SliderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_item, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull SliderAdapter.SliderViewHolder holder, int position) {
    holder.bind(list.get(position));
  }

  @Override
  public int getItemCount() {
    return list == null ? 0 : list.size();
  }

  public class SliderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TabLayout indicator;
    private final ImageView sliderImage;

    public SliderViewHolder(@NonNull View itemView) {
      super(itemView);
      // Height is fixed once per holder, so a 1920-pixel-tall screen gives 640-pixel images.
      int height = context.getResources().getDisplayMetrics().heightPixels / 3;
      sliderImage = itemView.findViewById(R.id.slider_image_view);
      sliderImage.getLayoutParams().height = height;

      // The holder is its own listener, so the click resolves the current position at tap time
      // instead of a value captured during binding.
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // Types are compared as strings, so getType must return non-null or equals throws.
      if (list.get(getLayoutPosition()).getType().equals("1")) {
        homeFragment.goToDetails(list.get(getAdapterPosition()).getMerchantid());
      } else if (list.get(getLayoutPosition()).getType().equals("2")) {
        Helper helper = new Helper();
        helper.customTab(list.get(getAdapterPosition()).getLink(), homeFragment.getContext());
      }
    }

    public void bind(Promotion sliderModel) {
      setImg(sliderModel.getMainimage(), sliderImage);
    }

    /**
     * Shows the app icon while loading and fits the image to the view; errors while building the
     * request are printed, not thrown.
     */
    public void setImg(String profilePicUrl, ImageView image) {
      try {
        Picasso.with(homeFragment.getContext()).load(profilePicUrl).placeholder(R.drawable.app_icon).fit().into(image);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }


}
