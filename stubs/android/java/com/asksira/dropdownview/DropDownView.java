// Stand-in for com.asksira.android:dropdownview (not served by any registry reachable here):
// only the members this app calls. A TextView showing the picked item; a tap opens the items
// in a list dialog.
package com.asksira.dropdownview;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DropDownView extends TextView {

    private List<String> items = new ArrayList<>();
    private int selectingPosition = -1;
    private OnDropDownSelectionListener listener;

    public DropDownView(Context context) {
        this(context, null);
    }

    public DropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> new AlertDialog.Builder(getContext())
                .setItems(items.toArray(new String[0]), (dialog, which) -> setSelectingPosition(which))
                .show());
    }

    public void setDropDownListItem(List<String> items) {
        this.items = items;
    }

    public void setOnSelectionListener(OnDropDownSelectionListener listener) {
        this.listener = listener;
    }

    public int getSelectingPosition() {
        return selectingPosition;
    }

    public void setSelectingPosition(int selectingPosition) {
        this.selectingPosition = selectingPosition;
        setText(items.get(selectingPosition));
        if (listener != null) {
            listener.onItemSelected(this, selectingPosition);
        }
    }
}
