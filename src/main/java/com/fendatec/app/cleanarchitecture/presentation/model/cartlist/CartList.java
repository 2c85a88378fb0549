package com.fendatec.app.cleanarchitecture.presentation.model.cartlist;

/**
 * 찜목록에 표시될 키워드 / 상품을 표현하기 위한 sealed 클래스들의 부모
 */
public abstract class CartList {
    /**
     * Set once through the constructor and never changed afterwards.
     */
    private final int type;

    public CartList(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
