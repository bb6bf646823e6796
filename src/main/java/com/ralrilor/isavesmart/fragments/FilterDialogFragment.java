/*
 * Full-screen dialog for filtering offers by keyword, categories, areas and a discount range. The
 * filter state lives in static fields of Constant, so it outlives each dialog instance: the
 * widgets are seeded from those fields when the view is created, and the seek bar and keyword
 * listeners write back at once. Categories are fetched as the view is created and marked selected
 * from Constant.categoryListId. Areas are fetched on the first tap of the area drop-down and
 * edited in a child SearchDialogFragment, which hands the list back through onSave. Done passes
 * the current state to FilterInterface; Clear resets it and passes a reset filter.
 */
package com.ralrilor.isavesmart.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralrilor.isavesmart.Adapters.CategoryFilterAdapter;
import com.ralrilor.isavesmart.Interface.DropDownInterface;
import com.ralrilor.isavesmart.Interface.FilterInterface;
import com.ralrilor.isavesmart.Interface.SearchBoxInterface;
import com.ralrilor.isavesmart.Models.Area;
import com.ralrilor.isavesmart.Models.AreaModel;
import com.ralrilor.isavesmart.Models.Category;
import com.ralrilor.isavesmart.Models.CategoryModel;
import com.ralrilor.isavesmart.Models.CheckBoxModel;
import com.ralrilor.isavesmart.Network.NetworkUtil;
import com.ralrilor.isavesmart.Network.RetrofitInterface;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.Utills.Helper;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.ResponseBody;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilterDialogFragment extends FullScreenDialogFragment implements DropDownInterface, SearchBoxInterface {
    private static final String TAG = "FilterDialogFragment";
    CategoryFilterAdapter categoryFilterAdapter;
    CategoryModel categoryModel;
    private ConstraintLayout areaDropDownConstraint;
    private TextView areaDropDownTextView;
    private SharedPreferences prefs;
    private int countryId;
    /**
     * Stays -1 until onClick stores the area id reported through the SearchBoxInterface.
     */
    private int areaId = -1;
    /**
     * Taken when the fragment object is constructed, so it is ready before any view exists.
     */
    private RetrofitInterface mAPIService = NetworkUtil.getRetrofit();
    private AreaModel areaModel;
    private FilterInterface filterInterface;
    /**
     * Check-box entries for the area dialog. They are built once per instance by
     * fillAreaListThenOpenCityDialog and replaced wholesale by onSave.
     */
    private List<CheckBoxModel> areaCheckList = new ArrayList<>();
    private RangeSeekBar discountRangeSeekBar;
    private Button clearButton;
    private Button doneButton;
    private ImageView closeImageView;
    private RecyclerView categoryRecyclerView;
    private EditText keywordEditText;

    public FilterDialogFragment() {

    }

    public void setFilterInterface(FilterInterface filterInterface) {
        this.filterInterface = filterInterface;
    }


    /**
     * Writes straight into Constant, so moving the thumbs changes the stored range even if the
     * dialog is then closed without Done.
     */
    private RangeSeekBar.OnRangeSeekBarChangeListener onRangeSeekBarChangeListener = (RangeSeekBar.OnRangeSeekBarChangeListener<Integer>) (bar, minValue, maxValue) -> {
        Constant.minDiscountValue = minValue;
        Constant.maxDiscountValue = maxValue;
    };


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each keystroke updates Constant.searchKeyword directly, just as the seek bar
            // listener does, so closing without Done keeps the typed keyword.
            Constant.searchKeyword = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content is set, which happens after
        // onCreateView returns.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.filter_full_screen_dialog, container, false);
    }

    private void setSelectedRangeSeekBar() {
        discountRangeSeekBar.setSelectedMinValue(Constant.minDiscountValue);
        discountRangeSeekBar.setSelectedMaxValue(Constant.maxDiscountValue);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because every later step uses the views it finds.
        // getDataFromShared sets countryId, which the area request reads later.
        initView(view);
        getDataFromShared();
        loadCategory();
        setSelectedRangeSeekBar();
        setKeywordSearch();
    }

    private void setKeywordSearch() {
        // The stored keyword is restored before the watcher is attached, so the restore itself
        // does not pass through the watcher.
        keywordEditText.setText(Constant.searchKeyword);
        keywordEditText.addTextChangedListener(textWatcher);

    }

    private void setClickOnCloseImageView() {
        closeImageView.setOnClickListener(v -> {
            dismiss();
        });
    }

    private void initView(View view) {
        categoryRecyclerView = view.findViewById(R.id.category_recycler_view);
        areaDropDownConstraint = view.findViewById(R.id.area_drop_down_constraint);
        areaDropDownTextView = view.findViewById(R.id.area_drop_down_text_view);
        keywordEditText = view.findViewById(R.id.key_word_edit_text);
        discountRangeSeekBar = view.findViewById(R.id.discount_range_seek_bar);
        clearButton = view.findViewById(R.id.clear_button);
        doneButton = view.findViewById(R.id.done_button);
        discountRangeSeekBar.setOnRangeSeekBarChangeListener(onRangeSeekBarChangeListener);
        areaDropDownConstraint.setOnClickListener(v -> setClickOnItem(v));
        closeImageView = view.findViewById(R.id.close_image_view_filter);
        setClickOnClearFilterDialog();
        setRecyclerWithAdapter();
        setOnClickDoneButton();
        setClickOnCloseImageView();
    }

    private void setClickOnClearFilterDialog() {
        // Clear acts only when a FilterInterface is set; otherwise the tap does nothing and the
        // dialog stays open.
        clearButton.setOnClickListener(v -> {
            if (filterInterface != null) {
                List<Integer> resetCategory = new ArrayList<>();
                resetCategory.add(-1);
                List<Integer> areaId = new ArrayList<>();
                areaId.add(-1);
                clearList(Constant.areaListId);
                clearList(Constant.categoryListId);
                Constant.minDiscountValue = 0;
                Constant.maxDiscountValue = 100;
                Constant.searchKeyword = "";
                // The listener gets lists holding only -1 rather than the emptied Constant lists.
                // After Clear it receives ("", [-1], [-1], 0, 100).
                filterInterface.filter(Constant.searchKeyword, resetCategory, areaId, 0, 100);
                dismiss();
            }
        });
    }

    private void clearList(List<Integer> list) {
        if (list.size()>0) {
            list.clear();
        }
    }

    private void loadCategory() {
        // Runs each time the view is created. A failed call or a non-success reply leaves the
        // category list empty without any message.
        mAPIService.getCategory(-1, Integer.parseInt(Constant.COUNTRY_ID), "6/26/2018", 0, "web", "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        showResponse(response.body().string());
                        // If showResponse failed, categoryModel may be null here and this throws;
                        // the catch below then leaves the category list empty.
                        configCategoryList(categoryModel.getCategory());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Parses the body as XML and takes the text of the first element named string as the JSON for
     * CategoryModel. If there is no such element, item(0) is null. The resulting
     * NullPointerException is not caught here and reaches the catch in loadCategory's callback.
     */
    private void showResponse(String response) {
        try {
            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(response));
            Document doc = db.parse(is);
            NodeList nodes = doc.getElementsByTagName("string");
            String json = nodes.item(0).getTextContent();
            Log.i("1", json);
            Gson gson = new Gson();
            categoryModel = gson.fromJson(json, CategoryModel.class);
            Log.i("1", categoryModel.toString());
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void configCategoryList(Category[] categories) {
        for (Category category : categories) {
            // Category ids arrive as strings and are parsed to match the Integer ids in
            // Constant.categoryListId. With [3, 7] stored, categories "3" and "7" come back
            // selected.
            if (Constant.categoryListId.contains(Integer.parseInt(category.getId()))) {
                category.setSelected(true);
            }
        }
        // The adapter receives a new ArrayList of the same Category objects, so the selected flags
        // set above are visible in it.
        categoryFilterAdapter.setFullScreenDialogModel(new ArrayList<>(Arrays.asList(categoryModel.getCategory())));
    }

    private void setRecyclerWithAdapter() {
        categoryFilterAdapter = new CategoryFilterAdapter(getContext(), this);
        categoryRecyclerView.setAdapter(categoryFilterAdapter);
    }

    /**
     * Stores the caller's list itself, not a copy. Later changes to that list change the filter
     * state and the next dialog's preselected categories.
     */
    public void setSelectedCategoryId(List<Integer> selectedCategoryId) {
        Constant.categoryListId = selectedCategoryId;
    }

    private void setOnClickDoneButton() {
        doneButton.setOnClickListener(v -> {
            if (filterInterface != null) {
                // Reads the filter from Constant at the moment of the tap. The area list is first
                // brought in line with the check boxes by getAreaListId.
                filterInterface.filter(Constant.searchKeyword, Constant.categoryListId, getAreaListId(), Constant.minDiscountValue, Constant.maxDiscountValue);
                dismiss();
            }
        });
    }

    /**
     * Adds ids of checked areas to Constant.areaListId and removes those of unchecked ones.
     */
    private List<Integer> getAreaListId() {
        // With areaListId [2] and check boxes for 2 unchecked and 5 checked, the list becomes [5].
        // Ids of areas that have no check box are kept.
        for (CheckBoxModel checkBoxModel : areaCheckList) {
            if (checkBoxModel.isChecked()) {
                if (!Constant.areaListId.contains(checkBoxModel.getId())) {
                    Constant.areaListId.add(checkBoxModel.getId());
                }
            } else {
                // Integer.valueOf makes this remove(Object), which removes the id by value instead
                // of removing at that index.
                Constant.areaListId.remove(Integer.valueOf(checkBoxModel.getId()));
            }
        }
        return Constant.areaListId;
    }

    private void getAreaDataFromServer() {
        // countryId comes from the stored location read in getDataFromShared, and is 0 when none
        // is stored.
        mAPIService.getArea(countryId, "web", "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String Json = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        areaModel = gson.fromJson(Json, AreaModel.class);
                        // On success the area dialog opens immediately, so the first tap still
                        // shows it once the data arrives.
                        fillAreaListThenOpenCityDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    private void getDataFromShared() {
        prefs = getActivity().getSharedPreferences("DarPriorityShared", Context.MODE_PRIVATE);
        countryId = Integer.parseInt(prefs.getString("getLocation", "0"));

    }

    private void setClickOnItem(View v) {

        // After the first successful fetch, areaModel is reused and later taps make no request.
        if (areaModel != null) {
            fillAreaListThenOpenCityDialog();
        } else {
            getAreaDataFromServer();
        }
    }

    private void fillAreaListThenOpenCityDialog() {
        // The check-box list is built only on the first open. Later opens reuse it, including the
        // checks returned through onSave.
        if (areaCheckList.size() == 0) {
            // This only schedules re-checks of areaModel every 300 ms while it is null. It returns
            // at once, and the loop below reads areaModel right away.
            recursiveTillAreaNotNull();
            for (Area area : areaModel.getArea()) {
                // Areas whose ids are already in Constant.areaListId start checked. The name shown
                // is picked by Helper from the three language fields.
                if (Constant.areaListId.contains(Integer.parseInt(area.getId()))) {
                    areaCheckList.add(new CheckBoxModel(new Helper().returnStringDependOnLanguage(area.getNamearabic(), area.getNameenglish(), area.getNamelanguage3()), Integer.parseInt(area.getId()), true));
                } else {
                    areaCheckList.add(new CheckBoxModel(new Helper().returnStringDependOnLanguage(area.getNamearabic(), area.getNameenglish(), area.getNamelanguage3()), Integer.parseInt(area.getId()), false));
                }
            }
        }
        // A new SearchDialogFragment is shown on every open, and it is wired to this fragment in
        // onAttachFragment.
        new SearchDialogFragment(areaCheckList).show(getChildFragmentManager(), TAG);
    }

    private void recursiveTillAreaNotNull() {
        if (areaModel == null) {
            new Handler().postDelayed(() -> {
                if (areaModel == null) {
                    recursiveTillAreaNotNull();
                }
            }, 300);
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // The link is made whenever a SearchDialogFragment attaches as a child, so each one gets
        // this fragment as its SearchBoxInterface.
        if (childFragment instanceof SearchDialogFragment) {
            ((SearchDialogFragment) childFragment).setSearchBoxInterface(this);
        }
    }

    @Override
    public void onClick(String Data, int ID, int areaId) {
        this.areaId = areaId;
        areaDropDownTextView.setText(Data);
    }

    @Override
    public void onSave(List<CheckBoxModel> areaList) {
        // The returned list replaces areaCheckList, which getAreaListId reads when Done is tapped.
        this.areaCheckList = areaList;
    }
}
