/*
 * Declares the cart endpoints as a Retrofit interface. Each method posts a form-encoded body whose
 * first field is device_uuid and returns a Single that emits the server's CommonModel envelope
 * once. Item-level calls take a cart item number, while putCart adds by product number.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.icart;

import com.fendatec.app.cleanarchitecture.data.source.remote.model.CommonModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.CartModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.CartPriceModel;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CartApi {

    /**
     * cart_item_no is a String here and in deleteCart, while setCart sends it as an int.
     */
    @FormUrlEncoded
    @POST("/iwd_app/icart_api/cart/calculation")
    Single<CommonModel<CartPriceModel>> calculation(
        @Field("device_uuid") String uuid,
        @Field("cart_item_no") String cartItemNo
    );

    @FormUrlEncoded
    @POST("/iwd_app/icart_api/cart/delete")
    Single<CommonModel<Object>> deleteCart(
        @Field("device_uuid") String uuid,
        @Field("cart_item_no") String cartItemNo
    );

    @FormUrlEncoded
    @POST("/iwd_app/icart_api/cart/get")
    Single<CommonModel<CartModel>> getCart(
        @Field("device_uuid") String uuid
    );

    /**
     * Unlike setCart, which keys on cart_item_no, this call keys on product_no.
     */
    @FormUrlEncoded
    @POST("/iwd_app/icart_api/cart/put")
    Single<CommonModel<Object>> putCart(
        @Field("device_uuid") String uuid,
        @Field("product_no") int productNo,
        @Field("product_count") int count
    );

    @FormUrlEncoded
    @POST("/iwd_app/icart_api/cart/set")
    Single<CommonModel<Object>> setCart(
        @Field("device_uuid") String uuid,
        @Field("cart_item_no") int cartItemNo,
        @Field("product_count") int count
    );

}
