/*
 * Shows one button that shares an invitation through the system chooser, built from the
 * "shareInviteFriendLink" argument with the saved user id appended.
 */
package com.ralrilor.isavesmart.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.ralrilor.isavesmart.R;
import com.kaopiz.kprogresshud.KProgressHUD;

public class inviteFriends extends Fragment {

    Button invite;
    String shareBody;
    KProgressHUD hud;
    private SharedPreferences preferences;

    private String userId;
    public inviteFriends() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.invite, container, false);
        invite = view.findViewById(R.id.inviteFriend);
        preferences = getActivity().getSharedPreferences("DarPriorityShared", Context.MODE_PRIVATE);

        // Read once when the view is created; "0" if no id has been saved in the shared file.
        userId = preferences.getString("UserID","0");
        // progress
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(.5f)
                .setMaxProgress(100);


        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Arguments are read on each tap, so the text always reflects the current bundle.
                Bundle arg = getArguments();
                if(arg!=null) {
                    shareBody = arg.getString("shareInviteFriendLink") + userId;
                }
                else
                    shareBody = "";


                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // The chooser, with an empty title, makes the user pick a target app on each tap.
                startActivity(Intent.createChooser(sharingIntent, ""));


            }
        });

        return view;
    }

}
