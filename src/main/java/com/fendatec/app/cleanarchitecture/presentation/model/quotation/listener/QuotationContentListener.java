/*
 * Quotation item callbacks, each identified by position. onItemClick also receives the clicked
 * View and the item's selected state, and changeSelect receives the new selection.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.quotation.listener;

import android.view.View;

/**
 * 견적함 Item에서 발생 가능한 Interaction을 위한 Listener 인터페이스
 */
public interface QuotationContentListener {
    void changeSelect(int position, boolean isSelected);

    void deleteQuotationItem(int position);

    void onItemClick(View view, int position, boolean selected);

    void saveQuotationToMyCart(int position);

    void saveToMyQuotation(int position);
}
