package com.fendatec.app.cart.ui;

/** What the cart list shows: the user's cart, the user's own quotation, or another person's quotation. */
public enum CartMode {
    CART,
    MY_QUOTATION,
    OTHER_QUOTATION
}
