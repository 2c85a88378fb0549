/*
 * Row kinds for the cart screen, each with a fixed int code. Header kinds use 0 to 2, the other
 * kinds step by ten, and EMPTY is 100.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.cart;

public enum CartType {
    HEADER_BUTTON(0),
    HEADER_SELECTOR(1),
    HEADER_QUOTATION_TITLE(2),
    CATEGORY(10),
    PRODUCT(20),
    NOTICE(30),
    PRICE(40),
    FOOTER(50),
    EMPTY(100);
    
    private final int type;

    private CartType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
