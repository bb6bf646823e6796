/*
 * Callback through which a list of selected CheckBoxModel items is handed to its implementer on
 * save.
 */
package com.ralrilor.isavesmart.Interface;

import com.ralrilor.isavesmart.Models.CheckBoxModel;

import java.util.List;

public interface SearchBoxInterface {
    void onSave(List<CheckBoxModel> selectedCategorylist);
}
