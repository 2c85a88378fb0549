/*
 * Binds one card row: an ICardItem's title, cover text, image size and URLs, plus a top margin
 * taken from the row position, and passes the media values on to two included child bindings.
 * Setting the item or the position ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings clears the bits, updates only the views whose mask matches, and then always runs
 * the children's pending bindings. hasPendingBindings and invalidateAll reach the children as
 * well, so parent and children are rebuilt together.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fendatec.app.binding2.ViewExtensionsKt;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.util.UrlFactory;

public class ICardItemBinding3 extends ICardItemBindingBase    {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0, the root, includes two layouts whose bindings land in slots 3 and 4 of the
        // five-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"content_item_card_video", "content_item_card_image"}, new int[]{3, 4}, new int[]{com.fendatec.app.R.layout.content_item_card_video, com.fendatec.app.R.layout.content_item_card_image});
        sViewsWithIds = null;
    }

    private final RelativeLayout rootLayout;
    private final TextView titleText2;
    /**
     * Bits 1 and 2 mark changes reported by the two children, 4 a new position, 8 a new item, and
     * 16 a full rebind set by invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ICardItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ICardItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the cover-text view, slot 4 becomes videoItem and slot 3 becomes imageItem;
        // the two local fields match the two cases in onFieldChange.
        super(bindingComponent, root, 2,
                (android.widget.TextView) bindings[2],
                (com.fendatec.app.binding.ImageCardBaseBinding) bindings[4], (com.fendatec.app.binding.PlayerViewBaseBinding) bindings[3]);
        this.titleText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText2 = (TextView) bindings[1];
        this.titleText2.setTag(null);
        setRootTag(root);

        invalidateAll();

    }

    public void setIcardItem(ICardItem ICardItem) {
        this.icardItem = ICardItem;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 9 sets the position and 8 sets the item; anything else returns false.
        if (9 == variableId) {
            setPosition((java.lang.Integer) variable);
        } else if (8 == variableId) {
            setIcardItem((com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is tied to imageItem's type and 1 to videoItem's; each marks its own bit
        // when field id 0 changes.
        switch (localFieldId) {
            case 0:
                return onChangeImageItem((com.fendatec.app.binding.PlayerViewBaseBinding) object, fieldId);
            case 1:
                return onChangeVideoItem((com.fendatec.app.binding.ImageCardBaseBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeImageItem(com.fendatec.app.binding.PlayerViewBaseBinding ImageItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVideoItem(com.fendatec.app.binding.ImageCardBaseBinding VideoItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int marginTop = 0;
        int imgWidth = 0;
        String iCardCoverContent = null;
        String icardNo = null;
        String iCardTitle = null;
        String m3u8Url = null;
        int imgHeight = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Integer position = this.position;
        ICardItem icardItem = this.icardItem;

        // Mask 20 means position or full rebind, and mask 24 means item or full rebind. Example:
        // setPosition alone sets bit 4, so only the margin is reapplied and the item getters are
        // skipped.
        if ((dirtyFlags & 20L) != 0) {

            // A null position unboxes to 0 and becomes a margin of 0.
            marginTop = ViewDataBinding.safeUnbox(position);
        }
        if ((dirtyFlags & 24L) != 0) {

            if (icardItem != null) {
                imgWidth = icardItem.getImgWidth();
                icardNo = icardItem.getIcardNo();
                iCardTitle = icardItem.getIcardTitle();
                m3u8Url = icardItem.getM3u8Url();
                iCardCoverContent = icardItem.getIcardCoverContent();
                imgHeight = icardItem.getImgHeight();
            }

            // The card number is turned into an image URL outside the null check, so this call
            // also runs with null when no item is set.
            icardNo = UrlFactory.cardImageUrl(icardNo);
        }
        if ((dirtyFlags & 24L) != 0) {

            // The same width and height go to both children, so the image and the player share one
            // size.
            TextViewBindingAdapter.setText(this.titleText, iCardCoverContent);
            this.videoItem.setImageHeight(Integer.valueOf(imgHeight));
            this.videoItem.setImageUrl(icardNo);
            this.videoItem.setImageWidth(Integer.valueOf(imgWidth));
            this.imageItem.setHeight(Integer.valueOf(imgHeight));
            this.imageItem.setWidth(Integer.valueOf(imgWidth));
            this.imageItem.setVideoUrl(m3u8Url);
            TextViewBindingAdapter.setText(this.titleText2, iCardTitle);
        }
        if ((dirtyFlags & 20L) != 0) {

            ViewExtensionsKt.setMarginTop(this.rootLayout, marginTop);
        }
        // Run the pending bindings of the included layouts.
        ViewDataBinding.executeBindingsOn(this.imageItem);
        // The children run after the parent has pushed their values, so they bind what was set
        // above; this happens even when none of the parent's bits are set.
        ViewDataBinding.executeBindingsOn(this.videoItem);
    }

    /**
     * Bit 4 limits the next pass to the margin unless an item change or a full rebind is also
     * pending.
     */
    public void setPosition(Integer position) {
        this.position = position;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in either child also counts, so a caller that flushes bindings reaches
        // the included layouts too.
        if (imageItem.hasPendingBindings()) {
            return true;
        }
        if (videoItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }
        // The children are invalidated as well, so a full rebind redraws them along with the
        // parent.
        imageItem.invalidateAll();
        videoItem.invalidateAll();
        requestRebind();
    }

}
