/*
 * Select-all item for the quotation form. Its toggle and delete actions are forwarded to
 * QuotationSelectorListener. isSelectField mirrors the private flag for binding.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.quotation

import androidx.databinding.ObservableField

import com.fendatec.app.cleanarchitecture.presentation.model.quotation.listener.QuotationSelectorListener

data class QuotationSelector(
        private var isSelect : Boolean = false,
        private val listener: QuotationSelectorListener
) : Quotation(QuotationType.SELECTOR.type){
        // 현재 폼에 전부 선택하는 아이템 클래스
        val isSelectField = ObservableField(false)

        /**
         * Updates the flag and bound field only; unlike changeSelect, it does not call selectAll.
         */
        fun setQuotationSelect(isSelect : Boolean){
                this.isSelect = isSelect
                isSelectField.set(this.isSelect)
        }

        /**
         * Flips the flag and passes the new value to selectAll.
         */
        fun changeSelect(){
                isSelect = !isSelect
                isSelectField.set(isSelect)
                listener.selectAll(isSelect)
        }

        /**
         * Deletion is left entirely to the listener.
         */
        fun deleteSelectedItem() {
                listener.deleteSelectedQuotation()
        }
}
