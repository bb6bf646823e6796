/*
 * Shows categories as image tiles in the filter dialog, with a check mark on each selected tile.
 * The list comes from setFullScreenDialogModel, and clicks change its models' selected flags in
 * place. On each tap a tile flips its flag and shows or hides its own check mark without a rebind.
 * It then sends FilterDialogFragment the ids of every category currently selected.
 */
package com.ralrilor.isavesmart.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.isavesmart.Models.Category;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.fragments.FilterDialogFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CategoryFilterAdapter extends RecyclerView.Adapter<CategoryFilterAdapter.ViewHolder> {

    private List<Category> list;
    private final Context context;
    private final FilterDialogFragment filterDialogFragment;

    public CategoryFilterAdapter(Context context,FilterDialogFragment filterDialogFragment) {
        this.context = context;
        this.filterDialogFragment = filterDialogFragment;
    }

    public void setFullScreenDialogModel(List<Category> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public CategoryFilterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_category_item, parent, false);
        return  new CategoryFilterAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryFilterAdapter.ViewHolder holder, int position) {
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size(): 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView categoryImageView , checkImageView ;

        public ViewHolder(View itemView) {
            super(itemView);
            int width = context.getResources().getDisplayMetrics().widthPixels;
            // Each tile gets the screen width divided by 3.9. On a 1080 px screen that is 276.9,
            // cast down to 276 px, so a little under four tiles fit across.
            itemView.getLayoutParams().width = (int) (width / 3.9);
            categoryImageView = itemView.findViewById(R.id.filter_image_view);
            checkImageView = itemView.findViewById(R.id.check_image_view);
            // The check starts hidden; bind then shows it for selected models.
            checkImageView.setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }

        void bind(Category model) {
            // An id of "-1" marks an entry drawn from a local drawable resource, getImageId,
            // instead of a remote image URL.
            if(model.getId().equals("-1")) {
                categoryImageView.setImageDrawable(context.getResources().getDrawable(model.getImageId()));
            }else{
                setImg(model.getMainimage(),categoryImageView);
            }
            if (model.isSelected()) {
                checkImageView.setVisibility(View.VISIBLE);
            } else {
                checkImageView.setVisibility(View.GONE);
            }
        }
        public void setImg(String url, ImageView imgview) {
            try {
                Picasso.with(context).load(url).placeholder(R.drawable.app_icon).fit().into(imgview);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View view) {
            // The selection flag is flipped on the shared model and the check mark is updated
            // directly, so the row is not rebound.
            if (list.get(getAdapterPosition()).isSelected()) {
                list.get(getAdapterPosition()).setSelected(false);
                checkImageView.setVisibility(View.GONE);
            } else {
                list.get(getAdapterPosition()).setSelected(true);
                checkImageView.setVisibility(View.VISIBLE);

            }
            filterDialogFragment.setSelectedCategoryId(getSelectedCategoryList());
        }
        /**
         * Rebuilds the id list from scratch on each tap by parsing each selected model's string
         * id. For example, selecting the "-1" tile together with a tile whose id is "7" yields
         * [-1, 7]; a non-numeric id throws.
         */
        private List<Integer> getSelectedCategoryList(){
            List<Integer> categoryIdsList = new ArrayList<>();
            for (Category model:list) {
                if (model.isSelected()){
                    categoryIdsList.add(Integer.parseInt(model.getId()));
                }
            }
            return categoryIdsList;
        }


    }
}
