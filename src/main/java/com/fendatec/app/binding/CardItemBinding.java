/*
 * Binds one ICardItem to a card layout that includes three nested bindings: a video player, a
 * cover image and an event icon. Setting the card item sets a dirty bit and requests a rebind.
 * executeBindings then reads every card field once, picks the scrap colour and like icon, and
 * pushes sizes and URLs into the nested bindings and text into this layout's own views. Last, it
 * runs the nested bindings. Dirty bits are only read or written inside synchronized blocks on this
 * object, so a setter called during a pass marks work for the next pass.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.R;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;

public class CardItemBinding extends CardItemBaseBinding {
    
    /**
     * The layout has ten view slots. The three included layouts occupy slots 7, 8 and 9 under the
     * root at slot 0, and the constructor indexes the bindings array this way.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(10);
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        // Index 0 names the root as the parent of the includes. Layout names, slot numbers and
        // layout resources are matched by position across the three arrays.
        includes.setIncludes(0, new String[]{"content_item_card_video", "content_item_card_image", "content_item_card_event_icon"},
                new int[]{7, 8, 9},
                new int[]{R.layout.content_item_card_video, R.layout.content_item_card_image,
                R.layout.content_item_card_event_icon});
        viewsWithIds = null;
    }

    // views
    private final ImageBindingBase eventIconBinding;
    private final androidx.cardview.widget.CardView cardView;
    private final android.widget.LinearLayout container;
    private final android.widget.TextView scrapCountText;
    private final android.widget.TextView subtitleText;
    private final android.widget.TextView viewCountText;
    private final android.widget.ImageView likeIcon;
    private final android.widget.TextView titleText;

    // General variables
    private long dirtyFlags = -1;

    public CardItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings returns a 10-element array with plain views and included bindings at their
        // slot numbers. The casts in the private constructor depend on these indices matching the
        // includes table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }
    private CardItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots are reserved, matching cases 0 and 1 in onFieldChange. Per the
        // includes table, slot 8 is the image include and slot 7 is the video include.
        super(bindingComponent, root, 2
            , (com.fendatec.app.binding.ImageCardBaseBinding) bindings[8]
            , (com.fendatec.app.binding.PlayerViewBaseBinding) bindings[7]
        );
        // bind eventIconBinding
        this.eventIconBinding = (ImageBindingBase) bindings[9];
        // The event icon child is registered as contained, the same way the base constructor
        // registers the image and video children.
        setContainedBinding(this.eventIconBinding);

        // Set views
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        // Each view's tag is cleared once the view has been captured, because the tag only served
        // to locate it during mapBindings.
        this.cardView.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[1];
        this.container.setTag(null);
        this.scrapCountText = (android.widget.TextView) bindings[5];
        this.scrapCountText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.viewCountText = (android.widget.TextView) bindings[6];
        this.viewCountText.setTag(null);
        this.likeIcon = (android.widget.ImageView) bindings[4];
        this.likeIcon.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        // Set root
        setRootTag(root);
        // Starts with the full-rebind bit 0x8, so the first pass fills every view even before a
        // card item is set.
        invalidateAll();
    }

    /**
     * Stores the item, then ORs in bit 0x4, which the 0xc mask in executeBindings treats as a full
     * recompute from cardItem. requestRebind only schedules that pass; it does not run it here.
     */
    public void setCardItem(ICardItem cardItem) {
        this.cardItem = cardItem;
        synchronized(this) {
            dirtyFlags |= 0x4;
        }
        // Property id 8 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 8 is accepted. Any other id returns false, which tells the caller that the
        // variable does not belong to this layout.
        if (8 == variableId) {
            setCardItem((ICardItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the video child and slot 1 is the image child. A change to field 0 of either
        // sets bit 0x1 or 0x2 and returns true. Any other slot or field returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVideoContent((com.fendatec.app.binding.PlayerViewBaseBinding) object, fieldId);
            case 1 :
                return onChangeImageContent((com.fendatec.app.binding.ImageCardBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVideoContent(com.fendatec.app.binding.PlayerViewBaseBinding videoBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImageContent(com.fendatec.app.binding.ImageCardBaseBinding imageBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Set dirty flags & reset
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and zeroed under the lock. A setter that runs while this pass
            // is in progress therefore sets fresh bits for another pass, and those bits are not
            // wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        android.graphics.drawable.Drawable likeIconSrcCardItemScrapColorDrawableIconLikeGreyDrawableIconLikeSelect = null;
        int cardItemScrapIsScrap = 0;

        int cardItemScrapColorColorWhiteColorWarmPink = 0;
        int cardItemIcardViewCount = 0;
        int cardItemIcardScrapCount = 0;
        // cardItem is read once into a local, so the whole pass uses one item even if setCardItem
        // replaces it meanwhile.
        com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem cardItem = this.cardItem;
        boolean cardItemScrapIsScrap1 = false;
        String cardItemIcardNo = null;
        String cardItemIcardCoverContent = null;
        String cardItemIcardCoverContentsColor = null;
        String imageBindingImageUrl = null;
        String cardItemEventIconUrl = null;
        String cardItemIcardColor = null;
        String cardItemM3u8Url = null;
        String cardItemIcardTitle = null;
        int cardItemImgWidth = 0;
        int cardItemImgHeight = 0;

        // 0xc combines the card-item bit 0x4 and the full-rebind bit 0x8, and either one
        // recomputes every value. For example, after invalidateAll the flags are 0x8, and 0x8 &
        // 0xc is nonzero.
        long dirtyFlagsVar = dirtyFlags & 0xc;
        if (dirtyFlagsVar != 0) {



                // With a null item every value keeps its default: null strings, zero sizes and
                // counts, and a scrap value of 0. The card then shows the not-scrapped colour and
                // icon.
                if (cardItem != null) {
                    // read cardItem.icardScrapCount
                    cardItemIcardScrapCount = cardItem.getIcardScrapCount();
                    // read cardItem.icardViewCount
                    cardItemIcardViewCount = cardItem.getIcardViewCount();
                    // read cardItem.icardTitle
                    cardItemIcardTitle = cardItem.getIcardTitle();
                    // read cardItem.m3u8Url
                    cardItemM3u8Url = cardItem.getM3u8Url();
                    // read cardItem.icardCoverContent
                    cardItemIcardCoverContent = cardItem.getIcardCoverContent();
                    // read cardItem.imgHeight
                    cardItemImgHeight = cardItem.getImgHeight();
                    // read cardItem.icardColor
                    cardItemIcardColor = cardItem.getIcardColor();
                    // read cardItem.imgWidth
                    cardItemImgWidth = cardItem.getImgWidth();
                    // read cardItem.icardNo
                    cardItemIcardNo = cardItem.getIcardNo();
                    // read cardItem.icardCoverContentsColor
                    cardItemIcardCoverContentsColor = cardItem.getIcardCoverContentsColor();
                    // read cardItem.isScrap()
                    cardItemScrapIsScrap = cardItem.isScrap();
                    // read cardItem.eventIconUrl
                    cardItemEventIconUrl = cardItem.getEventIconUrl();
                }


                // read UrlFactory.cardImageUrl(cardItem.icardNo)
                imageBindingImageUrl = com.fendatec.app.util.UrlFactory.cardImageUrl(cardItemIcardNo);


                // read cardItem.isScrap() == 0
                cardItemScrapIsScrap1 = (cardItemScrapIsScrap) == (0);
            if((dirtyFlags & 0xc) != 0) {
                if(cardItemScrapIsScrap1) {
                        dirtyFlags |= 0x20;
                        dirtyFlags |= 0x80;
                }
                else {
                        dirtyFlags |= 0x10;
                        dirtyFlags |= 0x40;
                }
            }


                // A scrap value of 0 gives white count text. Any nonzero value, such as 1, gives
                // warm pink. The colour is resolved through scrapCountText.
                if (cardItemScrapIsScrap1) {
                    // read R.color.white
                    cardItemScrapColorColorWhiteColorWarmPink = getColorFromResource(scrapCountText, R.color.white);
                }
                else {
                    // read R.color.warm_pink
                    cardItemScrapColorColorWhiteColorWarmPink = getColorFromResource(scrapCountText, R.color.warm_pink);
                }


                // The like icon uses the same test: 0 shows icon_like_grey, and a nonzero value
                // shows icon_like_select.
                if (cardItemScrapIsScrap1) {
                    // read @drawable/icon_like_grey
                    likeIconSrcCardItemScrapColorDrawableIconLikeGreyDrawableIconLikeSelect = getDrawableFromResource(likeIcon, R.drawable.icon_like_grey);
                }
                else {
                    // read @drawable/icon_like_select
                    likeIconSrcCardItemScrapColorDrawableIconLikeGreyDrawableIconLikeSelect = getDrawableFromResource(likeIcon, R.drawable.icon_like_select);
                }
        }

        // The setters use the same 0xc mask as the reads above. Whenever this branch runs, the
        // locals hold values computed in this pass.
        if ((dirtyFlags & 0xc) != 0) {
            // The image, video and event icon children all get the same width and height, taken
            // from the item's image size and boxed as Integer.
            imageBinding.setImageHeight(Integer.valueOf(cardItemImgHeight));
            imageBinding.setImageUrl(imageBindingImageUrl);
            imageBinding.setImageWidth(Integer.valueOf(cardItemImgWidth));
            videoBinding.setHeight(Integer.valueOf(cardItemImgHeight));
            videoBinding.setWidth(Integer.valueOf(cardItemImgWidth));
            videoBinding.setVideoUrl(cardItemM3u8Url);
            this.eventIconBinding.setImageUrl(cardItemEventIconUrl);
            this.eventIconBinding.setImageHeight(Integer.valueOf(cardItemImgHeight));
            this.eventIconBinding.setImageWidth(Integer.valueOf(cardItemImgWidth));
            // The container's width is set to the card's image width.
            com.fendatec.app.binding2.ViewExtensionsKt.setLayoutWidth(this.container, cardItemImgWidth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, cardItemIcardTitle);
            // The title and subtitle each take their own colour string from the item, with white
            // passed as the fallback colour.
            com.fendatec.app.binding2.TextViewBindingsKt.setCardTextColor(this.titleText, cardItemIcardColor, getColorFromResource(this.titleText, R.color.white));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, cardItemIcardCoverContent);
            com.fendatec.app.binding2.TextViewBindingsKt.setCardTextColor(this.subtitleText, cardItemIcardCoverContentsColor, getColorFromResource(this.subtitleText, R.color.white));
            com.fendatec.app.binding2.ImageViewKt.setImageDrawable(this.likeIcon, likeIconSrcCardItemScrapColorDrawableIconLikeGreyDrawableIconLikeSelect);
            // The scrap and view counts pass the item's raw ints to setCountText. The scrap text
            // colour chosen above is applied right after.
            com.fendatec.app.binding2.TextViewBindingsKt.setCountText(this.scrapCountText, cardItemIcardScrapCount);
            this.scrapCountText.setTextColor(cardItemScrapColorColorWhiteColorWarmPink);
            com.fendatec.app.binding2.TextViewBindingsKt.setCountText(this.viewCountText, cardItemIcardViewCount);
        }
        // The nested bindings run last, so the values just pushed into them are bound in this same
        // pass. These calls are unconditional.
        ViewDataBinding.executeBindingsOn(videoBinding);
        ViewDataBinding.executeBindingsOn(imageBinding);
        ViewDataBinding.executeBindingsOn(eventIconBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if any own bit is set or any of the three children has pending
        // bindings. Own bits are checked under the lock.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (videoBinding.hasPendingBindings()) {
            return true;
        }
        if (imageBinding.hasPendingBindings()) {
            return true;
        }
        if (eventIconBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x8 rather than ORing it, replacing any partial bits with the full-rebind
            // bit. Each child is also invalidated, so the whole card tree rebinds on the requested
            // pass.
            this.dirtyFlags = 0x8;
        }
        videoBinding.invalidateAll();
        imageBinding.invalidateAll();
        eventIconBinding.invalidateAll();
        requestRebind();
    }
}
