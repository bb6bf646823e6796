/*
 * Pager adapter that builds one page per entry of five parallel string arrays, each page showing a
 * name, a category, a description, a round logo and a main image. The page count comes from the
 * Image array, so index i in every array must describe the same page. instantiateItem inflates
 * viewpager_item, fills its views from index position, attaches the page to the container and
 * returns the page as its key, and destroyItem removes that same view again. Images are loaded by
 * Picasso through setImg.
 */
package com.ralrilor.isavesmart.Models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.ralrilor.isavesmart.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewPagerAdapter extends PagerAdapter {
    /**
     * Set again on each instantiateItem call, so it is not valid before the first page is built.
     */
    LayoutInflater inflater;
    Context context;
    /**
     * Image, flag, name, categoryName and firstDesc are indexed together, and each must have at
     * least Image.length entries, or instantiateItem throws ArrayIndexOutOfBoundsException.
     */
    String[] Image;
    String[] flag;
    String[] name;
    String[] categoryName;
    String[] firstDesc;

    public ViewPagerAdapter(Context context, String[] Image, String[] flag,
                            String[] name, String[] categoryName, String[] firstDesc) {
        this.context = context;
        this.Image = Image;
        this.flag = flag;
        this.name = name;
        this.categoryName = categoryName;
        this.firstDesc = firstDesc;

    }

    @Override
    public int getCount() {
        // A null Image array throws NullPointerException here, and an empty one gives zero pages.
        return Image.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Correct only because instantiateItem returns the page view itself as its key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so the page is added by hand at addView below rather than twice.
        View rootView = inflater.inflate(R.layout.viewpager_item, container,
                false);
        // Locate the views in viewpager_item.xml
        ImageView profileImage = rootView.findViewById(R.id.profileImage);
        CircleImageView logoImage = rootView.findViewById(R.id.logo_image);
        TextView nameView = rootView.findViewById(R.id.name);
        TextView textcategoryView = rootView.findViewById(R.id.categoryname);
        TextView descView = rootView.findViewById(R.id.desc);

        nameView.setText(name[position]);
        textcategoryView.setText(categoryName[position]);
        descView.setText(firstDesc[position]);
        // Forces software rendering for the main image only, and the logo keeps the default layer
        // type.
        profileImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The flag entry feeds the round logo, while the Image entry feeds the large image.
        setImg(flag[position], logoImage);
        setImg(Image[position], profileImage);

        // Must happen before the return, since the pager expects the page to be in the container
        // once instantiateItem returns.
        container.addView(rootView);

        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast needs the root of viewpager_item to be a RelativeLayout, or a
        // ClassCastException is thrown.
        container.removeView((RelativeLayout) object);
    }

    /**
     * Loads url into image, scaled to the view's size with fit(), and shows app_icon as the
     * placeholder until the load ends.
     */
    public void setImg(String url, ImageView image) {

        // Any exception thrown while building the request is dropped, so the page still appears
        // with the view left as it was.
        try {
            Picasso.with(context).load(url).fit()
                    .placeholder(R.drawable.app_icon)
                    .into(image);
        } catch (Exception e) {
        }
    }
}
