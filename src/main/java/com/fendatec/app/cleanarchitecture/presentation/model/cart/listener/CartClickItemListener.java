/*
 * Click callbacks for the cart screen. Six take no arguments; chatting gets the clicked View,
 * selectAll gets the new checked state and setQuotationTitle gets the title text.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.cart.listener;

import android.view.View;

public interface CartClickItemListener {
    void chatting(View view);

    void deleteSelectedProduct();

    void goNext();

    void goToCartList();

    void goToMyQuotation();

    void saveSelectedProductToCart();

    void saveSelectedProductToQuotation();

    void selectAll(boolean isSelected);

    void setQuotationTitle(String title);
}
