/*
 * Shows a payment-success dialog. Its OK button dismisses it and replaces the home container's
 * fragment with a UserLogin screen whose arguments carry isSuccessPaid=true.
 */
package com.ralrilor.isavesmart.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.ralrilor.isavesmart.R;

public class SuccessfullyPaid extends DialogFragment {

    private Button okBtn;

    public SuccessfullyPaid() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_successfully_paid, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        okBtn = view.findViewById(R.id.ok_btn_success_paid);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless the fragment manager is still reachable. Because commit()
                // is asynchronous, the login screen appears after this dialog has been dismissed.
                if (getFragmentManager() != null) {
                    SuccessfullyPaid.this.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSuccessPaid",true);
                    UserLogin userLogin = new UserLogin();
                    userLogin.setArguments(bundle);
                    getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout,
                            userLogin).commit();
                }
            }
        });
    }
}
