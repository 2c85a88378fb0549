/*
 * Quotation header row carrying a title, date, modify flag, price and an optional listener.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.cart

import com.fendatec.app.cleanarchitecture.presentation.model.cart.listener.CartClickItemListener

import java.text.DecimalFormat

data class CartHeaderQuotationTitle(
    val title : String = "",
    val date : String = "",
    val isModify : Boolean = false,
    val price : Int = 0,
    val listener : CartClickItemListener? = null,
) : Cart(CartType.HEADER_QUOTATION_TITLE.type) {
    /**
     * Groups thousands with the default locale's separator, so 1234567 becomes "1,234,567" in an
     * English locale.
     */
    fun getStrPrice() : String = DecimalFormat("#,###").format(price) ?: ""
}
