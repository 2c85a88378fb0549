/*
 * Converts coupon network items into presentation CartCoupon objects. One optional Int callback is
 * passed unchanged into every item. The list form maps each element through the single-item
 * converter, so an empty list gives an empty list.
 */
@file:JvmName("CartCouponModelKt")

package com.fendatec.app.cleanarchitecture.data.source.remote.model.cart

import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.CartCouponModel.CartCouponItemModel
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartCoupon

/**
 * The arguments are positional, so reordering CartCoupon's parameters could silently swap
 * same-typed values such as selected and available.
 */
fun CartCouponItemModel.mapToCartCoupon(
    callback: ((Int) -> Unit)? = null
): CartCoupon {
    return CartCoupon(
        couponNo,
        couponName,
        selected,
        available,
        callback
    )
}

fun List<CartCouponItemModel>.mapToCartCoupons(
    callback: ((Int) -> Unit)? = null
): List<CartCoupon> {
    return map { it.mapToCartCoupon(callback) }
}
