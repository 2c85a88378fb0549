package com.fendatec.app.cleanarchitecture.data.source.remote.icart;

import com.fendatec.app.cleanarchitecture.data.source.remote.model.CommonModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.CartModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.CartPriceModel;

import e.b.q;

import k.s.b_2;
import k.s.d_2;
import k.s.m;

/**
 * Every cart call identifies the caller only by device uuid. No account or session field is sent.
 */
public interface CartApi {

    /**
     * Here and in deleteCart the cart item number is a String. In setCart it is an int.
     */
    @d_2
    @m("/iwd_app/icart_api/cart/calculation")
    q<CommonModel<CartPriceModel>> calculation(
        @b_2("device_uuid") String uuid,
        @b_2("cart_item_no") String cartItemNo
    );

    @d_2
    @m("/iwd_app/icart_api/cart/delete")
    q<CommonModel<Object>> deleteCart(
        @b_2("device_uuid") String uuid,
        @b_2("cart_item_no") String cartItemNo
    );

    @d_2
    @m("/iwd_app/icart_api/cart/get")
    q<CommonModel<CartModel>> getCart(
        @b_2("device_uuid") String uuid
    );

    /**
     * The product is given by its product number, not a cart item number. setCart changes an
     * existing cart item instead.
     */
    @d_2
    @m("/iwd_app/icart_api/cart/put")
    q<CommonModel<Object>> putCart(
        @b_2("device_uuid") String uuid,
        @b_2("product_no") int productNo,
        @b_2("product_count") int count
    );

    @d_2
    @m("/iwd_app/icart_api/cart/set")
    q<CommonModel<Object>> setCart(
        @b_2("device_uuid") String uuid,
        @b_2("cart_item_no") int cartItemNo,
        @b_2("product_count") int count
    );

}
