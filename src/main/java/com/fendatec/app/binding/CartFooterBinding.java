/*
 * Binds a CartFooter to a footer layout of nine buttons and three containers. Each button gets a
 * PositionClickListener built with this binding as its callback and the button's slot number.
 * onItemClick turns that number into a call on the footer's CartClickItemListener. setFooter only
 * stores the footer and marks it dirty; the views change only when the invalidation bit makes
 * executeBindings attach the listeners. Because the footer is read at click time, a new footer
 * takes effect without a rebind.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendatec.app.R;
import com.fendatec.app.adapter.listener.PositionClickListener;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartFooter;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.listener.CartClickItemListener;

public class CartFooterBinding extends CartFooterBindingBase implements PositionClickListener.Callback { 

    /**
     * Null, since this layout has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps three container ids to slots 10 to 12, so mapBindings finds them by id instead of by
     * binding tag; they are then handed to the base constructor.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * 0x1 marks a new footer and 0x2 a full invalidation; every read and write happens under
     * synchronized(this).
     */
    private long mDirtyFlags;

    private final LinearLayout rootLayout;
    private final Button deleteButton1;
    private final Button quotationButton1;
    private final Button chattingButton;
    private final Button cartListButton;
    private final Button nextButton;
    private final Button deleteButton2;
    private final Button cartButton1;
    private final Button cartButton2;
    private final Button quotationButton2;
    
    /**
     * Created once in the constructor; each listener reports its own number to onItemClick,
     * matching the slot of the button it is attached to.
     */
    private final android.view.View.OnClickListener quotationListener2;
    private final android.view.View.OnClickListener cartListener1;
    private final android.view.View.OnClickListener cartListener2;
    private final android.view.View.OnClickListener nextListener;
    private final android.view.View.OnClickListener deleteListener2;
    private final android.view.View.OnClickListener chattingListener;
    private final android.view.View.OnClickListener cartListListener;
    private final android.view.View.OnClickListener deleteListener1;
    private final android.view.View.OnClickListener quotationListener1;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llItemCartFooterCart, 10);
        sViewsWithIds.put(R.id.llItemCartFooterMyEstimate, 11);
        sViewsWithIds.put(R.id.llItemCartFooterOtherEstimate, 12);
    }
    
    public CartFooterBinding(DataBindingComponent view, View root) {
        // Thirteen slots: the root at 0, the buttons at 1 to 9 and the containers at 10 to 12.
        this(view, root, mapBindings(view, root, 13, sIncludes, sViewsWithIds));
    }

    private CartFooterBinding(DataBindingComponent view, View root, Object[] bindings) {
        // Zero watched local fields, so onFieldChange is never given an index to route.
        super(view, root, 0
            , (LinearLayout) bindings[10], (LinearLayout) bindings[11], (LinearLayout) bindings[12]);
        mDirtyFlags = -1;

        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        deleteButton1 = (Button) bindings[1];
        deleteButton1.setTag(null);
        quotationButton1 = (Button) bindings[2];
        quotationButton1.setTag(null);
        chattingButton = (Button) bindings[3];
        chattingButton.setTag(null);
        cartListButton = (Button) bindings[4];
        cartListButton.setTag(null);
        nextButton = (Button) bindings[5];
        nextButton.setTag(null);
        deleteButton2 = (Button) bindings[6];
        deleteButton2.setTag(null);
        cartButton1 = (Button) bindings[7];
        cartButton1.setTag(null);
        cartButton2 = (Button) bindings[8];
        cartButton2.setTag(null);
        quotationButton2 = (Button) bindings[9];
        quotationButton2.setTag(null);

        setRootTag(root);

        // The numbers match the button slots: 1 and 6 delete, 2 and 9 save to quotation, 3 opens
        // chatting, 4 the cart list, 5 goes next, 7 and 8 save to cart. The listeners must exist
        // before invalidateAll schedules the pass that attaches them.
        quotationListener2 = new PositionClickListener(this, 9);
        cartListener1 = new PositionClickListener(this, 7);
        cartListener2 = new PositionClickListener(this, 8);
        nextListener = new PositionClickListener(this, 5);
        deleteListener2 = new PositionClickListener(this, 6);
        chattingListener = new PositionClickListener(this, 3);
        cartListListener = new PositionClickListener(this, 4);
        deleteListener1 = new PositionClickListener(this, 1);
        quotationListener1 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        switch(sourceId) {
            // we have 9 section. case 1 - case 9
            case 1: {
                // footer.listener.deleteSelectedProduct()

                        CartFooter item = this.footer;

                if (item != null) { // not null check
                        CartClickItemListener itemListener = item.getListener();
                        if (itemListener != null) {
                            itemListener.deleteSelectedProduct();
                        }
                }
                break;
            }
            case 2: {
                // footer.listener.saveSelectedProductToQuotation()

                        CartFooter item = this.footer;

                if (item != null) { // not null check
                        CartClickItemListener itemListener = item.getListener();
                        if (itemListener != null) {
                            itemListener.saveSelectedProductToQuotation();
                        }
                }
                break;
            }
            case 3: {
                // footer.listener.chatting(view)

                        CartFooter item = this.footer;

                if (item != null) { // not null check
                        CartClickItemListener itemListener = item.getListener();
                        if (itemListener != null) {
                            itemListener.chatting(view);
                        }
                }
                break;
            }
            case 4: {
                // footer.listener.goToCartList()

                        CartFooter item = this.footer;

                if (item != null) { // not null check
                        CartClickItemListener itemListener = item.getListener();
                        if (itemListener != null) {
                            itemListener.goToCartList();
                        }
                }
                break;
            }
            case 5: {
                // footer.listener.goNext()

                        CartFooter item = this.footer;

                if (item != null) { // not null check
                        CartClickItemListener itemListener = item.getListener();
                        if (itemListener != null) {
                            itemListener.goNext();
                        }
                }
                break;
            }
            case 6: {
                // footer.listener.deleteSelectedProduct()

                        CartFooter item = this.footer;

                if (item != null) { // not null check
                        CartClickItemListener itemListener = item.getListener();
                        if (itemListener != null) {
                            itemListener.deleteSelectedProduct();
                        }
                }
                break;
            }
            case 7: {
                // footer.listener.saveSelectedProductToCart()

                        CartFooter item = this.footer;

                if (item != null) { // not null check
                        CartClickItemListener itemListener = item.getListener();
                        if (itemListener != null) {
                            itemListener.saveSelectedProductToCart();
                        }
                }
                break;
            }
            case 8: {
                // footer.listener.saveSelectedProductToCart()

                        CartFooter item = this.footer;

                if (item != null) { // not null check
                        CartClickItemListener itemListener = item.getListener();
                        if (itemListener != null) {
                            itemListener.saveSelectedProductToCart();
                        }
                }
                break;
            }
            case 9: {
                // footer.listener.saveSelectedProductToQuotation()

                        CartFooter item = this.footer;

                if (item != null) { // not null check
                        CartClickItemListener itemListener = item.getListener();
                        if (itemListener != null) {
                            itemListener.saveSelectedProductToQuotation();
                        }
                }
                break;
            }
        }
    }

    /**
     * Stores the footer, marks 0x1 and requests a rebind. executeBindings acts only on 0x2, so no
     * view changes, and clicks simply see the new footer. Null is accepted and makes every button
     * do nothing.
     */
    public void setFooter(CartFooter item) {
        this.footer = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
                case 2 :
                setFooter((CartFooter) variable);
                break;
            default:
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
        // Snapshots and clears the bits under the lock, so bits set during this pass wait for the
        // next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the invalidation bit attaches the listeners, which happens on the first pass after
        // the constructor's invalidateAll and again after any later invalidateAll. A footer change
        // alone (0x1) leaves the listeners as they are, which is enough because they read the
        // footer when clicked.
        if ((dirtyFlags & 0x2L) != 0) {

            this.deleteButton1.setOnClickListener(this.deleteListener1);
            this.quotationButton1.setOnClickListener(this.quotationListener1);
            this.chattingButton.setOnClickListener(this.chattingListener);
            this.cartListButton.setOnClickListener(this.cartListListener);
            this.nextButton.setOnClickListener(this.nextListener);
            this.deleteButton2.setOnClickListener(this.deleteListener2);
            this.cartButton1.setOnClickListener(this.cartListener1);
            this.cartButton2.setOnClickListener(this.cartListener2);
            this.quotationButton2.setOnClickListener(this.quotationListener2);
        }

    }

    /**
     * 기존에 바인딩된 뷰에 바인딩 변경 플래그 대기중인게 있는지 재확인해서 리프레시 유무를 결정한다.
     */
    @Override
    public boolean hasPendingBindings() {

        synchronized(this) {
            // Returns true while any bit, including 0x1 from setFooter, is still unprocessed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {

        synchronized(this) {
            // Assigns 0x2 and drops any pending 0x1; nothing is lost, because the footer is read
            // at click time.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
