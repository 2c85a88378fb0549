/*
 * Shows a horizontal row of small dot images as a page-position indicator. init rebuilds every dot
 * and then calls select, and select swaps the image of each dot. Each dot keeps a Boolean tag,
 * keyed by its view id, that records whether it has been shown as selected.
 */
package com.fendatec.app.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CircleAnimIndicator extends LinearLayout {
   private Context context;
   private int selectedResId;
   private ImageView[] dots;
   private int itemMargin = 10;
   private int unselectedResId;

   public CircleAnimIndicator(Context context) {
      super(context);
      this.context = context;
   }

   public CircleAnimIndicator(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.context = context;
   }

   /**
    * If init has not run, dots is null and nothing happens. A pos outside 0..size-1 selects no
    * dot, and any dot that was selected earlier is reset.
    */
   public void select(int pos) {
      if (this.dots != null) {
         int i = 0;

         for(int j = this.dots.length; i < j; ++i) {
            if (i != pos) {
               // The Boolean tag is set in init for every dot, so this unboxing depends on init
               // having created the dots.
               if ((Boolean)this.dots[i].getTag(this.dots[i].getId())) {
                  this.dots[i].setImageResource(this.unselectedResId);
               }
            } else {
               this.dots[i].setImageResource(this.selectedResId);
               this.dots[i].setTag(this.dots[i].getId(), true);
            }
         }

      }
   }

   public void init(int size, int unselectedRes, int selectedRes, int position) {
      this.removeAllViews();
      this.selectedResId = selectedRes;
      this.unselectedResId = unselectedRes;
      this.dots = new ImageView[size];

      for(int i = 0; i < size; ++i) {
         this.dots[i] = new ImageView(this.context);
         // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so each dot is 5 dp square; on a density-3.0
         // screen that is 15 px.
         int width = (int)TypedValue.applyDimension(1, 5.0F, this.getResources().getDisplayMetrics());
         int height = (int)TypedValue.applyDimension(1, 5.0F, this.getResources().getDisplayMetrics());
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
         // itemMargin is in raw pixels and is read only here, so setItemMargin must be called
         // before init to take effect.
         params.topMargin = this.itemMargin;
         params.bottomMargin = this.itemMargin;
         params.leftMargin = this.itemMargin;
         params.rightMargin = this.itemMargin;
         // 17 is Gravity.CENTER.
         params.gravity = 17;
         this.dots[i].setLayoutParams(params);
         this.dots[i].setImageResource(unselectedRes);
         this.dots[i].setTag(this.dots[i].getId(), false);
         this.addView(this.dots[i]);
      }

      this.select(position);
   }

   public void setAnimDuration(int duration) {
   }

   public void setItemMargin(int itemMargin) {
      this.itemMargin = itemMargin;
   }
}
