/*
 * Barcode capture screen whose back press also calls finish after the default back handling.
 */
package com.ralrilor.isavesmart.holder;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CaptureActivityAnyOrientation extends CaptureActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
