/*
 * Abstract binding for a loading overlay: it exposes the LinearLayout that wraps the progress bar
 * and keeps the Boolean visibleFlag that the subclass's setProgressVisible stores and reads.
 */
package com.fendatec.app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class LoadingBinding extends ViewDataBinding {

    public final LinearLayout progressContainer;

    protected Boolean visibleFlag;

    protected LoadingBinding(Object obj, View view, int i, LinearLayout linearLayout, ProgressBar progressBar) {
        super(obj, view, i);
        this.progressContainer = linearLayout;
    }

    public abstract void setProgressVisible(Boolean bool);
}
