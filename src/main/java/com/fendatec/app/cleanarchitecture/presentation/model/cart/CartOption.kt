/*
 * Holds one cart option's quantity and price and mirrors them into observable fields for data
 * binding. upCount and downCount change count, refresh both fields, then run the optional
 * setOptionCount callback; deleteOption hands productNo to the optional delete callback.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.cart

import androidx.databinding.ObservableField
import java.text.DecimalFormat

data class CartOption(
    val cartItemNo : Int = 0,
    val productNo : Int = 0,
    val title : String = "",
    var count : Int = 0,
    val price : Int = 0,
    val priceName : String = "",
    val flag : Boolean = true,
    private val deleteOption : ((Int) -> Unit)? = null,
    private val setOptionCount : (() -> Unit)? = null
) {

    /**
     * Seeded from count only at construction; assigning count directly leaves this field and the
     * price field stale.
     */
    val countField = ObservableField(count)

    private val decimal = DecimalFormat("#,###")
    val strOptionPriceField = ObservableField(getStrOptionPrice())

    fun getStrOptionPrice() : String {
        return if(priceName.isEmpty()) {
            // Example: count 2 and price 1500 give "+3,000원"; a zero price shows no plus sign.
            val sumPrice = count * price

            "${if (price > 0) "+" else ""}${decimal.format(sumPrice)}원"
        } else
            priceName
    }

    fun getOptionTitle() :String {
        return if (count == 1) {
            title
        } else {
            "$title / $count 개"
        }
    }

    fun upCount() {
        count ++
        countField.set(count)
        strOptionPriceField.set(getStrOptionPrice())
        setOptionCount?.invoke()
    }

    fun downCount() {
        // Keeps count at 1 or more.
        if (count > 1) {
            count --
            countField.set(count)
            strOptionPriceField.set(getStrOptionPrice())
            setOptionCount?.invoke()
        }
    }

    fun deleteOption() {
        deleteOption?.invoke(productNo)
    }
}
