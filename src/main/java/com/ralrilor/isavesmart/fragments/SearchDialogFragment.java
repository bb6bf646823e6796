/*
 * Full-screen search dialog over a list of checkbox items. Typing filters the list through the
 * adapter's filter, and Save hands the adapter's list to the registered SearchBoxInterface, then
 * closes the dialog. The list arrives only through the package-private constructor. The callback
 * must be set with setSearchBoxInterface before Save has any effect.
 */
package com.ralrilor.isavesmart.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.isavesmart.Adapters.CheckBoxAdapter;
import com.ralrilor.isavesmart.Interface.SearchBoxInterface;
import com.ralrilor.isavesmart.Models.CheckBoxModel;
import com.ralrilor.isavesmart.R;

import java.util.List;

public class SearchDialogFragment extends FullScreenDialogFragment {
    private static final String TAG = "SearchDialogFragment";
    private CheckBoxAdapter checkBoxAdapter;
    private RecyclerView searchRecycler;
    private EditText searchEditText;
    /**
     * The items to show; set only by the list constructor and passed to the adapter in
     * onViewCreated.
     */
    private List<CheckBoxModel> list;
    private SearchBoxInterface searchBoxInterface;
    SearchDialogFragment(List<CheckBoxModel> list) {
        this.list = list;
    }

    /** For the system, which makes the dialog again after a rotation or a process restore. */
    public SearchDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made again by the system, the dialog has lost its list, so it closes.
        if (savedInstanceState != null) {
            dismiss();
        }
    }
    /**
     * Must be called before Save is tapped; without an interface the button does nothing and the
     * dialog stays open.
     */
    void setSearchBoxInterface(SearchBoxInterface searchBoxInterface) {
        this.searchBoxInterface = searchBoxInterface;
    }
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Filters on every keystroke using the full current text. checkBoxAdapter is created
            // in onViewCreated right after this watcher is attached, before any typing can happen.
            checkBoxAdapter.getFilter().filter(s);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both window calls are guarded against a missing dialog or window. requestFeature must
        // run before content is added to the window, so it is done here, before the view is
        // returned.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.search_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchRecycler = view.findViewById(R.id.search_recycler);
        searchEditText = view.findViewById(R.id.search_edit_text);
        searchEditText.addTextChangedListener(textWatcher);
        checkBoxAdapter = new CheckBoxAdapter(getContext());
        checkBoxAdapter.setDropDownModel(list);
        searchRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        searchRecycler.setAdapter(checkBoxAdapter);
        view.findViewById(R.id.save_btn_search).setOnClickListener(v -> {
            if (searchBoxInterface != null) {
                // The caller receives the adapter's list as it stands at the moment of the tap,
                // and then the dialog closes.
                searchBoxInterface.onSave(checkBoxAdapter.getList());
                dismiss();
            }
        });
    }
}
