/*
 * Shows the shops of one home category as square cards with a logo, a name and the first discount.
 * Tapping a card opens that shop's detail screen. The parent category adapter supplies each list
 * through setHomeShopModelResponse. Discount text is chosen twice: through Helper for the discount
 * badge, which is hidden when empty, and by Constant.language for the details line. A tap passes
 * the shop id as a string argument to ShopDetails and adds the transaction to the back stack under
 * the name home, so pressing back restores the previous fragment.
 */
package com.ralrilor.isavesmart.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.isavesmart.Models.home.HomeShopModelResponse;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.Utills.Helper;
import com.ralrilor.isavesmart.fragments.HomeFragment;
import com.ralrilor.isavesmart.fragments.ShopDetails;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeCategoryShopChildAdapter extends RecyclerView.Adapter<HomeCategoryShopChildAdapter.ViewHolder> {

    private final Context context;
    private final HomeFragment homeFragment;
    private List<HomeShopModelResponse> list;

    public HomeCategoryShopChildAdapter(Context context, HomeFragment homeFragment) {
        this.context = context;
        this.homeFragment=homeFragment;
    }

    public void setHomeShopModelResponse(List<HomeShopModelResponse> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public HomeCategoryShopChildAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.category_shop_child_items_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeCategoryShopChildAdapter.ViewHolder holder, int position) {
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView shopImage;
        private final TextView shopName;
        private final TextView discountValue;
        private final CardView itemCard;
        private final ImageView discountImageView;
        private final TextView shopDiscountDetails;


        ViewHolder(View itemView) {
            super(itemView);
            shopImage = itemView.findViewById(R.id.shop_image_view_home_child);
            shopName = itemView.findViewById(R.id.shop_name_text_view_category_shop_item);
            discountValue = itemView.findViewById(R.id.discount_value_text_view);
            itemCard = itemView.findViewById(R.id.card_view);
            // Cards are square, with width and height each set to the screen width divided by 3.6.
            // On a 1080-pixel-wide screen that gives about 300 pixels per side.
            double width =  context.getResources().getDisplayMetrics().widthPixels;
            itemCard.getLayoutParams().width = (int) ((width / 3.6));
            itemCard.getLayoutParams().height=(int) ((width / 3.6));
            discountImageView = itemView.findViewById(R.id.discount_image_view);
            itemView.setOnClickListener(this);
            shopDiscountDetails=itemView.findViewById(R.id.shop_discount_details);

        }

        public void setImg(String url, ImageView image) {
            try {
                Picasso.with(context).load(url).placeholder(R.drawable.app_icon).fit().into(image);

            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        void bind(HomeShopModelResponse response) {
            setImg(response.getLogoImage(), shopImage);
            String discount;
            // Helper picks one of the three language variants. An empty result hides the badge.
            // Visibility is set both ways on every bind because holders are recycled.
            discount= new Helper().returnStringDependOnLanguage(response.getFirstDiscountNameAr(),response.getFirstDiscountNameEn(),
                    response.getFirstDiscountNameLanguage3());
            if (!(discount.equals(""))) {
                discountValue.setVisibility(View.VISIBLE);
                discountValue.setText(discount);
            } else {
                discountValue.setVisibility(View.GONE);
            }
            // The name and the details line follow Constant.language directly. For codes other
            // than ar, en and ru, both keep their previous text.
            if ((Constant.language).equals("ar")) {
                shopName.setText(response.getNameAr());
                shopDiscountDetails.setText(response.getFirstDiscountNameAr());
            } else if ((Constant.language).equals("en")) {
                shopName.setText(response.getNameEn());
                shopDiscountDetails.setText(response.getFirstDiscountNameEn());
            } else if ((Constant.language).equals("ru")) {
                shopName.setText(response.getNameLanguage3());
                shopDiscountDetails.setText(response.getFirstDiscountNameLanguage3());
            }
        }

        @Override
        public void onClick(View v) {
            // The shop id is taken from the row at its current adapter position and passed as a
            // String under MerchantID; an id of 42 becomes "42".
            String shopId= String.valueOf(list.get(getAdapterPosition()).getId());
            ShopDetails shopDetails=new ShopDetails();
            Bundle b = new Bundle();
            b.putString("MerchantID",shopId);
            shopDetails.setArguments(b);
            // Unlike the category navigation, this replace is added to the back stack and leaves
            // the bottom navigation selection unchanged.
            if (homeFragment.getFragmentManager() != null) {
                homeFragment.getFragmentManager().beginTransaction().
                        replace(R.id.fragment_container_home_layout, shopDetails).
                        addToBackStack("home").
                        commit();
            }
        }
    }
}
