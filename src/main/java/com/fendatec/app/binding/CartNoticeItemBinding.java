/*
 * Declares the abstract binding type for a cart notice block, holding the nullable CartNotice
 * whose items the implementing binding adds to a LinearLayout.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartNotice;

public abstract class CartNoticeItemBinding extends ViewDataBinding {
  // variables
  @Nullable
  protected CartNotice notice;

  protected CartNoticeItemBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
  ) {
    super(bindingComponent, root, localFieldCount);
  }

}
