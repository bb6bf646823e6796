package com.ralrilor.isavesmart.Models;

/**
 * One row of a checkbox list: a display name, an id and its checked state.
 */
public class CheckBoxModel {
    private String itemName;
    private int id;
    private boolean checked;

    public CheckBoxModel(String itemName, int id, boolean checked) {
        this.itemName = itemName;
        this.id = id;
        this.checked = checked;
    }

    public String getItemName() {
        return itemName;
    }

    public int getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Only the checked state changes after construction; name and id stay as built.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
