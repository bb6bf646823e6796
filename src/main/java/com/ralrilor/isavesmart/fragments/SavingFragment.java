/*
 * Shows a savings screen over the current content, with a language-specific image, the text passed
 * in the savingKey argument and a skip control. It pops itself off the back stack when skip is
 * tapped or after four seconds, whichever comes first while it is resumed.
 */
package com.ralrilor.isavesmart.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;

public class SavingFragment extends Fragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the status bar colour as soon as the fragment is created, before its view exists.
        Constant.changeWindowStateBar(getActivity(), R.color.transparent_gray_color);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_saving, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The screen closes itself after 4000 ms if it is still showing (not skipped, app not left).
        new Handler().postDelayed(this::clickOnSkip, 4000);
    }

    private void initView(View view) {
        // Only ar and en swap the image; other languages keep whatever the layout sets.
        if (Constant.language.equals("ar")) {
            ImageView imageView = view.findViewById(R.id.saving_image_view);
            imageView.setBackgroundResource(R.drawable.saving_image_ar);
            Log.d("Kestrel","ar: " );

        } else if (Constant.language.equals("en")) {
            ImageView imageView = view.findViewById(R.id.saving_image_view);
            imageView.setBackgroundResource(R.drawable.saving_image_en);
            Log.d("Kestrel","en" );

        }
        view.findViewById(R.id.skip_text_view).setOnClickListener(view1 -> clickOnSkip());
        TextView textView = view.findViewById(R.id.saving_text_view_saving_fragment);
        textView.setText(getSavingTextFromArgument());
    }

    private void clickOnSkip() {
        // Both the skip tap and the delayed call land here. After the first pop the fragment is no
        // longer resumed, so the second call does nothing.
        if (isResumed()) {
            getFragmentManager().popBackStackImmediate();
        }
    }

    private String getSavingTextFromArgument() {
        // getArguments() must be non-null here; a missing savingKey gives an empty text.
        if (getArguments().getString("savingKey") != null) {
            return getArguments().getString("savingKey");
        } else {
            return "";
        }

    }
}
