/*
 * Keeps one process-wide instance holding a distributor's id and position as strings. getInstance
 * builds it lazily on first call, while getDataObject only reads the static field and may
 * therefore return null. setDataObject swaps or clears that shared instance.
 */
package com.ralrilor.isavesmart.holder;

// Shared holder for the current distributor's data.
public class DataHolderClass {

    private static DataHolderClass dataObject;

    private String distributor_id;

    private String distributor_position;

    private DataHolderClass(){}

    public static DataHolderClass getInstance() {

        // Created on first use, then the same instance is reused.
        if (dataObject == null)
            dataObject = new DataHolderClass();
        return dataObject;
    }

    public static DataHolderClass getDataObject() {
        return dataObject;
    }



    /**
     * Replacing this changes what every later getInstance caller receives; passing null makes the
     * next getInstance create a fresh holder with both fields null.
     */
    public static void setDataObject(DataHolderClass dataObject) {
        DataHolderClass.dataObject = dataObject;
    }

    public String getDistributor_position() {
        return distributor_position;
    }

    public void setDistributor_position(String distributor_position) {
        this.distributor_position = distributor_position;
    }

    public String getDistributor_id() {
        return distributor_id;
    }

    public void setDistributor_id(String distributor_id) {
        this.distributor_id = distributor_id;
    }
}
