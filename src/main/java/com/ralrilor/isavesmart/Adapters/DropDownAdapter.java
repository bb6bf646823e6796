/*
 * Lists drop-down choices by name and reports a tap on any choice to a listener, along with the
 * item's id and the viewType given at construction. That viewType plays no part in choosing a
 * layout; it only tags clicks, so one listener can tell which drop-down a click came from. Callers
 * set the list with setListItem and the listener with setDropDownInterface. Taps made before a
 * listener is set are ignored.
 */
package com.ralrilor.isavesmart.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.isavesmart.Interface.DropDownInterface;
import com.ralrilor.isavesmart.Models.DropDownModel;
import com.ralrilor.isavesmart.R;

import java.util.List;

public class DropDownAdapter extends RecyclerView.Adapter<DropDownAdapter.ViewHolder> {

    private List<DropDownModel> listItem;
    private Context context;
    private int viewType;
    private DropDownInterface dropDownInterface;

    public DropDownAdapter(Context context,int viewType) {
        this.context=context;
        this.viewType=viewType;
    }

    public void setListItem(List<DropDownModel> listItem) {
        this.listItem = listItem;
        notifyDataSetChanged();
    }

    public void setDropDownInterface(DropDownInterface dropDownInterface) {
        this.dropDownInterface=dropDownInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.drop_down_item_rv,viewGroup,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        // Hides the separator under the last row only. Rows are recycled, so the else branch must
        // restore it; otherwise a holder that was once last would stay without a line when reused.
        // With three items, position 2 hides it and positions 0 and 1 show it.
        if (position==listItem.size()-1){
            holder.lineView.setVisibility(View.GONE);
        }else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        holder.dropDownTextView.setText(listItem.get(position).getItemName());
    }

    @Override
    public int getItemCount() {
        if (listItem!=null){
            return listItem.size();
        }else {
            return 0;
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView dropDownTextView;
        RelativeLayout  lineView;

        public ViewHolder( View itemView) {
            super(itemView);
            dropDownTextView=itemView.findViewById(R.id.category_drop_down_text_view_filter);
            lineView=itemView.findViewById(R.id.seperetor_layout);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (dropDownInterface !=null){
                // getAdapterPosition gives the row's position at tap time. The entry's name, this
                // adapter's viewType and the entry's id are passed in that order.
                dropDownInterface.onClick(listItem.get(getAdapterPosition()).getItemName(),viewType,listItem.get(getAdapterPosition()).getItemId());
            }
        }
    }
}
