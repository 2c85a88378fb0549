package com.fendatec.app.cleanarchitecture.data.source.remote.icart;

import com.fendatec.app.cleanarchitecture.data.source.remote.model.CommonModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.CartCouponModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.CartModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.CartPriceModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.ProductModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.quotation.QuotationModel;

import e.b.q;

import k.s.b_2;
import k.s.d_2;
import k.s.m;

/**
 * Every call passes the device uuid. The quotation number is an int everywhere except in delete.
 */
public interface QuotationApi {

    /**
     * quotationItemNo is a String here, as it is in deleteProduct and putToCart. getCoupon,
     * setCart and setCoupon take it as an int.
     */
    @d_2
    @m("/iwd_app/icart_api/quotation/calculation")
    q<CommonModel<CartPriceModel>> calculation(
        @b_2("device_uuid") String uuid,
        @b_2("quotation_no") int quotationNo,
        @b_2("quotation_item_no") String quotationItemNo
    );

    @d_2
    @m("/iwd_app/icart_api/quotation/copy")
    q<CommonModel<Object>> copy(
        @b_2("device_uuid") String uuid,
        @b_2("quotation_no") int quotationNo
    );

    /**
     * Unlike every other call here, delete takes quotationNo as a String.
     */
    @d_2
    @m("/iwd_app/icart_api/quotation/delete")
    q<CommonModel<Object>> delete(
        @b_2("device_uuid") String uuid,
        @b_2("quotation_no") String quotationNo
    );

    @d_2
    @m("/iwd_app/icart_api/quotation/delete/item")
    q<CommonModel<Object>> deleteProduct(
        @b_2("device_uuid") String uuid,
        @b_2("quotation_no") int quotationNo,
        @b_2("quotation_item_no") String quotationItemNo
    );

    @d_2
    @m("/iwd_app/icart_api/quotation/get/coupon")
    q<CommonModel<CartCouponModel>> getCoupon(
        @b_2("device_uuid") String uuid,
        @b_2("quotation_no") int quotationNo,
        @b_2("quotation_item_no") int quotationItemNo,
        @b_2("product_no") int productNo
    );

    @d_2
    @m("/iwd_app/icart_api/quotation/get/items")
    q<CommonModel<CartModel>> getDetail(
        @b_2("device_uuid") String uuid,
        @b_2("quotation_no") int quotationNo
    );

    @d_2
    @m("/iwd_app/icart_api/quotation/get/option")
    q<CommonModel<ProductModel>> getOption(
        @b_2("device_uuid") String uuid,
        @b_2("quotation_no") int quotationNo,
        @b_2("product_no") int productNo
    );

    /**
     * listType is an int that selects which list of quotations is returned.
     */
    @d_2
    @m("/iwd_app/icart_api/quotation/get")
    q<CommonModel<QuotationModel>> getQuotation(
        @b_2("device_uuid") String uuid,
        @b_2("list_type") int listType
    );

    @d_2
    @m("/iwd_app/icart_api/quotation/put/cart")
    q<CommonModel<Object>> putToCart(
        @b_2("device_uuid") String uuid,
        @b_2("quotation_no") int quotationNo,
        @b_2("quotation_item_no") String quotationItemNo
    );

    /**
     * quotationNo is a boxed Integer, the only number here that can be null. cartItemNo is a
     * String, as in CartApi.calculation.
     */
    @d_2
    @m("/iwd_app/icart_api/quotation/save")
    q<CommonModel<Object>> save(
        @b_2("device_uuid") String uuid,
        @b_2("cart_item_no") String cartItemNo,
        @b_2("quotation_no") Integer quotationNo,
        @b_2("quotation_title") String quotationTitle
    );

    /**
     * The method is named setCart, but it posts to the quotation set/count path with a quotation
     * item number, not a cart item.
     */
    @d_2
    @m("/iwd_app/icart_api/quotation/set/count")
    q<CommonModel<Object>> setCart(
        @b_2("device_uuid") String uuid,
        @b_2("quotation_no") int quotationNo,
        @b_2("quotation_item_no") int quotationItemNo,
        @b_2("product_count") int productCount
    );

    @d_2
    @m("/iwd_app/icart_api/quotation/set/coupon")
    q<CommonModel<Object>> setCoupon(
        @b_2("device_uuid") String uuid,
        @b_2("quotation_no") int quotationNo,
        @b_2("quotation_item_no") int quotationItemNo,
        @b_2("product_no") int productNo,
        @b_2("coupon_no") String couponNo
    );

    /**
     * As in ProductApi.setOption, productNo and productCount are Strings and mainProductNo is an
     * int. This call adds the quotation number.
     */
    @d_2
    @m("/iwd_app/icart_api/quotation/set/option")
    q<CommonModel<Object>> setOption(
        @b_2("device_uuid") String uuid,
        @b_2("quotation_no") int quotationNo,
        @b_2("main_product_no") int mainProductNo,
        @b_2("product_no") String productNo,
        @b_2("product_count") String productCount
    );

    @d_2
    @m("/iwd_app/icart_api/quotation/set/title")
    q<CommonModel<Object>> setTitle(
        @b_2("device_uuid") String uuid,
        @b_2("quotation_no") int quotationNo,
        @b_2("quotation_title") String quotationTitle
    );

}
