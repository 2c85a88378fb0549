/*
 * Binds one ICardItem to a card view. The view tree is mapped into a 14-slot array, with three
 * included layouts (video, image and event icon) in slots 11 to 13, and the fields are cast out of
 * that array. Setting the item or invalidating raises bits in mDirtyFlags and requests a rebind.
 * executeBindings then snapshots those bits and reads the item once. It derives the like icon, the
 * scrap count colour and the options visibility, pushes all values to the views and the three
 * child bindings, and finally runs the children's own bindings.
 */
package com.fendatec.app.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fendatec.app.BR;
import com.fendatec.app.R;
import com.fendatec.app.binding2.ImageViewKt;
import com.fendatec.app.binding2.TextViewBindingsKt;
import com.fendatec.app.binding2.ViewExtensionsKt;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.util.UrlFactory;

public class CardItemBinding2 extends CardItemBindingBase  {

    /**
     * Describes the three included layouts; built once in the static block and shared by every
     * instance.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so no view is looked up by id alone; every bound view comes from the tag-based slots
     * filled by mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Pending-change bits: 0x1 means the video child changed, 0x2 the image child changed, 0x4 the
     * item was set and 0x8 a full invalidation. Bits 0x10 to 0x800 are only set on the local copy
     * inside executeBindings. Every read and write happens under synchronized(this).
     */
    private long mDirtyFlags;

    private final CardView cardView;
    private final RelativeLayout containerLayout;
    private final ImageBindingBase eventIconBinding;
    private final LinearLayout thumbnailLayout;
    private final TextView titleText;
    private final TextView coverText;
    private final LinearLayout optionsLayout;
    private final TextView discountRateText;
    private final TextView priceText;
    private final ImageView likeIcon;
    private final TextView scrapCountText;
    static {
        // Fourteen slots, matching the count passed to mapBindings; slot 1, the container, hosts
        // the includes, which land in slots 11, 12 and 13 in the same order as the names and
        // layout ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1,
            new String[] {"content_item_card_video", "content_item_card_image", "content_item_card_event_icon"},
            new int[] {11, 12, 13},
            new int[] {R.layout.content_item_card_video, R.layout.content_item_card_image, R.layout.content_item_card_event_icon});
        sViewsWithIds = null;
    }

    public CardItemBinding2(DataBindingComponent view, View root) {
        this(view, root, mapBindings(view, root, 14, sIncludes, sViewsWithIds));
    }

    private CardItemBinding2(DataBindingComponent view, View root, Object[] bindings) {
        // The 2 is the number of watched local fields, the video and image child bindings, which
        // onFieldChange sees as indexes 0 and 1. Slot 10 goes up to the base class and is used
        // below as countText.
        super(view, root, 2
            , (ImageCardBaseBinding) bindings[12], (PlayerViewBaseBinding) bindings[11]
            , (TextView) bindings[10]);
        // Starts fully dirty; invalidateAll at the end of the constructor replaces this with 0x8
        // alone.
        mDirtyFlags = -1;

        cardView = (CardView) bindings[0];
        // Clears the binding marker tag that mapBindings used to find this view.
        cardView.setTag(null);
        containerLayout = (RelativeLayout) bindings[1];
        containerLayout.setTag(null);
        eventIconBinding = (ImageBindingBase) bindings[13];
        // Marks the event-icon binding as nested in this one; it is not one of the two watched
        // local fields, so its changes never reach onFieldChange.
        setContainedBinding(eventIconBinding);
        thumbnailLayout = (LinearLayout) bindings[2];
        thumbnailLayout.setTag(null);
        titleText = (TextView) bindings[3];
        titleText.setTag(null);
        coverText = (TextView) bindings[4];
        coverText.setTag(null);
        optionsLayout = (LinearLayout) bindings[5];
        optionsLayout.setTag(null);
        discountRateText = (TextView) bindings[6];
        discountRateText.setTag(null);
        priceText = (TextView) bindings[7];
        priceText.setTag(null);
        likeIcon = (ImageView) bindings[8];
        likeIcon.setTag(null);
        scrapCountText = (TextView) bindings[9];
        scrapCountText.setTag(null);
        countText.setTag(null);

        setRootTag(root);
        // Sets the 0x8 bit, invalidates the three children and schedules the first bind.
        invalidateAll();
    }

    /**
     * Only a whole-object change (BR._all) of the image binding counts: it sets 0x2 and returns
     * true so that a rebind follows. Any other field id returns false.
     */
    private boolean onChangeImageBinding(ImageCardBaseBinding ImageCardBaseBinding, int fieldId) {
        switch (fieldId) {
            case BR._all:
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
        }
        return false;
    }
    /**
     * Same handling as the image binding, but marks 0x1 for the video binding.
     */
    private boolean onChangeVideoBinding(PlayerViewBaseBinding PlayerViewBaseBinding, int fieldId) {
        switch (fieldId) {
            case BR._all:
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    /**
     * Stores the item, marks 0x4 and requests a rebind, so the views change only on the next
     * executeBindings pass. A null item is accepted and leads to the default values used there.
     * The 8 is the same id that setVariable accepts.
     */
    public void setItem(ICardItem item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 8 :
                setItem((ICardItem) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return onChangeVideoBinding((PlayerViewBaseBinding) object, fieldId);
            case 1:
                return onChangeImageBinding((ImageCardBaseBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock, so a setItem that arrives during this pass
        // raises fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemIcardScrapCount = 0;
        int itemIcardViewCount = 0;
        String itemIcardTitle = null;
        String itemM3u8Url = null;
        String itemIcardCoverContent = null;
        int itemImgHeight = 0;
        String itemIcardColor = null;
        int itemImgWidth = 0;
        String itemIcardNo = null;
        String itemIcardCoverContentsColor = null;
        String itemIcardProductPrice = null;
        boolean itemScrap = false;
        String itemDiscountRate = null;
        String itemEventIconUrl = null;
        String imageUrl = null;
        boolean notItemScrap = false;
        boolean discountRateEmpty = false;
        boolean productPriceEmpty = false;
        boolean discountAndPriceEmpty = false;
        int optionsVisibility = 0;
        Drawable likeDrawable = null;
        int scrapCountColor = 0;

        // Reads the field once, so every value below comes from the same item even if setItem runs
        // meanwhile.
        ICardItem item1 = item;
        // 0xc is 0x4 | 0x8, so the item-derived values are recomputed only when the item was set
        // or everything was invalidated. A change reported by a child alone (0x1 or 0x2) skips
        // this block.
        if ((dirtyFlags & 0xcL) != 0) {

            // With a null item the locals keep their defaults: zero counts and sizes, null strings
            // and not scrapped.
            if (item1 != null) {
                itemIcardScrapCount = item1.getIcardScrapCount();
                itemIcardViewCount = item1.getIcardViewCount();
                itemIcardTitle = item1.getIcardTitle();
                itemM3u8Url = item1.getM3u8Url();
                itemIcardCoverContent = item1.getIcardCoverContent();
                itemImgHeight = item1.getImgHeight();
                itemIcardColor = item1.getIcardColor();
                itemImgWidth = item1.getImgWidth();
                itemIcardNo = item1.getIcardNo();
                itemIcardCoverContentsColor = item1.getIcardCoverContentsColor();
                itemIcardProductPrice = item1.getIcardProductPrice();
                // isScrap returns a number, and any non-zero value counts as scrapped.
                itemScrap = item1.isScrap() != 0;
                itemDiscountRate = item1.getDiscountRate();
                itemEventIconUrl = item1.getEventIconUrl();
            }

            // image url of the card, built from its number
            imageUrl = UrlFactory.cardImageUrl(itemIcardNo);
            notItemScrap = !itemScrap;
            discountRateEmpty = TextUtils.isEmpty(itemDiscountRate);
            // Records the chosen branch in the local flags; of the bits set here and below, only
            // 0x80 is read later in this method.
            if ((dirtyFlags & 0xcL) != 0) {
                if (notItemScrap) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                // An empty or null discount rate sets 0x80, which gates the price check below.
                if (discountRateEmpty) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            // When not scrapped, the grey like icon and very_light_pink_three are used; when
            // scrapped, icon_like_select and warm_pink. A null item leaves itemScrap false, so it
            // gets the grey pair.
            likeDrawable = notItemScrap ? ViewDataBinding.getDrawableFromResource(likeIcon, R.drawable.icon_like_grey) : ViewDataBinding.getDrawableFromResource(likeIcon, R.drawable.icon_like_select);
            scrapCountColor = notItemScrap ? ViewDataBinding.getColorFromResource(scrapCountText, R.color.very_light_pink_three) : ViewDataBinding.getColorFromResource(scrapCountText, R.color.warm_pink);
        }

        // the price is only checked when there is no discount rate
        if ((dirtyFlags & 0x80L) != 0) {
            productPriceEmpty = TextUtils.isEmpty(itemIcardProductPrice);
        }

        if ((dirtyFlags & 0xcL) != 0) {
            // The options row hides only when both strings are empty. Example: a null discount
            // rate with an empty price gives true and View.GONE. A discount rate of 10% with an
            // empty price gives false, because productPriceEmpty was never computed, so the row
            // stays VISIBLE.
            discountAndPriceEmpty = discountRateEmpty ? productPriceEmpty : false;
            if ((dirtyFlags & 0xcL) != 0) {
                if (discountAndPriceEmpty) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            optionsVisibility = discountAndPriceEmpty ? View.GONE : View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // The child bindings receive their variables here, but their views update only when
            // executeBindingsOn runs them below.
            imageBinding.setImageHeight(itemImgHeight);
            imageBinding.setImageUrl(imageUrl);
            imageBinding.setImageWidth(itemImgWidth);
            videoBinding.setHeight(itemImgHeight);
            videoBinding.setWidth(itemImgWidth);
            videoBinding.setVideoUrl(itemM3u8Url);
            eventIconBinding.setImageUrl(itemEventIconUrl);
            eventIconBinding.setImageHeight(itemImgHeight);
            eventIconBinding.setImageWidth(itemImgWidth);
            ViewExtensionsKt.setLayoutWidth(thumbnailLayout, itemImgWidth);
            TextViewBindingAdapter.setText(titleText, itemIcardTitle);
            // Both the card's own colour string and a fallback resource colour are handed to
            // setCardTextColor.
            TextViewBindingsKt.setCardTextColor(titleText, itemIcardColor, ViewDataBinding.getColorFromResource(titleText, R.color.black_two));
            TextViewBindingAdapter.setText(coverText, itemIcardCoverContent);
            TextViewBindingsKt.setCardTextColor(coverText, itemIcardCoverContentsColor, ViewDataBinding.getColorFromResource(coverText, R.color.warm_grey));
            optionsLayout.setVisibility(optionsVisibility);
            TextViewBindingAdapter.setText(discountRateText, itemDiscountRate);
            TextViewBindingAdapter.setText(priceText, itemIcardProductPrice);
            ImageViewKt.setImageDrawable(likeIcon, likeDrawable);
            TextViewBindingsKt.setCountText(scrapCountText, itemIcardScrapCount);
            scrapCountText.setTextColor(scrapCountColor);
            TextViewBindingsKt.setCountText(countText, itemIcardViewCount);
        }

        // Runs on every pass, even when only 0x1 or 0x2 was set, so the children apply their
        // changes after this binding has fed them new values.
        ViewDataBinding.executeBindingsOn(videoBinding);
        ViewDataBinding.executeBindingsOn(imageBinding);
        ViewDataBinding.executeBindingsOn(eventIconBinding);
    }

    /**
     * 기존에 바인딩된 뷰에 바인딩 변경 플래그 대기중인게 있는지 재확인해서 리프레시 유무를 결정한다.
     */
    @Override
    public boolean hasPendingBindings() {

        synchronized(this) {
            if (mDirtyFlags != 0) {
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
            // Assigns instead of ORing, so any pending bits are replaced by 0x8 alone, which still
            // triggers the full block in executeBindings.
            mDirtyFlags = 0x8L;
        }
        videoBinding.invalidateAll();
        imageBinding.invalidateAll();
        eventIconBinding.invalidateAll();
        requestRebind();
    }
}
