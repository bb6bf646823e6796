/*
 * Shows a bottom sheet with a wheel picker over a list of strings, titled according to viewId. The
 * wheel's listener keeps the selected index in selectedPosition. Save reports the chosen string,
 * its index and viewId through BottomSheetInterface and then closes; Cancel just closes.
 * setBottomSheetInterface must be called before Save can do anything.
 */
package com.ralrilor.isavesmart.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralrilor.isavesmart.Interface.BottomSheetInterface;
import com.ralrilor.isavesmart.R;

import java.util.List;

public class BottomSheetDialog extends BottomSheetDialogFragment {


    private BottomSheetInterface bottomSheetInterface;
    /**
     * Starts at 0, so Save without scrolling reports the first item. With an empty list,
     * list.get(0) would throw.
     */
    private int selectedPosition = 0;

    /**
     * Runs on every wheel selection, so Save always reads the latest index.
     */
    private WheelPicker.OnItemSelectedListener onItemSelectedListener = (picker, data, position) -> selectedPosition = position;
    private String viewId;
    private List<String> list;

    public BottomSheetDialog(List<String> list, String viewId) {
        this.list = list;
        this.viewId = viewId;
    }

    /** For the system, which makes the sheet again after a rotation or a process restore. */
    public BottomSheetDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made again by the system, the sheet has lost its list, viewId and listener, so it closes.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    public void setBottomSheetInterface(BottomSheetInterface bottomSheetInterface) {
        this.bottomSheetInterface = bottomSheetInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container, false);
        intiView(view);
        return view;
    }
    private void intiView(View view) {
        WheelPicker wheelPicker = view.findViewById(R.id.wheel_picker_country);
        TextView saveTextView = view.findViewById(R.id.save_text_view);
        TextView selectTextView = view.findViewById(R.id.select_text_view);
        TextView cancelTextView = view.findViewById(R.id.cancel_text_view);
        setSelectTextView(selectTextView);
        wheelPicker.setData(list);
        wheelPicker.setOnItemSelectedListener(onItemSelectedListener);
        saveTextView.setOnClickListener(v -> {
            // With no interface set, Save does nothing and the sheet stays open.
            if (bottomSheetInterface != null) {
                bottomSheetInterface.onSubmit(list.get(selectedPosition), selectedPosition, viewId);
                dismiss();
            }
        });
        cancelTextView.setOnClickListener(v -> {
            dismiss();
        });
    }

    private void setSelectTextView(TextView selectTextView) {
        // Only the five listed ids set a title. Any other value leaves the label's text as the
        // layout defines it.
        switch (viewId) {
            case "country":
                selectTextView.setText(getString(R.string.select_country));
                break;
            case "gender":
                selectTextView.setText(getString(R.string.select_gender));
                break;
            case "payment":
                selectTextView.setText(getString(R.string.select_payment));
                break;
            case "city":
                selectTextView.setText(getString(R.string.select_city));
                break;

            case "category":
                selectTextView.setText(getString(R.string.select_category));
                break;
        }
    }


}
