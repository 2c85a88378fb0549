/*
 * Binds one quotation row, held in the inherited mQuotationContent, to fourteen mapped views.
 * These are price, date and title texts, a horizontal picture strip with a progress bar, delete,
 * save and cart buttons with their containers, and a selection check box passed to the base class.
 * Three observable fields of the model (selection, scroll listener, scroll position) are
 * registered as local fields 0 to 2 and mark bits 0x1, 0x2 and 0x4 when they change.
 * setQuotationContent marks 0x8 and invalidateAll marks 0x10. executeBindings updates only the
 * view groups whose mask shares a set bit. All six click listeners call back into onItemClick with
 * a source id that picks the action.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.quotation.QuotationContent;

public class QuotationContentBinding extends QuotationContentBaseBinding implements com.fendatec.app.adapter.listener.PositionClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView priceText;
    private final android.widget.HorizontalScrollView scrollView;
    private final android.widget.LinearLayout picturesLayout;
    private final android.widget.ProgressBar progressBar;
    private final android.widget.TextView dateText;
    private final android.widget.TextView deleteButton;
    private final android.widget.FrameLayout deleteContainer;
    private final android.widget.TextView saveButton;
    private final android.widget.FrameLayout saveContainer;
    private final android.widget.TextView cartButton;
    private final android.widget.LinearLayout itemLayout;
    private final android.widget.TextView titleText;
    // listeners
    private final android.view.View.OnClickListener layoutClickListener;
    private final android.view.View.OnClickListener saveClickListener;
    private final android.view.View.OnClickListener selectClickListener;
    private final android.view.View.OnClickListener cartClickListener;
    private final android.view.View.OnClickListener deleteClickListener;
    private final android.view.View.OnClickListener pictureClickListener;

    public QuotationContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 14 views. Index 1 is the check box given to the base constructor,
        // and the other indices fill the final fields in the order the casts below use.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private QuotationContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable local fields, matching the updateRegistration slots 0, 1 and 2 in
        // executeBindings.
        super(bindingComponent, root, 3
                , (android.widget.ImageView) bindings[1]
                );
        this.ivItemQuotationContentCheckBox.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceText = (android.widget.TextView) bindings[10];
        this.priceText.setTag(null);
        this.scrollView = (android.widget.HorizontalScrollView) bindings[11];
        this.scrollView.setTag(null);
        this.picturesLayout = (android.widget.LinearLayout) bindings[12];
        this.picturesLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[13];
        this.progressBar.setTag(null);
        this.dateText = (android.widget.TextView) bindings[2];
        this.dateText.setTag(null);
        this.deleteButton = (android.widget.TextView) bindings[3];
        this.deleteButton.setTag(null);
        this.deleteContainer = (android.widget.FrameLayout) bindings[4];
        this.deleteContainer.setTag(null);
        this.saveButton = (android.widget.TextView) bindings[5];
        this.saveButton.setTag(null);
        this.saveContainer = (android.widget.FrameLayout) bindings[6];
        this.saveContainer.setTag(null);
        this.cartButton = (android.widget.TextView) bindings[7];
        this.cartButton.setTag(null);
        this.itemLayout = (android.widget.LinearLayout) bindings[8];
        this.itemLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[9];
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        this.layoutClickListener = new com.fendatec.app.adapter.listener.PositionClickListener(this, 5);
        this.saveClickListener = new com.fendatec.app.adapter.listener.PositionClickListener(this, 3);
        this.selectClickListener = new com.fendatec.app.adapter.listener.PositionClickListener(this, 1);
        this.cartClickListener = new com.fendatec.app.adapter.listener.PositionClickListener(this, 4);
        this.deleteClickListener = new com.fendatec.app.adapter.listener.PositionClickListener(this, 2);
        this.pictureClickListener = new com.fendatec.app.adapter.listener.PositionClickListener(this, 6);
        // Replaces the all-ones starting flags with 0x10, which alone reaches every update block,
        // so the first pass attaches the listeners and binds every value.
        invalidateAll();
    }

    /**
     * The selection field changed (fieldId 0 means the whole value), so 0x1 is marked and only the
     * check box state is refreshed.
     */
    private boolean onChangeSelectField(androidx.databinding.ObservableField<Boolean> Field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The scroll listener field changed, so 0x2 is marked and only the scroll view's listener is
     * reapplied.
     */
    private boolean onChangeScrollListener(androidx.databinding.ObservableField<View.OnScrollChangeListener> Field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The scroll position field changed, so 0x4 is marked and only the progress bar is updated;
     * for example, a new value of 120 ends in progressBar.setProgress(120).
     */
    private boolean onChangeScrollXField(androidx.databinding.ObservableField<Integer> Field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Each case reads the model into a local, so a concurrent setQuotationContent cannot change it
     * between the null check and the call. A null model, or a null listener where one is needed,
     * makes the click do nothing.
     */
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // quotationContent
        com.fendatec.app.cleanarchitecture.presentation.model.quotation.QuotationContent quotationContent = null;
        // quotationContent != null
        boolean quotationContentJavaLangObjectNull = false;
        // quotationContent.getListener()
        com.fendatec.app.cleanarchitecture.presentation.model.quotation.listener.QuotationContentListener quotationContentListener = null;
        // quotationContent.getListener() != null
        boolean quotationContentListenerJavaLangObjectNull = false;

        switch (sourceId) {
            // Selection is toggled on the model itself and does not go through the listener.
            case 1: {
                // quotationContent
                quotationContent = mQuotationContent;
                // quotationContent != null
                quotationContentJavaLangObjectNull = (quotationContent) != (null);

                if (quotationContentJavaLangObjectNull) {
                    // quotationContent.changeSelect()
                    quotationContent.changeSelect();
                }
                break;
            }
            case 2: {
                // quotationContent
                quotationContent = mQuotationContent;
                // quotationContent != null
                quotationContentJavaLangObjectNull = (quotationContent) != (null);

                // Delete, save and cart each pass only the quotation number to the listener.
                if (quotationContentJavaLangObjectNull) {
                    // quotationContent.getListener()
                    quotationContentListener = quotationContent.getListener();
                    // quotationContent.getListener() != null
                    quotationContentListenerJavaLangObjectNull = (quotationContentListener) != (null);

                    if (quotationContentListenerJavaLangObjectNull) {
                        quotationContentListener.deleteQuotationItem(quotationContent.getQuotationNo());
                    }
                }
                break;
            }
            case 3: {
                // quotationContent
                quotationContent = mQuotationContent;
                // quotationContent != null
                quotationContentJavaLangObjectNull = (quotationContent) != (null);

                if (quotationContentJavaLangObjectNull) {
                    // quotationContent.getListener()
                    quotationContentListener = quotationContent.getListener();
                    // quotationContent.getListener() != null
                    quotationContentListenerJavaLangObjectNull = (quotationContentListener) != (null);

                    if (quotationContentListenerJavaLangObjectNull) {
                        quotationContentListener.saveToMyQuotation(quotationContent.getQuotationNo());
                    }
                }
                break;
            }
            case 4: {
                // quotationContent
                quotationContent = mQuotationContent;
                // quotationContent != null
                quotationContentJavaLangObjectNull = (quotationContent) != (null);

                if (quotationContentJavaLangObjectNull) {
                    // quotationContent.getListener()
                    quotationContentListener = quotationContent.getListener();
                    // quotationContent.getListener() != null
                    quotationContentListenerJavaLangObjectNull = (quotationContentListener) != (null);

                    if (quotationContentListenerJavaLangObjectNull) {
                        quotationContentListener.saveQuotationToMyCart(quotationContent.getQuotationNo());
                    }
                }
                break;
            }
            // The item layout click (5) and the pictures layout click (6) make the same listener
            // call, with the clicked view, the quotation number and the modify flag.
            case 5: {
                // quotationContent
                quotationContent = mQuotationContent;
                // quotationContent != null
                quotationContentJavaLangObjectNull = (quotationContent) != (null);

                if (quotationContentJavaLangObjectNull) {
                    // quotationContent.getListener()
                    quotationContentListener = quotationContent.getListener();
                    // quotationContent.getListener() != null
                    quotationContentListenerJavaLangObjectNull = (quotationContentListener) != (null);

                    if (quotationContentListenerJavaLangObjectNull) {
                        quotationContentListener.onItemClick(callbackArg_0, quotationContent.getQuotationNo(), quotationContent.isModify());
                    }
                }
                break;
            }
            case 6: {
                // quotationContent
                quotationContent = mQuotationContent;
                // quotationContent != null
                quotationContentJavaLangObjectNull = (quotationContent) != (null);

                if (quotationContentJavaLangObjectNull) {
                    // quotationContent.getListener()
                    quotationContentListener = quotationContent.getListener();
                    // quotationContent.getListener() != null
                    quotationContentListenerJavaLangObjectNull = (quotationContentListener) != (null);

                    if (quotationContentListenerJavaLangObjectNull) {
                        quotationContentListener.onItemClick(callbackArg_0, quotationContent.getQuotationNo(), quotationContent.isModify());
                    }
                }
                break;
            }
        }
    }

    public void setQuotationContent(QuotationContent QuotationContent) {
        // Bit 0x8 reaches every model-dependent block (masks 0x18, 0x19, 0x1a, 0x1c). A new model
        // therefore re-reads all getters and moves all three observable registrations to the new
        // model's fields.
        this.mQuotationContent = QuotationContent;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Only variable id 2 is accepted, the same id setQuotationContent notifies; any other id
     * returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setQuotationContent((QuotationContent) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 selection, 1 scroll listener, 2
        // scroll position.
        switch (localFieldId) {
            case 0 :
                return onChangeSelectField((androidx.databinding.ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeScrollListener((androidx.databinding.ObservableField<View.OnScrollChangeListener>) object, fieldId);
            case 2 :
                return onChangeScrollXField((androidx.databinding.ObservableField<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock; a change that arrives while the views
        // are being set marks new bits and is picked up by the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // quotationContent.getStrPrice()
        java.lang.String quotationContentStrPrice = null;
        // quotationContent.getTitle()
        java.lang.String quotationContentTitle = null;
        // quotationContent.getDate()
        java.lang.String quotationContentDate = null;
        // quotationContent
        com.fendatec.app.cleanarchitecture.presentation.model.quotation.QuotationContent quotationContent = mQuotationContent;
        androidx.databinding.ObservableField<View.OnScrollChangeListener> quotationContentGetScrollListenerF = null;
        // quotationContent.isModify()
        boolean quotationContentModify = false;
        java.lang.Integer quotationContentScrollXFieldB_1 = null;
        int quotationContentScrollXFieldB = 0;
        androidx.databinding.ObservableField<Integer> quotationContentScrollXField = null;
        androidx.databinding.ObservableField<Boolean> quotationContentSelectField = null;
        boolean quotationContentSelectFieldB = false;
        // quotationContent.isModify() ? View.VISIBLE : View.GONE
        int quotationContentModifyViewVISIBLE = 0;
        // quotationContent.isModify() ? View.GONE : View.VISIBLE
        int quotationContentModifyViewGONE = 0;
        java.lang.Boolean quotationContentSelectFieldB_1 = null;
        // quotationContent.getPictures()
        java.util.List<java.lang.String> quotationContentPictures = null;
        android.view.View.OnScrollChangeListener quotationContentGetScrollListenerB = null;
        // quotationContent.getNames()
        java.util.List<java.lang.String> quotationContentNames = null;

        // 0x1f is the union of all five bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {



            // 0x18 means a new model (0x8) or a full invalidate (0x10); observable changes alone
            // (0x1, 0x2, 0x4) do not re-read these plain getters.
            if ((dirtyFlags & 0x18L) != 0) {

                if (quotationContent != null) {
                    // read quotationContent.getStrPrice()
                    quotationContentStrPrice = quotationContent.getStrPrice();
                    // read quotationContent.getTitle()
                    quotationContentTitle = quotationContent.getTitle();
                    // read quotationContent.getNames()
                    quotationContentNames = quotationContent.getNames();
                    // read quotationContent.getDate()
                    quotationContentDate = quotationContent.getDate();
                    // read quotationContent.getPictures()
                    quotationContentPictures = quotationContent.getPictures();
                    // read quotationContent.isModify()
                    quotationContentModify = quotationContent.isModify();
                }
                if((dirtyFlags & 0x18L) != 0) {
                    // A null model leaves isModify false, which shows the save pair and hides the
                    // delete pair.
                    if(quotationContentModify) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }


                // read quotationContent.isModify() ? View.VISIBLE : View.GONE
                quotationContentModifyViewVISIBLE = ((quotationContentModify) ? (View.VISIBLE) : (View.GONE));
                // read quotationContent.isModify() ? View.GONE : View.VISIBLE
                quotationContentModifyViewGONE = ((quotationContentModify) ? (View.GONE) : (View.VISIBLE));
            }

            // 0x19 adds the selection bit. Slot 0 is re-registered on the current model's
            // selection field, or unregistered with null, and safeUnbox then turns a null value
            // into false.
            if ((dirtyFlags & 0x19L) != 0) {


                    if (quotationContent != null) {
                        // read quotationContent.isSelectField()
                        quotationContentSelectField = quotationContent.isSelectField();
                    }
                updateRegistration(0, quotationContentSelectField);


                if (quotationContentSelectField != null) {
                    // read quotationContent.isSelectField().get()
                    quotationContentSelectFieldB_1 = quotationContentSelectField.get();
                }


                // read quotationContent.isSelectField().get() ?: false
                quotationContentSelectFieldB = androidx.databinding.ViewDataBinding.safeUnbox(quotationContentSelectFieldB_1);
            }
            // 0x1a adds the listener-field bit; a null model, field or value gives a null
            // listener, which is passed to setScrollListener.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (quotationContent != null) {
                        // read quotationContent.getScrollListener()
                        quotationContentGetScrollListenerF = quotationContent.getScrollListener();
                    }
                updateRegistration(1, quotationContentGetScrollListenerF);


                if (quotationContentGetScrollListenerF != null) {
                    // read quotationContent.getScrollListener().get()
                    quotationContentGetScrollListenerB = quotationContentGetScrollListenerF.get();
                }
            }
            // 0x1c adds the scroll-position bit; a null Integer unboxes to 0, so the progress bar
            // is set to 0 when the model or field is missing.
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (quotationContent != null) {
                        // read quotationContent.getScrollXField()
                        quotationContentScrollXField = quotationContent.getScrollXField();
                    }
                updateRegistration(2, quotationContentScrollXField);


                if (quotationContentScrollXField != null) {
                    // read quotationContent.getScrollXField().get()
                    quotationContentScrollXFieldB_1 = quotationContentScrollXField.get();
                }


                // read quotationContent.getScrollXField().get() ?: 0
                quotationContentScrollXFieldB = androidx.databinding.ViewDataBinding.safeUnbox(quotationContentScrollXFieldB_1);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            com.fendatec.app.binding2.ImageViewKt.setSelectedState(this.ivItemQuotationContentCheckBox, quotationContentSelectFieldB);
        }
        // The listeners never change, so they are attached only on invalidateAll (0x10), including
        // the call made from the constructor.
        if ((dirtyFlags & 0x10L) != 0) {

            this.ivItemQuotationContentCheckBox.setOnClickListener(this.selectClickListener);
            this.picturesLayout.setOnClickListener(this.pictureClickListener);
            this.deleteButton.setOnClickListener(this.deleteClickListener);
            this.saveButton.setOnClickListener(this.saveClickListener);
            this.cartButton.setOnClickListener(this.cartClickListener);
            this.itemLayout.setOnClickListener(this.layoutClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, quotationContentStrPrice);
            // addProducts receives the pictures and names lists from the same model, and
            // setPictureMax receives the pictures list. Both run only for a new model or on
            // invalidate.
            com.fendatec.app.binding2.CartLayoutsKt.addProducts(this.picturesLayout, quotationContentPictures, quotationContentNames);
            com.fendatec.app.binding2.ProgressBindingsKt.setPictureMax(this.progressBar, quotationContentPictures);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, quotationContentDate);
            // In modify mode the delete button and container are VISIBLE and the save pair is
            // GONE; otherwise the reverse.
            this.deleteButton.setVisibility(quotationContentModifyViewVISIBLE);
            this.deleteContainer.setVisibility(quotationContentModifyViewVISIBLE);
            this.saveButton.setVisibility(quotationContentModifyViewGONE);
            this.saveContainer.setVisibility(quotationContentModifyViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, quotationContentTitle);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            com.fendatec.app.binding2.HorizontalScrollViewKt.setScrollListener(this.scrollView, quotationContentGetScrollListenerB);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.progressBar.setProgress(quotationContentScrollXFieldB);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, because 0x10 alone already falls inside every
                // mask checked by executeBindings.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
