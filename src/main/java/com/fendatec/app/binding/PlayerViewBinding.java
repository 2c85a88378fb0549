/*
 * Binds a single ExoPlayer PlayerView to three plain variables: width, height and video URL. Each
 * setter stores its value, ORs its own bit into dirtyFlags (width 0x1, video URL 0x2, height 0x4)
 * and requests a rebind; invalidateAll uses 0x8. executeBindings resizes the view when a width,
 * height or invalidate bit is set, and changes its visibility when the URL or invalidate bit is
 * set.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class PlayerViewBinding extends PlayerViewBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public PlayerViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There is only one bound view, the PlayerView at index 0, which is passed to the base
        // class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PlayerViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.exoplayer2.ui.PlayerView) bindings[0]
                );
        this.playerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void setVideoUrl(String VideoUrl) {
        this.videoUrl = VideoUrl;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 7, 16 and 1 are the ids the width, video URL and height setters pass to
        // notifyPropertyChanged; a value of the wrong type throws ClassCastException at the cast.
        if (7 == variableId) {
            setWidth((Integer) variable);
        }
        else if (16 == variableId) {
            setVideoUrl((String) variable);
        }
        else if (1 == variableId) {
            setHeight((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // height != null ? height : 0
        int heightJavaLangObjectNullHeightInt0 = 0;
        // width != null ? width : 0
        int widthJavaLangObjectNullWidthInt0 = 0;
        // videoUrl
        java.lang.String videoUrl = this.videoUrl;
        java.lang.Integer width = this.width;
        // TextUtils.isEmpty(videoUrl) ? View.GONE : View.VISIBLE
        int textUtilsIsEmptyVideoUrlViewGONE = 0;
        java.lang.Integer height = this.height;
        boolean textUtilsIsEmptyVideoUrl = false;

        // 0xd is 0x1|0x4|0x8. Example: setHeight(300) alone sets 0x4, so the size is reapplied
        // with a null width unboxed to 0, giving setLayoutSize(playerView, 0, 300). Since 0x4 &
        // 0xa is 0, visibility is left as it was.
        if ((dirtyFlags & 0xdL) != 0) {

                // read width != null ? width : 0
                widthJavaLangObjectNullWidthInt0 = androidx.databinding.ViewDataBinding.safeUnbox(width);
                // read height != null ? height : 0
                heightJavaLangObjectNullHeightInt0 = androidx.databinding.ViewDataBinding.safeUnbox(height);
        }
        // 0xa is 0x2|0x8: a null or empty URL hides the player with GONE, and any other string
        // shows it.
        if ((dirtyFlags & 0xaL) != 0) {



                // read TextUtils.isEmpty(videoUrl)
                textUtilsIsEmptyVideoUrl = android.text.TextUtils.isEmpty(videoUrl);
            if((dirtyFlags & 0xaL) != 0) {
                if(textUtilsIsEmptyVideoUrl) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read TextUtils.isEmpty(videoUrl) ? View.GONE : View.VISIBLE
                textUtilsIsEmptyVideoUrlViewGONE = ((textUtilsIsEmptyVideoUrl) ? (View.GONE) : (View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {

            this.playerView.setVisibility(textUtilsIsEmptyVideoUrlViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.fendatec.app.binding2.ViewExtensionsKt.setLayoutSize(this.playerView, widthJavaLangObjectNullWidthInt0, heightJavaLangObjectNullHeightInt0);
        }
    }

    @Override
    public void setWidth(Integer Width) {
        this.width = Width;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setHeight(Integer Height) {
        this.height = Height;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 reaches both the size block and the visibility block, so the first pass from
                // the constructor sets both, using 0 for any unset width or height.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
