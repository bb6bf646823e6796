/*
 * Builds the home screen list from three kinds of rows, chosen only by position: row 0 is a
 * promotion slider, row 1 is a horizontal category strip, and every later row is a shop section.
 * setObject swaps the backing list. onCreateViewHolder and onBindViewHolder both switch on the
 * type from getItemViewType, and each holder casts its item to what it expects: a HomeSliderModel
 * for the slider and a List for the other rows. The slider holder owns a Timer whose tasks post
 * scroll steps to the main thread. All slider holders share the adapter's sliderPosition counter.
 */
package com.ralrilor.isavesmart.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ralrilor.isavesmart.Models.HomeSliderModel;
import com.ralrilor.isavesmart.Models.Promotion;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.Utills.DotsIndicatorDecoration;
import com.ralrilor.isavesmart.fragments.HomeFragment;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mixed rows whose element types must match their positions: index 0 a HomeSliderModel and
     * every later index a List. A null list gives zero rows.
     */
    private List<Object> item;
    private final Context context;
    /**
     * Shared by every slider holder and every timer. It is not reset when the slider list changes,
     * so it can start past the end of a shorter list; the next advance then wraps it to the first
     * slide.
     */
    private int sliderPosition = 0;
    private final HomeFragment homeFragment;

    public HomeRecyclerAdapter(Context context, HomeFragment homeFragment) {
        this.context = context;
        this.homeFragment = homeFragment;
    }

    /**
     * Keeps the given reference and redraws every row, so the slider rebinds and restarts its
     * timer.
     */
    public void setObject(List<Object> item) {
        this.item = item;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 and 2 match what getItemViewType returns for rows 0 and 1; any other type builds
        // a shop row.
        if (viewType == 1) {
            return new SliderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_slider_item_rv, parent, false));
        } else if (viewType == 2) {
            return new HorizontalCategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_home_recycler_item_rv, parent, false));
        }else {
            return new ShopsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_shop_recycler_item_rv, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // getItemViewType only returns 1, 2 or 3, so every bound holder hits one of these cases.
        switch (holder.getItemViewType()) {
            case 1:
                ((SliderViewHolder) holder).bind(item.get(position));
                break;
            case 2:
                ((HorizontalCategoryViewHolder) holder).bind(item.get(position));
                break;
            case 3:
                ((ShopsViewHolder) holder).bind(item.get(position));
                break;
        }

    }

    @Override
    public int getItemCount() {
        if (item != null) {
            return item.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on position, not on the item's class. For example, a two-item list
        // shows the slider and the categories but no shop rows.
        if (position == 0) {
            return 1;
        } else if (position == 1) {
            return 2;
        }else {
            return 3;
        }
    }

    /**
     * Slider row: a horizontal RecyclerView of promotions with optional dots and page snapping, a
     * saving banner, and a Timer that advances the shared sliderPosition.
     */
    class SliderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, BaseSliderView.OnSliderClickListener {

        private final RecyclerView sliderLayout;
        private final ConstraintLayout savingLayout;
        private final TextView savingTextView;
        private Timer timer;
        /**
         * The list from the last configSliderLayout call, kept so the attach listener can restart
         * the timer with it.
         */
        private List<Promotion> promotionList;

        SliderViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fixes the slider at a third of the screen height; for example, 1920 px high gives
            // 640 px.
            int height = context.getResources().getDisplayMetrics().heightPixels / 3;
            sliderLayout = itemView.findViewById(R.id.slider_recycler);
            sliderLayout.getLayoutParams().height = height;
            savingLayout = itemView.findViewById(R.id.saving_layout_home);
            savingTextView = itemView.findViewById(R.id.saving_text_view);
            // The auto-scroll timer runs only while the slider is on screen: it stops when the row
            // is scrolled away or the home screen closes, and starts again when the row is back.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    configSliderLayout(promotionList);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    timer.cancel();
                }
            });
        }

        /**
         * Each bind builds a new SliderAdapter, so slides from an earlier bind on a recycled
         * holder are replaced.
         */
        void bind(Object item) {
            HomeSliderModel homeSliderModel = (HomeSliderModel) item;

            SliderAdapter sliderAdapter = new SliderAdapter(homeFragment, context);
            sliderLayout.setNestedScrollingEnabled(false);
            sliderLayout.setHasFixedSize(true);
            sliderLayout.setAdapter(sliderAdapter);
            // The list is passed to both the adapter and the timer. If it is null, the adapter
            // shows no slides and the timer is not scheduled.
            sliderAdapter.setList(homeSliderModel.getSliderList());
            configSliderLayout(homeSliderModel.getSliderList());
            setSavingTextAndShowLayout(homeSliderModel.getDiscountName(), Constant.language.equals("ar"));

            // Clears any fling listener before addDotsToSlider attaches a PagerSnapHelper.
            // attachToRecyclerView throws if an OnFlingListener is already set, and bind can run
            // again on the same holder.
            sliderLayout.setOnFlingListener(null);
            // Dots and page snapping appear only with two or more slides; a single slide is shown
            // without them.
            if (homeSliderModel.getSliderList() != null && homeSliderModel.getSliderList().size() > 1) {
                addDotsToSlider(homeSliderModel);
            }

        }

        private void addDotsToSlider(HomeSliderModel homeSliderModel) {
            //Snap helper
            SnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(sliderLayout);
            //Dots indicator decoration
            final int radius = context.getResources().getDimensionPixelSize(R.dimen.tab_space_plus1);
            final int dotsHeight = context.getResources().getDimensionPixelSize(R.dimen.tab_space_plus1);
            final int color = ContextCompat.getColor(context, R.color.colorAccent);
            final int inactiveColor = ContextCompat.getColor(context, R.color.home_search_border);
            final DotsIndicatorDecoration decoration =
                    new DotsIndicatorDecoration(radius, radius, dotsHeight, inactiveColor, color);
            sliderLayout.addItemDecoration(decoration);

            sliderLayout.setItemAnimator(new DefaultItemAnimator());

            // Every scroll callback restarts the timer, including those from the timer's own
            // smooth scroll. The next automatic step therefore comes about 2 seconds after the
            // last scroll callback rather than 5.
            sliderLayout.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    resetTime(homeSliderModel.getSliderList());
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }

        @Override
        public void onClick(View view) {

        }

        @Override
        public void onSliderClick(BaseSliderView slider) {

        }

        /**
         * Cancels the previous timer first so that each holder runs one schedule. A new Timer is
         * needed because a cancelled Timer cannot be scheduled again. The first step comes after 2
         * s and then every 5 s.
         */
        private void configSliderLayout(List<Promotion> promotionList) {
            if (timer != null) {
                timer.cancel();
            }
            this.promotionList = promotionList;
            timer = new Timer();
            if (promotionList != null) {
                timer.scheduleAtFixedRate(new AutoScrollTask(promotionList), 2000, 5000); // auto scroll every 5 seconds
            }
        }

        /**
         * Reschedules with the given list without storing it in promotionList.
         */
        private void resetTime(List<Promotion> promotionList) {
            this.timer.cancel();
            this.timer = new Timer();
            this.timer.scheduleAtFixedRate(new AutoScrollTask(promotionList), 2000, 5000);
        }

        /**
         * Holds the list captured when it was scheduled; only its size is used, as the wrap point.
         */
        private class AutoScrollTask extends TimerTask {
            private final List<Promotion> list;

            public AutoScrollTask(List<Promotion> list) {
                this.list = list;
            }

            @Override
            public void run() {
                // The RecyclerView may only be touched on the main thread, so the step is posted
                // there.
                sliderLayout.post(() -> {
                    // Steps forward and wraps to 0 at the last index. With 3 slides the position
                    // goes 1, 2, 0, 1. With one slide, size − 1 is 0, so the position stays at 0.
                    if (sliderPosition >= list.size() - 1) {
                        sliderPosition = 0;
                    } else {
                        sliderPosition++;
                    }
                    sliderLayout.smoothScrollToPosition(sliderPosition);
                });
            }
        }

        private void showOrHideSavingLayout(int visibility) {
            savingLayout.setVisibility(visibility);
        }

        /**
         * The banner text is the localized label, then ": ", then the offer. A null offer hides
         * the banner instead.
         */
        private void setSavingTextAndShowLayout(String offer, boolean isArabic) {
            savingTextView.setText(context.getString(R.string.total_discount) + ": " + offer);
            showOrHideSavingLayout(offer == null ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * The nested adapter is created once per holder and reused; bind only replaces its list.
     */
    class HorizontalCategoryViewHolder extends RecyclerView.ViewHolder {

        HomeCategoryAdapter homeCategoryAdapter;

        public HorizontalCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            RecyclerView categoriesRecycler = itemView.findViewById(R.id.home_category_recycler_item);
            homeCategoryAdapter = new HomeCategoryAdapter(context, homeFragment);
            categoriesRecycler.setAdapter(homeCategoryAdapter);
        }

        void bind(Object item) {
            try {
                // A non-List item fails this cast. The failure is sent to Crashlytics, and the
                // strip keeps whatever list it showed before.
                List home = (List) item;
                homeCategoryAdapter.setCategoryList(home);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Shop section row; like the category row, it builds one nested adapter per holder and swaps
     * its list on bind.
     */
    class ShopsViewHolder extends RecyclerView.ViewHolder {

        HomeCategoryParentAdapter homeCategoryParentAdapter;

        public ShopsViewHolder(@NonNull View itemView) {
            super(itemView);
            RecyclerView shopsRecycler = itemView.findViewById(R.id.home_recycler);
            homeCategoryParentAdapter = new HomeCategoryParentAdapter(context, homeFragment);
            shopsRecycler.setAdapter(homeCategoryParentAdapter);
        }

        void bind(Object item) {

            // Unlike the category row, no exception is caught here, so a non-List item throws
            // ClassCastException.
            List home = (List) item;
            homeCategoryParentAdapter.setHomeCategoryModelResponse(home);
        }
    }


}
