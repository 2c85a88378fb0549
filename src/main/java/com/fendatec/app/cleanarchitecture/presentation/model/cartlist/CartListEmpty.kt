/*
 * EMPTY row of the cart list; a click asks the optional listener to start product search, or does
 * nothing without one.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.cartlist

import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.listener.CartListClickListener

data class CartListEmpty(val flag: Boolean = true, val listener: CartListClickListener?)
    : CartList(CartListType.EMPTY.type) {

    fun onClick() {
        listener?.searchProduct()
    }
}
