/*
 * Declares the quotation endpoints as a Retrofit interface. Every method posts a form-encoded body
 * led by device_uuid and returns a Single that emits the CommonModel envelope once, sending
 * nothing until it is subscribed. save builds a quotation from cart_item_no values, and the get
 * calls read lists, items, options and coupons. The set calls change counts, coupons, options and
 * titles, while putToCart, copy and delete act on whole quotations or their items. Most calls
 * address a quotation by an int quotation_no, but delete takes it as a String.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.icart;

import com.fendatec.app.cleanarchitecture.data.source.remote.model.CommonModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.CartCouponModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.CartModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.CartPriceModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.ProductModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.quotation.QuotationModel;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface QuotationApi {

    /**
     * Matches CartApi.calculation but scopes the item numbers to one quotation; quotation_item_no
     * is a String here, whereas getCoupon and setCart take an int.
     */
    @FormUrlEncoded
    @POST("/iwd_app/icart_api/quotation/calculation")
    Single<CommonModel<CartPriceModel>> calculation(
        @Field("device_uuid") String uuid,
        @Field("quotation_no") int quotationNo,
        @Field("quotation_item_no") String quotationItemNo
    );

    @FormUrlEncoded
    @POST("/iwd_app/icart_api/quotation/copy")
    Single<CommonModel<Object>> copy(
        @Field("device_uuid") String uuid,
        @Field("quotation_no") int quotationNo
    );

    /**
     * The only call with a String quotation_no, so the caller's string is sent unchanged rather
     * than converted from an int.
     */
    @FormUrlEncoded
    @POST("/iwd_app/icart_api/quotation/delete")
    Single<CommonModel<Object>> delete(
        @Field("device_uuid") String uuid,
        @Field("quotation_no") String quotationNo
    );

    @FormUrlEncoded
    @POST("/iwd_app/icart_api/quotation/delete/item")
    Single<CommonModel<Object>> deleteProduct(
        @Field("device_uuid") String uuid,
        @Field("quotation_no") int quotationNo,
        @Field("quotation_item_no") String quotationItemNo
    );

    @FormUrlEncoded
    @POST("/iwd_app/icart_api/quotation/get/coupon")
    Single<CommonModel<CartCouponModel>> getCoupon(
        @Field("device_uuid") String uuid,
        @Field("quotation_no") int quotationNo,
        @Field("quotation_item_no") int quotationItemNo,
        @Field("product_no") int productNo
    );

    /**
     * Returns a CartModel, the same type CartApi.getCart yields, so quotation items and cart items
     * share one model.
     */
    @FormUrlEncoded
    @POST("/iwd_app/icart_api/quotation/get/items")
    Single<CommonModel<CartModel>> getDetail(
        @Field("device_uuid") String uuid,
        @Field("quotation_no") int quotationNo
    );

    @FormUrlEncoded
    @POST("/iwd_app/icart_api/quotation/get/option")
    Single<CommonModel<ProductModel>> getOption(
        @Field("device_uuid") String uuid,
        @Field("quotation_no") int quotationNo,
        @Field("product_no") int productNo
    );

    /**
     * list_type is an int with no mapping in this interface.
     */
    @FormUrlEncoded
    @POST("/iwd_app/icart_api/quotation/get")
    Single<CommonModel<QuotationModel>> getQuotation(
        @Field("device_uuid") String uuid,
        @Field("list_type") int listType
    );

    @FormUrlEncoded
    @POST("/iwd_app/icart_api/quotation/put/cart")
    Single<CommonModel<Object>> putToCart(
        @Field("device_uuid") String uuid,
        @Field("quotation_no") int quotationNo,
        @Field("quotation_item_no") String quotationItemNo
    );

    @FormUrlEncoded
    @POST("/iwd_app/icart_api/quotation/save")
    Single<CommonModel<Object>> save(
        @Field("device_uuid") String uuid,
        @Field("cart_item_no") String cartItemNo,
        @Field("quotation_no") Integer quotationNo,
        @Field("quotation_title") String quotationTitle
    );

    /**
     * Despite its name this posts to quotation/set/count, changing product_count for one quotation
     * item.
     */
    @FormUrlEncoded
    @POST("/iwd_app/icart_api/quotation/set/count")
    Single<CommonModel<Object>> setCart(
        @Field("device_uuid") String uuid,
        @Field("quotation_no") int quotationNo,
        @Field("quotation_item_no") int quotationItemNo,
        @Field("product_count") int productCount
    );

    @FormUrlEncoded
    @POST("/iwd_app/icart_api/quotation/set/coupon")
    Single<CommonModel<Object>> setCoupon(
        @Field("device_uuid") String uuid,
        @Field("quotation_no") int quotationNo,
        @Field("quotation_item_no") int quotationItemNo,
        @Field("product_no") int productNo,
        @Field("coupon_no") String couponNo
    );

    /**
     * Same shape as ProductApi.setOption with an added quotation_no.
     */
    @FormUrlEncoded
    @POST("/iwd_app/icart_api/quotation/set/option")
    Single<CommonModel<Object>> setOption(
        @Field("device_uuid") String uuid,
        @Field("quotation_no") int quotationNo,
        @Field("main_product_no") int mainProductNo,
        @Field("product_no") String productNo,
        @Field("product_count") String productCount
    );

    @FormUrlEncoded
    @POST("/iwd_app/icart_api/quotation/set/title")
    Single<CommonModel<Object>> setTitle(
        @Field("device_uuid") String uuid,
        @Field("quotation_no") int quotationNo,
        @Field("quotation_title") String quotationTitle
    );

}
