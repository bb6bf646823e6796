package com.ralrilor.isavesmart.Adapters;

import android.view.View;

/**
 * Callback for a location button inside a recycler row, called with the tapped view and its
 * adapter position.
 */
public interface RecyclerViewButtonClickListener {
  void onGoToLocation(View view, int position);

}
