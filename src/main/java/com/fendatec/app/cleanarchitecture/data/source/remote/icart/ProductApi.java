package com.fendatec.app.cleanarchitecture.data.source.remote.icart;

import com.fendatec.app.cleanarchitecture.data.source.remote.model.CommonModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.CartCouponModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.ProductModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cartlist.CartCategoryModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cartsearch.CartSearchTagModel;

import e.b.q;

import k.s.b_2;
import k.s.d_2;
import k.s.m;

/**
 * Every product call carries the device uuid.
 */
public interface ProductApi {

    @d_2
    @m("/iwd_app/icart_api/product/get/category")
    q<CommonModel<CartCategoryModel>> getCategories(
        @b_2("device_uuid") String uuid
    );

    @d_2
    @m("/iwd_app/icart_api/product/get/coupon")
    q<CommonModel<CartCouponModel>> getCoupon(
        @b_2("device_uuid") String uuid,
        @b_2("cart_item_no") int cartItemNo,
        @b_2("product_no") int productNo
    );

    @d_2
    @m("/iwd_app/icart_api/product/get/option")
    q<CommonModel<ProductModel>> getOption(
        @b_2("device_uuid") String uuid,
        @b_2("product_no") int productNo
    );

    /**
     * categoryCode and searchTag are Strings, while the sort order is a plain int.
     */
    @d_2
    @m("/iwd_app/icart_api/product/get")
    q<CommonModel<ProductModel>> getProducts(
        @b_2("device_uuid") String uuid,
        @b_2("category_code") String categoryCode,
        @b_2("search_tag") String searchTag,
        @b_2("order_by") int order
    );

    @d_2
    @m("/iwd_app/icart_api/product/get/search_tag")
    q<CommonModel<CartSearchTagModel>> getSearchTag(
        @b_2("device_uuid") String uuid,
        @b_2("category_code") String categoryCode
    );

    /**
     * couponNo is a String, while the cart item and product numbers are ints. Callers must pass it
     * as text.
     */
    @d_2
    @m("/iwd_app/icart_api/product/set/coupon")
    q<CommonModel<Object>> setCoupon(
        @b_2("device_uuid") String uuid,
        @b_2("cart_item_no") int cartItemNo,
        @b_2("product_no") int productNo,
        @b_2("coupon_no") String couponNo
    );

    /**
     * Only the main product number is an int. productNo and productCount are Strings here, whereas
     * putCart takes the product number and count as ints.
     */
    @d_2
    @m("/iwd_app/icart_api/product/set/option")
    q<CommonModel<Object>> setOption(
        @b_2("device_uuid") String uuid,
        @b_2("main_product_no") int mainProductNo,
        @b_2("product_no") String productNo,
        @b_2("product_count") String productCount
    );
}
