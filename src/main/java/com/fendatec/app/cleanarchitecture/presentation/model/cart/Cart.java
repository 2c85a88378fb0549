package com.fendatec.app.cleanarchitecture.presentation.model.cart;

/**
 * 장바구니 업체 또는 상품들을 표현하기 위한 Sealed Class들의 부모
 */
public abstract class Cart {
    /**
     * Set once by the subclass constructor and never changed afterwards.
     */
    private final int type;

    public Cart(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
