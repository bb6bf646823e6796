/*
 * Shows payment history entries, each with a merchant logo, name, city and area, date, and three
 * money figures labelled from string resources. setHistoryModel replaces the list and redraws it.
 * Until it is called the count is zero. Each bind fills the holder's views from one HistoryModel
 * and starts a logo load through Picasso.
 */
package com.ralrilor.isavesmart.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.isavesmart.Models.HistoryModel;
import com.ralrilor.isavesmart.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    private List<HistoryModel> historyModel;
    /**
     * Used both for Picasso loads and for reading the label strings in bind.
     */
    private Context context;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    public void setHistoryModel(List<HistoryModel> historyModel) {
        this.historyModel = historyModel;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater=LayoutInflater.from(parent.getContext());
        return new ViewHolder(layoutInflater.inflate(R.layout.payment_history_item,parent,false));
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        holder.bind(historyModel.get(position));
    }

    @Override
    public int getItemCount() {
        if (historyModel!=null){
            return historyModel.size();
        }else {
            return 0;
        }
    }


    /**
     * Non-static inner class, so bind can reach the adapter's context and setImg.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView logoImageView;
        TextView merchantNameTextView,cityAreaTextView,dateTextView,amountTextView,discountTextView,totalDiscountTextView;

        ViewHolder(View v) {
            super(v);
            logoImageView =v.findViewById(R.id.logo_image_view_history);
            merchantNameTextView =v.findViewById(R.id.merchant_name_text_view_history);
            cityAreaTextView =v.findViewById(R.id.city_text_view_history);
            dateTextView =v.findViewById(R.id.date_text_view_history);
            amountTextView =v.findViewById(R.id.amount_text_view_history);
            discountTextView =v.findViewById(R.id.discount_text_view_history);
            totalDiscountTextView =v.findViewById(R.id.total_discount_text_view_history);
        }

        void bind(HistoryModel model){
            setImg(model.getLogo(), logoImageView);
            merchantNameTextView.setText(model.getMerchantName());
            cityAreaTextView.setText(model.getCityAndArea());
            dateTextView.setText(model.getDate());

            // Values are joined as they come from the model. An amount of 12.5 shows as the amount
            // label followed by ": 12.5 KD". The discount gets a percent sign, and the total
            // discount is shown again in KD.
            amountTextView.setText(context.getString(R.string.amount) + ": " + model.getAmount() + " KD");
            discountTextView.setText(context.getString(R.string.discount) + ": " + model.getDiscount() + "%");
            totalDiscountTextView.setText(context.getString(R.string.total_discount) + ": " + model.getTotalDiscount() + " KD");
        }
    }

    /**
     * Loads the logo with the app icon as placeholder, fitted to the view. Any exception while
     * setting up the request is dropped silently, leaving the image view as it was.
     */
    public void setImg(String url, ImageView image) {
        try {
            Picasso.with(context).load(url).placeholder(R.drawable.app_icon).fit().into(image);
        } catch (Exception e) {

        }
    }
}
