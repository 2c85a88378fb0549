package com.fendatec.app.cleanarchitecture.presentation.model.quotation;

/**
 * 견적함에 표시될 항목들을 표현하기 위한 Sealed Class들의 부모
 */
public abstract class Quotation {
    /**
     * Set once via the constructor; the subclasses shown here pass QuotationType codes.
     */
    private final int type;

    public Quotation(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
