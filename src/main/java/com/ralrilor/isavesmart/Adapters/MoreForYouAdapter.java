/*
 * Lists shops similar to the one on the shop details screen, each shown as a card with two images,
 * a localized name, a shortened category and the first discount name. Text fields are picked by
 * Constant.language, and images load through Picasso with the ShopDetails context. Tapping a card
 * reloads ShopDetails with that shop's id and scrolls it to the top. Tapping redeem switches the
 * app's bottom navigation to the profile tab.
 */
package com.ralrilor.isavesmart.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.isavesmart.MainActivity;
import com.ralrilor.isavesmart.Models.ShopDetailsModel.ShopDetailsModelMerchantSimilarResponse;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.Utills.Helper;
import com.ralrilor.isavesmart.fragments.ShopDetails;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MoreForYouAdapter extends RecyclerView.Adapter<MoreForYouAdapter.ViewHolder> {

    private List<ShopDetailsModelMerchantSimilarResponse> moreSimilarList;
    private final Context context;
    private final ShopDetails shopDetails;

    public MoreForYouAdapter(Context context, ShopDetails shopDetails) {
        this.context = context;
        this.shopDetails = shopDetails;
    }

    public void setMoreSimilarList(List<ShopDetailsModelMerchantSimilarResponse> moreSimilarList) {
        this.moreSimilarList = moreSimilarList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.our_pick_rv_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The profile image URL loads into the view held as logoImage, and the logo URL loads into
        // profileImage.
        setImg(moreSimilarList.get(position).getProfileimg(), holder.logoImage);
        setImg(moreSimilarList.get(position).getLogoimage(), holder.profileImage);

        // For any language other than en, ru or ar, the name and category keep whatever a recycled
        // holder showed before.
        if (Constant.language.equals("en")) {
            holder.shopName.setText(moreSimilarList.get(position).getNameenglish());
            // Categories of up to 20 characters are shown as they are; longer ones are cut to 21
            // characters plus "...". For example, a 25-character category becomes 24 characters.
            // Math.min always yields 21 in this branch.
            if (moreSimilarList.get(position).getCategorynameen().length() < 21) {
                holder.description.setText(moreSimilarList.get(position).getCategorynameen());
            } else {
                holder.description.setText(moreSimilarList.get(position).getCategorynameen().substring(0, Math.min(moreSimilarList.get(position).getCategorynameen().length(), 21)) + "...");
            }
        } else if (Constant.language.equals("ru")) {
            holder.shopName.setText(moreSimilarList.get(position).getNamelanguage3());
            if (moreSimilarList.get(position).getCategorynamelanguage3().length() < 21) {
                holder.description.setText(moreSimilarList.get(position).getCategorynamelanguage3());
            } else {
                holder.description.setText(moreSimilarList.get(position).getCategorynamelanguage3().substring(0, Math.min(moreSimilarList.get(position).getCategorynamelanguage3().length(), 21)) + "...");
            }
        } else if (Constant.language.equals("ar")) {
            holder.shopName.setText(moreSimilarList.get(position).getNamearabic());
            if (moreSimilarList.get(position).getCategorynamear().length() < 21) {
                holder.description.setText(moreSimilarList.get(position).getCategorynamear());
            } else {
                holder.description.setText(moreSimilarList.get(position).getCategorynamear().substring(0, Math.min(moreSimilarList.get(position).getCategorynamear().length(), 21)) + "...");
            }
        }

        // Passes the Arabic discount name, then the English name in both of the other slots.
        String discount = new Helper().returnStringDependOnLanguage(moreSimilarList.get(position).getFirstdiscountnamear(), moreSimilarList.get(position).getFirstdiscountnameen(), moreSimilarList.get(position).getFirstdiscountnameen());

        // An empty result hides the badge. Visibility is set in both branches because a recycled
        // holder may carry the other state.
        if (!discount.equals("")) {
            holder.discount.setText(discount);
            holder.discount.setVisibility(View.VISIBLE);
        } else {
            holder.discount.setVisibility(View.GONE);
        }

        // position is fixed at bind time, but the list is read when the click happens.
        holder.itemView.setOnClickListener(view -> {
            shopDetails.getShopData(moreSimilarList.get(position).getId());
            shopDetails.scrollToTop();
        });

        holder.redeemTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the static bottomNavigationView on MainActivity, so it needs the
                // main activity to have set it.
                MainActivity.bottomNavigationView.setSelectedItemId(R.id.profile_navigation);
            }
        });

    }


    /**
     * Reads "UserID" from the activity's private "DarPriorityShared" preferences, or "" when the
     * key is absent.
     */
    private String getUserId() {
        return shopDetails.getActivity().getSharedPreferences("DarPriorityShared", Context.MODE_PRIVATE).getString("UserID", "");
    }

    @Override
    public int getItemCount() {
        if (moreSimilarList != null) {
            return moreSimilarList.size();
        }
        return 0;
    }

    /**
     * Shows the app icon while loading and sizes the image to the view. Any exception thrown while
     * building the request is logged, and the view is left unchanged.
     */
    private void setImg(String imgLink, ImageView logoImg) {
        try {
            Picasso
                    .with(shopDetails.getContext())
                    .load(imgLink)
                    .placeholder(R.drawable.app_icon)
                    .fit()
                    .into(logoImg);
        } catch (Exception e) {
            Log.e("setImg: ", e.getMessage());
        }
    }

    /**
     * Holds the card's two images and four text views; all click handlers are set in
     * onBindViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView profileImage, logoImage;
        TextView shopName, discount, description, redeemTextView;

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

}
