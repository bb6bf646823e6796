/*
 * getItemOffsets reserves a strip of indicatorHeight under every item, and onDrawOver paints the
 * dots into that strip after the items are drawn.
 */
package com.ralrilor.isavesmart.Utills;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws one dot per item in a strip below the items; the dot of the current item is drawn in
 * colorActive.
 */
public class DotsIndicatorDecoration extends RecyclerView.ItemDecoration {
    private final int radius;
    private final int padding;
    private final int indicatorHeight;
    private final int colorInactive;
    private final int colorActive;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotsIndicatorDecoration(int radius, int padding, int indicatorHeight, int colorInactive, int colorActive) {
        this.radius = radius;
        this.padding = padding;
        this.indicatorHeight = indicatorHeight;
        this.colorInactive = colorInactive;
        this.colorActive = colorActive;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With no adapter nothing is drawn; with zero items the loop below draws nothing.
        if (parent.getAdapter() == null) return;
        int count = parent.getAdapter().getItemCount();
        // The layout manager must be a LinearLayoutManager, or this cast throws.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int active = layoutManager.findFirstCompletelyVisibleItemPosition();
        // When no item is fully visible, as in the middle of a scroll, the first partly visible
        // item counts as current.
        if (active == RecyclerView.NO_POSITION) active = layoutManager.findFirstVisibleItemPosition();
        // Centres the row. With width 300, radius 4, padding 8 and 3 dots, the row takes 24 + 16 =
        // 40, so the first centre is 130 + 4 = 134, then 146 and 158.
        float x = (parent.getWidth() - (2 * radius * count + padding * (count - 1))) / 2f + radius;
        // Vertical centre of the strip at the bottom of the RecyclerView.
        float y = parent.getHeight() - indicatorHeight / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == active ? colorActive : colorInactive);
            c.drawCircle(x, y, radius, paint);
            x += 2 * radius + padding;
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = indicatorHeight;
    }
}
