/*
 * Coupon entry that can ask its owner to delete it, passing its own couponNo to an optional
 * callback.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.cart

data class CartCoupon(
    val couponNo :Int = 0,
    val couponTitle: String = "",
    var selected : Boolean = false,
    val flag: Boolean = true,
    private val deleteCoupon : ((Int) -> Unit)? = null,
){

    /**
     * Does nothing when no callback was given.
     */
    fun deleteCoupon(){
       deleteCoupon?.invoke(couponNo)
    }
}
