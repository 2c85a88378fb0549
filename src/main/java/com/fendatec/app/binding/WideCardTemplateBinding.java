/*
 * Declares the binding type for a wide card template row: a slide tab bar, its RelativeLayout
 * parent and an item RecyclerView, plus a position and a TemplateOptionItem. The implementing
 * binding writes the item's tag name, description and tag color to text views, and passes the
 * position to the root's top margin.
 */
package com.fendatec.app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.cleanarchitecture.presentation.model.icard.TemplateOption;
import com.fendatec.app.customView.WideCardSlideTabBar;

public abstract class WideCardTemplateBinding extends ViewDataBinding {
  // bindings
  @NonNull
  public final WideCardSlideTabBar tabBar;
  @NonNull
  public final RelativeLayout tabParent;
  @NonNull
  public final RecyclerView itemList;
  // variables
  @Nullable
  protected Integer position;
  @Nullable
  protected TemplateOption.TemplateOptionItem item;

  protected WideCardTemplateBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
    , WideCardSlideTabBar TabBar
    , RelativeLayout TabParent
    , RecyclerView ItemList
  ) {
    super(bindingComponent, root, localFieldCount);
    this.tabBar = TabBar;
    this.tabParent = TabParent;
    this.itemList = ItemList;
  }
  public abstract void setItem(@Nullable TemplateOption.TemplateOptionItem Item);

}
