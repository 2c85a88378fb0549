/*
 * Formats raw sum and coupon amounts with thousands separators for a cart price row tagged
 * CartType.PRICE.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.cart

import com.fendatec.app.cart.ui.CartMode
import java.text.DecimalFormat

data class CartPrice(
    private val _sumPrice : Int = 0,
    private val _couponDiscount : Int = 0,
    val information : String = "",
    val flag : CartMode = CartMode.CART,
    val isVisibilityWeddingCollection : Boolean = false
) : Cart(CartType.PRICE.type) {
    private val decimalFormat = DecimalFormat("#,###")

    fun getSumPrice() : String {
        return decimalFormat.format(_sumPrice)
    }

    fun getCouponDiscount() : String {
        return decimalFormat.format(_couponDiscount)
    }

    fun getSumPayment() : String {
        // Adds the coupon amount, so 50000 and -5000 give "45,000"; only a negative discount
        // lowers the total.
        return decimalFormat.format(_sumPrice + _couponDiscount)
    }
}
