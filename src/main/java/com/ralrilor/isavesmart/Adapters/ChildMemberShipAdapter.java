/*
 * Lists membership type options for either the renew screen or the register screen. Each
 * constructor stores one of those hosts and leaves the other null. bind fills a row from its
 * details model in the language set in Constant.language. It also records a language-specific
 * concatenated name. A click passes the whole ViewHolder to onChildClickListener, so the host
 * reads the bound model and concatString from the holder.
 */
package com.ralrilor.isavesmart.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.isavesmart.Models.MemberShipTypeMaster.MemberShipTypeByMaster;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.fragments.Renew;
import com.ralrilor.isavesmart.fragments.UserRegister;

import java.util.List;

public class ChildMemberShipAdapter extends RecyclerView.Adapter<ChildMemberShipAdapter.ViewHolder> {


    private List<MemberShipTypeByMaster.MemberShipTypeDetailsByMaster> memberShipDetailsList;
    private Renew renew;
    private UserRegister userRegister;
    private ChildMemberShipAdapter.onChildClickListener onChildClickListener;
    private int rowPosition = -1;

    /**
     * Each constructor sets only its own host field, so exactly one of renew and userRegister is
     * non-null.
     */
    public ChildMemberShipAdapter(Renew renew, onChildClickListener onChildClickListener) {
        this.renew = renew;
        this.onChildClickListener = onChildClickListener;
    }

    public ChildMemberShipAdapter(UserRegister userRegister, onChildClickListener onChildClickListener) {
        this.userRegister = userRegister;
        this.onChildClickListener = onChildClickListener;
    }


    public void setMemberShipDetailsList(List<MemberShipTypeByMaster.MemberShipTypeDetailsByMaster> memberShipDetailsList) {
        this.memberShipDetailsList = memberShipDetailsList;
        notifyDataSetChanged();
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_member_ship_item_rv, parent, false);
        return new ChildMemberShipAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ChildMemberShipAdapter.ViewHolder holder, int position) {
        holder.bind(memberShipDetailsList.get(position));
    }

    @Override
    public int getItemCount() {
        return memberShipDetailsList !=null ? memberShipDetailsList.size() : 0;
    }


    /**
     * The callback gets the holder, not a position, so the host reads
     * memberShipTypeDetailsByMaster and concatString straight from it.
     */
    public interface onChildClickListener {
        void onClick(ViewHolder viewHolder);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        MemberShipTypeByMaster.MemberShipTypeDetailsByMaster memberShipTypeDetailsByMaster;
        TextView memberShipDescriptionTextView;
        TextView memberShipPriceTextView;
        TextView memberShipNameTextView;
        /**
         * Set only for "en", "ru" or "ar"; for any other language it keeps the value from the
         * holder's previous bind.
         */
        String concatString;

        public ViewHolder(View itemView) {
            super(itemView);
            memberShipDescriptionTextView = itemView.findViewById(R.id.member_ship_description_text_view);
            memberShipPriceTextView = itemView.findViewById(R.id.member_ship_price_text_view);
            memberShipNameTextView = itemView.findViewById(R.id.member_ship_name_radio_button);
        }

        void bind(MemberShipTypeByMaster.MemberShipTypeDetailsByMaster memberShipTypeDetailsByMaster) {
            this.memberShipTypeDetailsByMaster = memberShipTypeDetailsByMaster;

            if (Constant.language.equals("en")) {
                memberShipNameTextView.setText(memberShipTypeDetailsByMaster.getNameEnglish());
                memberShipDescriptionTextView.setText(memberShipTypeDetailsByMaster.getDescEn());
                concatString = memberShipTypeDetailsByMaster.getConcateNameEn();
            } else if (Constant.language.equals("ru")) {
                memberShipNameTextView.setText(memberShipTypeDetailsByMaster.getNameLanguage3());
                memberShipDescriptionTextView.setText(memberShipTypeDetailsByMaster.getDescLanguage3());
                concatString = memberShipTypeDetailsByMaster.getConcateNameLanguage3();


            } else if (Constant.language.equals("ar")) {
                memberShipNameTextView.setText(memberShipTypeDetailsByMaster.getNameArabic());
                memberShipDescriptionTextView.setText(memberShipTypeDetailsByMaster.getDescAr());
                concatString = memberShipTypeDetailsByMaster.getConcateNameAr();
            }
            // Only the first space-separated token is compared with "0". "0 USD" hides the price,
            // but "0.00 USD" gives "0.00", which does not match, so that price is shown. A null
            // price throws.
            if (memberShipTypeDetailsByMaster.getPrice().split(" ")[0].equals("0")) {
                memberShipPriceTextView.setVisibility(View.GONE);
            } else {
                memberShipPriceTextView.setVisibility(View.VISIBLE);
                memberShipPriceTextView.setText(memberShipTypeDetailsByMaster.getPrice());
            }


            // The listener is replaced on every bind and passes this holder, whose fields reflect
            // the most recent bind.
            itemView.setOnClickListener(v -> onChildClickListener.onClick(this)


            );
        }

    }



}
