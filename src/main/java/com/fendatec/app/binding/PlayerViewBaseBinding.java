/*
 * Base type holding the bound PlayerView and the width, video URL and height values. The three
 * setters are abstract, so a subclass decides how storing a value updates the view.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlayerViewBaseBinding extends ViewDataBinding {
    public final com.google.android.exoplayer2.ui.PlayerView playerView;
    protected Integer width;
    protected String videoUrl;
    protected Integer height;

    protected PlayerViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.exoplayer2.ui.PlayerView playerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playerView = playerView;
    }
    public abstract void setWidth(Integer width);
    public abstract void setVideoUrl(String videoUrl);
    public abstract void setHeight(Integer height);
}
