/*
 * Shows the last intro page, whose image finishes the intro: a tap stores the intro flag, opens
 * MainActivity and finishes the host activity.
 */
package com.fendatec.app.ui.introstep;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fendatec.app.R;
import com.fendatec.app.util.AppPrefs;
import com.fendatec.app.ui.main.MainActivity;

public class IntroStepFragment_6 extends androidx.fragment.app.Fragment {

    ImageView imgIntro6;

    Handler handler;

    public static IntroStepFragment_6 newInstance() {
        return new IntroStepFragment_6();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro_step_6, container, false);
        // Binds imgIntro6 from the inflated view, and it must run before the listener below is set
        // or imgIntro6 would be null.
        ButterKnife.bind(this, view);

        handler = new Handler();

        imgIntro6.setOnClickListener(v -> {
            // The image is disabled for 1000 ms after a tap so repeat taps cannot start
            // MainActivity more than once.
            imgIntro6.setEnabled(false);
            handler.postDelayed(() -> imgIntro6.setEnabled(true), 1000);

            AppPrefs.INSTANCE.putBoolean(AppPrefs.INSTANCE.getIntroStep(), true);
            startActivity(new Intent(getActivity(), MainActivity.class));
            requireActivity().finish();
        });

        return view;
    }

}
