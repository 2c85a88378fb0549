/*
 * Row model for one quotation entry in a list, exposing observable fields for data binding.
 * Selection is kept both in a plain flag and in isSelectField. Only changeSelect also reports the
 * toggle to the listener.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.quotation

import android.view.View

import androidx.databinding.ObservableField

import com.fendatec.app.cleanarchitecture.presentation.model.quotation.listener.QuotationContentListener

import java.text.DecimalFormat

data class QuotationContent(
        val quotationNo : Int = 0,
        val date : String = "",
        val title : String = "",
        val price : Int = 0,
        val isModify : Boolean = true,
        val pictures : List<String>? = null,
        val names : List<String>? = null,
        var isSelect : Boolean = false,
        val listener: QuotationContentListener
) : Quotation(QuotationType.CONTENT.type){
        /**
         * Mirrors isSelect for binding; both setters update it, so the two stay equal.
         */
        val isSelectField = ObservableField(false)

        private val decimalFormat = DecimalFormat("#,###")

        /**
         * Grouped with no decimals: a price of 1500000 shows as "1,500,000원".
         */
        val strPrice : String
                get() = "${decimalFormat.format(price)}원"

        val scrollXField = ObservableField(0)

        /**
         * Stores the horizontal scroll offset in scrollXField for bound views; the other scroll
         * values are ignored.
         */
        val scrollListener = ObservableField(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                scrollXField.set(scrollX)
        })

        /**
         * Sets the selection from outside without calling back the listener.
         */
        fun setContentSelect(isSelect : Boolean) {
                this.isSelect = isSelect
                isSelectField.set(this.isSelect)
        }

        /**
         * Flips the flag, then reports quotationNo and the new state to the listener.
         */
        fun changeSelect() {
                isSelect = !isSelect
                isSelectField.set(isSelect)
                listener.changeSelect(quotationNo, isSelect)
        }

}
