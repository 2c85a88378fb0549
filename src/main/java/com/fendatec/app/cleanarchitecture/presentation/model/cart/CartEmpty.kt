/*
 * Cart row tagged EMPTY whose only data is the click listener for its view.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.cart

import com.fendatec.app.cleanarchitecture.presentation.model.cart.listener.CartClickItemListener

data class CartEmpty(
    val listener : CartClickItemListener
) : Cart(CartType.EMPTY.type)
