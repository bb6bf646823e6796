/*
 * Shows a dialog with a message and up to two buttons. The constructors choose either a viewType
 * ("notificationDialog" or "closeApp") or message-only mode, optionally with a parent
 * DialogInterface to close. For notificationDialog, the buttons store pushNotificationState as
 * true or false in private shared preferences; for closeApp, the positive button finishes the
 * task's activities. The dialog cannot be cancelled, and it closes itself when it is recreated
 * from saved state.
 */
package com.ralrilor.isavesmart.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ralrilor.isavesmart.R;

public class TwoButtonDialogFragment extends DialogFragment {

    /**
     * When true, the negative button is hidden and the positive button is relabelled OK, so
     * clickOnNegativeBan cannot be reached from the screen.
     */
    private boolean isForMessageOnly = false;
    private final String message;
    /**
     * Left null by the message-only constructors; it is only read outside message-only mode or
     * from the hidden negative button.
     */
    private String viewType;
    private SharedPreferences preferences;
    private DialogInterface dialogInterface;

    /**
     * Used by the system to recreate the dialog (for example on rotation). The message and
     * actions it was built with are gone then, so onCreate closes it.
     */
    public TwoButtonDialogFragment() {
        this.message = null;
    }

    public TwoButtonDialogFragment(String message, String viewType) {
        this.message = message;
        this.viewType = viewType;
    }

    public TwoButtonDialogFragment(String message, String viewType, DialogInterface dialogInterface) {
        this.message = message;
        this.viewType = viewType;
        this.dialogInterface = dialogInterface;
    }

    public TwoButtonDialogFragment(String message, boolean isForMessageOnly) {
        this.message = message;
        this.isForMessageOnly = isForMessageOnly;
    }

    public TwoButtonDialogFragment(String message, boolean isForMessageOnly, DialogInterface dialogInterface) {
        this.message = message;
        this.isForMessageOnly = isForMessageOnly;
        this.dialogInterface = dialogInterface;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is non-null only when the system recreates the dialog, which is the
        // case described in the no-argument constructor's comment.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Window features must be requested before the dialog gets its content, which is why this
        // runs here, before the view is returned.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.two_button_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView messageTextView = view.findViewById(R.id.message_text_view);
        messageTextView.setText(message);
        // The preferences are loaded once here and used by both button handlers for the
        // notificationDialog type.
        preferences = getActivity().getSharedPreferences("DarPriorityShared", Context.MODE_PRIVATE);
        if (isForMessageOnly) {
            view.findViewById(R.id.negative_btn).setVisibility(View.GONE);
            ((Button) view.findViewById(R.id.positive_btn)).setText(getString(R.string.ok));
        }
        view.findViewById(R.id.positive_btn).setOnClickListener(v -> clickOnPositiveBtn());
        view.findViewById(R.id.negative_btn).setOnClickListener(v -> clickOnNegativeBan());
        // Back presses and taps outside the dialog cannot close it, so it closes only through the
        // button handlers or the check in onCreate.
        setCancelable(false);
    }

    private void clickOnNegativeBan() {
        // A viewType other than the two handled here makes the negative button do nothing.
        if (viewType.equals("notificationDialog")) {
            preferences.edit().putBoolean("pushNotificationState", false).apply();
            if (dialogInterface != null) {
                dialogInterface.dismiss();
            }
            this.dismiss();
        } else if (viewType.equals("closeApp")) {
            this.dismiss();
        }
    }

    private void clickOnPositiveBtn() {
        // In message-only mode with a parent interface, only the parent is dismissed, not this
        // fragment: the parent (userDetails) shows this dialog in its child fragment manager and
        // pops itself, which closes the dialog too.
        if (isForMessageOnly) {
            if (dialogInterface != null) {
                dialogInterface.dismiss();
            } else {
                this.dismiss();
            }
        } else {
            if (viewType.equals("notificationDialog")) {
                preferences.edit().putBoolean("pushNotificationState", true).apply();
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                this.dismiss();
            } else if (viewType.equals("closeApp")) {
                // finishAffinity closes this activity and the activities below it in the same
                // task, which closes the app's screens.
                getActivity().finishAffinity();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The size is set in onStart because the dialog window exists by then; WRAP_CONTENT
            // replaces the default width with the layout's own width.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
