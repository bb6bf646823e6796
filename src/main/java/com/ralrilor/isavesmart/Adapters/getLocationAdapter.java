/*
 * Lists locations by name, and each row has a direction button and an info button. A direction tap
 * passes the row position to the RecyclerViewButtonClickListener given through
 * setBtnLocationListener. An info tap opens an InfoDialogFragment with the entry's mobile number
 * and full address on the stored FragmentManager. The list is held by reference, and update swaps
 * it and redraws every row.
 */
package com.ralrilor.isavesmart.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.isavesmart.CountryActivity;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.fragments.InfoDialogFragment;

import java.util.ArrayList;

public class getLocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    public Context mContext;
    int total_types;
    View.OnClickListener itemListener;
    private ArrayList<getLocationModelRecycler> dataSet;
    private FragmentManager fragmentManager;
    RecyclerViewButtonClickListener btnListener;


    /**
     * This is the only constructor that stores a FragmentManager, and the info button needs one to
     * show its dialog.
     */
    public getLocationAdapter(ArrayList<getLocationModelRecycler> data, Context context,FragmentManager fragmentManager) {
        this.dataSet = data;
        this.mContext = context;
        total_types = dataSet.size();
        this.fragmentManager = fragmentManager;

    }
    public getLocationAdapter(ArrayList<getLocationModelRecycler> data, CountryActivity mContext) {
        this.dataSet = data;
        this.mContext = mContext;
        total_types = dataSet.size();

    }

    public static class TextTypeViewHolder extends RecyclerView.ViewHolder {

        TextView counteryName;
        CardView cardView;
        ImageView getLocation;
        ImageView infoImageView;

        public TextTypeViewHolder(View itemView) {
            super(itemView);
            this.cardView = itemView.findViewById(R.id.card_view);
            this.counteryName = itemView.findViewById(R.id.counteryName_txt);
            this.getLocation = itemView.findViewById(R.id.getDirection);
            this.infoImageView = itemView.findViewById(R.id.info_text_view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_list_row, parent, false);
        return new TextTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int listPosition) {
        // Reapplied on every bind so a recycled holder carries the current listener.
        if (itemListener != null) {
            holder.itemView.setOnClickListener(itemListener);
        }
          final getLocationModelRecycler location = dataSet.get(listPosition);
        if (location != null) {
            ((TextTypeViewHolder) holder).counteryName.setText(location.counteryname);


            ((TextTypeViewHolder) holder).getLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Continues when either string is non-empty; for example, getLocation "" with
                    // getLong "55.2" still calls the listener. Both fields must be non-null here.
                    if (!location.getLocation.isEmpty() || !location.getLong.isEmpty()){
                        // Passes the position captured at bind time, so it names the row as it
                        // stood when bound.
                        btnListener.onGoToLocation(v,listPosition);
                    }
                }
                });

        }else {
            // Shown during binding, so a null entry raises the toast again each time its row is
            // rebound.
            Toast.makeText(mContext, "please check lat and long value in service", Toast.LENGTH_LONG).show();
        }
        ((TextTypeViewHolder) holder).infoImageView.setOnClickListener(v -> {
            // Uses location even when it was null above, so the info tap needs a non-null entry.
            InfoDialogFragment infoDialogFragment = new InfoDialogFragment(location.mobile,location.fullAddress);
            // fragmentManager must be non-null here, and only the three-argument constructor sets
            // it.
            infoDialogFragment.show(fragmentManager,"");
        });


    }

    /**
     * Swaps the list by reference and redraws every row.
     */
    public void update(ArrayList<getLocationModelRecycler> data) {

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
    /**
     * Must be set before any direction tap, because the click handler calls it without a null
     * check.
     */
    public void setBtnLocationListener(RecyclerViewButtonClickListener listener){
        btnListener = listener;
    }
}
