/*
 * Looks up img_intro_6 in the fragment's view and assigns it to imgIntro6, failing if it is absent
 * or not an ImageView; unbind sets the field back to null.
 */
package com.fendatec.app.ui.introstep;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatec.app.R;

public class IntroStepFragment_6_ViewBinding implements Unbinder {
    private IntroStepFragment_6 target;

    public IntroStepFragment_6_ViewBinding(IntroStepFragment_6 target, View source) {
        this.target = target;
        target.imgIntro6 = Utils.findRequiredViewAsType(source,R.id.img_intro_6, "field 'imgIntro6'", ImageView.class);
    }

    @Override
    public void unbind() {
        target.imgIntro6 = null;
    }
}
