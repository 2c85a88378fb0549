/*
 * Holds one selectable category tab whose bound selectField mirrors the private select flag;
 * changeSelect reports the code to the listener, while setSelect changes state silently.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.cartlist

import androidx.databinding.ObservableField

data class CartListCategory(
        val code: String = "",
        val title: String = "",
        val count: Int = 0,
        private var select: Boolean = false,
        private val listener: (selectCode: String) -> Unit
) {
    val selectField = ObservableField<Boolean>(select)

    fun getStrCount(): String {
        // Values of 999 or more are capped, e.g. 1200 shows "999".
        return if (count < 999) count.toString() else "999"
    }

    fun changeSelect() {
        // An already selected tab ignores clicks, so the listener never fires twice.
        if (!select) {
            select = !select
            listener.invoke(code)
            selectField.set(select)
        }
    }

    fun setSelect(select: Boolean) {
        this.select = select
        selectField.set(select)
    }
}
