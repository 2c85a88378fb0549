/*
 * Declares the abstract binding type for a cart category row, holding the nullable CartCategory
 * that the implementing binding reads to fill the row's title text.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartCategory;

public abstract class CartCategoryItemBinding extends ViewDataBinding {
  // variables
  @Nullable
  protected CartCategory category;

  protected CartCategoryItemBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
  ) {
    super(bindingComponent, root, localFieldCount);
  }

}
