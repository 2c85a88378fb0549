/*
 * Click handler for the cart button that emits a card count of 3 on ChatEventBus; one shared,
 * stateless instance is reused.
 */
package com.fendatec.app.ui.main.myprofile;

import android.view.View;

import com.fendatec.app.chat.ChatEventBus;

final class CartClickListener implements View.OnClickListener {
   public static final CartClickListener INSTANCE = new CartClickListener();

   @Override
   public final void onClick(View it) {
      ChatEventBus.INSTANCE.emitCardCount(3);
   }
}
