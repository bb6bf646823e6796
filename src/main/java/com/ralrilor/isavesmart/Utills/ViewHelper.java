/*
 * Toggles a RecyclerView between shown and gone and turns an ImageView to match. Both rotation
 * animations are loaded again on every call and stored in fields that nothing else here reads.
 */
package com.ralrilor.isavesmart.Utills;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.isavesmart.R;

public class ViewHelper {


    private Animation rotateClockWise;
    private Animation rotateAntiClockWise;

    public ViewHelper() {
    }

    /**
     *
     * @param recyclerView
     * @param imageView
     * @param context
     * method is used for hiding and showing the recycler and rotating the image view accordingly
     */
    public void hideOrShowRecycler(RecyclerView recyclerView , ImageView imageView , Context context) {
        rotateClockWise = AnimationUtils.loadAnimation(context, R.anim.rotate_clock_wise);
        rotateAntiClockWise = AnimationUtils.loadAnimation(context, R.anim.rotate_anti_clock_wise);
        // Any state other than VISIBLE, INVISIBLE included, counts as hidden, so the list is
        // shown. setRotation fixes the resting angle (180 when shown, 0 when hidden), and the
        // animation plays on top of it.
        if (recyclerView.getVisibility() == View.VISIBLE) {
        imageView.startAnimation(rotateClockWise);
        imageView.setRotation(0);
        recyclerView.setVisibility(View.GONE);
    }else  {
        imageView.startAnimation(rotateAntiClockWise);
        imageView.setRotation(180);
        recyclerView.setVisibility(View.VISIBLE);
    }
    }

}
