/*
 * Binds an ICardItem to a card row made of a root LinearLayout, a CardView, an icon ImageView, and
 * title and cover-content TextViews, plus an included layout bound as a child ImageBindingBase.
 * Setting the item marks bit 0x1 and invalidateAll marks 0x2. For either bit, executeBindings
 * pushes the item's values into the views. It sizes the child image only for 0x2, and it runs the
 * child's own pending bindings at the end of every pass. hasPendingBindings and invalidateAll also
 * reach the child, so parent and child stay in step.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.R;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;

public class ICardItemBinding2 extends ICardItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six binding slots in total: the included content_item_card_event_icon layout sits inside
        // the view at index 1 (the CardView) and takes slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"content_item_card_event_icon"}, new int[]{5}, new int[]{com.fendatec.app.R.layout.content_item_card_event_icon});
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    private final androidx.cardview.widget.CardView cardView;
    private final com.fendatec.app.binding.ImageBindingBase eventIconBinding;
    private final android.widget.ImageView iconImage;
    private final android.widget.TextView titleText;
    private final android.widget.TextView coverContentText;

    public ICardItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array holds views at indices 0 to 4 and the included child binding at index 5,
        // matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ICardItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields: the item is read through plain getters, so changes inside
        // an ICardItem are not shown until setIcardItem is called again.
        super(bindingComponent, root, 0
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[1];
        this.cardView.setTag(null);
        this.eventIconBinding = (com.fendatec.app.binding.ImageBindingBase) bindings[5];
        // Links the child binding to this one, so its rebinds are driven from here.
        setContainedBinding(this.eventIconBinding);
        this.iconImage = (android.widget.ImageView) bindings[2];
        this.iconImage.setTag(null);
        this.titleText = (android.widget.TextView) bindings[3];
        this.titleText.setTag(null);
        this.coverContentText = (android.widget.TextView) bindings[4];
        this.coverContentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    public void setIcardItem(ICardItem IcardItem) {
        this.icardItem = IcardItem;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Variable id 8 is the same id setVariable accepts.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setIcardItem((ICardItem) variable);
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
        // icardItem.getIcardTitle()
        java.lang.String icardItemIcardTitle = null;
        // icardItem
        com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem icardItem = this.icardItem;
        // Built by UrlFactory from the card number; a null item passes a null card number.
        java.lang.String cardUrl = null;
        java.lang.String icardItemIcardNo = null;
        // icardItem.getEventIconUrl()
        java.lang.String icardItemEventIconUrl = null;
        // icardItem.getIcardCoverContentsColor()
        java.lang.String icardItemIcardCoverContentsColor = null;
        // icardItem.getIcardCoverContent()
        java.lang.String icardItemIcardCoverContent = null;

        // A new item (0x1) and a full invalidate (0x2) both re-read every getter. A null item
        // leaves all strings null, and those nulls are still pushed to the views below.
        if ((dirtyFlags & 0x3L) != 0) {



                if (icardItem != null) {
                    // read icardItem.getIcardNo()
                    icardItemIcardNo = icardItem.getIcardNo();
                    // read icardItem.getIcardCoverContentsColor()
                    icardItemIcardCoverContentsColor = icardItem.getIcardCoverContentsColor();
                    // read icardItem.getIcardTitle()
                    icardItemIcardTitle = icardItem.getIcardTitle();
                    // read icardItem.getEventIconUrl()
                    icardItemEventIconUrl = icardItem.getEventIconUrl();
                    // read icardItem.getIcardCoverContent()
                    icardItemIcardCoverContent = icardItem.getIcardCoverContent();
                }


                // read UrlFactory.cardImageUrl(icardItemIcardNo)
                cardUrl = com.fendatec.app.util.UrlFactory.cardImageUrl(icardItemIcardNo);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.eventIconBinding.setImageUrl(icardItemEventIconUrl);
            com.fendatec.app.binding2.ImageViewKt.setSubCardImageUrl(this.iconImage, cardUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, icardItemIcardTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.coverContentText, icardItemIcardCoverContent);
            // The cover text colour comes from the item's colour string, with warm_grey resolved
            // from resources as the extra colour argument.
            com.fendatec.app.binding2.TextViewBindingsKt.setCardTextColor(this.coverContentText, icardItemIcardCoverContentsColor, androidx.databinding.ViewDataBinding.getColorFromResource(this.coverContentText, R.color.warm_grey));
        }
        // The 140 dp square size does not depend on the item, so it is set only on invalidateAll.
        // The int cast truncates the float result of dpToPx, so 367.9 becomes 367.
        if ((dirtyFlags & 0x2L) != 0) {

            this.eventIconBinding.setImageHeight(((int) (com.fendatec.app.util.DeviceUtils.INSTANCE.dpToPx(this.getRoot().getContext(), 140.f))));
            this.eventIconBinding.setImageWidth(((int) (com.fendatec.app.util.DeviceUtils.INSTANCE.dpToPx(this.getRoot().getContext(), 140.f))));
        }
        // This call sits outside every mask, so the child applies its own pending changes,
        // including the URL and sizes set just above, on every parent pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.eventIconBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
            // The parent also reports pending work while the child has bindings it has not yet
            // applied.
            if (eventIconBinding.hasPendingBindings()) {
                return true;
            }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set here, which falls inside the 0x3 mask (so the item is re-read)
                // and also triggers the size-only block; the child is invalidated too.
                dirtyFlags = 0x2L;
        }
            eventIconBinding.invalidateAll();
        requestRebind();
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
