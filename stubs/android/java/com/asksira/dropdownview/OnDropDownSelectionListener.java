// Stand-in for com.asksira.android:dropdownview (not served by any registry reachable here):
// only the members this app calls.
package com.asksira.dropdownview;

public interface OnDropDownSelectionListener {
    void onItemSelected(DropDownView view, int position);
}
