/*
 * Supplies ViewPager pages, one per drawable in slidingImages (at present a single onboarding
 * image), each inflated fresh and added to the container.
 */
package com.ralrilor.isavesmart.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.ralrilor.isavesmart.R;

public class TutorialAdapter extends PagerAdapter {
  private final Context context;
  private LayoutInflater layoutInflater;


  /**
   * getCount follows this array's length, so adding drawables here adds pages.
   */
  public int[] slidingImages = {R.drawable.on_boarding_three};


  public TutorialAdapter(Context context) {

    this.context = context;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    if (slidingImages != null)
      return slidingImages.length;
    else
      return 0;
  }

  @Override
  public boolean isViewFromObject(View view, Object obj) {
    // instantiateItem returns the page view itself as its key, so a page matches only its own
    // view.
    return view == obj;
  }

  @Override
  public Object instantiateItem(ViewGroup container, final int position) {
    layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = layoutInflater.inflate(R.layout.sliding_tutorial, container, false);

    ImageView imageView = view.findViewById(R.id.tutorial_image_sliding_images);
    imageView.setImageDrawable(context.getResources().getDrawable(slidingImages[position]));

    // Index 0 puts the page first in the container's child order; destroyItem later removes that
    // same view.
    container.addView(view, 0);
    return view;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }
}
