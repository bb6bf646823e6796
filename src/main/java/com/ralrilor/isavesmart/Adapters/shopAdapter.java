/*
 * Shows merchants hosted by one of two fragments, a shop list or a favourites list, with a name,
 * category, discount description and logo in each row. The constructor that is called fixes the
 * host. That host supplies the context for image loading and card sizing, and decides whether a
 * tap adds or replaces the details screen. Texts come from the Merchant fields for the global
 * Constant.language. Rows appear only after setMerchantList is called; until then the count is
 * zero.
 */
package com.ralrilor.isavesmart.Adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.isavesmart.MainActivity;
import com.ralrilor.isavesmart.Models.Merchant;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.Utills.Helper;
import com.ralrilor.isavesmart.fragments.FavouriteOfferFragment;
import com.ralrilor.isavesmart.fragments.ShopDetails;
import com.ralrilor.isavesmart.fragments.ShopFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

public class shopAdapter extends RecyclerView.Adapter<shopAdapter.ViewHolder> {

    /**
     * Exactly one of the two hosts is non-null, set by whichever constructor was called.
     */
    private final ShopFragment shopFragment;
    private final FavouriteOfferFragment favouriteOfferFragment ;
    private List<Merchant> merchantList;


    public shopAdapter(ShopFragment shopFragment) {
        this.shopFragment = shopFragment;
        favouriteOfferFragment = null;
    }
    public shopAdapter(FavouriteOfferFragment favouriteOfferFragment) {
        this.favouriteOfferFragment = favouriteOfferFragment;
        this.shopFragment = null;
    }

    /**
     * Keeps the list by reference and redraws all rows; passing null shows nothing, because
     * getItemCount then returns 0.
     */
    public void setMerchantList(List<Merchant> merchantList){
        this.merchantList = merchantList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_row, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The discount value stays hidden, here and in the holder constructor alike.
        holder.discountValueTextView.setVisibility(View.GONE);
        // Picks name fields by language code. Any code other than en, ar or ru leaves the category
        // and name texts from the holder's last bind.
        if (Constant.language.equals("en")){
            holder.categoryNameTextView.setText( checkIfNullOrEmpty( merchantList.get(position).getCategorynameen() ));
            holder.merchantNameTextView.setText(checkIfNullOrEmpty(merchantList.get(position).getNameenglish()));
        }
        else if (Constant.language.equals("ar")) {
            holder.categoryNameTextView.setText( checkIfNullOrEmpty( merchantList.get(position).getCategorynamear() ));
            holder.merchantNameTextView.setText(checkIfNullOrEmpty( merchantList.get(position).getNamearabic() ));
        }
        else if (Constant.language.equals("ru")) {
            // ru maps to Merchant's language3 fields.
            holder.categoryNameTextView.setText( checkIfNullOrEmpty( merchantList.get(position).getCategorynamelanguage3() ));
            holder.merchantNameTextView.setText(checkIfNullOrEmpty( merchantList.get(position).getNamelanguage3() ));
        }

        // An empty description shows the placeholder, so a recycled holder does not keep the
        // previous row's description.
        String desc = new Helper().returnStringDependOnLanguage(
                merchantList.get(position).getFirstdiscountnamear(),
                merchantList.get(position).getFirstdiscountnameen(),
                merchantList.get(position).getFirstdiscountnameen()
        );
        holder.discountDescriptionTextView.setText(checkIfNullOrEmpty(desc));


        setImg(merchantList.get(position).getLogoimage(), holder.merchantImage);

        // Switches the main bottom navigation to the profile tab through the static
        // MainActivity.bottomNavigationView, so that view must already exist when tapped.
        holder.redeemTextView.setOnClickListener(v -> {
            MainActivity.bottomNavigationView.setSelectedItemId(R.id.profile_navigation);
        });
        // Looks up the merchant at the bound position when tapped, so the list must still hold
        // that index at that moment.
        holder.itemView.setOnClickListener(v -> setClickOnShopItem(merchantList.get(position).getId() )
        );

    }


    /**
     * Builds a ShopDetails screen and passes the merchant ID under "MerchantID". From the shop
     * list the screen is added on top of the container; from favourites it replaces the
     * container's content. Both cases go on the back stack named "home", so Back returns to the
     * list. Nothing happens when the host fragment has no FragmentManager, as when it is detached.
     */
    void setClickOnShopItem(String shopID){
        ShopDetails shopDetails = new ShopDetails();
        Bundle bundle = new Bundle();
        bundle.putString("MerchantID",shopID);
        shopDetails.setArguments(bundle);

           if (favouriteOfferFragment == null){
               if (shopFragment.getFragmentManager() != null) {

                   shopFragment.getFragmentManager().beginTransaction().add(R.id.fragment_container_home_layout,shopDetails)
                           .addToBackStack("home")
                           .commit();
               }
           }
           else {
               if ( favouriteOfferFragment.getFragmentManager() != null ){
                   favouriteOfferFragment.getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout,shopDetails)
                           .addToBackStack("home")
                           .commit();
               }
           }
    }
    /**
     * Not static, because its constructor reads the adapter's host fields to size the image card.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView merchantNameTextView;
        ImageView merchantImage;
        TextView categoryNameTextView;
        TextView discountValueTextView;
        TextView discountDescriptionTextView;
        TextView redeemTextView;
        private final CardView imageCard;
        private final ImageView discountImageView;


        public ViewHolder(View itemView) {
            super(itemView);
            this.merchantNameTextView = itemView.findViewById(R.id.shop_name_shop_row);
            merchantImage = itemView.findViewById(R.id.shop_image_view_home_child);
            categoryNameTextView = itemView.findViewById(R.id.category_name_shop_row);
            discountValueTextView=itemView.findViewById(R.id.discount_value_text_view);
            discountDescriptionTextView=itemView.findViewById(R.id.discount_shop_row);
            redeemTextView=itemView.findViewById(R.id.redeem_text_view_shop_row);
            imageCard = itemView.findViewById(R.id.card_view);
            // Square image card sized to a fraction of the screen width
            if (shopFragment != null){
                // For example, a 1080-pixel-wide screen gives 1080 / 3.6 = 300 pixels per side;
                // the int cast drops any fraction.
                imageCard.getLayoutParams().width = (int) (shopFragment.getContext().getResources().getDisplayMetrics().widthPixels / 3.6);
                imageCard.getLayoutParams().height = (int) (shopFragment.getContext().getResources().getDisplayMetrics().widthPixels / 3.6);
            }
            else if (favouriteOfferFragment != null){
                imageCard.getLayoutParams().width = (int) (favouriteOfferFragment.getContext().getResources().getDisplayMetrics().widthPixels / 3.6);
                imageCard.getLayoutParams().height = (int) (favouriteOfferFragment.getContext().getResources().getDisplayMetrics().widthPixels / 3.6);
            }
            discountImageView=itemView.findViewById(R.id.discount_image_view);
            // Every holder starts with the discount image and value hidden, and binding never
            // shows them.
            discountImageView.setVisibility(View.GONE);
            discountValueTextView.setVisibility(View.GONE);


        }
    }

    /**
     * Uses the favourites host's context when there is one, otherwise the shop list's. The app
     * icon shows until the image loads, the image is fitted to the view, and any exception is
     * dropped.
     */
    public void setImg(String banner_img_url, ImageView imageView) {
        try {
            if (favouriteOfferFragment != null)
                Picasso.with(favouriteOfferFragment.getContext())
                        .load(banner_img_url)
                        .placeholder(R.drawable.app_icon)
                        .fit()
                        .into(imageView);
            else
                Picasso.with(shopFragment.getContext())
                        .load(banner_img_url)
                        .placeholder(R.drawable.app_icon)
                        .fit()
                        .into(imageView);

        } catch (Exception ignored) {
        }
    }

    /**
     * For example, a merchant with no Arabic category name shows "none" in that field.
     */
    private String checkIfNullOrEmpty(String message) {
        if (message == null || message.isEmpty()) {
            return "none";
        }
        return message;
    }



    @Override
    public int getItemCount() {
        // Zero until setMerchantList gives a non-null list.
        return merchantList != null ? merchantList.size()  : 0 ;
    }


}
