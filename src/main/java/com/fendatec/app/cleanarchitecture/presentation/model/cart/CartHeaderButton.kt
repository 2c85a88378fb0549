/*
 * Cart row tagged HEADER_BUTTON whose only data is the click listener for its view.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.cart

import com.fendatec.app.cleanarchitecture.presentation.model.cart.listener.CartClickItemListener

data class CartHeaderButton(
    val listener : CartClickItemListener
) : Cart(CartType.HEADER_BUTTON.type)
