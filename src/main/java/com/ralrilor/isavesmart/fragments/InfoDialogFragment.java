/*
 * An alert dialog whose message is the two strings given to the constructor, joined by a line
 * break.
 */
package com.ralrilor.isavesmart.fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Shows a branch's mobile number and full address.
 */
public class InfoDialogFragment extends DialogFragment {
    private final String mobile;
    private final String fullAddress;

    public InfoDialogFragment(String mobile, String fullAddress) {
        this.mobile = mobile;
        this.fullAddress = fullAddress;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The message is the mobile number, a newline, then the address; a null value prints as
        // the word null.
        return new AlertDialog.Builder(requireContext()).setMessage(mobile + "\n" + fullAddress).create();
    }
}
