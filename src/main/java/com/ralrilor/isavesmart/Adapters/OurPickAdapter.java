/*
 * Feeds a RecyclerView of offer cards for the home screen. setOurPicksAdapterModelList swaps in
 * the list and redraws, and each bound row shows two Picasso-loaded images, the shop name, a
 * shortened description and an optional percent badge. Tapping a card replaces the home container
 * with a ShopDetails fragment that carries the item id under "MerchantID", and pushes that change
 * on the back stack. Tapping the redeem text switches the shared bottom navigation to the profile
 * tab. The HomeFragment passed to the constructor supplies the fragment manager and the image
 * context, so it must stay attached while rows are bound or clicked.
 */
package com.ralrilor.isavesmart.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.isavesmart.MainActivity;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.fragments.HomeFragment;
import com.ralrilor.isavesmart.fragments.ShopDetails;
import com.ralrilor.isavesmart.holder.OurPicksAdapterModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OurPickAdapter extends RecyclerView.Adapter<OurPickAdapter.ViewHolder> {
  /**
   * Null until the first setOurPicksAdapterModelList call; getItemCount reports 0 until then, so
   * no row is bound against a null list.
   */
  private List<OurPicksAdapterModel> ourPicksAdapterModelList;
  private HomeFragment homeFragment;
  private Context context;

  public OurPickAdapter(Context context, HomeFragment homeFragment) {
    this.context = context;
    this.homeFragment = homeFragment;
  }

  /**
   * Stores the caller's list reference and redraws every row, so later changes to that list show
   * only after another notify.
   */
  public void setOurPicksAdapterModelList(List<OurPicksAdapterModel> ourPicksAdapterModelList) {
    this.ourPicksAdapterModelList = ourPicksAdapterModelList;
    this.notifyDataSetChanged();
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.our_pick_rv_items, parent, false);

    return new ViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
    setImg(ourPicksAdapterModelList.get(position).getOfferImage(),holder.profileImage);
    setImg(ourPicksAdapterModelList.get(position).getOfferShopImage(),holder.logoImage);
    holder.shopName.setText(ourPicksAdapterModelList.get(position).getShopOfferName());
    // Texts under 21 characters show unchanged. Longer ones are cut to their first 21 characters
    // plus "...", so a 30-character text becomes 24 characters, and a text of exactly 21
    // characters still gains the ellipsis.
    if (ourPicksAdapterModelList.get(position).getShopDetailsOffer().length()<21)
    holder.description.setText(ourPicksAdapterModelList.get(position).getShopDetailsOffer());
    else {
      String newText = ourPicksAdapterModelList.get(position).getShopDetailsOffer().substring(0, Math.min(ourPicksAdapterModelList.get(position).getShopDetailsOffer().length(), 21)) + "...";
      holder.description.setText(newText);
    }
    // A null or empty discount hides the badge. Otherwise surrounding spaces are trimmed and a
    // percent sign is added, so " 15 " shows as "15%".
    if (ourPicksAdapterModelList.get(position).getOfferDiscount()!= null && !ourPicksAdapterModelList.get(position).getOfferDiscount().equals("")) {
      holder.discount.setText(ourPicksAdapterModelList.get(position).getOfferDiscount().trim() + "%");
      // A recycled row may have hidden the badge.
      holder.discount.setVisibility(View.VISIBLE);
    } else {
      holder.discount.setVisibility(View.GONE);
    }

    // The click uses the position captured at bind time to look up the item id, which is passed to
    // ShopDetails under the "MerchantID" key.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String id = ourPicksAdapterModelList.get(position).getItemId();
        ShopDetails shopDetails = new ShopDetails();
        Bundle bundle = new Bundle();
        bundle.putString("MerchantID", id);
        shopDetails.setArguments(bundle);
        // Replace swaps out whatever fills the home container, and the "home" back-stack entry
        // lets Back return to this list.
        homeFragment.getFragmentManager()
            .beginTransaction()
            .replace(R.id.fragment_container_home_layout, shopDetails)
            .addToBackStack("home")
            .commit();
      }
    });
    holder.redeemTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Goes through MainActivity's static bottom navigation, so that view must exist when the
        // redeem text is tapped.
        MainActivity.bottomNavigationView.setSelectedItemId(R.id.profile_navigation);
      }
    });
  }

  /**
   * Reads "UserID" from the "DarPriorityShared" preferences and returns an empty string when none
   * is stored; the HomeFragment must be attached to an activity.
   */
  private String getUserId() {
    SharedPreferences sharedPreferences = homeFragment.getActivity().getSharedPreferences("DarPriorityShared", Context.MODE_PRIVATE);
    return sharedPreferences.getString("UserID", "");
  }

  @Override
  public int getItemCount() {
    if (ourPicksAdapterModelList != null)
      return ourPicksAdapterModelList.size();
    else
      return 0;
  }

  /**
   * Caches the row's views once per inflated layout, so each bind skips repeated findViewById
   * lookups.
   */
  class ViewHolder extends RecyclerView.ViewHolder {
    TextView discount;
    TextView description;
    TextView shopName;
    ImageView logoImage;
    ImageView profileImage;

    TextView redeemTextView;

    ViewHolder(@NonNull View itemView) {
      super(itemView);

      profileImage = itemView.findViewById(R.id.shop_image_our_pick_text_view);
      logoImage = itemView.findViewById(R.id.offer_our_pick_image_view);
      discount = itemView.findViewById(R.id.discount_our_picks_text_view);
      shopName = itemView.findViewById(R.id.shop_name_our_picks_text_view);
      description = itemView.findViewById(R.id.about_offer_our_pick_text_view);
      redeemTextView = itemView.findViewById(R.id.redeem_text_view_our_picks_text_view);
    }
  }


  /**
   * Picasso shows the app icon while loading and scales the image to the ImageView's size. Any
   * exception thrown while building the request is logged instead of failing the bind.
   */
  private void setImg(String profilePicUrl, ImageView image) {
    try {
      Picasso.with(homeFragment.getContext()).load(profilePicUrl).placeholder(R.drawable.app_icon).fit().into(image);
    } catch (Exception e) {
      Log.e("setImg: ", e.getMessage());
    }
  }
}
