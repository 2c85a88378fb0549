/*
 * Declares the abstract data-binding base for a cart screen. It exposes save, cancel and delete
 * buttons, a RecyclerView and an included bottom-bar binding. It leaves the setters for its two
 * variables to a concrete subclass.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cart.ui.CartViewModel;
import com.fendatec.app.ui.dialog.TitledAction;

public abstract class CartFragmentBinding extends ViewDataBinding {

    public final android.widget.Button btnSave;
    public final android.widget.Button btnCancel;
    public final android.widget.Button btnDelete;
    public final ItemBaseBinding cartBottomBar;
    public final androidx.recyclerview.widget.RecyclerView rvList;
    // variables
    protected TitledAction viewModel;
    /**
     * Both variables are held for the concrete subclass, which fills them through the abstract
     * setters below.
     */
    protected CartViewModel categoryModel;

    protected CartFragmentBinding(Object bindingComponent, View root
            , int localFieldCount
            , android.widget.Button btnSave
            , android.widget.Button btnCancel
            , android.widget.Button btnDelete
            , ItemBaseBinding cartBottomBar
            , androidx.recyclerview.widget.RecyclerView rvList
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnSave = btnSave;
        this.btnCancel = btnCancel;
        this.btnDelete = btnDelete;
        this.cartBottomBar = cartBottomBar;
        // The included bottom bar is registered as a contained binding of this one, the same step
        // ICardBinding2 takes for its header and footer.
        setContainedBinding(this.cartBottomBar);
        this.rvList = rvList;
    }
    // abstract setters

    public abstract void setViewModel(TitledAction viewModel);

    public abstract void setCategoryModel(CartViewModel categoryModel);


}
