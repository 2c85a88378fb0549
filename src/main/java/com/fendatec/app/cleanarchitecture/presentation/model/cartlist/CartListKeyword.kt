/*
 * KEYWORD row carrying a title, a count and a click listener; it holds data only and adds no
 * behaviour.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.cartlist

import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.listener.CartListClickListener

data class CartListKeyword(
        val title: String = "",
        val count: Int = 0,
        val listener: CartListClickListener
) : CartList(CartListType.KEYWORD.type)
