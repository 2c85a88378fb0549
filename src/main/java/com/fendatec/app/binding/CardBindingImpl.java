/*
 * Binds an ICardItem onto a card view made of a title text, a coloured label text, a sized content
 * layout and two included child bindings. setCardItem stores the item, raises dirty bit 0x4 and
 * asks for a rebind. executeBindings later takes and clears the dirty bits under the lock, reads
 * the item once, and pushes sizes, URLs, text and colours to the views and children. onFieldChange
 * maps changes on slots 0 and 1 to bits 0x1 and 0x2, and every pass ends by running the children's
 * own pending bindings.
 */
package com.fendatec.app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendatec.app.binding2.TextViewBindingsKt;
import com.fendatec.app.binding2.ViewExtensionsKt;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.util.UrlFactory;

public class CardBindingImpl extends CardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six binding slots: the root at index 0 declares two includes, with the video layout
        // filling slot 4 and the image layout filling slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
            0, new String[]{"content_item_card_video", "content_item_card_image"}, new int[]{4, 5}, new int[]{com.fendatec.app.R.layout.content_item_card_video, com.fendatec.app.R.layout.content_item_card_image});
        sViewsWithIds = null;
    }
    // views
    private final androidx.cardview.widget.CardView cardView;
    private final android.widget.LinearLayout contentLayout;
    private final android.widget.TextView colorText;
    private final android.widget.TextView titleText;

    public CardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree into a six-element array: indices 0 to 3 are this
        // layout's views, and 4 and 5 are the include bindings.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields, matching onFieldChange ids 0 and 1. Slot 5 (the
        // content_item_card_image include) is passed as cardVideoBinding, and slot 4 (the
        // content_item_card_video include) is passed as cardImageBinding.
        super(bindingComponent, root, 2
            , (com.fendatec.app.binding.ImageCardBaseBinding) bindings[5]
            , (com.fendatec.app.binding.PlayerViewBaseBinding) bindings[4]
            );
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        // Clearing each view's tag removes the marker mapBindings used to find it.
        this.cardView.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.colorText = (android.widget.TextView) bindings[2];
        this.colorText.setTag(null);
        this.titleText = (android.widget.TextView) bindings[3];
        this.titleText.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the views show the null-item
        // defaults before any item is set.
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
        if (cardVideoBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with bit 0x8 rather than ORing it in; executeBindings tests
                // mask 0xc (0x4 | 0x8), so this bit alone refreshes every item-derived view.
                mDirtyFlags = 0x8L;
        }
        cardImageBinding.invalidateAll();
        cardVideoBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Only fieldId 0, the whole child object changing, marks bit 0x2 and returns true so the
     * framework schedules a rebind; any other id returns false. Bit 0x2 lies outside mask 0xc, so
     * the resulting pass only re-runs the children.
     */
    private boolean onCardVideoChanged(com.fendatec.app.binding.ImageCardBaseBinding CardVideo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onCardImageChanged(com.fendatec.app.binding.PlayerViewBaseBinding CardImage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 is cardImage and 1 is cardVideo, per the flag
        // mapping below.
        switch (localFieldId) {
            case 0 :
                return onCardImageChanged((com.fendatec.app.binding.PlayerViewBaseBinding) object, fieldId);
            case 1 :
                return onCardVideoChanged((com.fendatec.app.binding.ImageCardBaseBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so a setter that raises a bit during this pass is kept
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem cardItem = mCardItem;
        int imageWidth = 0;
        int imageHeight = 0;
        java.lang.String icardNo = null;
        java.lang.String icardCoverContent = null;
        int colorTextVisibility = 0;
        java.lang.String imageUrl = null;
        java.lang.String icardTitle = null;
        int cardItemSubItemSize = 0;
        boolean icardCoverContentEmpty = false;
        java.lang.String icardCoverContentsColor = null;
        java.lang.String videoUrl = null;
        java.lang.String icardColor = null;

        if ((dirtyFlags & 0xcL) != 0) {



                // With a null item the sizes stay 0 and the strings null. imageUrl is still built
                // from a null number, and since TextUtils.isEmpty(null) is true, the colour text
                // ends up GONE.
                if (cardItem != null) {
                    // read cardItem.getImgWidth()
                    imageWidth = cardItem.getImgWidth();
                    // read cardItem.getIcardNo()
                    icardNo = cardItem.getIcardNo();
                    // read cardItem.getIcardCoverContentsColor()
                    icardCoverContentsColor = cardItem.getIcardCoverContentsColor();
                    // read cardItem.getSubItemSize()
                    cardItemSubItemSize = cardItem.getSubItemSize();
                    // read cardItem.getIcardTitle()
                    icardTitle = cardItem.getIcardTitle();
                    // read cardItem.getM3u8Url()
                    videoUrl = cardItem.getM3u8Url();
                    // read cardItem.getIcardCoverContent()
                    icardCoverContent = cardItem.getIcardCoverContent();
                    // read cardItem.getImgHeight()
                    imageHeight = cardItem.getImgHeight();
                    // read cardItem.getIcardColor()
                    icardColor = cardItem.getIcardColor();
                }
                // read UrlFactory.cardImageUrl(cardItem.getIcardNo())
                imageUrl = UrlFactory.cardImageUrl(icardNo);
                // read TextUtils.isEmpty(cardItem.getIcardCoverContent())
                icardCoverContentEmpty = TextUtils.isEmpty(icardCoverContent);


                // Null or empty cover content gives 8 (View.GONE), and non-empty content gives 0
                // (View.VISIBLE). The chosen arm is noted in local bits 0x20 or 0x10, which never
                // reach mDirtyFlags.
                if((dirtyFlags & 0xcL) != 0) {
                    if(icardCoverContentEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read TextUtils.isEmpty(cardItem.getIcardCoverContent()) ? 8 : 0
                colorTextVisibility = ((icardCoverContentEmpty) ? (8) : (0));
        }
        // Values are pushed only when the item changed or a full invalidation is pending; the
        // child-only bits 0x1 and 0x2 skip this block.
        if ((dirtyFlags & 0xcL) != 0) {

            // The item's image height and width and its card image URL go to cardVideoBinding; the
            // same width and height plus the m3u8 URL go to cardImageBinding.
            this.cardVideoBinding.setImageHeight(imageHeight);
            this.cardVideoBinding.setImageUrl(imageUrl);
            this.cardVideoBinding.setImageWidth(imageWidth);
            this.cardImageBinding.setWidth(imageWidth);
            this.cardImageBinding.setHeight(imageHeight);
            this.cardImageBinding.setVideoUrl(videoUrl);
            // subItemSize is passed as both dimensions, so the content layout gets equal width and
            // height.
            ViewExtensionsKt.setLayoutSize(this.contentLayout, cardItemSubItemSize, cardItemSubItemSize);
            TextViewBindingsKt.setBackgroundTint(this.colorText, icardColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.colorText, icardCoverContent);
            this.colorText.setVisibility(colorTextVisibility);
            // The white colour resource is resolved from colorText and passed along with the
            // item's cover-contents colour string.
            TextViewBindingsKt.setCardTextColor(this.colorText, icardCoverContentsColor, ViewDataBinding.getColorFromResource(this.colorText, com.fendatec.app.R.color.white));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, icardTitle);
        }
        // The children run on every pass, whatever the flags, so their own pending changes are
        // flushed along with this binding.
        ViewDataBinding.executeBindingsOn(this.cardImageBinding);
        ViewDataBinding.executeBindingsOn(this.cardVideoBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cardImage
        flag 1 (0x2L): cardVideo
        flag 2 (0x4L): cardItem
        flag 3 (0x8L): null
        flag 4 (0x10L): TextUtils.isEmpty(cardItem.getIcardCoverContent()) ? 8 : 0
        flag 5 (0x20L): TextUtils.isEmpty(cardItem.getIcardCoverContent()) ? 8 : 0
    flag mapping end*/

    public void setCardItem(com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem CardItem) {
        // Stores the item, raises bit 0x4, notifies property id 8 and requests a rebind; the views
        // are updated later in executeBindings.
        this.mCardItem = CardItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
          boolean variableSet = true;
            // Only variable id 8 is accepted, and it is cast to ICardItem; any other id returns
            // false without changing state.
            if (8 == variableId) {
                setCardItem((ICardItem) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

}
