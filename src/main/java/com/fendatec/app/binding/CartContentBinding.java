/*
 * Declares the binding type for the cart content screen: an included top bar binding, a
 * LinearLayout container and a RecyclerView list. It also holds the CartViewModel and TitledAction
 * variables that the implementing binding turns into view state, and both setters are abstract.
 */
package com.fendatec.app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CartContentBinding extends ViewDataBinding {
  // bindings
  @Nullable
  public final com.fendatec.app.binding.ItemBaseBinding topBar;
  @NonNull
  public final LinearLayout cartContainer;
  @NonNull
  public final RecyclerView cartList;
  // variables
  @Nullable
  protected com.fendatec.app.cart.ui.CartViewModel viewModel;
  @Nullable
  protected com.fendatec.app.ui.dialog.TitledAction presenter;

  // methods
  public abstract void setCategoryViewModel(@Nullable com.fendatec.app.cart.ui.CartViewModel CategoryViewModel);
  public abstract void setPresenter(@Nullable com.fendatec.app.ui.dialog.TitledAction Presenter);

  protected CartContentBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
    , com.fendatec.app.binding.ItemBaseBinding TopBar
    , LinearLayout CartContainer
    , RecyclerView CartList
  ) {
    super(bindingComponent, root, localFieldCount);
    this.topBar = TopBar;
    // setContainedBinding registers the included top bar as a child of this binding, so the two
    // are tied together when rebinding.
    setContainedBinding(this.topBar);
    this.cartContainer = CartContainer;
    this.cartList = CartList;
  }

}
