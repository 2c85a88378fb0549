/*
 * Supplies the fixed layout for intro page 0, which the pager adapter creates with no arguments or
 * state.
 */
package com.fendatec.app.ui.introstep;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendatec.app.R;

public class IntroStep1Fragment extends androidx.fragment.app.Fragment {

    public static IntroStep1Fragment newInstance() {
        return new IntroStep1Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment framework adds the returned view to the container itself, so it is not
        // attached here.
        return inflater.inflate(R.layout.fragment_intro_step_1, container, false);
    }

}
