/*
 * Its type is the code of QuotationType.NOTICE, which is 1; it carries no other data.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.quotation;

/**
 * 견적함 내부에 표시될 Notice
 */
public final class QuotationNotice extends Quotation {
    public QuotationNotice() {
        super(QuotationType.NOTICE.getType());
    }
}
