/*
 * Binds one ICardItem to a card made of three included child bindings (video player, image and
 * event icon), a content layout and two texts. Setting the item marks bit 0x4. executeBindings
 * then reads the item's size, URLs and colors, hands the size and URL values to each child, sizes
 * the content layout and tints both texts. It finally runs each child's pending bindings.
 * invalidateAll and hasPendingBindings also reach the three children, so a refresh or a pending
 * check covers the whole card.
 */
package com.fendatec.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendatec.app.R;

public class ICardBindingImpl extends ICardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are seven binding slots. The root at index 0 includes the video, image and event
        // icon layouts, which land in slots 4, 5 and 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"content_item_card_video", "content_item_card_image", "content_item_card_event_icon"},
            new int[] {4, 5, 6},
            new int[] {com.fendatec.app.R.layout.content_item_card_video, com.fendatec.app.R.layout.content_item_card_image, com.fendatec.app.R.layout.content_item_card_event_icon});
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.cardview.widget.CardView cardRoot;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView coverText;

    @NonNull
    private final ImageBindingBase eventIconLayout;

    /**
     * Bit 0x1 means the video child changed, 0x2 the image child changed, 0x4 the item was
     * replaced, and 0x8 a full refresh.
     */
    private long mDirtyFlags = -1L;

    public ICardBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ICardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 covers the video and image children, routed as slots 0 and 1 in
        // onFieldChange. The event icon child is kept in its own field and is not one of those
        // slots.
        super(bindingComponent, root, 2
                , (com.fendatec.app.binding.ImageCardBaseBinding) bindings[5]
                , (com.fendatec.app.binding.PlayerViewBaseBinding) bindings[4]
        );
        cardRoot = (androidx.cardview.widget.CardView) bindings[0];
        cardRoot.setTag(null);
        this.eventIconLayout = (ImageBindingBase) bindings[6];
        // The event icon child is attached as a contained binding here, just as the base class
        // attaches the other two.
        setContainedBinding(this.eventIconLayout);
        contentLayout = (android.widget.LinearLayout) bindings[1];
        contentLayout.setTag(null);
        titleText = (TextView) bindings[2];
        titleText.setTag(null);
        coverText = (TextView) bindings[3];
        coverText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // Each child is invalidated too, so a full refresh reaches every nested view.
        videoLayout.invalidateAll();
        imageLayout.invalidateAll();
        eventIconLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked after this binding's own flags. Any child with pending work
        // keeps the whole card pending.
        if (videoLayout.hasPendingBindings()) {
            return true;
        }
        if (imageLayout.hasPendingBindings()) {
            return true;
        }
        if (eventIconLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 8 is the item, and setItem reports the same id to property listeners.
        if (8 == variableId) {
            setItem((com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Bits 0x1 and 0x2 fall outside the 0xc mask, so a child change does not reread the item.
        // That change is handled by the executeBindingsOn calls at the end of the pass.
        switch (localFieldId) {
            case 0 :
                return onChangeVideoLayout((com.fendatec.app.binding.PlayerViewBaseBinding) object, fieldId);
            case 1 :
                return onChangeImageLayout((com.fendatec.app.binding.ImageCardBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVideoLayout(com.fendatec.app.binding.PlayerViewBaseBinding VideoLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImageLayout(com.fendatec.app.binding.ImageCardBaseBinding ImageLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int itemImgHeight = 0;
        java.lang.String itemIcardNo = null;
        int itemImgWidth = 0;
        java.lang.String itemIcardCoverContentsColor = null;
        java.lang.String itemM3u8Url = null;
        java.lang.String itemEventIconUrl = null;
        java.lang.String itemIcardColor = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem item = this.item;

        // Only an item change or a full refresh (mask 0xc) rereads the item. With no item, the
        // sizes stay 0, every string stays null, and cardImageUrl is still called with null.
        if ((dirtyFlags & 0xcL) != 0) {

                if (item != null) {
                    // read item.imgWidth
                    itemImgWidth = item.getImgWidth();
                    // read item.icardNo
                    itemIcardNo = item.getIcardNo();
                    // read item.icardCoverContentsColor
                    itemIcardCoverContentsColor = item.getIcardCoverContentsColor();
                    // read item.m3u8Url
                    itemM3u8Url = item.getM3u8Url();
                    // read item.eventIconUrl
                    itemEventIconUrl = item.getEventIconUrl();
                    // read item.imgHeight
                    itemImgHeight = item.getImgHeight();
                    // read item.icardColor
                    itemIcardColor = item.getIcardColor();
                }


                // read UrlFactory.cardImageUrl(item.icardNo)
                itemIcardNo = com.fendatec.app.util.UrlFactory.cardImageUrl(itemIcardNo);
        }
        // Example: an item 300 wide and 400 high gives the image, video and event icon children
        // the same 300 by 400 size, and setLayoutSize applies it to the content layout.
        if ((dirtyFlags & 0xcL) != 0) {
            this.imageLayout.setImageHeight(itemImgHeight);
            this.imageLayout.setImageUrl(itemIcardNo);
            this.imageLayout.setImageWidth(itemImgWidth);
            this.videoLayout.setHeight(itemImgHeight);
            this.videoLayout.setWidth(itemImgWidth);
            this.videoLayout.setVideoUrl(itemM3u8Url);
            this.eventIconLayout.setImageUrl(itemEventIconUrl);
            this.eventIconLayout.setImageHeight(itemImgHeight);
            this.eventIconLayout.setImageWidth(itemImgWidth);
            com.fendatec.app.binding2.ViewExtensionsKt.setLayoutSize(this.contentLayout, itemImgWidth, itemImgHeight);
            // Each text gets the item's color string together with a resource color:
            // card_event_title for the title and white for the cover text.
            com.fendatec.app.binding2.TextViewBindingsKt.setCardTextColor(this.titleText, itemIcardColor, getColorFromResource(this.titleText, R.color.card_event_title));
            com.fendatec.app.binding2.TextViewBindingsKt.setCardTextColor(this.coverText, itemIcardCoverContentsColor, getColorFromResource(this.coverText, R.color.white));
        }
        // The children bind only after their inputs are set above, so they render the values from
        // this pass.
        executeBindingsOn(videoLayout);
        executeBindingsOn(imageLayout);
        executeBindingsOn(eventIconLayout);
    }
}
