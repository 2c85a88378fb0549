/*
 * A WebView that works with DetailCardActivity. Scroll changes toggle the activity's web-top
 * control at a 4000 px offset, and each touch event decides whether ancestors may intercept the
 * gesture. setDisallowLevel switches the mode: with a positive level, parents get the touches and
 * a quick tap scrolls the card to the top; at zero or below, the WebView keeps vertical drags
 * while content remains.
 */
package com.fendatec.app.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.fendatec.app.ui.detailcard.DetailCardActivity;

public class CustomWebView extends WebView {
   private Boolean interceptTouch = true;
   private float downY;
   private DetailCardActivity detailCard;
   private Boolean pastThreshold = false;
   private Boolean pendingBottom = true;
   private int disallowLevel = 0;
   private long downTime;

   public CustomWebView(Context context) {
      super(context);
   }

   public CustomWebView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   public void setDisallowLevel(int level) {
      this.disallowLevel = level;
   }

   @Override
   protected void onScrollChanged(int l, int t, int oldl, int oldt) {
      super.onScrollChanged(l, t, oldl, oldt);
      // pastThreshold makes this edge-triggered: scrolling from 3990 to 4010 calls showWebTop
      // once, and further scrolling past 4000 does not repeat it until the offset falls back below
      // 4000.
      if (t >= 4000) {
         if (!this.pastThreshold) {
            DetailCardActivity card = this.detailCard;
            if (card != null) {
               card.showWebTop();
            }

            this.pastThreshold = true;
         }
      } else if (this.pastThreshold) {
         DetailCardActivity card = this.detailCard;
         if (card != null) {
            card.hideWebTop();
         }

         this.pastThreshold = false;
      }

      // Scrolled to within 10px of the bottom of the content
      if (t >= (int)Math.floor((double)(this.getContentHeight() * this.getScale())) - this.getHeight() - 10) {
         DetailCardActivity card = this.detailCard;
         // pendingBottom is cleared only the first time the bottom is reached while a card is
         // attached.
         if (card != null && this.pendingBottom) {
            this.pendingBottom = false;
         }

      }
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Content height is in CSS pixels, so it is multiplied by the scale to compare it with the
      // on-screen scroll offset.
      int bottom = (int)Math.floor((double)(this.getContentHeight() * this.getScale()));
      int height = this.getMeasuredHeight();
      switch(event.getAction()) {
      // Cases 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE.
      case 0:
         this.downY = event.getY();
         if (this.disallowLevel > 0) {
            this.interceptTouch = false;
            this.downTime = System.currentTimeMillis();
         } else {
            this.interceptTouch = true;
         }
         break;
      case 1:
         // A release within 200 ms of the down event counts as a tap only in the positive
         // disallowLevel mode, because downTime is recorded only then.
         if (this.disallowLevel > 0 && System.currentTimeMillis() - this.downTime < 200L && this.detailCard != null) {
            this.detailCard.scrollToTop();
            this.interceptTouch = true;
         }
         break;
      case 2:
         if (event.getY() < this.downY) {
            // For an upward finger drag, the parent stays blocked only while more than 5 px of
            // content lies below. With bottom 3000, height 1000 and scrollY 1996, 2996 < 2995 is
            // false, so the parent may take over.
            this.interceptTouch = this.disallowLevel <= 0 && this.getScrollY() + height < bottom - 5;
         } else {
            this.interceptTouch = this.disallowLevel <= 0;
         }
      }

      // Passing true stops ancestors such as a scroll container from stealing this gesture.
      this.requestDisallowInterceptTouchEvent(this.interceptTouch);
      return super.onTouchEvent(event);
   }

   public void setDetailCard(DetailCardActivity detailCard) {
      this.detailCard = detailCard;
   }
}
