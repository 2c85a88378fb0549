/*
 * Empty-state entry for the quotation list, tagged with the code of QuotationType.EMPTY, which is
 * 3.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.quotation;

public final class QuotationMyEmpty extends Quotation {
    public QuotationMyEmpty() {
        super(QuotationType.EMPTY.getType());
    }
}
