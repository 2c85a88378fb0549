/*
 * Binds one cart product row, in which a CartProduct variable drives the row's texts,
 * visibilities, colours and its option, coupon and not-in-list sublayouts. Nine click listeners
 * route taps back to the product or to its listener. The shared state is the bit mask mDirtyFlags:
 * setProduct, invalidateAll and changes to the three observed fields (price text, selection,
 * count) each set a bit and request a rebind. executeBindings copies and clears the mask under the
 * lock, then refreshes only the views whose bits are set. Its updateRegistration calls subscribe
 * to the product's current observable fields, which is how later changes reach onFieldChange.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.BR;
import com.fendatec.app.R;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.CartItemModel;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartCoupon;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartOption;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartProduct;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.listener.CartProductListener;

import java.util.List;

public class ItemCartProductBinding extends ItemCartProductBindingBase implements com.fendatec.app.adapter.listener.PositionClickListener.Callback {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 24 to 28 of the bindings array hold views that are located by id. Several of them are
     * passed on to the superclass constructor rather than kept here.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llItemCartProductModify, 24);
        sViewsWithIds.put(R.id.llItemCartProductCount, 25);
        sViewsWithIds.put(R.id.tvItemCartProductForOtherQuotationOption, 26);
        sViewsWithIds.put(R.id.tvItemCartProductForOtherQuotationCoupon, 27);
        sViewsWithIds.put(R.id.flItemCartProductBottomDivider, 28);
    }

    /**
     * Bits of pending work: 0x1 price field, 0x2 selection field, 0x4 count field, 0x8 product
     * replaced, 0x10 full rebind. The starting value of -1 is overwritten by the invalidateAll
     * call at the end of the constructor.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout llRoot;
    private final android.widget.ImageView ivSelect;
    private final android.widget.LinearLayout llParentCategory;
    private final android.widget.TextView tvPrice;
    private final android.widget.ImageButton ibDownCount;
    private final android.widget.TextView tvCount;
    private final android.widget.ImageButton ibUpCount;
    private final android.widget.Button btnAddOption;
    private final android.widget.LinearLayout llOptions;
    private final android.widget.Button btnAddCoupon;
    private final android.widget.LinearLayout llCoupons;
    private final android.widget.FrameLayout flBottomDivider;
    private final android.widget.TextView tvSoldOut;
    private final androidx.constraintlayout.widget.ConstraintLayout clForOtherQuotation;
    private final android.widget.TextView tvForOtherQuotationOption;
    private final android.widget.LinearLayout llNotInList;
    private final android.widget.TextView tvDeleteProduct;
    private final androidx.constraintlayout.widget.ConstraintLayout clItemClick;
    private final android.widget.TextView tvProductName;
    // callbacks
    private final android.view.View.OnClickListener mAddCouponCallback;
    private final android.view.View.OnClickListener mItemClickCallback;
    private final android.view.View.OnClickListener mChangeSelectCallback;
    private final android.view.View.OnClickListener mDownCountCallback;
    private final android.view.View.OnClickListener mUpCountCallback;
    private final android.view.View.OnClickListener mSaveToQuotationCallback;
    private final android.view.View.OnClickListener mDeleteProductCallback;
    private final android.view.View.OnClickListener mAddOptionCallback;
    private final android.view.View.OnClickListener mSaveToCartCallback;

    public ItemCartProductBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and fills a 29-slot array with the views it finds. The
        // private constructor then casts each slot to its expected view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ItemCartProductBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields this binding watches, matching local field ids
        // 0 to 2 in onFieldChange and in the updateRegistration calls.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Each captured view has its tag reset to null once the view has been taken from the
        // bindings array.
        this.productImage.setTag(null);
        this.noticeLayout.setTag(null);
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.ivSelect = (android.widget.ImageView) bindings[1];
        this.ivSelect.setTag(null);
        this.llParentCategory = (android.widget.LinearLayout) bindings[10];
        this.llParentCategory.setTag(null);
        this.tvPrice = (android.widget.TextView) bindings[11];
        this.tvPrice.setTag(null);
        this.ibDownCount = (android.widget.ImageButton) bindings[12];
        this.ibDownCount.setTag(null);
        this.tvCount = (android.widget.TextView) bindings[13];
        this.tvCount.setTag(null);
        this.ibUpCount = (android.widget.ImageButton) bindings[14];
        this.ibUpCount.setTag(null);
        this.btnAddOption = (android.widget.Button) bindings[15];
        this.btnAddOption.setTag(null);
        this.llOptions = (android.widget.LinearLayout) bindings[16];
        this.llOptions.setTag(null);
        this.btnAddCoupon = (android.widget.Button) bindings[17];
        this.btnAddCoupon.setTag(null);
        this.llCoupons = (android.widget.LinearLayout) bindings[18];
        this.llCoupons.setTag(null);
        this.flBottomDivider = (android.widget.FrameLayout) bindings[19];
        this.flBottomDivider.setTag(null);
        this.tvSoldOut = (android.widget.TextView) bindings[2];
        this.tvSoldOut.setTag(null);
        this.clForOtherQuotation = (androidx.constraintlayout.widget.ConstraintLayout) bindings[20];
        this.clForOtherQuotation.setTag(null);
        this.tvForOtherQuotationOption = (android.widget.TextView) bindings[22];
        this.tvForOtherQuotationOption.setTag(null);
        this.llNotInList = (android.widget.LinearLayout) bindings[23];
        this.llNotInList.setTag(null);
        this.tvDeleteProduct = (android.widget.TextView) bindings[3];
        this.tvDeleteProduct.setTag(null);
        this.clItemClick = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.clItemClick.setTag(null);
        this.tvProductName = (android.widget.TextView) bindings[8];
        this.tvProductName.setTag(null);
        this.categoryText.setTag(null);
        this.saveToQuotationText.setTag(null);
        this.saveToCartText.setTag(null);
        // setRootTag stores this binding on the root view so that the binding can be found again
        // from that view.
        setRootTag(root);
        // listeners
        mAddCouponCallback = new com.fendatec.app.adapter.listener.PositionClickListener(this, 9);
        mItemClickCallback = new com.fendatec.app.adapter.listener.PositionClickListener(this, 5);
        mChangeSelectCallback = new com.fendatec.app.adapter.listener.PositionClickListener(this, 1);
        mDownCountCallback = new com.fendatec.app.adapter.listener.PositionClickListener(this, 6);
        mUpCountCallback = new com.fendatec.app.adapter.listener.PositionClickListener(this, 7);
        mSaveToQuotationCallback = new com.fendatec.app.adapter.listener.PositionClickListener(this, 3);
        mDeleteProductCallback = new com.fendatec.app.adapter.listener.PositionClickListener(this, 2);
        mAddOptionCallback = new com.fendatec.app.adapter.listener.PositionClickListener(this, 8);
        mSaveToCartCallback = new com.fendatec.app.adapter.listener.PositionClickListener(this, 4);
        // Setting the full-rebind bit makes the first executeBindings pass fill every view and
        // attach all nine click listeners.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the product. Any other id leaves the binding untouched and returns
        // false.
        if (2 == variableId) {
            setProduct((com.fendatec.app.cleanarchitecture.presentation.model.cart.CartProduct) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setProduct(com.fendatec.app.cleanarchitecture.presentation.model.cart.CartProduct product) {
        // The field is written before the bit is set, so the rebind that follows reads the new
        // product. A null product is accepted: executeBindings then shows defaults, for example
        // the sold-out label visible, the add-option and add-coupon buttons gone, and the count
        // "0".
        this.cartProduct = product;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that variable 2, the product, changed, before the rebind
        // is requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from setProduct, invalidateAll or a field change, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR, because every section of
                // executeBindings also runs on 0x10, so the narrower bits would add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls in executeBindings: 0 price text, 1
        // selection, 2 count. An unknown id returns false and leaves the mask unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeStrCartPriceField((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeSelectField((androidx.databinding.ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onChangeCountField((androidx.databinding.ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStrCartPriceField(androidx.databinding.ObservableField<String> StrCartPriceField, int fieldId) {
        // Only a whole-value change (BR._all) marks the price bit. Returning true makes the base
        // class schedule a rebind, while false ignores the notification.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectField(androidx.databinding.ObservableField<Boolean> SelectField, int fieldId) {
        // Same rule as for the price field, setting bit 0x2 so that the next pass refreshes only
        // the selection icon.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCountField(androidx.databinding.ObservableField<Integer> CountField, int fieldId) {
        // Same rule again with bit 0x4, which makes the next pass refresh only the count text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared inside the lock. A change that arrives while the
            // views are being updated therefore sets a fresh bit and triggers another pass instead
            // of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String cartPrice = null;
        boolean hasOptions = false;
        int notInListSize = 0;
        boolean productAvailable = false;
        int productAvailableViewGONEViewVISIBLE = 0;
        int notInListEmptyViewGONEViewVISIBLE = 0;
        boolean categoryCountInt1 = false;
        boolean parentCategoryCodeEqualsWd = false;
        androidx.databinding.ObservableField<String> strCartPriceField = null;
        int saveToCartTextColor = 0;
        String imageUrl = null;
        List<CartItemModel.CartItemCategoryModel> notInList = null;
        String parentCategoryCode = null;
        String categoryName = null;
        List<CartCoupon> coupons = null;
        int hasOptionsViewVISIBLEViewGONE = 0;
        String productName = null;
        boolean coupon = false;
        String entName = null;
        String format = null;
        int categoryCount = 0;
        androidx.databinding.ObservableField<Integer> countField = null;
        androidx.databinding.ObservableField<Boolean> selectField = null;
        int hasCouponViewVISIBLEViewGONE = 0;
        int saveToQuotationTextColor = 0;
        boolean categoryBottom = false;
        int categoryBottomViewGONEViewVISIBLE = 0;
        int categoryBottomViewVISIBLEViewGONE = 0;
        int parentCategoryCodeEqualsWdViewGONEViewVISIBLE = 0;
        int categoryCountInt1ViewVISIBLEViewGONE = 0;
        String countFieldValueOf = null;
        boolean notInListNull = false;
        boolean notInListEmpty = false;
        List<CartOption> options = null;
        boolean selectFieldBooleanValue = false;
        // The product is read once into a local, so the whole pass works on one object even if
        // setProduct runs meanwhile.
        CartProduct product = cartProduct;

        // 0x1f covers every input bit. When none is set, nothing is read and the sections below
        // see only their defaults.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Product-level values are read only when the product changed or a full rebind is due
            // (0x18). With a null product every value keeps its default of null, false or 0.
            if ((dirtyFlags & 0x18L) != 0) {
                    if (product != null) {
                        // read product.notInList
                        notInList = product.getNotInList();
                        // read product.imageUrl
                        imageUrl = product.getImageUrl();
                        // read product.parentCategoryCode
                        parentCategoryCode = product.getParentCategoryCode();
                        // read product.coupons
                        coupons = product.getCoupons();
                        // read product.categoryCount
                        categoryCount = product.getCategoryCount();
                        // read product.isOption()
                        hasOptions = product.isOption();
                        // read product.productName
                        productName = product.getProductName();
                        // read product.isCoupon()
                        coupon = product.isCoupon();
                        // read product.entName
                        entName = product.getEntName();
                        // read product.categoryName
                        categoryName = product.getCategoryName();
                        // read product.categoryBottom
                        categoryBottom = product.getCategoryBottom();
                        // read product.options
                        options = product.getOptions();
                        // read product.isAvailable()
                        productAvailable = product.isAvailable();
                    }
                // The bits ORed into the local dirtyFlags from here on record which branch each
                // condition took. They last only for this pass, because mDirtyFlags has already
                // been cleared.
                if ((dirtyFlags & 0x18L) != 0) {
                    if(hasOptions) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    if(coupon) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    if(categoryBottom) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x800000L;
                    }
                }
                // In the ternaries below, 0x0 is View.VISIBLE and 0x8 is View.GONE. For example,
                // productAvailable false gives the sold-out label 0x0, so it is shown.
                if ((dirtyFlags & 0x18L) != 0) {
                    if(productAvailable) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read notInList == null
                    notInListNull = (notInList) == (null);
                    // read product.categoryCount == 1
                    categoryCountInt1 = (categoryCount) == (1);

                    // read product.isOption() ? View.VISIBLE : View.GONE
                    hasOptionsViewVISIBLEViewGONE = ((hasOptions) ? (0x0) : (0x8));
                    // read product.isCoupon() ? View.VISIBLE : View.GONE
                    hasCouponViewVISIBLEViewGONE = ((coupon) ? (0x0) : (0x8));
                    // read the formatted category text
                    format = categoryText.getResources().getString(R.string.product_category_format, categoryName, entName);
                    // read product.categoryBottom ? View.GONE : View.VISIBLE
                    categoryBottomViewGONEViewVISIBLE = ((categoryBottom) ? (0x8) : (0x0));
                    // read product.categoryBottom ? View.VISIBLE : View.GONE
                    categoryBottomViewVISIBLEViewGONE = ((categoryBottom) ? (0x0) : (0x8));
                    // An available product gets warm_grey text on the save-to-cart action, an
                    // unavailable one gets very_light_pink_nine. The same choice follows for
                    // save-to-quotation, and both actions are enabled from productAvailable.
                    saveToCartTextColor = ((productAvailable) ? (ViewDataBinding.getColorFromResource(saveToCartText, R.color.warm_grey)) : (ViewDataBinding.getColorFromResource(saveToCartText, R.color.very_light_pink_nine)));
                    // read product.isAvailable() ? View.GONE : View.VISIBLE
                    productAvailableViewGONEViewVISIBLE = ((productAvailable) ? (0x8) : (0x0));
                    saveToQuotationTextColor = ((productAvailable) ? (ViewDataBinding.getColorFromResource(saveToQuotationText, R.color.warm_grey)) : (ViewDataBinding.getColorFromResource(saveToQuotationText, R.color.very_light_pink_nine)));
                // A non-null notInList sets bit 0x20, which later gates the call to size(). A null
                // list sets 0x40 and is treated as empty without calling size().
                if ((dirtyFlags & 0x18L) != 0) {
                    if(notInListNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // Exactly one category shows tvForOtherQuotationOption, while a count of 0, 2 or
                // more hides it.
                if ((dirtyFlags & 0x18L) != 0) {
                    if(categoryCountInt1) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read product.parentCategoryCode != null ? product.parentCategoryCode.equals("웨딩컬렉션") : false
                    if (parentCategoryCode != null) {
                        // The null check leaves the flag false when there is no parent category
                        // code. When the code equals this fixed value llParentCategory is hidden;
                        // otherwise it is shown.
                        parentCategoryCodeEqualsWd = parentCategoryCode.equals("\uc6e8\ub529\uceec\ub809\uc158");
                    }
                if ((dirtyFlags & 0x18L) != 0) {
                    if(parentCategoryCodeEqualsWd) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                    // read product.categoryCount == 1 ? View.VISIBLE : View.GONE
                    categoryCountInt1ViewVISIBLEViewGONE = ((categoryCountInt1) ? (0x0) : (0x8));
                    // read parentCategoryCodeEqualsWd ? View.GONE : View.VISIBLE
                    parentCategoryCodeEqualsWdViewGONEViewVISIBLE = ((parentCategoryCodeEqualsWd) ? (0x8) : (0x0));
            }
            // The price section runs on 0x1, 0x8 or 0x10. The field is fetched again from the
            // product and registered at local id 0, which moves the subscription to whatever field
            // object the current product holds, or drops it when there is none.
            if ((dirtyFlags & 0x19L) != 0) {


                    if (product != null) {
                        // read product.strCartPriceField
                        strCartPriceField = product.getStrCartPriceField();
                    }
                    updateRegistration(0, strCartPriceField);


                    if (strCartPriceField != null) {
                        // read product.strCartPriceField.get()
                        cartPrice = strCartPriceField.get();
                    }
            }
            // The selection section follows the same pattern at local id 1. safeUnbox turns a
            // missing Boolean into false, so the icon shows unselected when the field or its value
            // is null.
            if ((dirtyFlags & 0x1aL) != 0) {
                    Boolean selectFieldGet = null;


                    if (product != null) {
                        // read product.isSelectField()
                        selectField = product.isSelectField();
                    }
                    updateRegistration(1, selectField);


                    if (selectField != null) {
                        // read product.isSelectField().get()
                        selectFieldGet = selectField.get();
                    }


                    // read product.isSelectField().get() as boolean
                    selectFieldBooleanValue = ViewDataBinding.safeUnbox(selectFieldGet);
            }
            // The count section uses local id 2. A missing Integer unboxes to 0, so tvCount then
            // shows "0".
            if ((dirtyFlags & 0x1cL) != 0) {
                    Integer countFieldGet = null;


                    if (product != null) {
                        // read product.countField
                        countField = product.getCountField();
                    }
                    updateRegistration(2, countField);


                    if (countField != null) {
                        // read product.countField.get()
                        countFieldGet = countField.get();
                    }


                    // read String.valueOf(product.countField.get() as int)
                    countFieldValueOf = String.valueOf(ViewDataBinding.safeUnbox(countFieldGet));
            }
        }

        // This block runs only when bit 0x20 was set in this pass, that is, when the product's
        // notInList is non-null.
        if ((dirtyFlags & 0x20L) != 0) {

                // read notInList.size()
                notInListSize = notInList != null ? notInList.size() : 0;

            // read notInList.size() == 0
            notInListEmpty = (notInListSize) == (0);
        }
        // Null and empty lists both hide noticeLayout. For example, a list of 2 entries gives
        // notInListNull false, size 2, notInListEmpty false and visibility 0x0, so the notice is
        // shown.
        if ((dirtyFlags & 0x18L) != 0) {


                // read notInList == null || notInList.size() == 0
                notInListEmpty = (notInListNull) ? true : notInListEmpty;
            if ((dirtyFlags & 0x18L) != 0) {
                if(notInListEmpty) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }


                // read notInListEmpty ? View.GONE : View.VISIBLE
                notInListEmptyViewGONEViewVISIBLE = ((notInListEmpty) ? (0x8) : (0x0));
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            // Product-wide view updates run on 0x8 or 0x10. The options, coupons and not-in-list
            // lists go to the CartLayoutsKt helpers with their container views, and those lists
            // are null when there is no product.
            com.fendatec.app.binding2.ImageViewKt.setImageUrl(this.productImage, imageUrl);
            this.noticeLayout.setVisibility(notInListEmptyViewGONEViewVISIBLE);
            this.llParentCategory.setVisibility(parentCategoryCodeEqualsWdViewGONEViewVISIBLE);
            this.btnAddOption.setVisibility(hasOptionsViewVISIBLEViewGONE);
            com.fendatec.app.binding2.CartLayoutsKt.addOptions(this.llOptions, options);
            this.btnAddCoupon.setVisibility(hasCouponViewVISIBLEViewGONE);
            com.fendatec.app.binding2.CartLayoutsKt.addCoupons(this.llCoupons, coupons);
            // categoryBottom swaps two views: true hides the bottom divider and shows
            // clForOtherQuotation, and false does the reverse.
            this.flBottomDivider.setVisibility(categoryBottomViewGONEViewVISIBLE);
            this.tvSoldOut.setVisibility(productAvailableViewGONEViewVISIBLE);
            this.clForOtherQuotation.setVisibility(categoryBottomViewVISIBLEViewGONE);
            this.tvForOtherQuotationOption.setVisibility(categoryCountInt1ViewVISIBLEViewGONE);
            com.fendatec.app.binding2.CartLayoutsKt.addNotInList(this.llNotInList, notInList);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductName, productName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryText, format);
            // Both save actions are enabled only for an available product, each paired with the
            // text colour chosen earlier from the same flag.
            com.fendatec.app.binding2.TextViewBindingsKt.setEnable(this.saveToQuotationText, productAvailable);
            this.saveToQuotationText.setTextColor(saveToQuotationTextColor);
            com.fendatec.app.binding2.TextViewBindingsKt.setEnable(this.saveToCartText, productAvailable);
            this.saveToCartText.setTextColor(saveToCartTextColor);
        }
        // The selection icon follows selectFieldBooleanValue whenever the product, the selection
        // field or the full-rebind bit changed.
        if ((dirtyFlags & 0x1aL) != 0) {

            com.fendatec.app.binding2.ImageViewKt.setSelectedState(this.ivSelect, selectFieldBooleanValue);
        }
        // Listeners are attached only on a full rebind, first from the constructor's
        // invalidateAll. They need no later update because each one reads the current product at
        // click time.
        if ((dirtyFlags & 0x10L) != 0) {

            this.ivSelect.setOnClickListener(mChangeSelectCallback);
            this.ibDownCount.setOnClickListener(mDownCountCallback);
            this.ibUpCount.setOnClickListener(mUpCountCallback);
            this.btnAddOption.setOnClickListener(mAddOptionCallback);
            this.btnAddCoupon.setOnClickListener(mAddCouponCallback);
            this.tvDeleteProduct.setOnClickListener(mDeleteProductCallback);
            this.clItemClick.setOnClickListener(mItemClickCallback);
            this.saveToQuotationText.setOnClickListener(mSaveToQuotationCallback);
            this.saveToCartText.setOnClickListener(mSaveToCartCallback);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The price text is refreshed on 0x1, 0x8 or 0x10, and is set to null when there is no
            // product or no price field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, cartPrice);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The count text is refreshed on 0x4, 0x8 or 0x10, using the string form of the
            // unboxed count.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, countFieldValueOf);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        CartProduct product = cartProduct;
        // The product was read once above so that a concurrent setProduct cannot swap it
        // mid-dispatch. Every case does nothing when the product is null.
        CartProductListener productListener = null;

        // sourceId is the id given to the PositionClickListener that received the click. An id
        // with no case is ignored.
        switch(sourceId) {
            // Add coupon needs both the product and its listener, and passes the cart item number
            // and the product number.
            case 9: {
                if (product != null) {
                        // product.listener
                        productListener = product.getListener();

                        if (productListener != null) {
                            // listener.addCoupon(product.cartItemNo, product.productNo)
                            productListener.addCoupon(product.getCartItemNo(),product.getProductNo());
                        }
                }
                break;
            }
            // Item click and the next three cases call the product directly and need no listener.
            // Only item click receives the clicked view.
            case 5: {
                if (product != null) {
                        // product.onItemClick(view)
                        product.onItemClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                if (product != null) {
                        // product.changeSelect()
                        product.changeSelect();
                }
                break;
            }
            case 6: {
                if (product != null) {
                        // product.downCount()
                        product.downCount();
                }
                break;
            }
            case 7: {
                if (product != null) {
                        // product.upCount()
                        product.upCount();
                }
                break;
            }
            // Save to quotation, delete, add option and save to cart all go through the product's
            // listener and are skipped if it is null. Add option alone passes the product number
            // instead of the cart item number.
            case 3: {
                if (product != null) {
                        // product.listener
                        productListener = product.getListener();

                        if (productListener != null) {
                            // listener.saveToQuotation(product.cartItemNo)
                            productListener.saveToQuotation(product.getCartItemNo());
                        }
                }
                break;
            }
            case 2: {
                if (product != null) {
                        // product.listener
                        productListener = product.getListener();

                        if (productListener != null) {
                            // listener.deleteProduct(product.cartItemNo)
                            productListener.deleteProduct(product.getCartItemNo());
                        }
                }
                break;
            }
            case 8: {
                if (product != null) {
                        // product.listener
                        productListener = product.getListener();

                        if (productListener != null) {
                            // listener.addOption(product.productNo)
                            productListener.addOption(product.getProductNo());
                        }
                }
                break;
            }
            case 4: {
                if (product != null) {
                        // product.listener
                        productListener = product.getListener();

                        if (productListener != null) {
                            // listener.saveToCart(product.cartItemNo)
                            productListener.saveToCart(product.getCartItemNo());
                        }
                }
                break;
            }
        }
    }
}
