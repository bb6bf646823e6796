/*
 * Shows a searchable list of checkboxes. Two lists are kept. The list field holds every item, and
 * filteredList holds the rows on screen; both point to the same list after setDropDownModel.
 * getFilter narrows filteredList by name. A checkbox change writes the new state to the visible
 * model and again to the model with the same id in the full list, so checks survive when the query
 * is cleared. getList hands callers the full list, not the filtered one.
 */
package com.ralrilor.isavesmart.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.isavesmart.Models.CheckBoxModel;
import com.ralrilor.isavesmart.R;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxAdapter extends RecyclerView.Adapter<CheckBoxAdapter.ViewHolder> {


    private List<CheckBoxModel> list;
    /**
     * Backs every row position and the item count; it is replaced wholesale by publishResults.
     */
    private List<CheckBoxModel> filteredList;
    private Context context;


    public CheckBoxAdapter(Context context) {
         this.context = context;
    }

    public void setDropDownModel(List<CheckBoxModel> list) {
        this.list= list;
        this.filteredList = list;
        notifyDataSetChanged();
    }

    public List<CheckBoxModel> getList(){
        // Returns a new empty list when no data has been set, so callers can iterate without a
        // null check.
        return list == null ? new ArrayList<>() : list;
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty query restores the full list. Matching is a case-insensitive substring
                // test on the item name, and a null name throws. This runs on a worker thread, so
                // the result stays local and publishResults hands it to the field the list reads.
                List<CheckBoxModel> filtered;
                if (constraint.toString().isEmpty()) {
                    filtered = list;
                } else {
                    ArrayList<CheckBoxModel> filteringList = new ArrayList<>();
                    for (CheckBoxModel model : list) {
                        if (model.getItemName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteringList.add(model);
                        }
                    }
                    filtered = filteringList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // For an empty query, values is the full list object itself, so this cast needs
                // that list to be an ArrayList at run time.
                filteredList = (ArrayList<CheckBoxModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    @Override
    public CheckBoxAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.check_box_item,
                parent, false);
        return new CheckBoxAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CheckBoxAdapter.ViewHolder holder, int position) {
        holder.bind(filteredList.get(position));
    }

    @Override
    public int getItemCount() {
        return filteredList!= null ? filteredList.size(): 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener{
        CheckBox itemChecked;

        ViewHolder(View itemView) {
            super(itemView);
            itemChecked = itemView.findViewById(R.id.checkbox_item);
            // The listener is attached once per holder. bind's setChecked can also fire it, which
            // writes the bound value back to the same model.
            itemChecked.setOnCheckedChangeListener(this);
        }
        void bind(CheckBoxModel model) {
            itemChecked.setChecked(model.isChecked());
            itemChecked.setText(model.getItemName());
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The position indexes filteredList, which may be a subset. The change is then
            // mirrored into the full list by id.
            filteredList.get(getAdapterPosition()).setChecked(isChecked);
            setCheckToList(filteredList.get(getAdapterPosition()).getId(),isChecked);
        }
        private void setCheckToList(int id , boolean isChecked){
          // A linear search by id. With duplicate ids only the first match is updated, and an id
          // missing from the full list is ignored.
          CheckBoxModel checkBoxModel = list.stream().filter(item -> item.getId() ==id).findFirst().orElse(null);
          if (checkBoxModel !=null)
              checkBoxModel.setChecked(isChecked);
        }
    }
}
