/*
 * Shows a list of countries, each row split into an English half and an Arabic half with the same
 * name image. Tapping a half stores that row in rowPosition, writes the matching language code and
 * the country's ID into the global Constant fields, reports the position to CountryActivity, and
 * redraws every row. While binding, the row equal to rowPosition gets the selected shape on the
 * half that matches Constant.language, and all other halves are set to white. The click handlers
 * and the binding code share rowPosition and Constant.language.
 */
package com.ralrilor.isavesmart.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.isavesmart.CountryActivity;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class counteryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    public Context mContext;
    int total_types;
    /**
     * Held by reference, not copied; update swaps it, and getItemCount reads the size of whichever
     * list is current.
     */
    private ArrayList<countryModelRecycler> dataSet;
    private CountryActivity countryActivity;
    View.OnClickListener itemListener;
    // Position of the selected country row, -1 when nothing is selected
    private int rowPosition = -1 ;
    RecyclerViewButtonClickListener btnListener;


    public counteryAdapter(ArrayList<countryModelRecycler> data, Context context) {
        this.dataSet = data;
        this.mContext = context;
        total_types = dataSet.size();
    }
    /**
     * Only this constructor stores the activity that taps report to; the two-argument form leaves
     * countryActivity null, so its rows must not be tapped.
     */
    public counteryAdapter(ArrayList<countryModelRecycler> data, CountryActivity context,CountryActivity activity) {
        this.dataSet = data;
        this.mContext = context;
        total_types = dataSet.size();

        this.countryActivity = activity;
    }

    /**
     * Each row holds two halves, and each half has its own name view and logo view.
     */
    public static class TextTypeViewHolder extends RecyclerView.ViewHolder {
        TextView countryNameEn;
        TextView countryNameAr;
        ImageView countryImageEn;
        ImageView countryImageAr;
        LinearLayout linearEn;
        LinearLayout linearAr;

        public TextTypeViewHolder(View itemView) {
            super(itemView);
            linearEn = itemView.findViewById(R.id.linear_en);
            linearAr = itemView.findViewById(R.id.linear_ar);
            this.countryNameEn = itemView.findViewById(R.id.name_of_country_en);
            this.countryNameAr = itemView.findViewById(R.id.name_of_country_ar);
            this.countryImageEn = itemView.findViewById(R.id.country_logo_en);
            this.countryImageAr = itemView.findViewById(R.id.country_logo_ar);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.countery_row, parent, false);
        return new TextTypeViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int listPosition) {

        // Set on every bind so a recycled holder takes the current listener; when none is set, the
        // holder keeps whatever listener it had.
        if(itemListener!=null) {
            holder.itemView.setOnClickListener(itemListener);
        }
        // A null entry leaves the texts and images from the holder's earlier bind, but the click
        // handlers and highlight below still apply.
        final countryModelRecycler country = dataSet.get(listPosition);
        if (country != null) {
            ((TextTypeViewHolder) holder).countryNameEn.setText(country.countryNameEn);
            ((TextTypeViewHolder) holder).countryNameAr.setText(country.counterynameAr);
            // Both halves load the same image URL.
            setImg(country.counteryImage,((TextTypeViewHolder) holder).countryImageEn);
            setImg(country.counteryImage, ((TextTypeViewHolder) holder).countryImageAr);
        }

        ((TextTypeViewHolder) holder).linearEn.setOnClickListener(view -> {
            rowPosition = listPosition;

            Constant.language = "en";
            Constant.COUNTRY_ID = dataSet.get(listPosition).counteryID;

            countryActivity.setCountryPosition(rowPosition);
            // The whole list is rebound so the old selection loses its highlight; for example,
            // tapping row 2 after row 5 redraws row 5 white because rowPosition is now 2.
            notifyDataSetChanged();
        });
        ((TextTypeViewHolder) holder).linearAr.setOnClickListener(view -> {
            rowPosition = listPosition;
            Constant.language = "ar";
            Constant.COUNTRY_ID = dataSet.get(listPosition).counteryID;

            countryActivity.setCountryPosition(rowPosition);
            notifyDataSetChanged();
        });
        // Only the selected row is highlighted, on the half that matches Constant.language, and a
        // language other than en or ar leaves both halves white. Every branch also sets the other
        // halves to white, because a recycled view may still carry an old highlight.
        if (rowPosition == listPosition){
            if (Constant.language.equals("en")){
                ((TextTypeViewHolder) holder).linearEn.setBackground(mContext.getResources().getDrawable(R.drawable.country_selected_shape));
                ((TextTypeViewHolder) holder).linearAr.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }else  if (Constant.language.equals("ar")){
                ((TextTypeViewHolder) holder).linearAr.setBackground(mContext.getResources().getDrawable(R.drawable.country_selected_shape));
                ((TextTypeViewHolder) holder).linearEn.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                ((TextTypeViewHolder) holder).linearEn.setBackgroundColor(Color.parseColor("#FFFFFF"));
                ((TextTypeViewHolder) holder).linearAr.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
        else{
            ((TextTypeViewHolder) holder).linearEn.setBackgroundColor(Color.parseColor("#FFFFFF"));
            ((TextTypeViewHolder) holder).linearAr.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

    }
    /**
     * Picasso loads the URL in the background, shows the app icon until the image arrives, and
     * scales it to the view's bounds. Any exception thrown while setting this up is swallowed and
     * the view is left unchanged.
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
    /**
     * rowPosition is kept, so the same index stays highlighted in the new list.
     */
    public void update(ArrayList<countryModelRecycler> data) {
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

    /**
     * Applied in onBindViewHolder, so it reaches only rows bound after this call.
     */
    public void setOnItemClickListener(View.OnClickListener itemClickListener){
        itemListener=itemClickListener;
    }

    public void setBtnLocationListener(RecyclerViewButtonClickListener listener){
        btnListener = listener;

    }
}
