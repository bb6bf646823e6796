/*
 * Shows membership types as rows, each with a nested list of detail options, for either the
 * renewal screen or the registration screen. The constructor used decides which screen, and only
 * that screen's field is set. bind picks the type name by Constant.language and gives a new
 * ChildMemberShipAdapter the row's details along with the single shared onChildClickListener. A
 * click on an option then sends its ID and text to that screen's setMemberShipId.
 */
package com.ralrilor.isavesmart.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.isavesmart.Models.MemberShipTypeMaster.MemberShipTypeByMaster;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.fragments.Renew;
import com.ralrilor.isavesmart.fragments.UserRegister;

import java.util.List;

public class MemberShipTypeAdapter extends RecyclerView.Adapter<MemberShipTypeAdapter.ViewHolder> {

    private List<MemberShipTypeByMaster> memberShipList;
    private Renew renew;
    private int rowPosition = -1;
    private UserRegister userRegister;
    /**
     * Overwritten on every bind, so it holds the name of the row bound most recently.
     */
    private String memberShipName;
    /**
     * The child option holder from the most recent click.
     */
    private ChildMemberShipAdapter.ViewHolder childHolder;
    /**
     * Stays false when built with the UserRegister constructor, which routes all clicks to
     * userRegister.
     */
    private boolean isFromRenew = false;

    public MemberShipTypeAdapter(Renew renew, boolean isFromRenew) {
        this.renew = renew;
        this.isFromRenew = isFromRenew;
    }

    public MemberShipTypeAdapter(UserRegister userRegister) {
        this.userRegister = userRegister;
    }

    public void setMemberShipList(List<MemberShipTypeByMaster> memberShipList) {
        this.memberShipList = memberShipList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MemberShipTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_ship_item_rv, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MemberShipTypeAdapter.ViewHolder holder, int position) {
        holder.bind(memberShipList.get(position));
    }

    @Override
    public int getItemCount() {
        if (memberShipList != null) {
            return memberShipList.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView childMemberShipRecycler;
        TextView memberShipNameTextView;
        ChildMemberShipAdapter childMemberShipAdapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            childMemberShipRecycler = itemView.findViewById(R.id.member_ship_child_recycler);
            memberShipNameTextView = itemView.findViewById(R.id.member_ship_name_text_view_item_rv);
        }

        void bind(MemberShipTypeByMaster memberShipTypeByMaster) {
            // For a language other than en, ar or ru, neither the text nor memberShipName is
            // changed, so a recycled holder keeps its earlier name.
            if (Constant.language.equals("en")) {
                memberShipName = memberShipTypeByMaster.getNameEnglish();
                memberShipNameTextView.setText(memberShipTypeByMaster.getNameEnglish());
            } else if (Constant.language.equals("ar")) {
                memberShipName = memberShipTypeByMaster.getNameArabic();
                memberShipNameTextView.setText(memberShipTypeByMaster.getNameArabic());
            } else if (Constant.language.equals("ru")) {
                memberShipName = memberShipTypeByMaster.getNameLanguage3();
                memberShipNameTextView.setText(memberShipTypeByMaster.getNameLanguage3());
            }
            // The child adapter and its vertical LayoutManager are rebuilt on each bind, using the
            // chosen fragment's context. The details are read from memberShipList at
            // getAdapterPosition.
            if (!isFromRenew) {
                childMemberShipAdapter = new ChildMemberShipAdapter(userRegister, onChildClickListener);
                childMemberShipRecycler.setLayoutManager(new LinearLayoutManager(userRegister.getContext(), LinearLayoutManager.VERTICAL, false));
                childMemberShipRecycler.setAdapter(childMemberShipAdapter);
                childMemberShipAdapter.setMemberShipDetailsList(memberShipList.get(this.getAdapterPosition()).getDetials());
            } else if (isFromRenew) {
                childMemberShipAdapter = new ChildMemberShipAdapter(renew, onChildClickListener);
                childMemberShipRecycler.setLayoutManager(new LinearLayoutManager(renew.getContext(), LinearLayoutManager.VERTICAL, false));
                childMemberShipRecycler.setAdapter(childMemberShipAdapter);
                childMemberShipAdapter.setMemberShipDetailsList(memberShipList.get(this.getAdapterPosition()).getDetials());
            }

        }
    }

    /**
     * One listener shared by every child adapter. Renewal always receives the option's
     * concatString. Registration receives the localized "None" string when the first
     * space-separated part of the price is exactly "0". For example, "0 x" splits to ["0","x"] and
     * gives None, while "10 x" gives concatString.
     */
    private ChildMemberShipAdapter.onChildClickListener onChildClickListener = holder -> {
        childHolder = holder;
        if (childHolder != null) {
            if (isFromRenew) {
                renew.setMemberShipId(childHolder.memberShipTypeDetailsByMaster.getID(), holder.concatString);
            } else {
                if (childHolder.memberShipTypeDetailsByMaster.getPrice().split(" ")[0].equals("0")) {
                    userRegister.setMemberShipId(childHolder.memberShipTypeDetailsByMaster.getID(), holder.memberShipDescriptionTextView.getContext().getString(R.string.None));
                } else {
                    userRegister.setMemberShipId(childHolder.memberShipTypeDetailsByMaster.getID(), holder.concatString);
                }
            }
        }
    };

}
