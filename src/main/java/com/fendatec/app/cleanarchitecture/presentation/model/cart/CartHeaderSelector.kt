/*
 * Select-all header row that keeps a plain flag and an observable copy of it in step for data
 * binding. changeSelect flips both and reports the new value to listener.selectAll, while
 * setHeaderSelect sets both without calling the listener.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.cart

import androidx.databinding.ObservableField

import com.fendatec.app.cleanarchitecture.presentation.model.cart.listener.CartClickItemListener

data class CartHeaderSelector(
    private var isSelect: Boolean = false,
    val listener : CartClickItemListener
) : Cart(CartType.HEADER_SELECTOR.type) {

    /**
     * Seeded once from the constructor value.
     */
    private val isSelectFieldHolder = ObservableField(isSelect)

    fun changeSelect(){
        isSelect = !isSelect
        isSelectFieldHolder.set(isSelect)
        listener.selectAll(isSelect)
    }

    fun isSelectField() : ObservableField<Boolean> = isSelectFieldHolder

    /**
     * Does not call the listener.
     */
    fun setHeaderSelect(isSelect: Boolean){
        this.isSelect = isSelect
        isSelectFieldHolder.set(isSelect)
    }

}
