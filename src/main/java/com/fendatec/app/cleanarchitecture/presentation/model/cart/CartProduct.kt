/*
 * A cart row model for data binding that carries product data plus a mutable selection flag and
 * quantity. Each change writes the private var and its ObservableField together, refreshes the
 * price text where the count changed, and reports to the optional listener keyed by cartItemNo. A
 * click opens the product URL when the stored login flag is true, otherwise the login screen.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.cart

import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableField
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.CartItemModel
import com.fendatec.app.cleanarchitecture.presentation.model.cart.listener.CartProductListener
import com.fendatec.app.ui.login.LoginActivity
import com.fendatec.app.ui.webView.WebViewActivity
import com.fendatec.app.util.LoginPrefs
import java.text.DecimalFormat

data class CartProduct(
    val parentCategoryCode: String = "",
    val cartItemNo: Int = 0,
    val productNo: Int = 0,
    val price: Int = 0,
    val categoryCode: String = "",
    val categoryName: String = "",
    val entName: String = "",
    val productName: String = "",
    val productDescription: String = "",
    val productPriceName: String = "",
    val productUrl: String = "",
    val imageUrl: String = "",
    val options: List<CartOption>? = null,
    val coupons: List<CartCoupon>? = null,
    val isOption: Boolean = false,
    val isCoupon: Boolean = false,
    val isAvailable: Boolean = true,
    val listener: CartProductListener? = null,
    val categoryBottom: Boolean = false,
    val categoryCount: Int = 0,
    val notInList: List<CartItemModel.CartItemCategoryModel>? = null,
    private var isSelect: Boolean = false,
    private var count: Int = 0
) : Cart(CartType.PRODUCT.type) {
    /**
     * Both observables start from the constructor values and must stay equal to the private vars,
     * so every setter below writes the pair.
     */
    val isSelectField: ObservableField<Boolean> = ObservableField(isSelect)
    val countField: ObservableField<Int> = ObservableField(count)
    private val decimal: DecimalFormat = DecimalFormat("#,###")
    /**
     * Declared after decimal because getStrCartPrice reads it during initialization; moving this
     * line earlier would use decimal before it is set.
     */
    val strCartPriceField: ObservableField<String> = ObservableField(getStrCartPrice())

    // Uses the price label when present, otherwise the formatted total for the current count
    private fun getStrCartPrice(): String {
        // For example, count 3 and price 12000 give "36,000원", while a non-empty label stays fixed
        // whatever the count.
        return if (TextUtils.isEmpty(productPriceName)) {
            "${decimal.format(count * price)}원"
        } else {
            productPriceName
        }
    }

    /**
     * Unlike changeSelect, this updates the state without notifying the listener.
     */
    fun setProductSelect(isSelect: Boolean) {
        this.isSelect = isSelect
        this.isSelectField.set(isSelect)
    }

    fun changeSelect() {
        this.isSelect = !isSelect
        this.isSelectField.set(isSelect)
        this.listener?.changeSelect(cartItemNo, isSelect)
    }

    fun upCount() {
        this.count++
        this.countField.set(count)
        this.strCartPriceField.set(getStrCartPrice())
        this.listener?.setCart(cartItemNo, count)
    }

    fun downCount() {
        // At a count of 1 or below nothing changes and the listener is not called.
        if (this.count > 1) {
            this.count--
            this.countField.set(count)
            this.strCartPriceField.set(getStrCartPrice())
            this.listener?.setCart(cartItemNo, count)
        }
    }

    fun onItemClick(view: View) {
        if (LoginPrefs.INSTANCE.getBoolean(LoginPrefs.INSTANCE.getIsLogin(), false)) {
            WebViewActivity.startWebViewFromContext(view.context, productUrl)
        } else {
            LoginActivity.companion.launch(view.context)
        }
    }
}
