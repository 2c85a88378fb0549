/*
 * Holds one cart line item as Gson parses it from JSON, with each field bound to a snake_case key
 * through @SerializedName. The nested lists let an item carry its chosen options, which are the
 * same type, and its applied coupons.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.model.cart

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and keys missing from the
 * JSON keep these values: zero counts and prices, empty strings, null lists and available set to
 * true.
 */
data class ProductItemModel(
    @SerializedName("cart_item_no") val cartItemNo: Int = 0,
    @SerializedName("product_no") val productNo: Int = 0,
    @SerializedName("product_count") val productCount: Int = 0,
    @SerializedName("product_price") val productPrice: Int = 0,
    @SerializedName("product_price_text") val productPriceName: String = "",
    @SerializedName("product_name") val productName: String = "",
    @SerializedName("product_description") val productDescription: String = "",
    @SerializedName("category_code") val categoryCode: String = "",
    @SerializedName("category_name") val categoryName: String = "",
    @SerializedName("enterprise_name") val enterpriseName: String = "",
    @SerializedName("enterprise_code") val enterpriseCode: String = "",
    @SerializedName("product_image_src") val productImageSrc: String = "",
    @SerializedName("product_url") val productUrl: String = "",
    @SerializedName("selected_option_list") val selectedOptionList: List<ProductItemModel>? = null,
    @SerializedName("selected_coupon_list") val selectedCouponList: List<CartCouponModel.CartCouponItemModel>? = null,
    @SerializedName("selectable_option_cnt") val selectableOptionCnt: Int = 0,
    @SerializedName("selectable_coupon_cnt") val selectableCouponCnt: Int = 0,
    @SerializedName("available") val available: Boolean = true,
)
