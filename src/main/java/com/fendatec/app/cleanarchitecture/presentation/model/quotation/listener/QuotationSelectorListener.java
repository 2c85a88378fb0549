package com.fendatec.app.cleanarchitecture.presentation.model.quotation.listener;

/**
 * 견적함이 가지고 있는 Select Event에 대한 Listener
 */
public interface QuotationSelectorListener {
    void deleteSelectedQuotation();

    /**
     * Receives an explicit selected state.
     */
    void selectAll(boolean isSelected);
}
