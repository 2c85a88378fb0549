/*
 * Declares the binding type for the cart option layout. It exposes the layout's RecyclerView and
 * Spinner as public fields, and it holds a CartOptionViewModel that implementing bindings receive
 * through the abstract setViewModel setter.
 */
package com.fendatec.app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CartOptionBinding extends ViewDataBinding {
  // bindings
  @NonNull
  public final RecyclerView cartList;
  @NonNull
  public final Spinner optionSpinner;
  // variables
  @Nullable
  protected com.fendatec.app.cleanarchitecture.presentation.ui.cartoption.CartOptionViewModel viewModel;

  protected CartOptionBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
    , RelativeLayout CartTitleLayout
    , RecyclerView CartList
    , Spinner OptionSpinner
  ) {
    super(bindingComponent, root, localFieldCount);
    this.cartList = CartList;
    this.optionSpinner = OptionSpinner;
  }
  public abstract void setViewModel(@Nullable com.fendatec.app.cleanarchitecture.presentation.ui.cartoption.CartOptionViewModel ViewModel);

}
