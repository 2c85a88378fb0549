/*
 * Row kinds for the saved-items list, with codes 0 to 4 in declaration order, read through
 * getType.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.cartlist;

public enum CartListType {
    KEYWORD(0),
    SPINNER(1),
    SELECTOR(2),
    PRODUCT(3),
    EMPTY(4);
    
    private final int type;

    private CartListType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
