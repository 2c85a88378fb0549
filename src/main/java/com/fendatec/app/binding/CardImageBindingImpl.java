/*
 * Shows one card image inside a frame: the item's width, height and image URL go to an included
 * child binding, and the image index becomes the frame's top margin. The two setters raise
 * separate dirty bits, 0x1 for the index and 0x2 for the item, so executeBindings redoes only the
 * part that changed. Bit 0x4 from invalidateAll covers both parts, and every pass finishes by
 * running the child's bindings. Neither variable is observed, so only the setters and
 * invalidateAll cause rebinds.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendatec.app.binding2.ViewExtensionsKt;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.util.UrlFactory;

public class CardImageBindingImpl extends CardImageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two slots: the root frame at 0 and the content_item_card_image include at 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(
            0, new String[]{"content_item_card_image"}, new int[]{1}, new int[]{com.fendatec.app.R.layout.content_item_card_image});
        sViewsWithIds = null;
    }
    // views
    private final android.widget.FrameLayout imageContainer;
    private final com.fendatec.app.binding.ImageCardBaseBinding cardImageBinding;

    public CardImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CardImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            );
        this.cardImageBinding = (com.fendatec.app.binding.ImageCardBaseBinding) bindings[1];
        // Registers the child so its rebind requests go through this binding.
        setContainedBinding(this.cardImageBinding);
        this.imageContainer = (android.widget.FrameLayout) bindings[0];
        this.imageContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cardImageBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 falls inside both masks tested later, 0x5 for the margin and 0x6 for the
                // image, so a full invalidation refreshes both.
                mDirtyFlags = 0x4L;
        }
        cardImageBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer imageIndex = mImageIndex;
        com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem cardItem = mCardItem;
        int cardItemImgWidth = 0;
        int cardItemImgHeight = 0;
        int viewExtensionsKtSetMarginTopImageContainer = 0;
        java.lang.String cardItemIcardNoUrlFactoryCardImageUrlCardItemIcardNo = null;

        // safeUnbox turns a null index into 0, so an unset index gives a zero top margin; for
        // example, index 2 yields setMarginTop(imageContainer, 2).
        if ((dirtyFlags & 0x5L) != 0) {

                    // read imageIndex
                    viewExtensionsKtSetMarginTopImageContainer = ViewDataBinding.safeUnbox(imageIndex);
        }
        if ((dirtyFlags & 0x6L) != 0) {


                // A null item leaves width and height at 0 but still passes a null number to
                // UrlFactory.cardImageUrl.
                if (cardItem != null) {
                    // read cardItem.getImgWidth()
                    cardItemImgWidth = cardItem.getImgWidth();
                    // read cardItem.getIcardNo()
                    cardItemIcardNoUrlFactoryCardImageUrlCardItemIcardNo = cardItem.getIcardNo();
                    // read cardItem.getImgHeight()
                    cardItemImgHeight = cardItem.getImgHeight();
                }
                // read UrlFactory.cardImageUrl(cardItem.getIcardNo())
                cardItemIcardNoUrlFactoryCardImageUrlCardItemIcardNo = UrlFactory.cardImageUrl(cardItemIcardNoUrlFactoryCardImageUrlCardItemIcardNo);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.cardImageBinding.setImageHeight(cardItemImgHeight);
            this.cardImageBinding.setImageUrl(cardItemIcardNoUrlFactoryCardImageUrlCardItemIcardNo);
            this.cardImageBinding.setImageWidth(cardItemImgWidth);
        }
        // The margin and image updates are independent: setting only the index (bit 0x1) skips the
        // child setters, and setting only the item (0x2) skips the margin.
        if ((dirtyFlags & 0x5L) != 0) {

            ViewExtensionsKt.setMarginTop(this.imageContainer, viewExtensionsKtSetMarginTopImageContainer);
        }
        // Runs the child's pending bindings on every pass.
        ViewDataBinding.executeBindingsOn(this.cardImageBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imageIndex
        flag 1 (0x2L): cardItem
        flag 2 (0x4L): null
    flag mapping end*/

    public void setCardItem(com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem CardItem) {
        // Raises bit 0x2 and notifies property id 8 before requesting the rebind.
        this.mCardItem = CardItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setImageIndex(Integer ImageIndex) {
        // A null index is allowed; it binds as a zero margin.
        this.mImageIndex = ImageIndex;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
          boolean variableSet = true;
            // Id 9 sets the image index and id 8 sets the card item; other ids return false.
            if (9 == variableId) {
                setImageIndex((Integer) variable);
            }
            else if (8 == variableId) {
                setCardItem((ICardItem) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

}
