/*
 * Cart row tagged FOOTER whose only data is the click listener for its view.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.cart

import com.fendatec.app.cleanarchitecture.presentation.model.cart.listener.CartClickItemListener

data class CartFooter(
    val listener : CartClickItemListener
) : Cart(CartType.FOOTER.type)
