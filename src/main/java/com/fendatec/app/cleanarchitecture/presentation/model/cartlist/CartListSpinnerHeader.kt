/*
 * SPINNER header offering six fixed sort labels whose array order defines the sort codes. The
 * stored selection is 1-based and exposed 0-based for the spinner. Indexes written to
 * selectionIdField go back to the listener as 1-based codes.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.cartlist

import androidx.databinding.Observable
import androidx.databinding.ObservableField

import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.listener.CartListClickListener

data class CartListSpinnerHeader (
        private val _selection: Int = 1,
        private val _listener: CartListClickListener
) : CartList(CartListType.SPINNER.type) {

    val spinnerArray = arrayOf("가나다순(업체명)", "높은가격순", "낮은가격순", "평점순", "최신순", "판매인기순")

    /**
     * For example, the default selection 1 shows the first label, index 0.
     */
    fun getSelection() = _selection - 1

    val selectionIdField = ObservableField<Int>()

    init{
        // The first change notification is skipped; later ones trigger reordering
        var flag = false
        selectionIdField.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                if(flag)
                    // A null index counts as 0; choosing index 2 sends code 3.
                    _listener.orderBySpinner((selectionIdField.get() ?: 0) + 1)
                else flag = true
            }
        })
    }

    /**
     * Forwards to the listener so the header can trigger product search.
     */
    fun searchProduct() {
        _listener.searchProduct()
    }
}
