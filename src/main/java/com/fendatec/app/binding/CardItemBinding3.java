/*
 * Binds one card item to a card view that holds three included layouts (video, image and event
 * icon), a cover text and a title. setItem stores the item and sets a dirty bit, and then
 * executeBindings runs. It takes a snapshot of the bits and clears them under the lock, reads each
 * item field once, and pushes sizes, URLs, text, tint and visibility into the views and the
 * included bindings. The included image and video bindings report their changes through
 * onFieldChange, each with its own bit. Every pass ends by running the three included bindings, so
 * they update in the same pass as this one.
 */
package com.fendatec.app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fendatec.app.R;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.binding2.TextViewBindingsKt;
import com.fendatec.app.binding2.ViewExtensionsKt;
import com.fendatec.app.util.UrlFactory;

public class CardItemBinding3 extends ICardBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven binding slots: the root card at 0, the content layout at 1, the cover and title
        // texts at 2 and 3, and the video, image and event icon includes at 4, 5 and 6, all placed
        // directly under root slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {"content_item_card_video", "content_item_card_image", "content_item_card_event_icon"},
                new int[] {4, 5, 6},
                new int[] {R.layout.content_item_card_video, R.layout.content_item_card_image,
                R.layout.content_item_card_event_icon});
        // Null because no view is looked up by id alone; every slot comes from a tagged view or an
        // include.
        sViewsWithIds = null;
    }

    // views
    private final CardView cardView;
    private final ImageBindingBase eventIconBinding;
    private final LinearLayout contentLayout;
    private final TextView coverContentText;
    private final TextView titleText;

    public CardItemBinding3(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view once and fills a seven-slot array, which the private
        // constructor then casts slot by slot, so these indices must stay in step with sIncludes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CardItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observer slots 0 and 1, which onFieldChange maps to
        // the video and image includes.
        super(bindingComponent, root, 2
            , (com.fendatec.app.binding.ImageCardBaseBinding) bindings[5]
            , (com.fendatec.app.binding.PlayerViewBaseBinding) bindings[4]
            );
        this.cardView = (CardView) bindings[0];
        // The binding tags were only needed to locate the views, so they are cleared once each
        // view is stored.
        this.cardView.setTag(null);
        this.eventIconBinding = (com.fendatec.app.binding.ImageBindingBase) bindings[6];
        // The event icon binding is registered as contained by this one, and invalidateAll,
        // hasPendingBindings and executeBindings below each handle it next to the header and
        // footer.
        setContainedBinding(this.eventIconBinding);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.coverContentText = (TextView) bindings[2];
        this.coverContentText.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        setRootTag(root);
        // Starts from a full rebind so the first pass fills every view and every included binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-rebind bit; 0x4 is the item and 0x1 and 0x2 are the video
                // and image includes, so assigning 0x8 is enough because the 0xc checks in
                // executeBindings treat it like an item change.
                mDirtyFlags = 0x8L;
        }
        // Each included binding is invalidated as well, so a full rebind also refreshes their own
        // views.
        cardFooter.invalidateAll();
        cardHeader.invalidateAll();
        eventIconBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The own flags are read under the same lock the setters use; after that, any included
            // binding with pending work also makes this binding pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cardFooter.hasPendingBindings()) {
            return true;
        }
        if (cardHeader.hasPendingBindings()) {
            return true;
        }
        if (eventIconBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        // Slot 0 is the video include and slot 1 the image include; a true result tells the
        // framework the change was taken and a rebind is needed.
        switch (localFieldId) {
            case 1 :
                return onChangeImageBinding((com.fendatec.app.binding.ImageCardBaseBinding) object, fieldId);
            case 0 :
                return onChangeVideoBinding((com.fendatec.app.binding.PlayerViewBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImageBinding(com.fendatec.app.binding.ImageCardBaseBinding ImageBinding, int fieldId) {
        // Only fieldId 0 sets a bit; any other field id from the image include is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideoBinding(com.fendatec.app.binding.PlayerViewBaseBinding VideoBinding, int fieldId) {
        // Same rule as the image include, but with bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the item, marks bit 0x4 and notifies property 8, the same id setVariable accepts; the
     * item's fields are not read until executeBindings runs.
     */
    public void setItem(ICardItem Item) {
        this.iCardItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 8 is the only variable this binding takes; any other id returns false so the caller
        // knows nothing was set.
        if (8 == variableId) {
            setItem((ICardItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the bits and resetting them in one locked step means a setter that races with
        // this pass either lands in this snapshot or leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int iCardItemMImgWidth = 0;
        java.lang.String iCardItemIcardNo = null;
        java.lang.String iCardItemIcardCoverContentsColor = null;
        ICardItem item = this.iCardItem;
        int iCardItemMImgWidthGetIcardNoItemIcardCoverContentIsEmptyCount8ViewGONEVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemIcardCoverContentIsEmpty = false;
        java.lang.String iCardItemIcardColor = null;
        java.lang.String adapterTrimLongTextViewMIcardTitle = null;
        java.lang.String iCardItemM3u8Url = null;
        java.lang.String itemIcardCoverContent = null;
        java.lang.String iCardItemEventIconUrl = null;
        int iCardItemMImgHeight = 0;

        // 0xc covers the item (0x4) and a full rebind (0x8); when only the include bits 0x1 or 0x2
        // are set, this block and the view updates are skipped and only the included bindings run
        // at the end.
        if ((dirtyFlags & 0xcL) != 0) {







                // With a null item every value keeps its default, sizes 0 and strings null, and
                // the null cover content then hides the cover text.
                if (item != null) {
                    // read item.getImgWidth()
                    iCardItemMImgWidth = item.getImgWidth();
                    // read item.getIcardNo()
                    iCardItemIcardNo = item.getIcardNo();
                    // read item.getIcardCoverContentsColor()
                    iCardItemIcardCoverContentsColor = item.getIcardCoverContentsColor();
                    // read item.getIcardTitle()
                    adapterTrimLongTextViewMIcardTitle = item.getIcardTitle();
                    // read item.getM3u8Url()
                    iCardItemM3u8Url = item.getM3u8Url();
                    // read item.getIcardCoverContent()
                    itemIcardCoverContent = item.getIcardCoverContent();
                    // read item.getEventIconUrl()
                    iCardItemEventIconUrl = item.getEventIconUrl();
                    // read item.getImgHeight()
                    iCardItemMImgHeight = item.getImgHeight();
                    // read item.getIcardColor()
                    iCardItemIcardColor = item.getIcardColor();
                }


                // image url built from the card number
                iCardItemIcardNo = UrlFactory.cardImageUrl(iCardItemIcardNo);
                // read TextUtils.isEmpty(item.getIcardCoverContent())
                androidxDatabindingViewDataBindingSafeUnboxItemIcardCoverContentIsEmpty = TextUtils.isEmpty(itemIcardCoverContent);
            if((dirtyFlags & 0xcL) != 0) {
                // Example: cover content "Sale" gives VISIBLE, while null or "" gives GONE for the
                // cover text view.
                if(androidxDatabindingViewDataBindingSafeUnboxItemIcardCoverContentIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read TextUtils.isEmpty(item.getIcardCoverContent()) ? View.GONE : View.VISIBLE
                iCardItemMImgWidthGetIcardNoItemIcardCoverContentIsEmptyCount8ViewGONEVISIBLE = androidxDatabindingViewDataBindingSafeUnboxItemIcardCoverContentIsEmpty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The header gets the image URL built from the card number plus the item's height and
            // width, and the footer gets the same size and the m3u8 video URL.
            this.cardHeader.setImageHeight(iCardItemMImgHeight);
            this.cardHeader.setImageUrl(iCardItemIcardNo);
            this.cardHeader.setImageWidth(iCardItemMImgWidth);
            this.cardFooter.setHeight(iCardItemMImgHeight);
            this.cardFooter.setWidth(iCardItemMImgWidth);
            this.cardFooter.setVideoUrl(iCardItemM3u8Url);
            // The event icon gets its own URL but the same width and height as the card image.
            this.eventIconBinding.setImageUrl(iCardItemEventIconUrl);
            this.eventIconBinding.setImageHeight(iCardItemMImgHeight);
            this.eventIconBinding.setImageWidth(iCardItemMImgWidth);
            // The content layout is sized from the item's image width and height, the same pair
            // given to the includes.
            ViewExtensionsKt.setLayoutSize(this.contentLayout, iCardItemMImgWidth, iCardItemMImgHeight);
            TextViewBindingsKt.setBackgroundTint(this.coverContentText, iCardItemIcardColor);
            TextViewBindingAdapter.setText(this.coverContentText, itemIcardCoverContent);
            this.coverContentText.setVisibility(iCardItemMImgWidthGetIcardNoItemIcardCoverContentIsEmptyCount8ViewGONEVISIBLE);
            // The text color comes from the item's cover color string, with the white color
            // resource resolved from the cover text view passed alongside it.
            TextViewBindingsKt.setCardTextColor(this.coverContentText, iCardItemIcardCoverContentsColor, ViewDataBinding.getColorFromResource(coverContentText, R.color.white));
            TextViewBindingAdapter.setText(this.titleText, adapterTrimLongTextViewMIcardTitle);
        }
        // The included bindings run on every pass, even when no bit in 0xc was set, so their own
        // pending changes are applied here.
        ViewDataBinding.executeBindingsOn(cardFooter);
        ViewDataBinding.executeBindingsOn(cardHeader);
        ViewDataBinding.executeBindingsOn(eventIconBinding);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
