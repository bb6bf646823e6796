/*
 * Shows a list of shop photo responses as image items, one photo per item. The owner creates the
 * adapter with a context and then passes photos to setList. Until then the item count is zero, so
 * nothing is bound. Each bind takes the photo's image path and hands it to setImg, which loads it
 * with Picasso into the item's image view.
 */
package com.ralrilor.isavesmart.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.isavesmart.Models.ShopDetailsModel.ShopDetailsModelPhotoResponse;
import com.ralrilor.isavesmart.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DetailsSliderAdapter extends RecyclerView.Adapter<DetailsSliderAdapter.ViewHolder> {

    /**
     * Null until setList runs; getItemCount treats null as an empty list.
     */
    private List<ShopDetailsModelPhotoResponse> list;
    private final Context context;

    public DetailsSliderAdapter(Context context) {
        this.context=context;
    }

    /**
     * Replaces the whole list and redraws every item, so callers pass the full photo set rather
     * than additions.
     */
    public void setList(List<ShopDetailsModelPhotoResponse> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder( inflater.inflate(R.layout.details_slider_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        if (list!=null){
            return list.size();
        }
        return 0;
    }


    public class ViewHolder  extends RecyclerView.ViewHolder {
        private final ImageView sliderImage;

        public ViewHolder(View itemView) {
            super(itemView);
            sliderImage=itemView.findViewById(R.id.slider_image);
        }


        public void bind(ShopDetailsModelPhotoResponse photoResponse){
            setImg(photoResponse.getImgpath(),sliderImage);
        }
    }


    /**
     * Shows the app icon while the image loads and sizes it to the view's bounds. Exceptions
     * thrown while setting up the request are printed rather than passed on.
     */
    public void setImg(String url, ImageView image) {
        try {
            Picasso.with(context).load(url).placeholder(R.drawable.app_icon).fit().into(image);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

}
