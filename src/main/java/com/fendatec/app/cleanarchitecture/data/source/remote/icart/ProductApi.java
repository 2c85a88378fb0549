/*
 * Declares the product catalogue endpoints as a Retrofit interface whose methods each post a
 * form-encoded body beginning with device_uuid and return a Single of the CommonModel envelope.
 * Category, search-tag and product listings are read with the get calls, and coupon and option
 * choices are written with the set calls. Paths start with a slash, so Retrofit resolves them
 * against the base URL's host and drops any path in the base URL.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.icart;

import com.fendatec.app.cleanarchitecture.data.source.remote.model.CommonModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.CartCouponModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.ProductModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cartlist.CartCategoryModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cartsearch.CartSearchTagModel;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ProductApi {

    @FormUrlEncoded
    @POST("/iwd_app/icart_api/product/get/category")
    Single<CommonModel<CartCategoryModel>> getCategories(
        @Field("device_uuid") String uuid
    );

    @FormUrlEncoded
    @POST("/iwd_app/icart_api/product/get/coupon")
    Single<CommonModel<CartCouponModel>> getCoupon(
        @Field("device_uuid") String uuid,
        @Field("cart_item_no") int cartItemNo,
        @Field("product_no") int productNo
    );

    @FormUrlEncoded
    @POST("/iwd_app/icart_api/product/get/option")
    Single<CommonModel<ProductModel>> getOption(
        @Field("device_uuid") String uuid,
        @Field("product_no") int productNo
    );

    /**
     * Both filters are sent as the given Strings, and order goes out as a bare int with no mapping
     * in this interface.
     */
    @FormUrlEncoded
    @POST("/iwd_app/icart_api/product/get")
    Single<CommonModel<ProductModel>> getProducts(
        @Field("device_uuid") String uuid,
        @Field("category_code") String categoryCode,
        @Field("search_tag") String searchTag,
        @Field("order_by") int order
    );

    @FormUrlEncoded
    @POST("/iwd_app/icart_api/product/get/search_tag")
    Single<CommonModel<CartSearchTagModel>> getSearchTag(
        @Field("device_uuid") String uuid,
        @Field("category_code") String categoryCode
    );

    @FormUrlEncoded
    @POST("/iwd_app/icart_api/product/set/coupon")
    Single<CommonModel<Object>> setCoupon(
        @Field("device_uuid") String uuid,
        @Field("cart_item_no") int cartItemNo,
        @Field("product_no") int productNo,
        @Field("coupon_no") String couponNo
    );

    /**
     * product_no and product_count go out as Strings while main_product_no is an int, so the
     * caller formats the two strings itself.
     */
    @FormUrlEncoded
    @POST("/iwd_app/icart_api/product/set/option")
    Single<CommonModel<Object>> setOption(
        @Field("device_uuid") String uuid,
        @Field("main_product_no") int mainProductNo,
        @Field("product_no") String productNo,
        @Field("product_count") String productCount
    );
}
