/*
 * Turns ProductItemModel responses into presentation models for the cart list and cart screens.
 * mapToCartProduct does the core work: it converts nested options and coupons and derives the two
 * selectability flags. The bottom variants reuse it and copy the result with categoryBottom set;
 * the collection variant also stores the row index and category list. Listeners pass through
 * unchanged so the UI models can call back into the screen.
 */
@file:JvmName("ProductItemModelKt")

package com.fendatec.app.cleanarchitecture.data.source.remote.model.cart

import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartOption
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartProduct
import com.fendatec.app.cleanarchitecture.presentation.model.cart.listener.CartProductListener
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartList
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListProduct
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.listener.CartListClickListener

/**
 * 장바구니 리스트에 사용되는 UI 모델로 변환
 * */
fun ProductItemModel.mapToCartListProduct(listener: CartListClickListener): CartList {
    // The coupon flag here reads only selectableCouponCnt, so an item with selected coupons but a
    // count of 0 maps to false.
    return CartListProduct(
        cartItemNo,
        productNo,
        enterpriseName,
        productName,
        productImageSrc,
        productUrl,
        productPriceName,
        productDescription,
        selectableCouponCnt > 0,
        listener
    )
}

fun ProductItemModel.mapToCartOption(
    onOptionCountListener: ((count: Int) -> Unit)? = null,
    onOptionRemoveListener: (() -> Unit)? = null
): CartOption {
    return CartOption(
        cartItemNo,
        productNo,
        productName,
        productCount,
        productPrice,
        productPriceName,
        available,
        onOptionCountListener,
        onOptionRemoveListener
    )
}

fun List<ProductItemModel>.mapToCartOptions(
    onOptionCountListener: ((count: Int) -> Unit)? = null,
    onOptionRemoveListener: (() -> Unit)? = null
): List<CartOption> {
    // Every option in the list gets the same two callbacks, and both default to null.
    return this.map { it.mapToCartOption(onOptionCountListener, onOptionRemoveListener) }
}

/**
 * 장바구니 상품 UI Model 로 변환
 * */
fun ProductItemModel.mapToCartProduct(
    isWebAvailable: Boolean = true,
    parentCategoryCode: String,
    listener: CartProductListener
): CartProduct {
    // Options are mapped with no callbacks, and a null list stays null instead of becoming empty.
    val selectedOptions = selectedOptionList?.mapToCartOptions()
    val selectedCoupons = selectedCouponList?.mapToCartCoupons()

    // This is true only when web use is allowed and the item has an option already chosen or at
    // least one to choose. For example, no selected options with selectableOptionCnt 2 gives true,
    // while isWebAvailable false gives false whatever the counts.
    val isOptionSelectable =
        isWebAvailable && (!selectedOptionList.isNullOrEmpty() || selectableOptionCnt > 0)

    val isCouponSelectable =
        isWebAvailable && (!selectedCouponList.isNullOrEmpty() || selectableCouponCnt > 0)

    return CartProduct(
        parentCategoryCode,
        cartItemNo,
        productNo,
        productPrice,
        categoryCode,
        categoryName,
        enterpriseName,
        productName,
        productDescription,
        productPriceName,
        productUrl,
        productImageSrc,
        selectedOptions,
        selectedCoupons,
        isOptionSelectable,
        isCouponSelectable,
        available,
        listener,
        categoryBottom = false,
        count = productCount
    )
}

fun ProductItemModel.mapToCartProductBottom(
    isWebAvailable: Boolean = true,
    parentCategoryCode: String,
    listener: CartProductListener
): CartProduct {
    // This is the same mapping as a plain product, but the copy marks the product as the last row
    // of its category.
    return mapToCartProduct(isWebAvailable, parentCategoryCode, listener).copy(
        categoryBottom = true
    )
}

fun ProductItemModel.mapToCartProductBottomForWeddingCollection(
    listener: CartProductListener,
    index: Int,
    categories: List<CartItemModel.CartItemCategoryModel>?,
    parentCategoryCode: String
): CartProduct {
    val product = this.mapToCartProduct(
        parentCategoryCode = parentCategoryCode,
        listener = listener
    )
    return product.mapToCategoryBottom(index, categories)
}

/**
 * All other fields are kept; index is stored as categoryCount and the category list as notInList.
 */
fun CartProduct.mapToCategoryBottom(index: Int, categories: List<CartItemModel.CartItemCategoryModel>?): CartProduct {
    return this.copy(
        categoryBottom = true,
        categoryCount = index,
        notInList = categories
    )
}
