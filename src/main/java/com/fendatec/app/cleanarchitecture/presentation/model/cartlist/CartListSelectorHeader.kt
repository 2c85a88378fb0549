/*
 * SELECTOR header showing a grouped item count and a toggle; each toggle flips isSelect, updates
 * the bound field, then asks the listener to reorder with the new value.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.cartlist

import androidx.databinding.ObservableField

import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.listener.CartListClickListener

import java.text.DecimalFormat

data class CartListSelectorHeader (
        val count: Int = 0,
        var isSelect: Boolean = false,
        private val _listener: CartListClickListener
) : CartList(CartListType.SELECTOR.type) {

    val isSelectField = ObservableField(isSelect)

    /**
     * Groups thousands with the default locale's separator, e.g. 12345 gives "12,345" in an
     * English locale.
     */
    fun getStrCount(): String = DecimalFormat("#,###").format(count) ?: ""

    fun changeSelect() {
        isSelect = !isSelect
        isSelectField.set(isSelect)
        _listener.orderByPutCart(isSelect)
    }
}
