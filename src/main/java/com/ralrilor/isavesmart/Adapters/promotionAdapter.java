/*
 * Shows a list of promotion images, one per row, and loads each logo URL with Picasso. Rows only
 * display content; an item click listener, if one is set, is attached to each row at bind time.
 * update swaps in a new list and redraws every row.
 */
package com.ralrilor.isavesmart.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.isavesmart.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class promotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    public Context mContext;
    int total_types;
    private ArrayList<promotionModelRecycler> dataSet;
    View.OnClickListener itemListener;
    RecyclerViewButtonClickListener btnListener;


    /**
     * Keeps the list by reference, so getItemCount follows whichever list the constructor or
     * update gave last.
     */
    public promotionAdapter(ArrayList<promotionModelRecycler> data, Context context) {
        this.dataSet = data;
        this.mContext = context;
        total_types = dataSet.size();
    }

    public static class TextTypeViewHolder extends RecyclerView.ViewHolder {
        ImageView promotionImg;

        public TextTypeViewHolder(View itemView) {
            super(itemView);
            this.promotionImg = itemView.findViewById(R.id.promotionImg);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.promotion_row, parent, false);
        return new TextTypeViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int listPosition) {
        // Reapplied on each bind so recycled rows use the current listener.
        if(itemListener!=null) {
            holder.itemView.setOnClickListener(itemListener);
        }
        final promotionModelRecycler promotion = dataSet.get(listPosition);
        // A null entry skips the load, so the recycled view keeps the previous row's image.
        if (promotion != null) {
            setImg(promotion.promotionLogo,((TextTypeViewHolder) holder).promotionImg);
        }

    }
    /**
     * Shows the app icon until the image loads and fits the image to the view's bounds. An
     * exception during setup is dropped and the view is left as it is.
     */
    public void setImg(String banner_img_url, ImageView imageView) {
        try {
            Picasso.with(mContext)
                    .load(banner_img_url)
                    .placeholder(R.drawable.app_icon)
                    .fit()
                    .into(imageView);
        } catch (Exception e) {
        }
    }
    public void update(ArrayList<promotionModelRecycler> data) {
        this.dataSet = data;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onLongClick(View view) {


        return false;
    }

    public void setOnItemClickListener(View.OnClickListener itemClickListener){
        itemListener=itemClickListener;
    }

    public void setBtnLocationListener(RecyclerViewButtonClickListener listener){
        btnListener = listener;

    }
}
