/*
 * Per-product callbacks for cart rows, each identified by the row's position, except addCoupon,
 * which takes the cart item number and product number.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.cart.listener;

public interface CartProductListener {
    void addCoupon(int cartItemNo, int productNo);

    void addOption(int position);

    void changeSelect(int position, boolean isSelected);

    void deleteProduct(int position);

    void saveToCart(int position);

    void saveToQuotation(int position);

    void setCart(int position, int value);
}
