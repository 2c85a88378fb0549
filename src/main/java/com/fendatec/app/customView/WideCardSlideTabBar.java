/*
 * Builds a horizontal tab bar from a TemplateOption. Each list item becomes a bold, single-line,
 * centered TextView, with a light divider between neighbours, and a tap reports the item's index
 * to the click listener. setTemplateOption chooses the sizing: with a total count of 2 or 3, tabs
 * share the screen width equally with 5 dp padding. Other counts make each tab wrap its text with
 * 15 dp padding. Every call discards and rebuilds all child views.
 */
package com.fendatec.app.customView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatec.app.cleanarchitecture.presentation.model.icard.TemplateOption;
import com.fendatec.app.util.DeviceUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class WideCardSlideTabBar extends FrameLayout {
   /**
    * A 1 dp by 16 dp divider. The same params object is shared by every divider.
    */
   private final FrameLayout.LayoutParams dividerParams;
   private final FrameLayout.LayoutParams tabParams;
   private final LinearLayout.LayoutParams weightParams;
   private final int tabPadding;
   private final FrameLayout.LayoutParams wrapParams;
   private final LinearLayout.LayoutParams wrapLinearParams;
   private final int wrapPadding;
   private Function1<? super Integer, Unit> clickListener;

   /**
    * Gives the anonymous click listener in populate access to the private clickListener field.
    */
   public static final Function1 access$getClickListener$p(WideCardSlideTabBar bar) {
      return bar.clickListener;
   }

   /**
    * The same weightParams instance is set on every tab, and layoutParams goes to both this bar
    * and the inner row, so changing one of these objects changes all the views that use it.
    */
   private final void populate(FrameLayout.LayoutParams layoutParams, LinearLayout.LayoutParams weightParams, int padding, TemplateOption item) {
      this.removeAllViews();
      this.setLayoutParams(layoutParams);
      LinearLayout parent = new LinearLayout(this.getContext());
      parent.setLayoutParams(layoutParams);
      // 0 is LinearLayout.HORIZONTAL and 17 is Gravity.CENTER.
      parent.setOrientation(0);
      parent.setGravity(17);
      int i = 0;
      Iterator<TemplateOption.TemplateOptionItem> iterator = item.getList().iterator();

      while(iterator.hasNext()) {
         // The index is captured before the increment, so the first tab reports 0 to the listener
         // and matches getSelectedPosition() when it is 0.
         final int itemIndex = i;
         TemplateOption.TemplateOptionItem tabItem = iterator.next();
         i++;
         TextView textView = new TextView(this.getContext());
         textView.setLayoutParams(weightParams);
         textView.setGravity(17);
         textView.setText(tabItem.getTagName());
         textView.setTypeface(Typeface.DEFAULT_BOLD);
         textView.setSingleLine(true);
         textView.setTextSize(1, 12.0F);
         textView.setPadding(padding, 0, padding, 0);
         // pressed, focused, default
         int[][] states = new int[][]{new int[]{16842919}, new int[]{16842908}, new int[0]};
         String defaultColor;
         // Only the selected tab shows its own tag color at rest, and the others fall back to
         // #333333. Color.parseColor throws IllegalArgumentException if a tag color is not a valid
         // color string.
         if (item.getSelectedPosition() == itemIndex) {
            defaultColor = tabItem.getTagColor();
         } else {
            defaultColor = "#333333";
         }

         // Pressed and focused states use the item's tag color whether or not the tab is selected.
         int[] colors = new int[]{Color.parseColor(tabItem.getTagColor()), Color.parseColor(tabItem.getTagColor()), Color.parseColor(defaultColor)};
         textView.setTextColor(new ColorStateList(states, colors));
         textView.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
               // The listener is read at click time, so a listener set after setTemplateOption
               // still receives clicks. With no listener set, clicks are ignored.
               Function1 listener = WideCardSlideTabBar.access$getClickListener$p(WideCardSlideTabBar.this);
               if (listener != null) {
                  listener.invoke(itemIndex);
               }

            }
         });
         View divider = new View(this.getContext());
         divider.setLayoutParams(this.dividerParams);
         divider.setBackgroundColor(Color.parseColor("#f2f2f2"));
         parent.addView(textView);
         // Dividers go only between tabs, so three tabs get two dividers and a single tab gets
         // none.
         if (itemIndex != item.getList().size() - 1) {
            parent.addView(divider);
         }
      }

      this.addView(parent);
   }

   private final void layoutWrapped(TemplateOption item) {
      this.populate(this.wrapParams, this.wrapLinearParams, this.wrapPadding, item);
   }

   private final void layoutFilled(TemplateOption item) {
      this.populate(this.tabParams, this.weightParams, this.tabPadding, item);
   }

   public final void setClickListener(Function1<? super Integer, Unit> listener) {
      Intrinsics.checkParameterIsNotNull(listener, "listener");
      this.clickListener = listener;
   }

   public final void setTemplateOption(TemplateOption item) {
      Intrinsics.checkParameterIsNotNull(item, "item");
      int totalCount = item.getTotalCount();
      // The layout is chosen by getTotalCount(), while the tabs come from getList(). For example,
      // a total of 3 gives three tabs of one third of the screen width each, and a total of 4 or 1
      // gives wrapped tabs.
      if (2 <= totalCount && 3 >= totalCount) {
         this.layoutFilled(item);
      } else {
         this.layoutWrapped(item);
      }

   }

   public WideCardSlideTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkParameterIsNotNull(context, "context");
      this.dividerParams = new FrameLayout.LayoutParams((int)DeviceUtils.INSTANCE.dpToPx(context, 1.0F), (int)DeviceUtils.INSTANCE.dpToPx(context, 16.0F));
      // Screen width by -1 (MATCH_PARENT) height. The filled layout therefore assumes the bar
      // spans the whole screen.
      this.tabParams = new FrameLayout.LayoutParams(DeviceUtils.INSTANCE.getScreenWidth(), -1);
      // A width of 0 with weight 1 splits the row's width evenly among all tabs.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1);
      params.weight = 1.0F;
      this.weightParams = params;
      this.tabPadding = (int)DeviceUtils.INSTANCE.dpToPx(context, 5.0F);
      this.wrapParams = new FrameLayout.LayoutParams(-2, -1);
      this.wrapLinearParams = new LinearLayout.LayoutParams(-2, -1);
      this.wrapPadding = (int)DeviceUtils.INSTANCE.dpToPx(context, 15.0F);
   }

   public WideCardSlideTabBar(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      // Default-argument bridge: mask bit 2 replaces attrs with null and mask bit 4 replaces
      // defStyleAttr with 0.
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public WideCardSlideTabBar(Context context, AttributeSet attrs) {
      // Mask 4 keeps the given attrs and uses defStyleAttr 0.
      this(context, attrs, 0, 4, null);
   }

   public WideCardSlideTabBar(Context context) {
      // Mask 6 sets both attrs to null and defStyleAttr to 0.
      this(context, null, 0, 6, null);
   }
}
