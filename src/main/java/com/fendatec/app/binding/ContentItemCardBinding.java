/*
 * Builds a content card from one ICardItem by feeding its values into three included child
 * bindings: a video player, a card image and an event icon. The base keeps the image and video
 * bindings, while this class holds the event icon binding and registers it as contained.
 * executeBindings pushes the item's size and URLs into all three, then makes each child execute
 * its own pending bindings in the same pass. invalidateAll and hasPendingBindings also cascade to
 * the children.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendatec.app.R;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.util.UrlFactory;

public class ContentItemCardBinding extends CardItemBindingBase2  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // The root at index 0 includes three layouts whose bindings land in slots 1, 2 and 3:
        // video, image and event icon.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[]{"content_item_card_video", "content_item_card_image", "content_item_card_event_icon"},
            new int[]{1, 2, 3},
            new int[]{R.layout.content_item_card_video, R.layout.content_item_card_image, R.layout.content_item_card_event_icon});
        sViewsWithIds = null;
    }

    private final CardView cardView;
    /**
     * Bits: 1 means the video child changed, 2 means the image child changed, 4 means the item was
     * set, and 8 means full invalidation.
     */
    private long mDirtyFlags = -1;

    private final ImageBindingBase eventIconBinding;

    public ContentItemCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ContentItemCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots track the video and image child bindings; slot 2 is passed as the
        // image binding and slot 1 as the video binding.
        super(bindingComponent, root, 2
            , (ImageCardBaseBinding) bindings[2], (PlayerViewBaseBinding) bindings[1]
            );
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.eventIconBinding = (ImageBindingBase) bindings[3];
        setContainedBinding(this.eventIconBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeVideoBinding((PlayerViewBaseBinding) object, fieldId);
            }
            case 1: {
                return onChangeImageBinding((ImageCardBaseBinding) object, fieldId);
            }
        }
        return false;
    }
    /**
     * Field 0 of the video child marks bit 1; this makes the card report pending bindings but,
     * being outside the 0xc mask, does not re-push item values.
     */
    private boolean onChangeVideoBinding(PlayerViewBaseBinding VideoBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImageBinding(ImageCardBaseBinding ImageBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemImgWidth = 0;
        int itemImgHeight = 0;
        ICardItem item = this.item;
        String itemM3u8Url = null;
        String itemIcardNoCardImageUrl = null;
        String itemIcardNo = null;
        String itemEventIconUrl = null;

        // Mask 0xc means the item was set or everything was invalidated; a null item gives width
        // and height 0 and null URLs, and UrlFactory.cardImageUrl is still called with a null
        // number.
        if ((dirtyFlags & 0xcL) != 0) {



                if (item != null) {
                    // read item.imgWidth
                    itemImgWidth = item.getImgWidth();
                    // read item.m3u8Url
                    itemM3u8Url = item.getM3u8Url();
                    // read item.icardNo
                    itemIcardNo = item.getIcardNo();
                    // read item.eventIconUrl
                    itemEventIconUrl = item.getEventIconUrl();
                    // read item.imgHeight
                    itemImgHeight = item.getImgHeight();
                }


                // read UrlFactory.cardImageUrl(item.icardNo)
                itemIcardNoCardImageUrl = UrlFactory.cardImageUrl(itemIcardNo);
        }
        // All three children get the same size; for example, an item 300 wide and 200 high sets
        // 300 and 200 on the image, video and event icon bindings, with the ints boxed to Integer
        // where the setter requires it.
        if ((dirtyFlags & 0xcL) != 0) {

            this.imageBinding.setImageHeight(itemImgHeight);
            this.imageBinding.setImageUrl(itemIcardNoCardImageUrl);
            this.imageBinding.setImageWidth(itemImgWidth);
            this.videoBinding.setWidth(itemImgWidth);
            this.videoBinding.setHeight(itemImgHeight);
            this.videoBinding.setVideoUrl(itemM3u8Url);
            this.eventIconBinding.setImageUrl(itemEventIconUrl);
            this.eventIconBinding.setImageHeight(itemImgHeight);
            this.eventIconBinding.setImageWidth(itemImgWidth);
        }
        // Each child runs its pending bindings here, after receiving its new values, so the whole
        // card updates within this one pass.
        ViewDataBinding.executeBindingsOn(videoBinding);
        ViewDataBinding.executeBindingsOn(imageBinding);
        ViewDataBinding.executeBindingsOn(eventIconBinding);
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 8;
        }
        // Children are invalidated before this binding requests its own rebind, so the next pass
        // refreshes them fully as well.
        videoBinding.invalidateAll();
        imageBinding.invalidateAll();
        eventIconBinding.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The card counts as pending while any child still has work, even when its own flags are
        // clear.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 8 sets the item; other ids return false.
        if (8 == variableId) {
            setItem((ICardItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(ICardItem Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    
}
